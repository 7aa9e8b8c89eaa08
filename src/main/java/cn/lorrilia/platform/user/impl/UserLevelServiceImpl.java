/*
 * Looks up user level definitions and builds the level screen for the app user identified by the
 * request token. getAppLevelInfo loads that user, applies two MsgException checks, copies the user
 * into a UserAppVO, sets a display name and attaches the level list for the user's role. The list
 * query and the quota lookup go straight to the mapper.
 */
package cn.lorrilia.platform.user.impl;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.converter.Converter;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserLevel;
import cn.lorrilia.platform.enums.UserRoleEnum;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.UserLevelMapper;
import cn.lorrilia.platform.user.UserLevelService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.vo.UserAppVO;
import cn.lorrilia.platform.vo.UserLevelVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.math.BigDecimal;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class UserLevelServiceImpl extends ServiceImpl<UserLevelMapper,UserLevel> implements UserLevelService {
    @Resource
    private UserAppService userAppService;

    @Override
    public UserLevel getLevelInfoByRoleLevel(String roleCode, String levelCode) {
        QueryWrapper<UserLevel> query = new QueryWrapper<>();
        // Column names are given as literal strings and matched exactly.
        query.eq("roleCode",roleCode);
        query.eq("levelCode",levelCode);
        // selectOne expects at most one row for each role and level pair.
        return this.baseMapper.selectOne(query);
    }

    @Override
    public Result<Object> getAppLevelInfo() {
        UserApp userApp = userAppService.queryUserAppByToken();
        MsgException.checkNull(userApp,"未知请求！");
        MsgException.check(UserRoleEnum.ZY_BST.getCode().equals(userApp.getRoleCode()),"直营团队用户暂不支持当前请求！");

        UserAppVO vo = new UserAppVO();
        Converter.INSTANCE.cp(userApp,vo);
        // For example, "LV3" displays as "VIP3" and "LV10" as "SVIP"; an empty level code leaves
        // the name unset.
        if(StringUtil.isNotEmpty(userApp.getLevelCode())){
            //LV10 显示为 SVIP，其余 LV 显示为 VIP
            if(!userApp.getLevelCode().equals("LV10")){
                vo.setLevelName(userApp.getLevelCode().replace("LV","VIP"));
            }else{
                vo.setLevelName("SVIP");
            }
        }
        // The type passed to the list query is 2 for an LV10 user and 1 for everyone else.
        Integer status = 1;
        if("LV10".equals(vo.getLevelCode())){
            status = 2;
        }
        List<UserLevelVO> list = this.getLevelInfoByRole(userApp.getRoleCode(),status);
        vo.setLevelVoList(list);

        return ResultGenerator.genSuccessResult("获取成功",vo);
    }

    @Override
    public List<UserLevelVO> getLevelInfoByRole(String roleCode, Integer type) {
        return this.baseMapper.getLevelInfoByRole(roleCode,type);
    }

    @Override
    public UserLevel getNowQuotaLevel(BigDecimal teamTransFlow) {
        return this.baseMapper.getNowQuotaLevel(teamTransFlow);
    }

}
