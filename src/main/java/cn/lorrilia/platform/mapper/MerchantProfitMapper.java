/*
 * Reads, pages and updates merchant profit rows: CRUD comes from BaseMapper, one sum is inline and
 * the rest are bound by name to statements kept outside this interface. Filters come as parameter
 * maps, example entities or @Param-named lists and values.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.dto.MerchantFeeDTO;
import cn.lorrilia.platform.entity.MerchantProfit;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 描述：(MerchantProfit)表数据库访问层
 */
@Mapper
public interface MerchantProfitMapper extends BaseMapper<MerchantProfit> {

    /**
     * The list is exposed as userIdList for iteration in the statement.
     */
    List<MerchantProfit> selectGroupMercProfit(@Param("userIdList") List<Long> userIdList);


    /**
     * Sums price over rows whose status is the string '1'; with no match SUM yields NULL, so the
     * BigDecimal is null.
     */
    @Select("SELECT SUM(`price`) FROM tb_pluss_merchant_profit WHERE `status` = '1' AND userId = #{userId}")
    BigDecimal selectSumValidProfit(@Param("userId") String userId);

    /***
     * 方法描述：获取订单信息
     * @param merchantProfit
     * @return
     */
    MerchantProfit queryMerchantProfit(MerchantProfit merchantProfit);

    /***
     * 方法描述：获取订单信息列表
     * @param merchantProfit
     * @return
     */
    List<MerchantProfit> queryMerchantProfitList(MerchantProfit merchantProfit);

    /***
     * 方法描述：获取订单分页数据
     * @param params
     * @return
     */
    List<MerchantProfit> queryMerchantProfitPage(Map params);

    /***
     * 方法描述：获取订单分页数据总记录
     * @param params
     * @return
     */

    Integer queryMerchantProfitPageCount(Map params);

    /***
     * 方法描述：保存订单信息
     * @param merchantProfitList
     * @return
     */
    void saveMerchantProfitBatch(List<MerchantProfit> merchantProfitList);

    /**
     * Map-driven sum that may be null.
     */
    Double queryMerchantProfitSumConsumeFee(Map map);

    /**
     * Same map shape as the consumeFee sum, summing price instead.
     */
    Double queryMerchantProfitSumPrice(Map map);

    /**
     * A count over the same kind of map as the profit page query.
     */
    Integer queryMerchantProfitPageCountGroupByOrderNumber(Map params);

    /**
     * The dates are bound as timestamps and the code list is exposed as merchantCodeList.
     */
    List<MerchantFeeDTO> queryMerchantBillWithProfit(@Param("userId") String userId, @Param("merchantCodeList") List<String> merchantCodeList, @Param("startTime") Date startTime, @Param("endTime") Date endTime);

    /**
     * The entity is the only parameter, so its fields are read by property name.
     */
    void updateMerchantProfit(MerchantProfit profit);

    void updateBatch(List<MerchantProfit> merchantProfitList);

    /**
     * Keys of the returned map are the statement's column labels.
     */
    Map<String, Object> getProfitCount(Map<String, Object> param);

    /**
     * The entity list and the userId are both exposed by name, and each map is one row.
     */
    List<Map<String, Object>> queryMerchantProfitRate(@Param("merchantProfitList") List<MerchantProfit> merchantProfitList,
                                                      @Param("userId") String userId);

    /**
     * Takes an example entity; the returned values are keyed by column label.
     */
    Map<String, BigDecimal> getProfitAmtCount(MerchantProfit merchantProfit);
}
