/*
 * MyBatis-Plus mapper for RealFans. It adds an annotated lookup by soleId, a batch insert, a
 * Page-based query filtered by a RealFans example, and two pairs of rows-plus-count methods.
 * Within each pair, the rows method and the count method take the same Map, so one Map passed to
 * both keeps the listed rows and the total in step.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.RealFans;
import cn.lorrilia.platform.vo.RealFansVO;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface RealFansMapper extends BaseMapper<RealFans> {

    /**
     * Returns every row with the given soleId, or an empty list when none has it.
     */
    @Select("SELECT * FROM tb_pluss_real_fans WHERE soleId = #{soleId}")
    List<RealFans> queryBySoleId(@Param("soleId") String soleId);

    /**
     * 分页查询
     *
     * @param params
     * @return
     */
    List<RealFans> queryRealFansPage(Map params);

    /**
     * 分页查询总数
     *
     * @param params
     * @return
     */
    Integer queryRealFansPageCount(Map params);

    /**
     * 批量保存
     *
     * @param realFansList 待保存批量
     */
    void saveRealFansBatch(List<RealFans> realFansList);

    /**
     * Pairs with queryRealFansListManagePageCount; each row is mapped to RealFansVO rather than
     * the entity.
     */
    List<RealFansVO> queryRealFansListManagePage(Map<String, Object> params);

    Integer queryRealFansListManagePageCount(Map<String, Object> params);

    /**
     * The Page and the filter are bound as page and realFans, so filter fields are referenced as
     * realFans.* in the statement.
     */
    Page<RealFans> pageData(@Param("page") Page<RealFans> page, @Param("realFans")RealFans realFans);
}
