/*
 * Declares the merchant profit service. Most queries are default methods that cast the generic
 * base mapper to MerchantProfitMapper and forward to its custom queries. Batch insert, order
 * profit creation, profit totals and profit messages are left to the implementing class. The casts
 * work only when the implementation's base mapper is a MerchantProfitMapper.
 */
package cn.lorrilia.platform.merchantProfit;

import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantProfit;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.mapper.MerchantProfitMapper;

import com.baomidou.mybatisplus.extension.service.IService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public interface MerchantProfitService extends IService<MerchantProfit> {

    /**
     * Takes a Vector, whose add and get operations are synchronized.
     */
    void batchInsert(Vector<MerchantProfit> profits);

    /**
     * 查询统计有效分润金额
     * @param userId
     */
    default BigDecimal getSumValidProfit(String userId){
        // The cast is unchecked at compile time; a base mapper of another type fails with
        // ClassCastException when the method is called.
        return ((MerchantProfitMapper) this.getBaseMapper()).selectSumValidProfit(userId);
    }

    default MerchantProfit queryMerchantProfit(MerchantProfit merchantProfit){
        return ((MerchantProfitMapper) this.getBaseMapper()).queryMerchantProfit(merchantProfit);
    }

    default List<MerchantProfit> queryMerchantProfitList(MerchantProfit merchantProfit){
        return ((MerchantProfitMapper) this.getBaseMapper()).queryMerchantProfitList(merchantProfit);
    }

    /**
     * 保存商户分润
     */
    default void saveMerchantProfit(MerchantProfit merchantProfit){
        // Save, update and delete use the generic BaseMapper methods and need no cast.
        this.getBaseMapper().insert(merchantProfit);
    }

    /**
     * 更新商户分润
     */
    default void updateMerchantProfit(MerchantProfit merchantProfit){
        // updateById matches on the entity's id, and by MyBatis-Plus default it skips null fields
        // in the update.
        this.getBaseMapper().updateById(merchantProfit);
    }

    /**
     * delete商户分润
     */
    default void deleteMerchantProfit(MerchantProfit merchantProfit){
        // Only the id is read from the entity; its other fields do not affect the delete.
        this.getBaseMapper().deleteById(merchantProfit.getId());
    }

    default List<MerchantProfit> queryMerchantProfitPage(Map map){
        return ((MerchantProfitMapper) this.getBaseMapper()).queryMerchantProfitPage(map);
    }

    default Integer queryMerchantProfitPageCount(Map map){
        return ((MerchantProfitMapper) this.getBaseMapper()).queryMerchantProfitPageCount(map);
    }

    /**
     * These sums come back as Double, unlike getSumValidProfit, which returns BigDecimal.
     */
    default Double queryMerchantProfitSumConsumeFee(Map map){
        return ((MerchantProfitMapper) this.getBaseMapper()).queryMerchantProfitSumConsumeFee(map);
    }

    default Double queryMerchantProfitSumPrice(Map map){
        return ((MerchantProfitMapper) this.getBaseMapper()).queryMerchantProfitSumPrice(map);
    }

    /**
     * 团队分润统计
     * @param params 参数
     * @return 返回值
     */
    default Map<String, Object> getProfitCount(Map<String, Object> params) {
        return ((MerchantProfitMapper) this.getBaseMapper()).getProfitCount(params);
    }

    void createOrderProfitV2(MerchantOrder order,String routerUrl);

    Map<String,BigDecimal> getProfitAmtCount(MerchantProfit merchantProfit);

    /**
     * 分润消息提醒
     */
    void sendProfitMessage(UserApp userApp, BigDecimal amount,String text);
}
