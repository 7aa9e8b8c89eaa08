/*
 * Keeps each merchant's WeChat QR code, keyed by the merchant code that MerchantBaseInfoService
 * resolves from a user id. Saving updates that merchant's row when one exists and inserts a new
 * one otherwise. Removal deletes by the same merchant code. Listing and counting pass the
 * parameter map straight to the mapper, so callers pair them with one map to build a page.
 */
package cn.lorrilia.platform.merchantQrcode.impl;

import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantQrcode;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantQrcodeMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantQrcode.MerchantQrcodeService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MerchantQrcodeServiceImpl extends ServiceImpl<MerchantQrcodeMapper, MerchantQrcode> implements MerchantQrcodeService {
    private MerchantBaseInfoService merchantBaseInfoService;


    @Override
    public List<MerchantQrcode> listPage(Map<String, Object> paramMap) {
        return baseMapper.listPage(paramMap);
    }
    @Override
    public Integer countMerchantQrcode(Map<String, Object> paramMap) {
        return baseMapper.countMerchantQrcode(paramMap);
    }

    @Override
    public void saveMerQrcode(MerchantQrcode merchantQrcode) {

        String userId = merchantQrcode.getUserId();
        // A missing or empty QR code URL stops the save with a user-facing MsgException before any
        // merchant lookup.
        if (merchantQrcode == null || merchantQrcode.getQrCodeUrl() == null || "".equals(merchantQrcode.getQrCodeUrl())) {
            throw new MsgException("请先上传微信二维码!");
        }
        //根据userId 获取商户信息
        MerchantBaseInfo merchantBaseInfo1 = merchantBaseInfoService.getMerchantBaseInfoByUserId(userId);
        // Only merchantCode is set on this probe, so the entity-based wrapper filters on that one
        // column, and getOne expects at most one row per merchant.
        MerchantQrcode existData= new MerchantQrcode();
        existData.setMerchantCode(merchantBaseInfo1.getMerchantCode());
        existData = this.getOne(new QueryWrapper<>(existData));
        // Existing row: only the QR code URL and wechat fields are replaced, while the stored
        // merchant code and name stay as they are.
        if (existData != null) {
            existData.setQrCodeUrl(merchantQrcode.getQrCodeUrl());
            existData.setWechat(merchantQrcode.getWechat());
            this.updateById(existData);
        } else {
            // New row: the merchant code and the name (taken from the alias) are copied onto the
            // caller's object, which is then inserted.
            MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByUserId(merchantQrcode.getUserId());
            merchantQrcode.setMerchantCode(merchantBaseInfo.getMerchantCode());
            merchantQrcode.setMerchantName(merchantBaseInfo.getAlias());
            this.save(merchantQrcode);
        }
    }

    @Override
    public void removeByUserId(String userId) {
        MerchantBaseInfo merchantBaseInfo1 = merchantBaseInfoService.getMerchantBaseInfoByUserId(userId);
        QueryWrapper<MerchantQrcode> queryWrapper = new QueryWrapper<>();
        // Deletes every row whose merchantCode column matches the merchant resolved from the user
        // id; if none match, nothing is removed.
        queryWrapper.eq("merchantCode", merchantBaseInfo1.getMerchantCode());
        this.remove(queryWrapper);
    }

    /**
     * Setter injection supplies the merchant lookup that both save and remove depend on.
     */
    @Autowired
    public void setMerchantBaseInfoService(MerchantBaseInfoService merchantBaseInfoService) {
        this.merchantBaseInfoService = merchantBaseInfoService;
    }
}
