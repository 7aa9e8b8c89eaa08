package cn.lorrilia.platform.ryx;

import cn.lorrilia.platform.entity.RyxAccessResp;

import java.util.List;
import java.util.Map;

/**
 * 瑞银信结算记录拉取：查询商户的历史/当日结算记录并入库。
 */
public interface RyxTransService {

    /**
     * 查询商户历史结算记录
     *
     * @param merInId      瑞银信商户号
     * @param tranDates    开始日期
     * @param transDateEnd 截止日期
     * @return 查询结果
     */
    RyxAccessResp reqHistoryTransRecord(String merInId, String tranDates, String transDateEnd);

    /**
     * 查询商户当日结算记录
     *
     * @param merInId 瑞银信商户号
     * @return 查询结果
     */
    RyxAccessResp reqTodayTransRecord(String merInId);

    /**
     * 分页获取最近未同步结算记录的商户
     *
     * @param lastDate 日期
     * @param page     页码
     * @param size     每页数量
     * @return 商户列表
     */
    List<Map<String, Object>> getNoRecentDayUserPage(String lastDate, int page, int size);

    /**
     * 拉取结算记录
     */
    void pullTransRecord();

    /**
     * 拉取昨日结算记录
     */
    void pullYesterdayTransRecord();
}
