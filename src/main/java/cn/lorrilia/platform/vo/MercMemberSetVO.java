/*
 * Converts a merchant member-settings entity into a view object and adds a readable description of
 * its scope code. If the converter yields null, a default with status "1" and scope "3" is built
 * instead, so that case always ends with the description "全部".
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.entity.MercMemberSet;

/**
 * 商家会员设置VO
 */
public class MercMemberSetVO extends MercMemberSet {

    /**
     * 适用场景描述
     */
    private String scopeDesc;

    public static MercMemberSetVO toVO(MercMemberSet entity) {
        MercMemberSetVO vo = Converter.INSTANCE.toVO(entity);
        // 如果没有就给一个初始默认值
        if (vo == null) {
            vo = new MercMemberSetVO();
            vo.setStatus("1");
            vo.setScope("3");
        }
        // A switch on a null String would throw a NullPointerException, so a null scope returns
        // early with scopeDesc left null. An unknown code such as "4" reaches the default branch
        // and also leaves it null.
        if (vo.getScope() == null) {
            return vo;
        }
        switch (vo.getScope()) {
            case "1":
                vo.setScopeDesc("线下扫码");
                break;
            case "2":
                vo.setScopeDesc("外卖和扫码点单");
                break;
            case "3":
                vo.setScopeDesc("全部");
                break;
            default:
                break;
        }
        return vo;
    }

    public void setScopeDesc(String scopeDesc) {
        this.scopeDesc = scopeDesc;
    }

    public String getScopeDesc() {
        return scopeDesc;
    }
}
