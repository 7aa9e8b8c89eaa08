/*
 * Maps one row of tb_pluss_user_area_reward_flow, which records an area flow amount and the reward
 * paid on it for a user and role code, through MyBatis-Plus annotations. Lombok generates
 * chainable accessors. Fields ending in Start or End are not columns; each holds a strict
 * comparison on createTime or createDate for range filtering.
 */
package cn.lorrilia.platform.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
@NoArgsConstructor
@Accessors(chain = true)
@TableName(value = "tb_pluss_user_area_reward_flow")
public class UserAreaRewardFlow implements Serializable {

  private static final long serialVersionUID = 1L;


  /**
   * Auto-increment key generated by the database; it stays null until the row is inserted.
   */
  @TableId(value = "id", type = IdType.AUTO)
  private Integer id;

  @TableField(value = "userId")
  private Long userId;

  @TableField(value = "roleCode")
  private String roleCode;

  @TableField(value = "areaFlow")
  private BigDecimal areaFlow;

  @TableField(value = "rewardAmt")
  private BigDecimal rewardAmt;

  /**
   * Set by the insert fill handler, not by the constructor.
   */
  @TableField(value = "createTime", fill = FieldFill.INSERT)
  private java.util.Date createTime;

  @TableField(exist = false, condition = "createTime &gt; #{%s}")
  private java.util.Date createTimeStart;

  @TableField(exist = false, condition = "createTime &lt; #{%s}")
  private java.util.Date createTimeEnd;

  @TableField(value = "createDate")
  private java.util.Date createDate;

  @TableField(value = "profitDate")
  private java.util.Date profitDate;

  @TableField(exist = false, condition = "createDate &gt; #{%s}")
  private java.util.Date createDateStart;

  @TableField(exist = false, condition = "createDate &lt; #{%s}")
  private java.util.Date createDateEnd;

  /**
   * Copies userId and roleCode from the app record. createDate and profitDate stay null here, so
   * the caller must set them.
   */
  public UserAreaRewardFlow(UserApp app, BigDecimal flow, BigDecimal rewardAmt) {
    this.areaFlow = flow;
    this.userId = app.getUserId();
    this.roleCode = app.getRoleCode();
    this.rewardAmt = rewardAmt;
  }

}
