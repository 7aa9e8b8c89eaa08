/*
 * Builds a merchant's settlement bank card view from two records of one user: the ID card and the
 * bank card with account type "03". queryMerchantBankCard fills the view from whichever records
 * exist. updateMerchantBankCardUserId writes edits back to those records and then to the merchant
 * bank card row. The class-level @Transactional keeps those writes in one transaction.
 */
package cn.lorrilia.platform.merchantBankCard.impl;

import cn.lorrilia.platform.BankCardService;
import cn.lorrilia.platform.IdCardService;
import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.MerchantBankCard;
import cn.lorrilia.platform.mapper.MerchantBankCardMapper;
import cn.lorrilia.platform.merchantBankCard.MerchantBankCardService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 商家 结算银行卡信息
 */
@Transactional
@Service(value = "merchantBankCardService")
public class MerchantBankCardServiceImpl extends ServiceImpl<MerchantBankCardMapper, MerchantBankCard> implements MerchantBankCardService {

	@Autowired
	private IdCardService idCardService;

	@Autowired
	private BankCardService bankCardService;

	@Override
	public MerchantBankCard queryMerchantBankCard(String userId) {
		// The result is never null; if neither record is found an empty object returns, without
		// even userId set.
		MerchantBankCard result = new MerchantBankCard();
		IdCard legalIdCard = idCardService.getCertIdCard(userId);
		BankCard bankCard = new BankCard().setUserId(userId).setAccountType("03");
		// The entity wrapper matches on userId and accountType; MyBatis-Plus getOne(wrapper)
		// throws when more than one row matches.
		bankCard = bankCardService.getOne(new QueryWrapper<BankCard>(bankCard));

		if (legalIdCard != null) {
			// The view's id is the ID card's id, not a bank card row id.
			result.setId(legalIdCard.getId());
			result.setBankCertName(legalIdCard.getCertName());
			result.setUserId(userId);
			result.setCertNo(legalIdCard.getCertNo());
			result.setCertType(legalIdCard.getCertType());
			result.setCertStartTime(legalIdCard.getCertStartTime());
			result.setCertEndTime(legalIdCard.getCertEndTime());
			result.setCertBacKPhoto(legalIdCard.getImgNegative());
			result.setCertFullPhoto(legalIdCard.getImgPositive());
		}

		if (bankCard != null) {
			result.setBankName(bankCard.getBankName());
			// This overwrites the name set from the ID card, so when both records exist
			// bankCertName shows the bank holder.
			result.setBankCertName(bankCard.getBankHolder());
			result.setBankCardFrontPic(bankCard.getImgUrl());
			result.setBankCardNo(bankCard.getBankCardNo());
			result.setBankAddressNo(bankCard.getBankAddressNo());
		}

		return result;
	}

	@Override
	public void updateMerchantBankCard(MerchantBankCard merchantBankCard) {
		// Direct mapper update; the ID card and bank card records are not touched here.
		baseMapper.updateMerchantBankCard(merchantBankCard);
	}

	/**
	 * Updates the ID card and the type "03" bank card, each only if found, then the merchant bank
	 * card row.
	 */
	@Override
	public void updateMerchantBankCardUserId(MerchantBankCard merchantBankCard) {
		IdCard legalIdCard = idCardService.getCertIdCard(merchantBankCard.getUserId());
		if (legalIdCard != null) {
			legalIdCard.setCertNo(merchantBankCard.getCertNo());
			// bankCertName feeds both the ID card name and the bank holder below, so the two stay
			// in step after an edit.
			legalIdCard.setCertName(merchantBankCard.getBankCertName());
			idCardService.updateById(legalIdCard);
		}

		BankCard bankCard = new BankCard().setUserId(merchantBankCard.getUserId()).setAccountType("03");
		bankCard = bankCardService.getOne(new QueryWrapper<BankCard>(bankCard));
		if (bankCard != null) {
			bankCard.setBankName(merchantBankCard.getBankName());
			bankCard.setBankHolder(merchantBankCard.getBankCertName());
			bankCard.setBankCardNo(merchantBankCard.getBankCardNo());
			bankCardService.updateById(bankCard);
		}
		// Runs whether or not either record above was found.
		baseMapper.updateMerchantBankCardUserId(merchantBankCard);
	}

	@Override
	public void deleteMerchantBankCard(MerchantBankCard merchantBankCard) {
		// Direct mapper delete; the ID card and bank card records are left as they are.
		baseMapper.deleteMerchantBankCard(merchantBankCard);
	}
}
