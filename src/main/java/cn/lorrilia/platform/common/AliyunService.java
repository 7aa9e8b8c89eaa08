package cn.lorrilia.platform.common;

import cn.lorrilia.platform.ipLocation.IpLocationService;

import com.aliyuncs.auth.sts.AssumeRoleResponse;

/**
 *   阿里云服务
 */
public interface AliyunService extends IpLocationService {

	/** 银行卡信息核验 */
	void checkBankCorrect(String bankCardNo, String realName, String numberOfId, String phonenumber);
	
	/**
	 * Same check as the four-argument form, with a bankCode added.
	 */
	void checkBankCorrect(String bankCardNo, String realName, String numberOfId, String phonenumber, String bankCode);

	/**
	 * Returns temporary STS credentials for the given user.
	 */
	AssumeRoleResponse.Credentials stsToken(String userId);

}
