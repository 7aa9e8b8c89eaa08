package cn.lorrilia.platform.enums;

/**
 * 倍斯特(ZY_BST)直营团队的用户等级编码, 与 UserApp/UserLevel 的 levelCode 比较。
 */
public enum BstLevelCode {

    /**
     * T2 等级
     */
    T2("T2"),
    /**
     * T3 等级
     */
    T3("T3"),
    /**
     * T4 等级(顶级, 收取剩余分润)
     */
    T4("T4");

    private String code;

    BstLevelCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
