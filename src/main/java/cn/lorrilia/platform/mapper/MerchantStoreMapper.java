/*
 * Data access for MerchantStore. It inherits the generic MyBatis-Plus CRUD methods and adds two
 * default methods, built on QueryWrapper, that run entirely through the inherited selectList and
 * selectOne and so need no SQL of their own. The remaining methods are bound statements that take
 * Map parameters. Paged listings come as a rows method paired with a count method over the same
 * Map. selectPage2 combines a MyBatis-Plus Page with a Wrapper for condition-driven paging.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.vo.StoreInfoVO;
import cn.lorrilia.platform.vo.StoreSignVO;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.toolkit.Constants;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface MerchantStoreMapper extends BaseMapper<MerchantStore> {

    /**
     * 查询列表
     *
     * @param merchantStore
     * @return
     */
    default List<MerchantStore> queryMerchantStoreList(MerchantStore merchantStore) {
        // Under the default MyBatis-Plus field strategy, each non-null field of the example entity
        // becomes an equality condition and null fields are skipped, so an entity with no fields
        // set matches every row.
        QueryWrapper<MerchantStore> qWrapper = new QueryWrapper<>(merchantStore);
        // Higher ids come first; e.g. ids 3, 7, 5 come back as 7, 5, 3.
        qWrapper.orderByDesc("id");
        return this.selectList(qWrapper);
    }

    /**
     * 根据商户号查询
     *
     * @param merchantCode 商户号
     * @return
     */
    default MerchantStore getStoreByMerchantCode(String merchantCode) {
        // An empty wrapper is used because the only condition is the one added next.
        QueryWrapper<MerchantStore> queryWrapper = new QueryWrapper<>();
        // The column is named by the literal string merchantCode, so it has to match the table
        // column exactly.
        queryWrapper.eq("merchantCode", merchantCode);
        // selectOne returns null when no store has the code and throws when several do, so the
        // code must be unique across stores.
        return this.selectOne(queryWrapper);
    }

    /**
     * 查询无起送价门店列表
     *
     * @param merchantStore
     * @return
     */
    List<MerchantStore> queryMerchantNoStoreList(MerchantStore merchantStore);

    /**
     * 分页查询
     *
     * @param params
     * @return
     */
    List<MerchantStore> queryMerchantStorePage(Map<String, String> params);

    /**
     * 分页查询总数
     *
     * @param params
     * @return
     */
    Integer queryMerchantStorePageCount(Map<String, String> params);

    /**
     * 无起送价分页查询总数
     *
     * @param params
     * @return
     */
    Integer queryMerchantStoreNoPageCount(Map<String, String> params);

    /**
     * app商户搜索门店
     *
     * @return
     */
    List<MerchantStore> queryMerchantStorePageApp(Map<String, String> params);

    /**
     * app商户搜索门店数
     *
     * @param params
     * @return
     */
    Integer queryMerchantStorePageCountApp(Map<String, String> params);

    /**
     * 推荐或精选列表
     * @param params
     * @return
     */
    List<List<?>> queryNewStoreListPage(Map<String, Object> params);

    /**
     * 签约门店列表
     * @param params
     * @return
     */
    List<StoreSignVO> queryStoreSignList(Map<String, Object> params);
   /**
    * 修改门店状态
    * @param params
    */
    void disableMerchantStore(Map<String, Object> params);
    /**
     * 修改门店派单类型，一键派单，只有被邀请人用
     * @param params
     */
    void pesUpdateMerchantStore(Map<String, Object> params);

    /**
     * 动态查询
     * @param params
     * @return
     */
    StoreInfoVO selectStatus(Map<String, Object> params);
    /**
     * 营销计划批量设置门店
     * @param params
     */
    void operatMarketMerchantStore(Map<String, Object> params);

    /**
     * 获取收款账户
     * @param id
     * @return
     */
    StoreInfoVO showMerchantStoreReceipt(Integer id);

    /**
     * The wrapper is bound under Constants.WRAPPER, the name MyBatis-Plus uses to expand wrapper
     * conditions in a statement; the Page is typed on MerchantStore while the result is a Page of
     * StoreInfoVO.
     */
    Page<StoreInfoVO> selectPage2(Page<MerchantStore> page,@Param(Constants.WRAPPER) Wrapper<MerchantStore> wrapper);
}
