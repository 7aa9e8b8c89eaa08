package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantOrderRisk;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import org.apache.ibatis.annotations.Mapper;

/**
 * 描述：(MerchantOrderRisk)表数据库访问层 风控数据
 */
@Mapper
public interface MerchantOrderRiskMapper extends BaseMapper<MerchantOrderRisk> {
}
