package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.SubMercCodeYs;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Select;

/**
 * Title: SubMercCodeYsMapper.
 */
public interface SubMercCodeYsMapper extends BaseMapper<SubMercCodeYs> {

    /**
     * 根据城市获取模糊匹配的银盛特约商户分类码
     * @param city
     * @return
     */
    @Select("SELECT * FROM tb_pluss_sub_merc_code_ys WHERE `name` like CONCAT(#{city},'%') limit 1")
    SubMercCodeYs getSubMercCodeYsByCity(String city);
}
