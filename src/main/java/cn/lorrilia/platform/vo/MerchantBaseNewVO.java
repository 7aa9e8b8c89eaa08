package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantStore;

import java.util.List;

import lombok.Data;

/**
 * 运营后台入驻审核列表行（也作查询条件）：商户与推广人信息及其门店列表。
 */
@Data
public class MerchantBaseNewVO {

    /**
     * 商户用户id
     */
    private String userId;

    /**
     * 商户姓名
     */
    private String userName;

    /**
     * 手机号
     */
    private String phone;

    /**
     * 推广人手机号
     */
    private String parentIdPhone;

    /**
     * 商户简称
     */
    private String alias;

    /**
     * 商户编号
     */
    private String merchantCode;

    /**
     * 商户下的门店
     */
    private List<MerchantStore> storeNameList;
}
