/*
 * Extends the merchant channel status entity with two fields kept out of the database mapping,
 * lazily pulling signUrl out of the inherited extra JSON.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.MerchantChannelStatus;

import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.annotation.TableField;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 通道状态
 */
@ToString
@EqualsAndHashCode(callSuper = true)
@Data
public class ChannelStatusVO extends MerchantChannelStatus {

    /**
     * exist = false tells MyBatis-Plus these fields have no table column, so they are skipped on
     * insert, update and select.
     */
    @TableField(exist = false)
    private Boolean hasQuickCash;

    @TableField(exist = false)
    private String signUrl;

    /**
     * Once signUrl is non-null it is returned as cached, so later changes to extra are not seen;
     * if extra is null or lacks the key, it stays null and is read again next call.
     */
    public String getSignUrl(){
        JSONObject extra = super.getExtra();

        if(this.signUrl != null){
            return this.signUrl;
        }else{
            if(extra != null){
                this.signUrl = extra.getString("signUrl");
            }

            return this.signUrl;
        }
    }
}
