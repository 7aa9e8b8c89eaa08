/*
 * Exposes only the generic BaseMapper CRUD for BillSendRecord rows and adds no statements of its
 * own.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.BillSendRecord;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface BillSendRecordMapper extends BaseMapper<BillSendRecord> {
}
