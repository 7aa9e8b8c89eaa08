/*
 * Records which staff user is signed in at a merchant cash place, as MerchantCashPlaceStaff rows
 * where status "1" is an active binding and "2" a signed-out one. Binding by code first looks for
 * a status "1" row at that place. It refuses while that row's user still exists, otherwise closes
 * the row, then delegates to the entity-based bind. That bind checks the caller's merchant through
 * the token user, the staff link and place ownership before inserting a new active row. Sign-out
 * methods move rows from "1" to "2" by user or by place, while the lookup and paged history read
 * the same rows.
 */
package cn.lorrilia.platform.merchant.impl;

import cn.lorrilia.platform.entity.MerchantCashPlace;
import cn.lorrilia.platform.entity.MerchantCashPlaceStaff;
import cn.lorrilia.platform.entity.MerchantStaffConn;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantCashPlaceStaffMapper;
import cn.lorrilia.platform.merchant.MerchantCashPlaceService;
import cn.lorrilia.platform.merchant.MerchantCashPlaceStaffService;
import cn.lorrilia.platform.merchant.MerchantStaffConnService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.vo.MerchantCashPlaceStaffVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 商家收银台员工服务类
 */
@Service
public class MerchantCashPlaceStaffServiceImpl extends ServiceImpl<MerchantCashPlaceStaffMapper, MerchantCashPlaceStaff> implements MerchantCashPlaceStaffService {

    private UserAppService userAppService;

    private MerchantCashPlaceService cashPlaceService;

    private MerchantStaffConnService staffConnService;

    /**
     * Validates and inserts a new status "1" row; existing active rows for this user or this place
     * are not closed here.
     */
    @Override
    public void bindCashPlace(Long userId, MerchantCashPlace cashPlace) {
        // The token user supplies the merchant code that scopes both the shop-owner lookup and the
        // staff-link check below.
        UserApp tokenUserApp = userAppService.queryUserAppByToken();
        if (cashPlace == null || cashPlace.getId() == null) {
            throw new MsgException("缺少收银台信息");
        }
        UserApp userApp = new UserApp().setUserId(userId);
        userApp = userAppService.getOne(new QueryWrapper<>(userApp));
        if (userApp == null) {
            throw new MsgException("未找到用户信息");
        }
        if (!"staff".equals(userApp.getUserType())) {
            throw new MsgException("当前用户不是员工");
        }
        // The shop owner is the "promoter" user with the caller's merchant code; the place must
        // belong to that owner's userId.
        UserApp userAppBoss = new UserApp().setMerchantCode(tokenUserApp.getMerchantCode()).setUserType("promoter");
        userAppBoss = userAppService.getOne(new QueryWrapper<>(userAppBoss));
        if (userAppBoss == null) {
            throw new MsgException("当前店主信息不存在");
        }
        MerchantStaffConn staffConn = new MerchantStaffConn().setUserId(userApp.getUserId()).setMerchantCode(tokenUserApp.getMerchantCode());
        if (staffConnService.count(new QueryWrapper<>(staffConn)) == 0) {
            throw new MsgException("当前用户不是本店员工");
        }
        // With no owner on the passed object, the full row is reloaded using its non-null fields
        // as equality conditions, e.g. {id:5} loads place 5 with its userId; a passed object that
        // already carries userId is used as it is.
        if (cashPlace.getUserId() == null) {
                cashPlace = cashPlaceService.getOne(new QueryWrapper<>(cashPlace));
                if (cashPlace == null) {
                    throw new MsgException("收银点不存在");
                }
        }
        // Objects.equals keeps a null owner id from throwing, and it then fails the match unless
        // both sides are null.
        if (!Objects.equals(cashPlace.getUserId(), userAppBoss.getUserId())) {
            throw new MsgException("收银点不属于当前店铺");
        }
        MerchantCashPlaceStaff cashPlaceStaff = new MerchantCashPlaceStaff();
        cashPlaceStaff.setCashPlaceId(cashPlace.getId());
        cashPlaceStaff.setUserId(userApp.getUserId());
        cashPlaceStaff.setStatus("1");
        save(cashPlaceStaff);
    }

    /**
     * Resolves the place by code, clears a leftover binding only when its user no longer exists,
     * then runs the full checks of the entity overload.
     */
    @Override
    public void bindCashPlace(Long userId, String cashPlaceCode) {
        MerchantCashPlace merchantCashPlace = new MerchantCashPlace().setCode(cashPlaceCode);
        merchantCashPlace = cashPlaceService.getOne(new QueryWrapper<>(merchantCashPlace));
        if (merchantCashPlace == null) {
            throw new MsgException("收银点不存在");
        }
        MerchantCashPlaceStaff cashPlaceStaff = new MerchantCashPlaceStaff();
        cashPlaceStaff.setCashPlaceId(merchantCashPlace.getId());
        cashPlaceStaff.setStatus("1");
        QueryWrapper<MerchantCashPlaceStaff> qW = new QueryWrapper<>(cashPlaceStaff);
        // Finds the current active (status "1") binding of this place, if any.
        cashPlaceStaff = getOne(qW);
        if (cashPlaceStaff != null) {
            UserApp userApp = new UserApp().setUserId(cashPlaceStaff.getUserId());
            userApp = userAppService.getOne(new QueryWrapper<>(userApp));
            // A binding whose user still exists blocks the new sign-in, and the message names that
            // user so they can sign out first.
            if (userApp != null) {
                throw new MsgException("请联系 “" + userApp.getUserName() + "” 签退");
            }
            // Reached only when the bound user row is gone, so the orphaned binding is closed
            // before the new one is inserted.
            offLineCashPlace(merchantCashPlace);
        }
        bindCashPlace(userId, merchantCashPlace);
    }

    /**
     * Signs the user out of every place; rows already at "2" are left untouched, and no match is
     * not an error.
     */
    @Override
    public void offLine(Long userId) {
        MerchantCashPlaceStaff cashPlaceStaff = new MerchantCashPlaceStaff();
        cashPlaceStaff.setUserId(userId);
        cashPlaceStaff.setStatus("2");
        UpdateWrapper<MerchantCashPlaceStaff> uW = new UpdateWrapper<>();
        uW.eq("userId", userId);
        // 只更新状态为1 的
        uW.eq("status", "1");
        update(cashPlaceStaff, uW);
    }

    /**
     * Same as offLine but keyed by place id, so whoever is signed in there is signed out.
     */
    @Override
    public void offLineCashPlace(MerchantCashPlace cashPlace) {
        if (cashPlace.getId() == null) {
            throw new MsgException("收银点id为空");
        }
        MerchantCashPlaceStaff cashPlaceStaff = new MerchantCashPlaceStaff();
        cashPlaceStaff.setCashPlaceId(cashPlace.getId());
        cashPlaceStaff.setStatus("2");
        UpdateWrapper<MerchantCashPlaceStaff> uW = new UpdateWrapper<>();
        uW.eq("cashPlaceId", cashPlace.getId());
        // 只更新状态为1 的
        uW.eq("status", "1");
        update(cashPlaceStaff, uW);
    }

    /**
     * Resolves the code to a place row first so the id-based sign-out can run; an unknown code
     * raises an error.
     */
    @Override
    public void offLineCashPlace(String cashPlaceCode) {
        MerchantCashPlace merchantCashPlace = new MerchantCashPlace().setCode(cashPlaceCode);
        merchantCashPlace = cashPlaceService.getOne(new QueryWrapper<>(merchantCashPlace));
        if (merchantCashPlace == null) {
            throw new MsgException("收银点不存在");
        }
        offLineCashPlace(merchantCashPlace);
    }

    /**
     * Takes the most recently updated row for the place whatever its status and returns its user
     * only if that row is active; otherwise returns null.
     */
    @Override
    public UserApp getCurStaffFromCashPlace(MerchantCashPlace cashPlace) {
        if (cashPlace.getId() == null) {
            throw new MsgException("缺少收银台id");
        }
        MerchantCashPlaceStaff cashPlaceStaff = new MerchantCashPlaceStaff();
        cashPlaceStaff.setCashPlaceId(cashPlace.getId());
        QueryWrapper<MerchantCashPlaceStaff> qW = new QueryWrapper<>(cashPlaceStaff);
        // last() is always appended at the end of the SQL, so "limit 1" still follows the ORDER BY
        // added on the next line.
        qW.last("limit 1");
        qW.orderByDesc("updateTime");
        cashPlaceStaff = getOne(qW);
        if (cashPlaceStaff != null && "1".equals(cashPlaceStaff.getStatus())) {
            UserApp userApp = new UserApp().setUserId(cashPlaceStaff.getUserId());
            userApp = userAppService.getOne(new QueryWrapper<>(userApp));
            return userApp;
        }
        return null;
    }

    /**
     * Pages binding history for a staff user or a place, attaching each record's cash place in one
     * extra query.
     */
    @Override
    public Page<MerchantCashPlaceStaffVO> getRecord(Page<MerchantCashPlaceStaff> page, MerchantCashPlaceStaff condition, OrderItem orderItem) {
        if (condition.getCashPlaceId() == null && condition.getUserId() == null) {
            throw new MsgException("需要传员工id或收银点id");
        }

        // Caller-supplied orders are dropped and only orderItem is kept, and only if its column is
        // plain, e.g. "mcps.updateTime" passes but "updateTime desc" fails on the space and is
        // ignored.
        page.getOrders().clear();
        if (orderItem.getColumn() == null || orderItem.getColumn().matches("[A-Za-z0-9_.]+")) {
            page.getOrders().add(orderItem);
        }
        // Conditions use the "mcps" alias expected by the custom mapper query; a blank status adds
        // no status filter.
        QueryWrapper<Object> qWrapper = new QueryWrapper<>();
        qWrapper.eq(condition.getUserId() != null, "mcps.userId", condition.getUserId());
        qWrapper.eq(condition.getCashPlaceId() != null, "mcps.cashPlaceId", condition.getCashPlaceId());
        qWrapper.eq(StringUtils.isNotBlank(condition.getStatus()), "mcps.status", condition.getStatus());
        Page<MerchantCashPlaceStaffVO> pageData = baseMapper.selectCustom(page, qWrapper);
        // Returning early avoids building an IN clause from an empty set.
        if (pageData.getRecords().isEmpty()) {
            return pageData;
        }
        // Distinct place ids let one IN query fetch all places; records whose place is not found
        // keep no merchantCashPlace.
        Set<Integer> cashPlaceIdSet = new HashSet<>();
        for (MerchantCashPlaceStaff record : pageData.getRecords()) {
            cashPlaceIdSet.add(record.getCashPlaceId());
        }
        QueryWrapper<MerchantCashPlace> qWrapper2 = new QueryWrapper<>();
        qWrapper2.in("id", cashPlaceIdSet);
        List<MerchantCashPlace> cashPlaceList = cashPlaceService.list(qWrapper2);
        for (MerchantCashPlaceStaffVO record : pageData.getRecords()) {
            for (MerchantCashPlace cashPlace : cashPlaceList) {
                if (record.getCashPlaceId().equals(cashPlace.getId())) {
                    record.setMerchantCashPlace(cashPlace);
                    break;
                }
            }
        }
        return pageData;
    }

    /**
     * These fields stay null until Spring calls the setters, so the service works only as a wired
     * bean.
     */
    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    @Autowired
    public void setCashPlaceService(MerchantCashPlaceService cashPlaceService) {
        this.cashPlaceService = cashPlaceService;
    }

    @Autowired
    public void setStaffConnService(MerchantStaffConnService staffConnService) {
        this.staffConnService = staffConnService;
    }
}
