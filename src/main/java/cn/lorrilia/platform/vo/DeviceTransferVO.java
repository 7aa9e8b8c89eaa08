/*
 * Adds receiver contact, bind text and nested detail rows to a transfer record.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.DeviceTransfer;
import cn.lorrilia.platform.util.StringUtil;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DeviceTransferVO extends DeviceTransfer {

    private String acceptName;

    private String acceptPhone;

    private String bindDesc;

    private String userName;

    private String phone;

    private List<DeviceTransferDetailVO> detailList;

    /**
     * An empty name is replaced by a fixed platform name and stored, so every later read and the
     * Lombok equals see the default.
     */
    public String getUserName() {
        if(StringUtil.isEmpty(this.userName)){
            this.userName = "示例平台";
        }
        return this.userName;
    }

    /**
     * Same fallback as the user name, here to a fixed service number.
     */
    public String getPhone() {
        if(StringUtil.isEmpty(this.phone)){
            this.phone = "4000000000";
        }
        return this.phone;
    }
}
