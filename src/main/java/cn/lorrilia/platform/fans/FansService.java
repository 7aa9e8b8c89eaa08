package cn.lorrilia.platform.fans;

import cn.lorrilia.platform.entity.Fans;
import cn.lorrilia.platform.vo.FansConsumVO;

import java.util.List;
import java.util.Map;

/**
 * FANS services
 *
 */
public interface FansService {

    /**
     * 查询FANS
     *
     * @param fans FANS
     * @return FANS
     */
    Fans queryFans(Fans fans);
    
    /**
     * 查询FANS List
     *
     * @param fans FANS
     * @return FANS List
     */
    List<Fans> queryFansList(Fans fans);

    /**
     * 保存FANS
     *
     * @param fans FANS
     */
    void saveFans(Fans fans);

    /**
     * 更新FANS
     *
     * @param fans FANS
     */
    void updateFans(Fans fans);

    /**
     * 删除FANS
     *
     * @param fans FANS
     */
    void deleteFans(Fans fans);
    /**
     * 查询FANS分页
     *
     * @param map 查询条件
     * @return List
     */
    List<Fans> queryFansPage(Map map);

    /**
     * 查询FANS分页总记录数
     *
     * @param map 查询条件
     * @return 总记录数
     */
    Integer queryFansPageCount(Map map);

    /**
     * Returns the mapper's count for the criteria map unchanged. The implementation adds no
     * default, so a null from the mapper reaches the caller.
     */
    Integer queryFansNoPageCount(Map map);

    /**
     * 批量保存FANS
     * @param fansList
     */
    void saveFansBatch(List<Fans> fansList);

    /**
     * 统计某商户消费金额
     * @param map
     * @return
     */
    Double sumConsumMoneyByMerchantCode(Map<String, Object> map);

    /**
     * 查询今日新增fans
     * @param map
     * @return
     */
    List<Fans> queryNowDateFansList(Map map);

    /**
     * 管理平台查询粉丝列表
     * @param map
     * @return
     */
    List<Fans> queryFansPageManage(Map map);


    /**
     * Total for the admin list. Pass the same criteria map used for queryFansPageManage, or the
     * count and the listed page describe different result sets.
     */
    Integer queryFansPageCountManage(Map map);

    /**
     * 获取用户最后关注的解锁门店粉丝
     * @param userId
     * @return
     */
    Fans queryLastFansByUserId(String userId);

    /**
     * 查询用户及消费列表
     * @param map
     * @return
     */
    List<FansConsumVO> queryFansConsumPage(Map<String, Object> map);

    /**
     * 查询无消费用户
     * @param map
     * @return
     */
    List<FansConsumVO> queryFansNoConsumPage(Map<String, Object> map);

    /**
     * 查询用户消费信息总条数
     * @param map
     * @return
     */
    Integer queryFansConsumPageCount(Map<String, Object> map);

    /**
     * 查询用户无消费列表总条数
     * @param map
     * @return
     */
    Integer queryFansNoConsumPageCount(Map<String, Object> map);

    /**
     * 查询用户总消费
     * @param map
     * @return
     */
    Double queryFansSumConsumMoney(Map<String, Object> map);

    /**
     * 查询用户总分成
     * @param map
     * @return
     */
    Double queryFansSumShareMoney(Map<String, Object> map);

    /**
     * 查询今日注册用户数量
     * @param fans
     * @return
     */
    Double queryFansTodayCount(Fans fans);

    /**
     * 根据订单号查询fans
     * @param orderNumber
     * @return
     */
    Fans getByLockOrderNumber(String orderNumber);

}
