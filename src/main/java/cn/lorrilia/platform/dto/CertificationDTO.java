/*
 * Real-name request that adds a user id to the ID card fields. paramCheck checks the required
 * fields in a fixed order.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.vo.IdCardVO;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 实名认证请求：身份证信息（同 IdCardVO）加上被认证的用户id。
 */
@Data
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class CertificationDTO extends IdCardVO {

    /**
     * 被认证用户id
     */
    private String userId;

    /**
     * 实名入参校验，遇到第一个为空的必填项即抛出 MsgException。
     */
    public void paramCheck() {
        // The order decides which message the user sees, since only the first blank field is
        // reported. userId is checked first, so an empty request reports only the missing userId.
        MsgException.checkBlank(userId, "缺少userId");
        MsgException.checkBlank(getRealName(), "请输入真实姓名");
        MsgException.checkBlank(getCertnum(), "请输入身份证号码");
        MsgException.checkBlank(getCertStartTime(), "请输入身份证有效期开始时间");
        MsgException.checkBlank(getCertPeriod(), "请输入身份证有效期结束时间");
        MsgException.checkBlank(getCertFullPhoto(), "请上传身份证正面照");
        MsgException.checkBlank(getCertBacKPhoto(), "请上传身份证反面照");
    }
}
