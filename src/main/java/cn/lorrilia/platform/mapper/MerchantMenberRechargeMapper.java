package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantMenberRecharge;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 描述：(MerchantMenberRecharge)表数据库访问层
 */
@Mapper
public interface MerchantMenberRechargeMapper {

    /***
     * 方法描述：获取充值会员信息
     * @param merchantMenberRecharge
     * @return
     */
    MerchantMenberRecharge queryMerchantMenberRecharge(MerchantMenberRecharge merchantMenberRecharge);

    /***
     * 方法描述：获取充值会员信息列表
     * @param merchantMenberRecharge
     * @return
     */
    List<MerchantMenberRecharge> queryMerchantMenberRechargeList(MerchantMenberRecharge merchantMenberRecharge);

    /***
     * 方法描述：保存充值会员信息
     * @param merchantMenberRecharge
     * @return
     */
    void saveMerchantMenberRecharge(MerchantMenberRecharge merchantMenberRecharge);

    /***
     * 方法描述：修改修改充值会员信息
     * @param merchantMenberRecharge
     * @return
     */
    void updateMerchantMenberRecharge(MerchantMenberRecharge merchantMenberRecharge);

    /***
     * 方法描述：删除充值会员信息
     * @param merchantMenberRecharge
     * @return
     */
    void deleteMerchantMenberRecharge(MerchantMenberRecharge merchantMenberRecharge);

    /***
     * 方法描述：获取充值会员信息分页数据
     * @param params
     * @return
     */
    List<MerchantMenberRecharge> queryMerchantMenberRechargePage(Map params);

    /***
     * 方法描述：获取充值会员信息分页数据总记录
     * @param params
     * @return
     */
    public Integer queryMerchantMenberRechargePageCount(Map params);

    /***
     * 方法描述：保存充值会员信息
     * @param merchantMenberRechargeList
     * @return
     */
    void saveMerchantMenberRechargeBatch(List<MerchantMenberRecharge> merchantMenberRechargeList);

    /***
     * 方法描述：根据条件获取会员充值数据
     * @param params
     * startTime   yyyy-MM-dd HH:mm:ss
     * endTime     yyyy-MM-dd HH:mm:ss
     * status      充值状态   0待充值、1充值成功、2充值失败
     * merchantCode    商户号
     * @return
     */
    public List<MerchantMenberRecharge> queryMerchantMenberRechargeListByTime(Map params);


}
