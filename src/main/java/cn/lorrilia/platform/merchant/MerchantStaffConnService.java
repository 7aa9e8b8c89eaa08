/*
 * Declares staff management for merchants as a MyBatis-Plus IService over MerchantStaffConn, the
 * rows linking a staff user to a merchant code. Staff accounts are created or edited as UserApp
 * records, bound to or removed from merchants by staff id, and read back as view objects or as the
 * merchants a staff member belongs to.
 */
package cn.lorrilia.platform.merchant;

import cn.lorrilia.platform.dto.MerchantStaffDTO;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantStaffConn;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.vo.MerchantStaffConnVO;
import cn.lorrilia.platform.vo.MerchantStaffVO;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

public interface MerchantStaffConnService extends IService<MerchantStaffConn> {

    UserApp createOrEditStaff(MerchantStaffDTO dto);

    UserApp createStaff(MerchantStaffDTO dto);

    UserApp editStaff(MerchantStaffDTO dto);

    void bindStaff(Long staffId, String merchantCode);

    void delAllStaff(Long staffId);

    void delStaff(Long staffId, List<String> merchantsCodes);

    MerchantStaffVO getOneForApp(String staffId);

    List<MerchantStaffConnVO> getListByUserId(String mchUserId);
    /**
     * 获取商户信息
     *
     * @param staffId 员工ID
     * @return List<MerchantBaseInfo>
     */
    List<MerchantBaseInfo> getMercInfoByStaffId(String staffId);

    /**
     * 查询员工与商户关联信息
     *
     * @param mchCode 商户编号
     * @param userId  子用户ID
     * @return {@link MerchantStaffConn}
     */
    MerchantStaffConn getStaffConnInfoByCodeAndId(String mchCode, String userId);
}
