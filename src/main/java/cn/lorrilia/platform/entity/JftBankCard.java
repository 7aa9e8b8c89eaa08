/*
 * Maps one bank settlement card row of tb_pluss_jft_bank_card for MyBatis-Plus, with fastjson
 * output formats and bean-validation rules. The card fields carry NotEmpty checks that only run
 * when validation targets the Common group. The status field holds a code, and getStatusDesc
 * derives a display label from it into a field that is not stored in the table.
 */
package cn.lorrilia.platform.entity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;
import lombok.experimental.Accessors;

import java.util.Date;

import javax.validation.constraints.NotEmpty;

@Data
@Accessors(chain = true)
@TableName("tb_pluss_jft_bank_card")
public class JftBankCard {

    /**
     * 生效中
     */
    public static final String STATUS_NORMAL = "1";

    /**
     * 结算卡变更中
     */
    public static final String STATUS_IN_CHANGE = "2";

    /**
     * Excluded from fastjson output, so serialized cards carry no database id.
     */
    @TableId
    @JSONField(serialize = false)
    private Long id;

    private Long userId;

    private String bankHolder;

    /**
     * Checked only when the Common group is requested; default-group validation skips all these
     * NotEmpty rules.
     */
    @NotEmpty(message = "银行卡号不能为空", groups = {Common.class})
    private String bankCardNo;

    @NotEmpty(message = "银行名称不能为空", groups = {Common.class})
    private String bankName;

    @NotEmpty(message = "支行名称不能为空", groups = {Common.class})
    private String branchName;

    @NotEmpty(message = "支行联行号不能为空", groups = {Common.class})
    private String contactLine;

    @NotEmpty(message = "银行所属省不能为空", groups = {Common.class})
    private String branchProvince;

    @NotEmpty(message = "银行所属市不能为空", groups = {Common.class})
    private String branchCity;

    @NotEmpty(message = "银行所属区不能为空", groups = {Common.class})
    private String branchArea;

    @NotEmpty(message = "银行卡预留手机号不能为空", groups = {Common.class})
    private String phone;

    @NotEmpty(message = "银行卡卡面图片不能为空", groups = {Common.class})
    private String imgUrl;

    private String status;

    /**
     * Not a column; filled lazily by getStatusDesc.
     */
    @TableField(exist = false)
    private String statusDesc;

    /**
     * Written even when null, so an update clears a handled pending change.
     */
    @TableField(updateStrategy = FieldStrategy.IGNORED)
    private com.alibaba.fastjson.JSONObject bak;

    /**
     * Column name is given explicitly and the value is marked for automatic fill on insert only.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    @TableField(value = "createTime", fill = FieldFill.INSERT)
    private Date createTime;

    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Date updateTime;

    /**
     * A null status gives null. Codes "1" and "2" overwrite statusDesc. Any other code, such as
     * "3", returns whatever statusDesc already held, possibly null.
     */
    public String getStatusDesc() {
        if (this.status == null) {
            return null;
        }
        switch (this.status) {
            case "1":
                this.statusDesc = "生效中";
                break;
            case "2":
                this.statusDesc = "结算卡变更中";
                break;
            default:
                break;
        }
        return this.statusDesc;
    }

    /**
     * Marker type used only as the validation group.
     */
    public interface Common {

    }

}
