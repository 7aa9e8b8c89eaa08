/*
 * Implements FansService as the Spring bean named fansService by passing every call, with its
 * argument unchanged, to the injected FansMapper and returning the mapper's result as it comes,
 * including null. The class-level @Transactional runs each public method in a Spring-managed
 * transaction, so a runtime exception from a write rolls back that call. The class holds no state
 * besides the mapper and the logger, and its methods need no particular call order.
 */
package cn.lorrilia.platform.fans.impl;

import cn.lorrilia.platform.entity.Fans;
import cn.lorrilia.platform.fans.FansService;
import cn.lorrilia.platform.mapper.FansMapper;
import cn.lorrilia.platform.vo.FansConsumVO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * FANS services 实现
 *
 */
@Transactional
@Service("fansService")
public class FansServiceImpl implements FansService {
    private static final Logger logger = LoggerFactory.getLogger(FansServiceImpl.class);
    /**
     * Required by default, so the Spring context fails to start if no FansMapper bean exists, and
     * every method below depends on it.
     */
    @Autowired
    private FansMapper fansMapper;


    @Override
    public Fans queryFans(Fans fans){
        return fansMapper.queryFans(fans);
    }
    
    @Override
    public List<Fans> queryFansList(Fans fans){
        return fansMapper.queryFansList(fans);
    }

    @Override
    public void saveFans(Fans fans){
        fansMapper.saveFans(fans);
    }

    @Override
    public void updateFans(Fans fans){
        fansMapper.updateFans(fans);
    }

    @Override
    public void deleteFans(Fans fans){
        fansMapper.deleteFans(fans);
    }

    @Override
    public List<Fans> queryFansPage(Map map){
        // Returns only the rows for the criteria in the map; the total used for paging comes from
        // the separate queryFansPageCount call.
        return fansMapper.queryFansPage(map);
    }

    @Override
    public Integer queryFansPageCount(Map map){
        return fansMapper.queryFansPageCount(map);
    }

    @Override
    public Integer queryFansNoPageCount(Map map) {
        return fansMapper.queryFansNoPageCount(map);
    }

    @Override
    public void saveFansBatch(List<Fans> fansList) {
        // The whole list goes to the mapper in one call inside this method's transaction, so a
        // runtime failure rolls back the entire batch rather than part of it.
        fansMapper.saveFansBatch(fansList);
    }

    @Override
    public Double sumConsumMoneyByMerchantCode(Map map) {
        return fansMapper.sumConsumMoneyByMerchantCode(map);
    }

    @Override
    public List<Fans> queryNowDateFansList(Map map) {
        return fansMapper.queryNowDateFansList(map);
    }

    @Override
    public List<Fans> queryFansPageManage(Map map) {
        return fansMapper.queryFansPageManage(map);
    }

    @Override
    public Integer queryFansPageCountManage(Map map) {
        return fansMapper.queryFansPageCountManage(map);
    }

    @Override
    public Fans queryLastFansByUserId(String userId) {
        return fansMapper.queryLastFansByUserId(userId);
    }

    @Override
    public List<FansConsumVO> queryFansConsumPage(Map<String, Object> map) {
        return fansMapper.queryFansConsumPage(map);
    }

    @Override
    public List<FansConsumVO> queryFansNoConsumPage(Map<String, Object> map) {
        return fansMapper.queryFansNoConsumPage(map);
    }

    @Override
    public Integer queryFansConsumPageCount(Map<String, Object> map) {
        return fansMapper.queryFansConsumPageCount(map);
    }

    @Override
    public Integer queryFansNoConsumPageCount(Map<String, Object> map) {
        return fansMapper.queryFansNoConsumPageCount(map);
    }

    @Override
    public Double queryFansSumConsumMoney(Map<String, Object> map) {
        return fansMapper.queryFansSumConsumMoney(map);
    }

    @Override
    public Double queryFansSumShareMoney(Map<String, Object> map) {
        return fansMapper.queryFansSumShareMoney(map);
    }

    @Override
    public Double queryFansTodayCount(Fans fans) {
        // The count comes back as a Double, and a null from the mapper is passed through with no
        // default, as in every method of this class.
        return fansMapper.queryFansTodayCount(fans);
    }

    @Override
    public Fans getByLockOrderNumber(String orderNumber) {
        return fansMapper.getByLockOrderNumber(orderNumber);
    }

}
