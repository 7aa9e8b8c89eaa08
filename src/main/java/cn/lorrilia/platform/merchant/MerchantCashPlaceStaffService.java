/*
 * Declares how staff are tied to cash places. Calls bind a staff id to a place given either as an
 * entity or a pay code, take one staff member or a whole place offline, read a place's current
 * staff, and page binding records.
 */
package cn.lorrilia.platform.merchant;

import cn.lorrilia.platform.entity.MerchantCashPlace;
import cn.lorrilia.platform.entity.MerchantCashPlaceStaff;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.vo.MerchantCashPlaceStaffVO;

import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

public interface MerchantCashPlaceStaffService extends IService<MerchantCashPlaceStaff> {

    void bindCashPlace(Long staffId, MerchantCashPlace merchantCashPlace);

    void bindCashPlace(Long staffId, String payCode);

    void offLine(Long staffId);

    void offLineCashPlace(MerchantCashPlace merchantCashPlace);

    void offLineCashPlace(String payCode);

    UserApp getCurStaffFromCashPlace(MerchantCashPlace merchantCashPlace);

    Page<MerchantCashPlaceStaffVO> getRecord(Page<MerchantCashPlaceStaff> page, MerchantCashPlaceStaff merchantCashPlaceStaff, OrderItem orderItem);
}
