/*
 * Handles logistics status callbacks. The XML payload is parsed into a YtUpdateInfo, and its
 * logistics number is matched to an order express record. Each update is stored as a detail row,
 * and the record's status changes only when the mapped status differs. The handler replies with an
 * XML "Response" document built from a YtLogisticsResponse. Exceptions thrown inside the try block
 * become a failure reply that carries the exception message, instead of propagating to the caller.
 */
package cn.lorrilia.platform.logist;

import cn.lorrilia.platform.device.MercOrderExpressDetailService;
import cn.lorrilia.platform.device.MercOrderExpressService;
import cn.lorrilia.platform.entity.MercOrderExpress;
import cn.lorrilia.platform.entity.MercOrderExpressDetail;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.util.XmlUtil;
import cn.lorrilia.platform.yt.YtLogistHandler;
import cn.lorrilia.platform.yt.YtLogisticsEntity;
import cn.lorrilia.platform.yt.YtLogisticsResponse;
import cn.lorrilia.platform.yt.YtStatusEnum;
import cn.lorrilia.platform.yt.YtUpdateInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Description: 物流异步回调处理
 */
@Component
public class LogistCallbackHandler {

    private static final Logger log = LoggerFactory.getLogger(LogistCallbackHandler.class);

    @Resource
    private YtLogistHandler ytLogistHandler;

    @Resource
    private MercOrderExpressService mercOrderExpressService;

    @Resource
    private MercOrderExpressDetailService mercOrderExpressDetailService;

    /**
     * 执行回调操作
     * @param entity
     * @return
     */
    public String execute(YtLogisticsEntity entity){
        log.info("【圆通物流回调】回调参数:{}", JSON.toJSONString(entity));

        YtLogisticsResponse resp;
        String reqData = entity.getLogistics_interface();
        // Parsing runs before the try so that updateInfo is available to the catch block for the
        // failure reply; an exception thrown by the parsing itself is not turned into a reply.
        YtUpdateInfo updateInfo = ytLogistHandler.resolvXml(reqData);
        try{
            log.info("[圆通物流回调]解析业务参数为:{}",JSON.toJSONString(updateInfo));
            String logistNo = updateInfo.getTxLogisticID();
            // A blank logistics number is rejected, and the catch turns that rejection into a
            // failure reply carrying this message.
            MsgException.checkBlank(logistNo,"上送物流单号为空！");
            //判断物流单号是否存在
            MercOrderExpress oe = mercOrderExpressService.getByLogistNo(logistNo);
            MsgException.checkNull(oe,"该物流单号未匹配到对应的订单！");
            //入库
            MercOrderExpressDetail oed = new MercOrderExpressDetail(updateInfo, oe);
            // Every accepted callback inserts a new detail row, even when the status ends up
            // unchanged, so a repeated callback adds another row.
            mercOrderExpressDetailService.save(oed);

            //更新物流状态
            String status = YtStatusEnum.getValueByCode(updateInfo.getInfoContent());
            // The callback's info content is mapped to a stored status value, and the record is
            // written only when that value differs, which avoids updating the record for repeated
            // same-status events.
            if(!oe.getStatus().equals(status)){
                oe.setStatus(status);
                //更新
                mercOrderExpressService.updateById(oe);
            }

            // The success reply echoes the provider id and logistics number, with the success flag
            // true and no reason.
            resp = YtLogisticsResponse.build(
                    updateInfo.getLogisticProviderID(),
                    updateInfo.getTxLogisticID(),
                    true,
                    null
            );

            // The response bean is serialized to JSON and parsed back into a Map so that XmlUtil
            // can emit each field as a child of a UTF-8 "Response" root element.
            return XmlUtil.createXml("Response", JSONObject.parseObject(JSON.toJSONString(resp), Map.class),
                    StandardCharsets.UTF_8.toString());
        }catch (Exception e){
            // Catches any Exception, including the MsgException validations above, and builds the
            // same reply shape with the flag false and the exception message as the reason.
            resp = YtLogisticsResponse.build(
                    updateInfo.getLogisticProviderID(),
                    updateInfo.getTxLogisticID(),
                    false,
                    e.getMessage()
            );

            return XmlUtil.createXml("Response", JSONObject.parseObject(JSON.toJSONString(resp), Map.class),
                    StandardCharsets.UTF_8.toString());
        }
    }
}
