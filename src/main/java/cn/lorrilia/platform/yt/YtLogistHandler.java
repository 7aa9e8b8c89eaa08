/*
 * Books shipments with the carrier over HTTP and parses the carrier's XML status updates. Both
 * booking methods generate a logistics number, copy recipient data into a YtCreateOrder, wrap it
 * in a YtLogisticsRequest, post it as JSON and read mailNo from a 200 reply. createYtOrder writes
 * both numbers onto the purchase order it was given, while createYtOrderV2 also sends weighted
 * goods and returns the numbers in a JSON result.
 */
package cn.lorrilia.platform.yt;

import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.device.DeviceSpecService;
import cn.lorrilia.platform.entity.DeviceMerchantBuy;
import cn.lorrilia.platform.entity.DeviceSpec;
import cn.lorrilia.platform.entity.MercOrderDetail;
import cn.lorrilia.platform.entity.MercOrderNew;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.util.XmlUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

@Component
public class YtLogistHandler {

    private static final Logger log = LoggerFactory.getLogger(YtLogistHandler.class);

    @Resource
    private RestTemplate restTemplate;

    @Resource
    private DeviceSpecService deviceSpecService;


    public DeviceMerchantBuy createYtOrder(DeviceMerchantBuy order) {
        if (order == null) {
            return null;
        }
        // Only an order whose status is "1" is booked; any other status, null included, and an
        // order that already has an express number return null without sending a request.
        if (!"1".equals(order.getStatus())) {
            return null;
        }
        if (StringUtils.isNotEmpty(order.getExpressNo())) {
            return null;
        }

        // 物流单号：YT + 时间戳 + 两位随机字符
        String logisticsNo = "YT" + DateUtils.currentYourDate("yyyyMMddHHmmssSSS") + StringUtil.generateMixStr(2).toUpperCase(Locale.ROOT);
        // The number is 2 + 17 + 2 = 21 characters: YT, a millisecond timestamp and two random
        // upper-case characters. It is set on the order before the call, so the order keeps it
        // even when the method returns null.
        order.setLogistNo(logisticsNo);
        YtCreateOrder reqData = new YtCreateOrder();
        reqData.setRecipientName(order.getLinkName());
        reqData.setRecipientMobile(order.getLinkPhone());
        reqData.setRecipientAddress(order.getAddress());
        // provinces must split on "-" into at least three parts in province, city, county order;
        // "A-B-C" gives A, B and C, and fewer parts throw ArrayIndexOutOfBoundsException.
        reqData.setRecipientProvinceName(order.getProvinces().split("-")[0]);
        reqData.setRecipientCityName(order.getProvinces().split("-")[1]);
        reqData.setRecipientCountyName(order.getProvinces().split("-")[2]);
        reqData.setLogisticsNo(logisticsNo);
        // Sender fields keep YtCreateOrder's defaults; the wrapper also carries the method name
        // korder_create_adapter and supplies the target URL through getReqUrl.
        YtLogisticsRequest request = new YtLogisticsRequest(reqData, "<SECRET>", "korder_create_adapter", "<CLIENT_ID>");
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
        HttpEntity<String> header = new HttpEntity<>(JSON.toJSONString(request), headers);
        ResponseEntity<JSONObject> response = restTemplate.postForEntity(request.getReqUrl(), header, JSONObject.class);
        // Only HTTP 200 counts as success, and its mailNo becomes the express number; any other
        // status is just logged and the method returns null.
        if (HttpStatus.OK.equals(response.getStatusCode())) {
            JSONObject body = response.getBody();
            String mailNo = body.getString("mailNo");
            order.setExpressNo(mailNo);
            return order;
        } else {
            log.info("【圆通】下单接口请求异常,异常信息:{}", response.getBody());
        }
        return null;
    }


    /**
     * Reads the XML into a string map, then round-trips that map through JSON so that elements
     * named like YtUpdateInfo properties fill those properties.
     */
    @SuppressWarnings("all")
    public YtUpdateInfo resolvXml(String reqData) {
        Map<String, String> params = XmlUtil.readXml(reqData);
        return JSONObject.parseObject(JSON.toJSONString(params), YtUpdateInfo.class);
    }

    /**
     * Unlike createYtOrder, applies no status or duplicate checks and modifies neither argument;
     * areaName must have the same three dash-separated parts.
     */
    public JSONObject createYtOrderV2(List<MercOrderDetail> list, MercOrderNew order) {

        String logisticsNo = "YT" + DateUtils.currentYourDate("yyyyMMddHHmmssSSS") + StringUtil.generateMixStr(2).toUpperCase(Locale.ROOT);
        YtCreateOrder reqData = new YtCreateOrder();
        reqData.setRecipientName(order.getReceiver());
        reqData.setRecipientMobile(order.getPhone());
        reqData.setRecipientAddress(order.getAddress());
        reqData.setRecipientProvinceName(order.getAreaName().split("-")[0]);
        reqData.setRecipientCityName(order.getAreaName().split("-")[1]);
        reqData.setRecipientCountyName(order.getAreaName().split("-")[2]);
        reqData.setLogisticsNo(logisticsNo);
        List<YtGood> ytGoods = new ArrayList<>(list.size());
        for (MercOrderDetail detail : list) {
            YtGood ytGood = new YtGood();
            ytGood.setName(detail.getName());
            ytGood.setPrice(detail.getPrice());
            ytGood.setQuantity(detail.getNum());
            // Each line needs a spec matching its code and type; a null spec goes to checkNull
            // before its weight is read.
            DeviceSpec spec = deviceSpecService.getByCodeAndSpec(detail.getCode(), detail.getType());
            MsgException.checkNull(spec, "商品规格信息异常");
            // Line weight is the unit weight times the quantity, e.g. 0.5 × 3 = 1.5.
            ytGood.setWeight(spec.getWeight().multiply(BigDecimal.valueOf(detail.getNum())));
            ytGoods.add(ytGood);
        }

        reqData.setGoods(ytGoods);
        YtLogisticsRequest request = new YtLogisticsRequest(reqData, "<SECRET>", "korder_create_adapter", "<CLIENT_ID>");
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON_UTF8);
        HttpEntity<String> header = new HttpEntity<>(JSON.toJSONString(request), headers);
        ResponseEntity<JSONObject> response = restTemplate.postForEntity(request.getReqUrl(), header, JSONObject.class);
        if (HttpStatus.OK.equals(response.getStatusCode())) {
            JSONObject body = response.getBody();
            String mailNo = body.getString("mailNo");
            // On a 200 reply the success data holds the generated logistNo and the reply's mailNo
            // as expressNo.
            JSONObject params = new JSONObject(2);
            params.put("logistNo", logisticsNo);
            params.put("expressNo", mailNo);
            return ResultGenerator.genSuccessJsonResult("下单成功", params);
        } else {
            log.info("【圆通】下单接口请求异常,异常信息:{}", response.getBody());
        }
        // Any other status gives a failure result whose message is the reply body's JSON text.
        return ResultGenerator.genFailJsonResult(response.getBody().toJSONString());
    }


}
