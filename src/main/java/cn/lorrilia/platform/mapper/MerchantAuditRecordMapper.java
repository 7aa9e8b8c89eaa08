package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantAuditRecord;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 商户审核记录表 Mapper 接口
 * </p>
 *
 */
public interface MerchantAuditRecordMapper extends BaseMapper<MerchantAuditRecord> {

}
