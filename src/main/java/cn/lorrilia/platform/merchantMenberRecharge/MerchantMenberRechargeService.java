/*
 * Declares the operations on merchant member recharge records: lookups of one row or a list by an
 * example entity, insert, update, delete, batch insert, a paged lookup with a count that takes the
 * same kind of parameter map, and a list lookup filtered by time. Unlike the consumption service,
 * the time query here returns the matching rows rather than an amount.
 */
package cn.lorrilia.platform.merchantMenberRecharge;

import cn.lorrilia.platform.entity.MerchantMenberRecharge;

import java.util.List;
import java.util.Map;

public interface MerchantMenberRechargeService {

    /**
     * 查询单表信息
     *
     */
    MerchantMenberRecharge queryMerchantMenberRecharge(MerchantMenberRecharge merchantMenberRecharge);
    /**
     * 查询列表信息
     *
     */
    List<MerchantMenberRecharge> queryMerchantMenberRechargeList(MerchantMenberRecharge merchantMenberRecharge);
    /**
     * 新增信息
     *
     */
    void saveMerchantMenberRecharge(MerchantMenberRecharge merchantMenberRecharge);
    /**
     * 修改信息
     *
     */
    void updateMerchantMenberRecharge(MerchantMenberRecharge merchantMenberRecharge);
    /**
     * 删除信息
     *
     */
    void deleteMerchantMenberRecharge(MerchantMenberRecharge merchantMenberRecharge);

    /*分页查询*/
    List<MerchantMenberRecharge> queryMerchantMenberRechargePage(Map map);
    /*分页查询个数*/
    Integer queryMerchantMenberRechargePageCount(Map map);
    /*批量插入*/
    void saveMerchantMenberRechargeBatch(List<MerchantMenberRecharge> merchantMenberRechargeList);

    /*根据时间查询列表*/
    List<MerchantMenberRecharge> queryMerchantMenberRechargeListByTime(Map map);

}
