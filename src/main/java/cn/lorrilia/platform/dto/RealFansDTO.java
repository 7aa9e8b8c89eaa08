/*
 * Holds fan and payment details and copies the identity fields onto an existing RealFans entity.
 * Logo and nickname only replace stored values when the input is usable, and the enable time is
 * always stamped with the current time.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.entity.RealFans;
import cn.lorrilia.platform.util.StringUtil;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 粉丝对象
 **/
@Data
public class RealFansDTO {
    private String soleId;
    private String conSumMoney;
    private String payWay;
    private String merchantCode;
    private String orderNumber;
    private String tradeNumber;
    private String logo;
    private String nickName;
    private String phone;
    private String enableTime;
    private String consumTime;
    private BigDecimal marketAmt;
    private BigDecimal settlementAmt;


    /**
     * Mutates and returns the same instance it is given, so a null argument throws
     * NullPointerException at the first setter.
     */
    public RealFans convertRealFans(RealFans  realFans){
        realFans.setSoleId(soleId);
        realFans.setEnableMerchantCode(merchantCode);
        // An empty value or the literal "undefined" leaves the entity's existing logo in place;
        // the nickname check below works the same way.
        if(StringUtil.isNotEmpty(logo)&&!"undefined".equals(logo)){

            realFans.setLogo(logo);
        }
        if(StringUtil.isNotEmpty(nickName)&&!"undefined".equals(nickName)){

            realFans.setNickName(nickName);
        }

        // Unlike logo and nickname, phone is always overwritten, even with null.
        realFans.setPhone(phone);
        // Uses the current clock, not the enableTime string field.
        realFans.setEnableTime(new Date());
        return realFans;

    }
}
