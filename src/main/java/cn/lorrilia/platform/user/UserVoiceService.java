/*
 * Service interface for each user's voice broadcast settings, one row per user. The api methods
 * act on the current app user, and getByUserId reads by user id with an in-memory fallback.
 */
package cn.lorrilia.platform.user;

import cn.lorrilia.platform.entity.UserVoice;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 用户语音 服务类：每个用户一条语音播报设置（到账、取消支付、会员充值/消费等开关）。
 * </p>
 */
public interface UserVoiceService extends IService<UserVoice> {

    /**
     * 获取当前 App 用户的语音播报设置
     *
     * @return 语音播报设置
     */
    UserVoice apiGetVoiceSetting();

    /**
     * 修改当前 App 用户的语音播报设置
     *
     * @param userVoice 新的设置
     */
    void apiSetVoiceSetting(UserVoice userVoice);

    /**
     * 获取用户的语音播报设置；用户尚未保存过设置时返回一条未入库的默认设置（全部开启）。
     *
     * @param userId 用户ID
     * @return 语音播报设置，不为 null
     */
    default UserVoice getByUserId(Long userId) {
        LambdaQueryWrapper<UserVoice> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(UserVoice::getUserId, userId);
        // MyBatis-Plus getOne throws by default when more than one row matches, so the
        // one-row-per-user rule must hold in the data.
        UserVoice voice = this.getOne(qWrapper);
        // The fallback carries the userId so that saving it would create the user's first row. All
        // seven switches are set to UserVoice.ENABLE, and the id is left unset.
        if (voice == null) {
            // 默认全部开启
            voice = new UserVoice()
                    .setUserId(userId)
                    .setPaySuccess(UserVoice.ENABLE)
                    .setPayCancel(UserVoice.ENABLE)
                    .setMemberCharge(UserVoice.ENABLE)
                    .setMemberConsume(UserVoice.ENABLE)
                    .setDeliveryOrder(UserVoice.ENABLE)
                    .setStoreOrder(UserVoice.ENABLE)
                    .setUrge(UserVoice.ENABLE);
        }
        return voice;
    }
}
