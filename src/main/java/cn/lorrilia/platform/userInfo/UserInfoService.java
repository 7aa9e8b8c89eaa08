package cn.lorrilia.platform.userInfo;

import cn.lorrilia.platform.dto.ChangePwdDTO;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.UserInfoMapper;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * 用户
 **/
public interface UserInfoService extends IService<UserInfo> {

    /**
     * 根据用户id 获取用户主体信息
     * @param userId
     * @return
     */
    UserInfo getMainUserInfo(Long userId);

    /**
     * 注册
     *
     * @param userInfo
     * @throws MsgException
     */
    void register(UserInfo userInfo);

    /**
     * 找回密码
     *
     * @param userInfo
     * @throws MsgException
     */
    void forgetPwd(UserInfo userInfo);

    /**
     * 保存支付密码
     *
     * @param userInfo
     * @throws MsgException
     */
    void savePayPassword(UserInfo userInfo);

    /**
     * API 校验支付密码
     *
     * @param payPassword
     * @throws MsgException
     */
    void apiVerifyPayPassword(String payPassword);

    /**
     * 校验 支付密码
     *
     * @param payPassword
     * @throws MsgException
     */
    void verifyPayPassword(Long merchantId, String payPassword);

    /**
     * 绑定 邀请码
     *
     * @param inviteNo
     * @throws MsgException
     */
    void bindInviteCode(String inviteNo);

    /**
     * 查询单个用户
     *
     * @param userInfo
     * @return
     */
    default UserInfo queryUserInfo(UserInfo userInfo) {
        // These defaults cast the base mapper to UserInfoMapper. An implementation backed by any
        // other mapper fails with ClassCastException.
        return ((UserInfoMapper) getBaseMapper()).queryUserInfo(userInfo);
    }

    /**
     * 查询用户列表
     *
     * @param userInfo
     * @return
     */
    default List<UserInfo> queryUserInfoList(UserInfo userInfo) {
        // Which userInfo fields act as filters is decided by the mapper query.
        return ((UserInfoMapper) getBaseMapper()).queryUserInfoList(userInfo);
    }


    /**
     * 保存用户信息
     *
     * @param userInfo
     * @return
     */
    default Integer saveUserInfo(UserInfo userInfo) {
        // Returns the mapper's Integer result unchanged.
        return ((UserInfoMapper) getBaseMapper()).saveUserInfo(userInfo);
    }

    /**
     * 修改用户信息
     *
     * @param userInfo
     */
    default void updateUserInfo(UserInfo userInfo) {
        ((UserInfoMapper) getBaseMapper()).updateUserInfo(userInfo);
    }


    /**
     * 删除用户信息
     *
     * @param userInfo
     */
    default void deleteUserInfo(UserInfo userInfo) {
        ((UserInfoMapper) getBaseMapper()).deleteUserInfo(userInfo);
    }

    /**
     * 分页查询用户
     * @param param
     * @return
     */
    default List<UserInfo> queryUserInfoPage(Map<String,Object> param) {
        // Takes the same parameter map as queryUserInfoPageCount. Pass one map to both so the page
        // and the total describe the same filter.
        return ((UserInfoMapper) getBaseMapper()).queryUserInfoPage(param);
    }

    /**
     * 分页查询用户数量
     * @param param
     * @return
     */
    default Integer queryUserInfoPageCount(Map<String,Object> param) {
        // Counts all rows matching the filter, not just the current page.
        return ((UserInfoMapper) getBaseMapper()).queryUserInfoPageCount(param);
    }

    /**
     * 提现手机号变更
     * @param dto
     * @return
     * @throws MsgException
     */
    void changePhone(ChangePwdDTO dto) throws MsgException;

    /**
     * 用户登录
     *
     * @param loginName
     * @param password
     * @return
     * @throws MsgException
     */
    Map<String, Object> login(String loginName, String password);

    /**
     * 修改代理用户费率
     * @param userId
     * @param stagesRate
     */
    void changeRate(String userId, Integer stagesRate);

    /**
     * api修改代理用户费率
     * @param userId
     * @param stagesRate
     */
    void apiChangeRate(String userId, Integer stagesRate);

    /**
     * 获取用户以及商户基本信息
     * @return
     */
    JSONObject getUserMerchantBaseInfo();

    /**
     * APP 认证 并保存人脸信息
     */
    void appVerifyFaceCert();

    /**
     * 校验人脸信息
     * @param verifyCertId
     */
    void verifyFaceCert(Long verifyCertId);

    /**
     * 支付成功推送
     * @param merchantOrder
     */
    void sendPayWxTemplateMessage(MerchantOrder merchantOrder);

    /**
     * 根据手机号获取用户信息
     */
    UserInfo getUserInfoByLoginName(String phone);
}
