/*
 * Implements the QR code service by forwarding each custom method to the QrCodeMapper that
 * MyBatis-Plus ServiceImpl holds as baseMapper, while the inherited IService methods give generic
 * CRUD over the same mapper.
 */
package cn.lorrilia.platform.qrCode.impl;

import cn.lorrilia.platform.entity.QrCode;
import cn.lorrilia.platform.mapper.QrCodeMapper;
import cn.lorrilia.platform.qrCode.QrCodeService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service("qrcodeService")
public class QrCodeServiceImpl extends ServiceImpl<QrCodeMapper, QrCode> implements QrCodeService {

    public QrCodeServiceImpl() {
    }

    @Override
    public void saveQrCode(QrCode qrCode) {
        this.baseMapper.saveQrCode(qrCode);
    }

    @Override
    public void batchSaveQrCode(List<QrCode> qrCodeList) {
        this.baseMapper.batchSaveQrCode(qrCodeList);
    }

    @Override
    public void updateQrCode(QrCode qrCode) {
        this.baseMapper.updateQrCode(qrCode);
    }

    @Override
    public List<QrCode> queryQrCodePage(Map map) {
        return this.baseMapper.queryQrCodePage(map);
    }

    @Override
    public Integer queryQrCodePageCount(Map map) {
        return this.baseMapper.queryQrCodePageCount(map);
    }

    @Override
    public QrCode getQrCodeByQrNo(String qrNo) {
        return this.baseMapper.getQrCodeByQrNo(qrNo);
    }

    @Override
    public void deleteQrCodeByIds(String[] ids) {
        this.baseMapper.deleteQrCodeByIds(ids);
    }

    @Override
    public Integer checkQrNo(List<String> qrNoList) {
        return this.baseMapper.checkQrNo(qrNoList);
    }
}
