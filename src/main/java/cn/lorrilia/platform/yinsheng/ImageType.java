/*
 * Holds the image-type codes for merchant documents, one fixed code per document kind such as ID
 * card front or business license. getType translates a local document-type code into one of these
 * codes.
 */
package cn.lorrilia.platform.yinsheng;

import lombok.Data;

@Data
public class ImageType {

    public static final String IDCARD_FRONT = "A002"; // 身份证正面照
    public static final String IDCARD_BACK = "A003"; // 身份证反面照
    public static final String BUSINESS_LICENSE = "A001"; // 营业执照
    public static final String ACCOUNT_PERMITS = "A011"; //开户许可证
    public static final String SHOP_FRONT_DOOR = "A006"; // 门店门头照
    public static final String NON_LEG_SETTLE_AUTH = "B005"; // 非法人结算授权书
    public static final String CASH_DESK_PHOTO = "A008"; // 收银台照
    public static final String STORE_INTERIOR_PHOTO = "A007"; // 门店内部照
    public static final String HAND_IDCARD_PHOTO = "A009"; // 手持身份证照
    public static final String BANK_CARD_FRONT = "A004"; // 银行卡正面照
    public static final String BANK_CARD_BACK = "A005"; // 银行卡反面照
    public static final String MERCHANT_PROTOCOL = "A010"; //公司盖章商户协议

    /** 根据本地资料类型获取银盛图片类型*/
    public static String getType(String localType) {
        // A switch on a String throws NullPointerException when localType is null, so callers must
        // pass a code. Example: "01" gives "A002" (ID card front) and "101" gives "A010"; "98" and
        // "99" give the bank card front and back.
        switch (localType) {
            case "01":
                return IDCARD_FRONT;
            case "02":
                return IDCARD_BACK;
            case "03":
                return BUSINESS_LICENSE;
            case "09":
                return STORE_INTERIOR_PHOTO;
            case "08":
                return CASH_DESK_PHOTO;
            case "07":
                return NON_LEG_SETTLE_AUTH;
            case "05":
                return ACCOUNT_PERMITS;
            case "101":
                return MERCHANT_PROTOCOL;
            case "11":
                return HAND_IDCARD_PHOTO;
            case "06":
                return SHOP_FRONT_DOOR;
            case "98":
                return BANK_CARD_FRONT;
            case "99":
                return BANK_CARD_BACK;
        }
        // Any code not listed, such as "04" or "10", yields null, so callers must handle an
        // unmapped type.
        return null;
    }


}
