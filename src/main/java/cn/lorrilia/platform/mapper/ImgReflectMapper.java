/*
 * Pages through image URL columns for ID cards, bank cards, store images and user logos, each row
 * returned as a column-name map, beside inherited MyBatis-Plus CRUD for ImgReflect.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.ImgReflect;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

public interface ImgReflectMapper extends BaseMapper<ImgReflect> {

    /**
     * Taking a MyBatis-Plus Page argument is what its pagination interceptor, when active, keys on
     * to limit rows and fill the page total.
     */
    List<Map<String,Object>> selectIdCardUrl(Page<Map<String,Object>> page);

    List<Map<String,Object>> selectBankCardUrl(Page<Map<String,Object>> page);

    List<Map<String,Object>> selectStoreImgUrl(Page<Map<String,Object>> page);

    List<Map<String,Object>> selectUserLogo(Page<Map<String,Object>> page);
}
