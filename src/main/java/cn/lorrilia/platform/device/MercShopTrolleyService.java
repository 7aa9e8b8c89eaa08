package cn.lorrilia.platform.device;

import cn.lorrilia.platform.entity.MercShopTrolley;
import cn.lorrilia.platform.vo.DeviceGoodsVO;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
服务类
*/
public interface MercShopTrolleyService extends IService<MercShopTrolley> {

    /**
     * API加入购物车
     * @param bean bean
     */
    void apiAdd(MercShopTrolley bean);

    /**
     * WEB加入购物车
     * @param bean bean
     */
    void add(MercShopTrolley bean);

    /**
     * API更新购物车
     * @param bean bean
     */
    void apiUpdate(MercShopTrolley bean);

    /**
     * WEB更新购物车
     * @param bean bean
     */
    void update(MercShopTrolley bean);

    /**
     * Cart entries for an explicit user id. apiList and apiShopTrolleyList take no user argument,
     * unlike this method and shopTrolleyListByUserId.
     */
    List<MercShopTrolley> listByUserId(Long userId);

    /**
     * 查询购物车
     */
    List<MercShopTrolley> apiList();

    /**
     * 查询商品信息与购物车信息
     * @param userId 用户id
     * @return 设备列表
     */
    List<DeviceGoodsVO> shopTrolleyListByUserId(Long userId);

    /**
     * 查询商品信息与购物车信息
     * @return 设备列表
     */
    List<DeviceGoodsVO> apiShopTrolleyList();
}
