/*
 * Serves merchant income views from bill and order data. queryLeshuaBills pages the bill records
 * (MakeMoney) of the token user's active channel merchant ids, then fills each row with amounts
 * scaled by 0.01, a channel name and, through setDailyCount, that day's order total.
 * queryTotalEnterFee sums order fees over an inclusive date range, and
 * queryLastFiveMerchantIncome2 turns the five newest status-1 orders into MerchantIncome rows. In
 * both queryLeshuaBills and queryLastFiveMerchantIncome2, a staff user's bill permission limits
 * what comes back.
 */
package cn.lorrilia.platform.merchantIncome.impl;

import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.dto.LeshuaBillsDTO;
import cn.lorrilia.platform.entity.MakeMoney;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannel;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantIncome;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.StaffPermission;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MakeMoneyMapper;
import cn.lorrilia.platform.mapper.MerchantBaseInfoMapper;
import cn.lorrilia.platform.mapper.MerchantIncomeMapper;
import cn.lorrilia.platform.mapper.MerchantOrderMapper;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.merchant.StaffPermissionService;
import cn.lorrilia.platform.merchantChannel.MerchantChannelService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.merchantIncome.MerchantIncomeService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.PageUtils;
import cn.lorrilia.platform.util.StringUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.time.DateUtils;
import org.apache.commons.lang3.time.FastDateFormat;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 乐刷商户收益表 服务实现类
 * </p>
 */
@Service
public class MerchantIncomeServiceImpl extends ServiceImpl<MerchantIncomeMapper, MerchantIncome> implements MerchantIncomeService {

	private final MakeMoneyMapper makeMoneyMapper;
	private final UserAppMapper userAppMapper;
	private final MerchantBaseInfoMapper merchantBaseInfoMapper;
	private final MerchantOrderMapper merchantOrderMapper;
	private UserAppService userAppService;
	private final MerchantChannelStatusService mcsService;
	private final MerchantChannelService merchantChannelService;
	@Autowired
	private StaffPermissionService staffPermissionService;





	/**
	 * Constructor injection fills every final mapper and service; staffPermissionService is
	 * injected into its field instead.
	 */
	public MerchantIncomeServiceImpl(MakeMoneyMapper makeMoneyMapper, 
			UserAppMapper userAppMapper, MerchantBaseInfoMapper merchantBaseInfoMapper, 
			MerchantOrderMapper merchantOrderMapper,
			MerchantChannelStatusService mcsService,
			MerchantChannelService merchantChannelService) {
		this.makeMoneyMapper = makeMoneyMapper;
		this.userAppMapper = userAppMapper;
		this.merchantBaseInfoMapper = merchantBaseInfoMapper;
		this.merchantOrderMapper = merchantOrderMapper;
		this.mcsService = mcsService;
		this.merchantChannelService = merchantChannelService;
	}

	@Lazy
	@Autowired
	public void setUserAppService(UserAppService userAppService) {
		this.userAppService = userAppService;
	}
	
	@Override
	public PageInfo<MakeMoney> queryLeshuaBills(LeshuaBillsDTO leshuaBillsDTO) throws ParseException {
		// Pages always hold 20 rows, and a null or zero pageNo is treated as page 1.
		Integer size=20;
		if(leshuaBillsDTO.getPageNo()==null || leshuaBillsDTO.getPageNo()==0) {
			leshuaBillsDTO.setPageNo(1);
		}

		UserApp uaToken = userAppService.queryUserAppByToken();
		//员工没有账单权限
		if("staff".equals(uaToken.getUserType()) && !"1".equals(uaToken.getPermissionBill())) {
			// Staff without bill permission "1" get an empty page before any query runs.
			return new PageInfo<>(0L, 1L, 1L, 10L, new ArrayList<>());
		}
		LambdaQueryWrapper<MerchantChannelStatus> qW = Wrappers.lambdaQuery();
		// Only channel status rows with status 3 or 6 for the user's merchant supply the merchant
		// ids whose bills are listed.
		qW.select(MerchantChannelStatus::getMerchantId).eq(MerchantChannelStatus::getMerchantCode, uaToken.getMerchantCode())
				.in(MerchantChannelStatus::getStatus, Arrays.asList("3", "6"));
		List<Map<String, Object>> merchantIdListMap = mcsService.listMaps(qW);

		
		// With no such row, an empty page of 20 is returned without querying bills.
		if(merchantIdListMap.size()==0) {
			Page<MakeMoney> page = new Page<>(leshuaBillsDTO.getPageNo(), size);
			return PageUtils.page(page);
		}
		List<String> merchantIdList = new ArrayList<>();
		for(Map<String, Object> merchantId:merchantIdListMap) {
			// Rows whose map or merchantId is null are skipped.
			if(merchantId!=null && merchantId.get("merchantId")!=null)
			merchantIdList.add((String) merchantId.get("merchantId")); 
		}
		Page<MakeMoney> page = new Page<>(leshuaBillsDTO.getPageNo(), size);

		QueryWrapper<MakeMoney> queryWrapper=new QueryWrapper<>();
		//非员工
		if(!"staff".equals(uaToken.getUserType())) {
			// Non-staff users see only bills whose nrr.userId is theirs or null; staff get no such
			// filter.
			queryWrapper.and(wrapper1 ->{
				wrapper1.eq("nrr.userId", uaToken.getUserId()).or().isNull("nrr.userId");
			});
		}
		queryWrapper.in("mm.merchantId", merchantIdList);
		queryWrapper.orderByDesc("mm.createTime");
		// Rows come newest first by mm.createTime, and the date range below depends on that order.
		page=makeMoneyMapper.selectPage(page,queryWrapper);
		List<MerchantChannel> list = merchantChannelService.list();

		LambdaQueryWrapper<MerchantChannelStatus> lambdaQueryWrapper = Wrappers.lambdaQuery();
		lambdaQueryWrapper.eq(MerchantChannelStatus::getMerchantCode,uaToken.getMerchantCode());
		// This row, found by the DTO's merchantId, is the fallback for channel names, and without
		// it the whole call fails even though the page was already loaded.
		lambdaQueryWrapper.eq(MerchantChannelStatus::getMerchantId,leshuaBillsDTO.getMerchantId());
		MerchantChannelStatus merchantChannelStatus = mcsService.getOne(lambdaQueryWrapper);
		if(merchantChannelStatus==null){
			throw new MsgException("商编异常");
		}
		LambdaQueryWrapper<MerchantChannelStatus> billStatusQuery = Wrappers.lambdaQuery();
		billStatusQuery.eq(MerchantChannelStatus::getMerchantCode,uaToken.getMerchantCode());
		billStatusQuery.in(MerchantChannelStatus::getMerchantId,merchantIdList);
		// Keyed by merchant id; a later row with the same id replaces an earlier one.
		Map<Object, MerchantChannelStatus> billStatusMap = new HashMap<>();
		for(MerchantChannelStatus billStatus:mcsService.list(billStatusQuery)) {
			billStatusMap.put(billStatus.getMerchantId(), billStatus);
		}

		for(MakeMoney l:page.getRecords()) {
			// Stored amounts are scaled by 0.01, so a raw 12345 becomes about 123.45 before
			// StringUtil.bigDecimal handles it.
			l.setRealAmount(StringUtil.bigDecimal(l.getRealAmount()*0.01));
			l.setSuspendAmount(StringUtil.bigDecimal(l.getSuspendAmount()*0.01));
			l.setPlanAmount(StringUtil.bigDecimal(l.getPlanAmount()*0.01));

			// A bill whose merchantId has no status row uses the fallback row found for the DTO's
			// merchantId.
			MerchantChannelStatus billChannelStatus = billStatusMap.getOrDefault(l.getMerchantId(), merchantChannelStatus);
			for(MerchantChannel merchantChannel:list){
				// The name comes from the MerchantChannel whose id equals the status row's
				// channel; if several match the last wins, and if none match the name stays unset.
				if (billChannelStatus.getChannel().equals(merchantChannel.getId())){
					l.setChannelName(merchantChannel.getChannelName());
				}
			}

			//员工
			if("staff".equals(uaToken.getUserType())) {
				// Staff rows are always marked with readStatus 1.
				l.setReadStatus(1);
			}
		}
		LambdaQueryWrapper<UserApp> lambdaQueryWrapper2 = Wrappers.lambdaQuery();
		lambdaQueryWrapper2.eq(UserApp::getMerchantCode,merchantChannelStatus.getMerchantCode());
		lambdaQueryWrapper2.eq(UserApp::getUserType,"promoter");
		// The promoter user of the same merchant code supplies the merchant code passed to
		// setDailyCount.
		UserApp userApp = userAppMapper.selectOne(lambdaQueryWrapper2);
		// An empty page returns here because the date range below needs at least one record.
		if(page.getRecords().size()==0){
			return PageUtils.page(page);
		}
		//根据分页找到分页中的时间
		String start=page.getRecords().get(page.getRecords().size()-1).getCreateTime();
		String end=page.getRecords().get(0).getCreateTime();

		FastDateFormat dateFormat = FastDateFormat.getInstance("yyyy-MM-dd", Locale.CHINA);
		// FastDateFormat reads only the leading yyyy-MM-dd part, so any time of day is dropped.
		Date startTime = dateFormat.parse(start);
		// The start is moved back one day, so a page spanning days D to D+2 asks for daily totals
		// from D-1 through D+2.
		startTime= DateUtils.addDays(startTime,-1);
		Date endTime = dateFormat.parse(end);
		setDailyCount(startTime,endTime,userApp.getMerchantCode(),page.getRecords());
		return PageUtils.page(page);
	}

	@Override
	public Map<String, Object> queryTotalEnterFee(String merchantCode, String startTime, String endTime) {
		// A null or empty merchant code falls back to the token user's merchant.
		if(merchantCode==null || StringUtil.isEmpty(merchantCode)) {
			UserApp tokenUa = userAppService.queryUserAppByToken();
			merchantCode = tokenUa.getMerchantCode();
		}

		//判断商户是否存在
		MerchantBaseInfo queryMerchantBaseInfo = new MerchantBaseInfo();
		queryMerchantBaseInfo.setMerchantCode(merchantCode);
		queryMerchantBaseInfo = merchantBaseInfoMapper.queryMerchantBaseInfo(queryMerchantBaseInfo);
		if(queryMerchantBaseInfo == null) throw new MsgException("该商家不存在！");


		//时间校验
		if(!cn.lorrilia.platform.util.DateUtils.isDate(startTime, "yyyy-MM-dd")){
			throw new MsgException("开始时间格式不正确！");
		}
		if(!cn.lorrilia.platform.util.DateUtils.isDate(endTime, "yyyy-MM-dd")){
			throw new MsgException("结束时间格式不正确！");
		}

		QueryWrapper<MerchantOrder> queryWrapper = new QueryWrapper<>();


		// The range covers whole days on updateTime, from start 00:00:00 to end 23:59:59, so equal
		// start and end dates cover exactly one day.
		queryWrapper.between("updateTime", startTime+" 00:00:00", endTime+" 23:59:59");
		queryWrapper.eq("merchantCode", merchantCode);
		// Only orders with settlementType other than 0 and status 1 or 2 are summed.
		queryWrapper.ne("settlementType", 0);
		queryWrapper.in("status", "1","2");
		Map<String, Object> sumMap = merchantOrderMapper.getSumEnterFee(queryWrapper);
		// Going through toString lets any numeric type the mapper returns for fee become a
		// BigDecimal.
		BigDecimal totalIncomeFee = new BigDecimal(sumMap.get("fee").toString());

		Map<String, Object> returnMap = new HashMap<>();
		returnMap.put("totalIncomeFee",totalIncomeFee);
		return returnMap;
	}

	@Override
	public List<MerchantIncome> queryLastFiveMerchantIncome2(UserApp userApp) {
		// The token user decides the staff filter, while the merchant comes from the userApp
		// argument.
		UserApp tokenUa = userAppService.queryUserAppByToken();
		MerchantOrder merchantOrder = new MerchantOrder()
				.setMerchantCode(userApp.getMerchantCode())
				.setStatus("1");
		// This entity wrapper matches merchantCode and status "1".
		LambdaQueryWrapper<MerchantOrder> queryWrapper = Wrappers.lambdaQuery(merchantOrder);
		// last appends "limit 5" to the very end of the SQL, so the staff condition added
		// afterwards still comes before it.
		queryWrapper.orderByDesc(MerchantOrder::getCreateDt)
				.last("limit 5");
		//普通员工只显示自己的记录
		if("staff".equals(tokenUa.getUserType())) {
			StaffPermission entity = this.staffPermissionService.getEntity(tokenUa.getUserId(), userApp.getMerchantCode());
			// Staff with bill permission "0" see only orders whose staffCode is their user id; any
			// other value shows all of the merchant's orders.
			if("0".equals(entity.getPermissionBill())) {
				queryWrapper.eq(MerchantOrder::getStaffCode, tokenUa.getUserId());
			}
		}
		List<MerchantOrder> merchantOrderList = this.merchantOrderMapper.selectList(queryWrapper);

		List<MerchantIncome> result = new ArrayList<>();

		for (MerchantOrder item : merchantOrderList) {
			MerchantIncome merchantIncome = new MerchantIncome();
			merchantIncome.setMerchantCode(item.getMerchantCode());
			merchantIncome.setMerchantName(item.getMerchantName());
			merchantIncome.setStoreName(item.getStoreName());
			merchantIncome.setStoreId(item.getStoreId());
			// Deal fee and income fee both take consumeFee, and createTime takes the order's
			// updateTime.
			merchantIncome.setDealFee(item.getConsumeFee());
			merchantIncome.setIncomeFee(item.getConsumeFee());
			merchantIncome.setCreateTime(item.getUpdateTime());
			merchantIncome.setPayTypeCode(item.getPayTypeCode());
			merchantIncome.setDealCode(item.getOrderNumber());
			if(MerchantOrder.isVipRecharge(item)){//会员充值
				merchantIncome.setPayTypeName("会员充值");
			}else{
				String payTypeName = item.getPayTypeName();
				// The listed words are removed wherever they occur, but 支付 only at the end; a name
				// made only of those words becomes empty.
				payTypeName = payTypeName.replaceAll("随行付|随行|乐刷|支付$","");
				merchantIncome.setPayTypeName(payTypeName);
			}
			result.add(merchantIncome);
		}

		return result;
	}



	/**
	 * Fills consumeFeeSum on each bill from the merchant's per-day order totals between start and
	 * end, matching the first ten characters of the bill's createTime against each row's date.
	 */
	private void setDailyCount(Date start, Date end, String merchantCode, List<MakeMoney> targetList) {
		List<Map<String,Object>> dailyCountList = merchantOrderMapper.queryDailyCount(merchantCode,start,end);
		for (MakeMoney makeMoney : targetList) {
			for(Map<String,Object> dailyCount: dailyCountList) {
				String billDate = makeMoney.getCreateTime().substring(0, 10);
				String dailyDate;
				// The date column may come back as a byte[], which is decoded with the platform
				// default charset; otherwise toString is used.
				if(dailyCount.get("date") instanceof byte[]) {
					dailyDate = new String((byte[]) dailyCount.get("date"));
				}else {
					dailyDate = dailyCount.get("date").toString();
				}
				if(billDate.equals(dailyDate)) {
					//设置当日消费总额
					makeMoney.setConsumeFeeSum(BigDecimal.valueOf((double)dailyCount.get("consumeFeeSum")));
					// Removing the matched row is allowed here only because break leaves the loop
					// at once; it also means a second bill with the same date finds no total and
					// keeps its existing value.
					dailyCountList.remove(dailyCount);
					break;
				}
			}
		}
	}
}
