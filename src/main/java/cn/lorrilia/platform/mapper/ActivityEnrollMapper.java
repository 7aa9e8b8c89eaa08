package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.ActivityEnroll;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * 活动报名Mapper接口
 */
public interface ActivityEnrollMapper extends BaseMapper<ActivityEnroll> {

}
