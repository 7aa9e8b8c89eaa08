/*
 * Routes machine order callbacks to a handler chosen by the operation type that the implementation
 * extracts from the parameters.
 */
package cn.lorrilia.platform.channel;

import cn.lorrilia.platform.exception.MsgException;

import com.alibaba.fastjson.JSONObject;

import org.springframework.scheduling.annotation.Async;

public interface MchMachineCallbackService {

	String OPERATION_PAY = "operationPay";
	String OPERATION_REFUND = "operationRefund";
	
	/**
	 * An order whose ordNo starts with "SXF" returns before any type lookup.
	 */
	@Async
	default void orderCallback(JSONObject params) {
		// 订单号以SXF开头的回调不处理
		if (params.getString("ordNo") != null && params.getString("ordNo").startsWith("SXF")) {
			return;
		}
		String operationType = getOperationType(params);
		// A null type raises MsgException.
		if(operationType == null) {
			throw new MsgException("未知操作");
		} else {
			// A type other than the three cases matches nothing and is ignored without error.
			switch (operationType) {
			case OPERATION_PAY: // 支付
				payCallback(params);
				break;
			case OPERATION_REFUND: // 退款
				refundCallback(params);
				break;
			case "sxfPosOperation":
				posCallback(params);
				break;
			}
		}
	}

	void posCallback(JSONObject params);

	String getOperationType(JSONObject params);

	void payCallback(JSONObject payParam);

	void refundCallback(JSONObject refundParam);
}
