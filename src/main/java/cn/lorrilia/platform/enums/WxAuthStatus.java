/*
 * Single state; getName returns the channel's authorize-state text, which differs from name()
 * (AUTHORIZED).
 */
package cn.lorrilia.platform.enums;

/**
 * 微信子商户授权状态(authstate)。
 */
public enum WxAuthStatus {

    /**
     * 已授权
     */
    AUTHORIZED("AUTHORIZE_STATE_AUTHORIZED");

    private String name;

    WxAuthStatus(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
