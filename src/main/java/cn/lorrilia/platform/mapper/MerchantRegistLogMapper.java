package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantRegistLog;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * Plain MyBatis mapper with no BaseMapper, so every method below needs its own mapped statement.
 * The page rows and the page total come from two separate calls on raw Maps.
 */
@Mapper
public interface MerchantRegistLogMapper {

    /**
     * 查询对象
     *
     * @param merchantRegistLog
     * @return
     */
    MerchantRegistLog queryMerchantRegistLog(MerchantRegistLog merchantRegistLog);

    /**
     * 查询列表
     *
     * @param merchantRegistLog
     * @return
     */
    List<MerchantRegistLog> queryMerchantRegistLogList(MerchantRegistLog merchantRegistLog);

    /**
     * 保存
     *
     * @param merchantRegistLog
     */
    void saveMerchantRegistLog(MerchantRegistLog merchantRegistLog);

    /**
     * 更新对象
     *
     * @param merchantRegistLog
     */
    void updateMerchantRegistLog(MerchantRegistLog merchantRegistLog);

    /**
     * 删除对象
     *
     * @param merchantRegistLog
     */
    void deleteMerchantRegistLog(MerchantRegistLog merchantRegistLog);

    /**
     * 分页查询
     *
     * @param params
     * @return
     */
    List<MerchantRegistLog> queryMerchantRegistLogPage(Map params);

    /**
     * 分页查询总数
     *
     * @param params
     * @return
     */
    Integer queryMerchantRegistLogPageCount(Map params);

    /**
     * 批量保存
     *
     * @param merchantRegistLogList 待保存批量
     */
    void saveMerchantRegistLogBatch(List<MerchantRegistLog> merchantRegistLogList);

}
