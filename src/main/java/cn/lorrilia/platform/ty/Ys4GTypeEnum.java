package cn.lorrilia.platform.ty;

/**
 * 4G 云音箱厂商类型, code 与设备库存(DeviceStock)的 type 一致。
 */
public enum Ys4GTypeEnum {

    /**
     * 博实结 4G 音箱
     */
    BSJ("4G"),
    /**
     * 天喻 4G 音箱
     */
    TY("4G_TY");

    private String code;

    Ys4GTypeEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
