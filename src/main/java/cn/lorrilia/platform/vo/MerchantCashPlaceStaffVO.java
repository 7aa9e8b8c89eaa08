/*
 * Extends a cash-point staff record with the cash point's details, its payment method list, the
 * merchant code and alias, and the staff member's user record. Lombok generates accessors and
 * equality that includes the parent's fields.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantCashPlace;
import cn.lorrilia.platform.entity.MerchantCashPlaceStaff;
import cn.lorrilia.platform.entity.UserApp;

import com.baomidou.mybatisplus.annotation.TableField;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class MerchantCashPlaceStaffVO extends MerchantCashPlaceStaff {
    /**
     * This annotation belongs to merchantCashPlace; it tells MyBatis-Plus the field has no table
     * column, while merchantCode and alias carry no such marker.
     */
    @TableField(exist = false)
    /**
     * 收银点详情
     */
    private MerchantCashPlace merchantCashPlace;
    /**
     * 收银点收款方式
     */
    @TableField(exist = false)
    private List<String> payCodeList;
    /**
     * 商户号
     */
    private String merchantCode;

    private String alias;

    /**
     * 员工信息
     */
    @TableField(exist = false)
    private UserApp staff;


}
