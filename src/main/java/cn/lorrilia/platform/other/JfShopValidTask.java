/*
 * Parameters for a points mall task status query. check() rejects a blank userId or taskType
 * through MsgException.
 */
package cn.lorrilia.platform.other;

import cn.lorrilia.platform.exception.MsgException;

import lombok.Data;

/**
 * 积分商城任务状态查询参数
 */
@Data
public class JfShopValidTask {

    private String userId;
    /**
     * 任务类型，见 JfShopTaskType
     */
    private String taskType;

    public void check() {
        MsgException.checkBlank(userId, "用户ID不能为空");
        MsgException.checkBlank(taskType, "任务类型不能为空");
    }
}
