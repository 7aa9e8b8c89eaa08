/*
 * Looks up device goods either by serial number through a named parameter or by code through an
 * inline query, alongside BaseMapper CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.DeviceGoods;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 设备商品表 Mapper 接口
 * </p>
 *
 */
public interface DeviceGoodsMapper extends BaseMapper<DeviceGoods> {

    DeviceGoods selectBySn(@Param("snNo") String snNo);

    /**
     * There is no limit here, so if several rows share a code, the single-object return makes
     * MyBatis throw.
     */
    @Select("SELECT * FROM tb_pluss_device_goods WHERE `code` = #{code}")
    DeviceGoods getByCode(String code);
}
