/*
 * Reads and writes the voice settings of the user the API token identifies: both methods first
 * call UserAppService.checkApiToken and use the user ID of the UserApp it returns to look up that
 * user's UserVoice record.
 */
package cn.lorrilia.platform.user.impl;

import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserVoice;
import cn.lorrilia.platform.mapper.UserVoiceMapper;
import cn.lorrilia.platform.user.UserVoiceService;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 用户语音 服务实现类
 * </p>
 *
 */
@Service
public class UserVoiceServiceImpl extends ServiceImpl<UserVoiceMapper, UserVoice> implements UserVoiceService {

    @Autowired
    private UserAppService userAppService;

    @Override
    public UserVoice apiGetVoiceSetting() {
        UserApp userApp = userAppService.checkApiToken();
        return getByUserId(userApp.getUserId());
    }

    @Override
    public void apiSetVoiceSetting(UserVoice userVoice) {
        UserApp userApp = userAppService.checkApiToken();
        UserVoice currentData = getByUserId(userApp.getUserId());
        // The stored record, not the submitted object, is what gets saved, after cp is applied
        // with the submitted object first and the stored record second.
        Converter.INSTANCE.cp(userVoice, currentData);
        saveOrUpdate(currentData);
    }
}
