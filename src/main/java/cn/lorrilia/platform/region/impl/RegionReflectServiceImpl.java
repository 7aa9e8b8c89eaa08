/*
 * Turns a province, city and area triple into a row from one provider's region-code table, lists
 * the provinces, cities and areas each provider knows, and saves a mapping from a source region to
 * a provider region. The list and save methods pick a provider from a type string: "sxf" and "ryx"
 * pick those mappers, and every other value, such as "abc", falls to the Ys mapper. A null type
 * throws NullPointerException from the switch. In saveReflect, the DTO is filled before
 * conversion, so the entity and the update conditions use the same destination id and channel.
 */
package cn.lorrilia.platform.region.impl;

import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.dto.RegionReflectDTO;
import cn.lorrilia.platform.entity.RegionCodeLs;
import cn.lorrilia.platform.entity.RegionCodeRyx;
import cn.lorrilia.platform.entity.RegionCodeSxf;
import cn.lorrilia.platform.entity.RegionCodeYs;
import cn.lorrilia.platform.entity.RegionReflect;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.RegionCodeLsMapper;
import cn.lorrilia.platform.mapper.RegionCodeRyxMapper;
import cn.lorrilia.platform.mapper.RegionCodeSxfMapper;
import cn.lorrilia.platform.mapper.RegionCodeYsMapper;
import cn.lorrilia.platform.mapper.RegionReflectMapper;
import cn.lorrilia.platform.region.RegionReflectService;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class RegionReflectServiceImpl extends ServiceImpl<RegionReflectMapper, RegionReflect> implements RegionReflectService {

    private static final Logger log = LoggerFactory.getLogger(RegionReflectServiceImpl.class);
    /**
     * Each of the four mappers reads one provider's region-code table; the Ls mapper is used only
     * by getLsRegionCode, since no type string selects it.
     */
    @Resource
    private RegionCodeLsMapper regionCodeLsMapper;
    @Resource
    private RegionCodeSxfMapper regionCodeSxfMapper;
    @Resource
    private RegionCodeRyxMapper regionCodeRyxMapper;
    @Resource
    private RegionCodeYsMapper regionCodeYsMapper;


    @Override
    public RegionCodeLs getLsRegionCode(String province, String city, String area) {
        // The try also wraps the null check, so the MsgException for a missing row is caught and
        // thrown again as a new MsgException with the same message. A failing query ends the same
        // way, so callers cannot tell "no match" from a query error by the exception.
        try {
            RegionCodeLs regionCodeLs = regionCodeLsMapper.selectRegionCode(province, city, area);
            if (regionCodeLs == null) {
                throw new MsgException("获取地区信息异常");
            }
            return regionCodeLs;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("===获取地区信息异常===");
            throw new MsgException("获取地区信息异常");
        }
    }

    @Override
    public RegionCodeSxf getSxfRegionCode(String province, String city, String area) {
        // Same catch-and-rethrow pattern as getLsRegionCode, with a message that names this
        // provider.
        try {
            RegionCodeSxf regionCodeYs = regionCodeSxfMapper.selectRegionCode(province, city, area);
            if (regionCodeYs == null) {
                throw new MsgException("随行付获取地区信息异常");
            }
            return regionCodeYs;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("===随行付获取地区信息异常===");
            throw new MsgException("随行付获取地区信息异常");
        }
    }

    @Override
    public RegionCodeRyx getRyxRegionCode(String province, String city, String area) {
        try {
            RegionCodeRyx regionCodeRyx = regionCodeRyxMapper.selectRegionCode(province, city, area);
            if (regionCodeRyx == null) {
                throw new MsgException("瑞银信获取地区信息异常");
            }
            return regionCodeRyx;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("===瑞银信获取地区信息异常===");
            throw new MsgException("瑞银信获取地区信息异常");
        }
    }

    @Override
    public RegionCodeYs getYsRegionCode(String province, String city, String area) {
        try {
            RegionCodeYs regionCodeYs = regionCodeYsMapper.selectRegionCode(province, city, area);
            if (regionCodeYs == null) {
                throw new MsgException("银盛获取地区信息异常");
            }
            return regionCodeYs;
        } catch (Exception e) {
            e.printStackTrace();
            log.error("===银盛获取地区信息异常===");
            throw new MsgException("银盛获取地区信息异常");
        }
    }

    @Override
    public List<String> listProvince(String type) {
        // Only "sxf" and "ryx" have cases; everything else, including "ys" or a typo, returns Ys
        // provinces.
        switch (type) {
            case "sxf":
                return regionCodeSxfMapper.selectProvince();
            case "ryx":
                return regionCodeRyxMapper.selectProvince();
        }
        return regionCodeYsMapper.selectProvince();
    }

    @Override
    public List<String> listCity(String type,String province) {
        switch (type) {
            case "sxf":
                return regionCodeSxfMapper.selectCity(province);
            case "ryx":
                return regionCodeRyxMapper.selectCity(province);
        }
        return regionCodeYsMapper.selectCity(province);
    }

    @Override
    public List<String> listArea(String type,String city, String province) {
        switch (type) {
            case "sxf":
                return regionCodeSxfMapper.selectArea(province, city);
            case "ryx":
                return regionCodeRyxMapper.selectArea(province, city);
        }
        return regionCodeYsMapper.selectArea(province, city);
    }

    @Override
    public void saveReflect(RegionReflectDTO reflectDTO) {
        // Each branch expects exactly one row matching the province, city and area; if none
        // matches, selectOne returns null and getId throws NullPointerException before anything is
        // written.
        switch (reflectDTO.getType()) {
            case "sxf":
                LambdaQueryWrapper<RegionCodeSxf> qWrapperSxf = new LambdaQueryWrapper<RegionCodeSxf>()
                        .eq(RegionCodeSxf::getProvince, reflectDTO.getProvince())
                        .eq(RegionCodeSxf::getCity, reflectDTO.getCity())
                        .eq(RegionCodeSxf::getArea, reflectDTO.getArea());
                RegionCodeSxf regionCodeSxf = regionCodeSxfMapper.selectOne(qWrapperSxf);
                reflectDTO.setRegionDes(regionCodeSxf.getId());
                // The channel codes are 1 for sxf, 3 for ryx and 4 for every other type; the
                // second switch below must use the same numbers.
                reflectDTO.setChannel(1);
                break;
            case "ryx":
                LambdaQueryWrapper<RegionCodeRyx> qWrapperRyx = new LambdaQueryWrapper<RegionCodeRyx>()
                        .eq(RegionCodeRyx::getProvince, reflectDTO.getProvince())
                        .eq(RegionCodeRyx::getCity, reflectDTO.getCity())
                        .eq(RegionCodeRyx::getArea, reflectDTO.getArea());
                RegionCodeRyx regionCodeRyx = regionCodeRyxMapper.selectOne(qWrapperRyx);
                reflectDTO.setRegionDes(regionCodeRyx.getId());
                reflectDTO.setChannel(3);
                break;
            default:
                LambdaQueryWrapper<RegionCodeYs> qWrapperYs = new LambdaQueryWrapper<RegionCodeYs>()
                        .eq(RegionCodeYs::getProvince, reflectDTO.getProvince())
                        .eq(RegionCodeYs::getCity, reflectDTO.getCity())
                        .eq(RegionCodeYs::getArea, reflectDTO.getArea());
                RegionCodeYs regionCodeYs = regionCodeYsMapper.selectOne(qWrapperYs);
                reflectDTO.setRegionDes(regionCodeYs.getId());
                reflectDTO.setChannel(4);
                break;
        }
        // Conversion comes after the switch so that the entity picks up the regionDes and channel
        // just set on the DTO.
        RegionReflect regionReflect = Converter.INSTANCE.toEntity(reflectDTO);
        LambdaUpdateWrapper<RegionReflect> uWrapper = new LambdaUpdateWrapper<>();
        // Only regionDes is changed; rows are matched by regionSrc here and by channel below, so
        // one source can map separately to each channel.
        uWrapper.eq(RegionReflect::getRegionSrc, regionReflect.getRegionSrc())
                .set(RegionReflect::getRegionDes, regionReflect.getRegionDes());

        // Example: type "ryx" with regionSrc S updates rows where regionSrc = S and channel = 3 to
        // the new destination id.
        switch (reflectDTO.getType()) {
            case "sxf":
                uWrapper.eq(RegionReflect::getChannel, 1);
                break;
            case "ryx":
                uWrapper.eq(RegionReflect::getChannel, 3);
                break;
            default:
                uWrapper.eq(RegionReflect::getChannel, 4);
                break;
        }

        // 没有已有映射可更新时新增一条
        int updateCount = baseMapper.update(null, uWrapper);
        if (updateCount == 0) {
            // The insert writes every converted field, while the update above changes only
            // regionDes. If several rows share the source and channel, the update changes all of
            // them.
            baseMapper.insert(regionReflect);
        }
    }
}
