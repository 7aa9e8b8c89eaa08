/*
 * Uses an insert as a lock: the row's id is its primary key, so a second insert with the same id
 * fails and newQueueData returns -1. Any other insert error also returns -1, while success returns
 * the mapper's insert count.
 */
package cn.lorrilia.platform.sys.impl;

import cn.lorrilia.platform.entity.QueueData;
import cn.lorrilia.platform.mapper.QueueDataMapper;
import cn.lorrilia.platform.sys.QueueDataService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class QueueDataServiceImpl extends ServiceImpl<QueueDataMapper, QueueData> implements QueueDataService {

    /**
     * NOT_SUPPORTED runs the insert outside any caller transaction, so a duplicate-key failure
     * cannot roll back the caller's work.
     */
    @Override
    @Transactional(propagation = Propagation.NOT_SUPPORTED)
    public Integer newQueueData(String id) {
        QueueData entity = new QueueData();
        entity.setId(id);
        int count;
        try {
            count = baseMapper.insert(entity);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        return count;

    }
}
