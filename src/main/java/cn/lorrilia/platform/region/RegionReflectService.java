package cn.lorrilia.platform.region;

import cn.lorrilia.platform.dto.RegionReflectDTO;
import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.entity.RegionCodeLs;
import cn.lorrilia.platform.entity.RegionCodeRyx;
import cn.lorrilia.platform.entity.RegionCodeSxf;
import cn.lorrilia.platform.entity.RegionCodeYs;
import cn.lorrilia.platform.entity.RegionReflect;
import cn.lorrilia.platform.mapper.RegionReflectMapper;
import cn.lorrilia.platform.vo.RegionReflectVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * Looks up each channel's own region record by province, city and area, and stores which channel
 * region a source region maps to. Each channel has its own code table.
 */
public interface RegionReflectService extends IService<RegionReflect> {

    /**
     * Ls地区信息
     *
     * @param province 省
     * @param city     市
     * @param area     地区
     * @return RegionCodeLs
     */
    RegionCodeLs getLsRegionCode(String province, String city, String area);

    /**
     * 随行付地区信息
     *
     * @param province 省
     * @param city     市
     * @param area     地区
     * @return RegionCodeSxf
     */
    RegionCodeSxf getSxfRegionCode(String province, String city, String area);
    /**
     * 瑞银信地区信息
     *
     * @param province 省
     * @param city     市
     * @param area     地区
     * @return RegionCodeRyx
     */
    RegionCodeRyx getRyxRegionCode(String province, String city, String area);

    /**
     * 银盛地区信息
     *
     * @param province 省
     * @param city     市
     * @param area     地区
     * @return RegionCodeYs
     */
    RegionCodeYs getYsRegionCode(String province, String city, String area);

    /**
     * Ls地区信息
     *
     * @param bankCard 银行卡信息
     * @return RegionCodeLs
     */
    default RegionCodeLs getLsRegionCode(BankCard bankCard) {
        // The bank card overloads match on the card's branch province, city and area. A null card
        // throws NullPointerException before any lookup.
        return getLsRegionCode(bankCard.getBranchProvince(), bankCard.getBranchCity(), bankCard.getBranchArea());
    }

    /**
     * 随行付地区信息
     *
     * @param bankCard 银行卡信息
     * @return RegionCodeSxf
     */
    default RegionCodeSxf getSxfRegionCode(BankCard bankCard) {
        return getSxfRegionCode(bankCard.getBranchProvince(), bankCard.getBranchCity(), bankCard.getBranchArea());
    }
    /**
     * 瑞银信地区信息
     *
     * @param bankCard 银行卡信息
     * @return RegionCodeRyx
     */
    default RegionCodeRyx getRyxRegionCode(BankCard bankCard) {
        return getRyxRegionCode(bankCard.getBranchProvince(), bankCard.getBranchCity(), bankCard.getBranchArea());
    }

    /**
     * 银盛地区信息
     *
     * @param bankCard 银行卡信息
     * @return RegionCodeYs
     */
    default RegionCodeYs getYsRegionCode(BankCard bankCard) {
        return getYsRegionCode(bankCard.getBranchProvince(), bankCard.getBranchCity(), bankCard.getBranchArea());
    }
    /**
     * 地区匹配信息
     *
     * @param page     页信息
     * @param province 省
     * @param city     市
     * @param area     地区
     * @return 地区匹配信息
     */
    default Page<RegionReflectVO> pageRegionReflect(Page<RegionReflectVO> page, String province, String city, String area) {
        // The cast works because the implementation is built on RegionReflectMapper. A service
        // backed by any other base mapper would throw ClassCastException here.
        return ((RegionReflectMapper) getBaseMapper()).selectRegionReflectList(page, province, city, area);
    }

    /**
     * 查询所有的省
     *
     * @return 省的结果集合
     */
    List<String> listProvince(String type);

    /**
     * 市
     *
     * @param province 省
     * @return 城市集合
     */
    List<String> listCity(String type, String province);

    /**
     * 地区
     *
     * @param city   市
     * @param province 省份
     * @return 地区集合
     */
    List<String> listArea(String type, String city, String province);

    /**
     * 保存地区
     *
     * @param reflectDTO 地区信息
     */
    void saveReflect(RegionReflectDTO reflectDTO);
}
