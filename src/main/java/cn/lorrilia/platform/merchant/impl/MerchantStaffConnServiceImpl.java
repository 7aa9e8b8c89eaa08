/*
 * Manages merchant staff sub-accounts: their login records, the link rows that tie a staff user to
 * shops, and per-shop permission rows. createOrEditStaff reads the caller's account from the
 * request token and checks that every requested shop code is one of the caller's shops. It then
 * sends a request with no userId to createStaff and any other request to editStaff. Links are
 * stored one row per (userId, merchantCode) in this service's own table. Editing deletes all of a
 * user's links and inserts them again, while delStaff removes the user's login records only once
 * no link is left.
 */
package cn.lorrilia.platform.merchant.impl;

import cn.jiguang.common.utils.StringUtils;
import cn.lorrilia.platform.converter.MerchantStaffConverter;
import cn.lorrilia.platform.converter.UserAppConverter;
import cn.lorrilia.platform.dto.MerchantStaffDTO;
import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantStaffConn;
import cn.lorrilia.platform.entity.StaffPermission;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.entity.UserInfo;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantStaffConnMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchant.MerchantStaffConnService;
import cn.lorrilia.platform.merchant.StaffPermissionService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.userInfo.UserInfoService;
import cn.lorrilia.platform.util.MD5Util;
import cn.lorrilia.platform.vo.MerchantStaffConnVO;
import cn.lorrilia.platform.vo.MerchantStaffVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MerchantStaffConnServiceImpl extends ServiceImpl<MerchantStaffConnMapper, MerchantStaffConn> implements MerchantStaffConnService {

    private UserAppService userAppService;
    private UserInfoService userInfoService;
    private MerchantBaseInfoService merchantBaseInfoService;
    private StaffPermissionService staffPermissionService;


    @Transactional(rollbackFor = Exception.class)
    @Override
    public UserApp createOrEditStaff(MerchantStaffDTO staffDTO) {
        // The caller's merchantCode overwrites whatever the client sent, and editStaff later uses
        // that value to decide which shop's permission row it saves.
        UserApp userApp = userAppService.queryUserAppByToken();
        staffDTO.setMerchantCode(userApp.getMerchantCode());
        // 查询该 运营账号下所有店铺信息
        List<MerchantBaseInfo> merchList = merchantBaseInfoService.getAllByUserId(userApp.getUserId() + "");
        // Only null is rejected here. An empty list passes this check and the loop below, and
        // createStaff rejects it with its own check.
        if (staffDTO.getMerchantCodeList() == null) {
            throw new MsgException("请选择关联店铺");
        }
        // 如果传入的 merchCode 找不到对应的 店铺 说明传参非法
        for (String merchantCode : staffDTO.getMerchantCodeList()) {
            boolean flag = true;
            for (MerchantBaseInfo merchantBaseInfo : merchList) {
                if (merchantBaseInfo.getMerchantCode().equals(merchantCode)) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                throw new MsgException("参数非法");
            }
        }
        if (staffDTO.getUserId() == null) {
            return createStaff(staffDTO);
        } else {
            // 被编辑的子账号必须关联在该运营账号的店铺下
            if (!isStaffOfMerchants(String.valueOf(staffDTO.getUserId()), merchList)) {
                throw new MsgException("参数非法");
            }
            return editStaff(staffDTO);
        }
    }

    /**
     * Returns true at the first shop that has a link row, issuing one lookup per shop until it
     * finds one.
     */
    private boolean isStaffOfMerchants(String staffUserId, List<MerchantBaseInfo> merchList) {
        for (MerchantBaseInfo merchantBaseInfo : merchList) {
            if (getStaffConnInfoByCodeAndId(staffUserId, merchantBaseInfo.getMerchantCode()) != null) {
                return true;
            }
        }
        return false;
    }


    /**
     * 新增子账号
     *
     * @param staffDTO
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public UserApp createStaff(MerchantStaffDTO staffDTO) {
        // Strips every "@shouyin", rejects any "@" still present, then appends the suffix once.
        // For example, "alice@shouyin" and "alice" both become "alice@shouyin", and "a@b" is
        // rejected.
        String loginName = staffDTO.getLoginName().replace("@shouyin", "");
        if (loginName.contains("@")) {
            throw new MsgException("员工账号请不要带@");
        }
        staffDTO.setLoginName(loginName + "@shouyin");
        // 查询 loginName 是否重复
        UserInfo existUserInfo = new UserInfo().setLoginName(staffDTO.getLoginName());
        // The entity's non-null loginName becomes an equality condition, so an existing account
        // with the same normalized name blocks creation.
        existUserInfo = userInfoService.getOne(new QueryWrapper<>(existUserInfo));
        if (existUserInfo != null) {
            throw new MsgException("账号已存在");
        }
        if (staffDTO.getMerchantCodeList() == null || staffDTO.getMerchantCodeList().isEmpty()) {
            throw new MsgException("请选择关联店铺");
        }

        MerchantStaffConverter merchantStaffConverter = MerchantStaffConverter.INSTANCE;
        UserAppConverter userAppConverter = UserAppConverter.INSTANCE;

        UserInfo userInfo = merchantStaffConverter.toUserInfo(staffDTO);
        // 状态
        userInfo.setStatus(1);
        // 加密
        String pwd = MD5Util.MD5Encode(userInfo.getPassword(), "utf-8");
        userInfo.setPassword(pwd);

        Date date = new Date();
        userInfo.setCreateTime(date);
        userInfo.setUpdateTime(date);
        // userInfo is saved before userApp is built from it; the link and permission rows below
        // are keyed by userApp.getUserId().
        userInfoService.save(userInfo);

        UserApp userApp = userAppConverter.toUserApp(userInfo);
        userApp.setUserType("staff");
        userApp.setUserName(staffDTO.getUserName());
        userApp.setStaffType(1);
        userAppService.save(userApp);

        // Each listed shop gets a new link row and a new permission row that both carry the same
        // permissionBill, inserted with save rather than saveOrUpdate.
        for (String merchantCode : staffDTO.getMerchantCodeList()) {
            bindStaff(userApp.getUserId(), merchantCode);
            // 保存权限
            StaffPermission staffPermission = staffPermissionService.getEntity(userApp.getUserId(), merchantCode);
            staffPermission.setPermissionBill(staffDTO.getPermissionBill());
            staffPermissionService.save(staffPermission);
        }
        return userApp;
    }


    /**
     * 编辑子账号
     *
     * @param staffDTO
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public UserApp editStaff(MerchantStaffDTO staffDTO) {
        // Repeated here because editStaff is also a public entry point and can be called without
        // going through createOrEditStaff.
        if (staffDTO.getUserId() == null) {
            throw new MsgException("用户id不能为空");
        }

        MerchantStaffConverter merchantStaffConverter = MerchantStaffConverter.INSTANCE;
        UserAppConverter userAppConverter = UserAppConverter.INSTANCE;
        // 编辑StaffUserInfo
        UserInfo userInfo = merchantStaffConverter.toUserInfo(staffDTO);

        // 如果包含密码 就加密
        if (StringUtils.isNotEmpty(staffDTO.getPassword())) {
            String pwd = MD5Util.MD5Encode(userInfo.getPassword(), "utf-8");
            userInfo.setPassword(pwd);

            Date date = new Date();
            userInfo.setUpdateTime(date);
            UpdateWrapper<UserInfo> uW = new UpdateWrapper<>();
            uW.eq("id", staffDTO.getUserId());
            userInfoService.update(userInfo, uW);
        } else {
            Date date = new Date();
            userInfo.setUpdateTime(date);
            UpdateWrapper<UserInfo> uW = new UpdateWrapper<>();
            uW.eq("id", staffDTO.getUserId());
            userInfoService.update(userInfo, uW);
        }
        // 编辑StaffUserApp
        UserApp userApp = userAppConverter.toUserApp(userInfo);
        userApp.setUserName(staffDTO.getUserName());
        UpdateWrapper<UserApp> uW2 = new UpdateWrapper<>();
        uW2.eq("userId", staffDTO.getUserId());
        userAppService.update(userApp, uW2);

        // 解绑 所有MerchceStrffConn表中数据  删除关系后 重新插入
        delAllStaff(userApp.getUserId());
        // 修改子账号与店铺的关系 重新绑定
        for (String merchantCode : staffDTO.getMerchantCodeList()) {
            bindStaff(userApp.getUserId(), merchantCode);
            // 如果当前绑定的店铺 就是之前修改的参数店铺
            if (!staffDTO.getMerchantCode().equals(merchantCode)) {
                continue;
            }
            // 保存权限
            StaffPermission staffPermission = staffPermissionService.getEntity(userApp.getUserId(), merchantCode);
            staffPermission.setPermissionBill(staffDTO.getPermissionBill());
            staffPermissionService.saveOrUpdate(staffPermission);
        }
        return userApp;
    }

    /**
     * 保存 子账号 和 店铺关联表
     *
     * @param userId
     * @param merchantCode
     */
    @Override
    public void bindStaff(Long userId, String merchantCode) {
        // A plain insert with no existence check, so a code repeated in the list yields duplicate
        // link rows.
        MerchantStaffConn merchantStaffConn = new MerchantStaffConn();
        merchantStaffConn.setUserId(userId);
        merchantStaffConn.setMerchantCode(merchantCode);
        this.save(merchantStaffConn);
    }

    @Override
    public void delAllStaff(Long userId) {
        // Only userId is set, so every link of that user is removed whatever the shop; permission
        // rows are not touched.
        MerchantStaffConn staffConn = new MerchantStaffConn();
        staffConn.setUserId(userId);
        QueryWrapper<MerchantStaffConn> qW = new QueryWrapper<>(staffConn);
        remove(qW);
    }

    /**
     * 删除 子账号
     *
     * @param userId           子账号Id
     * @param merchantCodeList 店铺码
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public void delStaff(Long userId, List<String> merchantCodeList) {
        // 解绑店铺和子账号我的关系
        for (String merchantCode : merchantCodeList) {
            // Each listed shop loses both its link row and its permission row for this user.
            MerchantStaffConn staffConn = new MerchantStaffConn();
            staffConn.setMerchantCode(merchantCode);
            staffConn.setUserId(userId);
            this.remove(new QueryWrapper<>(staffConn));
            staffPermissionService.remove(userId, merchantCode);
        }

        MerchantStaffConn staffConn = new MerchantStaffConn().setUserId(userId);
        List<MerchantStaffConn> resultList = list(new QueryWrapper<>(staffConn));
        // 如果该子账号已不再关联任何店铺  则删除子账号的用户信息和用户APP表中子账号信息
        if (resultList.size() > 0) {
            return;
        }
        // 删除UserInfo表中子账号用户信息
        userInfoService.removeById(userId);
        // 删除UserApp中子账号信息
        QueryWrapper<UserApp> qW = new QueryWrapper<>();
        qW.eq("userId", userId);
        userAppService.remove(qW);

    }


    @Override
    public MerchantStaffVO getOneForApp(String userId) {
        // 查询 UserApp 实体
        UserApp staffUa = userAppService.getOne(new QueryWrapper<>(new UserApp().setUserId(Long.parseLong(userId))));
        // 获取 商户登录信息
        UserApp userApp = userAppService.queryUserAppByToken();

        MerchantStaffConn staffConn = new MerchantStaffConn();
        staffConn.setUserId(staffUa.getUserId());
        staffConn.setMerchantCode(userApp.getMerchantCode());

        // The staff user can be viewed only when linked to the caller's current shop.
        staffConn = getOne(new QueryWrapper<>(staffConn));
        if (staffConn == null) {
            throw new MsgException("参数非法");
        }
        // 查询该员工的首页权限
        StaffPermission staffPermission = staffPermissionService.getEntity(Long.parseLong(userId), userApp.getMerchantCode());
        String permissionBill = staffPermission.getPermissionBill();
        // A permission row whose permissionBill is null is reported as "1".
        staffUa.setPermissionBill(permissionBill == null ? "1" : permissionBill);
        MerchantStaffVO merchantStaffVO = new MerchantStaffVO();
        merchantStaffVO.setUserApp(staffUa);
        // 通过该 员工的Id查询所有关联的 店铺信息
        List<MerchantStaffConnVO> connList = baseMapper.selectByUserId(userId);
        merchantStaffVO.setConnList(connList);
        return merchantStaffVO;
    }


    /**
     * 通过子账号ID 获取所有 与他绑定店铺的 信息
     *
     * @param userId
     * @return
     */
    @Override
    public List<MerchantStaffConnVO> getListByUserId(String userId) {
        return baseMapper.selectByUserId(userId);
    }

    @Override
    public List<MerchantBaseInfo> getMercInfoByStaffId(String userAppId) {
        return baseMapper.getMercInfoByStaffId(userAppId);
    }

    @Override
    public MerchantStaffConn getStaffConnInfoByCodeAndId(String userId, String merchantCode) {
        // Filters on both merchantCode and the parsed userId. The first match is returned, which
        // also covers duplicate link rows, and null is returned when none exist.
        List<MerchantStaffConn> list =
                baseMapper.selectList(
                        new QueryWrapper<>(
                                new MerchantStaffConn().
                                        setMerchantCode(merchantCode).
                                        setUserId(Long.parseLong(userId))
                        )
                );
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Setter injection fills the fields declared at the top of the class.
     */
    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    @Autowired
    public void setUserInfoService(UserInfoService userInfoService) {
        this.userInfoService = userInfoService;
    }

    @Autowired
    public void setMerchantBaseInfoService(MerchantBaseInfoService merchantBaseInfoService) {
        this.merchantBaseInfoService = merchantBaseInfoService;
    }

    @Autowired
    public void setStaffPermissionService(StaffPermissionService staffPermissionService) {
        this.staffPermissionService = staffPermissionService;
    }
}
