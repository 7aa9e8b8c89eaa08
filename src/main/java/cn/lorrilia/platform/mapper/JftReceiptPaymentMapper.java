package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.JftReceiptPayment;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Select;

/**
 * <p>
 * 小票金服-收银终端支持的支付方式 Mapper 接口
 * </p>
 */
public interface JftReceiptPaymentMapper extends BaseMapper<JftReceiptPayment> {

      /**
       * 根据客户终端ID查询所有的支付通道ID
       */
      @Select("SELECT pid FROM tb_pluss_jft_receipt_payment WHERE  rid = #{receiptid}")
      List<Long> listByReceiptId(Long receiptid);
}
