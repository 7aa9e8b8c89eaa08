package cn.lorrilia.platform.activityEnroll;

import cn.lorrilia.platform.entity.ActivityEnroll;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 会员报名
 */
public interface ActivityEnrollService extends IService<ActivityEnroll> {

}
