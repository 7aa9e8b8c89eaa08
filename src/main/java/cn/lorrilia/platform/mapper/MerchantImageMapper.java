package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.MerchantImage;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * 
 * <br> 
 * <b>功能：</b>商户图片MapperDao类<br>
 */
@Mapper
public interface MerchantImageMapper extends BaseMapper<MerchantImage> {

	/**
	 * 查询商户图片表信息
	 * @param merchantImage
	 * @return
	 */
	MerchantImage queryMerchantImage(MerchantImage merchantImage);

	/**
	 * 查询商户图片表列表
	 * @param merchantImage
	 * @return
	 */
	List<MerchantImage> queryMerchantImageList(MerchantImage merchantImage);

	/**
	 * 保存商户图片表信息
	 * @param merchantImage
	 */
	void saveMerchantImage(MerchantImage merchantImage);

	/**
	 * 修改商户图片表信息
	 * @param merchantImage
	 */
	void updateMerchantImage(MerchantImage merchantImage);

	/**
	 * 删除商户图片表信息
	 * @param merchantImage
	 */
	void deleteMerchantImage(MerchantImage merchantImage);

	/**
	 * 商户图片分页查询
	 * @param map
	 * @return
	 */
	List<MerchantImage> queryMerchantImagePage(Map map);

	/**
	 * 商户图片分页统计查询
	 * @param map
	 * @return
	 */
	Integer queryMerchantImagePageCount(Map map);

	/**
	 * 批量插入商家图片表信息
	 * @param merchantImageList
	 */
	void saveMerchantImageBatch(List<MerchantImage> merchantImageList);

	/**
	 * 根据商户编号删除MerchantCode以外的图片
	 * @param merchantImage
	 */
    void deleteMerchantImageByMerchantCode(MerchantImage merchantImage);
}
