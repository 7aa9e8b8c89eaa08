/*
 * MyBatis-Plus mapper for OpenAccountConfig with one annotated query.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.OpenAccountConfig;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Select;

public interface OpenAccountConfigMapper extends BaseMapper<OpenAccountConfig> {

    /**
     * Returns every config for the role, ordered from highest level to lowest, or an empty list
     * when there are none.
     */
    @Select("SELECT * FROM tb_pluss_open_account_config WHERE roleCode = #{roleCode} order by `level` desc")
    List<OpenAccountConfig> listByRoleCode(String roleCode);
}
