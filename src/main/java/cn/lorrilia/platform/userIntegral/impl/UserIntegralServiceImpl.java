/*
 * Implements the points-record service over UserIntegralMapper, mostly by passing calls straight
 * to the mapper. The reward path starts from a merchant order. It finds the app user by merchant
 * code and requires a given role, a market store and a gift-pack order detail. It refuses a second
 * grant, then totals the merchant's successful orders through MerchantOrderService. If a count or
 * amount threshold is met, it inserts a fixed reward through saveUserIntegral.
 * MerchantOrderService comes in through a lazy setter, not field injection, so it exists only once
 * Spring has called that setter.
 */
package cn.lorrilia.platform.userIntegral.impl;

import cn.lorrilia.platform.entity.MercOrderDetail;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserIntegral;
import cn.lorrilia.platform.enums.UserRoleEnum;
import cn.lorrilia.platform.mapper.MercOrderDetailMapper;
import cn.lorrilia.platform.mapper.MerchantStoreMapper;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.mapper.UserIntegralMapper;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.userIntegral.UserIntegralService;
import cn.lorrilia.platform.util.StringUtil;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户积分表 服务实现类
 * </p>
 *
 */
@Service
public class UserIntegralServiceImpl extends ServiceImpl<UserIntegralMapper, UserIntegral> implements UserIntegralService {

    private static final Logger log = LoggerFactory.getLogger(UserIntegralServiceImpl.class);

    @Resource
    private UserAppMapper userAppMapper;
    @Resource
    private MerchantStoreMapper merchantStoreMapper;
    @Resource
    private MercOrderDetailMapper mercOrderDetailMapper;
    /**
     * Set by setMerchantOrderService; used only in bstOrderIntegralReward to total the merchant's
     * successful orders.
     */
    private MerchantOrderService merchantOrderService;

    //倍斯特交易笔数  积分达标标准(单位：笔)
    private final int BST_INTEGRAL_TRANS_NUM = 2000;
    //倍斯特积分返具体分数
    private final BigDecimal BST_LI_BAO_AMT2 = BigDecimal.valueOf(169);
    //倍斯特交易达标金额 积分达标标准
    private final double BST_INTEGRAL_TRANS_AMOUNT = 50000D;

    /**
     * 新增积分返积分
     * @param orderNumber   订单号
     * @param orderAmt      交易金额
     * @param userId        获取积分的用户ID
     * @param type          积分类型
     * @param source        充值来源
     * @param integral      积分额度
     */
    @Override
    public void saveUserIntegral(String orderNumber, BigDecimal orderAmt, Long userId, String type,
                                 String source, BigDecimal integral){
        // The constructor takes the arguments in this order; the reward path passes a null order
        // number and amount, so reward rows have neither.
        UserIntegral userIntegral = new UserIntegral(orderNumber, orderAmt, userId, type, source, integral);
        // save inserts a new row on every call and checks nothing for an existing one, so
        // preventing duplicates is left to callers such as step 4 of bstOrderIntegralReward.
        save(userIntegral);
    }

    /**
     * 倍斯特激活礼包积分
     * @param order
     */
    @Override
    public void bstOrderIntegralReward(MerchantOrder order) {
        // order must not be null: this call sits outside the try, so a null order throws to the
        // caller instead of being caught below.
        log.info("\u3010\u500d\u65af\u7279\u3011\u79ef\u5206\u8fd4\u64cd\u4f5c\u5f00\u59cb\uff0c\u8ba2\u5355\u53f7:{}", order.getOrderNumber());
        //1、判断是否是倍斯特角色用户
        try {
            String merchantCode = order.getMerchantCode();
            // Without a merchant code the order can't be tied to an app user, so nothing is
            // granted.
            if (StringUtil.isEmpty(merchantCode)){
                return;
            }
            UserApp userApp = userAppMapper.selectByMerchantCode(merchantCode);
            // Only users whose role code equals the code of UserRoleEnum.ZY_BST qualify; a missing
            // user ends the call the same way as any other role.
            if (userApp == null || !UserRoleEnum.ZY_BST.getCode().equals(userApp.getRoleCode())){
                return;
            }
            //2、判断商户是否是市场商户
            MerchantStore store = merchantStoreMapper.getStoreByMerchantCode(merchantCode);
            // The market flag must be the string "1"; a null store or a null flag fails this test
            // and ends the call.
            if (store == null || !"1".equals(store.getIsMarket())){
                return;
            }
            //3、判断是否有礼包
            QueryWrapper<MercOrderDetail> queryDeviceWrapper = new QueryWrapper<MercOrderDetail>()
                    .eq("userId", userApp.getUserId())
                    .in("status", new Object[] { "01", "05", "06" })
                    .eq("code", "libao");
            // One matching gift-pack detail row for the user, in status 01, 05 or 06, is enough;
            // the rows' contents are not inspected further.
            List<MercOrderDetail> list = mercOrderDetailMapper.selectList(queryDeviceWrapper);
            if (list.isEmpty()){
                return;
            }
            //4、判断是否已经获取过积分
            QueryWrapper<UserIntegral> queryWrapper = new QueryWrapper<UserIntegral>()
                    .eq("userId", userApp.getUserId())
                    .eq("type", "2")
                    .eq("source", "2");
            // A row with type "2" and source "2" for this user marks the reward as already
            // granted. It is the same pair the insert below writes, which is what stops repeat
            // grants on later orders.
            List<UserIntegral> lists = baseMapper.selectList(queryWrapper);
            if (!lists.isEmpty()){
                return;
            }
            //5、商户交易次数、金额,获取积分
            QueryWrapper<MerchantOrder> orderQuery = new QueryWrapper<MerchantOrder>()
                    .eq("merchantCode", userApp.getMerchantCode())
                    .eq("status", "1")
                    .select("count(1) as transNum,IFNULL(SUM(consumeFee),0) as transAmt");
            // getMap returns the single aggregate row as a map keyed by the column aliases.
            // Because of count(1) and IFNULL on the sum, a merchant with no successful orders
            // still gives transNum 0 and transAmt 0.
            Map<String, Object> map = merchantOrderService.getMap(orderQuery);
            if (map == null || map.size() == 0){
                return;
            }
            //达标送积分
            long transNum = (long) map.get("transNum");
            double transAmt = (double) map.get("transAmt");
            log.info("\u3010\u500d\u65af\u7279\u3011\u79ef\u5206\u8fd4\u64cd\u4f5c\u6210\u529f\uff0c\u8ba2\u5355\u53f7:{},\u4ea4\u6613\u7b14\u6570\uff1a{}\uff0c\u4ea4\u6613\u603b\u989d\uff1a{}", order.getOrderNumber(), transNum, transAmt);
            // Either threshold is enough: 1500 orders totalling 60000 qualify on amount, and 2000
            // orders totalling 800 qualify on count, while 1999 orders totalling 49999.99 do not.
            if(transNum >= BST_INTEGRAL_TRANS_NUM || transAmt >= BST_INTEGRAL_TRANS_AMOUNT){
                // Writes the marker row that step 4 checks for, with a fixed 169 points and no
                // order number or amount.
                saveUserIntegral(null,
                        null,userApp.getUserId(), "2", "2",
                        BST_LI_BAO_AMT2);
                log.info("\u3010\u500d\u65af\u7279\u3011\u79ef\u5206\u8fd4\u64cd\u4f5c\u6210\u529f\uff0c\u8ba2\u5355\u53f7:{},\u7528\u6237ID\uff1a{}\uff0c\u79ef\u5206\u6570\u503c\uff1a{}",order.getOrderNumber(), userApp.getUserId(), BST_LI_BAO_AMT2);
            }
        }catch (Exception e) {
            // Exceptions are printed and logged with their message but not rethrown, so the caller
            // carries on after a failed reward.
            e.printStackTrace();
            log.error("\u3010\u500d\u65af\u7279\u3011\u79ef\u5206\u8fd4\u5f02\u5e38,\u5f02\u5e38\u4fe1\u606f:{}", e.getMessage());
        }

    }

    /** 统计某用户积分获得量，只按起始时间查询 */
    @Override
    public BigDecimal getCountIntegral(Serializable userId, String beginDate, String endDate) {
        return baseMapper.getCountIntegral(userId, beginDate, null);
    }
    /** 我要提现积分转入账户时判断可提现余额时使用 */
    @Override
    public BigDecimal getCountIntegral(Serializable userId) {
        return baseMapper.getCountIntegral(userId);
    }

    /** 总积分和年/月积分列表信息 */
    @Override
    public Page<UserIntegral> pageInfo(Page<UserIntegral> page, UserIntegral query) {
        return baseMapper.pageInfo(page, query);
    }

    @Override
    public UserIntegral getByOrderNumber(String orderNumber) {
        return baseMapper.getByOrderNumber(orderNumber);
    }

    @Autowired
    @Lazy
    public void setMerchantOrderService(MerchantOrderService merchantOrderService) {
        this.merchantOrderService = merchantOrderService;
    }

}
