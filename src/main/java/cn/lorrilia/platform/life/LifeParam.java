/*
 * Request parameter for the merchant-info lookup, carrying the store id and a check that rejects a
 * null id.
 */
package cn.lorrilia.platform.life;

import cn.lorrilia.platform.exception.MsgException;

import lombok.Data;

@Data
public class LifeParam {

    /**
     * 门店编号
     */
    private Long syb_m_id;

    public void check(){
        MsgException.checkNull(syb_m_id,"缺失门店ID参数");
    }
}
