package cn.lorrilia.platform.fansConsumReturn;

import cn.lorrilia.platform.entity.FansConsumReturn;
import cn.lorrilia.platform.vo.FansInfoCountVO;

import java.util.List;
import java.util.Map;

/**
 * FANS CONSUM RETURN services
 *
 */
public interface FansConsumReturnService {

    /**
     * 查询FANS CONSUM RETURN
     *
     * @param fansConsumReturn FANS CONSUM RETURN
     * @return FANS CONSUM RETURN
     */
    FansConsumReturn queryFansConsumReturn(FansConsumReturn fansConsumReturn);
    
    /**
     * 查询FANS CONSUM RETURN List
     *
     * @param fansConsumReturn FANS CONSUM RETURN
     * @return FANS CONSUM RETURN List
     */
    List<FansConsumReturn> queryFansConsumReturnList(FansConsumReturn fansConsumReturn);

    /**
     * 保存FANS CONSUM RETURN
     *
     * @param fansConsumReturn FANS CONSUM RETURN
     */
    void saveFansConsumReturn(FansConsumReturn fansConsumReturn);

    /**
     * 更新FANS CONSUM RETURN
     *
     * @param fansConsumReturn FANS CONSUM RETURN
     */
    void updateFansConsumReturn(FansConsumReturn fansConsumReturn);

    /**
     * 删除FANS CONSUM RETURN
     *
     * @param fansConsumReturn FANS CONSUM RETURN
     */
    void deleteFansConsumReturn(FansConsumReturn fansConsumReturn);
    /**
     * 查询FANS CONSUM RETURN分页
     *
     * @param map 查询条件
     * @return List
     */
    List<FansConsumReturn> queryFansConsumReturnPage(Map map);

    /**
     * 查询FANS CONSUM RETURN分页总记录数
     *
     * @param map 查询条件
     * @return 总记录数
     */
    Integer queryFansConsumReturnPageCount(Map map);

    /**
     * 批量保存粉丝消费返利信息
     * @param fansConsumReturnList
     */
    void saveFansConsumReturnBatch(List<FansConsumReturn> fansConsumReturnList);

    /**
     * 查询某可提现金额
     * @param merchantCode
     * @return
     */
    FansInfoCountVO sumFansConsumReturnInfo(String merchantCode);

    /**
     * 查询用户可提现总金额
     * @param map
     * @return
     */
    Double sumFansAllowCashMoney(Map map);

    /**
     * 查询用户不可提现总金额
     * @param map
     * @return
     */
    Double sumFansNotAllowCashMoney(Map map);

    /**
     * 查询用户当天分成金额
     * @param map
     * @return
     */
    Double sumNowDayShareMoney(Map map);

    /**
     * 查询分成总金额
     * @param map
     * @return
     */
    Double sumAllShareMoney(Map map);

    /**
     * Takes no criteria. The implementation passes this sum through unchanged, so callers must
     * handle null.
     */
    Double sumShareMoney();

    /**
     * Same as sumShareMoney: the implementation gives no 0.0 default.
     */
    Double sumNowReturnMoney();

    /**
     * Unlike the two sums above, the implementation returns 0.0 instead of null. The criteria map
     * goes to the mapper unchanged.
     */
    Double sumReturnMoneyByTime(Map map);

}
