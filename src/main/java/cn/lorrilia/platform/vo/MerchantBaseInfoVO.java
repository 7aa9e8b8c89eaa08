/*
 * Builds a view object for a merchant that extends the stored merchant base record with extra
 * display fields, such as bank certificate name, shop photo URLs, a joined address, contact data
 * and billing totals. The static factory copies selected base fields, takes the bank card name
 * when a card is given, and picks photo URLs by photo type code. Lombok generates accessors, and
 * equality also includes the parent class's fields.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantBankCard;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantImage;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class MerchantBaseInfoVO extends MerchantBaseInfo {
    /**
     * Needs non-null info and images, or it fails with a NullPointerException; a null card only
     * leaves bankCertName unset. Parent fields not copied here, and all billing totals, stay null
     * for the caller to fill.
     */
    public static MerchantBaseInfoVO convertMerchantBaseInfo(MerchantBaseInfo info, MerchantBankCard card, List<MerchantImage> images) {
        MerchantBaseInfoVO merchantBaseInfoVO = new MerchantBaseInfoVO();
        merchantBaseInfoVO.setAddress(info.getAddress());
        merchantBaseInfoVO.setMerchantName(info.getMerchantName());
        merchantBaseInfoVO.setMerchantType(info.getMerchantType());
        merchantBaseInfoVO.setAddressNo(info.getAddressNo());
        merchantBaseInfoVO.setAlias(info.getAlias());
        merchantBaseInfoVO.setContactMobile(info.getContactMobile());
        merchantBaseInfoVO.setContactName(info.getContactName());
        merchantBaseInfoVO.setEmail(info.getEmail());
        if (null != card) merchantBaseInfoVO.setBankCertName(card.getBankCertName());
        merchantBaseInfoVO.setMcc(info.getMcc());
        merchantBaseInfoVO.setProductDesc(info.getProductDesc());
        merchantBaseInfoVO.setMccName(info.getMccName());
        merchantBaseInfoVO.setAliAccount(info.getAliAccount());
        // Plain string joining, so Guangdong, Shenzhen and Nanshan give
        // "Guangdong,Shenzhen,Nanshan", and a null part appears as "null".
        merchantBaseInfoVO.setMerchantAddress(info.getProvince() + "," + info.getCity() + "," + info.getDistrict());
        // 按图片类型取门头照、收银台照、店内环境照
        for (MerchantImage image :
                images) {
            // Photo types other than 06, 08 and 09 are ignored; if two images share a type, the
            // later one in the list wins.
            if ("06".equals(image.getPhotoType())) merchantBaseInfoVO.setStoreHeadPic(image.getPicUrl());
            if ("08".equals(image.getPhotoType())) merchantBaseInfoVO.setCashPic(image.getPicUrl());
            if ("09".equals(image.getPhotoType())) merchantBaseInfoVO.setStoreInsidePic(image.getPicUrl());
        }
        return merchantBaseInfoVO;
    }

    /**
     * 收银台持台人姓名
     */
    private String cashDeskWithPerson;
    /**
     * 手持身份证照片
     */
    private String handIdCard;

    private String parentContactName;

    private String parentContactMobile;

    // ------- Bill Info ---------//
    /**
     * 昨日交易笔数
     */
    private String dayBillCount;
    /**
     * 昨日交易金额
     */
    private String dayBillSum;
    /**
     * 上月交易笔数
     */
    private String lastMonthBillCount;
    /**
     * 上月交易金额
     */
    private String lastMonthBillSum;
    /**
     * 本年交易笔数
     */
    private String yearBillCount;
    /**
     * 本年交易金额
     */
    private String yearBillSum;
    /**
     * 全部交易笔数
     */
    private String allBillCount;
    /**
     * 全部交易金额
     */
    private String allBillSum;

    /**
     * Only set from the merchant bank card in convertMerchantBaseInfo.
     */
    private String bankCertName;
}
