/*
 * Generic MyBatis-Plus CRUD for MerchantTransfer, with no methods of its own.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantTransfer;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface MerchantTransferMapper extends BaseMapper<MerchantTransfer> {


}
