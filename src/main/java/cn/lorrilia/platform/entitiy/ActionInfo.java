package cn.lorrilia.platform.entitiy;

import java.util.Map;

import lombok.Data;

/**
 * 微信带参数二维码请求中的 action_info：场景值（scene_id 或 scene_str）。
 */
@Data
public class ActionInfo {

    private Map<String, Object> scene;
}
