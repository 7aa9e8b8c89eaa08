package cn.lorrilia.platform.sys;

import cn.lorrilia.platform.entity.QueueData;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * Ids act as one-shot locks: a second insert of the same id fails.
 */
public interface QueueDataService extends IService<QueueData> {

    /**
     * 锁住一个item
     *
     * @param id 锁住的id值
     * @return 是否成功（因为主键的唯一性：锁成功可以insert成功） 成功：1， 失败：-1
     */
    Integer newQueueData(String id);
}
