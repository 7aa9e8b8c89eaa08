/*
 * Implements FansConsumReturnService as the Spring bean fansConsumReturnService, handing each call
 * to the injected FansConsumReturnMapper. Most methods return the mapper's result directly, but
 * the five sum methods that take a Map turn a null from the mapper into 0.0, so their callers
 * always get a number. The class-level @Transactional runs each public method in a Spring-managed
 * transaction, so writes roll back on a runtime exception. No state is shared beyond the mapper
 * and the logger.
 */
package cn.lorrilia.platform.fansConsumReturn.impl;

import cn.lorrilia.platform.entity.FansConsumReturn;
import cn.lorrilia.platform.fansConsumReturn.FansConsumReturnService;
import cn.lorrilia.platform.mapper.FansConsumReturnMapper;
import cn.lorrilia.platform.vo.FansInfoCountVO;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * FANS CONSUM RETURN services 实现
 *
 */
@Transactional
@Service("fansConsumReturnService")
public class FansConsumReturnServiceImpl implements FansConsumReturnService {
    private static final Logger logger = LoggerFactory.getLogger(FansConsumReturnServiceImpl.class);
    @Autowired
    private FansConsumReturnMapper fansConsumReturnMapper;


    @Override
    public FansConsumReturn queryFansConsumReturn(FansConsumReturn fansConsumReturn){
        return fansConsumReturnMapper.queryFansConsumReturn(fansConsumReturn);
    }
    
    @Override
    public List<FansConsumReturn> queryFansConsumReturnList(FansConsumReturn fansConsumReturn){
        return fansConsumReturnMapper.queryFansConsumReturnList(fansConsumReturn);
    }

    @Override
    public void saveFansConsumReturn(FansConsumReturn fansConsumReturn){
        fansConsumReturnMapper.saveFansConsumReturn(fansConsumReturn);
    }

    @Override
    public void updateFansConsumReturn(FansConsumReturn fansConsumReturn){
        fansConsumReturnMapper.updateFansConsumReturn(fansConsumReturn);
    }

    @Override
    public void deleteFansConsumReturn(FansConsumReturn fansConsumReturn){
        fansConsumReturnMapper.deleteFansConsumReturn(fansConsumReturn);
    }

    @Override
    public List<FansConsumReturn> queryFansConsumReturnPage(Map map){
        return fansConsumReturnMapper.queryFansConsumReturnPage(map);
    }

    @Override
    public Integer queryFansConsumReturnPageCount(Map map){
        return fansConsumReturnMapper.queryFansConsumReturnPageCount(map);
    }

    @Override
    public void saveFansConsumReturnBatch(List<FansConsumReturn> fansConsumReturnList) {
        // The whole list goes to the mapper in one call inside this method's transaction, so a
        // runtime failure rolls back the entire batch.
        fansConsumReturnMapper.saveFansConsumReturnBatch(fansConsumReturnList);
    }

    @Override
    public FansInfoCountVO sumFansConsumReturnInfo(String merchantCode) {
        // Returns the aggregate object for the merchant code exactly as the mapper gives it; no
        // null default applies here.
        return fansConsumReturnMapper.sumFansConsumReturnInfo(merchantCode);
    }

    @Override
    public Double sumFansAllowCashMoney(Map map) {
        // A null from the mapper becomes 0.0; otherwise the value returned comes from a second
        // mapper call with the same map, so the query runs twice whenever the first call gives a
        // value.
        return fansConsumReturnMapper.sumFansAllowCashMoney(map) == null ? 0.0D : fansConsumReturnMapper.sumFansAllowCashMoney(map);
    }

    @Override
    public Double sumFansNotAllowCashMoney(Map map) {
        return fansConsumReturnMapper.sumFansNotAllowCashMoney(map) == null ? 0.0D :fansConsumReturnMapper.sumFansNotAllowCashMoney(map);
    }

    @Override
    public Double sumNowDayShareMoney(Map map) {
        return fansConsumReturnMapper.sumNowDayShareMoney(map) == null ? 0.0D : fansConsumReturnMapper.sumNowDayShareMoney(map);
    }

    @Override
    public Double sumAllShareMoney(Map map) {
        return fansConsumReturnMapper.sumAllShareMoney(map) == null ? 0.0D : fansConsumReturnMapper.sumAllShareMoney(map);
    }


    @Override
    public Double sumShareMoney() {
        // Unlike the map-taking sums, this and sumNowReturnMoney return the mapper's null
        // unchanged, so callers must check for null before unboxing to a primitive double.
        return fansConsumReturnMapper.sumShareMoney();
    }

    @Override
    public Double sumNowReturnMoney() {
        return fansConsumReturnMapper.sumNowReturnMoney();
    }

    @Override
    public Double sumReturnMoneyByTime(Map map) {
        // Same null-to-0.0 rule as the other map-taking sums: when the first result is not null,
        // the mapper is queried again for the value returned.
        return fansConsumReturnMapper.sumReturnMoneyByTime(map) == null ? 0.0D : fansConsumReturnMapper.sumReturnMoneyByTime(map);
    }


}
