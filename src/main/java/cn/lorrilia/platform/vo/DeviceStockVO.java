/*
 * Extends the device stock entity with display text and stock counts for views. Lombok writes the
 * plain accessors, but the two description getters below rebuild their value from inherited fields
 * on every read and store it, so a value passed to their setters never survives a get.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.DeviceStock;
import cn.lorrilia.platform.util.StringUtil;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DeviceStockVO extends DeviceStock {

    private String groupNoDesc;

    private String codeDesc;

    private String typeDesc;

    private String statusDesc;

    /**
     * 查询条件：种类库存量
     */
    private Integer totalNum;

    /**
     * 查询条件：已绑定库存量
     */
    private Integer bindNum;

    /**
     * 查询条件：未绑定库存量
     */
    private Integer unbindNum;

    /**
     * 设备名
     */
    private String deviceName;

    private String deviceLogo;

    private String transferStatusDesc;

    private String extractName;

    private String extractPhone;

    private String belongName;

    private String belongPhone;

    private String mercPhone;

    private String cashPlaceName;

    private Boolean payCodeFlag;

    public String getStatusDesc() {
        String status = super.getStatus();
        // Only status "3" shows the getActMercName value from the parent. Any other status, null
        // included, shows the unbound label.
        if("3".equals(status)){
            this.statusDesc = super.getActMercName();
        }else{
            this.statusDesc = "未绑定";
        }
        return this.statusDesc;
    }

    public String getTransferStatusDesc() {
        // Switching on a null String throws, so the value is first checked with
        // StringUtil.isEmpty. Only "01" gets the pending-receive label; every other code gives "".
        String tStatus = StringUtil.isEmpty(this.getTransferStatus()) ? "" : this.getTransferStatus();
        switch (tStatus) {
            case "01":
                this.transferStatusDesc = "待接收";
                break;
            default:
                this.transferStatusDesc = "";
        }
        return this.transferStatusDesc;
    }
}
