/*
 * Protocol status requests and message sends, overloaded for MerchantChannelStatus and for
 * JftMercPaymentChannel. Every default returns null, so callers must handle null wherever an
 * implementation does not override.
 */
package cn.lorrilia.platform.channel;

import cn.lorrilia.platform.entity.JftMercPaymentChannel;
import cn.lorrilia.platform.entity.MerchantChannelStatus;

import com.alibaba.fastjson.JSONObject;

public interface MerchProtocolService {

	default JSONObject reqMerProtocolStatus(MerchantChannelStatus mcs) {return null;}

	default JSONObject sendProtocolMsg(MerchantChannelStatus mcs) {return null;}

	default JSONObject reqMerProtocolStatus(JftMercPaymentChannel mpc) {return null;}

	default JSONObject sendProtocolMsg(JftMercPaymentChannel mpc) {return null;}
	
}
