package cn.lorrilia.platform;

import cn.lorrilia.platform.entity.PushAll;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 消息推送服务
 *
 */
public interface PushService extends IService<PushAll> {
    //下单推送
    String MAKE_ORDER = "1";
    //催单推送
    String URGE_ORDER = "2";

    //请求服务(扫码)
    String REQUEST_SERVICE = "3";

    // 退单通知
    String REFUND_ORDER = "4";

    /**
     * 单一推送
     * @param userId 用户ID（推送别名）
     * @param type 消息类型 1-4
     */
    void pushMsg(String userId, String type);

    /**
     * Overload taking an Integer id. A call such as pushMsg(null, msg) is ambiguous between the
     * two overloads and does not compile.
     */
    void pushMsg(Integer storeId, String type);

    /**
     * 全部推送
     * @param title
     * @param content
     */
    void pushAll(String title, String content);
}
