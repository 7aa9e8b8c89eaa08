/*
 * Extends PayService without adding methods, giving a separate injectable type.
 */
package cn.lorrilia.platform.ryx.pay;

import cn.lorrilia.platform.pay.PayService;

public interface RyxPayService extends PayService {
}
