/*
 * Pages refund orders either by map with a separate count or through a MyBatis-Plus page, and sums
 * platform-wide refunds.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantRefundOrder;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MerchantRefundOrderMapper extends BaseMapper<MerchantRefundOrder> {
    /**
     * Total for the same map given to queryRefundOrderJoinPage.
     */
    Integer queryRefundOrderJoinPageCount(Map<String, Object> params);

    /**
     * The page rows matching the count above.
     */
    List<MerchantRefundOrder> queryRefundOrderJoinPage(Map<String, Object> params);

    /**
     * The page argument drives paging, and the filter entity is exposed as refundOrder.
     */
    Page<MerchantRefundOrder> pageDate(Page<MerchantRefundOrder> page, @Param("refundOrder") MerchantRefundOrder refundOrder);

    /**
     * Takes no parameters; keys of the returned map are column labels.
     */
    Map<String, Object> getPlatformRefundData();
}
