/*
 * Declares certification operations keyed by phone: submit, cancel, and look up one or all
 * records, plus status checks by merchant code and channel.
 */
package cn.lorrilia.platform.wx;

import cn.lorrilia.platform.vo.WxCertInfoVO;

import java.util.List;

public interface WxCertService {
    void wxCert(String phone, String certContent, Integer certType);
    void wxCertCancel(String phone, String authCode, Integer authType);

    /**
     * Both status defaults have empty bodies, so implementations may leave them out.
     */
    default void wxCertAuthStatus(String merchantCode, Integer channelId) {

    }

    default void wxCertApplyStatus(String merchantCode, Integer channelId) {

    }

    WxCertInfoVO wxCertInfo(String phone, String certContent);

    List<WxCertInfoVO> wxCertInfo(String phone);
}
