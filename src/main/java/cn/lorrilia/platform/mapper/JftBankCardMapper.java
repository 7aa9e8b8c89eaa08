package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.JftBankCard;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * <p>
 * 小票金服--银行信息表 Mapper 接口
 * </p>
 */
public interface JftBankCardMapper extends BaseMapper<JftBankCard> {

}
