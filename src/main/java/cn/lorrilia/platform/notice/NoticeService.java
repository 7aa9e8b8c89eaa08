package cn.lorrilia.platform.notice;

import cn.lorrilia.platform.entity.Notice;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * 消息通知 服务类：保存站内通知（按一级类型 typeFirst、二级类型 typeSecond 分类），按模板填充并推送给用户。
 * 一级类型 0 收益通知、1 审核通知、2 到账通知；审核通知的二级类型 1 商户审核、5 银行卡认证，-1 为普通/系统通知，
 * 10、11、12 为商户离线、异常、冻结通知（每个商户每类只保留一条未读通知）。
 */
public interface NoticeService extends IService<Notice> {

    /**
     * 保存通知
     *
     * @param notice 通知
     */
    void saveNotice(Notice notice);

    /**
     * 按模板给一批用户（或 userId -1 全部用户）发送通知
     *
     * @param notice 通知，含 userIds、aliass、pushFlag 等发送参数
     */
    void sendTempNotice(Notice notice);

    /**
     * 按模板发送通知；scheduleFlag 不为 "0" 时存为定时任务，稍后发送
     *
     * @param notice       通知
     * @param scheduleFlag 定时标志
     */
    void sendTempNotice(Notice notice, String scheduleFlag);

    /**
     * 发送模板通知，args 依次替换模板中的 $1、$2 …
     */
    void sendTempNotice(String templateTitle, String templateDesc, String content, String noticeImage, String userid, Object... args);

    /**
     * 发送模板通知，mapArgs 的键替换为对应的值，并推送
     */
    void sendTempNotice(String templateTitle, String templateDesc, String content, String noticeImage, String userid, Map<String, Object> mapArgs);

    /**
     * 发送模板通知，mapArgs 的键替换为对应的值，pushFlag 为 true 时推送
     */
    void sendTempNotice(String templateTitle, String templateDesc, String content, String noticeImage, String userid, Map<String, Object> mapArgs, boolean pushFlag);

    /**
     * 结算卡修改申请通知
     *
     * @param userid     用户ID
     * @param alias      商户简称
     * @param settleName 结算方式
     */
    void sendEditApplyNotice(String userid, String alias, String settleName);

    /**
     * 结算卡修改申请成功通知
     *
     * @param userid     用户ID
     * @param alias      商户简称
     * @param settleName 结算方式
     */
    void sendEditApplySuccessNotice(String userid, String alias, String settleName);

    /**
     * 查询列表，通知中不为 null 的字段作为等值条件
     *
     * @param notice 查询条件
     * @return 通知列表
     */
    default List<Notice> queryNoticeList(Notice notice) {
        return this.list(new QueryWrapper<>(notice));
    }

    /**
     * 按 id 更新通知
     *
     * @param notice 通知
     */
    default void updateNotice(Notice notice) {
        this.updateById(notice);
    }

    /**
     * 分页查询用户的通知（含发给全部用户的通知），按创建时间倒序
     *
     * @param params userId、typeFirst（可空）、offset、pageSize
     * @return 通知列表
     */
    default List<Notice> queryNoticePage(Map<String, Object> params) {
        QueryWrapper<Notice> qWrapper = pageCondition(params);
        qWrapper.orderByDesc("createDt");
        qWrapper.orderByDesc("id");
        // offset 恒为 (页码 - 1) * pageSize，换算回页码交给分页插件，不再单独查总数
        long pageSize = Long.parseLong(String.valueOf(params.get("pageSize")));
        long offset = Long.parseLong(String.valueOf(params.get("offset")));
        Page<Notice> page = new Page<>(offset / pageSize + 1, pageSize, false);
        return this.page(page, qWrapper).getRecords();
    }

    /**
     * 分页查询的总数，条件同 queryNoticePage
     *
     * @param params userId、typeFirst（可空）
     * @return 总数
     */
    default Integer queryNoticePageCount(Map<String, Object> params) {
        return this.count(pageCondition(params));
    }

    /**
     * 保存商户审核通知（审核通知 / 商户审核）
     *
     * @param notice 通知
     */
    default void saveMerAuthNotice(Notice notice) {
        notice.setTypeFirst(1);
        notice.setTypeSecond(1);
        this.save(notice);
    }

    /**
     * 保存实名认证通知（审核通知 / 实名认证）
     *
     * @param notice 通知
     */
    default void saveIdCardAuthNotice(Notice notice) {
        notice.setTypeFirst(1);
        notice.setTypeSecond(4);
        this.save(notice);
    }

    /**
     * 保存结算卡变更通知（审核通知 / 银行卡）
     *
     * @param notice 通知
     */
    default void saveMerBankChangeNotice(Notice notice) {
        notice.setTypeFirst(1);
        notice.setTypeSecond(5);
        this.save(notice);
    }

    /**
     * 保存系统通知（审核通知 / 普通通知）
     *
     * @param notice 通知
     */
    default void saveSystemNotice(Notice notice) {
        notice.setTypeFirst(1);
        notice.setTypeSecond(-1);
        this.save(notice);
    }

    /**
     * 保存商户离线通知（二级类型 10）
     *
     * @param notice 通知
     * @return 写入行数
     */
    default Integer saveMerOutLineNotice(Notice notice) {
        return saveMerStatusNotice(notice, 10);
    }

    /**
     * 保存商户异常通知（二级类型 11）
     *
     * @param notice 通知
     * @return 写入行数
     */
    default Integer saveMerExceptionNotice(Notice notice) {
        return saveMerStatusNotice(notice, 11);
    }

    /**
     * 保存商户冻结通知（二级类型 12）
     *
     * @param notice 通知
     * @return 写入行数
     */
    default Integer saveMerFreezeNotice(Notice notice) {
        return saveMerStatusNotice(notice, 12);
    }

    /**
     * 商户状态通知：同一用户、同一商户（userName）、同一二级类型已有未读通知时更新那一条，否则新增。
     */
    private Integer saveMerStatusNotice(Notice notice, int typeSecond) {
        notice.setTypeSecond(typeSecond);
        if (notice.getTypeFirst() == null) {
            notice.setTypeFirst(1);
        }
        notice.setIsDeal(0);
        QueryWrapper<Notice> qWrapper = new QueryWrapper<>();
        qWrapper.eq("userId", notice.getUserId());
        qWrapper.eq("typeSecond", typeSecond);
        qWrapper.eq(notice.getUserName() != null, "userName", notice.getUserName());
        qWrapper.eq("isDeal", 0);
        qWrapper.orderByDesc("id");
        qWrapper.last("limit 1");
        Notice exist = this.getOne(qWrapper, false);
        if (exist != null) {
            notice.setId(exist.getId());
            return this.getBaseMapper().updateById(notice);
        }
        return this.getBaseMapper().insert(notice);
    }

    /**
     * 分页查询条件：用户自己的通知和发给全部用户（-1）的通知，可按一级类型筛选
     */
    private QueryWrapper<Notice> pageCondition(Map<String, Object> params) {
        QueryWrapper<Notice> qWrapper = new QueryWrapper<>();
        Object userId = params.get("userId");
        qWrapper.and(w -> w.eq("userId", userId).or().eq("userId", "-1"));
        Object typeFirst = params.get("typeFirst");
        qWrapper.eq(typeFirst != null, "typeFirst", typeFirst);
        return qWrapper;
    }
}
