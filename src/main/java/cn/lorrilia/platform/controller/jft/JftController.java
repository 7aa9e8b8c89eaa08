/*
 * Exposes REST endpoints under /jft for a merchant's receipt desks, the available payment methods,
 * receipt orders and order categories. Every handler calls userAppService.checkApiToken before
 * doing its work. The paged lists and the two create calls also take the caller's user id from
 * that token. createReceipt passes the whole UserApp to the service, and the other three set it on
 * the condition object. Only createOrder reads a JSON body. The other handlers bind form or query
 * parameters, including the POST handlers that create and close a receipt desk.
 */
package cn.lorrilia.platform.controller.jft;

import cn.lorrilia.platform.annotation.Cert;
import cn.lorrilia.platform.annotation.ThirdAuth;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.dto.jft.JftReceiptOrderDTO;
import cn.lorrilia.platform.entity.JftPaymentInfo;
import cn.lorrilia.platform.entity.JftReceiptInfo;
import cn.lorrilia.platform.entity.JftSmallClass;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.jft.JftPaymentInfoService;
import cn.lorrilia.platform.jft.JftReceiptInfoService;
import cn.lorrilia.platform.jft.JftReceiptOrderService;
import cn.lorrilia.platform.jft.JftSmallClassService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.vo.JftReceiptInfoVO;
import cn.lorrilia.platform.vo.JftReceiptOrderVO;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Cert
@ThirdAuth
@RestController
@RequestMapping("/jft")
public class JftController {

    @Resource
    private JftReceiptInfoService jftReceiptInfoService;
    @Resource
    private UserAppService userAppService;
    @Resource
    private JftPaymentInfoService jftPaymentInfoService;
    @Resource
    private JftReceiptOrderService jftReceiptOrderService;
    @Resource
    private JftSmallClassService jftSmallClassService;



    /**
     *  创建收款台
     * @param info
     * @return
     */
    @PostMapping("/create/receipt")
    public Result<String> createReceipt (JftReceiptInfo info){
        // The token is resolved inline and passed to the service along with the form-bound info;
        // the String the service returns becomes the response data.
        String url = jftReceiptInfoService.createReceipt(userAppService.checkApiToken(),info);
        return ResultGenerator.genSuccessResult("创建成功",url);
    }

    /**
     *  收款台列表
     * @param page  收款准备列表
     * @param condition 收款台创建参数
     * @return
     */
    @GetMapping("/receipt/page")
    public Result<Page<JftReceiptInfoVO>> receiptPage (Page<JftReceiptInfoVO> page , JftReceiptInfo condition){
        UserApp userApp = userAppService.checkApiToken();
        // The caller's id replaces any userId bound from the query, so the page lists only that
        // user's receipt desks.
        condition.setUserId(userApp.getUserId());
        page = jftReceiptInfoService.pageInfo(page,condition);
        return ResultGenerator.genSuccessResult("获取成功",page);
    }

    /**
     *  关闭收款台
     * @param info
     * @return
     */
    @PostMapping("/close/receipt")
    public Result<String> closeReceipt (JftReceiptInfo info){
        // The returned user is discarded; closing relies only on the bound info.
        userAppService.checkApiToken();
        jftReceiptInfoService.closeReceipt(info);
        return ResultGenerator.genSuccessResult("关闭成功",null);
    }

    /**
     *  收款台详情
     * @param info
     * @return
     */
    @RequestMapping("/receipt/detail")
    public Result<JftReceiptInfoVO> receiptDetail(JftReceiptInfo info){
        // A @RequestMapping with no method accepts any HTTP method on this path; the same holds
        // for /payment/list and /get/receipt.
        userAppService.checkApiToken();
        JftReceiptInfoVO vo = jftReceiptInfoService.receiptDetail(info);
        return ResultGenerator.genSuccessResult("查询成功",vo);
    }


    /**
     *  支付方式
     * @return
     */
    @RequestMapping("/payment/list")
    public Result<List<JftPaymentInfo>> paymentList(){
        userAppService.checkApiToken();
        // Every payment method row is returned, with no paging or filter.
        List<JftPaymentInfo> list = jftPaymentInfoService.list();
        return ResultGenerator.genSuccessResult("查询成功",list);
    }

    /**
     *  获取收款台
     * @param info
     * @return
     */
    @RequestMapping("/get/receipt")
    public Result<Object> getReceipt(JftReceiptInfo info){
        userAppService.checkApiToken();
        JftReceiptInfoVO vo = jftReceiptInfoService.getReceipt(info);
        return ResultGenerator.genSuccessResult("获取成功",vo);
    }


    /**
     *  订单列表
     * @param page
     * @param order
     * @return
     */
    @GetMapping("/order/page")
    public Result<Page<JftReceiptOrderVO>> orderPage (Page<JftReceiptOrderVO> page , JftReceiptOrderDTO order){
        UserApp userApp = userAppService.checkApiToken();
        // The caller's id overrides any userId bound from the query before the page is fetched.
        order.setUserId(userApp.getUserId());
        page = jftReceiptOrderService.pageData(page,order);
        return ResultGenerator.genSuccessResult("获取成功",page);
    }

    @PostMapping("/create/order")
    public Result<Object> createOrder(@RequestBody JftReceiptOrderDTO entity) {
        UserApp userApp = userAppService.checkApiToken();
        // The user id taken from the token overwrites any value in the JSON body; the JSONObject
        // from the service is returned as data.
        entity.setUserId(userApp.getUserId());
        JSONObject result = jftReceiptOrderService.createOrder(entity);
        return ResultGenerator.genSuccessResult("获取成功",result);
    }


    /**
     *  订单类型
     * @param page
     * @param smallClass
     * @return
     */
    @GetMapping("/class/page")
    public Result<Page<JftSmallClass>> orderPage (Page<JftSmallClass> page , JftSmallClass smallClass){
        userAppService.checkApiToken();
        // Building the wrapper from the entity makes its non-null fields into equality conditions,
        // and the status is then fixed to the default status.
        QueryWrapper<JftSmallClass> queryWrapper = new QueryWrapper<>(smallClass);
        // The appended text sorts by sort, highest first, and breaks ties by newest createTime.
        // For example, two classes with sort 5 are listed newest first.
        queryWrapper.eq("status",JftSmallClass.DEUAULT_STATUS).last(" order by sort desc , createTime desc ");
        // The page variable is reassigned to the result of the service's page query, which applies
        // the wrapper's conditions and ordering.
        page = jftSmallClassService.page(page,queryWrapper);
        return ResultGenerator.genSuccessResult("获取成功",page);
    }
}
