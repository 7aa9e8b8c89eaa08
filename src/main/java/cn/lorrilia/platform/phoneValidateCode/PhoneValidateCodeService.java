/*
 * Contract for stored phone verification codes. It combines example-based CRUD and paged queries
 * with two workflow calls: storing a freshly sent code for a phone, and checking a code a user
 * submits. Paged listing and its count take the same untyped Map, so a caller can pair them for
 * one page.
 */
package cn.lorrilia.platform.phoneValidateCode;

import cn.lorrilia.platform.entity.PhoneValidateCode;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

public interface PhoneValidateCodeService extends IService<PhoneValidateCode>{

    /** 取得手机验证信息 */
    PhoneValidateCode queryPhoneValidateCode(PhoneValidateCode PhoneValidateCode);

    /** 取得手机验证信息列表 */
    List<PhoneValidateCode> queryPhoneValidateCodeList(PhoneValidateCode PhoneValidateCode);

    /** 保存手机验证信息 */
    void savePhoneValidateCode(PhoneValidateCode PhoneValidateCode);

    /** 更新手机验证信息 */
    void updatePhoneValidateCode(PhoneValidateCode PhoneValidateCode);

    /** 删除手机验证信息 */
    void deletePhoneValidateCode(PhoneValidateCode PhoneValidateCode);

    /** 分页取得手机验证信息列表 */
    List<PhoneValidateCode> queryPhoneValidateCodePage(Map map);

    /** 根据条件查询获取行数（分页时） */
    Integer queryPhoneValidateCodePageCount(Map map);


    /** 保存或替换手机验证信息 */
    void saveOrReplaceIfExist(PhoneValidateCode phoneValidateCode);

    /** 验证手机验证码 */
    void checkSmsVerifyCode(String phone, String verifyCode);

}
