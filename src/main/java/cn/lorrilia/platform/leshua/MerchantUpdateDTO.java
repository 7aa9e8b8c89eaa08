/*
 * Carries an update for a merchant that is already known by merchantId. It holds the same seven
 * sections as registration, plus a user id and the province and city of the bank branch. The
 * convert method builds a MerchantBankCard from the account section and the top-level branch
 * location. All fields are mutable and none are checked here.
 */
package cn.lorrilia.platform.leshua;

import cn.lorrilia.platform.entity.MerchantBankCard;

/**
 * 更新商户信息的请求参数
 *
 */
public class MerchantUpdateDTO {

    private String merchantId;// 乐刷平台对商户的唯一标识

    private String userId;//代理商

    /**
     * Branch province and city are kept at the top level rather than inside AccountInfo, and
     * convert copies them into the bank card.
     */
    private String branchProvince;//开户省

    private String branchCity;//开户市

    private BaseInfo baseInfo; // 基础信息

    private LegalPerson legalPerson; // 法人信息

    private ContactInfo contactInfo; // 联系人信息

    private AddressInfo addressInfo; // 注册地址和经营地址信息

    private LicenseInfo licenseInfo; // 营业执照信息

    private AccountInfo accountInfo; // 商户银行账户信息

    private ShopInfo shopInfo; // 商户门店


    public String getMerchantId() {
        return merchantId;
    }

    public String getBranchProvince() {
        return branchProvince;
    }

    public void setBranchProvince(String branchProvince) {
        this.branchProvince = branchProvince;
    }

    public String getBranchCity() {
        return branchCity;
    }

    public void setBranchCity(String branchCity) {
        this.branchCity = branchCity;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public BaseInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public LegalPerson getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(LegalPerson legalPerson) {
        this.legalPerson = legalPerson;
    }

    public ContactInfo getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        this.addressInfo = addressInfo;
    }

    public LicenseInfo getLicenseInfo() {
        return licenseInfo;
    }

    public void setLicenseInfo(LicenseInfo licenseInfo) {
        this.licenseInfo = licenseInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }


    /**
     * Reads only from its argument, not from the instance it is called on, so a.convert(b) maps
     * b's data. The account fields are renamed on the card: holder becomes bankCertName, idCardNo
     * becomes certNo, branch becomes branchName and unionpay becomes contactLine.
     */
    public MerchantBankCard convert(MerchantUpdateDTO merchantUpdateDTO){
        MerchantBankCard merchantBankCard=new MerchantBankCard();
        // If the argument has no AccountInfo, the next line throws a NullPointerException; null
        // fields inside the account are simply copied as null.
        AccountInfo accountInfo=merchantUpdateDTO.getAccountInfo();
        String bankCardFrontPic=accountInfo.getBankCardFrontPic();
        String bankCardNo=accountInfo.getBankCardNo();
        String branch=accountInfo.getBranch();
        String holder=accountInfo.getHolder();
        String idCardNo=accountInfo.getIdCardNo();
        String unionpay=accountInfo.getUnionpay();
        merchantBankCard.setBankCardNo(bankCardNo);
        merchantBankCard.setBankCertName(holder);
        merchantBankCard.setBranchName(branch);
        merchantBankCard.setBankCardFrontPic(bankCardFrontPic);
        merchantBankCard.setCertNo(idCardNo);
        merchantBankCard.setContactLine(unionpay);
        // Province and city come from the DTO itself, so they are set even when the account
        // section leaves its branch fields empty.
        merchantBankCard.setBranchProvince(merchantUpdateDTO.getBranchProvince());
        merchantBankCard.setBranchCity(merchantUpdateDTO.getBranchCity());
        return merchantBankCard;

    }
}
