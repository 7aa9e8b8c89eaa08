/*
 * Maps one bank account row of the tb_pluss_bank_card table for MyBatis-Plus and validates it. The
 * same object carries stored columns, extra date bounds that only act when the entity is used as a
 * query condition, and a static helper that returns a masked copy for display. Timestamps are
 * filled automatically, and the two image columns are skipped on insert or update when null or
 * empty, so an update never blanks an existing image.
 */
package cn.lorrilia.platform.entity;

import cn.hutool.core.util.DesensitizedUtil;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.util.Date;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * Lombok generates accessors whose setters return this, plus equals, hashCode and toString over
 * every field, including the range bounds.
 */
@Data
@EqualsAndHashCode
@ToString
@Accessors(chain = true)
@TableName("tb_pluss_bank_card")
public class BankCard implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /** 对私 */
    public static final String ACCOUNT_TYPE_PRIVATE = "01";
    /** 对公 */
    public static final String ACCOUNT_TYPE_CORPORATE = "02";
    /** 证照 */
    public static final String ACCOUNT_TYPE_CERT = "03";

    /**
     * The database assigns the id on insert, and MyBatis-Plus writes it back into this field.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    @NotEmpty(message = "缺少userId", groups = BankCard.class)
    @TableField(value = "userId")
    private String userId;

    @TableField(value = "bankHolder")
    private String bankHolder;

    @NotEmpty(message = "请输入银行卡", groups = BankCard.class)
    @TableField(value = "bankCardNo")
    private String bankCardNo;

    @NotEmpty(message = "请输入开户行", groups = BankCard.class)
    @TableField(value = "bankName")
    private String bankName;

    @NotEmpty(message = "请输入开户支行名称", groups = BankCard.class)
    @TableField(value = "branchName")
    private String branchName;

    @NotEmpty(message = "请选择账户类型", groups = BankCard.class)
    @TableField(value = "accountType")
    private String accountType;

    @NotEmpty(message = "请输入开户支行联行号", groups = BankCard.class)
    @TableField(value = "contactLine")
    private String contactLine;

    @NotEmpty(message = "请选择开户省", groups = BankCard.class)
    @TableField(value = "branchProvince")
    private String branchProvince;

    @NotEmpty(message = "请选择开户市", groups = BankCard.class)
    @TableField(value = "branchCity")
    private String branchCity;

    @NotEmpty(message = "请选择开户区", groups = BankCard.class)
    @TableField(value = "branchArea")
    private String branchArea;

    @TableField(value = "bankAddressNo")
    private String bankAddressNo;

    @NotEmpty(message = "银行卡预留手机号", groups = BankCard.class)
    @TableField(value = "phone")
    private String phone;

    /**
     * Set by the MyBatis-Plus meta-object handler on insert.
     */
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    /**
     * With select=false the field is never read back; when the entity is a query condition, a
     * non-null value adds createTime > value.
     */
    @TableField(value = "createTime", select = false, condition = "%s &gt; #{%s}")
    private Date createTimeStart;

    @TableField(value = "createTime", select = false, condition = "%s &lt; #{%s}")
    private Date createTimeEnd;

    /**
     * Filled on both insert and update, so it tracks the latest write.
     */
    @TableField(value = "updateTime", fill = FieldFill.INSERT_UPDATE)
    private Date updateTime;

    /**
     * These bounds are strict (> and <), so a row whose updateTime equals a bound is excluded.
     */
    @TableField(value = "updateTime", select = false, condition = "%s &gt; #{%s}")
    private Date updateTimeStart;

    @TableField(value = "updateTime", select = false, condition = "%s &lt; #{%s}")
    private Date updateTimeEnd;

    /** 银行卡卡号面图片 */
    @NotEmpty(message = "银行卡卡号面图片", groups = BankCard.class)
    @TableField(value = "imgUrl", insertStrategy = FieldStrategy.NOT_EMPTY, updateStrategy = FieldStrategy.NOT_EMPTY)
    private String imgUrl;

    /** 营业执照 */
    @TableField(value = "licenseUrl", insertStrategy = FieldStrategy.NOT_EMPTY, updateStrategy = FieldStrategy.NOT_EMPTY)
    private String licenseUrl;

    /**
     * 脱敏操作
     * @param bankCard 参数
     * @return 克隆对象
     */
    public static BankCard desensitized(BankCard bankCard) {
        // Masking works on a copy, so the caller's object keeps the raw values.
        try {
            // Object.clone makes a shallow copy; the Date fields are shared with the original, but
            // the reassigned strings are not.
            BankCard newBankCard = (BankCard) bankCard.clone();
            // Hutool keeps the first three and last four digits, for example 13812345678 becomes
            // 138****5678.
            newBankCard.setPhone(DesensitizedUtil.mobilePhone(newBankCard.getPhone()));
            newBankCard.setBankCardNo(DesensitizedUtil.bankCard(newBankCard.getBankCardNo()));
            newBankCard.setBankHolder(DesensitizedUtil.chineseName(newBankCard.getBankHolder()));
            return newBankCard;
        } catch (CloneNotSupportedException ignored) {
            // Reached only if clone throws, so callers get null instead of an exception.
            return null;
        }
    }
}
