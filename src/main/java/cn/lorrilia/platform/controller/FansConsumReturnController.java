/*
 * Serves HTTP endpoints under /fansConsumReturn for fan spending and reward figures of the
 * merchant taken from the request's UserApp. The paged listing builds one filter map that feeds
 * four FansService calls: two sums, the page rows and the row count. It then sets a merchant alias
 * on each row, looked up through the row's order number, and URL-decodes its nickname. The rewards
 * endpoint reuses one map across service calls and adds the day bounds only after the all-time
 * sums, so call order decides which figures cover today only. Add, update and detail pass straight
 * through to FansConsumReturnService.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.cash.CashService;
import cn.lorrilia.platform.constants.ProjectConstant;
import cn.lorrilia.platform.entity.Fans;
import cn.lorrilia.platform.entity.FansConsumReturn;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.fans.FansService;
import cn.lorrilia.platform.fansConsumReturn.FansConsumReturnService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.FansSumRewardsInfoVO;
import cn.lorrilia.platform.vo.PageFansConsumReturnVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/fansConsumReturn")
@Transactional
@Api(value = "FansConsumReturn控制类", tags = "FansConsumReturn接口")
public class FansConsumReturnController {

    @Resource
    private FansConsumReturnService fansConsumReturnService;
    
    @Resource
	private FansService fansService;

    @Autowired
	private UserAppService uaService;
    @Resource
	private CashService cashService;
    @Resource
	private MerchantBaseInfoService merchantBaseInfoService;
    @Resource
	private MerchantOrderService merchantOrderService;
    
    @GetMapping
    @ApiOperation(tags="页面-粉丝_粉丝消费", value = "获取全部", notes = "返回分页过后的数据", httpMethod="GET")
    @ApiImplicitParams({@ApiImplicitParam(name = "page", value = "查询页码", paramType = "query", dataType = "Integer", defaultValue = "0"),
					@ApiImplicitParam(name = "size", value = "每页数据量", paramType = "query", dataType = "Integer", defaultValue = "0"),
					@ApiImplicitParam(name = "merchantCode", value = "商家Code", paramType = "query", dataType = "String", required = true)
    })
	public Result<PageFansConsumReturnVO> list(@RequestParam(defaultValue = "1") Integer page, @RequestParam(defaultValue = "10") Integer size, String merchantCode, String startTime, String endTime){
		// The caller's merchantCode argument is overwritten by the code on the UserApp returned
		// here, so the query parameter has no effect on what is listed.
		UserApp userApp=uaService.queryUserAppByToken();
		merchantCode=userApp.getMerchantCode();
    	PageFansConsumReturnVO pageVO = new PageFansConsumReturnVO();

	    // A missing page is already 1 and a missing size already 10 through the request defaults;
	    // these checks also catch an explicit 0, mapping size 0 to ProjectConstant.PAGE_SIZE and
	    // page 0 to 1.
	    if(size == null || size == 0) {
	    	size = ProjectConstant.PAGE_SIZE;
	    }
	    if(page == null || page == 0) {
	    	page = 1;
	    }
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	    Map<String,Object> map=new HashMap<String,Object>();
	    map.put("pageSize", size);
	    // Number of rows to skip: page 3 with size 10 gives (3 - 1) * 10 = 20.
	    map.put("offset",(page -1) * size);
	    // The merchant filter goes under the key lastMerchantCode here, whereas FansController
	    // puts it under merchantCode for the same FansService page and count calls.
	    map.put("lastMerchantCode",merchantCode);
	    // Both bounds are optional, but a value that does not match yyyy-MM-dd HH:mm, such as a
	    // date without the time part, ends the whole request with a failure result; catching
	    // Exception covers any error raised while parsing.
	    try {
			if(StringUtil.isNotEmpty(startTime)){
				 map.put("startTime",sdf.parse(startTime));
			}
			if(StringUtil.isNotEmpty(endTime)){
				map.put("endTime",sdf.parse(endTime));
			}
		} catch (Exception e) {
			return ResultGenerator.genFailResult("时间格式不正确！");
		}

	    //今日粉丝消费金额
	    Double fansConsumMonyNowDayCount=fansService.queryFansSumConsumMoney(map);
	    // A null sum becomes 0 so that StringUtil.bigDecimal below receives a number; the reward
	    // sum gets the same treatment.
	    if(fansConsumMonyNowDayCount == null){
	    	fansConsumMonyNowDayCount = 0d;
		}
	    //今日粉丝奖励
	   Double fansReturnMoneyNowDayCount=fansService.queryFansSumShareMoney(map);
	   if(fansReturnMoneyNowDayCount == null){
		   fansReturnMoneyNowDayCount = 0d;
	   }
	    // The sums above, this page query and the count below all use the same map, so the totals
	    // and the page share one set of filters.
	    List<Fans> fansConsumReturnList = fansService.queryFansPage(map);
        // Each row costs one order query and, when an order matches, one merchant query, so the
        // number of extra queries grows with the page size.
        for(Fans fans:fansConsumReturnList) {
		    //通过订单编号获取商家code
		    MerchantOrder merchantOrder = new MerchantOrder();
		    merchantOrder.setOrderNumber(fans.getOrderNumber());
		    List<MerchantOrder> merchantOrderList = merchantOrderService.list(new QueryWrapper<MerchantOrder>(merchantOrder));
		    // Only the first order with this number is used, and the alias is set only when an
		    // order, its merchant and a non-empty alias all exist; otherwise the row keeps the
		    // alias it came with.
		    if(merchantOrderList !=null && merchantOrderList.size() >0){
			    //通过商家的code获取商家的别名
			    MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
			    merchantBaseInfo.setMerchantCode(merchantOrderList.get(0).getMerchantCode());
			    merchantBaseInfo = this.merchantBaseInfoService.queryMerchantBaseInfo(merchantBaseInfo);
			    if(null !=merchantBaseInfo ){
			    	if(StringUtil.isNotEmpty(merchantBaseInfo.getAlias())) {
						fans.setAlias(merchantBaseInfo.getAlias());
					}
				}
		    }
			//对用户名进行解码处理
			if(!StringUtil.isEmpty(fans.getNickName())){
				try {
					// Decoding runs twice, so a name stored percent-encoded twice comes back as
					// text: %2541 becomes %41 after the first pass and A after the second.
					fans.setNickName(URLDecoder.decode(fans.getNickName(),"UTF-8"));
					fans.setNickName(URLDecoder.decode(fans.getNickName(),"UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// The Java platform always supports UTF-8, so this branch is not reached in
					// practice.
					e.printStackTrace();
				}
			}
		}
	    Integer count = fansService.queryFansPageCount(map);
	    // The count uses the same filters as the page, and the total number of pages comes from
	    // StringUtil.getPageCount over count and size.
	    PageInfo<Fans> pager = new PageInfo<Fans>(count, StringUtil.getPageCount(count, size), page, size, fansConsumReturnList);
        pageVO.setPageInfo(pager);
        pageVO.setFansConsumMonyNowDayCount(StringUtil.bigDecimal(fansConsumMonyNowDayCount));
        pageVO.setFansReturnMoneyNowDayCount(StringUtil.bigDecimal(fansReturnMoneyNowDayCount));
        return ResultGenerator.genSuccessResult(pageVO);
    }

    @PostMapping
    @ApiOperation(value = "添加数据", notes = "添加新的数据", httpMethod="POST")
    @ApiImplicitParams(@ApiImplicitParam(name = "FansConsumReturn", value = "待添加的FansConsumReturn实例", paramType = "body", dataType = "FansConsumReturn", required = true))
    public Result add(@RequestBody FansConsumReturn fansConsumReturn) {
    	fansConsumReturnService.saveFansConsumReturn(fansConsumReturn);
        return ResultGenerator.genSuccessResult();
    }

    @PutMapping
    @ApiOperation(value = "更新数据", notes = "根据内容更新数据", httpMethod="PUT")
    @ApiImplicitParams(@ApiImplicitParam(name = "FansConsumReturn", value = "更新的FansConsumReturn实例", paramType = "body", dataType = "FansConsumReturn", required = true))
    public Result update(@RequestBody FansConsumReturn fansConsumReturn) {
    	fansConsumReturnService.updateFansConsumReturn(fansConsumReturn);
        return ResultGenerator.genSuccessResult();
    }

    @GetMapping("/{id}")
    @ApiOperation(value = "获取单个值", notes = "查看单个项目的内容", httpMethod = "GET")
    @ApiImplicitParams(@ApiImplicitParam(name = "id", value = "查询的id", paramType = "path", required = true, dataType = "Integer", defaultValue = "0"))
    public Result detail(@PathVariable Long id) {
    	FansConsumReturn fansConsumReturn = new FansConsumReturn();
    	fansConsumReturn.setId(id.intValue());
    	fansConsumReturn = fansConsumReturnService.queryFansConsumReturn(fansConsumReturn);
        return ResultGenerator.genSuccessResult(fansConsumReturn);
    }
	@GetMapping("/rewards")
	@ApiOperation(tags={"页面-粉丝_粉丝消费","页面-粉丝_粉丝奖励"}, value = "获取粉丝奖励数据", httpMethod="GET")
	@ApiImplicitParams({
			@ApiImplicitParam(name = "merchantCode", value = "商家Code", paramType = "merchantCode", dataType = "String", required = true)
	})
	public Result<FansSumRewardsInfoVO> listRewards(String merchantCode){
		// As in list, the merchantCode parameter is replaced by the code of the token's user.
		UserApp tokenUa = uaService.queryUserAppByToken();
		merchantCode = tokenUa.getMerchantCode();
		Map<String,Object> map = new HashMap<>();
		map.put("merchantCode",merchantCode);
		FansSumRewardsInfoVO fVO = new FansSumRewardsInfoVO();
		//允许提现
		Double sumFansAllowCashMoney = fansConsumReturnService.sumFansAllowCashMoney(map);
		//已提现总金额
		Double sumSuccessCash = cashService.sumFansSuccessCash(map);
		// The withdrawable amount is all allowed-cash money minus what was already cashed out
		// successfully, for example 100.0 - 30.0 = 70.0, passed through StringUtil.bigDecimal.
		Double allowCashMoney = StringUtil.bigDecimal(sumFansAllowCashMoney - sumSuccessCash);
		Double sumAreadlyCash = cashService.sumFansAlreadyCash(map);
		//累计分成
		Double sumAllShareMoney = fansConsumReturnService.sumAllShareMoney(map);
		// The day bounds are added only after the all-time sums above have run; moving these lines
		// earlier would limit those figures to today as well.
		map.put("startTime",DateUtils.getDayBegin());
		map.put("endTime",DateUtils.getDayEnd());
		//今日分成，计为不可提现金额
		Double sumNowDayShareMoney = fansConsumReturnService.sumNowDayShareMoney(map);
		// Today's share is reported twice, once as the non-withdrawable amount and once as today's
		// share.
		Double noCashMoney = sumNowDayShareMoney;
		fVO.setAllowCashMoney(allowCashMoney);
		fVO.setNoCashMoney(noCashMoney);
		fVO.setSumAllShareMoney(sumAllShareMoney);
		fVO.setSumAreadlyCash(sumAreadlyCash);
		fVO.setSumNowDayShareMoney(sumNowDayShareMoney);
		return ResultGenerator.genSuccessResult(fVO);
	}
}
