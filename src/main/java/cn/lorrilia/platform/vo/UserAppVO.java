/*
 * Extends the app user entity with view data: registration time, this and last month's trade
 * amounts, a rate flag, two audit statuses and level information. Lombok's equals and hashCode
 * also compare the inherited fields.
 */
package cn.lorrilia.platform.vo;

import cn.lorrilia.platform.entity.UserApp;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;
import java.util.List;

/**
 * App前端用户相关操作View类.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserAppVO extends UserApp {
    /**
     * Fastjson writes and reads createTime with this pattern instead of its default date format.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime createTime;//注册时间

    private String monthTransFee;  //当月交易额
    private String lastMonthTransFee;  //上月交易额

    private String rateFlag;  //是否存在商户费率

    private String merchAuditStatusD0; // 商户审核状态D0
    private String merchAuditStatusD1; // 商户审核状态D1

    private String levelName;//等级名称
    private List<UserLevelVO> levelVoList;  //等级列表
    
    /**
     * A fresh instance starts with both audit statuses as "0", never null, until a setter replaces
     * them.
     */
    public UserAppVO(){
    	this.setMerchAuditStatusD0("0");
    	this.setMerchAuditStatusD1("0");
    }
}
