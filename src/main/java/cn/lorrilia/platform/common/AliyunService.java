package cn.lorrilia.platform.common;

import cn.lorrilia.platform.ipLocation.IpLocationService;

import com.aliyuncs.auth.sts.AssumeRoleResponse;

/**
 *   阿里云服务
 */
public interface AliyunService extends IpLocationService {

	/** 银行卡信息核验 */
	void checkBankCorrect(String phone, String bankCardNo, String certNo, String realName);
	
	/**
	 * Same check as the four-argument form; a failure is reported with errorMsg.
	 */
	void checkBankCorrect(String phone, String bankCardNo, String certNo, String realName, String errorMsg);

	/**
	 * Returns temporary STS credentials for the given user.
	 */
	AssumeRoleResponse.Credentials stsToken(String userId);

}
