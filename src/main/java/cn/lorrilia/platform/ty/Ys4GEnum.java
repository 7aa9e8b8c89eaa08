package cn.lorrilia.platform.ty;

/**
 * 4G 云音箱平台的接口地址与应用凭证; 启动时由 Ys4GConfig 从配置 ys4g.* 填入。
 */
public enum Ys4GEnum {

    /**
     * 博实结 4G 云音箱
     */
    BSJ_4G_YYS,
    /**
     * 天喻 4G 云音箱
     */
    TY_4G_YYS;

    /**
     * 推送接口地址
     */
    private String domain;
    /**
     * 应用ID(天喻为 accessKeyId)
     */
    private String appId;
    /**
     * 签名密钥
     */
    private String secret;

    void init(String domain, String appId, String secret) {
        this.domain = domain;
        this.appId = appId;
        this.secret = secret;
    }

    public String getDomain() {
        return domain;
    }

    public String getAppId() {
        return appId;
    }

    public String getSecret() {
        return secret;
    }
}
