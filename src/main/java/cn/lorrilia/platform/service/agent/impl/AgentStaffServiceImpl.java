package cn.lorrilia.platform.service.agent.impl;

import cn.lorrilia.platform.dto.UserInfoDTO;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.service.agent.AgentStaffService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.MD5Util;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.AgentStaffVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.validation.annotation.Validated;

/**
 * Manages staff accounts under an agent. Each staff member has a UserInfo row holding login
 * credentials and a UserApp row with userType agent_staff whose parentId is the agent's userId.
 * Access checks compare against the UserApp of the current token.
 */
@Service
public class AgentStaffServiceImpl implements AgentStaffService {

    /**
     * Both service fields are set through the Autowired setters at the end of the class.
     */
    private UserAppService userAppService;

    private UserInfoService userInfoService;
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveOrUpdateStaff(UserInfoDTO dto) {
        //前置校验 业务员拒绝访问
        this.appStaffPermitCheck(dto.getUserId());
        // With an empty userId the permit check only requires the caller to be an agent. The
        // parent check then requires pId to equal the caller's userId, and a null or non-numeric
        // pId throws NumberFormatException.
        this.appStaffParentCheck(dto.getPId());
        if (StringUtils.isEmpty(dto.getUserId())){
            saveStaff(dto);
        }else {
            updateStaff(dto);
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void saveStaff(@Validated(UserInfoDTO.AgentStaffInsert.class)UserInfoDTO dto) {
        // Called on its own, this method does no token check. It only requires the parent to exist
        // and have userType agent.
        UserApp pUserApp = (new UserApp()).setUserId(Long.parseLong(dto.getPId()));

        pUserApp= userAppService.queryUserApp(pUserApp);
        if (pUserApp==null){
            throw new MsgException("未找到父id数据");
        }
        if (!"agent".equals(pUserApp.getUserType())){
            throw new MsgException("拒绝访问");
        }
        UserInfo userInfo = UserInfo.newInstance();
        userInfo.setLoginName(dto.getLoginName());
        // Login names must be unique across UserInfo, so the lookup happens before anything is
        // inserted.
        UserInfo exist= userInfoService.queryUserInfo(new UserInfo().setLoginName(dto.getLoginName()));
        if(exist!=null){
            throw new MsgException("账号已存在");
        }
        userInfo.setPhone(dto.getPhone());
        userInfo.setTrueName(dto.getUserName());
        // The password is stored as MD5Util.MD5Encode output, not as given.
        userInfo.setPassword(MD5Util.MD5Encode(dto.getPassword(), "utf-8"));
        // UserInfo is saved first because userApp.userId below is read from it; swapping the two
        // saves would link the wrong or no id.
        userInfoService.save(userInfo);

        //员工的应用用户信息
        UserApp userApp = UserApp.newInstance();
        userApp.setLoginName(dto.getLoginName());
        userApp.setUserName(dto.getUserName());
        userApp.setUserType("agent_staff");
        // Level 1 plus a 5-character invite number that no other UserApp holds at lookup time.
        userApp.setLevel(1).setInviteNum(this.getRandomNum());
        userApp.setUserId(userInfo.getId());
        userApp.setPhone(dto.getPhone());
        userApp.setParentId(Long.parseLong(dto.getPId()));
        userAppService.save(userApp);

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public void updateStaff(@Validated(UserInfoDTO.AgentStaffUpdate.class)UserInfoDTO dto) {
        // If userId matches no UserApp, the permit check passes and the lookup below throws 员工不存在
        // instead.
        this.appStaffPermitCheck(dto.getUserId());
        this.appStaffParentCheck(dto.getPId());
        UserInfo userInfo = (new UserInfo()).setId(Long.parseLong(dto.getUserId()));
        userInfo = userInfoService.queryUserInfo(userInfo);
        if (userInfo==null){
            throw new MsgException("员工不存在");
        }
        userInfo.setPhone(dto.getPhone());
        UserInfo exist= userInfoService.queryUserInfo(new UserInfo().setLoginName(dto.getLoginName()));
        // Keeping one's own login name is allowed; a match counts as a conflict only when it
        // belongs to another user.
        if(exist!=null && !exist.getId().equals(userInfo.getId())){
            throw new MsgException("账号已存在");
        }
        userInfo.setLoginName(dto.getLoginName());
        userInfo.setTrueName(dto.getUserName());
        // Every update rehashes and overwrites the password with the one in the dto.
        userInfo.setPassword(MD5Util.MD5Encode(dto.getPassword(), "utf-8"));
        userInfoService.updateById(userInfo);
        UserApp userApp = (new UserApp()).setUserId(Long.parseLong(dto.getUserId()));
        // The UserApp row is found by userId and overwritten, with parentId set to the pId already
        // checked against the caller.
        userApp = userAppService.queryUserApp(userApp);
        userApp.setLoginName(dto.getLoginName());
        userApp.setUserType("agent_staff");
        userApp.setUserName(dto.getUserName());
        userApp.setLevel(1);
        userApp.setUserId(userInfo.getId());
        userApp.setPhone(dto.getPhone());
        userApp.setParentId(Long.parseLong(dto.getPId()));
        userAppService.updateById(userApp);

    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public Page<AgentStaffVO> staffPage(Page<AgentStaffVO> page, UserInfoDTO dto) {
        // Copies the page number and size into a UserApp page. Records and total are mapped back
        // onto the caller's page object, which is returned.
        Page<UserApp> userAppPage = new Page<>();
        userAppPage.setCurrent(page.getCurrent());
        userAppPage.setSize(page.getSize());
        QueryWrapper<UserApp> queryWrapper  = new QueryWrapper();
        // Column names are literal strings and must match the table columns exactly; each optional
        // filter applies only when its value is non-null, so an empty string still filters.
        queryWrapper.eq("userType", "agent_staff");

        queryWrapper.eq((dto.getUserId()!=null),"userId",dto.getUserId());
        queryWrapper.like(dto.getLoginName()!=null,"loginName",dto.getLoginName());
        queryWrapper.like(dto.getPhone()!=null,"phone",dto.getPhone());
        queryWrapper.eq(dto.getPId()!=null,"parentId",dto.getPId());
        // Both time bounds are exclusive: a record created exactly at startTime or endTime is left
        // out.
        queryWrapper.gt(dto.getStartTime()!=null,"createDt",dto.getStartTime());
        queryWrapper.lt(dto.getEndTime()!=null,"createDt",dto.getEndTime());
        queryWrapper.orderByDesc("createDt");
        userAppPage = userAppService.page(userAppPage,queryWrapper);
        List<AgentStaffVO> result = new ArrayList<>();
        for (UserApp userApp : userAppPage.getRecords()) {
            AgentStaffVO agentStaffVO = new AgentStaffVO();
            // Concatenation turns a null userId into the text null instead of throwing.
            agentStaffVO.setUserId(userApp.getUserId()+"");
            agentStaffVO.setCreateTime(userApp.getCreateDt());
            agentStaffVO.setLogo(userApp.getLogo());
            agentStaffVO.setPhone(userApp.getPhone());
            agentStaffVO.setUserName(userApp.getUserName());
            agentStaffVO.setLoginName(userApp.getLoginName());
            result.add( agentStaffVO);
        }
        page.setRecords(result);
        page.setTotal(userAppPage.getTotal());
        return page;
    }

    @Override
    public void delStaff(String userId) {
        //前置校验 业务员拒绝访问
        this.appStaffPermitCheck(userId);
        // The permit check runs before this lookup, so a staff member of another agent is refused
        // before existence is reported.
        UserApp userApp = (new UserApp()).setUserId(Long.parseLong(userId));
        userApp = userAppService.queryUserApp(userApp);
        if (userApp==null){
            throw new MsgException("员工不存在");
        }
        // The UserInfo id equals UserApp.userId, as saveStaff links them, so both rows of the
        // staff member are removed.
        userInfoService.removeById(userId);
        userAppService.removeById(userApp.getId());
    }

    @Override
    public AgentStaffVO getStaff(String userId) {
        //前置校验 业务员拒绝访问
        this.appStaffPermitCheck(userId);
        UserApp userApp = (new UserApp()).setUserId(Long.parseLong(userId));
        userApp = userAppService.queryUserApp(userApp);
        if (userApp==null){
            throw new MsgException("员工不存在");
        }
        AgentStaffVO agentStaffVO = new AgentStaffVO();
        agentStaffVO.setUserId(userId);
        agentStaffVO.setCreateTime(userApp.getCreateDt());
        agentStaffVO.setLogo(userApp.getLogo());
        agentStaffVO.setPhone(userApp.getPhone());
        agentStaffVO.setUserName(userApp.getUserName());
        return agentStaffVO;
    }

    /**
     * 业务员权限检查
     * @param userId
     */
    public void appStaffPermitCheck(String userId){
        // The caller must be an agent. An empty userId or an unknown user passes, leaving creation
        // and not-found handling to the callers. Example: caller 10 and target parentId 10 with
        // type agent_staff passes, while parentId 11 is refused.
        UserApp tokenUserApp = userAppService.queryUserAppByToken();
        //业务员拒绝访问
        // 非代理不可查询
        if (tokenUserApp==null||!"agent".equals(tokenUserApp.getUserType())){
            throw new MsgException("拒绝访问");
        }
        if (StringUtils.isEmpty(userId)){
            return;
        }
        UserApp userApp = (new UserApp()).setUserId(Long.parseLong(userId));
        userApp = userAppService.queryUserApp(userApp);
        if (userApp==null){
            return;
        }
        if (!tokenUserApp.getUserId().equals(userApp.getParentId())
                || !"agent_staff".equals(userApp.getUserType())){
            throw new MsgException("拒绝访问");
        }

    }


    /**
     * 员工所属代理必须为当前登录代理
     * @param pId
     */
    private void appStaffParentCheck(String pId){
        // pId must parse and equal the caller's userId; a null or non-numeric pId throws
        // NumberFormatException before the comparison.
        UserApp tokenUserApp = userAppService.queryUserAppByToken();
        if (tokenUserApp == null || tokenUserApp.getUserId() == null
                || !tokenUserApp.getUserId().equals(Long.parseLong(pId))){
            throw new MsgException("拒绝访问");
        }
    }

    private String getRandomNum(){
        // One probe object is reused and carries only inviteNum. The loop keeps drawing
        // 5-character values until a lookup finds no UserApp, with no limit on attempts.
        UserApp condition = new UserApp();
        while (true){
            String inviteNum = StringUtil.genRandomNum(5);
            condition.setInviteNum(inviteNum);
            UserApp userApp = userAppService.queryUserApp(condition);
            if (userApp==null){
                return inviteNum;
            }
        }
    }




    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    @Autowired
    public void setUserInfoService(UserInfoService userInfoService) {
        this.userInfoService = userInfoService;
    }
}
