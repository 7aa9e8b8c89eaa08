/*
 * Implements the WxBankCode operations by handing each call straight to the injected
 * WxBankCodeMapper, with no checks or changes to arguments or results. The class-level
 * transactional annotation wraps every public method in a Spring transaction, so a runtime
 * exception thrown during a save, update, delete or batch save rolls back that call's writes.
 */
package cn.lorrilia.platform.wxBankCode.impl;

import cn.lorrilia.platform.entity.WxBankCode;
import cn.lorrilia.platform.mapper.WxBankCodeMapper;
import cn.lorrilia.platform.wxBankCode.WxBankCodeService;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Applies to every public method, so each mapper call runs in a transaction; the bean is
 * registered under the explicit name wxBankCodeService.
 */
@Transactional
@Service("wxBankCodeService")
public class WxBankCodeServiceImpl implements WxBankCodeService {

    private static final Logger logger = LoggerFactory.getLogger(WxBankCodeServiceImpl.class);

    @Autowired
    private WxBankCodeMapper wxBankCodeMapper;

    @Override
    public WxBankCode queryWxBankCode(WxBankCode wxBankCode){
            return wxBankCodeMapper.queryWxBankCode(wxBankCode);
    }

    @Override
    public List<WxBankCode> queryWxBankCodeList(WxBankCode wxBankCode){
        return wxBankCodeMapper.queryWxBankCodeList(wxBankCode);
    }

    @Override
    public void saveWxBankCode(WxBankCode wxBankCode){
        wxBankCodeMapper.saveWxBankCode(wxBankCode);
    }

    @Override
    public void updateWxBankCode(WxBankCode wxBankCode){
        wxBankCodeMapper.updateWxBankCode(wxBankCode);
    }

    @Override
    public void deleteWxBankCode(WxBankCode wxBankCode){
        wxBankCodeMapper.deleteWxBankCode(wxBankCode);
    }

    @Override
    public List<WxBankCode> queryWxBankCodePage(Map map) {
        return wxBankCodeMapper.queryWxBankCodePage(map);
    }

    @Override
    public Integer queryWxBankCodePageCount(Map map) {
        return wxBankCodeMapper.queryWxBankCodePageCount(map);
    }

    @Override
    public void saveWxBankCodeBatch(List<WxBankCode> wxBankCodeList) {
        // The whole list goes through one mapper call inside one transaction, so a runtime failure
        // rolls back the entire batch rather than part of it.
        wxBankCodeMapper.saveWxBankCodeBatch(wxBankCodeList);
    }
}
