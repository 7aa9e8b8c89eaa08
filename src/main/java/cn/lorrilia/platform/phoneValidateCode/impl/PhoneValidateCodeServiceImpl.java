/*
 * Stores and checks SMS verification codes per phone number. The CRUD and paging methods pass
 * straight through to the injected mapper. saveOrReplaceIfExist and checkSmsVerifyCode build
 * phone-only example objects and call those pass-throughs, so a newly sent code overwrites an
 * existing row for that phone, and a matched code is deleted. The class-level transaction covers
 * the public methods, so the lookup and write in each workflow share one transaction.
 */
package cn.lorrilia.platform.phoneValidateCode.impl;

import cn.lorrilia.platform.entity.PhoneValidateCode;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.PhoneValidateCodeMapper;
import cn.lorrilia.platform.phoneValidateCode.PhoneValidateCodeService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("phoneValidateCodeService")
public class PhoneValidateCodeServiceImpl extends ServiceImpl<PhoneValidateCodeMapper, PhoneValidateCode> implements PhoneValidateCodeService {

    /**
     * Mapper for the custom queries; it has the same type as the baseMapper inherited from
     * ServiceImpl.
     */
    @Resource
    private PhoneValidateCodeMapper phoneValidateCodeMapper;

    @Override
    public PhoneValidateCode queryPhoneValidateCode(PhoneValidateCode phoneValidateCode) {
        return phoneValidateCodeMapper.queryPhoneValidateCode(phoneValidateCode);
    }

    @Override
    public List<PhoneValidateCode> queryPhoneValidateCodeList(PhoneValidateCode phoneValidateCode) {
        return phoneValidateCodeMapper.queryPhoneValidateCodeList(phoneValidateCode);
    }

    @Override
    public void savePhoneValidateCode(PhoneValidateCode phoneValidateCode) {
        phoneValidateCodeMapper.savePhoneValidateCode(phoneValidateCode);
    }

    @Override
    public void updatePhoneValidateCode(PhoneValidateCode phoneValidateCode) {
        phoneValidateCodeMapper.updatePhoneValidateCode(phoneValidateCode);
    }

    @Override
    public void deletePhoneValidateCode(PhoneValidateCode phoneValidateCode) {
        phoneValidateCodeMapper.deletePhoneValidateCode(phoneValidateCode);
    }

    /**** {@inheritDoc} */

    @Override
    public List<PhoneValidateCode> queryPhoneValidateCodePage(Map map) {
        return phoneValidateCodeMapper.queryPhoneValidateCodePage(map);
    }

    /**** {@inheritDoc} */

    @Override
    public Integer queryPhoneValidateCodePageCount(Map map) {
        return phoneValidateCodeMapper.queryPhoneValidateCodePageCount(map);
    }

    /**** {@inheritDoc} */

    @Override
    public void saveOrReplaceIfExist(PhoneValidateCode phoneValidateCode) {
        // Only the phone is copied into the example, so the list query receives no code or date
        // criteria.
        PhoneValidateCode queryPhoneValidateCode = new PhoneValidateCode();
        queryPhoneValidateCode.setPhone(phoneValidateCode.getPhone());
        List<PhoneValidateCode> queryPhoneValidateCodes =
                this.queryPhoneValidateCodeList(queryPhoneValidateCode);
        // When rows exist, the first one's id is put on the caller's object so the update
        // overwrites that row in place; otherwise a new row is inserted. Either way the send time
        // is reset to now, and the caller's object itself is modified.
        if (queryPhoneValidateCodes.size() > 0) {
            phoneValidateCode.setId(queryPhoneValidateCodes.get(0).getId());
            phoneValidateCode.setSendDt(new Date());
            updatePhoneValidateCode(phoneValidateCode);
        } else {
            phoneValidateCode.setSendDt(new Date());
            savePhoneValidateCode(phoneValidateCode);
        }
    }

    /**** {@inheritDoc} */

    @Override
    public void checkSmsVerifyCode(String phone, String verifyCode) {
        // Both inputs are checked before the database is touched.
        MsgException.checkNull(phone, "手机号不能为空");
        MsgException.checkNull(verifyCode, "验证码不能为空");

        PhoneValidateCode validateCode = new PhoneValidateCode();
        validateCode.setPhone(phone);
        // The lookup gets only the phone, so a null result means no stored code for that number,
        // for example one already removed by an earlier successful check.
        PhoneValidateCode querResult = this.queryPhoneValidateCode(validateCode);
        if(querResult == null)
            MsgException.throwException("手机号有误或验证码已过期！");
        // The stored code is compared with String.equals, so case and whitespace must match
        // exactly.
        if(!querResult.getCode().equals(verifyCode))
            MsgException.throwException("短信验证码有误！");

        // Deleting by the phone-only example after a match makes a code single-use: a second check
        // with the same code finds no row.
        this.deletePhoneValidateCode(validateCode);
    }

}
