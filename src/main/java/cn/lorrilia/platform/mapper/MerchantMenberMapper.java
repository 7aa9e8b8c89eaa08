package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantMenber;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**
 * 描述：(MerchantMenber)表数据库访问层
 */
@Mapper
public interface MerchantMenberMapper extends BaseMapper<MerchantMenber> {

    /***
     * 方法描述：获取会员信息
     * @param merchantMenber
     * @return
     */
    MerchantMenber queryMerchantMenber(MerchantMenber merchantMenber);

    /***
     * 方法描述：获取会员信息列表
     * @param merchantMenber
     * @return
     */
    List<MerchantMenber> queryMerchantMenberList(MerchantMenber merchantMenber);

    /***
     * 方法描述：保存充值会员信息
     * @param merchantMenber
     * @return
     */
    void saveMerchantMenber(MerchantMenber merchantMenber);

    /***
     * 方法描述：修改会员信息
     * @param merchantMenber
     * @return
     */
    void updateMerchantMenber(MerchantMenber merchantMenber);

    /***
     * 方法描述：删除充值会员信息
     * @param merchantMenber
     * @return
     */
    void deleteMerchantMenber(MerchantMenber merchantMenber);

    /***
     * 方法描述：获取充值会员信息分页数据
     * @param params
     * @return
     */
    List<MerchantMenber> queryMerchantMenberPage(Map params);

    /***
     * 方法描述：获取充值会员信息分页数据总记录
     * @param params
     * @return
     */

    Integer queryMerchantMenberPageCount(Map params);

    /***
     * 方法描述：保存充值会员信息
     * @param merchantMenberList
     * @return
     */
    void saveMerchantMenberBatch(List<MerchantMenber> merchantMenberList);

    /***
     * 方法描述：获取商户总充值金额
     * @param params
     * @return
     */
    public Double queryMerchantMenberTotalRechargeFee(Map params);

    /***
     * 方法描述：获取商户可用充值金额
     * @param params
     * @return
     */
    public Double queryMerchantMenberUsableRechargeFee(Map params);

    /***
     * 方法描述：查询用户办理会员数量,办理会员方式为扫码进入+统计时间
     * @param params
     * @return
     */
    Integer queryMerchantMenberNumByTime(Map params);

    /***
     * 方法描述：根据商户账号查询会员账单
     * @param rechargeType
     * @param orderType
     * @param merchantCode
     * @param startTime
     * @param endTime
     * @return
     */
    Double queryMerchantMemberBill(@Param("rechargeType") String rechargeType, @Param("orderType") String orderType, @Param("merchantCode") String merchantCode, @Param("startTime") String startTime, @Param("endTime") String endTime);

    /***
     * 方法描述:根据商户账号查询会员消费赠送金额
     * @param merchantCode
     * @return
     */
    Double queryMerchantGiveMoney(@Param("merchantCode") String merchantCode);


    /***
     * 方法描述：获取会员分页数据
     * @param params
     * @return
     */
    List<MerchantMenber> manageQueryMerchantMenberPage(Map params);

    /***
     * 方法描述：获取非会员分页数据
     * @param params
     * @return
     */
    List<MerchantMenber> manageQueryMerchantNoMenberPage(Map params);

    /***
     * 方法描述：获取会员分页数据总记录
     * @param params
     * @return
     */
    Integer manageQueryMerchantMenberPageCount(Map params);

    /***
     * 方法描述：获取非会员分页数据总记录
     * @param params
     * @return
     */
    Integer manageQueryMerchantNoMenberPageCount(Map params);

    /**
     * 方法描述：获取会员统计数据
     *
     * @param params
     * @return
     */
    List<MerchantMenber> manageMerchantMenberSum(Map<String, Object> params);

    /**
     * The Page argument gives MyBatis-Plus the current page and size for this query. The member
     * filter is reached in the XML statement under the name menber.
     */
    Page<MerchantMenber> pageJoinData(@Param("page") Page<MerchantMenber> page, @Param("menber") MerchantMenber menber);

    /***
     * 通过unionId更新openid
     * @param unionId
     * @param openId
     */
    @Update("UPDATE tb_pluss_merchant_menber SET openid = #{openId} WHERE unionId = #{unionId}")
    void updateByUnionId(@Param("openId") String openId, @Param("unionId") String unionId);

    /**
     * There is no LIMIT, so two rows with the same cardNo make MyBatis throw instead of picking
     * one, and no match returns null. A single unannotated argument fills #{cardNo} whatever the
     * placeholder is called.
     */
    @Select("SELECT * FROM tb_pluss_merchant_menber WHERE cardNo = #{cardNo}")
    MerchantMenber getByCardNo(String cardNo);
}
