package cn.lorrilia.platform.merchantStore;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.vo.StoreInfoVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

import org.springframework.scheduling.annotation.Async;
import org.springframework.web.multipart.MultipartFile;

/**
 * 商户结算信息
 *
 **/
public interface MerchantStoreService extends IService<MerchantStore> {

	/**
	 * Writes an operation record, then sets the merchant's store status to "2". Returns silently
	 * when the user has no merchant base info.
	 */
	void disableMerchantStore(Long opUserId,Long userId,String remark);

	/**
	 * Counterpart of the user-id disable method: it logs the same way, sets status "1", and
	 * returns early in the same case.
	 */
	void enableMerchantStore(Long opUserId,Long userId,String remark);

	/**查询单条商户结算信息
	 * @param merchantStore
	 * @return MerchantStore
	 */
	MerchantStore queryMerchantStore(MerchantStore merchantStore);
	
	/**查询商户结算信息List列表
	 * @param merchantStore
	 * @return List<MerchantStore>
	 */
	List<MerchantStore> queryMerchantStoreList(MerchantStore merchantStore);

	/**
	 * @param merchantStore
	 * @return List<MerchantStore>
	 */
	List<MerchantStore> queryMerchantNoStoreList(MerchantStore merchantStore);
	
	/**保存商户结算信息
	 * @param merchantStore
	 */
	void saveMerchantStore(MerchantStore merchantStore);
	
	/**修改商户结算信息
	 * @param merchantStore
	 */
	void updateMerchantStore(MerchantStore merchantStore);
	
	/**删除单条商户结算信息
	 * @param merchantStore
	 */
	void deleteMerchantStore(MerchantStore merchantStore);


	/**分页查询返回实体类
	 * @param map
	 * @return List<MerchantStore>
	 */
	List<MerchantStore> queryMerchantStorePage(Map map);

	/**分页查询总数
	 * @param map
	 * @return Integer
	 */
	Integer queryMerchantStorePageCount(Map map);

	/**分页查询查询商户信息
	 * @param map
	 * @return Page<StoreInfoVO>
	 */
	Page<StoreInfoVO>  queryNewStoreListPage(Map<String, Object> map);

	/**禁用启用商户信息
	 * @param params
	 */
	void  disableMerchantStore(Map<String, Object> params);

	/**
	 * @param params
	 */
	void  pesUpdateMerchantStore(Map<String, Object> params);

	/**根据商户和门店id 获取商户结算信息
	 * @param merchantCode
	 * @param storeId
	 * @return MerchantStore
	 */
	MerchantStore getMerchantInfo(String merchantCode, String storeId);

	/**查询门店状态
	 * @param params
	 * @return StoreInfoVO
	 */
	 StoreInfoVO selectStatus(Map<String, Object> params);

	/**操作展业说明
	 * @param params
	 */
	void operatMarketMerchantStore(Map<String, Object> params);

	/**获商户回执
	 * @param userId
	 * @return  StoreInfoVO
	 */
	StoreInfoVO showMerchantStoreReceipt(Integer userId);


	/**异步为尚无通道状态的商户发起进件
	 *
	 */
	@Async
	void manualMerchantIncom();

	/**查询详情
	 * @param id
	 * @return
	 */
	StoreInfoVO selectParticulars(Integer id);
	/**
	 * 分页接口
	 * @param currPage
	 * @param size
	 * @param merchantStore
	 * @param merchantBaseInfo
	 * @param merchantType
	 * @param userId
	 * @return
	 */
	Map<String,Object> queryMerchantStoreByPage(Integer currPage, Integer size, MerchantStore merchantStore,
												MerchantBaseInfo merchantBaseInfo, String merchantType, String userId);

	/**
	 * Returns image records keyed by role: cashDeskWithPerson, handCard, merchantProtocol and
	 * merchantSubProtocol. A key is absent when no image of that type exists.
	 */
	Map<String, Object> getCertInfo(String userId);

	/**
	 * 更新商户通道进件状态并触发D0通道微信认证
	 * @param channelStatus
	 * @param status
	 * @return
	 */
	Result<?> updateChannelStatusAndWxCert(MerchantChannelStatus channelStatus,String status);

    /**
     * Applies updateChannelStatusAndWxCert with status "3" to each merchant id in the first column
     * of the uploaded sheet. A failing row does not stop the others.
     */
    Result<?> exportD0Excel(MultipartFile file);

	/**
	 * The query expects at most one store per merchant code. MyBatis-Plus selectOne throws when
	 * several rows match.
	 */
	MerchantStore getStoreByMerchantCode(String merchantCode);
}
