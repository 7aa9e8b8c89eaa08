package cn.lorrilia.platform.schedule;

import cn.lorrilia.platform.entity.UserTask;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 用户任务 服务类
 * </p>
 *
 */
public interface UserTaskService extends IService<UserTask> {

}
