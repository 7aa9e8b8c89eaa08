/*
 * Mutable holder for a merchant's WeChat Pay settings: merchant id, configuration type and several
 * app ids and a callback path. Getter and setter names keep the underscores of the fields, so
 * property names derived from them match the snake_case field names. configType is an Integer, so
 * it can be null rather than defaulting to 0.
 */
package cn.lorrilia.platform.leshua;

/**
 * 微信配置信息
 *
 */
public class WxpayconfigDTO {

    private String merchantId;//商户号

    private Integer configType;//出款类型

    private String sub_appid;//商户微信公众号appid

    private String subscribe_appid;//关注公众号appid

    private String receipt_appid;//推荐关注公众号的appid

    private String jsapi_path;//授权回调域名

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public Integer getConfigType() {
        return configType;
    }

    public void setConfigType(Integer configType) {
        this.configType = configType;
    }

    public String getSub_appid() {
        return sub_appid;
    }

    public void setSub_appid(String sub_appid) {
        this.sub_appid = sub_appid;
    }

    public String getSubscribe_appid() {
        return subscribe_appid;
    }

    public void setSubscribe_appid(String subscribe_appid) {
        this.subscribe_appid = subscribe_appid;
    }

    public String getReceipt_appid() {
        return receipt_appid;
    }

    public void setReceipt_appid(String receipt_appid) {
        this.receipt_appid = receipt_appid;
    }

    public String getJsapi_path() {
        return jsapi_path;
    }

    public void setJsapi_path(String jsapi_path) {
        this.jsapi_path = jsapi_path;
    }
}
