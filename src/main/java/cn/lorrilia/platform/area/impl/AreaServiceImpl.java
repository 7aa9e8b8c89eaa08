/*
 * Implements the area service by passing every call straight to AreaMapper, with no checks or
 * conversions of its own.
 */
package cn.lorrilia.platform.area.impl;

import cn.lorrilia.platform.area.AreaService;
import cn.lorrilia.platform.entity.Area;
import cn.lorrilia.platform.leshua.LeshuaArea;
import cn.lorrilia.platform.mapper.AreaMapper;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Transactional
@Service("areaService")
public class AreaServiceImpl implements AreaService{

	private static final Logger logger = LoggerFactory.getLogger(AreaServiceImpl.class);
	
	@Autowired
	private AreaMapper areaMapper;

	@Override
	public LeshuaArea queryArea(Area area) {
		return areaMapper.queryArea(area);
	}

	@Override
	public List<LeshuaArea> queryAreaList(Area area) {
		return areaMapper.queryAreaList(area);
	}

	@Override
	public void saveArea(Area area) {
		areaMapper.saveArea(area);
	}

	@Override
	public void updateArea(Area area) {
		areaMapper.updateArea(area);
	}

	@Override
	public void deleteArea(Area area) {
		areaMapper.deleteArea(area);
	}

	@Override
	public List<LeshuaArea> queryAreaPage(Map map) {
		// This method and queryAreaPageCount both take a raw Map whose keys are read by the mapper
		// SQL; keys are not checked here and reach the query as given.
		return areaMapper.queryAreaPage(map);
	}

	@Override
	public Integer queryAreaPageCount(Map map) {
		return areaMapper.queryAreaPageCount(map);
	}

	@Override
	public void saveAreaBatch(List<Area> list) {
		areaMapper.saveAreaBatch(list);
	}


	
}
