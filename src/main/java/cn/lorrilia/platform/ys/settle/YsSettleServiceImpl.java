/*
 * Sends withdrawals and withdrawal-status queries through ysService.requestApiCommon with "2" as
 * its last argument. It maps the channel status onto local state codes: success becomes "1",
 * accept "0", dfreverse "2", and any other status "-1". withdraw writes the result into the
 * MakeMoney it receives, while query returns it inside a success result. Any exception is passed
 * to MsgException.throwException with its message.
 */
package cn.lorrilia.platform.ys.settle;

import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.entity.MakeMoney;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.settle.SettleService;
import cn.lorrilia.platform.util.DateUtils;
import cn.lorrilia.platform.util.ParametersUtil;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.ys.YsConfig;
import cn.lorrilia.platform.ys.YsService;

import com.alibaba.fastjson.JSONObject;

import java.math.RoundingMode;
import java.util.Date;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("ysSettleService")
public class YsSettleServiceImpl implements SettleService {

	private static final Logger log = LoggerFactory.getLogger(YsSettleServiceImpl.class);
	
	@Resource
	private YsService ysService;
	@Resource
	private YsConfig ysConfig;
	
	@Override
	public MakeMoney withdraw(MakeMoney makeMoney) {
		// Both checks run before anything is sent, so a request missing the amount or bill id
		// never reaches the channel.
		MsgException.checkNull(makeMoney.getPlanAmount(), "应付提现金为空");
    	MsgException.checkBlank(makeMoney.getBillId(), "提现单号为空");
		// The default settlement date, today as yyyyMMdd, is written back into makeMoney, so the
		// caller sees it afterward.
		if(StringUtil.isEmpty(makeMoney.getSettDate())) {
			makeMoney.setSettDate(DateUtils.formatDateDefault(new Date(), "yyyyMMdd"));
		}
		JSONObject reqData  = new JSONObject();
		reqData.put("merchantNo", makeMoney.getMerchantId());
		reqData.put("merchantOrderNo", makeMoney.getBillId());
		reqData.put("tradeAmount", makeMoney.getPlanAmount());
		// tradeTime is the current moment to the second, separate from the shopDate sent below.
		reqData.put("tradeTime", DateUtils.formatDateDefault(new Date(), "yyyyMMddHHmmss"));
		reqData.put("shopDate", makeMoney.getSettDate());
		reqData.put("orderDesc", "转账");
		// The channel reports the outcome asynchronously to this path on the configured domain.
		reqData.put("backUrl",ParametersUtil.domain+"/wap/notify/ysCallBack");
		try {
			JSONObject respData = ysService.requestApiCommon(YsConfig.SETTLE_TRADE, reqData,"2");
			// The success and accept branches differ only in state, "1" versus "0"; both record
			// the remark, channel trade number and fee.
			if("success".equals(respData.getString("status"))){	
				makeMoney.setRemark(respData.getString("statusMeg"));
				makeMoney.setThirdStatus(respData.getString("status"));
				makeMoney.setState("1");
				makeMoney.setSettType("D0");
				makeMoney.setChannelNo(respData.getString("ysTradeNo"));
				// payeeFee is rounded half up to two decimals, e.g. 1.005 becomes 1.01. A missing
				// payeeFee throws a NullPointerException, and the catch below passes its message
				// to MsgException.throwException.
				makeMoney.setMercFee(respData.getBigDecimal("payeeFee").setScale(2, RoundingMode.HALF_UP).doubleValue());
			}else if("accept".equals(respData.getString("status"))){
				makeMoney.setRemark(respData.getString("statusMeg"));
				makeMoney.setThirdStatus(respData.getString("status"));
				makeMoney.setState("0");
				makeMoney.setSettType("D0");
				makeMoney.setChannelNo(respData.getString("ysTradeNo"));
				makeMoney.setMercFee(respData.getBigDecimal("payeeFee").setScale(2, RoundingMode.HALF_UP).doubleValue());
			} else{
				// Failure branches record failReason instead of remark and set no channel number
				// or fee.
				makeMoney.setFailReason(respData.getString("statusMeg"));
				makeMoney.setThirdStatus(respData.getString("status"));
				// Any status other than dfreverse, including a missing one, maps to "-1".
				if("dfreverse".equals(respData.getString("status"))) {
					makeMoney.setState("2");
				}else {
					makeMoney.setState("-1");
				}
			}	
			return makeMoney;
    	}catch(Exception e) {
    		e.printStackTrace();
			MsgException.throwException(e.getMessage());
    	}
		// This null is returned only if MsgException.throwException returns without throwing.
		return null;
	}
	
	@Override
	public JSONObject query(MakeMoney makeMoney) {
		MsgException.checkNull(makeMoney.getBillId(), "提现单号为空！");
		JSONObject reqData  = new JSONObject();
		reqData.put("merchantNo", "YOUR_YS_MERCHANT_NO");
		reqData.put("merchantOrderNo", makeMoney.getBillId());
		try {
			JSONObject respData = ysService.requestApiCommon(YsConfig.SETTLE_TRADE_QUERY, reqData,"2");
			String status = respData.getString("status");
			JSONObject data = new JSONObject();
	    	// Uses the same status mapping as withdraw, but here mercFee stays a BigDecimal
	    	// rounded half up to two decimals.
	    	if("success".equals(status) ||"accept".equals(status)){
	    		if("success".equals(status))
	    			data.put("state","1");
	    		else
	    			data.put("state","0");
	    		data.put("thirdStatus",status);
	    		data.put("remark",respData.getString("statusMeg"));
	    		data.put("channelNo", respData.getString("ysTradeNo"));
				data.put("mercFee", respData.getBigDecimal("payeeFee").setScale(2, RoundingMode.HALF_UP));
	    	}else{
	    		if("dfreverse".equals(respData.getString("status"))) {
	    			data.put("state","2");
	    		}else {
	    			data.put("state","-1");
	    		}
	    		data.put("thirdStatus",status);
	    		data.put("failReason",respData.getString("statusMeg"));
	    	}	
	    	// The mapped fields are wrapped with a success message whatever the channel status
	    	// was.
	    	return ResultGenerator.genSuccessJsonResult("查询成功！",data);
		}catch(Exception e) {
    		e.printStackTrace();
			MsgException.throwException(e.getMessage());
    	}		
		// Reached only if MsgException.throwException returns without throwing.
		return ResultGenerator.genFailJsonResult("查询失败！");
	}

}
