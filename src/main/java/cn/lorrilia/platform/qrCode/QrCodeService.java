/*
 * Declares QR code operations on top of the generic CRUD of MyBatis-Plus IService: save, batch
 * save, update, paged query with count, lookup by QR number, delete by an array of ids, and a
 * check over a list of QR numbers that returns an Integer.
 */
package cn.lorrilia.platform.qrCode;

import cn.lorrilia.platform.entity.QrCode;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

public interface QrCodeService extends IService<QrCode> {
    void saveQrCode(QrCode qrCode);

    void batchSaveQrCode(List<QrCode> qrCodeList);

    void updateQrCode(QrCode qrCode);

    List<QrCode> queryQrCodePage(Map map);

    Integer queryQrCodePageCount(Map map);

    QrCode getQrCodeByQrNo(String qrNo);

    void deleteQrCodeByIds(String[] ids);

    Integer checkQrNo(List<String> qrNo);
}
