/*
 * Applies older-format callbacks to channel-4 status rows. The row whose applicationId equals
 * sysFlowId gets the raw callback as extra, and the callback's status code is mapped onto a local
 * status before the row is updated. afterAudit is a separate entry point: it finds the row by
 * outMerchantNo inside bizResponseJson and calls reqProtocol when the local status is "4" or "3".
 */
package cn.lorrilia.platform.task;

import cn.lorrilia.platform.entity.MerchantChannelStatus;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.merchantChannelStatus.MerchantChannelStatusService;
import cn.lorrilia.platform.ys.YsService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.client.RestTemplate;

@Component("ysOldMerAuditHandler")
public class YsOldMerAuditHandler extends BaseMerAuditHandler<YsOldMerAuditHandler> {

    private static final Logger log = LoggerFactory.getLogger(YsOldMerAuditHandler.class);

    @Autowired
    private YsService ysService;
    @Autowired
    private RestTemplate restTemplate;
    @Autowired
    private MerchantChannelStatusService channelStatusService;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public MerchantChannelStatus auditCallback(JSONObject auditResult) {
        log.info("=============回调参数=============");
        log.info(auditResult.toJSONString());

        LambdaQueryWrapper<MerchantChannelStatus> qWrapper = new LambdaQueryWrapper<MerchantChannelStatus>()
                .eq(MerchantChannelStatus::getApplicationId, auditResult.get("sysFlowId"))
                .eq(MerchantChannelStatus::getChannel, 4);
        // The whole callback object is kept on the row as extra.
        MerchantChannelStatus msc = channelStatusService.getOne(qWrapper);
        msc.setExtra(auditResult);

        String status = auditResult.getString("status");
        String code = auditResult.getString("code");
        String note = auditResult.getString("note");
        // A code other than "00" throws MsgException, and rollbackFor makes the transaction roll
        // back.
        if(!"00".equals(code)){
            throw new MsgException("【" + msc.getMerchantCode() + "】商户信息查询失败");
        }
        // "03" returns null before any remark is set or anything is saved.
        if("03".equals(status)){
            return null;
        }

        //审核失败,设置备注
        msc.setRemark(note);
        // "90" maps to local "2", "04" to "4", and "05" to "3" with mercId stored; any other
        // status keeps the old status but still saves the note and extra.
        if("90".equals(status)){
            msc.setStatus("2");
        }
        msc.setRemark(note);
        if("04".equals(status)){
            msc.setStatus("4");
        }
        msc.setRemark(note);
        if("05".equals(status)){
            msc.setStatus("3");
            String mercId = auditResult.getString("mercId");
            msc.setMerchantId(mercId);
        }

        channelStatusService.updateById(msc);
        return msc;
    }

    @Override
    public void afterAudit(JSONObject auditResult) {
        String bizResponseJson = auditResult.getString("bizResponseJson");
        JSONObject bizResponse = JSON.parseObject(bizResponseJson);
        MerchantChannelStatus channelStatus = new MerchantChannelStatus()
                .setMerchantCode(bizResponse.getString("outMerchantNo"))
                .setChannel(4);
        // A QueryWrapper built from an entity matches on its non-null fields, here merchantCode
        // and channel 4.
        channelStatus = channelStatusService.getOne(new QueryWrapper(channelStatus));
        // 签署协议
        if("4".equals(channelStatus.getStatus()) || "3".equals(channelStatus.getStatus())){
            reqProtocol(channelStatus);
        }
    }

    private void reqProtocol(MerchantChannelStatus channelStatus){
    }

}
