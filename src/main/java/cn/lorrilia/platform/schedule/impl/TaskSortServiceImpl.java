package cn.lorrilia.platform.schedule.impl;

import cn.lorrilia.platform.entity.TaskSort;
import cn.lorrilia.platform.mapper.TaskSortMapper;
import cn.lorrilia.platform.schedule.TaskSortService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * @descrption 任务排序表
 **/
@Service
public class TaskSortServiceImpl extends ServiceImpl<TaskSortMapper, TaskSort> implements TaskSortService {

}
