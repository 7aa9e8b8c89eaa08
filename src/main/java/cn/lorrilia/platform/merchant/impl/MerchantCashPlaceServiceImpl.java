/*
 * Manages merchant cash places (checkout points) and the pay codes bound to them, on top of
 * MyBatis-Plus's ServiceImpl over MerchantCashPlaceMapper. A place is created or renamed through
 * saveCashPlace, listed, deleted, bound to or unbound from a pay code, and looked up to find the
 * staff member currently assigned to it. setOrderPlaceInfo stamps an order with its place and
 * staff from a device serial number. Most public methods take the operator from the request token
 * and allow access only when the target owner's user id is the operator's own or appears among the
 * merchant records that merchantBaseInfoService.getAllByUserId returns for the operator. A place
 * counts as a user's default when one of its pay codes equals that user's id as a string, which is
 * the pay code createDefaultCashPlace writes.
 */
package cn.lorrilia.platform.merchant.impl;

import cn.jiguang.common.utils.StringUtils;
import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.converter.MerchantCashPlaceConverter;
import cn.lorrilia.platform.deviceStock.DeviceStockService;
import cn.lorrilia.platform.entity.DeviceStock;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantCashPayCode;
import cn.lorrilia.platform.entity.MerchantCashPlace;
import cn.lorrilia.platform.entity.MerchantCashPlaceStaff;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantCashPayCodeMapper;
import cn.lorrilia.platform.mapper.MerchantCashPlaceMapper;
import cn.lorrilia.platform.mapper.MerchantCashPlaceStaffMapper;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchant.MerchantCashPayCodeService;
import cn.lorrilia.platform.merchant.MerchantCashPlaceService;
import cn.lorrilia.platform.merchant.MerchantCashPlaceStaffService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.MerchantCashPlaceStaffVO;
import cn.lorrilia.platform.vo.MerchantCashPlaceVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Inherits getOne, page, removeById and saveOrUpdate from ServiceImpl; a QueryWrapper built from
 * an entity matches rows on that entity's non-null fields, which is how every lookup-by-example
 * below works.
 */
@Service
public class MerchantCashPlaceServiceImpl extends ServiceImpl<MerchantCashPlaceMapper, MerchantCashPlace> implements MerchantCashPlaceService {
	private UserAppService userAppService;
	private MerchantChannelStatusService channelStatusService;
	private MerchantCashPlaceStaffService cashPlaceStaffService;
	private MerchantBaseInfoService merchantBaseInfoService;
	private MerchantCashPayCodeService cashPayCodeService;
	private DeviceStockService deviceStockService;
	private MerchantCashPayCodeMapper merchantCashPayCodeMapper;
	private MerchantCashPlaceStaffMapper merchantCashPlaceStaffMapper;
	private UserAppMapper userAppMapper;

	/**
	 * Requires an owner userId on the entity and saves on behalf of the user identified by the
	 * request token.
	 */
	@Override
	public boolean saveOrUpdate(MerchantCashPlace entity) {
		if (entity.getUserId() == null) {
			throw new MsgException("缺少用户id");
		}
		return saveCashPlace(entity, this.userAppService.queryUserAppByToken());
	}

	// userApp: the operator; the built-in default cash place is saved by its owner
	private boolean saveCashPlace(MerchantCashPlace entity, UserApp userApp) {
		// The operator's merchant record supplies both the merchant-code precondition and the
		// bindingCode copied onto the place further down.
		MerchantBaseInfo mbi = this.merchantBaseInfoService.getMerchantBaseInfoByUserId(userApp.getUserId()+"");
		// The new owner must be the operator or one of the operator's merchants; otherwise
		// checkAvailable throws.
		checkAvailable(userApp.getUserId()+"",entity.getUserId()+"");
		// 该应用用户必须先关联商户信息
		if (mbi.getMerchantCode() == null) {
			throw new MsgException("请先完成商户进件");
		}
		if (StringUtils.isEmpty(entity.getName())) {
			throw new MsgException("缺少收银台名称");
		}
		// A non-empty code selects the update path, which locates the stored place by that code.
		if (StringUtils.isNotEmpty(entity.getCode())) {
			//传编号过来就是修改名称
			MerchantCashPlace existData = new MerchantCashPlace().setCode(entity.getCode());
			existData = this.getOne(new QueryWrapper<>(existData));
			if (existData == null) {
				throw new MsgException("收银台编号不存在或编号对应的商户不存在");
			}
			// The stored owner is checked as well, so a caller cannot take over a place they
			// cannot access by sending a userId of their own.
			checkAvailable(userApp.getUserId()+"",existData.getUserId()+"");
			//看一下是不是默认点 如果是默认点 那么不允许修改归属商户
			MerchantCashPayCode cashPayCode = new MerchantCashPayCode();
			cashPayCode.setCashPlaceId(existData.getId());
			cashPayCode = this.cashPayCodeService.getOne(new QueryWrapper<>(cashPayCode));
            // Rejects only when the place is its owner's default and the owner would change; for
            // example, with stored owner 1001, pay code "1001" and requested userId 1002 it
            // throws, while userId 1001 lets a rename through.
            boolean flag = cashPayCode != null && cashPayCode.getPayCode().equals(existData.getUserId()+"")
					&& !entity.getUserId().equals(existData.getUserId());
            if (flag) {
                throw new MsgException("默认收银点无法修改归属商户");
			}
			// Copying the stored id makes super.saveOrUpdate update this row instead of inserting
			// one.
			entity.setId(existData.getId());
		}
		else {
			// On this path code and id are still null, so the example query matches on name,
			// userId and any other set fields, and any hit is treated as a duplicate.
			MerchantCashPlace existData = this.getOne(new QueryWrapper<>(entity));
			if (existData != null) {
				throw new MsgException("收银台名称不能重复");
			}
			String code;
			MerchantCashPlace existData2;
			// Draws a candidate from StringUtil.genRandomNum(7) and retries until no place has
			// that code, with one query per attempt.
			do {
				code = StringUtil.genRandomNum(7);
				existData2 = new MerchantCashPlace().setCode(code);
				existData2 = this.getOne(new QueryWrapper<>(existData2));
			}
			while (existData2 != null);
			entity.setCode(code);
		}
		// The binding code comes from the operator's merchant record, not from the owner's.
		entity.setBindingCode(mbi.getBindingCode());
		//判断该用户下是否存在同名收银点
		MerchantCashPlace existData =new MerchantCashPlace();
		existData.setUserId(entity.getUserId());
		existData.setName(entity.getName());
		existData = this.getOne(new QueryWrapper<>(existData));
		if (existData!=null&&!existData.getId().equals(entity.getId())){
			throw new MsgException("该收银点已存在");
		}
		// ServiceImpl inserts when the id is null and otherwise saves by id.
		return super.saveOrUpdate(entity);
	}
	// 校验操作人
	private void checkAvailable(String userId,String selectUserId){
		if (userId.equals(selectUserId)){
			return;
		}
		List<MerchantBaseInfo> mbiList = this.merchantBaseInfoService.getAllByUserId(userId);
		boolean flag = false;
		for (MerchantBaseInfo merchantBaseInfo1 : mbiList) {
			if (selectUserId.equals(merchantBaseInfo1.getUserId())){
				flag=true;
				break;
			}
		}
		if (!flag){
			throw new MsgException("拒绝访问");
		}
	}

	/**
	 * REQUIRES_NEW commits the default place in its own transaction, apart from any caller's. A
	 * second call for the same user returns early once a place named "收银点一" exists.
	 */
	@Override
	@Transactional(rollbackFor = Exception.class, propagation = Propagation.REQUIRES_NEW)
	public void createDefaultCashPlace(Long userId) {
		MerchantCashPlace cashPlace = new MerchantCashPlace();
		cashPlace.setName("收银点一");
		cashPlace.setUserId(userId);
		MerchantCashPlace existData = this.getOne(new QueryWrapper<>(cashPlace));
		if (existData != null) {
			return;
		}
		// The owner acts as operator, so checkAvailable passes on equal ids, but the owner still
		// needs a merchant code or saveCashPlace throws.
		saveCashPlace(cashPlace, new UserApp().setUserId(userId));
		// 默认的收付款码绑定
		MerchantCashPayCode cashPayCode = new MerchantCashPayCode();
		// Reads the id that the insert wrote back onto cashPlace; the pay code set to the user id
		// string is what later marks this place as the default.
		cashPayCode.setCashPlaceId(cashPlace.getId());
		cashPayCode.setPayCode(userId.toString());
		cashPayCodeService.save(cashPayCode);
	}

	@Override
	@Transactional(rollbackFor = Exception.class)
	public void delByCodeForApp(String code) {
        UserApp userApp = userAppService.queryUserAppByToken();
        MerchantBaseInfo mbi = merchantBaseInfoService.getMerchantBaseInfoByUserId(userApp.getUserId() + "");
        MerchantCashPlace cashPlace = new MerchantCashPlace().setCode(code);
		//校验收银点和组织的关系
		cashPlace = getOne(new QueryWrapper<>(cashPlace));
		if (cashPlace==null){
			throw new MsgException("该收银台不存在");
		}
		// Access is refused only when both the owner user id and the binding code differ from the
		// operator's merchant record; matching either one is enough.
		if (!Objects.equals(mbi.getUserId(),cashPlace.getUserId()+"")&&
				!Objects.equals(mbi.getBindingCode(),cashPlace.getBindingCode())){
			throw new MsgException("拒绝访问");
		}
        MerchantCashPayCode cashPayCode = new MerchantCashPayCode();
        cashPayCode.setCashPlaceId(cashPlace.getId());
        // 这里获取到的是包括综合二维码在内的二维码（收款码
        cashPayCode = this.cashPayCodeService.getOne(new QueryWrapper<MerchantCashPayCode>(cashPayCode));
        // The default-place test compares the bound pay code with the operator's user id.
        if (cashPayCode!=null&&cashPayCode.getPayCode().equals(userApp.getUserId()+"")) {
            throw new MsgException("默认收银点不能删除");
        }
        cashPlace.setCode(code);
		// The place row is removed first, then its binding row if one was found.
		this.removeById(cashPlace.getId());
        // 删除绑定关系
        if (cashPayCode != null) {
            this.cashPayCodeService.removeById(cashPayCode.getId());
        }

	}
	@Override
	public List<MerchantCashPlaceVO> getListForApp(Page<MerchantCashPlace> page, MerchantCashPlace merchantCashPlace) {
		UserApp userApp = userAppService.queryUserAppByToken();
		QueryWrapper<MerchantCashPlace> qW = new QueryWrapper<>();
		qW.orderByDesc("createTime");
		List<MerchantBaseInfo> all = merchantBaseInfoService.getAllByUserId(userApp.getUserId() + "");
		// An explicit owner filter must be one of the operator's merchants; without one, the query
		// is limited to the user ids of all of them.
		if (merchantCashPlace.getUserId() != null) {
			boolean flag = true;
			for (MerchantBaseInfo merchantBaseInfo : all) {
				if (merchantBaseInfo.getUserId().equals(merchantCashPlace.getUserId() + "")) {
					flag = false;
					break;
				}
			}
			if (flag) {
				throw new MsgException("拒绝访问");
			}
			qW.eq("userId", merchantCashPlace.getUserId());
		} else {
			List<String> userIdList = new ArrayList<>();
			for (MerchantBaseInfo merchantBaseInfo : all) {
				userIdList.add(merchantBaseInfo.getUserId());
			}
			qW.in(!userIdList.isEmpty(), "userId", userIdList);
		}
		// Optional filters: exact match on code, and a SQL LIKE match on name.
		qW.eq(merchantCashPlace.getCode() != null, "code", merchantCashPlace.getCode());
		qW.like(StringUtils.isNotEmpty(merchantCashPlace.getName()), "name", merchantCashPlace.getName());
		// page() runs the count and select and fills the records on the returned page.
		page = page(page, qW);
		List<MerchantCashPlaceVO> result = new ArrayList<>();
		MerchantCashPlaceConverter converter = MerchantCashPlaceConverter.INSTANCE;
        List<Integer> cashPlaceIdList = new ArrayList<>();
		// Every record's id is collected, but a record reaches the result only when its owner
		// matches an entry in the operator's merchant list, paired with the first such entry.
		for (MerchantCashPlace cashPlace : page.getRecords()) {
            cashPlaceIdList.add(cashPlace.getId());
            for (MerchantBaseInfo merchantBaseInfo : all) {
				MerchantCashPlaceVO vo = converter.entity2VO(cashPlace);
                if ((vo.getUserId() + "").equals(merchantBaseInfo.getUserId())) {
					vo.setMerchantBaseInfo(merchantBaseInfo);
					result.add(vo);
					break;
				}
			}
		}
        // An empty page returns before the pay-code query is issued with an empty id list.
        if (cashPlaceIdList.size() == 0) {
            return result;
        }
        List<MerchantCashPayCode> cashPayCodeList = this.cashPayCodeService.getByCashPlaceIdList(cashPlaceIdList);
        // Each pay code is appended to the first VO with the same place id. The list is created on
        // demand, so places without codes keep a null payCodeList.
        for (MerchantCashPayCode cashPayCode : cashPayCodeList) {
			for (MerchantCashPlaceVO cashPlaceVO : result) {
                if (cashPayCode.getCashPlaceId().equals(cashPlaceVO.getId())) {
					List<String> payCodeList = cashPlaceVO.getPayCodeList();
					if (payCodeList == null) {
						payCodeList = new ArrayList<>();
						cashPlaceVO.setPayCodeList(payCodeList);
					}
					payCodeList.add(cashPayCode.getPayCode());
					break;
				}
			}
		}
		return result;
	}
    @Override
    @Transactional(rollbackFor = Exception.class)
	public void bindPayCode(MerchantCashPayCode merchantCashPayCode) {
        UserApp userApp = this.userAppService.queryUserAppByToken();
		List<MerchantBaseInfo> merchList = this.merchantBaseInfoService.getAllByUserId(userApp.getUserId() + "");
        MerchantCashPayCode existData = new MerchantCashPayCode().setPayCode(merchantCashPayCode.getPayCode());
		existData = this.cashPayCodeService.getOne(new QueryWrapper<MerchantCashPayCode>(existData));
        // 已绑定
        if (existData != null) {
			throw new MsgException("该收款码已绑定收银点");
		}
		// 查出待绑定的收银台 判断收银台编号和码牌的商户是否一致
		Integer cashPlaceId = merchantCashPayCode.getCashPlaceId();
		if (cashPlaceId == null) {
			throw new MsgException("缺少收银点id");
		}
		MerchantCashPlace merchantCashPlace = new MerchantCashPlace().setId(cashPlaceId);
		merchantCashPlace = this.getOne(new QueryWrapper<>(merchantCashPlace));
		if (merchantCashPlace == null) {
			throw new MsgException("收银点不存在");
		}
		//查询收银点归属商户
		MerchantBaseInfo cashPlaceBaseInfo = new MerchantBaseInfo().setUserId(merchantCashPlace.getUserId()+"");
		cashPlaceBaseInfo = this.merchantBaseInfoService.getOne(new QueryWrapper<>(cashPlaceBaseInfo));
		boolean flag = true;
		for (MerchantBaseInfo merchantBaseInfo : merchList) {
			if (merchantBaseInfo.getUserId().equals(merchantCashPlace.getUserId()+"")){
				flag=false;
				break;
			}
		}
		if (flag){
			throw new MsgException("拒绝访问");
		}
		// 如果是绑的自己默认的收款码
        if (merchantCashPayCode.getPayCode().equals(userApp.getUserId() + "")) {
            this.cashPayCodeService.bindPayCode(merchantCashPayCode);
            return;
        }
		// 如果是普通二维码
		DeviceStock deviceStock = new DeviceStock();
        deviceStock.setSnNo(merchantCashPayCode.getPayCode());
        deviceStock = this.deviceStockService.getOne(new QueryWrapper<>(deviceStock));
		if (deviceStock == null) {
			throw new MsgException("不存在的码牌");
		}
		// Read before the device bind below, so the merchant comparison uses the device's earlier
		// state.
		String actMercId = deviceStock.getActMercId();
		// 如果码牌未绑定 去绑定
		if (!"3".equals(deviceStock.getStatus())) {
            this.deviceStockService.bindPayCode(merchantCashPayCode.getPayCode());
		}
		// 如果码牌和收银点的所属商户不一致则拒绝绑定
		if (StringUtils.isNotEmpty(actMercId) && !(cashPlaceBaseInfo.getId() + "").equals(actMercId)) {
			throw new MsgException("收银点和收款码牌的所属商户不一致");
		}
        this.cashPayCodeService.bindPayCode(merchantCashPayCode);
    }

	@Override
	public void unbindPayCode(String payCode) {
		// 根据支付码查找是否有关联 如果关联就删除
		MerchantCashPayCode cashPayCode = new MerchantCashPayCode();
        cashPayCode.setPayCode(payCode);
        cashPayCode = this.cashPayCodeService.getOne(new QueryWrapper<MerchantCashPayCode>(cashPayCode));
        if (cashPayCode == null) {
			throw new MsgException("该码牌未绑定");
		}
		// 查询归属
		MerchantCashPlace cashPlace = new MerchantCashPlace().setId(cashPayCode.getCashPlaceId());
		cashPlace = this.getOne(new QueryWrapper<>(cashPlace));
		//验证操作人
		UserApp userApp = this.userAppService.queryUserAppByToken();
		if (payCode.equals(userApp.getUserId()+"")){
			throw new MsgException("默认收银点不允许解绑");
		}
		boolean flag = true;
		// Ownership is decided by the place the code is bound to, not by the pay code itself.
		List<MerchantBaseInfo> merchList = this.merchantBaseInfoService.getAllByUserId(userApp.getUserId() + "");
		for (MerchantBaseInfo merchantBaseInfo : merchList) {
			if (merchantBaseInfo.getUserId().equals(cashPlace.getUserId()+"")){
				flag =false;
				break;
			}
		}
		if (flag){
			throw new MsgException("拒绝访问");
		}
		this.cashPayCodeService.unbindPayCode(payCode);
	}

	@Override
	public List<UserApp> getStaffByCode(String code) {
		return null;
	}

	@Override
	public List<UserApp> getStaffByCashPlaceId(Long id) {
		return null;
	}

	@Override
	public MerchantCashPlaceStaffVO getStatusByStaffId(String userId) {
		MerchantCashPlaceStaffVO cashPlaceStaffVO = new MerchantCashPlaceStaffVO();
		cashPlaceStaffVO.setUserId(Long.parseLong(userId));
		cashPlaceStaffVO.setStatus("1");
		// The VO serves as the match entity, which compiles only because it is a
		// MerchantCashPlaceStaff; its userId and status become equality conditions.
		QueryWrapper<MerchantCashPlaceStaff> qWrapper = new QueryWrapper<>(cashPlaceStaffVO);
		// last() appends the raw "limit 1" to the SQL, so getOne sees at most the newest row by
		// updateTime.
		qWrapper.orderByDesc("updateTime").last("limit 1");
		MerchantCashPlaceStaff one = cashPlaceStaffService.getOne(qWrapper);
		// The converted row replaces the criteria object; when no row exists, the check below
		// fails and that result is returned as it is.
		cashPlaceStaffVO = Converter.INSTANCE.toVO(one);
		//返回店员状态和对应收银点信息
		if (cashPlaceStaffVO != null && "1".equals(cashPlaceStaffVO.getStatus())) {
			// 查询该店员所在的收银点
			MerchantCashPlace cashPlace = new MerchantCashPlace();
			cashPlace.setId(cashPlaceStaffVO.getCashPlaceId());
			// 查询出完整的收银点信息
			cashPlace = this.getOne(new QueryWrapper<>(cashPlace));
			cashPlaceStaffVO.setMerchantCashPlace(cashPlace);
			List<MerchantCashPayCode> payCodeEntityList = this.cashPayCodeService.getByCashPlaceIdList(Collections.singletonList(cashPlace.getId()));
			ArrayList<String> payCodeList = new ArrayList<>();
			for (MerchantCashPayCode merchantCashPayCode : payCodeEntityList) {
				payCodeList.add(merchantCashPayCode.getPayCode());
			}
			cashPlaceStaffVO.setPayCodeList(payCodeList);
			//查出收银点归属商户的编号和简称
			QueryWrapper<MerchantBaseInfo> qWrapper2 = new QueryWrapper<MerchantBaseInfo>().eq("userId", cashPlace.getUserId());
			MerchantBaseInfo mbi = merchantBaseInfoService.getOne(qWrapper2);
			cashPlaceStaffVO.setMerchantCode(mbi.getMerchantCode());
			cashPlaceStaffVO.setAlias(mbi.getAlias());
		}
		return cashPlaceStaffVO;
	}
 	@Override
	public MerchantCashPlaceStaffVO getStatusByPayCode(String payCode) {
		UserApp userAppToken = this.userAppService.queryUserAppByToken();
		// The owner is the user with the token user's merchant code and user type "promoter".
		UserApp userAppBoss = new UserApp().setMerchantCode(userAppToken.getMerchantCode());
		userAppBoss.setUserType("promoter");
		userAppBoss = this.userAppService.getOne(new QueryWrapper<>(userAppBoss));
        MerchantCashPayCode cashPayCode = this.cashPayCodeService.getByPayCode(payCode);
        if (cashPayCode == null) {
			throw new MsgException("该收款码无相关收银台信息");
		}
		MerchantCashPlaceStaffVO cashPlaceStaff = new MerchantCashPlaceStaffVO();
        cashPlaceStaff.setCashPlaceId(cashPayCode.getCashPlaceId());
		// Unlike getStatusByStaffId, no status filter is applied, so the newest assignment is
		// taken whatever its status.
		QueryWrapper<MerchantCashPlaceStaff> qWrapper = new QueryWrapper<>(cashPlaceStaff);
		qWrapper.orderByDesc("updateTime").last("limit 1");
		MerchantCashPlaceStaff one = cashPlaceStaffService.getOne(qWrapper);
		cashPlaceStaff = Converter.INSTANCE.toVO(one);
		// With no assignment at all, a placeholder with status "0" and the place id is returned.
		if (cashPlaceStaff == null) {
			cashPlaceStaff = new MerchantCashPlaceStaffVO();
			cashPlaceStaff.setStatus("0");
			cashPlaceStaff.setCashPlaceId(cashPayCode.getCashPlaceId());
		} else {
			// The staff user record is attached only for status "1".
			if ("1".equals(cashPlaceStaff.getStatus())) {
				UserApp userApp = new UserApp();
				userApp.setUserId(cashPlaceStaff.getUserId());
				userApp = this.userAppService.getOne(new QueryWrapper<>(userApp));
				cashPlaceStaff.setStaff(userApp);
			}
		}
		//绑定收银点信息
		MerchantCashPlace cashPlace = new MerchantCashPlace();
		cashPlace.setId(cashPayCode.getCashPlaceId());
		cashPlace = this.getOne(new QueryWrapper<>(cashPlace));
		// Access requires the place's owner to equal the promoter user's id; the check runs after
		// the staff lookups.
		if (!cashPlace.getUserId().equals(userAppBoss.getUserId())){
			 throw new MsgException("拒绝访问");
		}
		cashPlaceStaff.setMerchantCashPlace(cashPlace);
		return cashPlaceStaff;
	}

    @Override
    public void setOrderPlaceInfo(MerchantOrder order, String snNo) {
        if (StringUtil.isNotEmpty(snNo)) {
        	//设置设备的编号
            order.setSnNo(snNo);
			//查询商户二维码信息
            QueryWrapper<MerchantCashPayCode> cashCodeQueryWrapper = new QueryWrapper<MerchantCashPayCode>().eq("payCode", snNo);
            // Uses selectList rather than getOne, so several matching rows do not raise an error
            // and the first one returned wins.
            List<MerchantCashPayCode> merchantCashPayCodes = merchantCashPayCodeMapper.selectList(cashCodeQueryWrapper);
            if (!merchantCashPayCodes.isEmpty()) {
                MerchantCashPayCode cashPayCode = merchantCashPayCodes.get(0);
				//设置收银点ID
				order.setCashPlaceId(String.valueOf(cashPayCode.getCashPlaceId()));
				//根据收银点ID查询店员信息
                QueryWrapper<MerchantCashPlaceStaff> queryWrapper = new QueryWrapper<MerchantCashPlaceStaff>().eq("cashPlaceId", cashPayCode.getCashPlaceId()).eq("status", "1");
                List<MerchantCashPlaceStaff> placeStaffList = merchantCashPlaceStaffMapper.selectList(queryWrapper);
                if (!placeStaffList.isEmpty()) {
                    MerchantCashPlaceStaff placeStaff = placeStaffList.get(0);
					//设置店员Id
					order.setStaffCode(String.valueOf(placeStaff.getUserId()));
					//根据店员ID查询店员名称
                    UserApp app = userAppMapper.selectByUserId(placeStaff.getUserId());
                    if (app != null) {
						//设置店员名称
						order.setStaffName(app.getUserName());
					}
                }
            }
        }
    }


    @Autowired
	public void setUserAppService(UserAppService userAppService) {
		this.userAppService = userAppService;
	}



	@Autowired
	public void setChannelStatusService(MerchantChannelStatusService channelStatusService) {
		this.channelStatusService = channelStatusService;
	}

	@Autowired
	public void setCashPlaceStaffService(MerchantCashPlaceStaffService cashPlaceStaffService) {
		this.cashPlaceStaffService = cashPlaceStaffService;
	}

	@Autowired
	public void setMerchantBaseInfoService(MerchantBaseInfoService merchantBaseInfoService) {
		this.merchantBaseInfoService = merchantBaseInfoService;
	}

	@Autowired
	@Lazy
	public void setCashPayCodeService(MerchantCashPayCodeService cashPayCodeService) {
		this.cashPayCodeService = cashPayCodeService;
	}
	@Autowired
	public void setDeviceStockService(DeviceStockService deviceStockService) {
		this.deviceStockService = deviceStockService;
	}

    @Autowired
	public void setMerchantCashPayCodeMapper(MerchantCashPayCodeMapper merchantCashPayCodeMapper) {
        this.merchantCashPayCodeMapper = merchantCashPayCodeMapper;
    }

    @Autowired
	public void setMerchantCashPlaceStaffMapper(MerchantCashPlaceStaffMapper merchantCashPlaceStaffMapper) {
        this.merchantCashPlaceStaffMapper = merchantCashPlaceStaffMapper;
    }

    @Autowired
	public void setUserAppMapper(UserAppMapper userAppMapper) {
        this.userAppMapper = userAppMapper;
    }




}
