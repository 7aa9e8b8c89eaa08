/*
 * MyBatis-Plus mapper for OpenAccountRecord that adds a lookup by order number and type, and an
 * aggregate query returning named BigDecimal totals.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.OpenAccountRecord;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.math.BigDecimal;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface OpenAccountRecordMapper extends BaseMapper<OpenAccountRecord> {

    /**
     * The return type is a single object, so MyBatis returns null when no row matches and throws
     * when more than one row shares the orderNumber and type pair.
     */
    @Select("SELECT * FROM tb_pluss_open_account_record WHERE orderNumber = #{orderNumber} and `type` = #{type}")
    OpenAccountRecord getByOrderNumberAndType(@Param("orderNumber") String orderNumber, @Param("type") String type);

    /**
     * Returns one result row as a map from column label to BigDecimal.
     */
    Map<String,BigDecimal> countData(OpenAccountRecord openAccountRecord);
}
