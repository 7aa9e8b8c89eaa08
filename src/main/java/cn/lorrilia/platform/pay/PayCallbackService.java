/*
 * Contract for processing a payment callback delivered as a map.
 */
package cn.lorrilia.platform.pay;

import java.util.Map;

public interface PayCallbackService {
    public void orderCallback(Map<String,Object> jo);
}
