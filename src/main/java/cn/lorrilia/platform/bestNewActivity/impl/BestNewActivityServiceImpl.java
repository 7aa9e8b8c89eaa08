/*
 * 尊享新活动 service that hands each call to BestNewActivityMapper. Only the page query adds anything
 * of its own: it tries to resolve the current app user from the request token and, if that works,
 * writes the user's id into the caller's parameter map before querying. The map is therefore
 * changed in place.
 */
package cn.lorrilia.platform.bestNewActivity.impl;

import cn.lorrilia.platform.bestNewActivity.BestNewActivityService;
import cn.lorrilia.platform.entity.BestNewActivity;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.mapper.BestNewActivityMapper;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 尊享新活动
 *
 */
@Transactional
@Service("bestNewActivityService")
public class BestNewActivityServiceImpl extends ServiceImpl<BestNewActivityMapper, BestNewActivity> implements BestNewActivityService {

    /**
     * Used only by queryBestNewActivityPage to find the logged-in user.
     */
    @Autowired
    private UserAppService userAppService;
    @Autowired
    private BestNewActivityMapper bestNewActivityMapper;

    public BestNewActivity queryBestNewActivity(BestNewActivity bestNewActivity) {
        return bestNewActivityMapper.queryBestNewActivity(bestNewActivity);
    }

    public List<BestNewActivity> queryBestNewActivityList(BestNewActivity bestNewActivity) {
        return bestNewActivityMapper.queryBestNewActivityList(bestNewActivity);
    }

    public void saveBestNewActivity(BestNewActivity bestNewActivity) {
        bestNewActivityMapper.saveBestNewActivity(bestNewActivity);
    }

    public void updateBestNewActivity(BestNewActivity bestNewActivity) {
        bestNewActivityMapper.updateBestNewActivity(bestNewActivity);
    }

    public void deleteBestNewActivity(BestNewActivity bestNewActivity) {
        bestNewActivityMapper.deleteBestNewActivity(bestNewActivity);
    }

    public List<BestNewActivity> queryBestNewActivityPage(Map map) {
        //已登录时带上当前用户ID
        try {
            // Any exception here, including a null user leading to a NullPointerException, is
            // swallowed, so anonymous callers get the page without a userId key.
            UserApp userApp = userAppService.queryUserAppByToken();
            map.put("userId", userApp.getUserId());
        } catch (Exception e) {
            //未登录
        }

        return bestNewActivityMapper.queryBestNewActivityPage(map);
    }

    /**
     * No user lookup happens here; the map carries userId only if the caller passes the same map
     * that queryBestNewActivityPage already filled.
     */
    public Integer queryBestNewActivityPageCount(Map map) {
        return bestNewActivityMapper.queryBestNewActivityPageCount(map);
    }
}
