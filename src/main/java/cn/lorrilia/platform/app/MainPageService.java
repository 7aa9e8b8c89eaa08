package cn.lorrilia.platform.app;

import java.util.Map;

/**
 * 获取首页信息
 */
public interface MainPageService {
    /**
     * 获取供应商首页的推广数据
     * 推广费，累计交易，新进商户
     * @param userId
     * @return
     */
    Map<String, Object> getSpreadData(String userId);

    /**
     * 获取首页数据
     * @param userId
     * @return
     */
    Map<String, Object> getHomeData(String userId);
}
