/*
 * Overrides both MyBatis-Plus page methods so each page of UserTask records is passed through
 * UserTask.wrapper with the TaskSort list before it is returned. The base query runs first and the
 * records are adjusted in place. Other read methods inherited from ServiceImpl are not overridden
 * here.
 */
package cn.lorrilia.platform.schedule.impl;

import cn.lorrilia.platform.entity.TaskSort;
import cn.lorrilia.platform.entity.UserTask;
import cn.lorrilia.platform.mapper.UserTaskMapper;
import cn.lorrilia.platform.schedule.TaskSortService;
import cn.lorrilia.platform.schedule.UserTaskService;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @descrption 用户任务
 **/
@Service
public class UserTaskServiceImpl extends ServiceImpl<UserTaskMapper, UserTask> implements UserTaskService {

    @Autowired
    private TaskSortService taskSortService;

    /**
     * Loads every TaskSort row in one query per page call, not one per record, and hands that same
     * list to UserTask.wrapper for each record. An empty page still costs that one query.
     */
    private <E extends IPage<UserTask>> void wrapper(E result) {
        List<TaskSort> taskSortList = taskSortService.list();
        for (UserTask record : result.getRecords()) {
            UserTask.wrapper(record, taskSortList);
        }
    }

    @Override
    public <E extends IPage<UserTask>> E page(E page) {
        // super.page fills the records first; wrapping before this call would find no records to
        // adjust.
        E result = super.page(page);
        wrapper(result);
        return result;
    }

    @Override
    public <E extends IPage<UserTask>> E page(E page, Wrapper<UserTask> queryWrapper) {
        E result = super.page(page, queryWrapper);
        wrapper(result);
        return result;
    }
}
