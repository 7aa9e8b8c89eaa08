/*
 * Checks merchant onboarding input and gathers the required photo URLs into a map keyed by photo
 * type. convertMap checks required base-info and bank-card fields in a fixed order and returns a
 * failure Result carrying the message for the first empty one. Only when all are present does it
 * scan the image list, recording URLs for photo types "01", "02", "06" and "09". It succeeds only
 * if each of those four types was seen. The userId field is separate state that convertMap does
 * not read.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.entity.MerchantBankCard;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.util.StringUtil;

import io.swagger.annotations.ApiModelProperty;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 进件参数封装类
 *
 */
public class WechatMerchantAuditDTO {

	@ApiModelProperty(value = "当前用户userId")
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * All three arguments are used directly, so a null argument raises NullPointerException; an
	 * empty list passes the field checks and then fails at the first photo check.
	 */
	public Result<Map<String, Object>> convertMap(MerchantBankCard merchantBankCard,
												  MerchantBaseInfo merchantBaseInfo, List<MerchantImage> list) {
		if(StringUtil.isEmpty(merchantBaseInfo.getProductDesc())) {
			return ResultGenerator.genFailResult("请选择售卖商品/提供服务描述");
		}
		if(StringUtil.isEmpty(merchantBaseInfo.getContactMobile())) {
			return ResultGenerator.genFailResult("联系人号码不能为空");
		}
		if(StringUtil.isEmpty(merchantBaseInfo.getAlias())) {
			return ResultGenerator.genFailResult("商户简称不能为空");
		}
		if(StringUtil.isEmpty(merchantBaseInfo.getAddressNo())) {
			return ResultGenerator.genFailResult("商户地址不能为空");
		}
		if(StringUtil.isEmpty(merchantBaseInfo.getAddress())) {
			return ResultGenerator.genFailResult("详细地址不能为空");
		}
		if(StringUtil.isEmpty(merchantBankCard.getBankName())) {
			return ResultGenerator.genFailResult("开户银行名称不能为空");
		}
		if(StringUtil.isEmpty(merchantBankCard.getBankCertName())) {
			return ResultGenerator.genFailResult("开户名称（与银行卡身份证一致）不能为空");
		}
		if(StringUtil.isEmpty(merchantBankCard.getBankCardNo())) {
			return ResultGenerator.genFailResult("银行卡号不能为空");
		}
		if(StringUtil.isEmpty(merchantBankCard.getBankAddressNo())) {
			return ResultGenerator.genFailResult("银行所在地区编码不能为空");
		}

		// At most four entries end up here, one per accepted photo type.
		Map<String, Object> result = new HashMap<>(16);
		// Each flag starts true and is cleared when an image of its type appears; the Boolean
		// constants are unboxed into primitive booleans.
		boolean idCardFrontMissing = Boolean.TRUE, idCardBackMissing = Boolean.TRUE, storeHeadPicMissing = Boolean.TRUE, storeInsidePicMissing = Boolean.TRUE;
		// When several images share a type, each put overwrites the last, so the URL of the last
		// such image in list order wins; images of any other type are ignored.
		for (MerchantImage merchantImage : list) {
			if("01".equals(merchantImage.getPhotoType())) {
				idCardFrontMissing = Boolean.FALSE;
				result.put("01", merchantImage.getPicUrl());
			}
			if("02".equals(merchantImage.getPhotoType())) {
				idCardBackMissing = Boolean.FALSE;
				result.put("02", merchantImage.getPicUrl());
			}
			if("06".equals(merchantImage.getPhotoType())) {
				storeHeadPicMissing = Boolean.FALSE;
				result.put("06", merchantImage.getPicUrl());
			}
			if("09".equals(merchantImage.getPhotoType())) {
				storeInsidePicMissing = Boolean.FALSE;
				result.put("09", merchantImage.getPicUrl());
			}
		}
		// Missing photos are reported one at a time in this order, so a list holding only a type
		// "06" image yields the front-of-ID-card message.
		if(idCardFrontMissing){
			return ResultGenerator.genFailResult("请上传身份证正面照");
		}
		if(idCardBackMissing){
			return ResultGenerator.genFailResult("请上传身份证反面");
		}
		if(storeHeadPicMissing){
			return ResultGenerator.genFailResult("请上传门头照");
		}
		if(storeInsidePicMissing){
			return ResultGenerator.genFailResult("请上传门店内景照片");
		}
		// For example, four images of types 01, 02, 06 and 09 give a success Result whose map has
		// those four keys, each mapped to its image URL.
		return ResultGenerator.genSuccessResult(result);
	}

}
