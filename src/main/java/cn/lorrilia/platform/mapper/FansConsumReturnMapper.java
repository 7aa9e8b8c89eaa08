/*
 * Declares MyBatis statements for fan consumption-return records and does not extend BaseMapper,
 * so only the operations declared here exist. Queries take either an example entity or a raw
 * parameter Map, and the money totals return boxed Doubles.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.FansConsumReturn;
import cn.lorrilia.platform.vo.FansInfoCountVO;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface FansConsumReturnMapper {

    FansConsumReturn queryFansConsumReturn(FansConsumReturn fansConsumReturn);

    List<FansConsumReturn> queryFansConsumReturnList(FansConsumReturn fansConsumReturn);

    void saveFansConsumReturn(FansConsumReturn fansConsumReturn);

    void updateFansConsumReturn(FansConsumReturn fansConsumReturn);

    void deleteFansConsumReturn(FansConsumReturn fansConsumReturn);

    /**
     * Pairs with queryFansConsumReturnPageCount; passing the same params Map to both keeps the
     * page rows and the reported total consistent.
     */
    List<FansConsumReturn> queryFansConsumReturnPage(Map params);

    Integer queryFansConsumReturnPageCount(Map params);

    void saveFansConsumReturnBatch(List<FansConsumReturn> list);

    FansInfoCountVO sumFansConsumReturnInfo(@Param("merchantCode") String merchantCode);

    Double sumFansAllowCashMoney(Map params);

    Double sumFansNotAllowCashMoney(Map params);

    Double sumNowDayShareMoney(Map params);

    Double sumAllShareMoney(Map params);

    /**
     * Takes no parameters, so any filter is fixed inside the statement; like the other sums it
     * returns a boxed Double that can be null, and unboxing null throws NullPointerException.
     */
    Double sumShareMoney();

    Double sumNowReturnMoney();

    Double sumReturnMoneyByTime(Map params);
}
