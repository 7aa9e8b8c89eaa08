/*
 * Reads and writes extra level benefit rows through inherited MyBatis-Plus CRUD, plus one lookup
 * by user id.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.ExtraLevelBenefit;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.io.Serializable;

import org.apache.ibatis.annotations.Select;

public interface ExtraLevelBenefitMapper extends BaseMapper<ExtraLevelBenefit> {
    /**
     * Returns a single entity, so no match gives null and several rows with the same userId raise
     * TooManyResultsException.
     */
    @Select("SELECT * FROM tb_pluss_extra_level_benefit WHERE userId = #{userId}")
    ExtraLevelBenefit getByUserId(Serializable userId);
}
