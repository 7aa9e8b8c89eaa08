/*
 * Declares the cash place service. It creates a merchant's default place and deletes, lists and
 * binds places by pay code. It also lists staff by code or place id, reads the current status for
 * a staff member or a code, and fills place details into a merchant order. Several calls take a
 * pay code string instead of a place id.
 */
package cn.lorrilia.platform.merchant;

import cn.lorrilia.platform.entity.MerchantCashPayCode;
import cn.lorrilia.platform.entity.MerchantCashPlace;
import cn.lorrilia.platform.entity.MerchantOrder;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.vo.MerchantCashPlaceStaffVO;
import cn.lorrilia.platform.vo.MerchantCashPlaceVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface MerchantCashPlaceService extends IService<MerchantCashPlace> {

    public void createDefaultCashPlace(Long merchantId);

    void delByCodeForApp(String payCode);

    List<MerchantCashPlaceVO> getListForApp(Page<MerchantCashPlace> page, MerchantCashPlace merchantCashPlace);

    void bindPayCode(MerchantCashPayCode merchantCashPayCode);

    void unbindPayCode(String payCode);

    List<UserApp> getStaffByCode(String payCode);

    List<UserApp> getStaffByCashPlaceId(Long cashPlaceId);

    MerchantCashPlaceStaffVO getStatusByStaffId(String staffId);

    MerchantCashPlaceStaffVO getStatusByPayCode(String code);

    void setOrderPlaceInfo(MerchantOrder merchantOrder, String payCode);
}
