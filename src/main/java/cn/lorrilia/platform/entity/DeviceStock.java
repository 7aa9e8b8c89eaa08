/*
 * Maps one physical device in stock: its SN and device numbers, goods code and version, price and
 * stock group, the buyer and the activating merchant, owner, picker and role, bind and transfer
 * states, and audit columns. The class also serves as a query object. createTimeStart and
 * createTimeEnd map onto createTime with strict > and < templates, so an entity wrapper narrows
 * the result to an open time window. startSnNo and endSnNo are marked exist = false, so
 * MyBatis-Plus never maps them to a column. They reach SQL only through custom mapper statements
 * that read them.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * <p>
 * 设备库存表（每台设备一条：SN号、设备号、归属、购买与激活商户、绑定与划拨状态）
 * </p>
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_device_stock")
public class DeviceStock implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Long key from auto-increment. Window example: with createTimeStart set to S and
     * createTimeEnd set to E, the entity condition becomes createTime > S AND createTime < E, so a
     * row created exactly at S or E is excluded. Leaving either bound null drops that side under
     * the default not-null strategy.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    /**
     * 设备SN号（码牌编号）
     */
    @TableField(value = "snNo")
    private String snNo;

    /**
     * 设备编号
     */
    @TableField(value = "deviceNo")
    private String deviceNo;

    /**
     * 商品编码（设备类型code）
     */
    @TableField(value = "code")
    private String code;

    /**
     * 订单号
     */
    @TableField(value = "orderNo")
    private String orderNo;

    /**
     * 价格
     */
    @TableField(value = "price")
    private BigDecimal price;

    /**
     * 设备版本（如 WIFI、4G、4G_TY）
     */
    @TableField(value = "type")
    private String type;

    /**
     * 库存分组编码
     */
    @TableField(value = "groupNo")
    private String groupNo;

    /**
     * 购买商户名称
     */
    @TableField(value = "buyMercName")
    private String buyMercName;

    /**
     * 购买商户id
     */
    @TableField(value = "buyMercId")
    private String buyMercId;

    /**
     * 激活（绑定）商户名称
     */
    @TableField(value = "actMercName")
    private String actMercName;

    /**
     * 激活（绑定）商户id
     */
    @TableField(value = "actMercId")
    private String actMercId;

    /**
     * 激活用户id
     */
    @TableField(value = "actUserId")
    private Long actUserId;

    /**
     * 购买用户id
     */
    @TableField(value = "buyUserId")
    private Long buyUserId;

    /**
     * 绑定状态 2：未绑定 3：已绑定
     */
    @TableField(value = "status")
    private String status;

    /**
     * 创建时间
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createTime;

    /**
     * 更新时间
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;

    /**
     * Query-only exclusive lower bound on createTime; never selected, inserted or updated.
     */
    @TableField(value = "createTime", select = false, insertStrategy = FieldStrategy.NEVER,
            updateStrategy = FieldStrategy.NEVER, condition = "%s &gt; #{%s}")
    private Date createTimeStart;

    /**
     * Query-only exclusive upper bound on createTime.
     */
    @TableField(value = "createTime", select = false, insertStrategy = FieldStrategy.NEVER,
            updateStrategy = FieldStrategy.NEVER, condition = "%s &lt; #{%s}")
    private Date createTimeEnd;

    /**
     * 创建人
     */
    @TableField(value = "createBy")
    private String createBy;

    /**
     * 删除标志
     */
    @TableField(value = "delFlag")
    private String delFlag;

    /**
     * 备注
     */
    @TableField(value = "remarks")
    private String remarks;

    /**
     * 查询条件：SN号起（含），不入库
     */
    @TableField(exist = false)
    private String startSnNo;

    /**
     * 查询条件：SN号止（含），不入库
     */
    @TableField(exist = false)
    private String endSnNo;

    /**
     * 归属用户id
     */
    @TableField(value = "belongUserId")
    private Long belongUserId;

    /**
     * 领取用户id
     */
    @TableField(value = "extractUserId")
    private Long extractUserId;

    /**
     * 归属用户角色
     */
    @TableField(value = "roleCode")
    private String roleCode;

    /**
     * 入库（领取）时间
     */
    @TableField(value = "inStockTime")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date inStockTime;

    /**
     * 划拨状态 00：已接收 01：待接收
     */
    @TableField(value = "transferStatus")
    private String transferStatus;

    /**
     * 绑定时间
     */
    @TableField(value = "bindTime")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date bindTime;

}
