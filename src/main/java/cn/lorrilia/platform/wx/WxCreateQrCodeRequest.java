/*
 * Request body for creating a QR code. Lombok @Data adds getters and setters, and the snake_case
 * field names make property names match the API's parameter names.
 */
package cn.lorrilia.platform.wx;

import cn.lorrilia.platform.entitiy.ActionInfo;
import lombok.Data;

@Data
public class WxCreateQrCodeRequest {


    /**
     * expire_seconds
     * 该二维码有效时间，以秒为单位。 最大不超过2592000（即30天），此字段如果不填，则默认有效期为30秒。
     */
    private Integer expire_seconds;
    /**
     * action_name
     * 二维码类型，QR_SCENE为临时的整型参数值，QR_STR_SCENE为临时的字符串参数值，QR_LIMIT_SCENE为永久的整型参数值，QR_LIMIT_STR_SCENE为永久的字符串参数值
     */
    private String action_name;

    private ActionInfo action_info;

    /**
     * scene_id
     * 场景值ID，临时二维码时为32位非0整型，永久二维码时最大值为100000（目前参数只支持1--100000）
     */
    private String scene_id;

    /**
     * scene_str
     * 场景值ID（字符串形式的ID），字符串类型，长度限制为1到64
     */
    private String scene_str;

    /**
     * Stores all five values as given and does not check the ranges documented on the fields.
     */
    public WxCreateQrCodeRequest(Integer expire_seconds,  String action_name,ActionInfo action_info, String scene_id,  String scene_str) {

        this.expire_seconds = expire_seconds;
        this.action_name = action_name;
        this.scene_id = scene_id;
        this.scene_str = scene_str;
        this.action_info=action_info;

    }

    /**
     * An explicit constructor removes the implicit no-argument one, so this restores it for
     * setter-based construction.
     */
    public WxCreateQrCodeRequest() {
    }
}
