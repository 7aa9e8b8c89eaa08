/*
 * Groups the seven sections of a merchant registration request, one object per section, with plain
 * getters and setters. Nothing here validates or creates the sections, so any of them may be null
 * until a caller sets it. The update request in this package carries the same seven sections, plus
 * a merchant id, a user id and bank branch province and city.
 */
package cn.lorrilia.platform.leshua;

/**
 * 商户注册请求参数
 *
 */
public class MerchantRegisterDTO {
    /**
     * Each section field stays null until set; nothing here fills in defaults, so a serializer or
     * reader must handle missing sections.
     */
    private BaseInfo baseInfo; // 基础信息
    private LegalPerson legalPerson; // 法人信息
    private ContactInfo contactInfo; // 联系人信息
    private AddressInfo addressInfo; // 注册地址和经营地址信息
    private LicenseInfo licenseInfo; // 营业执照信息
    private AccountInfo accountInfo; // 商户银行账户信息
    private ShopInfo shopInfo; // 商户门店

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
}
