package cn.lorrilia.platform.user;

import cn.lorrilia.platform.entity.UserPushId;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * 用户推送ID 服务类：用户与移动端个推 clientId（cid）一一对应。
 * </p>
 */
public interface UserPushIdService extends IService<UserPushId> {

    /**
     * 绑定用户与移动端 cid
     *
     * @param userId 用户ID
     * @param cid    个推 clientId
     */
    void setCid(Long userId, String cid);

    /**
     * 绑定当前 App 用户与移动端 cid
     *
     * @param cid 个推 clientId
     */
    void apiSetCid(String cid);

    /**
     * 获取用户们绑定的个推 cid
     *
     * @param userIds 用户ID
     * @return cid 列表，未绑定的用户不出现在列表中
     */
    default List<String> getGetuiCidListByUserIds(Long... userIds) {
        List<String> cidList = new ArrayList<>();
        if (userIds == null || userIds.length == 0) {
            return cidList;
        }
        LambdaQueryWrapper<UserPushId> qWrapper = Wrappers.lambdaQuery();
        qWrapper.in(UserPushId::getUserId, Arrays.asList(userIds));
        for (UserPushId pushId : this.list(qWrapper)) {
            cidList.add(pushId.getGetuiClientId());
        }
        return cidList;
    }
}
