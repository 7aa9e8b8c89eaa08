/*
 * Declares user-organisation operations without IService: queries by example object, single and
 * batch insert, update, delete, and paging as a list call plus a separate count.
 */
package cn.lorrilia.platform.userOrgan;

import cn.lorrilia.platform.entity.UserOrgan;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 用户机构管理表 服务接口
 * </p>
 */

public interface UserOrganService {

    UserOrgan queryUserOrgan(UserOrgan userOrgan);

    List<UserOrgan> queryUserOrganList(UserOrgan userOrgan);

    void saveUserOrgan(UserOrgan userOrgan);

    void updateUserOrgan(UserOrgan userOrgan);

    void deleteUserOrgan(UserOrgan userOrgan);

    List<UserOrgan> queryUserOrganPage(Map map);

    Integer queryUserOrganPageCount(Map map);

    void saveUserOrganBatch(List<UserOrgan> userOrganList);

}
