/*
 * Serves store data for the merchant tied to the caller's token: a paged store list, one store's
 * details with an ownership check, and certificate info for the calling user. Each handler
 * resolves the caller through UserAppService.queryUserAppByToken, and the list and detail handlers
 * compare against or substitute the caller's merchant code rather than trusting the request. The
 * list handler builds a paging map, fetches the merchant's base info, and queries a page of
 * stores. It then copies merchant-level fields and pictures onto each store and counts the total
 * for the PageInfo wrapper. The four services are set through the @Autowired setters at the
 * bottom.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.constants.ProjectConstant;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantImage.MerchantImageService;
import cn.lorrilia.platform.merchantStore.MerchantStoreService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * MerchantStore对接口控制
 *
 */
@RestController
@RequestMapping("/merchantStore")
@Api(value = "MerchantStore控制类", tags = "MerchantStore接口")
public class MerchantStoreController {

    private MerchantStoreService merchantStoreService;
    private MerchantBaseInfoService merchantBaseInfoService;
    private MerchantImageService merchantImageService;
    private UserAppService userAppService;


    @PostMapping
    @ApiOperation(tags = {"页面-首页","页面-商户详情"}, value = "获取门店信息", notes = "返回分页过后的数据", httpMethod = "POST")
    @ApiImplicitParams({@ApiImplicitParam(name = "MerchantStore", value = "查询需要的信息实例", dataType = "MerchantStore", paramType = "body")})
    public Result<PageInfo<MerchantStore>> list(@RequestBody MerchantStore merchantStore) {
        UserApp userApp = userAppService.queryUserAppByToken();
        // The merchant code sent in the body is overwritten with the caller's own, so the listing
        // is always scoped to the token's merchant.
        merchantStore.setMerchantCode(userApp.getMerchantCode());
        // The null test comes before the string check, and an empty code fails the request before
        // any paging or database work.
        if (merchantStore.getMerchantCode()==null || StringUtil.isEmpty(merchantStore.getMerchantCode())){
            return ResultGenerator.genFailResult("无商家编码");
        }
        // Only null or zero are replaced: size falls back to ProjectConstant.PAGE_SIZE and page to
        // 1, while other values pass through as given.
        if (merchantStore.getSize() == null || merchantStore.getSize() == 0) {
            merchantStore.setSize(ProjectConstant.PAGE_SIZE);
        }
        if (merchantStore.getPage() == null || merchantStore.getPage() == 0) {
            merchantStore.setPage(1);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", merchantStore.getSize());
        // Offset is the number of rows to skip, worked from the 1-based page: page 3 with size 10
        // gives (3 - 1) * 10 = 20.
        map.put("offset", (merchantStore.getPage() - 1) * merchantStore.getSize());
        map.put("merchantCode", merchantStore.getMerchantCode());
        // Status and store name enter the map only when non-empty, so absent keys mean no value is
        // passed for those filters.
        if(!StringUtil.isEmpty(merchantStore.getStatus())) {
        	map.put("status", merchantStore.getStatus());
		}
        if(!StringUtil.isEmpty(merchantStore.getStoreName())) {
        	map.put("storeName", merchantStore.getStoreName());
		}
        MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
        merchantBaseInfo.setMerchantCode(merchantStore.getMerchantCode());
        // Base info is looked up by merchant code alone, and its alias, description and code are
        // then reused for every store on the page.
        merchantBaseInfo = merchantBaseInfoService.queryMerchantBaseInfo(merchantBaseInfo);
        // Without base info the call still succeeds but returns null data, and the store page and
        // count queries are never run.
        if (merchantBaseInfo == null) {
        	return ResultGenerator.genSuccessResult(null);
        }
        List<MerchantStore> merchantStoreList = merchantStoreService.queryMerchantStorePage(map);
        // The values copied below come from the merchant rather than the store, so every store in
        // the page receives the same alias, description and pictures; alias and description are
        // copied only when non-empty, otherwise the store keeps its own.
        for (MerchantStore m : merchantStoreList){
            if (!StringUtil.isEmpty(merchantBaseInfo.getAlias())){
                m.setAlias(merchantBaseInfo.getAlias());
            }
            if (!StringUtil.isEmpty(merchantBaseInfo.getProductDesc())){
                m.setProductDesc(merchantBaseInfo.getProductDesc());
            }
            String merchantCode = merchantBaseInfo.getMerchantCode();
            // Picture lookups need the merchant code from base info; when it is empty, no pictures
            // are set on the stores here.
            if(!StringUtil.isEmpty(merchantCode)) {
            	//查询头像
            	MerchantImage merchantImage = new MerchantImage();
            	merchantImage.setMerchantCode(merchantCode);
            	// Each lookup filters by a photo type code and keeps only the first row returned;
            	// a null or empty list leaves the store field untouched.
            	merchantImage.setPhotoType("06");
            	List<MerchantImage> queryMerchantImageList = merchantImageService.queryMerchantImageList(merchantImage);
            	if (null != queryMerchantImageList && !queryMerchantImageList.isEmpty()) {
            		merchantImage = queryMerchantImageList.get(0);
            		m.setStoreHeadPic(merchantImage.getPicUrl());
                }
            	//结账图片
            	MerchantImage merchantImage1 = new MerchantImage();
            	merchantImage1.setMerchantCode(merchantCode);
            	merchantImage1.setPhotoType("08");
            	List<MerchantImage> queryMerchantImageList1 = merchantImageService.queryMerchantImageList(merchantImage1);
            	if (null != queryMerchantImageList1 && !queryMerchantImageList1.isEmpty()) {
            		merchantImage1 = queryMerchantImageList1.get(0);
            		m.setCashPic(merchantImage1.getPicUrl());
                }
            	//查询店面图片
            	MerchantImage merchantImage2 = new MerchantImage();
            	merchantImage2.setMerchantCode(merchantCode);
            	merchantImage2.setPhotoType("09");
            	List<MerchantImage> queryMerchantImageList2 = merchantImageService.queryMerchantImageList(merchantImage2);
            	if (null != queryMerchantImageList2 && !queryMerchantImageList2.isEmpty()) {
            		merchantImage2 = queryMerchantImageList2.get(0);
            		m.setStoreInsidePic(merchantImage2.getPicUrl());
                }
            }
        }
        // The count uses the same map, including the status and store name filters, so the total
        // is taken under the same filters as the page.
        Integer count = merchantStoreService.queryMerchantStorePageCount(map);
        // PageInfo receives the total, the page count from StringUtil.getPageCount(count, size),
        // the current page, the size and the rows.
        PageInfo<MerchantStore> pager = new PageInfo<>(count, StringUtil.getPageCount(count, merchantStore.getSize()), merchantStore.getPage(), merchantStore.getSize(), merchantStoreList);
        return ResultGenerator.genSuccessResult(pager);
    }

    @GetMapping("/{storeId}")
    @ApiOperation(value = "获取门店详情信息", notes = "查看单个项目的内容", httpMethod = "GET")
    @ApiImplicitParams({@ApiImplicitParam(name = "storeId", value = "查询的storeId", dataType = "String", paramType = "path", defaultValue = "0", required = true)})
    public Result<MerchantStore> detail(@PathVariable String storeId) {
        MerchantStore merchantStore = new MerchantStore();
        merchantStore.setStoreId(storeId);
        // The store is fetched before the caller is resolved; a missing store skips the ownership
        // check and comes back as a success with null data.
        merchantStore = merchantStoreService.queryMerchantStore(merchantStore);
        UserApp userApp = userAppService.queryUserAppByToken();
        // Access is refused when the caller has no merchant code or one that differs from the
        // store's.
        if (merchantStore != null && (StringUtil.isEmpty(userApp.getMerchantCode()) || !userApp.getMerchantCode().equals(merchantStore.getMerchantCode()))) {
            return ResultGenerator.genFailResult("无权查看该门店");
        }
        return ResultGenerator.genSuccessResult(merchantStore);
    }

    @GetMapping("/certInfo")
    public Result<Map<String, Object>> getCertInfo(){
        UserApp userApp = userAppService.queryUserAppByToken();
        // The caller's user id is turned into a string by concatenation before it is passed to the
        // service.
        Map<String, Object> result  = merchantStoreService.getCertInfo(userApp.getUserId()+"");
        return ResultGenerator.genSuccessResult(result);
    }

    @Autowired
    public void setMerchantStoreService(MerchantStoreService merchantStoreService) {
        this.merchantStoreService = merchantStoreService;
    }
    @Autowired
	public void setMerchantBaseInfoService(MerchantBaseInfoService merchantBaseInfoService) {
		this.merchantBaseInfoService = merchantBaseInfoService;
	}
    @Autowired
	public void setMerchantImageService(MerchantImageService merchantImageService) {
		this.merchantImageService = merchantImageService;
	}
    @Autowired
	public void setUserAppService(UserAppService userAppService) {
		this.userAppService = userAppService;
	}
}
