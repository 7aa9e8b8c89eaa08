/*
 * Maps a plugin onboarding record for a user: a channel-side id, internal and third-party review
 * status strings, a remark and a free-form JSON extra. autoResultMap = true makes MyBatis-Plus
 * build a result map that applies JsonObjectTypeHandler when reading extra, so queries through the
 * generated mapper return a JSONObject rather than raw text. updateTime is refilled by
 * MyBatis-Plus on both insert and update.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.config.mybatis.JsonObjectTypeHandler;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 商户插件（瑞银信插件进件）：状态 0 驳回 1 审核中 2 失败 3 已激活，extra 存通道返回的终端等信息。
 */
@Data
@Accessors(chain = true)
@TableName(value = "tb_pluss_merchant_plugin", autoResultMap = true)
public class MerchantPlugin implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 商户用户ID
     */
    @TableField("userId")
    private Integer userId;

    /**
     * 插件在通道的商户号
     */
    @TableField("pluginId")
    private String pluginId;

    /**
     * 审核状态
     */
    @TableField("status")
    private String status;

    /**
     * 第三方审核状态
     */
    @TableField("thirdStatus")
    private String thirdStatus;

    /**
     * 备注
     */
    @TableField("remark")
    private String remark;

    /**
     * 扩展信息（JSON），如 merInId、posMerId、termList
     */
    @TableField(value = "extra", typeHandler = JsonObjectTypeHandler.class)
    private JSONObject extra;

    /**
     * 更新时间
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;
}
