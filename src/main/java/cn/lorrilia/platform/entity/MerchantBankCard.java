/*
 * Holds one merchant bank card record as a MyBatis-Plus entity with Lombok-generated chained
 * accessors, adding two read-time conversions: the card number without spaces and a remapped
 * certificate type.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.util.StringUtil;

import com.baomidou.mybatisplus.annotation.TableId;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

@Data
@NoArgsConstructor
@Accessors(chain = true)
public class MerchantBankCard {

    @TableId
    private Integer id;

    private String merchantCode;

    private String storeId;

    private String bankCardNo;

    private String bankAddressNo;

    private String bankCertName;

    private String bankName;

    private String branchName;

    private String accountType;

    private String contactLine;

    private String branchProvince;

    private String branchCity;

    private String branchArea;

    private String certType;

    private String certNo;

    private String certStartTime;

    private String certEndTime;

    private String cardHolderAddress;

    private String orderNo;

    // 这个就是内部商户编号
    private String merchantId;

    private String registerStatus;

    private String failReason;

    private String accountNo;
    /**
     * 业务通道设置
     */
    private String wechatChannelList;

    private String phone;
    /**
     * Spring binds request text in this pattern to the Date field.
     */
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date createDt;
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private Date updateDt;
    private String aisleSwitch;
    private String certFullPhoto;
    private String certBacKPhoto;
    private String bankCardFrontPic;
    private String userId;


    /**
     * Returns the stored value as is when StringUtil.isEmpty holds; otherwise removes ASCII and
     * full-width spaces, so "6222 0210" reads "62220210" while the field keeps its spaces.
     */
    public String getBankCardNo() {
        if(StringUtil.isEmpty(this.bankCardNo)){
            return bankCardNo;
        }
        return bankCardNo.replaceAll("[ 　]", "");
    }

    /**
     * Only "01" becomes "00"; every other value, null included, passes through unchanged.
     */
    public String certTypeTransform(){
        if("01".equals(this.certType)){
            return  "00";
        }
        return certType;
    }



}
