/*
 * Implements the activity recommendation service as a Spring bean named activityRecommendService.
 * Every method passes its argument unchanged to the ActivityRecommendMapper method of the same
 * name and returns that result as is. Nothing sits between caller and mapper, so nulls, empty
 * lists and failures behave exactly as the mapper handles them.
 */
package cn.lorrilia.platform.activityRecommend.impl;

import cn.lorrilia.platform.activityRecommend.ActivityRecommendService;
import cn.lorrilia.platform.entity.ActivityRecommend;
import cn.lorrilia.platform.mapper.ActivityRecommendMapper;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 *
 * 活动推荐service
 */

@Service("activityRecommendService")
public class ActivityRecommendServiceImpl implements ActivityRecommendService {

	private static final Logger logger = LoggerFactory.getLogger(ActivityRecommendServiceImpl.class);

	@Autowired
	private ActivityRecommendMapper activityRecommendMapper;

	@Override
	public ActivityRecommend queryActivityRecommend(ActivityRecommend param) {
		return activityRecommendMapper.queryActivityRecommend(param);
	}

	@Override
	public List<ActivityRecommend> queryActivityRecommendList(ActivityRecommend param) {
		return activityRecommendMapper.queryActivityRecommendList(param);
	}

	@Override
	public void saveActivityRecommend(ActivityRecommend param) {
		activityRecommendMapper.saveActivityRecommend(param);
	}

	@Override
	public void updateActivityRecommend(ActivityRecommend param) {
		activityRecommendMapper.updateActivityRecommend(param);
	}

	@Override
	public void deleteActivityRecommend(ActivityRecommend param) {
		activityRecommendMapper.deleteActivityRecommend(param);
	}

	/**
	 * The page query and its count take the same untyped map, so callers must pass the same
	 * filters to both for the total to match the rows returned.
	 */
	@Override
	public  List<ActivityRecommend> queryActivityRecommendPage(Map map) {
		return activityRecommendMapper.queryActivityRecommendPage(map);
	}

	@Override
	public Integer queryActivityRecommendPageCount(Map map) {
		return activityRecommendMapper.queryActivityRecommendPageCount(map);
	}

	@Override
	public void saveActivityRecommendBatch(List<ActivityRecommend> activityRecommendList) {
		activityRecommendMapper.saveActivityRecommendBatch(activityRecommendList);
	}
}
