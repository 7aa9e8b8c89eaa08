/*
 * Member-code payment request built from a scan-pay request and the member's profile, carrying the
 * cashier's name.
 */
package cn.lorrilia.platform.dto;

import cn.lorrilia.platform.entity.MerchantMenber;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import org.springframework.beans.BeanUtils;

/**
 * 扫会员码消费请求：收款订单参数（MerChantOrderDTO）加上收银员姓名；authCode 为会员编号（VIP 开头）。
 */
@Data
@NoArgsConstructor
@ToString(callSuper = true)
@EqualsAndHashCode(callSuper = true)
public class MemberScanPayDTO extends MerChantOrderDTO {

    /**
     * 操作员（收银员）姓名
     */
    private String userName;

    /**
     * 由反扫收款请求转成会员码消费：复制收款参数，会员编号取会员档案（同时作为 authCode 与 memberCode），
     * 收银员姓名取收款请求的 staffName。
     */
    public MemberScanPayDTO(MerChantOrderDTO dto, MerchantMenber menber) {
        // The copy runs first, so the member code and cashier name set below replace any copied
        // values. Both authCode and memberCode end up as the profile's member code.
        BeanUtils.copyProperties(dto, this);
        setAuthCode(menber.getMemberCode());
        setMemberCode(menber.getMemberCode());
        // The source's staffName becomes userName, because the source type names the cashier
        // differently.
        this.userName = dto.getStaffName();
    }
}
