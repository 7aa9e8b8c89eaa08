/*
 * Adds to the MyBatis-Plus generic Notification service a single-record fetch, a bulk update
 * taking a string, and a map-driven query.
 */
package cn.lorrilia.platform.notification;

import cn.lorrilia.platform.entity.Notification;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

public interface NotificationService extends IService<Notification> {
    Notification selectOne();
    void updateAll(String dt);
    List<Notification> queryNotification(Map<String,Object> map);
    
}
