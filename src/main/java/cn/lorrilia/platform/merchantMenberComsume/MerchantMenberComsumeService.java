/*
 * Declares the operations on merchant member consumption records: lookups of one row or a list by
 * an example entity, insert, update, delete, batch insert, a paged lookup with its count, and a
 * time-filtered amount total that yields 0 when nothing matches.
 */
package cn.lorrilia.platform.merchantMenberComsume;

import cn.lorrilia.platform.entity.MerchantMenberComsume;

import java.util.List;
import java.util.Map;

/**
 * The Map-based methods hand the map straight to the mapper in the implementation below, so the
 * map's keys must match the query's parameter names.
 */
public interface MerchantMenberComsumeService {


    /**
     * 查询单表信息
     *
     */
    MerchantMenberComsume queryMerchantMenberComsume(MerchantMenberComsume merchantMenberComsume);
    /**
     * 查询列表信息
     *
     */
    List<MerchantMenberComsume> queryMerchantMenberComsumeList(MerchantMenberComsume merchantMenberComsume);
    /**
     * 新增信息
     *
     */
    void saveMerchantMenberComsume(MerchantMenberComsume merchantMenberComsume);
    /**
     * 修改信息
     *
     */
    void updateMerchantMenberComsume(MerchantMenberComsume merchantMenberComsume);
    /**
     * 删除信息
     *
     */
    void deleteMerchantMenberComsume(MerchantMenberComsume merchantMenberComsume);

    /*分页查询*/
    List<MerchantMenberComsume> queryMerchantMenberComsumePage(Map map);
    /*分页查询个数*/
    Integer queryMerchantMenberComsumePageCount(Map map);
    /*批量插入*/
    void saveMerchantMenberComsumeBatch(List<MerchantMenberComsume> merchantMenberComsumeList);

    /**
     *
     *@desribe:按时间查询金额，无结果时返回0
     */
    public Double queryMerchantMenberComsumeByTime(Map map);
}
