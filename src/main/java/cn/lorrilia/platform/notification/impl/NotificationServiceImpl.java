/*
 * Passes each NotificationService call straight to NotificationMapper through the baseMapper
 * inherited from MyBatis-Plus ServiceImpl, with no logic of its own.
 */
package cn.lorrilia.platform.notification.impl;

import cn.lorrilia.platform.entity.Notification;
import cn.lorrilia.platform.mapper.NotificationMapper;
import cn.lorrilia.platform.notification.NotificationService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class NotificationServiceImpl extends ServiceImpl<NotificationMapper, Notification> implements NotificationService {
    /**
     * Calls the mapper's selectOneTime query, not the generic MyBatis-Plus selectOne.
     */
    @Override
    public Notification selectOne() {
        return baseMapper.selectOneTime();
    }

    @Override
    public void updateAll(String dt) {
        baseMapper.updateAll(dt);
    }

    @Override
    public List<Notification> queryNotification(Map<String,Object> map) {
        return this.baseMapper.queryNotification(map);
    }

}
