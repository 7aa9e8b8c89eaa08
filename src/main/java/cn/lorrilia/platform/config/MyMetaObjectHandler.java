/*
 * Fills audit timestamps through MyBatis-Plus: both create and update fields on insert, and only
 * update fields on update. Each field name is filled twice, once as LocalDateTime and once as
 * Date. The strict fill methods only write a value whose type matches the entity's field, so
 * whichever type the entity uses gets the time, and the other call does nothing.
 */
package cn.lorrilia.platform.config;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import java.time.LocalDateTime;
import java.util.Date;

import org.apache.ibatis.reflection.MetaObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class MyMetaObjectHandler implements MetaObjectHandler {
    private static final Logger log = LoggerFactory.getLogger(MyMetaObjectHandler.class);

    private static final String UPDATE_TIME = "updateTime";

    private static final String CREATE_TIME = "createTime";

    private static final String UPDATE_DT = "updateDt";

    private static final String CREATE_DT = "createDt";

    @Override
    public void insertFill(MetaObject metaObject) {
            // The strict fill writes a value only when the field is marked for insert fill and is
            // still null, so a time the caller set on the entity is kept.
            strictInsertFill(metaObject, CREATE_TIME, LocalDateTime.class, LocalDateTime.now());
            strictInsertFill(metaObject, CREATE_TIME, Date.class, new Date());
            strictInsertFill(metaObject, UPDATE_TIME, LocalDateTime.class, LocalDateTime.now());
            strictInsertFill(metaObject, UPDATE_TIME, Date.class, new Date());
            strictInsertFill(metaObject,CREATE_DT, LocalDateTime.class, LocalDateTime.now());
            strictInsertFill(metaObject,CREATE_DT, Date.class, new Date());
            strictInsertFill(metaObject, UPDATE_DT, LocalDateTime.class, LocalDateTime.now());
            strictInsertFill(metaObject, UPDATE_DT, Date.class, new Date());

    }

    @Override
    public void updateFill(MetaObject metaObject) {
    	   // Updates touch only the update fields, so creation times set on insert are never
    	   // changed here.
    	   strictUpdateFill(metaObject, UPDATE_TIME, LocalDateTime.class, LocalDateTime.now());
           strictUpdateFill(metaObject, UPDATE_TIME, Date.class, new Date());
           strictUpdateFill(metaObject, UPDATE_DT, LocalDateTime.class, LocalDateTime.now());
           strictUpdateFill(metaObject, UPDATE_DT, Date.class, new Date());
    }
}
