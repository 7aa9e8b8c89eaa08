/*
 * Turns the stored ID card, bank card, merchant base info and uploaded images into a merchant
 * registration request, then checks that the required fields are present. The one public method,
 * convert, builds the sub-objects and attaches them to the result before the image loop fills in
 * picture URLs. The attached references are the same objects the loop mutates, so late values
 * still reach the result. Checks run in a fixed order, and the first empty field stops the call
 * with a MsgException carrying a user-facing message.
 */
package cn.lorrilia.platform.leshua;

import cn.lorrilia.platform.entity.BankCard;
import cn.lorrilia.platform.entity.IdCard;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.StringUtil;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;
import lombok.experimental.Accessors;

import java.util.List;

/**
 * <p>Leshua API request data.</p>
 *
 */
@Data
@Accessors(chain = true)
public class LeshuaMerchantAuditDTO {

    /**
     * 当前用户userId
     */
    @ApiModelProperty("当前用户userId")
    private String userId;


    /**
     * The merchant type "1" is the small-merchant case: it takes its license name from the
     * merchant name, has no license info attached and needs no license picture.
     */
    public MerchantRegisterDTO convert(IdCard idCard, BankCard bankCard, MerchantBaseInfo merchantBaseInfo, List<MerchantImage> merchantImages) {
        MerchantRegisterDTO merchantRegisterDTO = new MerchantRegisterDTO();
        BaseInfo baseInfo = new BaseInfo();
        // Integer.valueOf throws NumberFormatException when the merchant type is null or not
        // numeric, so that failure comes before any field check.
        baseInfo.setMerchantType(Integer.valueOf(merchantBaseInfo.getMerchantType()));
        baseInfo.setMccCode(merchantBaseInfo.getMcc());
        baseInfo.setMerchantName(merchantBaseInfo.getMerchantName());
        baseInfo.setMerchantShortName(merchantBaseInfo.getAlias());

        LegalPerson legalPerson = new LegalPerson();
        legalPerson.setCredentialType(1);//默认只有身份证
        legalPerson.setIdCardEnd(idCard.getCertEndTime());
        legalPerson.setIdCardNo(idCard.getCertNo());
        legalPerson.setIdCardStart(idCard.getCertStartTime());
        legalPerson.setLegalName(idCard.getCertName());

        ContactInfo contactInfo = new ContactInfo();
        // Calling replaceAll on a null contact mobile throws NullPointerException, so the later
        // empty-mobile check never sees null.
        contactInfo.setMobile(merchantBaseInfo.getContactMobile().replaceAll(" ", ""));
        contactInfo.setName(merchantBaseInfo.getContactName());

        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setAddress(merchantBaseInfo.getAddress());
        String addressNo = merchantBaseInfo.getAddressNo();
        if (StringUtil.isNotEmpty(addressNo)) {
            // The address code must have at least three parts joined by "-"; with fewer, indexing
            // split[1] or split[2] throws ArrayIndexOutOfBoundsException.
            String[] split = addressNo.split("-");
            addressInfo.setProvinceCode(split[0]);
            //处理下直辖市乐刷地区编号码问题
            if (split[0].equals(split[1])) {
                // When province and city codes are equal, the city code becomes the first two
                // digits plus "0100". For example, "310000-310000-310101" gives city "310100" and
                // area "310101".
                addressInfo.setCityCode(split[1].substring(0, 2) + "0100");
            } else {
                addressInfo.setCityCode(split[1]);
            }
            addressInfo.setAreaCode(split[2]);
        }

        LicenseInfo licenseInfo = new LicenseInfo();
        // The license name is set even for type "1", because the later license-name check runs for
        // every merchant type.
        if (StringUtil.isNotEmpty(merchantBaseInfo.getMerchantType())) {
            //小微商户时用商户名称
            if ("1".equals(merchantBaseInfo.getMerchantType())) {
                licenseInfo.setLicenseFullName(merchantBaseInfo.getMerchantName());
            } else {
                licenseInfo.setLicenseFullName(merchantBaseInfo.getBussAuthName());
            }

        }
        if (StringUtil.isNotEmpty(merchantBaseInfo.getBussAuthNum())) {
            licenseInfo.setLicense(merchantBaseInfo.getBussAuthNum());
        }
        licenseInfo.setLicenseAddress(merchantBaseInfo.getBussAuthAddress());
        licenseInfo.setLicenseStart(merchantBaseInfo.getBussAuthStartTime());
        licenseInfo.setLicenseEnd(merchantBaseInfo.getBussAuthEndTime());

        AccountInfo accountInfo = new AccountInfo();
        // An empty account type defaults to "1"; the legal flag below is always "1".
        if (StringUtil.isEmpty(bankCard.getAccountType())) {
            accountInfo.setType("1");
        } else {
            accountInfo.setType(bankCard.getAccountType());
        }
        accountInfo.setLegalFlag("1");
        accountInfo.setBankCardNo(bankCard.getBankCardNo());
        accountInfo.setHolder(bankCard.getBankHolder());
        accountInfo.setUnionpay(bankCard.getContactLine());
        accountInfo.setIdCardNo(idCard.getCertNo());/*传法人身份证号*/

        ShopInfo shopInfo = new ShopInfo();
        merchantRegisterDTO.setAccountInfo(accountInfo);
        merchantRegisterDTO.setAddressInfo(addressInfo);
        merchantRegisterDTO.setBaseInfo(baseInfo);
        merchantRegisterDTO.setContactInfo(contactInfo);
        merchantRegisterDTO.setLegalPerson(legalPerson);
        // The licenseInfo object is still built for type "1", but it is not attached, so the
        // request carries no license data.
        if (!"1".equals(merchantBaseInfo.getMerchantType())) {
            merchantRegisterDTO.setLicenseInfo(licenseInfo);
        }
        merchantRegisterDTO.setShopInfo(shopInfo);

        // Photo types select the target field. A repeated type overwrites the earlier URL, so the
        // last image of each type wins, and unknown types are ignored.
        for (MerchantImage merchantImage : merchantImages) {
            if ("01".equals(merchantImage.getPhotoType())) {
                legalPerson.setIdcardFrontPic(merchantImage.getPicUrl());
            }
            if ("02".equals(merchantImage.getPhotoType())) {
                legalPerson.setIdcardBackPic(merchantImage.getPicUrl());
            }
            // The license picture is taken only for non-"1" merchants, matching the license check
            // further down.
            if ("03".equals(merchantImage.getPhotoType()) && !"1".equals(merchantBaseInfo.getMerchantType())) {
                licenseInfo.setLicensePic(merchantImage.getPicUrl());
            }
            if ("06".equals(merchantImage.getPhotoType())) {
                shopInfo.setDoorPic(merchantImage.getPicUrl());
            }
            if ("08".equals(merchantImage.getPhotoType())) {
                shopInfo.setCashierDeskPic(merchantImage.getPicUrl());
            }
            if ("09".equals(merchantImage.getPhotoType())) {
                shopInfo.setInsidePic(merchantImage.getPicUrl());
            }
            if ("98".equals(merchantImage.getPhotoType())) {
                accountInfo.setBankCardFrontPic(merchantImage.getPicUrl());
            }
        }
        // Check order decides which message the user sees when several fields are missing. Images
        // are checked first, then base, identity, contact, address, license and account fields.
        if (StringUtil.isEmpty(accountInfo.getBankCardFrontPic())) {
            throw new MsgException("请上传银行卡照片");
        }

        if (StringUtil.isEmpty(shopInfo.getCashierDeskPic())) {
            throw new MsgException("请上传收银台照片");
        }
        if (StringUtil.isEmpty(shopInfo.getDoorPic())) {
            throw new MsgException("请上传店铺门头照图片");
        }
        if (StringUtil.isEmpty(shopInfo.getInsidePic())) {
            throw new MsgException("请上传店内环境照片");
        }

        if (StringUtil.isEmpty(licenseInfo.getLicensePic()) && !"1".equals(merchantBaseInfo.getMerchantType())) {
            throw new MsgException("请上传营业执照");
        }

        if (StringUtil.isEmpty(baseInfo.getMccCode())) {
            throw new MsgException("请选择商户行业类别");
        }

        if (StringUtil.isEmpty(baseInfo.getMerchantName())) {
            throw new MsgException("请传入商户名称");
        }

        // All five identity fields must be present; any one missing gives the same
        // identity-verification message.
        if (StringUtil.isEmpty(legalPerson.getIdcardBackPic()) || StringUtil.isEmpty(legalPerson.getIdCardEnd())
                || StringUtil.isEmpty(legalPerson.getIdcardFrontPic()) || StringUtil.isEmpty(legalPerson.getIdCardNo())
                || StringUtil.isEmpty(legalPerson.getIdCardStart())) {
            throw new MsgException("请先进行身份认证");
        }

        if (StringUtil.isEmpty(legalPerson.getLegalName())) {
            throw new MsgException("请传入法人姓名");
        }

        if (StringUtil.isEmpty(contactInfo.getMobile())) {
            throw new MsgException("请传入手机号码");
        }

        if (StringUtil.isEmpty(contactInfo.getName())) {
            throw new MsgException("请传入联系人姓名");
        }

        if (StringUtil.isEmpty(addressInfo.getAddress())) {
            throw new MsgException("请输入店铺详细地址");
        }

        if (StringUtil.isEmpty(licenseInfo.getLicenseFullName())) {
            throw new MsgException("请输入营业执照名称，执照如无名称，可填“个体户XXX”（执照上姓名）；小微商户填“商户_XXX”（身份证姓名）");
        }


        if (StringUtil.isEmpty(accountInfo.getBankCardFrontPic())) {
            throw new MsgException("请输入银行卡正面");
        }

        if (StringUtil.isEmpty(accountInfo.getBankCardNo())) {
            throw new MsgException("请输入银行卡号");
        }
        if (StringUtil.isEmpty(accountInfo.getHolder())) {
            throw new MsgException("请输入开户名；法人结算：与法人姓名姓名一致；企业账户：与营业执照注册名称一致");
        }
        if (StringUtil.isEmpty(accountInfo.getIdCardNo())) {
            throw new MsgException("请输入结算人身份证号码");
        }
        // Returns the request only after every check has passed; the method has no partial result.
        return merchantRegisterDTO;
    }

}
