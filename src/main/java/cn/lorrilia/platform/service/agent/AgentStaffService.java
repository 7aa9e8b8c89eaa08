package cn.lorrilia.platform.service.agent;

import cn.lorrilia.platform.dto.UserInfoDTO;
import cn.lorrilia.platform.vo.AgentStaffVO;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

public interface AgentStaffService {
    /**
     * 保存或更新员工信息
     * @param dto
     */

    void saveOrUpdateStaff(UserInfoDTO dto);
    /**
     * 保存员工信息
     * @param dto
     */


    void saveStaff(UserInfoDTO dto);
    /**
     * 更新员工信息
     * @param dto
     */
    void updateStaff(UserInfoDTO dto);

    /**
     * 删除员工
     * @param userId
     */
    void delStaff(String userId);

    /**
     * 获取员工信息
     * @param userId
     */
    AgentStaffVO getStaff(String userId);

    /**
     * 员工列表
     * @param page
     * @param dto
     * @return
     */
    Page<AgentStaffVO> staffPage(Page<AgentStaffVO> page,UserInfoDTO dto);

}
