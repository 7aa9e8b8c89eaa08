/*
 * Maps one row of tb_pluss_user_assess, which tracks for a user and role code how many direct and
 * valid merchants they have, when the assessment expires, and whether they are whitelisted.
 * MyBatis-Plus annotations bind the fields to columns, and Lombok supplies chainable accessors.
 * Fields ending in Start or End are not columns; they hold strict comparisons on expireTime or
 * createTime for range filters.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.util.DateUtils;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Calendar;

@Data
@NoArgsConstructor
@Accessors(chain = true)
@TableName(value = "tb_pluss_user_assess")
public class UserAssess implements Serializable {

  private static final long serialVersionUID = 1L;

  /**
   * Value stored in isWhite for a whitelisted user. The opposite value, DEFAULT_IS_WHITE_NO, is -1
   * rather than 0.
   */
  public static int DEFAULT_IS_WHITE_YES = 1;

  public static int DEFAULT_IS_WHITE_NO = -1;


  @TableId(value = "id", type = IdType.AUTO)
  private Integer id;

  @TableField(value = "userId")
  private Long userId;

  @TableField(value = "roleCode")
  private String roleCode;

  @TableField(value = "directMercNum")
  private Integer directMercNum;

  @TableField(value = "validMercNum")
  private Integer validMercNum;

  @TableField(value = "expireTime")
  private java.util.Date expireTime;

  @TableField(exist = false, condition = "expireTime &gt; #{%s}")
  private java.util.Date expireTimeStart;

  @TableField(exist = false, condition = "expireTime &lt; #{%s}")
  private java.util.Date expireTimeEnd;

  @TableField(value = "isWhite")
  private Integer isWhite;

  @TableField(value = "reason")
  private String reason;

  @TableField(value = "remark")
  private String remark;

  @TableField(value = "createTime", fill = FieldFill.INSERT)
  private java.util.Date createTime;

  @TableField(exist = false, condition = "createTime &gt; #{%s}")
  private java.util.Date createTimeStart;

  @TableField(exist = false, condition = "createTime &lt; #{%s}")
  private java.util.Date createTimeEnd;

  /**
   * Starts both merchant counts at zero and takes roleCode from the user rather than the role.
   * isWhite, reason and remark stay null.
   */
  public UserAssess(UserApp user, UserRole role) {
    this.userId = user.getUserId();
    this.roleCode = user.getRoleCode();
    // assessment expires after the role's protection period in days
    java.util.Date date = DateUtils.currentDate();
    // For example, with protectDayNum of 30, expireTime becomes the current date plus 30 calendar
    // days.
    date = DateUtils.add(Calendar.DATE, date, role.getProtectDayNum());
    this.expireTime = date;
    this.directMercNum = BigInteger.ZERO.intValue();
    this.validMercNum = BigInteger.ZERO.intValue();
  }

}
