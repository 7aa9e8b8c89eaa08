package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantMenberComsume;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 
 * <br> 
 * <b>功能：</b>商户联盟商家消费表MapperDao类<br>
 */
@Mapper
public interface MerchantMenberComsumeMapper {

	/**
	 * 查询商户联盟商家消费表信息
	 * @param merchantMenberComsume
	 * @return
	 */
	MerchantMenberComsume queryMerchantMenberComsume(MerchantMenberComsume merchantMenberComsume);

	/**
	 * 查询商户联盟商家消费表列表
	 * @param merchantMenberComsume
	 * @return
	 */
	List<MerchantMenberComsume> queryMerchantMenberComsumeList(MerchantMenberComsume merchantMenberComsume);

	/**
	 * 保存商户联盟商家消费表信息
	 * @param merchantMenberComsume
	 */
	void saveMerchantMenberComsume(MerchantMenberComsume merchantMenberComsume);

	/**
	 * 修改商户联盟商家消费表信息
	 * @param merchantMenberComsume
	 */
	void updateMerchantMenberComsume(MerchantMenberComsume merchantMenberComsume);

	/**
	 * 删除商户联盟商家消费表信息
	 * @param merchantMenberComsume
	 */
	void deleteMerchantMenberComsume(MerchantMenberComsume merchantMenberComsume);

	/**
	 * 商户联盟商家消费分页查询
	 * @param map
	 * @return
	 */
	List<MerchantMenberComsume> queryMerchantMenberComsumePage(Map map);

	/**
	 * 商户联盟商家消费分页统计查询
	 * @param map
	 * @return
	 */
	Integer queryMerchantMenberComsumePageCount(Map map);

	/**
	 * 批量插入商户联盟商家消费表信息
	 * @param merchantMenberComsumeList
	 */
	void saveMerchantMenberComsumeBatch(List<MerchantMenberComsume> merchantMenberComsumeList);

	/**
	 * 查询在规定时间分店铺的总消费额
	 * @param map
	 * @return
	 */
	Double queryMerchantMenberComsumeByTime(Map map);
}
