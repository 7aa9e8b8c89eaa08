/*
 * Backs the merchant store service on MyBatis-Plus, with most queries delegated to
 * MerchantStoreMapper (baseMapper) or to the base-info and channel-status mappers. Enabling or
 * disabling a merchant first saves an OperationRecord and then calls the map-based
 * disableMerchantStore with status "1" or "2". Paged listing builds a filter map and reads back
 * the mapper's two result sets, rows and total, as a Page. For the D0 spreadsheet import,
 * exportD0Excel locks each merchant's channel status and calls updateChannelStatusAndWxCert
 * through the bean's own proxy. That method updates the status, finds the latest apply order and
 * sends push messages, saved notices and possibly an SMS.
 */
package cn.lorrilia.platform.merchantStore.impl;

import cn.lorrilia.platform.SubMerchantApplyOrderService;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.channel.MerchantAuditService;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.OperationRecord;
import cn.lorrilia.platform.entity.SubMerchantApplyOrder;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantBaseInfoMapper;
import cn.lorrilia.platform.mapper.MerchantChannelStatusMapper;
import cn.lorrilia.platform.mapper.MerchantStoreMapper;
import cn.lorrilia.platform.mapper.NoticeMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantImage.MerchantImageService;
import cn.lorrilia.platform.merchantStore.MerchantStoreService;
import cn.lorrilia.platform.operationRecord.OperationRecordService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.ExcelUtil;
import cn.lorrilia.platform.util.SendMsgUtil;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.StoreInfoVO;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * @description 商户结算信息
 *
 **/
@Service("merchantStoreService")
public class MerchantStoreServiceImpl extends ServiceImpl<MerchantStoreMapper, MerchantStore> implements MerchantStoreService {
	private static final Logger log = LoggerFactory.getLogger(MerchantStoreServiceImpl.class);

	@Autowired
	@Lazy
	public void setMerchantBaseInfoMapper(MerchantBaseInfoMapper merchantBaseInfoMapper) {
		this.merchantBaseInfoMapper = merchantBaseInfoMapper;
	}

	private MerchantBaseInfoMapper merchantBaseInfoMapper;

	/**
	 * The qualifier picks the MerchantAuditService bean named "sxfMerchantAuditService"; in this
	 * class only manualMerchantIncom uses it.
	 */
	@Autowired
	@Lazy
	@Qualifier("sxfMerchantAuditService")
	public void setSxfMerchantAuditService(MerchantAuditService sxfMerchantAuditService) {
		this.sxfMerchantAuditService = sxfMerchantAuditService;
	}

	private MerchantAuditService sxfMerchantAuditService;

	@Autowired
	@Lazy
	public void setMerchantChannelStatusMapper(MerchantChannelStatusMapper merchantChannelStatusMapper) {
		this.merchantChannelStatusMapper = merchantChannelStatusMapper;
	}

	private MerchantChannelStatusMapper merchantChannelStatusMapper;

	@Autowired
	@Lazy
	public void setMerchantImageService(MerchantImageService merchantImageService) {
		this.merchantImageService = merchantImageService;
	}

	private MerchantImageService merchantImageService;

	@Autowired
	@Lazy
	public void setMerchantChannelStatusService(MerchantChannelStatusService merchantChannelStatusService) {
		this.merchantChannelStatusService = merchantChannelStatusService;
	}

	private MerchantChannelStatusService merchantChannelStatusService;

	@Autowired
	@Lazy
	public void setMerchantApplyOrderService(SubMerchantApplyOrderService merchantApplyOrderService) {
		this.merchantApplyOrderService = merchantApplyOrderService;
	}

	private SubMerchantApplyOrderService merchantApplyOrderService;

	@Autowired
	@Lazy
	public void setUserAppService(UserAppService userAppService) {
		this.userAppService = userAppService;
	}

	private UserAppService userAppService;

	@Autowired
	@Lazy
	public void setMerchantBaseInfoService(MerchantBaseInfoService merchantBaseInfoService) {
		this.merchantBaseInfoService = merchantBaseInfoService;
	}

	private MerchantBaseInfoService merchantBaseInfoService;

	@Resource
	private NoticeMapper noticeMapper;

	@Autowired
	@Lazy
	public void setSendMsgUtil(SendMsgUtil sendMsgUtil) {
		this.sendMsgUtil = sendMsgUtil;
	}

	private SendMsgUtil sendMsgUtil;

	@Autowired
	private GeneralPushUtil generalPushUtil;

	@Autowired
	private OperationRecordService opService;

	/**
	 * Lazily resolved reference to this bean's own Spring proxy, so calls through it pass through
	 * proxy advice that a plain this-call would skip.
	 */
	@Autowired
	@Lazy
	private MerchantStoreService merchantStoreService;

	/**
	 * Returns without writing anything when no base info exists for the user; otherwise the
	 * operation record is saved before the status change.
	 */
	@Override
	public void disableMerchantStore(Long opUserId,Long userId,String remark){
		MerchantBaseInfo mbi = merchantBaseInfoService.getMerchantBaseInfoByUserId(userId.toString());
		if(mbi == null){
			return;
		}
		Map<String, Object> params = new HashMap<>(2);
		OperationRecord operationRecord = new OperationRecord();
		operationRecord.setOperator(opUserId.toString()).setUserId(userId.toString()).setCreateTime(new Date()).setRemark(remark);
		operationRecord.setDictValue("GBSHJYGN");
		opService.save(operationRecord);
		params.put("status","2");
		// The id passed on is the userId read from the looked-up base info, not the argument.
		params.put("id",mbi.getUserId());
		disableMerchantStore(params);
	}

	/**
	 * Mirrors disableMerchantStore with status "1" and its own dict value; here the id put in the
	 * map is the Long argument itself.
	 */
	@Override
	public void enableMerchantStore(Long opUserId,Long userId,String remark) {
		MerchantBaseInfo mbi = merchantBaseInfoService.getMerchantBaseInfoByUserId(userId.toString());
		if(mbi == null){
			return;
		}
		Map<String, Object> params = new HashMap<>(2);
		OperationRecord operationRecord = new OperationRecord();
		operationRecord.setOperator(opUserId.toString()).setUserId(userId.toString()).setCreateTime(new Date()).setRemark(remark);
		operationRecord.setDictValue("KTSHJYGN");
		opService.save(operationRecord);

		params.put("status","1");
		params.put("id",userId);
		disableMerchantStore(params);
	}

	/** 查询单条商户结算信息
	 * @param merchantStore
	 * @return MerchantStore
	 */
	@Override
	public MerchantStore queryMerchantStore(MerchantStore merchantStore)
	{
		// A QueryWrapper built from the entity turns its non-null fields into equality conditions;
		// more than one matching row makes selectOne fail instead of picking one.
		return baseMapper.selectOne(new QueryWrapper<>(merchantStore));
	}

	/** 查询商户结算信息List列表
	 * @param merchantStore
	 * @return List<MerchantStore>
	 */
	@Override
	public List<MerchantStore> queryMerchantStoreList(MerchantStore merchantStore)
	{
		// Same entity-based equality filter, returning every match; an entity with all fields null
		// matches all rows.
		return baseMapper.selectList(new QueryWrapper<>(merchantStore));
	}

	@Override
	public List<MerchantStore> queryMerchantNoStoreList(MerchantStore merchantStore){
		return baseMapper.queryMerchantNoStoreList(merchantStore);
	}

/**分页查询商户门店信息
 * @param merchantType
 * @return Map<String,Object>
 */
	@Override
	public Map<String,Object> queryMerchantStoreByPage(Integer currPage, Integer size, MerchantStore merchantStore,
				MerchantBaseInfo merchantBaseInfo, String merchantType, String userId) {
		Map<String,Object> map = new HashMap<>(16);
		Map<String,Object> result = new HashMap<>(16);
		map.put("pageSize",size);
		// currPage is 1-based and both it and size must be non-null; for example currPage 3 and
		// size 20 give offset 40.
		map.put("offset", (currPage - 1) * size);
		map.put("status",merchantStore.getStatus());
		map.put("storeName",merchantStore.getStoreName());
		map.put("location",merchantBaseInfo.getLocation());
		map.put("productDesc",merchantStore.getProductDesc());
		map.put("merchantName",merchantBaseInfo.getMerchantName());
		map.put("payEcdemicSwitch",merchantStore.getPayEcdemicSwitch());
		map.put("isMarket",merchantStore.getIsMarket());
		// The "address" filter is filled from the store's proName field.
		map.put("address",merchantStore.getProName());
		map.put("merchantCode",merchantStore.getMerchantCode());
		map.put("userId",userId);
		map.put("merchantType",merchantType);
		map.put("alias",merchantStore.getAlias());
		map.put("mcsStatus",merchantStore.getMcsStatus()); //直连报备状态
		map.put("startTime",merchantStore.getStartTime());
		map.put("endTime",merchantStore.getEndTime());
		// The page holds only this page's rows, while the total counts all matching rows; both are
		// copied into the result map.
		Page<StoreInfoVO> pageData = queryNewStoreListPage(map);
		List<StoreInfoVO> merchantStoreList =  pageData.getRecords();
		long count = pageData.getTotal();
		result.put("merchantStoreList",merchantStoreList);
		result.put("count",count);
		// pageCount is derived from the total and the page size by StringUtil.getPageCount.
		result.put("pageCount", StringUtil.getPageCount(count,size));
		result.put("currPage",currPage);
		result.put("code", 200);
		return result;
	}

	@Override
	public Map<String, Object> getCertInfo(String userId){
		Map<String, Object> result = Maps.newHashMap();
		MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
		merchantBaseInfo.setUserId(userId);
		// The merchant is found by userId and guarded with MsgException.checkNull before its
		// merchantCode is read below.
		merchantBaseInfo = merchantBaseInfoMapper.queryMerchantBaseInfo(merchantBaseInfo);
		MsgException.checkNull(merchantBaseInfo,"缺少商户基本信息");
		MerchantImage merchantImage = new MerchantImage();
		merchantImage.setMerchantCode(merchantBaseInfo.getMerchantCode());
		QueryWrapper<MerchantImage> queryWrapper = new QueryWrapper<>(merchantImage);
		// Only these four photo types are fetched; each is stored under its own result key, and a
		// type with no image leaves its key absent.
		List<String> photoTypeList = Arrays.asList("999", "11" ,"101", "102");
		queryWrapper.in("photoType", photoTypeList);
		List<MerchantImage> merchantImageList = merchantImageService.list(queryWrapper);
		// If several images share a photo type, the later one in the list overwrites the earlier
		// under the same key.
		for (MerchantImage item : merchantImageList) {
			switch (item.getPhotoType()){
				case "999":
					result.put("cashDeskWithPerson", item);
					break;
				case "11":
					result.put("handCard", item);
					break;
				case "101":
					result.put("merchantProtocol", item);
					break;
				case "102":
					result.put("merchantSubProtocol", item);
					break;
				default:
					break;
			}

		}
		return result;
	}
	/** 保存商户结算信息
	 * @param merchantStore
	 */
	@Override
	public void saveMerchantStore(MerchantStore merchantStore)
	{
		baseMapper.insert(merchantStore);
	}

	/** 修改商户结算信息
	 * @param merchantStore
	 */
	@Override
	public void updateMerchantStore(MerchantStore merchantStore)
	{
		baseMapper.updateById(merchantStore);
	}

	/** 删除单条商户结算信息
	 * @param merchantStore
	 */
	@Override
	public void deleteMerchantStore(MerchantStore merchantStore)
	{
		// Only the id of the given entity is used for the delete.
		baseMapper.deleteById(merchantStore.getId());
	}

	/**分页查询返回实体类
	 * @param map
	 * @return List<MerchantStore>
	 */
	@Override
	public List<MerchantStore> queryMerchantStorePage(Map map){
		return baseMapper.queryMerchantStorePage(map);
	}

	/**分页查询总数
	 * @param map
	 * @return Integer
	 */
	@Override
	public Integer queryMerchantStorePageCount(Map map){
		return baseMapper.queryMerchantStorePageCount(map);
	}

	/**分页查询返回实体类
	 * @param map
	 * @return Page<StoreInfoVO>
	 */
	@Override
	public Page<StoreInfoVO>  queryNewStoreListPage(Map<String, Object> map){

		// The mapper returns two result sets: the first is the page's rows, the second a
		// one-element list holding the total count as a Long.
		List<List<?>> queryData =  baseMapper.queryNewStoreListPage(map);
		List<StoreInfoVO> record = (List<StoreInfoVO>) queryData.get(0);

		Page<StoreInfoVO> page = new Page<>();
		// Only records and total are set; for example 20 rows and a total of 137 yield a Page with
		// those values while its current and size keep Page defaults.
		page.setRecords(record);

		long total  = (Long)queryData.get(1).get(0);
		page.setTotal(total);
		return page;
	}

	@Override
	public <E extends IPage<MerchantStore>> E page(E page, Wrapper<MerchantStore> queryWrapper) {
		return super.page(page, queryWrapper);
	}

	/**禁用启用商户信息
	 * @param params
	 */
	@Override
	public void  disableMerchantStore(Map<String, Object> params){
		// Shared by enableMerchantStore and disableMerchantStore, which pass "status" and "id" in
		// the map.
		baseMapper.disableMerchantStore(params);
	}

	/**
	 * @param params
	 */
	@Override
	public void  pesUpdateMerchantStore(Map<String, Object> params){
		baseMapper.pesUpdateMerchantStore(params);
	}

    @Override
    public MerchantStore getMerchantInfo(String merchantCode, String storeId) {
		// The merchant's base info is looked up first because its merchantName is copied onto the
		// store; null is returned if either lookup finds nothing.
		MerchantStore merchantStore = new MerchantStore();
		merchantStore.setStoreId(storeId);
		MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
		merchantBaseInfo.setMerchantCode(merchantCode);
		List<MerchantBaseInfo> queryMerchantBaseInfoList = merchantBaseInfoMapper.queryMerchantBaseInfoList(merchantBaseInfo);
		if(queryMerchantBaseInfoList==null || queryMerchantBaseInfoList.isEmpty()) {
			return null;
		}
		merchantBaseInfo=queryMerchantBaseInfoList.get(0);
		merchantStore.setMerchantCode(merchantCode);
		// Filters by both storeId and merchantCode and takes the first store found.
		List<MerchantStore> queryMerchantStoreList = baseMapper.queryMerchantStoreList(merchantStore);
		if(queryMerchantStoreList==null || queryMerchantStoreList.isEmpty()) {
			return null;
		}
		merchantStore=queryMerchantStoreList.get(0);
		merchantStore.setMerchantName(merchantBaseInfo.getMerchantName());
		return merchantStore;
    }

	/**查询门店状态
	 * @param params
	 * @return StoreInfoVO
	 */
	@Override
	public StoreInfoVO selectStatus(Map<String,Object> params){
		return baseMapper.selectStatus(params);
	}

	@Override
	public void operatMarketMerchantStore(Map<String, Object> params) {
		baseMapper.operatMarketMerchantStore(params);
	}

	@Override
	public StoreInfoVO showMerchantStoreReceipt(Integer userId) {
		return baseMapper.showMerchantStoreReceipt(userId);
	}

	@Override
	public void manualMerchantIncom() {
		// An empty wrapper loads every base info row, so this walks all merchants.
		QueryWrapper<MerchantBaseInfo> queryWrapper = new QueryWrapper<>();
		List<MerchantBaseInfo> list = merchantBaseInfoMapper.selectList(queryWrapper);
		for(MerchantBaseInfo m : list){
			// Merchants lacking a merchant code or user id are skipped, as are those that already
			// have a channel status row.
			if(StringUtil.isEmpty(m.getMerchantCode()) || StringUtil.isEmpty(m.getUserId())){
				continue;
			}
			QueryWrapper<MerchantChannelStatus> channelStatusQueryWrapper = new QueryWrapper<MerchantChannelStatus>().eq("merchantCode",m.getMerchantCode());
			// selectOne sits outside the try block, so an exception from it ends the loop, while
			// audit exceptions are only printed and the loop moves on.
			MerchantChannelStatus channel = merchantChannelStatusMapper.selectOne(channelStatusQueryWrapper);
			if(channel!=null){
				continue;
			}
			try {
				sxfMerchantAuditService.merchantAudit(m.getUserId()+"",false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public StoreInfoVO selectParticulars(Integer id) {
		// Reads through the base info mapper rather than this service's store mapper.
		return merchantBaseInfoMapper.selectParticulars(id);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public Result<?> updateChannelStatusAndWxCert(MerchantChannelStatus channelStatus, String status) {
		// Only a channel status with status "7" is processed; any other status or a null argument
		// reaches the MsgException at the end.
		if(channelStatus!=null && "7".equals(channelStatus.getStatus())){
			channelStatus.setStatus(status);
			merchantChannelStatusService.updateById(channelStatus);
			String merchantCode = channelStatus.getMerchantCode();
			// Picks the newest apply order for this merchant with channel id 4 by ordering on
			// createTime descending and limiting to one row.
			LambdaQueryWrapper<SubMerchantApplyOrder> qWrapper = new LambdaQueryWrapper<SubMerchantApplyOrder>()
					.eq(SubMerchantApplyOrder::getChannelId,4)
					.eq(SubMerchantApplyOrder::getMerchantCode, merchantCode)
					.orderByDesc(SubMerchantApplyOrder::getCreateTime)
					.last("limit 1");
			SubMerchantApplyOrder subMerchApplyOrder = merchantApplyOrderService.getOne(qWrapper);
            // With no apply order, or below with no promoter app user, the method still reports
            // success and the status update already made stays in place.
            if(subMerchApplyOrder==null){
                return ResultGenerator.genSuccessResult("操作成功",null);
            }
			// The base info is used only for the contact mobile in the SMS branch.
			MerchantBaseInfo mbi = merchantBaseInfoService.getMerchantBaseInfoByMerchantCode(merchantCode);
			UserApp userApp = new UserApp().setMerchantCode(merchantCode).setUserType("promoter");
			// Looks up the app user by merchantCode and userType "promoter".
			userApp = userAppService.getOne(new QueryWrapper<>(userApp));
			if(userApp==null){
				return ResultGenerator.genSuccessResult("操作成功",null);
			}

			String content2 = "D0支付已开通，请悉知";
			// The D0 notice is both pushed to the promoter's alias and saved as a Notice, before
			// the cert status is checked.
			generalPushUtil.sendAllPlatByAlias(Collections.singletonList(userApp.getUserId()+""), "商户D0开通通知", content2,"1");
			Notice notice2 = new Notice(1,1,userApp);
			notice2.setConrtent(content2);
			noticeMapper.saveNotice(notice2);

            String certStatus = subMerchApplyOrder.getStatus();
			// These three apply-order statuses trigger a cert-request push, a saved notice and an
			// SMS to the merchant's contact mobile.
			if("confirmcontact".equals(certStatus) ||
				"confirmlegalperson".equals(certStatus) ||
				"passed".equals(certStatus)){
				String content = "请商户进行微信实名认证，短信将发送至商户联系人手机号，已认证可忽略";
                generalPushUtil.sendAllPlatByAlias(Collections.singletonList(userApp.getUserId()+""), "商户微信认证通知", content,"1");
                Notice notice = new Notice(1,1,userApp);
                notice.setConrtent(content);
                noticeMapper.saveNotice(notice);
                // An SMS failure is logged and not rethrown, so the transaction still commits the
                // status update and notices.
                try {
					sendMsgUtil.verifyMsg(mbi.getContactMobile(),userApp.getMerchantCode()+"?i=4");
				} catch (MsgException e) {
					log.error(e.getMessage());
				}
            }else if("rejected".equals(certStatus) ||
                    "freezed".equals(certStatus) ||
                    "canceled".equals(certStatus) ||
                    "unknow".equals(certStatus)){
                Notice notice = new Notice(1,1,userApp);
                String pushMsg = "您好！您的商户微信认证因“##”被驳回，请联系收银呗客服修改资料并重新审核";
                // A null remark is shown as an empty reason.
                pushMsg = pushMsg.replace("##",subMerchApplyOrder.getRemark()==null?"":subMerchApplyOrder.getRemark());
                notice.setConrtent(pushMsg);
                noticeMapper.saveNotice(notice);
                generalPushUtil.sendAllPlatByAlias(Collections.singletonList(userApp.getUserId()+""), "商户微信认证通知", pushMsg,"1");
            }
			return ResultGenerator.genSuccessResult("操作成功",null);
		}
		throw new MsgException("当前进件状态不允许执行该操作");
	}

	@Override
	public Result<?> exportD0Excel(MultipartFile file) {
		if (file.isEmpty()){
			return ResultGenerator.genFailResult("请选择文件");
		}

		try {
			// Each parsed row arrives as a string array whose first cell is read as the merchant
			// code.
			List<String[]> excelData = ExcelUtil.getExcelData(file, 1);
			if (excelData.isEmpty()) {
				return ResultGenerator.genFailResult("文件解析出错");
			}

			List<String> failed = new ArrayList<>();
			for(String[] s: excelData){
                // Blank codes and codes not starting with "826" are skipped silently and are not
                // counted as failures.
                if(StringUtil.isEmpty(s[0])){
                    continue;
                }
				if(!s[0].startsWith("826")){
					continue;
				}
				// The channel status is fetched by the locking lookup before the update call; a
				// null result makes updateChannelStatusAndWxCert throw its unchecked MsgException,
				// which lands in the catch below.
				MerchantChannelStatus channelStatus = merchantChannelStatusService.getByMerchantIdLock(s[0]);
				try {
					// Called through the Spring proxy, so its @Transactional opens a separate
					// transaction per row.
					merchantStoreService.updateChannelStatusAndWxCert(channelStatus,"3");
				}catch (RuntimeException e){
					log.error("D0 import failed for " + s[0], e);
					// The failing code is recorded and the loop continues with the next row.
					failed.add(s[0]);
				}

            }
			// Rows that succeeded stay committed even when others fail; for example failures on
			// codes A and B give a fail result ending in "A,B".
			if (!failed.isEmpty()) {
				return ResultGenerator.genFailResult("以下商编处理失败：" + String.join(",", failed));
			}
			return ResultGenerator.genSuccessResult("操作成功！",null);

		} catch (IOException e) {
			e.printStackTrace();
			return ResultGenerator.genFailResult(e.getMessage());
		}
	}

	@Override
	public MerchantStore getStoreByMerchantCode(String merchantCode) {
		// Expects at most one store per merchant code; more than one matching row makes selectOne
		// fail.
		QueryWrapper<MerchantStore> queryWrapper = new QueryWrapper<MerchantStore>().eq("merchantCode",merchantCode);
		return baseMapper.selectOne(queryWrapper);
	}


}
