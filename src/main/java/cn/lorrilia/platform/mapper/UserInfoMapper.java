/*
 * Gives inherited CRUD for UserInfo plus declared lookups, saves, updates and deletes whose SQL is
 * bound by statement name, including batch insert and phone-based search.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.vo.UserInfoVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface UserInfoMapper extends BaseMapper<UserInfo> {

    UserInfo selectMainUserInfo(Long userId);
    List<UserInfoVO> selectMainUserInfoList(String groupId);

    UserInfo queryUserInfo(UserInfo userInfo);
    List<UserInfo> queryUserInfoList(UserInfo userInfo);
    Integer saveUserInfo(UserInfo userInfo);
    void updateUserInfo(UserInfo userInfo);
    void deleteUserInfo(UserInfo userInfo);
    /**
     * The map-based page queries each pair with a Count query; the caller passes the same map to
     * both.
     */
    List<UserInfo> queryUserInfoPage(Map paramMap);
    List<UserInfoVO> queryUserInfoVOPage(Map paramMap);
    Integer queryUserInfoVOPageCount(Map paramMap);
    Integer queryUserInfoPageCount(Map paramMap);
    /**
     * Inserts the whole list, and the mapped SQL decides how an empty list is handled.
     */
    void saveUserInfoBatch(List<UserInfo> list);
    List<UserInfo> queryUserInfoListLikeByPhone(UserInfo userInfo);
}
