/*
 * Declares MyBatis operations for MerchantRegistAuditRecord rows: a single lookup and a list
 * lookup that take an example entity as criteria, plus insert, update, delete, batch insert and
 * paging. Paging is split into a rows query and a count query that both take the same untyped Map,
 * so passing one Map to both keeps the page contents and the total consistent.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantRegistAuditRecord;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MerchantRegistAuditRecordMapper {

    /**
     * 查询对象
     *
     * @param merchantRegistAuditRecord
     * @return
     */
    MerchantRegistAuditRecord queryMerchantRegistAuditRecord(MerchantRegistAuditRecord merchantRegistAuditRecord);

    /**
     * 查询列表
     *
     * @param merchantRegistAuditRecord
     * @return
     */
    List<MerchantRegistAuditRecord> queryMerchantRegistAuditRecordList(MerchantRegistAuditRecord merchantRegistAuditRecord);

    /**
     * 保存
     *
     * @param merchantRegistAuditRecord
     */
    void saveMerchantRegistAuditRecord(MerchantRegistAuditRecord merchantRegistAuditRecord);

    /**
     * 更新对象
     *
     * @param merchantRegistAuditRecord
     */
    void updateMerchantRegistAuditRecord(MerchantRegistAuditRecord merchantRegistAuditRecord);

    /**
     * 删除对象
     *
     * @param merchantRegistAuditRecord
     */
    void deleteMerchantRegistAuditRecord(MerchantRegistAuditRecord merchantRegistAuditRecord);

    /**
     * 分页查询
     *
     * @param params
     * @return
     */
    List<MerchantRegistAuditRecord> queryMerchantRegistAuditRecordPage(Map params);

    /**
     * 分页查询总数
     *
     * @param params
     * @return
     */
    Integer queryMerchantRegistAuditRecordPageCount(Map params);

    /**
     * 批量保存
     *
     * @param merchantRegistAuditRecordList 待保存批量
     */
    void saveMerchantRegistAuditRecordBatch(List<MerchantRegistAuditRecord> merchantRegistAuditRecordList);

}
