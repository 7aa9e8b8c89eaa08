/*
 * Does not extend BaseMapper, so each operation on WxCityInfo comes only from these declared
 * methods and their SQL, which MyBatis binds by statement name.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.WxCityInfo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface WxCityInfoMapper {

	public WxCityInfo queryWxCityInfo(WxCityInfo wxCityInfo);
	public List<WxCityInfo> queryWxCityInfoList(WxCityInfo wxCityInfo);
	public void saveWxCityInfo(WxCityInfo wxCityInfo);
	public void updateWxCityInfo(WxCityInfo wxCityInfo);
	public void deleteWxCityInfo(WxCityInfo wxCityInfo);
	/**
	 * The page query and the count take the same raw map, and the count gives the total that the
	 * page belongs to.
	 */
	public List<WxCityInfo> queryWxCityInfoPage(Map paramMap);
	public Integer queryWxCityInfoPageCount(Map paramMap);
	public void saveWxCityInfoBatch(List<WxCityInfo> list);
}
