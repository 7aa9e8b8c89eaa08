/*
 * Declares the points-record service: on top of the generic MyBatis-Plus CRUD from IService it
 * adds inserting a points row, granting a one-time gift-pack reward from an order, summing a
 * user's points, paging records and looking one up by order number.
 */
package cn.lorrilia.platform.userIntegral;

import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.UserIntegral;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * <p>
 * 用户积分表 服务类
 * </p>
 *
 */
public interface UserIntegralService extends IService<UserIntegral> {

    /** 新增积分返积分 */
    void saveUserIntegral(String orderNumber, BigDecimal orderAmt, Long userId, String type, String source, BigDecimal integral);

    /** 倍斯特激活礼包积分 */
    void bstOrderIntegralReward(MerchantOrder order);

    BigDecimal getCountIntegral(Serializable userId, String date, String date2);

    BigDecimal getCountIntegral(Serializable userId);

    Page<UserIntegral> pageInfo(Page<UserIntegral> page, UserIntegral userIntegral);

    UserIntegral getByOrderNumber(String orderNumber);
}
