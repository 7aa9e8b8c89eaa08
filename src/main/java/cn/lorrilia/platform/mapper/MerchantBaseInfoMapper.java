/*
 * Reads and writes merchant base info rows in tb_pluss_merchant_base_info. Simple lookups use
 * annotated SQL. The older query, save, update and delete names are default methods that delegate
 * to the inherited MyBatis-Plus CRUD. The remaining statements take Map, DTO or entity conditions
 * and are addressed by method name. Paged methods take a Page argument that the pagination plugin
 * fills with rows and a total. The @Param names such as page, dto and userApp are the names the
 * statements use.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.dto.MercActiveDataDTO;
import cn.lorrilia.platform.dto.MercOrderDataDTO;
import cn.lorrilia.platform.dto.MercTradeDataDTO;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.vo.MerchantBaseNewVO;
import cn.lorrilia.platform.vo.StoreInfoVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 
 * <br> 
 * <b>功能：</b>商户基础信息MapperDao类<br>
 */
@Mapper
public interface MerchantBaseInfoMapper extends BaseMapper<MerchantBaseInfo> {

    /**
     * Returns at most one row per merchantCode. More than one match makes MyBatis throw, and no
     * match gives null.
     */
    @Select("SELECT * FROM tb_pluss_merchant_base_info WHERE merchantCode = #{merchantCode}")
    MerchantBaseInfo queryByMerchantCode(@Param("merchantCode") String merchantCode);

    /**
     * Taking a Serializable lets callers pass either a numeric or a string user id. Every merchant
     * row with that userId is returned.
     */
    @Select("SELECT * FROM tb_pluss_merchant_base_info WHERE userId = #{userId}")
    List<MerchantBaseInfo> selectListByUserId(@Param("userId") Serializable userId);
    /**
	 * 查询商户基础信息表信息
	 * @param merchantBaseInfo
	 * @return
	 */
    default MerchantBaseInfo queryMerchantBaseInfo(MerchantBaseInfo merchantBaseInfo) {
        // Builds the WHERE clause from the example entity. By default each non-null field becomes
        // an equality condition, so an entity with only merchantCode set filters on that field
        // alone. selectOne expects at most one match.
        return selectOne(new QueryWrapper<>(merchantBaseInfo));
    }

    /**
	 * 查询商户基础信息表列表
	 * @param merchantBaseInfo
	 * @return
	 */
    default List<MerchantBaseInfo> queryMerchantBaseInfoList(MerchantBaseInfo merchantBaseInfo) {
        // Uses the same entity-as-example filtering as queryMerchantBaseInfo but returns every
        // match. An entity with no fields set therefore matches all rows.
        return selectList(new QueryWrapper<>(merchantBaseInfo));
    }

    /**
	 * 保存商户基础信息表信息
	 * @param merchantBaseInfo
	 */
    default void saveMerchantBaseInfo(MerchantBaseInfo merchantBaseInfo) {
        // Delegates to the inherited insert of the whole entity.
        insert(merchantBaseInfo);
    }

    /**
	 * 修改商户基础信息表信息
	 * @param merchantBaseInfo
	 */
    default void updateMerchantBaseInfo(MerchantBaseInfo merchantBaseInfo) {
        // Updates the row whose id equals the entity's id. By default, null fields are left
        // unchanged rather than written as NULL.
        updateById(merchantBaseInfo);
    }

    /**
	 * 删除商户基础信息表信息
	 * @param merchantBaseInfo
	 */
    default void deleteMerchantBaseInfo(MerchantBaseInfo merchantBaseInfo) {
        // Only the id chooses the row to delete; the argument's other fields play no part.
        deleteById(merchantBaseInfo.getId());
    }

    /**
	 * 商户基础信息分页查询
	 * @param map
	 * @return
	 */
	List<MerchantBaseInfo> queryMerchantBaseInfoPage(Map map);

	/**
	 * 商户基础信息分页统计查询
	 * @param map
	 * @return
	 */
	Integer queryMerchantBaseInfoPageCount(Map map);

    /**
     * 商户注册分页统计查询
     * @param map
     * @return
     */
	Integer queryMerchantBaseInfoPageCountBySignDt(Map map);

    /**
     * 运营后台 -商户管理-入驻审核
     * @param params
     * @return
     */
    List<MerchantBaseNewVO> queryMerchantBaseNewPage(Map<String, Object> params);

    /**
     * 运营后台 -商户管理-入驻审核
     * @param params
     * @return
     */
    Integer queryMerchantBaseNewPageCount(Map<String, Object> params);

    /**
     * 商户待审核总数
     * @param params
     * @return
     */
    Integer queryMerchantNoBaseNewPageCount(Map<String, Object> params);

    /**
     *运营后台 --会员管理 --会员详情 --查看推广商 数量
     * @param map
     * @return
     */
	Integer queryMerchantFansCount(Map map);

    /**
     * 今日新增粉丝
     * @param map
     * @return
     */
    Integer queryTodayFanCount(Map<String, Object> map);

    /**
     * 根据用户id查询该用户的直推商户
     *
     * @param userId 用户id
     * @return
     */
    List<MerchantBaseInfo> queryMerchantListByUserId(@Param("userId") String userId);

    /**
     * 查询详情
     *
     * @param id id
     * @return
     */
    StoreInfoVO selectParticulars(Integer id);

    /**
     * 审核记录
     * @param maps
     * @return
     */
    List<MerchantBaseNewVO> queryMerchantNoBaseNewPage(Map<String, Object> maps);

    /**
     * 已入驻商户count
     * @param page
     * @param userApp
     * @return
     */
    Page<MerchantBaseInfo> pageJoinData(@Param("page") Page<MerchantBaseInfo> page,@Param("userApp") UserApp userApp);

    /**
     * 获取需要查询的数据
     * @param page
     * @param dto
     * @return
     */
    Page<MercOrderDataDTO> pageData(@Param("page") Page<MercOrderDataDTO> page, @Param("dto") MercOrderDataDTO dto);

    /**
     * 获取历史交易数据
     * @param page
     * @param dto
     * @return
     */
    Page<MercTradeDataDTO> pageTradeData(@Param("page")Page<MercTradeDataDTO> page,@Param("dto") MercTradeDataDTO dto);

    /**
     * The statement refers to the arguments as userId and merchantCodeList.
     */
    List<MercTradeDataDTO> listMercData(@Param("userId") Long userId,@Param("merchantCodeList") List<String> merchantCodeList);

    /**
     * Paged like pageTradeData: the Page receives rows and total, and the filter is read from dto.
     */
    Page<MercTradeDataDTO> pageTradeDataHistory(@Param("page") Page<MercTradeDataDTO> page,@Param("dto") MercTradeDataDTO dto);

    /**
     * The filter fields are read from dto, and the passed Page is filled with the matching rows
     * and total.
     */
    Page<MercActiveDataDTO> pageActiveData(@Param("page") Page<MercActiveDataDTO> page,@Param("dto") MercActiveDataDTO dto);

    /**
     * Selects strings for the given areaList and roleCode, which the statement uses under those
     * names.
     */
    List<String> getAreaAndRoleList(@Param("areaList") List<String> areaList, @Param("roleCode") String roleCode);

    /**
     * The join pairs each merchant with its app user of type promoter. The WHERE on ua.parentId
     * discards merchants with no such match, so the result holds only the codes of merchants whose
     * promoter row has parentId equal to userId.
     */
    @Select("SELECT mbi.merchantCode FROM tb_pluss_merchant_base_info mbi LEFT JOIN tb_pluss_user_app ua ON mbi.merchantCode = ua.merchantCode AND ua.userType = 'promoter' WHERE ua.parentId = #{userId}")
    List<String> queryNextMercCodeByUserId(Serializable userId);
}
