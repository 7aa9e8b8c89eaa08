package cn.lorrilia.platform.schedule;

import cn.lorrilia.platform.entity.TaskSort;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 任务排序表 服务类
 * </p>
 *
 */
public interface TaskSortService extends IService<TaskSort> {

}
