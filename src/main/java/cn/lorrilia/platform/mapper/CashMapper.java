/*
 * Adds withdrawal statements to BaseMapper CRUD for Cash. These cover map-driven paging with a
 * count, wrapper-driven paging, completed and requested amount sums per fan or merchant, a locking
 * read by id, aggregate counts, and a total filtered by status.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.Cash;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface CashMapper extends BaseMapper<Cash> {

    List<Cash> queryCashPage(Map<String, Object> params);
    <E extends IPage<Cash>> E queryCashPage2(E page, @Param("ew")Wrapper<Cash> queryWrapper);
    /**
     * Takes the same parameter map as queryCashPage and gives the total row count behind that
     * page.
     */
    Integer queryCashPageCount(Map<String, Object> params);

    /**
     * 完成提现数量
     * @param map
     * @return
     */
    Double sumFansSuccessCash(Map<String, Object> map);

    /**
     * 已经申请提现数量
     * @param map
     * @return
     */
    Double sumFansAreadlyCash(Map<String, Object> map);

    /**
     * 完成提现数量
     * @param merId
     * @return
     */
    Double sumMerChantSuccessCash(@Param("userId") Long merId);

    /**
     * 已经申请提现数量
     * @param merId
     * @return
     */
    Double sumMerChantAreadlyCash(@Param("userId") Long merId);
    /**
     * FOR UPDATE holds the row lock only until the surrounding transaction ends. Under autocommit
     * it is released at once, so callers need an open transaction for the lock to keep concurrent
     * changes out.
     */
    @Select("SELECT * FROM tb_pluss_cash WHERE id = #{id} FOR UPDATE")
    Cash selectLockById(@Param("id") Serializable id);

    /**
     * A Map return yields one result row as a column-to-value map.
     */
    Map<String, Object> getCashCountData(Map<String, Object> params);

    /**
     * statusArr is varargs, so callers pass zero or more status codes and MyBatis gets them as an
     * int array under that name. userId is a String here, while the sum methods take a Long.
     */
    BigDecimal selectCashAmtTotal(@Param("userId") String userId, @Param("statusArr") int... statusArr);
}
