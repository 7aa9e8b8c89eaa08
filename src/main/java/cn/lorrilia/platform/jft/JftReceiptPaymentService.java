/*
 * Adds a lookup returning Long ids for one receipt to MyBatis-Plus CRUD for receipt payments.
 */
package cn.lorrilia.platform.jft;

import cn.lorrilia.platform.entity.JftReceiptPayment;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface JftReceiptPaymentService extends IService<JftReceiptPayment> {

    List<Long> listByReceiptId(Long receiptId);

}
