/*
 * Exposes REST endpoints under /merchantBaseInfo for merchant records. It covers paging and CRUD,
 * saving merchant photos, showing profile and business-licence data, listing a merchant's
 * activities, and listing linked merchants. It also builds a fee-rate view and switches the
 * voice-broadcast flag. Several handlers take the caller's identity from
 * userAppService.queryUserAppByToken() and compare or combine it with request data before calling
 * the services and mappers. The class-level @Transactional wraps every public handler in a
 * transaction, which is what the setRollbackOnly calls act on.
 */
package cn.lorrilia.platform.controller;

import cn.hutool.core.date.DateUtil;
import cn.lorrilia.platform.activityActivate.ActivityActivateService;
import cn.lorrilia.platform.activityConsumReturn.ActivityConsumReturnService;
import cn.lorrilia.platform.activityRecharge.ActivityRechargeService;
import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.constants.ProjectConstant;
import cn.lorrilia.platform.dto.BusinessLicenseDTO;
import cn.lorrilia.platform.dto.ImgDTO;
import cn.lorrilia.platform.dto.MerchantBaseInfoDTO;
import cn.lorrilia.platform.entity.ActivityActivate;
import cn.lorrilia.platform.entity.ActivityConsumReturn;
import cn.lorrilia.platform.entity.ActivityRecharge;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.entity.MerchantRate;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.mapper.MerchantImageMapper;
import cn.lorrilia.platform.mapper.MerchantRateMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.BusinessLicenseVO;
import cn.lorrilia.platform.vo.MerchantBaseInfoVO;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/merchantBaseInfo")
@Transactional
@Api(value = "商家接口", tags = "商家接口")
@AllArgsConstructor
public class MerchantBaseInfoController {
	private final MerchantBaseInfoService merchantBaseInfoService;
	
	private final UserAppService userAppService;
	/**
	 * Used directly for image rows, looked up by merchant code and sometimes photo type, rather
	 * than through a service.
	 */
	private final MerchantImageMapper merchantImageMapper;
	

    private final ActivityActivateService activityActivateService;
	
	private final ActivityConsumReturnService activityConsumReturnService;
	
	private final ActivityRechargeService activityRechargeService;
	
	private final UserInfoService userInfoService;
	/**
	 * Queried with a QueryWrapper built from an entity, so MyBatis-Plus turns the entity's
	 * non-null fields into equality conditions.
	 */
	private final MerchantRateMapper merchantRateMapper;
	
	/**
	 * Supplies getValidData(merchantCode), whose result decides the audit status shown in the
	 * multi-merchant list.
	 */
	private final MerchantChannelStatusService mcsService;

    @GetMapping
    @ApiOperation(value = "获取全部", notes = "返回分页过后的数据", httpMethod = "GET")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "page", value = "查询页码", paramType = "query", dataType = "Integer", defaultValue = "0"),
        @ApiImplicitParam(name = "size", value = "每页数据量", paramType = "query", dataType = "Integer", defaultValue = "0")
    })
	public Result<PageInfo<MerchantBaseInfo>> list(@RequestParam(defaultValue = "1") Integer page,
			@RequestParam(defaultValue = "10") Integer size) {
		// An explicit size of 0 falls back to ProjectConstant.PAGE_SIZE and page 0 becomes the
		// first page; negative values pass through unchanged.
		if (size == null || size == 0) {
			size = ProjectConstant.PAGE_SIZE;
		}
		if (page == null || page == 0) {
			page = 1;
		}

		// The same map feeds both the page query and the count query; for example, page 3 with
		// size 10 gives offset (3-1)*10 = 20, so rows 21 to 30 are returned.
		Map<String, Object> map = new HashMap<>();
		map.put("pageSize", size);
		map.put("offset", (page - 1) * size);

		List<MerchantBaseInfo> merchantBaseInfoList = merchantBaseInfoService.queryMerchantBaseInfoPage(map);
		Integer count = merchantBaseInfoService.queryMerchantBaseInfoPageCount(map);

		// The PageInfo arguments are total rows, total pages from StringUtil.getPageCount, current
		// page, page size, then the rows themselves.
		PageInfo<MerchantBaseInfo> pager = new PageInfo<>(count.longValue(), (long) StringUtil.getPageCount(count, size),
				page.longValue(), size.longValue(), merchantBaseInfoList);
		return ResultGenerator.genSuccessResult(pager);
	}

    @PostMapping
    @ApiOperation(value = "添加数据", notes = "添加新的数据", httpMethod = "POST")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "MerchantBaseInfo", value = "待添加的MerchantBaseInfo实例", paramType = "body", dataType = "MerchantBaseInfo", required = true)
    })
	public Result<?> add(@RequestBody MerchantBaseInfo merchantBaseInfo) {
		// The request body goes to the service unchanged, and success is returned unless the
		// service throws.
		merchantBaseInfoService.saveMerchantBaseInfo(merchantBaseInfo);

		return ResultGenerator.genSuccessResult();
	}

    @DeleteMapping("/{id}")
    @ApiOperation(value = "删除数据", notes = "根据id删除数据", httpMethod = "DELETE")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "id", value = "查询的id实例", paramType = "path", dataType = "Integer", required = true)
    })
	public Result<?> delete(@PathVariable Long id) {
		// Only the id is set, so the service receives a key-only entity to delete by.
		MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
		merchantBaseInfo.setId(id);

		merchantBaseInfoService.deleteMerchantBaseInfo(merchantBaseInfo);

		return ResultGenerator.genSuccessResult();
	}

    @PutMapping
    @ApiOperation(value = "更新数据", notes = "根据内容更新数据", httpMethod = "PUT")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "MerchantBaseInfo", value = "更新的MerchantBaseInfo实例", paramType = "body", dataType = "MerchantBaseInfo", required = true)
    })
	public Result<?> update(@RequestBody MerchantBaseInfo merchantBaseInfo) {
		// The whole body entity is handed over; which fields are written depends on the service.
		merchantBaseInfoService.updateMerchantBaseInfo(merchantBaseInfo);

		return ResultGenerator.genSuccessResult();
	}

    @GetMapping("/{merchantCode}")
    @ApiOperation(value = "获取单个值", notes = "查看单个项目的内容", httpMethod = "GET")
    @ApiImplicitParams({
        @ApiImplicitParam(name = "MerchantCode", value = "查询的MerchantCode", paramType = "path", required = true, dataType = "String", defaultValue = "0")
    })
	public Result<?> detail(@PathVariable String merchantCode) {
		MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
		// Lookup is by merchant code alone, and a missing merchant yields a success result
		// carrying null data.
		merchantBaseInfo.setMerchantCode(merchantCode);
		merchantBaseInfo = merchantBaseInfoService.queryMerchantBaseInfo(merchantBaseInfo);

		return ResultGenerator.genSuccessResult(merchantBaseInfo);
	}
	
	@RequestMapping(value = "/saveMerchantImg", method = {RequestMethod.GET, RequestMethod.POST})
	@ApiOperation(value = "保存照片接口", notes = "保存照片接口", httpMethod = "POST")
	@ApiImplicitParams({ @ApiImplicitParam(name = "ImgDTO", value = "图片imgdto", paramType = "ImgDTO", dataType = "ImgDTO", required = true), })
	public Result<?> saveMerchantImg(@RequestBody ImgDTO imgDTO) {
		try {
			String userId = imgDTO.getUserId();
			// The caller must supply a userId equal to the token user's id, compared as strings,
			// so a user can save images only for their own account.
			if (StringUtil.isEmpty(userId)) {
				return ResultGenerator.genFailResult("请先登录账号");
			}
			UserApp tokenUa = userAppService.queryUserAppByToken();
			if (tokenUa == null || !userId.equals(String.valueOf(tokenUa.getUserId()))) {
				return ResultGenerator.genFailResult("无权限操作");
			}

			// The account is re-read by numeric id and the first match is used; Long.valueOf here
			// is one source of the NumberFormatException handled below.
			UserApp userApp = new UserApp();
			userApp.setUserId(Long.valueOf(userId));
			List<UserApp> queryUserAppList = userAppService.queryUserAppList(userApp);
			if (queryUserAppList == null || queryUserAppList.size() == 0) {
				return ResultGenerator.genFailResult("无当前账号");
			}
			userApp = queryUserAppList.get(0);

			Result<MerchantImage> convertImgDTO = imgDTO.convertImgDTO();
			// convertImgDTO reports problems through a Result, so a code of 400 is returned to the
			// client as-is and nothing is written.
			if (400 == (convertImgDTO.getCode())) {
				return convertImgDTO;
			}
			MerchantImage merchantImage = convertImgDTO.getData();
			// With no merchant code on the account yet, a code is built as "M800" plus the current
			// date as yyyyMMdd plus StringUtil.random6V2(), and the image is always inserted; the
			// code is set only on the image row, not on the account here.
			if (StringUtil.isEmpty(userApp.getMerchantCode())) {
				String merchantCode = "M800" + DateUtil.format(new Date(), "yyyyMMdd") + StringUtil.random6V2();
				merchantImage.setMerchantCode(merchantCode);
				merchantImageMapper.insert(merchantImage);
			} else {
				// For an existing merchant this is an upsert keyed by merchant code and the DTO's
				// photo type: the first matching row's id is copied so updateById overwrites it,
				// otherwise a new row is inserted.
				String merchantCode = userApp.getMerchantCode();
				merchantImage.setMerchantCode(merchantCode);
				MerchantImage mImage = new MerchantImage();
				mImage.setMerchantCode(merchantCode);
				mImage.setPhotoType(imgDTO.getPhoneType());
				List<MerchantImage> queryMerchantImageList = merchantImageMapper.queryMerchantImageList(mImage);
				if (queryMerchantImageList != null && queryMerchantImageList.size() > 0) {
					merchantImage.setId(queryMerchantImageList.get(0).getId());
					merchantImageMapper.updateById(merchantImage);
				} else {
					merchantImageMapper.insert(merchantImage);
				}
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();
			// Only NumberFormatException is caught; the transaction is marked rollback-only and a
			// failure message is returned instead of rethrowing, while other runtime exceptions
			// propagate and roll back under Spring's default rule.
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return ResultGenerator.genFailResult("图片保存失败,请稍后再试");
		}

		return ResultGenerator.genSuccessResult();
	}
	
	/**
	 * 个人中心-个人信息
	 */
	 
    @PostMapping("/saveMerchantBaseInfoV2")
    @ApiOperation(value = "添加/修改 商户基本资料", notes = "添加/修改 商户基本资料", httpMethod = "POST")
	@ApiImplicitParams({
        @ApiImplicitParam(name = "MerchantBaseInfoDTO", value = "MerchantBaseInfoDTO实例", paramType = "body", dataType = "MerchantBaseInfoDTO", required = true)
	})
	public Result<?> saveMerchantBaseInfoV2(@RequestBody MerchantBaseInfoDTO merchantBaseInfoDTO) {
		try {
			// Calls the service overload that takes the DTO; as in saveMerchantImg, only
			// NumberFormatException is turned into a rollback-only failure response.
			merchantBaseInfoService.saveMerchantBaseInfo(merchantBaseInfoDTO);
			return ResultGenerator.genSuccessResult("保存成功");
		} catch (NumberFormatException e) {
			e.printStackTrace();
			TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
			return ResultGenerator.genFailResult("系统繁忙，请稍后再试");
		}
	}
	
	/**
	 * 个人中心-营业执照
	 */
	
    @PostMapping("/saveBusinessLicense")
    @ApiOperation(value = "添加/修改 营业执照", notes = "添加/修改 营业执照", httpMethod = "POST")
	@ApiImplicitParams({
        @ApiImplicitParam(name = "", value = "实例", paramType = "body", dataType = "WxCityInfo", required = true)
	})
	public Result<?> saveBusinessLicense(@RequestBody BusinessLicenseDTO businessLicenseDTO){
		// All validation and persistence are left to the service, and the success message is
		// returned whenever it does not throw.
		merchantBaseInfoService.saveBusinessLicense(businessLicenseDTO);
		
		return ResultGenerator.genSuccessResult("上传营业执照信息成功");
	}

	@GetMapping("/bussAuthDetail")
    @ApiOperation(value = "营业执照信息回显", notes = "营业执照信息回显", httpMethod = "GET")
	public Result<?> aliMerchantInfo(@RequestParam(required = true) String userId) {
		// The same ownership check as saveMerchantImg: the required userId must equal the token
		// user's id.
		UserApp tokenUa = userAppService.queryUserAppByToken();
		if (tokenUa == null || !userId.equals(String.valueOf(tokenUa.getUserId()))) {
			return ResultGenerator.genFailResult("无权限操作");
		}
		MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
		merchantBaseInfo.setUserId(userId);
		List<MerchantBaseInfo> queryMerchantBaseInfoList = merchantBaseInfoService
				.queryMerchantBaseInfoList(merchantBaseInfo);
		// The first merchant found for the user is combined with all of its image rows, of every
		// photo type, into a BusinessLicenseVO; if no merchant is found the result is an empty
		// success.
		if (queryMerchantBaseInfoList != null && queryMerchantBaseInfoList.size() != 0) {
			merchantBaseInfo = queryMerchantBaseInfoList.get(0);
			MerchantImage merchantImage = new MerchantImage();
			merchantImage.setMerchantCode(merchantBaseInfo.getMerchantCode());
			List<MerchantImage> queryMerchantImageList = merchantImageMapper.queryMerchantImageList(merchantImage);

			BusinessLicenseVO businessLicenseVO = BusinessLicenseVO.convertMerchantBaseInfo(merchantBaseInfo,
					queryMerchantImageList);

			return ResultGenerator.genSuccessResult(businessLicenseVO);
		}
		return ResultGenerator.genSuccessResult();
	}
	
	/**
	 * 个人信息回显
	 */
	@GetMapping("/merchantInfoDetail")
    @ApiOperation(tags="页面-首页",value = "基本资料回显", notes = "基本资料回显", httpMethod = "GET")
	public Result<?> merchantInfo() {
		UserApp userApp = userAppService.queryUserAppByToken();
		MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
		// The user id is turned into a string by concatenation to match MerchantBaseInfo's string
		// userId field.
		merchantBaseInfo.setUserId(userApp.getUserId() + "");
		List<MerchantBaseInfo> queryMerchantBaseInfoList = merchantBaseInfoService
				.queryMerchantBaseInfoList(merchantBaseInfo);
		if (queryMerchantBaseInfoList != null && queryMerchantBaseInfoList.size() != 0) {
			merchantBaseInfo = queryMerchantBaseInfoList.get(0);
			MerchantImage merchantImage = new MerchantImage();
			merchantImage.setMerchantCode(merchantBaseInfo.getMerchantCode());
			List<MerchantImage> queryMerchantImageList = merchantImageMapper.queryMerchantImageList(merchantImage);
			// The second argument is passed as null, so the view is built from the base info and
			// its images only.
			MerchantBaseInfoVO merchantBaseInfoVO = MerchantBaseInfoVO.convertMerchantBaseInfo(merchantBaseInfo, null,
					queryMerchantImageList);

			return ResultGenerator.genSuccessResult(merchantBaseInfoVO);
		}

		return ResultGenerator.genSuccessResult();

	}
	
	/**
	 * 查询商家活动
	 */
	@GetMapping("/queryMerchantActivity")
    @ApiOperation(value = "查询商家活动", notes = "查询商家活动", httpMethod = "POST")
	public Result<?> merchantActivity(@RequestParam String merchantCode) {
		// The map holds three lists, keyed activityActivateList, activityRechargeList and
		// activityConsumReturnList, each filtered by the same merchantCode.
		Map<String, Object> result = new HashMap<>(16);
		try {

			ActivityActivate activityActivate = new ActivityActivate();
			activityActivate.setMerchantCode(merchantCode);
			List<ActivityActivate> queryActivityActivateList = activityActivateService
					.queryActivityActivateList(activityActivate);
			result.put("activityActivateList", queryActivityActivateList);

			ActivityRecharge activityRecharge = new ActivityRecharge();
			activityRecharge.setMerchantCode(merchantCode);
			List<ActivityRecharge> queryActivityRechargeList = activityRechargeService
					.queryActivityRechargeList(activityRecharge);
			result.put("activityRechargeList", queryActivityRechargeList);

			ActivityConsumReturn activityConsumReturn = new ActivityConsumReturn();
			activityConsumReturn.setMerchantCode(merchantCode);
			List<ActivityConsumReturn> queryActivityConsumReturnList = activityConsumReturnService
					.queryActivityConsumReturnList(activityConsumReturn);
			result.put("activityConsumReturnList", queryActivityConsumReturnList);
			
			return ResultGenerator.genSuccessResult(result);
		} catch (Exception e) {
			e.printStackTrace();
			return ResultGenerator.genFailResult("系统繁忙，请稍后再试");
		}
	}

	@PostMapping("/manageMerchantManageList")
    @ApiOperation(value = "多商户管理列表", notes = "多商户管理列表", httpMethod = "POST")
	public Result<?> manageMerchantManageList(@RequestBody MerchantBaseInfo merchantBaseInfo) {
		Map<String, Object> result = new HashMap<>(16);
		try {
			List<MerchantBaseInfo> queryMerchantBaseInfoList;
			UserApp tokenUa = userAppService.queryUserAppByToken();
			// Callers without a token user or without a merchant code get a success response with
			// an empty list.
			if (tokenUa == null || StringUtil.isEmpty(tokenUa.getMerchantCode())) {
				result.put("merchantBaseInfoList", new ArrayList<MerchantBaseInfo>());
				return ResultGenerator.genSuccessResult(result);
			}
			// The request body is replaced here, so the listing depends only on the token user's
			// merchant code.
			merchantBaseInfo = new MerchantBaseInfo();
			merchantBaseInfo.setMerchantCode(tokenUa.getMerchantCode());
			merchantBaseInfo = merchantBaseInfoService.queryMerchantBaseInfo(merchantBaseInfo);
			// A non-empty bindingCode selects every merchant sharing that code, including the
			// caller's own; otherwise the list holds just the caller's record, or nothing if it
			// was not found.
			if (null != merchantBaseInfo && StringUtil.isNotEmpty(merchantBaseInfo.getBindingCode())) {
				MerchantBaseInfo merchantBaseInfo2 = new MerchantBaseInfo();
				merchantBaseInfo2.setBindingCode(merchantBaseInfo.getBindingCode());
				queryMerchantBaseInfoList = merchantBaseInfoService.queryMerchantBaseInfoList(merchantBaseInfo2);
			} else {
				queryMerchantBaseInfoList = new ArrayList<>();
				if (merchantBaseInfo != null) {
					queryMerchantBaseInfoList.add(merchantBaseInfo);
				}
			}
			// Each merchant in the list is enriched in place with audit status, login name and
			// image URL before the list is returned.
			for (MerchantBaseInfo merchantBaseInfo3 : queryMerchantBaseInfoList) {
				UserInfo userInfo = new UserInfo();
				// Long.valueOf throws NumberFormatException for a non-numeric userId, which the
				// outer catch turns into "系统异常".
				userInfo.setId(Long.valueOf(merchantBaseInfo3.getUserId()));
				List<UserInfo> queryUserInfoList = userInfoService.queryUserInfoList(userInfo);
				//审核状态
				MerchantChannelStatus merchantChannelStatus = mcsService.getValidData(merchantBaseInfo3.getMerchantCode());
				// A merchant without a valid channel-status row is reported with audit status "0";
				// otherwise the row's appStatus is copied.
				if(merchantChannelStatus == null) {
					merchantBaseInfo3.setMerchantAuditStatus("0");
				}else {
					merchantBaseInfo3.setMerchantAuditStatus(merchantChannelStatus.getAppStatus());
				}
				if (queryUserInfoList != null && queryUserInfoList.size() > 0) {
					userInfo = queryUserInfoList.get(0);
					merchantBaseInfo3.setLoginName(userInfo.getLoginName());
				}
				MerchantImage merchantImage = new MerchantImage();
				merchantImage.setMerchantCode(merchantBaseInfo3.getMerchantCode());
				// Only images of photo type "06" are considered, and the first match's picUrl
				// becomes imgUrl; with none, imgUrl is left as loaded.
				merchantImage.setPhotoType("06");
				List<MerchantImage> queryMerchantImageList = merchantImageMapper.queryMerchantImageList(merchantImage);
				if (queryMerchantImageList != null && queryMerchantImageList.size() > 0) {
					merchantImage = queryMerchantImageList.get(0);
					merchantBaseInfo3.setImgUrl(merchantImage.getPicUrl());
				}
			}
			result.put("merchantBaseInfoList", queryMerchantBaseInfoList);
			return ResultGenerator.genSuccessResult(result);
		} catch (Exception e) {
			e.printStackTrace();
			return ResultGenerator.genFailResult("系统异常");
		}
	}

	/**
	 * Description : 添加多商户的商户
	 */
    @PostMapping("/saveMerchantUser")
    @ApiOperation(value = "添加多商户的商户", notes = "添加多商户的商户", httpMethod = "POST")
	public Result<?> saveMerchantUser(@RequestBody MerchantBaseInfoDTO merchantBaseInfoDTO) {
		
		// Creating the sub-merchant is left entirely to the service, and the message is returned
		// whenever it does not throw.
		merchantBaseInfoService.saveMerchantUser(merchantBaseInfoDTO);
		
		return ResultGenerator.genSuccessResult("子商户添加成功");
	}
	
	@PostMapping("/saveMerchantUserV2")
    @ApiOperation(value = "添加多商户的商户", notes = "添加多商户的商户", httpMethod = "POST")
	public Result<?> saveMerchantUserV2(@RequestBody MerchantBaseInfoDTO merchantBaseInfoDTO) {
		
		// Makes the same service call as saveMerchantUser, so the two endpoints behave
		// identically.
		merchantBaseInfoService.saveMerchantUser(merchantBaseInfoDTO);
		
		return ResultGenerator.genSuccessResult("子商户添加成功");
	}
	
	@GetMapping("/mchDetail")
	public Result<MerchantBaseInfoVO> getMchDetail(String userId) {
		// userId is bound from the query parameter of the same name because it has no annotation;
		// the service builds the view object.
		MerchantBaseInfoVO mbiVO = merchantBaseInfoService.apiGetMchDetail(userId);
		return ResultGenerator.genSuccessResult(mbiVO);
	}
	
	/**
	 * Description :查询当前登录商家的费率
	 */
    @PostMapping("queryFeeInfoByMchId")
	public Result<?> queryFeeInfo(@RequestBody UserApp userApp){
		// The request body is not read; the rate comes from the token user's MerchantRate row, and
		// 38 is used when no row exists.
		UserApp tokenUserApp = userAppService.queryUserAppByToken();
		MerchantRate merchantRate = new MerchantRate()
				.setUserId(tokenUserApp.getUserId()+"");
		merchantRate = merchantRateMapper.selectOne(new QueryWrapper<MerchantRate>(merchantRate));
		Integer rate = null;
		if (merchantRate != null) {
			rate = merchantRate.getCurrentRate();
		}else {
            rate = 38;
        }
		try {
			// With a merchant code and an existing base-info record, the same rate is nested as
			// {alipay:{t1:{rate}}, wechat:{t1:{rate}}, bank:{t1:{rate}}}; for example, currentRate
			// 30 puts 30 in all three places.
			if (StringUtil.isNotEmpty(tokenUserApp.getMerchantCode())) {
				MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
				merchantBaseInfo.setMerchantCode(tokenUserApp.getMerchantCode());
				merchantBaseInfo = merchantBaseInfoService.queryMerchantBaseInfo(merchantBaseInfo);
				if (null != merchantBaseInfo) {
					//微信
					JSONObject wechatRate = new JSONObject();
					wechatRate.put("rate", rate);
					
					JSONObject alipayRate = new JSONObject();
					alipayRate.put("rate", rate);
					
					JSONObject bank = new JSONObject();
					bank.put("rate", rate);
					
					JSONObject alipayT1 = new JSONObject();
					alipayT1.put("t1", alipayRate);
					
					JSONObject wechatT1 = new JSONObject();
					wechatT1.put("t1", wechatRate);
					
					JSONObject bankT1 = new JSONObject();
					bankT1.put("t1", bank);
					
					JSONObject data = new JSONObject();
					data.put("alipay", alipayT1);
					data.put("wechat", wechatT1);
					data.put("bank", bankT1);
					
					return ResultGenerator.genSuccessResult(data);
				}
			}else {
				// No merchant code gives an empty success; a merchant code with no base-info
				// record falls through to the empty success at the end.
				return ResultGenerator.genSuccessResult();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return ResultGenerator.genFailResult("系统异常");
		}
		return ResultGenerator.genSuccessResult();
	}
	
	@PostMapping("/setVoice")
    @ApiOperation(value = "语音播报开启或关闭", notes = "语音播报开启或关闭", httpMethod = "POST")
	public Result<?> setVoice(@RequestBody MerchantBaseInfo merchantBaseInfo) {
		UserApp tokenUa = userAppService.queryUserAppByToken();
		// The merchant code always comes from the token user, overriding any value in the body, so
		// only the isVoice field of the body is used.
		merchantBaseInfo.setMerchantCode(tokenUa.getMerchantCode());
		
		if (StringUtil.isEmpty(merchantBaseInfo.getMerchantCode())) {
			return ResultGenerator.genFailResult("无商家编码");
		}
		if (StringUtil.isEmpty(merchantBaseInfo.getIsVoice())) {
			return ResultGenerator.genFailResult("无是否开启或关闭播报");
		}

		try {
			// The flag is stored on the token user's UserApp row, not on MerchantBaseInfo, after
			// re-reading that row.
			UserApp userApp = userAppService.queryUserAppByToken();
			userApp.setIsVoice(merchantBaseInfo.getIsVoice());
			userAppService.updateById(userApp);
			return ResultGenerator.genSuccessResult();
		} catch (Exception e) {
			e.printStackTrace();
			return ResultGenerator.genFailResult("系统异常");
		}
	}

	/**
	 * 客户银行大额切换开关接口
	 */
	@PostMapping("/switchBankLargePermission")
	@ResponseBody
	public Result<?> switchBankLargePermission() {
		// All checks and state changes happen in the service, and the response carries the message
		// "操作成功" with null data.
		merchantBaseInfoService.apiSwitchBankLargePermission();
		return ResultGenerator.genSuccessResult("操作成功", null);
	}

	/**
	 * 微信用户高级认证
	 */
	@PostMapping("/wxCertPass")
	@ResponseBody
	public Result<?> wxCertPass() {
		// As with the bank switch, the service does the work and the handler only returns "操作成功"
		// with null data.
		merchantBaseInfoService.apiWxCertPass();
		return ResultGenerator.genSuccessResult("操作成功", null);
	}
}
