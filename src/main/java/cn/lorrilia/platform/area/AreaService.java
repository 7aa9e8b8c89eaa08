/*
 * Contract for area records: lookups that return LeshuaArea views, create, update, delete and
 * batch insert of Area, plus map-driven paging with a separate total count.
 */
package cn.lorrilia.platform.area;

import cn.lorrilia.platform.entity.Area;
import cn.lorrilia.platform.leshua.LeshuaArea;

import java.util.List;
import java.util.Map;

public interface AreaService {

	LeshuaArea queryArea(Area area);
	
	List<LeshuaArea> queryAreaList(Area area);
	
	void saveArea(Area area);
	
	void updateArea(Area area);
	
	void deleteArea(Area area);
	
	List<LeshuaArea> queryAreaPage(Map map);
	
	Integer queryAreaPageCount(Map map);
	
	void saveAreaBatch(List<Area> list);
	
}
