package cn.lorrilia.platform.activityEnroll.impl;

import cn.lorrilia.platform.activityEnroll.ActivityEnrollService;
import cn.lorrilia.platform.entity.ActivityEnroll;
import cn.lorrilia.platform.mapper.ActivityEnrollMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * 会员报名
 */
@Service
public class ActivityEnrollServiceImpl extends ServiceImpl<ActivityEnrollMapper, ActivityEnroll> implements ActivityEnrollService {

}
