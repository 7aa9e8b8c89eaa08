package cn.lorrilia.platform.inviteRate.impl;

import cn.lorrilia.platform.entity.InviteRate;
import cn.lorrilia.platform.inviteRate.InviteRateService;
import cn.lorrilia.platform.mapper.InviteRateMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * @description 用户邀请分润规则-服务实现类
 */
@Service
public class InviteRateServiceImpl extends ServiceImpl<InviteRateMapper, InviteRate> implements InviteRateService {

}
