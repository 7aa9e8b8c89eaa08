/*
 * Serves CRUD endpoints for ActivityActivate records, plus queries and deletes across the store
 * activity kinds: activate, consumption return, recharge and recommend. Listing turns page and
 * size into a limit-and-offset map, restores emoji in names through EmojiUtil, and pairs the rows
 * with a total count in a PageInfo. Adding replaces records: existing activate records matching
 * the merchant and store are deleted before the new one is saved. queryActivity gathers all four
 * kinds for one merchant and an optional store into one map. deleteActivityByType sends an id to
 * the service that matches a type code.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.activityActivate.ActivityActivateService;
import cn.lorrilia.platform.activityConsumReturn.ActivityConsumReturnService;
import cn.lorrilia.platform.activityRecharge.ActivityRechargeService;
import cn.lorrilia.platform.activityRecommend.ActivityRecommendService;
import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.constants.ProjectConstant;
import cn.lorrilia.platform.entity.ActivityActivate;
import cn.lorrilia.platform.entity.ActivityConsumReturn;
import cn.lorrilia.platform.entity.ActivityRecharge;
import cn.lorrilia.platform.entity.ActivityRecommend;
import cn.lorrilia.platform.entity.MerchantStore;
import cn.lorrilia.platform.merchantStore.MerchantStoreService;
import cn.lorrilia.platform.util.EmojiUtil;
import cn.lorrilia.platform.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * ActivityActivate控制器
 *
 */
@RestController
@RequestMapping("/activityActivate")
@Api(value = "ActivityActivate控制类", tags = "ActivityActivate接口")
public class ActivityActivateController {
    private static final Logger log = LoggerFactory.getLogger(ActivityActivateController.class);
    @Resource
    private ActivityActivateService activityActivateService;
    @Resource
    private ActivityConsumReturnService activityConsumReturnService;

    @Resource
    private ActivityRechargeService activityRechargeService;

    @Resource
    private ActivityRecommendService activityRecommendService;

    @Resource
    private MerchantStoreService merchantStoreService;

    @GetMapping
    @ApiOperation(value = "获取全部", notes = "返回分页过后的数据", httpMethod = "GET")
    @ApiImplicitParams({@ApiImplicitParam(name = "page", value = "查询页码", paramType = "query", dataType = "Integer", defaultValue = "0"),
            @ApiImplicitParam(name = "size", value = "每页数据量", paramType = "query", dataType = "Integer", defaultValue = "0")})
    public Result<PageInfo<ActivityActivate>> list(@RequestParam(defaultValue = "1") Integer page,
                                                  @RequestParam(defaultValue = "10") Integer size) {
        // A zero size or page is treated like a missing one; the @RequestParam defaults already
        // cover an absent parameter.
        if (size == null || size == 0) {
            size = ProjectConstant.PAGE_SIZE;
        }
        if (page == null || page == 0) {
            page = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", size);
        // Converts the 1-based page to a row offset: page 3 with size 10 gives offset 20, which
        // skips the first two pages.
        map.put("offset", (page - 1) * size);
        List<ActivityActivate> activityActivateList = activityActivateService.queryActivityActivatePage(map);
        for (ActivityActivate activityActivate : activityActivateList) {
            // Names are restored in place before the rows go out, so the stored form of emoji
            // never reaches the client.
            activityActivate.setName(EmojiUtil.emojiRecovery2(activityActivate.getName()));
        }
        // Reuses the same parameter map as the page query, so both calls receive the same values.
        Integer count = activityActivateService.queryActivityActivatePageCount(map);
        // The total and page count come from the count query, not from the length of the returned
        // list.
        PageInfo<ActivityActivate> pager = new PageInfo<>(count.longValue(), (long) StringUtil
                .getPageCount(count, size), page.longValue(), size.longValue(), activityActivateList);
        return ResultGenerator.genSuccessResult(pager);
    }

    @PostMapping
    @ApiOperation(value = "添加数据", notes = "添加新的数据", httpMethod = "POST")
    public Result<Object> add(@RequestBody ActivityActivate activityActivate) {
        // A separate probe holds the request's merchant code and store id as sent. It is built
        // before the store fallback, so an empty store id stays empty in the lookup below.
        ActivityActivate activity = new ActivityActivate();
        activity.setMerchantCode(activityActivate.getMerchantCode());
        activity.setStoreId(activityActivate.getStoreId());
        // With no store id, the merchant's store, found by merchant code alone, supplies both id
        // and name. A merchant without a store gets a failure before anything is deleted.
        if (StringUtil.isEmpty(activityActivate.getStoreId())) {
            MerchantStore store = this.merchantStoreService.queryMerchantStore(new MerchantStore().setMerchantCode(activityActivate.getMerchantCode()));
            if (store == null) {
                return ResultGenerator.genFailResult("门店信息有误！", null);
            }

            activityActivate.setStoreId(store.getStoreId());
            activityActivate.setStoreName(store.getStoreName());
        }
        // Deletion runs before the save, so the record saved next isn't among those removed.
        List<ActivityActivate> activityList = activityActivateService.queryActivityActivateList(activity);
        for (ActivityActivate a : activityList) {
            activityActivateService.deleteActivityActivate(a);
        }
        // The creation time is set on the server and overrides any value in the body.
        activityActivate.setCreateDt(new Date());
        activityActivateService.saveActivityActivate(activityActivate);
        return ResultGenerator.genSuccessResult("添加成功！");
    }

    @DeleteMapping("/{id}")
    @ApiOperation(value = "删除数据", notes = "根据id删除数据", httpMethod = "DELETE")
    @ApiImplicitParams(@ApiImplicitParam(name = "id", value = "查询的id实例", paramType = "path", dataType = "Integer", required = true))
    public Result<Object> delete(@PathVariable Integer id) {
        // Only the id is set, so the service receives an entity whose other fields are null.
        ActivityActivate activityActivate = new ActivityActivate();
        activityActivate.setId(id);
        activityActivateService.deleteActivityActivate(activityActivate);
        return ResultGenerator.genSuccessResult();
    }

    @PutMapping
    @ApiOperation(value = "更新数据", notes = "根据内容更新数据", httpMethod = "PUT")
    @ApiImplicitParams(@ApiImplicitParam(name = "ActivityActivate", value = "更新的ActivityActivate实例", paramType = "body", dataType = "ActivityActivate", required = true))
    public Result<Object> update(@RequestBody ActivityActivate activityActivate) {
        activityActivateService.updateActivityActivate(activityActivate);
        return ResultGenerator.genSuccessResult();
    }

    @GetMapping("/{id}")
    @ApiOperation(value = "获取单个值", notes = "查看单个项目的内容", httpMethod = "GET")
    @ApiImplicitParams(@ApiImplicitParam(name = "id", value = "查询的id", paramType = "path", required = true, dataType = "Integer", defaultValue = "0"))
    public Result<Object> detail(@PathVariable Long id) {
        ActivityActivate activityActivate = new ActivityActivate();
        // The path id is read as a Long but narrowed to int for the entity; values past
        // Integer.MAX_VALUE wrap around.
        activityActivate.setId(id.intValue());
        // A null result from the query is still wrapped as a success.
        activityActivate = activityActivateService.queryActivityActivate(activityActivate);
        return ResultGenerator.genSuccessResult(activityActivate);
    }

    @GetMapping(value = "/queryAcitvity")
    @ApiOperation(tags = "页面-设置会员卡", value = "获取店铺活动", notes = "获取店铺活动", httpMethod = "GET")
    @ApiImplicitParams({@ApiImplicitParam(name = "merchantCode", value = "商户Id", required = true, dataType = "merchantCode", paramType = "merchantCode"), @ApiImplicitParam(name = "storeId", value = "门店Id", required = true, dataType = "storeId", paramType = "storeId")})
    public Result<Object> queryActivity(@RequestParam String merchantCode, String storeId) {
        Map<String, Object> result = new HashMap<>(16);
        // A missing merchantCode is rejected by Spring as a required parameter; an empty one
        // reaches here and fails before any query runs.
        if (StringUtil.isEmpty(merchantCode)) {
            return ResultGenerator.genFailResult("商家编码不能为空");
        }
        //激活送
        ActivityActivate activityActivate = new ActivityActivate();
        activityActivate.setMerchantCode(merchantCode);
        // storeId is optional and may be null. The same merchant and store pair goes to each of
        // the four queries.
        activityActivate.setStoreId(storeId);
        List<ActivityActivate> queryActivityActivateList = activityActivateService
                .queryActivityActivateList(activityActivate);
        //消费返
        ActivityConsumReturn activityConsumReturn = new ActivityConsumReturn();
        activityConsumReturn.setMerchantCode(merchantCode);
        activityConsumReturn.setStoreId(storeId);
        List<ActivityConsumReturn> queryActivityConsumReturnList = activityConsumReturnService
                .queryActivityConsumReturnList(activityConsumReturn);

        //充值送
        ActivityRecharge activityRecharge = new ActivityRecharge();
        activityRecharge.setMerchantCode(merchantCode);
        activityRecharge.setStoreId(storeId);
        List<ActivityRecharge> queryActivityRechargeList = activityRechargeService
                .queryActivityRechargeList(activityRecharge);

        //推荐送
        ActivityRecommend activityRecommend = new ActivityRecommend();
        activityRecommend.setMerchantCode(merchantCode);
        activityRecommend.setStoreId(storeId);
        List<ActivityRecommend> queryActivityRecommendList = activityRecommendService
                .queryActivityRecommendList(activityRecommend);

        // The four lists sit under fixed keys that the client reads by name; an empty kind still
        // appears as an empty list or whatever the service returns.
        result.put("activityActivateList", queryActivityActivateList);
        result.put("activityConsumReturnList", queryActivityConsumReturnList);
        result.put("activityRechargeList", queryActivityRechargeList);
        result.put("activityRecommendList", queryActivityRecommendList);
        return ResultGenerator.genSuccessResult(result);
    }


    @PostMapping("deleteAcitvityByType")
    @ApiOperation(value = "根据type删除对应的活动", notes = "根据type删除对应的活动 0：充值 1消费返 2激活送 ", httpMethod = "POST")
    public Result<Object> deleteActivityByType(@RequestBody ActivityActivate activityActivate) {
        // type and id are read from the activate entity, even for recharge and consumption-return
        // deletes.
        String type = activityActivate.getType();
        Integer id = activityActivate.getId();
        // Type codes are "0" for recharge, "1" for consumption return and "2" for activate. The
        // constant comes first in equals, so a null type falls to the failure branch, as does any
        // other code.
        if ("0".equals(type)) {
            ActivityRecharge activityRecharge = new ActivityRecharge();
            activityRecharge.setId(id);
            activityRechargeService.deleteActivityRecharge(activityRecharge);
        } else if ("1".equals(type)) {
            ActivityConsumReturn activityConsumReturn = new ActivityConsumReturn();
            activityConsumReturn.setId(id);
            activityConsumReturnService.deleteActivityConsumReturn(activityConsumReturn);
        } else if ("2".equals(type)) {
            // Here the whole request body is passed as the delete criteria, unlike the other two
            // branches, which build a fresh entity holding only the id.
            activityActivateService.deleteActivityActivate(activityActivate);
        } else {
            return ResultGenerator.genFailResult("删除失败");
        }
        return ResultGenerator.genSuccessResult("删除成功");
    }

    @PostMapping("delActByType")
    public Result<Object> delActByType(@RequestBody ActivityActivate activityActivate) {
        // All type handling is left to the service; this handler reports success whenever the call
        // returns without throwing.
        this.activityActivateService.delActByType(activityActivate);
        return ResultGenerator.genSuccessResult("删除成功", null);
    }
}
