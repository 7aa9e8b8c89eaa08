/*
 * Describes one merchant image row for MyBatis-Plus: a merchant code, a photo type code from
 * ImageType, and picture URLs, with timestamps marked for automatic fill. The numbered picUrl
 * fields are kept out of the table and only carry per-type addresses alongside the row. Instances
 * come from the no-arg constructor with chained setters, the code-and-type constructor, or from.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import java.util.Date;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;
import org.springframework.format.annotation.DateTimeFormat;

@Data
@NoArgsConstructor
@Accessors(chain = true)
public class MerchantImage {

    /**
     * Sets only the fields that say which merchant and which kind of photo; id, URLs and dates
     * stay null.
     */
    public MerchantImage(String merchantCode, String photoType){
        this.merchantCode = merchantCode;
        this.photoType = photoType;
    }

    /**
     * The chained call works because Accessors(chain = true) makes each setter return this;
     * merchantCode stays null here.
     */
    public static MerchantImage from(String picUrl, String photoType){
        MerchantImage mi = new MerchantImage();
        mi.setPhotoType(photoType).setPicUrl(picUrl);
        return mi ;
    }

    /**
     * With no IdType given, id generation follows the MyBatis-Plus global setting.
     */
    @TableId
    private Integer id;
    @TableField
    private String merchantCode;
    @TableField
    private String photoType;
    private String photoUrl;
    private String picUrl;
    /**
     * exist = false keeps this and each following picUrl field out of SQL, so of the URL fields
     * only photoUrl and picUrl map to columns.
     */
    @TableField(exist = false)
    private String picUrl1;
    @TableField(exist = false)
    private String picUrl2;
    @TableField(exist = false)
    private String picUrl3; // 营业执照或者税务登记证或者组织机构代码证或者三证合一营业执照等 图片地址
    @TableField(exist = false)
    private String picUrl6;
    @TableField(exist = false)
    private String picUrl7; // 结算账户信息（授权书（法人与结算账户不一致才需要））
    @TableField(exist = false)
    private String picUrl8; // 图片类型为R08的图片地址
    @TableField(exist = false)
    private String picUrl9; // 图片类型为R09的图片地址
    @TableField(exist = false)
    private String picUrl999; // 人在收银台
    @TableField(exist = false)
    private String picUrl101; // 商户协议
    @TableField(exist = false)
    private String picUrl102; // 子商户报备
    @TableField(exist = false)
    private String picUrl11; // 手持身份证照片

    /**
     * The pattern applies when Spring binds a request string into this field, so a value needs
     * date, space, then time with seconds.
     */
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    @TableField(fill = FieldFill.INSERT)
    private Date createDt;
    /**
     * INSERT_UPDATE marks this for filling on both insert and update, while createDt is marked for
     * insert only.
     */
    @DateTimeFormat(pattern="yyyy-MM-dd HH:mm:ss")
    @TableField(fill = FieldFill.INSERT_UPDATE)
    private Date updateDt;
    private String aisleSwitch; // 开通商户通道

    /**
     * Holds the codes stored in photoType; the private constructor blocks instances.
     */
    public static class ImageType{
        private ImageType(){ }
        public static final String IDCARD_FRONT = "01"; // 法人身份证正面照片
        public static final String IDCARD_BACK = "02"; // 法人身份证反面照片
        public static final String BUSINESS_LICENSE = "03"; // 营业执照照片
        public static final String ORGANIZATION_CARD = "04"; // 组织机构代码证照片
        public static final String ACCOUNT_PERMITS = "05"; // 开户许可证照片
        public static final String SHOP_FRONT_DOOR = "06"; // 门面照
        public static final String NON_LEG_SETTLE_AUTH= "07"; // 非法人结算人授权书
        public static final String HAND_NON_LEG_SETTLE_AUTH= "B004"; // 手持非法人结算人授权书
        /**
         * OTHER and CASH_DESK_PHOTO share 08, so a stored 08 cannot tell which name was used.
         */
        public static final String OTHER = "08"; // 其他门头照 收银台照
        public static final String CASH_DESK_PHOTO = "08"; // 收银台照
        public static final String STORE_INTERIOR_PHOTO = "09"; // 店内景象照
        public static final String MERCHANT_PLATFORM = "10"; // 商户平台扫码图片
        public static final String HAND_IDCARD_PHOTO = "11"; // 手持身份证
        public static final String TENANCY_AGREEMENTS = "12"; // 租赁协议
        public static final String SETTLE_IDCARD_FRONT = "96"; // 结算人身份证正面
        public static final String SETTLE_IDCARD_BACK = "97"; // 结算人身份证反面
        public static final String BANK_CARD_FRONT = "98";// 银行卡正面;
        public static final String BANK_CARD_BACK = "99"; // 银行卡背面;
        /**
         * These three codes match picUrl999, picUrl101 and picUrl102 by number.
         */
        public static final String CASH_DESK_WITH_PERSON= "999";
        public static final String MERCHANT_PROTOCOL= "101";
        public static final String MERCHANT_SUB_PROTOCOL= "102";
    }
}
