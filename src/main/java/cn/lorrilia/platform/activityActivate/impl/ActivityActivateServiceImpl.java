/*
 * Implements the two stop methods declared by ActivityActivateService. delActByType dispatches on
 * the activity's type code: recharge and consume-return activities go to their own services, and
 * type "2" goes to this class's delByUserId. The two collaborating services are set through
 * @Autowired setters.
 */
package cn.lorrilia.platform.activityActivate.impl;

import cn.lorrilia.platform.activityActivate.ActivityActivateService;
import cn.lorrilia.platform.activityConsumReturn.ActivityConsumReturnService;
import cn.lorrilia.platform.activityRecharge.ActivityRechargeService;
import cn.lorrilia.platform.entity.ActivityActivate;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.ActivityActivateMapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *  活动实现类
 */
@Service("activityActivateService")
public class ActivityActivateServiceImpl extends ServiceImpl<ActivityActivateMapper, ActivityActivate> implements ActivityActivateService {

    /**
     * Stays null until Spring calls the setter below.
     */
    private ActivityRechargeService activityRechargeService;
    private ActivityConsumReturnService activityConsumReturnService;


    @Override
    public void delActByType(ActivityActivate activityActivate) {
        // A switch on a null String throws NullPointerException. Example: type "1" with userId 7
        // calls activityConsumReturnService.delByUserId(7).
        switch (activityActivate.getType()){
            case "0":
                activityRechargeService.delByUserId(activityActivate.getUserId());
                break;
            case "1":
                activityConsumReturnService.delByUserId(activityActivate.getUserId());
                break;
            case "2":
                this.delByUserId(activityActivate.getUserId());
                break;
            default:
                // Any other code, such as "3", ends in this exception.
                throw new MsgException("未知的活动类型");
        }
    }

    /**
     * 停用活动
     *
     * @param userId
     */
    @Override
    public void delByUserId(Integer userId) {
        // Under MyBatis-Plus's default strategy of skipping null fields, a null userId would leave
        // the wrapper with no condition and the delete unrestricted.
        if (userId == null) {
            throw new MsgException("缺少用户id");
        }
        ActivityActivate entity = new ActivityActivate();
        entity.setUserId(userId);
        // Removes every activation row for this user, not just a single row.
        baseMapper.delete(new QueryWrapper<>(entity));
    }
    @Autowired
    public void setActivityRechargeService(ActivityRechargeService activityRechargeService) {
        this.activityRechargeService = activityRechargeService;
    }
    @Autowired
    public void setActivityConsumReturnService(ActivityConsumReturnService activityConsumReturnService) {
        this.activityConsumReturnService = activityConsumReturnService;
    }
}
