package cn.lorrilia.platform.deviceStock;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.dto.DeviceStockDTO;
import cn.lorrilia.platform.entity.DeviceStock;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.mapper.DeviceStockMapper;
import cn.lorrilia.platform.vo.DeviceNumVO;
import cn.lorrilia.platform.vo.DeviceStockVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 设备库存信息表 服务类
 * </p>
 */
public interface DeviceStockService extends IService<DeviceStock> {

    /**
     * Casts the base mapper to DeviceStockMapper, so an implementation backed by another mapper
     * type fails with ClassCastException. Returns one map per row for the given group numbers.
     */
    default List<Map<String, Object>> getStockInfoMaps(List<String> groupNoList) {
        return ((DeviceStockMapper) getBaseMapper()).selectStockInfoList(groupNoList);
    }

    /**
     * Uses the same cast as getStockInfoMaps, reading sold stock for the given group numbers.
     */
    default List<Map<String, Object>> getSoldStockMaps(List<String> groupNoList) {
        return ((DeviceStockMapper) getBaseMapper()).selectSoldStockList(groupNoList);
    }

    /**
     * 绑定sn和payQrCode
     *
     * @param payQrCode
     */
    void bindPayCode(String payQrCode);

    /**
     * Variant of bindPayCode(String) that also takes a UserApp.
     */
    void bindPayCode(String payQrCode, UserApp app);

    /**
     * 解绑sn
     *
     * @param id
     */
    void unbind(Long id);

    /**
     * 根据设备编号获取设备信息
     *
     * @param deviceNo
     * @return
     */
    DeviceStock getDevicebyNo(String deviceNo);

    /**
     * 库存统计
     *
     * @param deviceStockDTO
     * @return
     */
    DeviceNumVO getStockTypeNumList(DeviceStockDTO deviceStockDTO);

    /**
     * 库存分页
     *
     * @param page
     * @param deviceStockDTO
     * @return
     */
    Page<DeviceStockVO> pageInfo(Page<DeviceStockVO> page, DeviceStockDTO deviceStockDTO);

    /**
     * 管理系统内设备划拨
     *
     * @param deviceIds
     * @param targetUserId
     * @param remarks
     * @return
     */
    Result<String> manageTransfer(List<Long> deviceIds, Long targetUserId, String remarks);

    /**
     * 设备详情
     *
     * @param deviceStockDTO
     * @return
     */
    DeviceStockVO detail(DeviceStockDTO deviceStockDTO);

    /**
     * 获取商户信息
     *
     * @param deviceStockDTO
     * @return
     */
    DeviceStockVO getMercInfo(DeviceStockDTO deviceStockDTO);

    /**
     * 商户信息设备详情分页
     *
     * @param page
     * @param userId
     * @param merchantId
     * @return
     */
    Page<DeviceStockVO> pageMercDevice(Page<DeviceStockVO> page, Long userId, Long merchantId);

    /**
     * 商户信息设备详情分页
     *
     * @param page
     * @param merchantId
     * @return
     */
    Page<DeviceStockVO> apiPageMercDevice(Page<DeviceStockVO> page, Long merchantId);

    /**
     * 平台内绑定设备
     *
     * @param deviceStockDTO
     */
    void bindDevcieV2(DeviceStockDTO deviceStockDTO);
}
