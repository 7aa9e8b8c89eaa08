/*
 * Fetches the picture URLs attached to a device refund detail, beside inherited MyBatis-Plus CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MercDeviceRefundImage;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.io.Serializable;
import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface MercDeviceRefundImageMapper extends BaseMapper<MercDeviceRefundImage> {

    /**
     * Selects only picUrl, so each row maps to a String; no matching rows gives an empty list.
     */
    @Select("SELECT picUrl FROM tb_pluss_merc_device_refund_image WHERE detailId = #{id}")
    List<String> selectListByDetailId(Serializable id);
}
