package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantComplaintRecord;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 商家申诉记录 Mapper 接口
 * </p>
 */
public interface MerchantComplaintRecordMapper extends BaseMapper<MerchantComplaintRecord> {

	/**
	 * 后台分页查询商家申诉信息
	 * @param page
	 * @param merchantComplaintRecord
	 * @return
	 */
	Page<MerchantComplaintRecord> pageData(Page<MerchantComplaintRecord> page, @Param("record") MerchantComplaintRecord merchantComplaintRecord);
}
