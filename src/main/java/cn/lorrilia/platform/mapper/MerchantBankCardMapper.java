package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantBankCard;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 
 * <br> 
 * <b>功能：</b>商户银行卡MapperDao类<br>
 */
@Mapper
public interface MerchantBankCardMapper extends BaseMapper<MerchantBankCard> {

	/**
	 * 查询商户银行卡表信息
	 * @param merchantBankCard
	 * @return
	 */
	MerchantBankCard queryMerchantBankCard(MerchantBankCard merchantBankCard);

	/**
	 * 查询商户银行卡表列表
	 * @param merchantBankCard
	 * @return
	 */
	List<MerchantBankCard> queryMerchantBankCardList(MerchantBankCard merchantBankCard);

	/**
	 * 保存商户银行卡表信息
	 * @param merchantBankCard
	 */
	void saveMerchantBankCard(MerchantBankCard merchantBankCard);

	/**
	 * 修改商户银行卡表信息
	 * @param merchantBankCard
	 */
	void updateMerchantBankCard(MerchantBankCard merchantBankCard);
	
	/**
	 * 修改商户银行卡表信息
	 * @param merchantBankCard
	 */
	void updateMerchantBankCardUserId(MerchantBankCard merchantBankCard);

	/**
	 * 删除商户银行卡表信息
	 * @param merchantBankCard
	 */
	void deleteMerchantBankCard(MerchantBankCard merchantBankCard);

	/**
	 * 商户银行卡分页查询
	 * @param map
	 * @return
	 */
	List<MerchantBankCard> queryMerchantBankCardPage(Map map);

	/**
	 * 商户银行卡分页统计查询
	 * @param map
	 * @return
	 */
	Integer queryMerchantBankCardPageCount(Map map);

	/**
	 * 批量插入商户银行卡表信息
	 * @param merchantBankCardList
	 */
	void saveMerchantBankCardBatch(List<MerchantBankCard> merchantBankCardList);

	/**
	 * 获取店铺结算卡
	 * @param map
	 * @return
	 */
	List<MerchantBankCard> queryMerchantBankCardInfoPage(Map<String, Object> map);

	/**
	 * 获取店铺结算卡条数
	 * @param map
	 * @return
	 */
	Integer queryMerchantBankCardInfoPageCount(Map<String, Object> map);
}
