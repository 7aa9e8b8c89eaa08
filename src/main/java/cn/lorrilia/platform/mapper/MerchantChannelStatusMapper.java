/*
 * Queries merchant channel status rows by change or system flow id, by merchant codes, by merchant
 * id and by record id, with a locking read by merchant id. It also adds a per-user count summary
 * filtered by date and date type.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.vo.MerchantChannelStatusVO;
import cn.lorrilia.platform.vo.UserNumVO;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface MerchantChannelStatusMapper extends BaseMapper<MerchantChannelStatus> {

    /**
     * Returns the single status row with this changeFlowId, or null if there is none.
     */
    MerchantChannelStatus selectByChangeFlowId(@Param("changeFlowId") String changeFlowId);

    /**
     * Performs the same single-row lookup, keyed by sysFlowId.
     */
    MerchantChannelStatus selectBySysFlowId(@Param("sysFlowId") String sysFlowId);

    /**
     *  根据商户编号集合查询商户通道状态信息
     *
     * @param merchantCodeList 商户编号
     * @return 商户通道状态信息
     */
    List<MerchantChannelStatusVO> selectListByMerchantCode(@Param("merchantCodeList") List<String> merchantCodeList);


    /**
     * 根据id加锁
     *
     * @param id id
     * @return
     */
    MerchantChannelStatus getByIdLock(@Param("id") Integer id);

    /**
	 * 根据 商户号 获取
	 *
	 * @param merchantCode  商户号
	 * @return MerchantChannelStatus
	 */
	default MerchantChannelStatus getByMerchantCode(@Param("merchantCode") String merchantCode) {
		// Supplies channel 1 and delegates to the two-argument overload, so this gives exactly
		// what getByMerchantCode(merchantCode, 1) gives.
		return getByMerchantCode(merchantCode, 1);
	}

	/**
	 * 根据 商户号 获取
	 *
	 * @param merchantCode  商户号
	 * @param channel       渠道类型
	 * @return MerchantChannelStatus
	 */
	MerchantChannelStatus getByMerchantCode(@Param("merchantCode") String merchantCode, @Param("channel") Integer channel);

	/**
	 * 得到融易行没有行业信息的商户
	 *
	 * @return
	 */
	List<MerchantChannelStatus> getRyxNoCertMerchant();


	/**
	 * 查询商户审核状态信息
	 *
	 * @param wrapper
	 * @return 审核结果
	 */
	List<MerchantChannelStatus> selectListWithUserId(@Param(Constants.WRAPPER) Wrapper<MerchantChannelStatus> wrapper);

	/**
	 * FOR UPDATE locks the matched row until the surrounding transaction ends. Call it inside a
	 * transaction so the lock covers a read-then-update; under autocommit the lock is released as
	 * soon as the statement finishes.
	 */
	@Select("SELECT * FROM tb_pluss_merchant_channel_status WHERE merchantId = #{merchantId} FOR UPDATE ")
	MerchantChannelStatus getByMerchantIdLock(@Param("merchantId") String merchantId);

    /**
     * The first argument reaches the SQL as userId, alongside date and dateType.
     */
    UserNumVO getUserNumInfo(@Param("userId") Long id, @Param("date") String date, @Param("dateType") Integer dateType);
}
