/*
 * Exposes agent and agent-staff administration under the "agent" path. Each handler passes its
 * bound request data straight to AgentService or AgentStaffService and wraps the outcome through
 * ResultGenerator. Only staffPage checks its input itself. Both services arrive through setter
 * injection, so the handlers depend on Spring having called both setters before any request
 * arrives.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.agent.AgentService;
import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.dto.UserInfoDTO;
import cn.lorrilia.platform.entity.MerchantRateNew;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.service.agent.AgentStaffService;
import cn.lorrilia.platform.util.PageUtils;
import cn.lorrilia.platform.vo.AgentInfo;
import cn.lorrilia.platform.vo.AgentStaffVO;

import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("agent")
public class AgentInfoController {
    /**
     * Stays null until setAgentService runs, so a controller built by hand outside Spring must
     * have both setters called first.
     */
    private AgentService agentService;
    private AgentStaffService agentStaffService;

    @PostMapping("saveOrUpdateStaff")
    public Result<?> saveOrUpdateStaff(@RequestBody @Valid UserInfoDTO userInfoDTO) {
        // Both fields of the request body have already passed bean validation through @Valid, and
        // a failed check stops the request before this call.
        agentStaffService.saveOrUpdateStaff(userInfoDTO);
        return ResultGenerator.genSuccessResult();
    }

    @PostMapping("saveStaff")
    public Result<?> saveStaff(@RequestBody @Valid UserInfoDTO userInfoDTO) {
        agentStaffService.saveStaff(userInfoDTO);
        return ResultGenerator.genSuccessResult();
    }

    @PostMapping("updateStaff")
    public Result<?> updateStaff(@RequestBody @Valid UserInfoDTO userInfoDTO) {
        agentStaffService.updateStaff(userInfoDTO);
        return ResultGenerator.genSuccessResult();
    }

    /**
     * Accepts both DELETE and GET on the same path, so a plain GET link with a user id also
     * removes that staff record.
     */
    @RequestMapping(value = "delStaff/{userId}", method = {RequestMethod.DELETE, RequestMethod.GET})
    public Result<?> delStaff(@PathVariable String userId) {
        agentStaffService.delStaff(userId);
        // The first argument is the message text and the second is the data, which is null because
        // nothing is returned after a delete.
        return ResultGenerator.genSuccessResult("删除成功", null);
    }

    @GetMapping("staff/{userId}")
    public Result<AgentStaffVO> getStaff(@PathVariable String userId) {
        AgentStaffVO staff = agentStaffService.getStaff(userId);
        return ResultGenerator.genSuccessResult(staff);
    }

    @GetMapping("staffPage")
    public Result<PageInfo<AgentStaffVO>> staffPage(Page<AgentStaffVO> page, UserInfoDTO userInfoDTO) {
        // The parent id is the one filter the staff page refuses to run without, and it is
        // rejected with a MsgException before the service sees it.
        if (userInfoDTO.getPId() == null) {
            throw new MsgException("超级服务商id必传");
        }
        Page<AgentStaffVO> result = agentStaffService.staffPage(page, userInfoDTO);
        // Converts the MyBatis-Plus page into the project's PageInfo shape, unlike the page
        // handler below, which returns the Page object as it is.
        return ResultGenerator.genSuccessResult(PageUtils.page(result));
    }

    @GetMapping("page")
    public Result<Page<AgentInfo>> page(Page<AgentInfo> page, AgentInfo agentInfo, OrderItem orderItem) {
        page = agentService.page(page, agentInfo, orderItem);
        return ResultGenerator.genSuccessResult(page);
    }

    @PostMapping("save")
    public Result<String> save(@RequestBody @Valid AgentInfo agentInfo) {
        agentService.save(agentInfo);
        // The same text is passed as both the message and the data payload.
        return ResultGenerator.genSuccessResult("保存成功", "保存成功");
    }

    @GetMapping("minSettingRateNew")
    public Result<MerchantRateNew> minSettingRateNew() {
        MerchantRateNew minSettingRateNew = agentService.getMinSettingRateNew();
        return ResultGenerator.genSuccessResult(minSettingRateNew);
    }

    //******************************** setter **********************************
    @Autowired
    public void setAgentService(AgentService agentService) {
        this.agentService = agentService;
    }

    @Autowired
    public void setAgentStaffService(AgentStaffService agentStaffService) {
        this.agentStaffService = agentStaffService;
    }
}
