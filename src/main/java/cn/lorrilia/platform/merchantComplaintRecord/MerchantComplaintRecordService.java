/*
 * Service contract for complaint records: generic CRUD plus one paged query that takes a page
 * request and a record used as the query's parameter object.
 */
package cn.lorrilia.platform.merchantComplaintRecord;

import cn.lorrilia.platform.entity.MerchantComplaintRecord;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

public interface MerchantComplaintRecordService extends IService<MerchantComplaintRecord> {

    Page<MerchantComplaintRecord> pageData(Page<MerchantComplaintRecord> page, MerchantComplaintRecord mcRecord);
}
