/*
 * Maps one row of tb_pluss_user_voice through MyBatis-Plus annotations. The row is keyed by an
 * auto-increment id and holds a user id plus seven string settings for payment, member, order and
 * urge events. It defines ENABLE and DISABLE codes, but the class never checks field values
 * against them. Getters return fields as stored, and setters return the entity for chaining.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

/**
 * tb_pluss_user_voice数据表对应实体类
 * */
@TableName(value = "tb_pluss_user_voice")
@ToString
@EqualsAndHashCode
public class UserVoice implements Serializable {
    private static final long serialVersionUID = 1L;
    
    /**
     * The codes are strings "1" and "0", not booleans, so compare them with equals rather than ==.
     */
    public static final String ENABLE = "1";
    public static final String DISABLE = "0";

    /**
     * 表字段: tb_pluss_user_voice.id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 表字段: tb_pluss_user_voice.userId
     */
    @TableField(value = "userId")
    private Long userId;

    /**
     * 表字段: tb_pluss_user_voice.paySuccess
     */
    @TableField(value = "paySuccess")
    private String paySuccess;

    /**
     * 表字段: tb_pluss_user_voice.payCancel
     */
    @TableField(value = "payCancel")
    private String payCancel;

    /**
     * 表字段: tb_pluss_user_voice.memberCharge
     */
    @TableField(value = "memberCharge")
    private String memberCharge;

    /**
     * 表字段: tb_pluss_user_voice.memberConsume
     */
    @TableField(value = "memberConsume")
    private String memberConsume;

    /**
     * 表字段: tb_pluss_user_voice.deliveryOrder
     */
    @TableField(value = "deliveryOrder")
    private String deliveryOrder;

    /**
     * 表字段: tb_pluss_user_voice.storeOrder
     */
    @TableField(value = "storeOrder")
    private String storeOrder;

    /**
     * 表字段: tb_pluss_user_voice.urge
     */
    @TableField(value = "urge")
    private String urge;


    /*-------------------------- getter ---------------------------*/

    public Integer getId() {
        return id;
    }


    /**
     * userId is a Long here, unlike the Integer in UserTask. Long.equals with an Integer is false
     * even for the same number, for example 5L against 5.
     */
    public Long getUserId() {
        return userId;
    }

    public String getPaySuccess() {
        return paySuccess;
    }
    public String getPayCancel() {
        return payCancel;
    }
    public String getMemberCharge() {
        return memberCharge;
    }
    public String getMemberConsume() {
        return memberConsume;
    }
    public String getDeliveryOrder() {
        return deliveryOrder;
    }
    public String getStoreOrder() {
        return storeOrder;
    }
    public String getUrge() {
        return urge;
    }

    /**
     * id is declared with IdType.AUTO, so on insert its value comes from the database's
     * auto-increment column.
     */
    public UserVoice setId(Integer id) {
        this.id = id;
        return this;
    }

    public UserVoice setUserId(Long userId) {
        this.userId = userId;
        return this;
    }

    public UserVoice setPaySuccess(String paySuccess) {
        this.paySuccess = paySuccess;
        return this;
    }
    public UserVoice setPayCancel(String payCancel) {
        this.payCancel = payCancel;
        return this;
    }
    public UserVoice setMemberCharge(String memberCharge) {
        this.memberCharge = memberCharge;
        return this;
    }
    public UserVoice setMemberConsume(String memberConsume) {
        this.memberConsume = memberConsume;
        return this;
    }
    public UserVoice setDeliveryOrder(String deliveryOrder) {
        this.deliveryOrder = deliveryOrder;
        return this;
    }
    public UserVoice setStoreOrder(String storeOrder) {
        this.storeOrder = storeOrder;
        return this;
    }
    /**
     * Like every setter here, this stores the value unchecked, so strings other than ENABLE or
     * DISABLE are kept as given.
     */
    public UserVoice setUrge(String urge) {
        this.urge = urge;
        return this;
    }

}
