/*
 * Maps a per-role account-opening reward rule and validates it before it is added. A default rule
 * needs only a role, a type and a reward. A regional rule also needs a level and region codes down
 * to that level. checkParams runs its checks in order, and each one carries its own message naming
 * the missing value.
 */
package cn.lorrilia.platform.entity;

import cn.lorrilia.platform.exception.MsgException;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;
import lombok.experimental.Accessors;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 开户奖励配置：按角色配置，type "01" 为默认配置，"02" 为按省/市/区（level 1/2/3）配置的地区奖励。
 */
@Data
@Accessors(chain = true)
@TableName("tb_pluss_open_account_config")
public class OpenAccountConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * 角色编码
     */
    @TableField("roleCode")
    private String roleCode;

    /**
     * 配置类型：01 默认 02 地区
     */
    @TableField("type")
    private String type;

    /**
     * 地区等级：1 省 2 市 3 区
     */
    @TableField("`level`")
    private Integer level;

    /**
     * 省编码
     */
    @TableField("provinceCode")
    private String provinceCode;

    /**
     * 市编码
     */
    @TableField("cityCode")
    private String cityCode;

    /**
     * 区编码
     */
    @TableField("areaCode")
    private String areaCode;

    /**
     * 开户奖励金额
     */
    @TableField("rewardAmt")
    private BigDecimal rewardAmt;

    /**
     * 新增前校验必填参数：角色、类型、奖励金额必填；地区配置（"02"）还须有等级，
     * 并按等级带上省、市、区编码。
     */
    public void checkParams() {
        MsgException.checkBlank(this.roleCode, "角色编码不能为空");
        MsgException.checkBlank(this.type, "配置类型不能为空");
        MsgException.checkNull(this.rewardAmt, "开户奖励金额不能为空");
        // The constant is on the left so a null type cannot throw here. Any type other than "02"
        // skips all of the regional checks.
        if ("02".equals(this.type)) {
            // Checked before the comparisons below because `this.level >= 2` unboxes the Integer.
            MsgException.checkNull(this.level, "地区等级不能为空");
            MsgException.checkBlank(this.provinceCode, "省编码不能为空");
            // The checks build on each other: level 1 needs only the province, level 2 adds the
            // city and level 3 adds the area. For example, level 2 runs the province and city
            // checks and skips the area check. Any level above 3 needs all three codes, and a
            // level below 1 needs only the province.
            if (this.level >= 2) {
                MsgException.checkBlank(this.cityCode, "市编码不能为空");
            }
            if (this.level >= 3) {
                MsgException.checkBlank(this.areaCode, "区编码不能为空");
            }
        }
    }
}
