package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.QrCode;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

/**
 * Mixes BaseMapper CRUD with mapped statements. deleteQrCodeByIds takes a bare String array, which
 * MyBatis binds as array. batchSaveQrCode and checkQrNo take lists, which MyBatis binds as list.
 */
@Mapper
public interface QrCodeMapper extends BaseMapper<QrCode> {

    /**
     * 查询列表信息
     * @param queryDto
     * @return
     */
    List<QrCode> queryQrCodeList(QrCode queryDto);

    /**
     * 根据条件查询二维码
     * @param qrCode
     * @return
     */
    QrCode getQrCode(QrCode qrCode);

    /**
     * 保存二维码
     * @param qrCode
     */
    void saveQrCode(QrCode qrCode);

    /**
     * 批量保存
     * @param qrCodesList
     */
    void batchSaveQrCode(List<QrCode> qrCodesList);

    /**
     * 更新二维码
     * @param qrCode
     */
    void updateQrCode(QrCode qrCode);

    /**
     * 删除二维码
     * @param qrCode
     */
    void deleteQrCode(QrCode qrCode);

    /**
     * 分页查询二维码
     * @param paramMap
     * @return
     */
    List<QrCode> queryQrCodePage(Map paramMap);

    /**
     * 查询二维码总数
     * @param paramMap
     * @return
     */
    Integer queryQrCodePageCount(Map paramMap);

    /**
     * 根据二维码编号查询二维码
     * @param qrNo 二维码编号
     * @return
     */
    QrCode getQrCodeByQrNo(String qrNo);


    /**
     * 批量删除二维码
     * @param ids
     */
    void deleteQrCodeByIds(String[] ids);

    /**
     * 校验是否存在
     * @param qrNos
     * @return
     */
    Integer checkQrNo(List<String> qrNos);

}
