package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entitiy.ReqRecords;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * Title: ReqRecordsMapper.
 */
public interface ReqRecordsMapper extends BaseMapper<ReqRecords> {
}
