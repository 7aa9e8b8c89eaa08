/*
 * Maps a member card order row, consume or recharge, and also carries display-only and query-only
 * fields that never reach the table. The two static helpers fill display fields on an order loaded
 * from the table. updateStaffName replaces the cashier name with the boss's user name when the
 * merchant took the payment. updateOrderTypeDesc turns orderType into a readable label. Both
 * helpers ignore a null order and leave it untouched.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.util.StringUtil;

import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;
import lombok.experimental.Accessors;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * 会员订单：会员卡的充值（orderType 1）与消费（orderType 0）订单；另带列表展示与查询用的非表字段。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_member_order")
public class MemberOrder implements Serializable {

    /**
     * Fixed so serialized orders stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 订单类型：消费
     */
    private static final String ORDER_TYPE_CONSUME = "0";

    /**
     * 订单类型：充值
     */
    private static final String ORDER_TYPE_RECHARGE = "1";

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 订单号
     */
    @TableField("orderNumber")
    private String orderNumber;

    /**
     * 会员编号
     */
    @TableField("memberCode")
    private String memberCode;

    /**
     * 会员昵称
     */
    @TableField("nickName")
    private String nickName;

    /**
     * 会员头像
     */
    @TableField("logo")
    private String logo;

    /**
     * 商户编号
     */
    @TableField("merchantCode")
    private String merchantCode;

    /**
     * 商户名称
     */
    @TableField("merchantName")
    private String merchantName;

    /**
     * 门店编号
     */
    @TableField("storeId")
    private String storeId;

    /**
     * 门店名称
     */
    @TableField("storeName")
    private String storeName;

    /**
     * 收银员编号（员工 userId 或门店编号）
     */
    @TableField("staffCode")
    private String staffCode;

    /**
     * 收银员名称
     */
    @TableField("staffName")
    private String staffName;

    /**
     * 订单金额
     */
    @TableField("orderFee")
    private String orderFee;

    /**
     * 订单类型 0 消费 1 充值
     */
    @TableField("orderType")
    private String orderType;

    /**
     * 订单状态 0 未支付 1 成功 2 待支付
     */
    @TableField("orderStatus")
    private String orderStatus;

    /**
     * 充值方式
     */
    @TableField("rechargeType")
    private String rechargeType;

    /**
     * 支付流水号
     */
    @TableField("channelNo")
    private String channelNo;

    /**
     * 备注
     */
    @TableField("remark")
    private String remark;

    /**
     * 创建时间
     */
    @TableField(value = "createDt", fill = FieldFill.INSERT)
    @DateTimeFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date createDt;

    /**
     * 赠送金额（取自充值/消费记录，展示用）
     */
    @TableField(exist = false)
    private String giveMoney;

    /**
     * 商户简称（展示用）
     */
    @TableField(exist = false)
    private String alias;

    /**
     * 订单类型描述（展示用）
     */
    @TableField(exist = false)
    private String orderTypeDesc;

    /**
     * 查询开始时间 yyyy-MM-dd HH:mm
     */
    @TableField(exist = false)
    private String startTime;

    /**
     * 查询结束时间 yyyy-MM-dd HH:mm
     */
    @TableField(exist = false)
    private String endTime;

    /**
     * 页码
     */
    @TableField(exist = false)
    private Integer page;

    /**
     * 每页条数
     */
    @TableField(exist = false)
    private Integer size;

    /**
     * 由商户本人（店长）收款的订单，收银员名称显示为店长的用户名。
     *
     * @param order 会员订单
     * @param boss  商户本人的账号，可为 null
     */
    public static void updateStaffName(MemberOrder order, UserApp boss) {
        // With no order or no boss there is nothing to compare, so the order is left as it was.
        if (order == null || boss == null) {
            return;
        }
        String staffCode = order.getStaffCode();
        // The staff code counts as the boss when it is empty or equals the boss's user id as text.
        // For example, a staffCode of "1024" and a boss userId of 1024 match, so staffName becomes
        // the boss's user name. A store or other staff code that does not match keeps its existing
        // name.
        if (StringUtil.isEmpty(staffCode) || staffCode.equals(String.valueOf(boss.getUserId()))) {
            order.setStaffName(boss.getUserName());
        }
    }

    /**
     * 按订单类型填写订单类型描述：0 会员消费，1 会员充值。
     *
     * @param order 会员订单
     */
    public static void updateOrderTypeDesc(MemberOrder order) {
        // Returns quietly on null so callers can pass list items without checking them.
        if (order == null) {
            return;
        }
        // Comparing from the constant side means a null orderType cannot throw. Any value other
        // than "0" or "1", such as "2", leaves orderTypeDesc as it was.
        if (ORDER_TYPE_CONSUME.equals(order.getOrderType())) {
            order.setOrderTypeDesc("会员消费");
        } else if (ORDER_TYPE_RECHARGE.equals(order.getOrderType())) {
            order.setOrderTypeDesc("会员充值");
        }
    }
}
