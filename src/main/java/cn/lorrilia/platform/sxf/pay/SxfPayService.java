/*
 * Adds no members to PayService; it only gives this channel's payment service its own type.
 */
package cn.lorrilia.platform.sxf.pay;

import cn.lorrilia.platform.pay.PayService;

public interface SxfPayService extends PayService {
}
