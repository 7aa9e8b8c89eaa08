/*
 * Serves HTTP endpoints under /fans for the fans of the merchant taken from the request's UserApp.
 * It also passes create, delete, update and single fetch of Fans records straight through to
 * FansService. The listing builds one filter map of paging, merchant code and optional time
 * bounds. That map feeds the page query, the row count and the deal-money sum, so all three see
 * the same filters. Each listed row gets its merchant alias through its order number, a nickname
 * URL-decoded twice and a pass through Fans.updateOrderTypeDesc.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.constants.ProjectConstant;
import cn.lorrilia.platform.entity.Fans;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.fans.FansService;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantOrder.MerchantOrderService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.PageFansVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/fans")
@Transactional
@Api(value = "Fans控制类", tags = "Fans接口")
public class FansController {
    @Resource
    private FansService fansService;

    @Resource
    private MerchantBaseInfoService merchantBaseInfoService;
    @Resource
    private MerchantOrderService merchantOrderService;
    @Resource
    private UserAppService uaService;
    
    @GetMapping
    @ApiOperation(tags="页面-粉丝_粉丝", value = "获取全部", notes = "返回分页过后的数据", httpMethod="GET")
    @ApiImplicitParams({@ApiImplicitParam(name = "page", value = "查询页码", paramType = "query", dataType = "Integer", defaultValue = "0"),
					@ApiImplicitParam(name = "size", value = "每页数据量", paramType = "query", dataType = "Integer", defaultValue = "0"),
					@ApiImplicitParam(name = "merchantCode", value = "商家Code", paramType = "merchantCode", dataType = "String", required = true)
    })
	public Result<PageFansVO> list(@RequestParam(defaultValue = "1") Integer page, @RequestParam(defaultValue = "10") Integer size, String merchantCode, String startTime, String endTime){
    	PageFansVO pageVO = new PageFansVO();
    	// Whatever merchantCode the caller sent is replaced by the code on the UserApp returned
    	// here.
    	merchantCode = uaService.queryUserAppByToken().getMerchantCode();
	    // The request defaults already give page 1 and size 10 when they are missing; these checks
	    // also map an explicit 0, size to ProjectConstant.PAGE_SIZE and page to 1.
	    if(size == null || size == 0) {
	    	size = ProjectConstant.PAGE_SIZE;
	    }
	    if(page == null || page == 0) {
	    	page = 1;
	    }
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	    Map<String,Object> map=new HashMap<String,Object>();
    	map.put("pageSize", size);
    	map.put("merchantCode", merchantCode);
    	// Number of rows to skip: page 2 with size 15 gives (2 - 1) * 15 = 15.
    	map.put("offset",(page -1) * size);
	    // Both bounds are optional, but a value that does not match yyyy-MM-dd HH:mm, such as a
	    // date with no time part, ends the request with a failure result.
	    try {
			if(StringUtil.isNotEmpty(startTime)){
				 map.put("startTime",sdf.parse(startTime));
			}
			if(StringUtil.isNotEmpty(endTime)){
				map.put("endTime",sdf.parse(endTime));
			}
		} catch (ParseException e) {
			return ResultGenerator.genFailResult("时间格式不正确！");
		}
	    List<Fans> fansList = fansService.queryFansPage(map);
        // Each row costs one order query and, when an order matches, one merchant query, so the
        // number of extra queries grows with the page size.
        for(Fans fans:fansList){
		    //通过订单编号获取商家code
		    MerchantOrder merchantOrder = new MerchantOrder();
		    merchantOrder.setOrderNumber(fans.getOrderNumber());
		    List<MerchantOrder> merchantOrderList = merchantOrderService.list(new QueryWrapper<MerchantOrder>(merchantOrder));
		    // Only the first order with this number is used, and the alias is set only when the
		    // order, its merchant and a non-empty alias all exist; otherwise the row keeps its
		    // existing alias.
		    if(merchantOrderList !=null && merchantOrderList.size() >0){
			    //通过商家的code获取商家的别名
			    MerchantBaseInfo merchantBaseInfo = new MerchantBaseInfo();
			    merchantBaseInfo.setMerchantCode(merchantOrderList.get(0).getMerchantCode());
			    merchantBaseInfo = this.merchantBaseInfoService.queryMerchantBaseInfo(merchantBaseInfo);
			    if(null !=merchantBaseInfo ){
			    	if(StringUtil.isNotEmpty(merchantBaseInfo.getAlias())){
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
					e.printStackTrace();
				}
			}
        	// Runs for every row on the page, after the alias and nickname have been set.
        	Fans.updateOrderTypeDesc(fans);
		}

	    // The count reads the same map as the page query, so the total and the rows share one set
	    // of filters.
	    Integer count = fansService.queryFansPageCount(map);
	    PageInfo<Fans> pager = new PageInfo<Fans>(count, StringUtil.getPageCount(count, size), page, size, fansList);
        pageVO.setPageInfo(pager);
        // fansCount is the total number of matching rows across all pages, not the number of rows
        // on this page.
        pageVO.setFansCount(count);
        // 交易金额
		Double fansDealMoney = fansService.sumConsumMoneyByMerchantCode(map);
		pageVO.setFansDealMoney(fansDealMoney);
        return ResultGenerator.genSuccessResult(pageVO);
    }

    @PostMapping
    @ApiOperation(value = "添加数据", notes = "添加新的数据", httpMethod="POST")
    @ApiImplicitParams(@ApiImplicitParam(name = "Fans", value = "待添加的Fans实例", paramType = "body", dataType = "Fans", required = true))
    public Result add(@RequestBody Fans fans) {
        fansService.saveFans(fans);
        return ResultGenerator.genSuccessResult();
    }

    @DeleteMapping("/{id}")
    @ApiOperation(value = "删除数据", notes = "根据id删除数据", httpMethod="DELETE")
    @ApiImplicitParams(@ApiImplicitParam(name = "id", value = "查询的id实例", paramType = "path", dataType = "Integer", required = true))
    public Result delete(@PathVariable Integer id) {
    	// Only the id is set, so deleteFans receives a Fans whose other fields are unset.
    	Fans fans = new Fans();
    	fans.setId(id);
    	fansService.deleteFans(fans);
        return ResultGenerator.genSuccessResult();
    }

    @PutMapping
    @ApiOperation(value = "更新数据", notes = "根据内容更新数据", httpMethod="PUT")
    @ApiImplicitParams(@ApiImplicitParam(name = "Fans", value = "更新的Fans实例", paramType = "body", dataType = "Fans", required = true))
    public Result update(@RequestBody Fans fans) {
    	fansService.updateFans(fans);
        return ResultGenerator.genSuccessResult();
    }

    @GetMapping("/{id}")
    @ApiOperation(value = "获取单个值", notes = "查看单个项目的内容", httpMethod = "GET")
    @ApiImplicitParams(@ApiImplicitParam(name = "id", value = "查询的id", paramType = "path", required = true, dataType = "Integer", defaultValue = "0"))
    public Result detail(@PathVariable Long id) {
    	Fans fans = new Fans();
    	// The Long path id is narrowed with intValue, so values outside the int range wrap around.
    	fans.setId(id.intValue());
    	fans = fansService.queryFans(fans);
        return ResultGenerator.genSuccessResult(fans);
    }
}
