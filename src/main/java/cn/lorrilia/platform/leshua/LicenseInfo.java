/*
 * Mutable holder for business license details: number, full name, registered address, validity
 * start and end, and the scan image, all kept as strings.
 */
package cn.lorrilia.platform.leshua;

/**
 * 营业执照信息
 *
 */
public class LicenseInfo {
    private String license;// 营业执照号
    private String licenseFullName;// 公司名称和营业执照名称一致
    private String licenseAddress;// 营业执照注册地址
    /**
     * The start and end are plain strings; no date format or ordering between them is checked
     * here, so callers must agree on the format.
     */
    private String licenseStart; // 营业执照有效期 开始时间
    private String licenseEnd; // 营业执照有效期 结束时间
    /**
     * Holds only a reference string for the image; nothing in this class loads or checks it.
     */
    private String licensePic; // 营业执照扫描图

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getLicenseFullName() {
        return licenseFullName;
    }

    public void setLicenseFullName(String licenseFullName) {
        this.licenseFullName = licenseFullName;
    }

    public String getLicenseAddress() {
        return licenseAddress;
    }

    public void setLicenseAddress(String licenseAddress) {
        this.licenseAddress = licenseAddress;
    }

    public String getLicenseStart() {
        return licenseStart;
    }

    public void setLicenseStart(String licenseStart) {
        this.licenseStart = licenseStart;
    }

    public String getLicenseEnd() {
        return licenseEnd;
    }

    public void setLicenseEnd(String licenseEnd) {
        this.licenseEnd = licenseEnd;
    }

    public String getLicensePic() {
        return licensePic;
    }

    public void setLicensePic(String licensePic) {
        this.licensePic = licensePic;
    }
}
