package cn.lorrilia.platform.merchantMenber;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.entity.MerchantMenber;
import cn.lorrilia.platform.mapper.MerchantMenberMapper;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 商户会员表 服务类
 * </p>
 *
 */
public interface MerchantMenberService extends IService<MerchantMenber> {

    /**
     * @param queryMerchantMenber 查询参数
     * @return 查询结果
     */
    default MerchantMenber queryMerchantMenber(MerchantMenber queryMerchantMenber){
        // Every default method casts getBaseMapper() to MerchantMenberMapper; an implementation
        // bound to another mapper type fails with ClassCastException when called.
        return ((MerchantMenberMapper) getBaseMapper()).queryMerchantMenber(queryMerchantMenber);
    }
    /**
     * @param queryMerchantMenberList 查询参数
     * @return 查询结果
     */
    default List<MerchantMenber> queryMerchantMenberList(MerchantMenber queryMerchantMenberList){
        return ((MerchantMenberMapper) getBaseMapper()).queryMerchantMenberList(queryMerchantMenberList);
    }
    /**
     * @param saveMerchantMenber 保存参数
     */
    default void saveMerchantMenber(MerchantMenber saveMerchantMenber){
        ((MerchantMenberMapper) getBaseMapper()).saveMerchantMenber(saveMerchantMenber);
    }

    /**
     * @param updateMerchantMenber 修改参数
     */
    default void updateMerchantMenber(MerchantMenber updateMerchantMenber){
        ((MerchantMenberMapper) getBaseMapper()).updateMerchantMenber(updateMerchantMenber);
    }
    /**
     * @param deleteMerchantMenber 删除参数
     */
    default void deleteMerchantMenber(MerchantMenber deleteMerchantMenber){
        ((MerchantMenberMapper) getBaseMapper()).deleteMerchantMenber(deleteMerchantMenber);
    }
    /**
     * The map is forwarded untouched, so its keys must match what the mapper query reads; give the
     * count method the same map for a consistent total.
     */
    default List<MerchantMenber> queryMerchantMenberPage(Map map){
        return ((MerchantMenberMapper) getBaseMapper()).queryMerchantMenberPage(map);
    }
    default Integer queryMerchantMenberPageCount(Map map){
        return ((MerchantMenberMapper) getBaseMapper()).queryMerchantMenberPageCount(map);
    }

    /**
     * 查询商户可用充值金额
     *
     * @param queryMerchantMenber 查询参数
     * @return 查询结果
     */
    default Double queryMerchantMenberUsableRechargeFee(Map queryMerchantMenber) {
        // A null result becomes 0, so callers never unbox null; a non-null value comes from a
        // second mapper call with the same map.
        return ((MerchantMenberMapper) getBaseMapper()).queryMerchantMenberUsableRechargeFee(queryMerchantMenber) == null ? 0 : ((MerchantMenberMapper) getBaseMapper()).queryMerchantMenberUsableRechargeFee(queryMerchantMenber).doubleValue();
    }

    /**
     * 查询时间范围内会员数量
     * @param queryMerchantMenber 查询参数
     * @return 查询结果
     */
    default Integer queryMerchantMenberNumByTime(Map queryMerchantMenber) {
        return ((MerchantMenberMapper) getBaseMapper()).queryMerchantMenberNumByTime(queryMerchantMenber);
    }

    /**
     * 统计所有商户会员的某类型账单和
     *
     * @param startTime    开始时间
     * @param endTime      结束时间
     * @param rechargeType 交易类型：充值/消费等操作
     * @param orderType    交易方式：现金/赠送积分/系统赠送/系统赠送风险金
     * @param merchantCode 商户号
     * @return 查询结果
     */
    default Double queryMerchantMemberBill(String rechargeType, String orderType, String merchantCode, String startTime, String endTime) {
        // The same null-to-zero rule applies; the bill query runs a second time with identical
        // arguments to read the value.
        return ((MerchantMenberMapper) getBaseMapper()).queryMerchantMemberBill(rechargeType, orderType, merchantCode, startTime, endTime) == null ? 0 : ((MerchantMenberMapper) getBaseMapper()).queryMerchantMemberBill(rechargeType, orderType, merchantCode, startTime, endTime).doubleValue();
    }

    /**
     * 获取商户历史累计赠送金额
     *
     * @param merchantCode 商户号
     * @return 查询结果
     */
    default Double queryMerchantGiveMoney(String merchantCode) {
        // Returns 0 rather than null when the mapper yields null; a non-null amount is read by a
        // second call.
        return ((MerchantMenberMapper) getBaseMapper()).queryMerchantGiveMoney(merchantCode) == null ? 0 : ((MerchantMenberMapper) getBaseMapper()).queryMerchantGiveMoney(merchantCode).doubleValue();
    }

    /**
     * 查询商户用户
     * @param map 查询参数
     * @return 查询结果
     */
    default  List<MerchantMenber> manageQueryMerchantMenberPage(Map map){
        return ((MerchantMenberMapper) getBaseMapper()).manageQueryMerchantMenberPage(map);
    }
    /**
     * This is the counterpart of the member page query for the non-member set; pair it with
     * manageQueryMerchantNoMenberPageCount on the same map.
     */
    default  List<MerchantMenber> manageQueryMerchantNoMenberPage(Map map){
        return ((MerchantMenberMapper) getBaseMapper()).manageQueryMerchantNoMenberPage(map);
    }
    default Integer manageQueryMerchantMenberPageCount(Map map){
        return ((MerchantMenberMapper) getBaseMapper()).manageQueryMerchantMenberPageCount(map);
    }
    default Integer manageQueryMerchantNoMenberPageCount(Map map){
        return ((MerchantMenberMapper) getBaseMapper()).manageQueryMerchantNoMenberPageCount(map);
    }
    /**
     * 检查用户是否为会员
     *
     * @param mobile 手机号
     * @param merchantCode 商户号
     * @param memberNo 会员卡号
     * @param unionId mini unionId
     * @return 是否为会员
     */
    String queryMemberIsExist(String mobile, String merchantCode, String memberNo, String unionId, String openId, String NO);

    /**
     * 检查用户是否为会员
     * @param mobile 手机号
     * @param merchantCode 商户号
     * @param cardNo 会员卡号
     * @param unionId mini unionId
     * @param NO 状态
     * @return 是否为会员
     */
    String queryMemberIsExistV2(String mobile, String merchantCode, String cardNo, String unionId, String openId, String NO);

    /**
     * 会员商户管理平台，会员开通
     * @param paramObj 开卡参数
     * @return 开卡结果
     */
    Result<JSONObject> vipOpenCard(JSONObject paramObj);

    /**
     * 会员管理平台，卡种总览
     * @param params 查询参数
     * @return 查询结果
     */
    List<MerchantMenber> manageMerchantMenberSum(Map<String, Object> params);

    List<String> getTitleTips(List<Map<String, Object>> dataList);

    Page<MerchantMenber> pageJoinData(Page<MerchantMenber> pageParam, MerchantMenber params);

    /**
     * Takes the unionId first and the openId second; both are String, so swapping them still
     * compiles.
     */
    void updateByUnionId(String unionId, String openId);

    /**
     * 会员余额变化通知
     * @param menber 会员信息
     * @param format 变化后的余额
     * @param balanceType 余额变化类型，如：积分余额、现金余额
     */
    void sendMenberBalanceChangeNotice(MerchantMenber menber,Double format, String balanceType);

    MerchantMenber getByCardNo(String cardNo);
}
