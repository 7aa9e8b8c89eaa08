/*
 * Request body for generating a URL Scheme that expires at a set time. The two-argument
 * constructor fills the fields for that case, and expire_interval stays null.
 */
package cn.lorrilia.platform.wx;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class WxUrlschemeRequest {

    /**
     * 小程序信息
     */
    private WxJumpWxa jump_wxa;

    /**
     * 是否过期
     */
    private Boolean is_expire;

    /**
     * 到期失效的 URL Scheme 的过期时间，为 UNIX 时间戳。
     */
    private Long expire_time;

    /**
     * 到期失效类型
     */
    private Integer expire_type;

    /**
     * 单位为天，不超过30天。
     */
    private Integer expire_interval;



    /**
     * expireValue 为分钟数，过期时间按当前秒级时间戳加上该时长计算
     */
    public WxUrlschemeRequest(WxJumpWxa jump_wxa ,Integer expireValue) {
        // Current UNIX time in whole seconds, because expire_time is a seconds timestamp.
        Long time = System.currentTimeMillis()/1000;
        // With expireValue 30, the result is time + 1800. expireValue must be non-null and at most
        // Integer.MAX_VALUE/60, because the product is computed as an int before it is widened.
        Long expire_time = time+expireValue*60;
        this.jump_wxa = jump_wxa;
        this.is_expire = true;
        this.expire_time = expire_time;
        this.expire_type=0;

    }
    
}
