/*
 * Declares the WxBankCode operations: lookup of one record or a list by example object, save,
 * update, delete, a paged query with its matching total count taken from a parameter map, and a
 * batch save.
 */
package cn.lorrilia.platform.wxBankCode;

import cn.lorrilia.platform.entity.WxBankCode;

import java.util.List;
import java.util.Map;

public interface WxBankCodeService {
    WxBankCode queryWxBankCode(WxBankCode wxBankCode);

    List<WxBankCode> queryWxBankCodeList(WxBankCode wxBankCode);

    void saveWxBankCode(WxBankCode wxBankCode);

    void updateWxBankCode(WxBankCode wxBankCode);

    void deleteWxBankCode(WxBankCode wxBankCode);

    //带分页查询
    List<WxBankCode> queryWxBankCodePage(Map map);
    //带分页的总数
    Integer queryWxBankCodePageCount(Map map);

    void saveWxBankCodeBatch(List<WxBankCode> wxBankCodeList);
}
