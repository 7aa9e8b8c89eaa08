/*
 * Does not extend BaseMapper, so each operation on WxBankCode comes only from these declared
 * methods and their SQL, which MyBatis binds by statement name.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.WxBankCode;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface WxBankCodeMapper {

	public WxBankCode queryWxBankCode(WxBankCode wxBankCode);
	public List<WxBankCode> queryWxBankCodeList(WxBankCode wxBankCode);
	public void saveWxBankCode(WxBankCode wxBankCode);
	public void updateWxBankCode(WxBankCode wxBankCode);
	public void deleteWxBankCode(WxBankCode wxBankCode);
	/**
	 * The page query and the count take the same raw map, and the count gives the total that the
	 * page belongs to.
	 */
	public List<WxBankCode> queryWxBankCodePage(Map paramMap);
	public Integer queryWxBankCodePageCount(Map paramMap);
	public void saveWxBankCodeBatch(List<WxBankCode> list);
}
