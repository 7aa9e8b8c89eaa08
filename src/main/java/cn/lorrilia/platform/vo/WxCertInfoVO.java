/*
 * Holds one merchant's certification state on a payment channel, where the hand-written setters
 * for channelType and status also fill the matching description fields. Lombok's @Data adds the
 * remaining accessors and leaves these two setters as written.
 */
package cn.lorrilia.platform.vo;

import lombok.Data;

@Data
public class WxCertInfoVO {
    private String merchantCode;
    private String merchantId;
    private String channelId;
    private String channelName;
    private String channelType;
    private String channelTypeDesc;
    private String status;
    private String statusDesc;
    private String wxSubMerchantId;
    private String remark;
    private String infoQrcode;
    private String altImgUrl;

    /**
     * Codes other than D0 and D1 leave channelTypeDesc as it was, and a null code throws
     * NullPointerException at equals.
     */
    public void setChannelType(String channelType) {
        this.channelType = channelType;
        if (channelType.equals("D0")) {
            this.channelTypeDesc = "实时到账";
        }

        if (channelType.equals("D1")) {
            this.channelTypeDesc = "次日到账";
        }
    }

    public void setStatus(String status) {
        this.status = status;
        // A null status is stored, but statusDesc keeps its earlier value.
        if (status == null) {
            return;
        }
        switch (status) {
            case "-2":
                this.statusDesc = "暂未进件";
                break;
            case "0":
                this.statusDesc = "认证中";
                break;
            case "1":
                this.statusDesc = "待授权";
                break;
            case "3":
                this.statusDesc = "认证完成";
                break;
            case "4":
                this.statusDesc = "认证异常";
                break;
            // Any unlisted code, such as "2", is rewritten to "-1", so getStatus can return
            // something other than what was set.
            default:
                this.status = "-1";
                this.statusDesc = "未认证";
        }
    }

    /**
     * Builds a placeholder whose status is "-2", meaning no application has been submitted yet.
     */
    public static WxCertInfoVO empty(String channelType) {
        WxCertInfoVO wxCertInfoVO = new WxCertInfoVO();
        wxCertInfoVO.setChannelType(channelType);
        wxCertInfoVO.setStatus("-2");
        return wxCertInfoVO;
    }
}
