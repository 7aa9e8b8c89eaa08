/*
 * Reads receipt entry records: a custom paged query filling JftReceiptInfoVO rows from a
 * JftReceiptInfo condition, and a direct lookup by token, beside inherited MyBatis-Plus CRUD.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.JftReceiptInfo;
import cn.lorrilia.platform.vo.JftReceiptInfoVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * pageInfo binds its arguments as page and condition, so the statement reads filters through
 * condition; getByToken returns one row or null, and raises TooManyResultsException if the token
 * repeats.
 */
public interface JftReceiptInfoMapper extends BaseMapper<JftReceiptInfo> {

        /**
         * 自定义分页查询
         * @param page 分页参数
         * @param condition 查询条件对象
         * @return 分页结果
         */
        Page<JftReceiptInfoVO> pageInfo(@Param("page") Page<JftReceiptInfoVO> page, @Param("condition") JftReceiptInfo condition);

        /**
         * 根据token查询小票订单总入口
         */
        @Select("SELECT * FROM tb_pluss_jft_receipt_info WHERE token = #{token}")
        JftReceiptInfo getByToken(String token);
}
