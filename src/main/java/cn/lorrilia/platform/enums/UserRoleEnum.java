package cn.lorrilia.platform.enums;

/**
 * 用户角色编码, 与 UserApp 的 roleCode 比较。
 */
public enum UserRoleEnum {

    /**
     * 倍斯特直营团队
     */
    ZY_BST("ZY_BST"),
    /**
     * v2.0 普通服务商
     */
    SV2("SV2"),
    /**
     * 通用(所有角色)
     */
    COMMON("COMMON");

    private String code;

    UserRoleEnum(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
