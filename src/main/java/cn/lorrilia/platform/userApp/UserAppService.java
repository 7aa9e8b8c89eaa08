/*
 * Declares the user account service over UserApp rows, inheriting MyBatis-Plus IService CRUD and
 * adding query helpers plus abstract business operations. Most default methods cast
 * getBaseMapper() to UserAppMapper and forward their argument unchanged, so they depend on the
 * implementation being built on UserAppMapper; any other mapper makes the cast throw
 * ClassCastException. Several listing queries have a companion count method taking the same params
 * map, so a caller building one page and its total passes the same map to both. Token, staff,
 * merchant, audit and order operations are left abstract.
 */
package cn.lorrilia.platform.userApp;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.dto.MerchSearchDTO;
import cn.lorrilia.platform.dto.StaffDTO;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.enums.UserRoleEnum;
import cn.lorrilia.platform.leshua.ExpandDto;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.vo.MerchSummaryVO;
import cn.lorrilia.platform.vo.UserExpandVO;
import cn.lorrilia.platform.vo.UserInfoVO;
import cn.lorrilia.platform.vo.UserNumVO;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * <p>
 * 实时用户表 服务类
 * </p>
 *
 */
public interface UserAppService extends IService<UserApp> {

    Map<String, Object> getUserByUid(String uid);

    /**
     * Takes an untyped Wrapper<Object> rather than Wrapper<UserApp>, so the conditions get no
     * entity type checking before the mapper's selectUserApp receives them.
     */
    default UserApp appGetOne(Wrapper<Object> query) {
        return ((UserAppMapper) getBaseMapper()).selectUserApp( query);
    }

    default UserApp queryUserApp(UserApp userApp) {
        // The raw QueryWrapper built from the entity turns its non-null fields into equality
        // conditions; selectOne expects at most one row, so a probe matching several rows makes
        // MyBatis-Plus throw instead of picking one, and the cast is needed because the raw
        // wrapper loses the result type.
        return (UserApp) getBaseMapper().selectOne(new QueryWrapper(userApp));
    }

    default List<UserApp> queryUserAppList(UserApp userApp) {
        return ((UserAppMapper) getBaseMapper()).queryUserAppList(userApp);
    }

    /**
     * Returns nothing, so the caller cannot learn here how many rows the mapper changed.
     */
    default void updateUserAppUserId(UserApp userApp) {
        ((UserAppMapper) getBaseMapper()).updateUserAppUserId(userApp);
    }

    /**
     * Returns the mapper's count as a boxed Integer, which callers unboxing it must allow to be
     * null.
     */
    default Integer queryUserAppPageCount(Map<String, Object> params) {
        return ((UserAppMapper) getBaseMapper()).queryUserAppPageCount(params);
    }

    Page<UserInfoVO> queryUserInfoVOPage(Map<String, Object> params);

    /**
     * 未实名用户
     *
     * @param params params
     * @return data
     */
    default List<UserExpandVO> queryUserAppNoRealNamePage(Map<String, Object> params) {
        return ((UserAppMapper) getBaseMapper()).queryUserAppNoRealNamePage(params);
    }

    /**
     * 未实名用户 count
     *
     * @param params params
     * @return data
     */
    default Integer queryUserAppNoRealNamePageCount(Map<String, Object> params) {
        return ((UserAppMapper) getBaseMapper()).queryUserAppNoRealNamePageCount(params);
    }

    /**
     * 已实名用户
     *
     * @param params params
     * @return data
     */
    default List<UserExpandVO> queryUserAppRealNamePage(Map<String, Object> params) {
        return ((UserAppMapper) getBaseMapper()).queryUserAppRealNamePage(params);
    }

    /**
     * 已实名用户 count
     *
     * @param params params
     * @return data
     */
    default Integer queryUserAppRealNamePageCount(Map<String, Object> params) {
        return ((UserAppMapper) getBaseMapper()).queryUserAppRealNamePageCount(params);
    }

    /**
     * 所有商家
     *
     * @param params params
     * @return data
     */
    default List<UserExpandVO> queryUserAppIsMerchantPage(Map<String, Object> params) {
        return ((UserAppMapper) getBaseMapper()).queryUserAppIsMerchantPage(params);
    }

    /**
     * 所有商家 count
     *
     * @param params params
     * @return data
     */
    default Integer queryUserAppIsMerchantPageCount(Map<String, Object> params) {
        return ((UserAppMapper) getBaseMapper()).queryUserAppIsMerchantPageCount(params);
    }


    /**
     * Staff changes report their outcome through a Result wrapping a map rather than through the
     * return type alone.
     */
    Result<Map<String, Object>> saveStaff(StaffDTO staffDTO);

    Result<Map<String, Object>> deleteStaff(Long id);

    UserApp queryUserAppByToken();

    Map<String, Object> expandMerchantList(ExpandDto expandDto);


    /**
     * 根据条件搜索用户
     */
    default List<UserApp> queryUserAppListByPhone(UserApp userApp) {
        return ((UserAppMapper) getBaseMapper()).queryUserAppListByPhone(userApp);
    }

    /**
     * 根据手机号分页查询
     */
    default List<UserApp> queryUserAppPageByPhone(Map<String, Object> params) {
        return ((UserAppMapper) getBaseMapper()).queryUserAppPageByPhone(params);
    }

    /**
     * 根据手机号分页查询
     */
    default Integer queryUserAppPageCountByPhone(Map<String, Object> params) {
        return ((UserAppMapper) getBaseMapper()).queryUserAppPageCountByPhone(params);
    }


    /**
     * Accepts any Serializable key and passes it to the mapper unchanged, so the key's type is
     * only checked by the mapper's query.
     */
    default UserApp getUserAppByUserId(Serializable id) {
        return ((UserAppMapper) getBaseMapper()).selectByUserId(id);
    }

    /**
     * Takes the same kind of key as getUserAppByUserId but goes through the mapper's joined query,
     * so the returned UserApp can carry data from other tables.
     */
    default UserApp selectInfoJoinByUserId(Serializable id) {
        return ((UserAppMapper) getBaseMapper()).selectInfoJoinByUserId(id);
    }

    Map<String, Object> queryAllMerchantFee(String userId, String merchId);

    /**
     * 查询代理商(邀请码)
     *
     * @param inviteNum 邀请码
     * @return data
     */
    default UserApp queryUserAppByInviteNum(String inviteNum) {
        return ((UserAppMapper) getBaseMapper()).queryUserAppByInviteNum(inviteNum);
    }

    Map<String, Object> getMerchantListByCondition(ExpandDto expandDto);

    Map<String, Object> getMerchantListByConditionV2(Page<MerchSummaryVO> page, MerchSearchDTO merchSearchDTO);

    /**
     * 用户聚合查询
     */
    default UserApp queryUserAppJoinById(Long aLong) {
        return ((UserAppMapper) getBaseMapper()).queryUserAppJoinById(aLong);
    }

    void merchantAudit(JSONObject parse, String type);

    void merchantAuditReq();

    void editMerchantAudit(String s);

    UserApp queryUserBaseInfoByToken();

    default UserApp queryUserAppJoinByUserId(Long userId) {
        return ((UserAppMapper) getBaseMapper()).queryUserAppJoinByUserId(userId);
    }

    void appSaveStaffInfo(UserApp allStaffs);

    /**
     * Counts rows for a caller-built typed wrapper, unlike the params-map count queries above.
     */
    Integer getUserAppWithChannelStatus(QueryWrapper<UserApp> query);

    Map<String, Object> agentStaffShareInfo();

    Page<UserApp> pageJoinData(Page<UserApp> page, UserApp userApp);


    List<String> storeMemberList(String storeId);

    /**
     * Takes the user ID as aLong and both month and type as strings, so their formats are set by
     * the implementation, not by this signature.
     */
    Integer getSubUserCount(Long aLong, String month, String type);

    Page<UserInfoVO> queryActPage(Page<UserInfoVO> page, UserInfoVO userInfoVO);

    Integer getParentUserId(Integer userId);


    Integer getUserId(String merchantNo);

    Map<String, Object> getStaffPage(Integer pageNum, Integer pageSize, UserInfoVO userInfoVO);

    Map<String, Object> getLevelUpOrder(UserApp userApp, String wxPayType);

    Map<String, Object> getLevelUpOrderV2Info(UserApp userApp, String tempOrderNo);

    Map<String, Object> getLevelUpOrderV2(UserApp userApp, String payType, String linkId);

    /**
     * One overload starts from an existing UserApp, the other from a userId and merchantNo pair;
     * both return a UserApp.
     */
    UserApp getBossUserApp(UserApp byId);

    UserApp getBossUserApp(Integer userId, String merchantNo);

    Page<UserApp> appPageStaff(UserApp userApp);

    void userCert(String userName, Integer authenticationStatus, String userId);

    Map<String, Object> getPlatformData();

    Integer getMaxSort();

    UserNumVO getUserNumInfo(Long userId, String date, Integer isSelf);

    /**
     * Needs the token, the request and a role, while checkApiToken takes no arguments, so the
     * token it checks is never passed in by its caller.
     */
    UserApp checkWapToken(String token, HttpServletRequest request, UserRoleEnum roleEnum);

    UserApp getUserAppByInviteNum(String inviteNum, UserRoleEnum roleEnum);

    void bstSaveAgent(Map<String, Object> result);

    /**
     * UserVoiceServiceImpl calls this before each voice settings read or write and takes the user
     * ID from the UserApp it returns.
     */
    UserApp checkApiToken();

    /**
     * app|集团 根据手机号搜索用户
     * @param phone phone
     * @param currApp currApp
     * @return data
     */
    UserApp getUserAppByPhone(String phone, UserApp currApp);
}
