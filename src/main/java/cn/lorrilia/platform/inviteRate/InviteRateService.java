package cn.lorrilia.platform.inviteRate;

import cn.lorrilia.platform.entity.InviteRate;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * @description 用户邀请分润规则-服务类
 */
public interface InviteRateService extends IService<InviteRate> {
}
