/*
 * MyBatis-Plus mapper for PostageConfig that adds one annotated lookup by area code and status.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.PostageConfig;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface PostageConfigMapper extends BaseMapper<PostageConfig> {

    /**
     * areaCode is matched as a substring, so code 11 also matches a row holding 110100; limit 1
     * keeps the single-object return from failing when several rows match.
     */
    @Select("SELECT * FROM tb_pluss_postage_config WHERE areaCode like CONCAT('%',#{areaCode},'%') and `status` = #{status}  limit 1 ")
    PostageConfig getPostageByArea(@Param("areaCode") String areaCode,@Param("status") String status);
}
