/*
 * Declares lookups of device details by goods code, plus a default that picks the preferred active
 * detail for one code and spec.
 */
package cn.lorrilia.platform.deviceDetail;

import cn.lorrilia.platform.entity.DeviceDetail;
import cn.lorrilia.platform.mapper.DeviceDetailMapper;
import cn.lorrilia.platform.vo.DeviceDetailVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * <p>
 * 设备详情配置表 服务类
 * </p>
 */
public interface DeviceDetailService extends IService<DeviceDetail> {

    /**
     * 通过code列表获取到设备信息
     *
     * @param codeList
     * @return
     */
    List<DeviceDetailVO> listByCode(List<String> codeList);


    /**
     * 通过code列表获取到设备信息，此方法不会查询出type描述和设备的描述，只保留标题，排序，库存id，分组id，分类id等基础数据
     *
     * @param codeList
     * @return
     */
    List<DeviceDetailVO> listByCodeSimple(List<String> codeList);

    /**
     * Runs the mapper's stock-joined query, so the columns carry its dd and ds aliases. It keeps
     * status 1 rows, sorts them by seq ascending and returns the lowest-seq one, or null when none
     * match.
     */
    default DeviceDetail getByCodeAndSpec(String code, String spec) {
        QueryWrapper<DeviceDetail> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("dd.code", code);
        queryWrapper.eq("ds.spec", spec);
        queryWrapper.eq("status", 1);
        queryWrapper.orderByAsc("seq");
        List<DeviceDetail> deviceDetailList = ((DeviceDetailMapper) getBaseMapper()).selectListWithStock(queryWrapper);
        return deviceDetailList.isEmpty() ? null : deviceDetailList.get(0);
    }

}
