/*
 * Gives inherited CRUD for UserAssess plus one annotated lookup of a user's assessment.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserAssess;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.io.Serializable;

import org.apache.ibatis.annotations.Select;

public interface UserAssessMapper extends BaseMapper<UserAssess> {
    /**
     * Gives null when no row matches; if more than one row matches, MyBatis throws.
     */
    @Select("SELECT * FROM tb_pluss_user_assess WHERE userId = #{userId}")
	UserAssess getByUserId(Serializable userId);
}
