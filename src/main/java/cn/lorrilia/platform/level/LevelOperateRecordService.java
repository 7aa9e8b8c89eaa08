package cn.lorrilia.platform.level;

import cn.lorrilia.platform.entity.LevelOperateRecord;
import cn.lorrilia.platform.entity.UserApp;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.Map;

/**
 * Level changes a user makes to direct subordinates. Each change is stored as a record, and first
 * changes of a subordinate count against a monthly quota, then against extra benefits.
 */
public interface LevelOperateRecordService extends IService<LevelOperateRecord> {

    /**
     * 获得用户当前能修改等级的范围
     * @param userId 需要被修改等级的用户userId
     * @return Map
     */
    Map<String, Object> apiLevelBound(String userId);

    /**
     * 获得当前商户等级限额
     * @return Map
     */
    Map<String, Object> apiLevelBenefitData();

    /**
     * 获得前商户等级限额
     * @param ua 用户信息
     * @return Map
     */
    Map<String, Object> levelData(UserApp ua);

    /**
     * 当前用户修改下级用户等级
     * @param userId user id
     * @param level level code
     */
    void apiChangeLevel(long userId, String level);

    /**
     * change user level
     * @param operator who operate it
     * @param userId whose level was modified
     * @param level which level will be modified to
     * @param flag 1 for the operator's first change of this user; 0 otherwise
     */
    void changeLevel(long operator, long userId, String level, String flag);

}
