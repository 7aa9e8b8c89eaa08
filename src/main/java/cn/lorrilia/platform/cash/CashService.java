/*
 * Declares withdrawal (Cash) operations for saving, querying, paging, summing and approving with
 * remittance, on top of MyBatis-Plus CRUD. The three default methods total a user's withdrawal
 * amounts through one mapper query, and each passes a different set of status codes. They cast the
 * base mapper to CashMapper, so any implementing class must be backed by that mapper or the cast
 * fails at call time.
 */
package cn.lorrilia.platform.cash;

import cn.lorrilia.platform.entity.Cash;
import cn.lorrilia.platform.mapper.CashMapper;

import com.baomidou.mybatisplus.extension.service.IService;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface CashService extends IService<Cash> {
    void apiSaveCash(Cash cash);
    void apiSaveCashV2(Cash cash);
    Cash  cashDetail(Cash cash);
    void apiSaveCashV3(Cash cash);
    Cash queryCash(Cash cash);
    void updateCash(Cash cash);
    void deleteUserIdCash(Cash cash);
    List<Cash> queryCashPage(Map<String, Object> params);
    Integer queryCashPageCount(Map<String, Object> params);
    Double sumFansSuccessCash(Map<String, Object> params);
    Double sumFansAlreadyCash(Map<String, Object> params);
    Double sumMerchantSuccessCash(@Param("userId")Long userId);
    void passAndRemit(Cash cash);
    void batchPassAndRemit(List<String> ids);
    Map<String, Object> getCashCountData(Map<String, Object> params);

    /**
     * 已提现 + 审核中
     * @param userId id
     */
    default BigDecimal getSumValidCashAmtTotal(@Param("userId") String userId){
        // Both status codes, 1 and 0, go in one array, so a single query covers the two groups
        // together.
        return ((CashMapper) this.getBaseMapper()).selectCashAmtTotal(userId, new int[] {1, 0});
    }

    /**
     * 已提现
     * @param userId id
     */
    default BigDecimal getSumCashedAmtTotal(@Param("userId") String userId){
        // Same query with only status code 1.
        return ((CashMapper) this.getBaseMapper()).selectCashAmtTotal(userId, new int[]{1});
    }


    /**
     * 审核中
     * @param userId id
     */
    default BigDecimal getSumCheckingCashAmtTotal(@Param("userId") String userId){
        // Same query with only status code 0.
        return ((CashMapper) this.getBaseMapper()).selectCashAmtTotal(userId, new int[]{0});
    }
}
