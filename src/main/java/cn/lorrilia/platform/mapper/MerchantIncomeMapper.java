package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantIncome;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 
 * <br> 
 * <b>功能：</b>商户收入表MapperDao类<br>
 */
@Mapper
public interface MerchantIncomeMapper extends BaseMapper<MerchantIncome> {

	/**
	 * 查询商户收入表信息
	 * @param merchantIncome
	 * @return
	 */
	MerchantIncome queryMerchantIncome(MerchantIncome merchantIncome);

	/**
	 * 查询商户收入表列表
	 * @param merchantIncome
	 * @return
	 */
	List<MerchantIncome> queryMerchantIncomeList(MerchantIncome merchantIncome);

	/**
	 * 保存商户收入表信息
	 * @param merchantIncome
	 */
	void saveMerchantIncome(MerchantIncome merchantIncome);

	/**
	 * 修改商户收入表信息
	 * @param merchantIncome
	 */
	void updateMerchantIncome(MerchantIncome merchantIncome);

	/**
	 * 删除商户收入表信息
	 * @param merchantIncome
	 */
	void deleteMerchantIncome(MerchantIncome merchantIncome);

	/**
	 * 商户收入分页查询
	 * @param map
	 * @return
	 */
	List<MerchantIncome> queryMerchantIncomePage(Map map);

	/**
	 * 商户收入信息分页统计查询
	 * @param map
	 * @return
	 */
	Integer queryMerchantIncomePageCount(Map map);

	/**
	 * 批量插入商家收入表
	 * @param merchantIncomeList
	 */
	void saveMerchantIncomeBatch(List<MerchantIncome> merchantIncomeList);

	/**
	 * 查询商户近五天收入信息
	 * @param merchantIncome
	 * @return
	 */
	List<MerchantIncome> queryLastFiveMerchantIncome(MerchantIncome merchantIncome);

	/**
	 * 根据条件查询商户收入信息
	 * @param map
	 * @return
	 */
	List<MerchantIncome> queryMerchantIncomePageByTime(Map map);

	/**
	 * 查询满足条件的总条数
	 * @param map
	 * @return
	 */
	Integer queryMerchantIncomePageCountByTime(Map map);

	/**
	 * 查询满足条件的商户的总收入 
	 * @param map
	 * @return
	 */
	Double queryMerchantTotalIncomeByTime(Map map);
}
