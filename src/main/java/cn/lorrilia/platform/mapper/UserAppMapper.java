/*
 * Gives the application access to user-app rows (table tb_pluss_user_app) through MyBatis-Plus.
 * Three kinds of method work together here: the CRUD inherited from BaseMapper, queries whose SQL
 * is written in @Select annotations, and declared methods whose SQL MyBatis binds by statement
 * name. Some lookups join related tables, such as user info for the phone number or user level for
 * the rate. Paged queries work in one of two ways: they take a Page or IPage first, which the
 * pagination plugin fills, or they take a parameter map and pair it with a separate Count query.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.dto.MerchSearchDTO;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.leshua.ExpandDto;
import cn.lorrilia.platform.vo.MerchSummaryVO;
import cn.lorrilia.platform.vo.UserExpandVO;
import cn.lorrilia.platform.vo.UserInfoVO;
import cn.lorrilia.platform.vo.UserNumVO;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface UserAppMapper extends BaseMapper<UserApp> {

	/**
	 * The left join keeps the user-app row even when no user-info row matches, in which case phone
	 * is null; if several rows share the userId, MyBatis throws rather than picking one.
	 */
	@Select("SELECT ua.*,ui.phone FROM tb_pluss_user_app ua left join tb_pluss_user_info ui on ua.userId = ui.id WHERE ua.userId = #{userId}")
	UserApp selectInfoJoinByUserId(@Param("userId") Serializable userId);

	@Select("SELECT * FROM tb_pluss_user_app WHERE userId = #{userId}")
	UserApp selectByUserId(@Param("userId") Serializable userId);

	/**
	 * Only promoter rows match, so a merchant code held by any other user type gives null.
	 */
	@Select("SELECT * FROM tb_pluss_user_app WHERE merchantCode = #{merchantCode} AND userType = 'promoter'")
	UserApp selectByMerchantCode(@Param("merchantCode") String merchantCode);

	/**
	 * 查询多个用户
	 * @param userApp
	 * @return
	 */
	default List<UserApp> queryUserAppList(UserApp userApp){
		// With MyBatis-Plus's default field strategy, each non-null field of userApp becomes an
		// equality condition, so an entity with every field null lists the whole table.
		return selectList(new QueryWrapper<>(userApp));
	}

	/**
	 * The pagination plugin runs the count and fills the passed page, and the same object is
	 * returned with its records set.
	 */
	Page<MerchSummaryVO> selectMerchantSummaryPage(Page<MerchSummaryVO> page,
			@Param("condition") MerchSearchDTO condition);

	MerchSummaryVO selectBillCountAndTotalFee(@Param("condition") MerchSearchDTO condition);

	/**
	 * Each map-based list query pairs with a Count method, and the caller passes the same map to
	 * both to get one page and its total.
	 */
	Integer queryUserAppPageCount(Map<String, Object> paramMap);
	List<List<?>> queryUserInfoVOPage(Map<String, Object> paramMap);
	List<UserInfoVO> queryUserInfoVONoPage(Map<String, Object> paramMap);
	Integer queryUserInfoVOPageCount(Map<String, Object> paramMap);
	Integer queryUserInfoVONoPageCount(Map<String, Object> paramMap);
	List<UserExpandVO> queryUserAppNoRealNamePage(Map<String, Object> paramMap);
	Integer queryUserAppNoRealNamePageCount(Map<String, Object> paramMap);
	List<UserExpandVO> queryUserAppRealNamePage(Map<String, Object> paramMap);
	Integer queryUserAppRealNamePageCount(Map<String, Object> paramMap);
	List<UserExpandVO> queryUserAppIsMerchantPage(Map<String, Object> paramMap);
	Integer queryUserAppIsMerchantPageCount(Map<String, Object> paramMap);
	List<UserApp> queryUserAppListByPhone(UserApp userApp);
	List<UserApp> queryUserAppPageByPhone(Map<String, Object> paramMap);
	Integer queryUserAppPageCountByPhone(Map<String, Object> paramMap);
	UserApp queryUserAppByInviteNum(String inviteNum);
	IPage<UserApp> getExPageUserApp(IPage<UserApp> userAppIPage, @Param("expandDto") ExpandDto expandDto, @Param("parentIdList") List<String> parentIdList);
	/**
	 * Constants.WRAPPER is MyBatis-Plus's reserved parameter name, which lets the mapped SQL pull
	 * in the wrapper's conditions while the page drives paging.
	 */
	IPage<UserApp> selectCustomList(IPage<UserApp> page, @Param(Constants.WRAPPER) Wrapper<UserApp> wrapper);
	UserApp queryUserAppJoinById(Long id);
	UserApp queryUserAppJoinByUserId(Long userId);
	/**
	 * 根据 userId 修改userApp信息
	 * @param userApp
	 */
	default void updateUserAppUserId(UserApp userApp) {
		// The row is matched on userId instead of the primary key, so callers can update without
		// knowing id.
		LambdaQueryWrapper<UserApp> uWrapper = new LambdaQueryWrapper<>();
		uWrapper.eq(UserApp::getUserId,userApp.getUserId());
		// Only non-null fields of userApp are written, and every row whose userId equals
		// userApp.getUserId() is updated.
		update(userApp,uWrapper);
	}
	/**
	 * The count and list take the same kind of wrapper, so passing one wrapper to both gives the
	 * total and the rows for the same filter.
	 */
	Integer selectUserAppWithChannelStatusCount(@Param(Constants.WRAPPER) Wrapper<UserApp> wrapper);
	List<UserApp> selectListWithChannelStatus(@Param(Constants.WRAPPER) Wrapper<UserApp> wrapper);
	List<UserApp> getUserAppInfoByParentId(Long userId);

	Page<UserApp> pageData(@Param("page") Page<UserApp> page, @Param("userApp") UserApp userApp);
	/**
	 * Dates are passed as strings, and the mapped SQL decides their format and how they bound the
	 * count.
	 */
	Integer getSubUserCount(@Param("userId")Long userId,@Param("startDate") String startDate,@Param("endDate") String endDate);

	Page<UserInfoVO> queryActPage(@Param("page") Page<UserInfoVO> page, @Param("userInfoVO")UserInfoVO queryEntity);

	int getNotificationMenuId(String name);
	public Integer getParentUserId(Integer id);
	/**
	 * 根据手机号获取唯一用户
	 * @param phone

	 * @return
	 */
	Integer getUserId(String phone);

	/**
	 * This overload is paged and the one below returns a single row; both read conditions from the
	 * wrapper bound under the reserved name.
	 */
	Page<UserApp> selectUserApp(Page<UserApp> page, @Param(Constants.WRAPPER) Wrapper<?> wrapper);

	UserApp selectUserApp(@Param(Constants.WRAPPER) Wrapper<?> wrapper);

	Map<String, Object> getUserAppParentsByUserId(String userId);

	/**
	 * 查询待认证的用户
	 * @return
	 */
	@Select("SELECT * FROM tb_pluss_user_app WHERE `status` = 1 AND userType IN ('promoter', 'agent') AND updateDt < DATE_SUB(CURRENT_TIMESTAMP, INTERVAL 1 HOUR) ORDER BY id DESC LIMIT 200")
	List<UserApp> selectUserInCert();

	/**
	 * 查询平台首页数据
	 * @return
	 */
	Map<String, Object> getPlatformData();

	/**
	 * 获取数据库里面最大的排序
	 * @return
	 */
	Integer getMaxSort();

	/**
	 * 根据角色编码和等级编码获取用户信息和费率信息
	 * @param roleCode
	 * @param levelCode
	 * @return
	 */
	@Select("SELECT ua.*,ul.rate FROM tb_pluss_user_app ua left join tb_pluss_user_level ul on ua.levelCode = ul.levelCode WHERE ua.roleCode = #{roleCode} and ua.levelCode = #{levelCode} limit 1 ")
	UserApp getRoleCodeAndLevelCode(@Param("roleCode") String roleCode, @Param("levelCode") String levelCode);

	/**
	 * 获取用户数量信息
	 * @param userId 用户id
	 * @param date 日期
	 * @return
	 */
	UserNumVO getUserNumInfo(@Param("userId") Long userId,@Param("date") String date,@Param("dateType") Integer dateType);

	/**
	 * Returns every matching row as a list, unlike getUserId, which is declared to return one id
	 * per phone.
	 */
	List<UserApp> getUserInfoByPhone(String phone);
}
