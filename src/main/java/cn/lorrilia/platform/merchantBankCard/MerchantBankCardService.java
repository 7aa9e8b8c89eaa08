package cn.lorrilia.platform.merchantBankCard;

import cn.lorrilia.platform.entity.MerchantBankCard;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 商家 结算银行卡信息
 */
public interface MerchantBankCardService extends IService<MerchantBankCard> {

	/**
	 * 通过用户ID查询银行卡
	 * 
	 * @param userId
	 * @return
	 */
	public MerchantBankCard queryMerchantBankCard(String userId);

	/**
	 * 修改银行卡信息
	 * 
	 * @param merchantBankCard
	 */
	public void updateMerchantBankCard(MerchantBankCard merchantBankCard);

	/**
	 * 修改银行卡和身份证信息
	 * 
	 * @param merchantBankCard
	 */
	public void updateMerchantBankCardUserId(MerchantBankCard merchantBankCard);

	/**
	 * 通过实体ID删除实体
	 * 
	 * @param merchantBankCard
	 */
	public void deleteMerchantBankCard(MerchantBankCard merchantBankCard);
}
