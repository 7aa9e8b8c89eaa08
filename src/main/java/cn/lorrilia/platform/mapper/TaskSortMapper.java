package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.TaskSort;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

/**
 * Title: TaskSortMapper.
 */
public interface TaskSortMapper extends BaseMapper<TaskSort> {
}
