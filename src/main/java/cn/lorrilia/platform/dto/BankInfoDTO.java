/*
 * Carries the bank account details submitted for a user and validates them in paramCheck, which
 * throws MsgException at the first missing required value, so the order of checks decides which
 * message is shown. paramCheck also rewrites accountType in place from its one-digit form to the
 * two-digit form, so it should run before accountType is read.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.exception.MsgException;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * 银行信息
 */
@Data
public class BankInfoDTO {

	@ApiModelProperty("当前用户Id")
	private String userId;
	
	@ApiModelProperty("开户银行")
	private String bankName;
	
	@ApiModelProperty("银行省市区编码")
	private String bankAddressNo;
	
	private String branchProvince;
	
	private String branchCity;
	
	private String branchArea;
	
	@ApiModelProperty("开户地区")
	private String bankAddress;
	
	@ApiModelProperty("开户支行")
	private String branchName;
	
	@ApiModelProperty("联行号")
	private String contactLine;
	
	@ApiModelProperty("银行卡号")
	private String bankCardNo;
	
	@ApiModelProperty("银行预留号码")
	private String phone;
	
	@ApiModelProperty("银行卡照片")
	private String bankCardFrontPic;

	//附加银行卡照片，与bankCardFrontPic至少需要一个
	private String imgUrl;
	
	@ApiModelProperty("账户类型。可选值： 1：对私账户（自然人、个体工商户可选）\\r\\n   2：对公账户")
	private String accountType;
	
	/**
	 * Mutates this object, because accountType is normalised. Calling it again is harmless: an
	 * already two-digit value matches neither branch and is kept as is.
	 */
	public void paramCheck(){
		MsgException.checkBlank(userId, "缺少userId");
		MsgException.checkBlank(accountType, "请选择账户类型");
		// For example, "1" becomes "01" and "2" becomes "02". Any other non-blank value passes
		// through unchanged and is not rejected here.
		if("1".equals(accountType)){
			accountType = "01";
		}
		if("2".equals(accountType)){
			accountType = "02";
		}
		MsgException.checkBlank(bankName, "开户银行不能为空");
		MsgException.checkBlank(branchName, "开户支行不能为空");
		MsgException.checkBlank(bankCardNo, "银行卡号不能为空");
		MsgException.checkBlank(phone, "银行预留号码不能为空");
		MsgException.checkBlank(contactLine, "联行号不能为空");
		MsgException.checkBlank(userId, "银行卡照片不能为空");
		MsgException.checkBlank(userId, "缺少userId");
		MsgException.checkBlank(userId, "缺少userId");
		// Either picture field is enough. isEmpty counts only null or "" as missing, so a value
		// made only of spaces passes this check.
		if(StringUtils.isEmpty(bankCardFrontPic) && StringUtils.isEmpty(imgUrl)) throw new MsgException("银行卡照片不能为空");
	}
}
