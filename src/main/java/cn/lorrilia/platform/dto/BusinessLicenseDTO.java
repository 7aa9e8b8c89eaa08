/*
 * Collects business-licence input and turns it into a MerchantBaseInfo through
 * convertBusinessLicenseDTO. That method first requires every field except userId and
 * bussAuthEndTime to be non-blank, throwing MsgException at the first gap. It then copies the
 * values across, with type choosing where the licence end date comes from.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.StringUtil;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 营业执照信息
 */
@Data
public class BusinessLicenseDTO {

	@ApiModelProperty("当前用户的userId")
	private Long userId; 
	
	@ApiModelProperty("营业执照号码")
	private String bussAuthNum; 
	
	@ApiModelProperty("营业执照名称/商户名称")
	private String bussAuthName; 
	
	@ApiModelProperty("营业执照上的名字")
	private String principalPerson; 
	
	@ApiModelProperty("营业执照上的地址/注册地址")
	private String bussAuthAddress; 
	
	@ApiModelProperty("营业执照注册开始时间")
	private String bussAuthStartTime; 
	
	@ApiModelProperty("营业执照有效期结束时间")
	private String bussAuthEndTime; 
	
	@ApiModelProperty("营业执照地址")
	private String businessLicensePic;
	
	@ApiModelProperty("营业执照是否长期有效 0短期 1长期")
	private String type;

	/**
	 * Returns a new MerchantBaseInfo on every call. bussAuthName fills both the licence name and
	 * the merchant name.
	 */
	public MerchantBaseInfo convertBusinessLicenseDTO(){
		MsgException.checkBlank(this.bussAuthNum, "请输入营业执照号");
		MsgException.checkBlank(this.bussAuthName, "请输入营业执照上的名称");
		MsgException.checkBlank(this.principalPerson, "请输入营业执照上的名字");
		MsgException.checkBlank(this.bussAuthAddress, "请输入注册地址");
		MsgException.checkBlank(this.bussAuthStartTime, "请选择营业执照注册开始时间");
		MsgException.checkBlank(this.type, "请选择营业执照是否长期");
		MsgException.checkBlank(this.businessLicensePic, "请上传营业执照");
		
		// A short-term licence ("0") must carry its own end date. The check runs before any object
		// is built, so a failure leaves nothing half-filled.
		if("0".equals(type) && StringUtil.isEmpty(bussAuthEndTime)) throw new MsgException("请选择营业执照有效期结束时间，若长期有效则选择2099-12-30");
		MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
		merchantBaseInfo.setBussAuthNum(this.bussAuthNum);
		merchantBaseInfo.setBussAuthName(this.bussAuthName);
		merchantBaseInfo.setMerchantName(this.bussAuthName);
		merchantBaseInfo.setPrincipalPerson(this.principalPerson);
		merchantBaseInfo.setBussAuthAddress(this.bussAuthAddress);
		merchantBaseInfo.setBussAuthStartTime(this.bussAuthStartTime);
		// "1" (long-term) stores a fixed far-future end date and ignores bussAuthEndTime. Any
		// other non-blank type value sets no end time at all.
		if("1".equals(type)){
			merchantBaseInfo.setBussAuthEndTime("2099-12-30");
		}else if("0".equals(type)){
			merchantBaseInfo.setBussAuthEndTime(this.bussAuthEndTime);
		}
		// String concatenation turns a null userId into the text "null" instead of failing.
		merchantBaseInfo.setUserId(this.userId + "");
		merchantBaseInfo.setBuslicType(type);
		return merchantBaseInfo;
	}
}
