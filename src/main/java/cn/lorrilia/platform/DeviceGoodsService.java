package cn.lorrilia.platform;

import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.entity.DeviceGoods;
import cn.lorrilia.platform.mapper.DeviceGoodsMapper;
import cn.lorrilia.platform.vo.DeviceGoodsVO;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 设备商品管理 服务类
 *
 */
public interface DeviceGoodsService extends IService<DeviceGoods> {

    /**
     * 获取商品列表
     * @param page
     * @param row
     * @param goods
     * @return
     */
    PageInfo<DeviceGoodsVO> goodList(Integer page, Integer row, DeviceGoods goods);

    /**
     * 获取商品列表简洁
     * @param page
     * @param row
     * @param goods
     * @return
     */
    PageInfo<DeviceGoodsVO> goodListSimple(Integer page, Integer row, DeviceGoods goods);

    /**
     * 根据SN获取商品
     * @param snNo
     * @return
     */
    default DeviceGoods getBySn(String snNo){
        // The lookup casts the base mapper to DeviceGoodsMapper, so the implementation must be
        // built on that mapper.
        return ((DeviceGoodsMapper)getBaseMapper()).selectBySn(snNo);
    }

    /**
     * 根据商品编号获取商品
     * @param code
     * @return
     */
    default DeviceGoods getByCode(String code){
        // Matches on the goods code rather than the device SN, with the same mapper requirement as
        // getBySn.
        return ((DeviceGoodsMapper)getBaseMapper()).getByCode(code);
    }
}
