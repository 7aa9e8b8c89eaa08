package cn.lorrilia.platform.notice;

import cn.lorrilia.platform.entity.NoticeReadRecord;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.Map;

/**
 * 消息已读记录 服务类：统计当前 App 用户的未读通知、账单通知、文章数量，并按类别清除未读标记。
 */
public interface NoticeReadRecordService extends IService<NoticeReadRecord> {

    /**
     * 当前 App 用户各类未读通知数量，另含账单通知未读数（键 bill）
     *
     * @return 类型 - 未读数量
     */
    Map<String, Object> getAppNoReadNoticeCount();

    /**
     * 当前 App 用户各类未读文章数量
     *
     * @return 类型 - 未读数量
     */
    Map<String, Object> getAppNoReadArticleCount();

    /**
     * 清除当前 App 用户的未读标记
     *
     * @param typeFirst  类别一：bill 账单通知，article 文章，其余为通知
     * @param typeSecond 类别二：文章或通知的类型
     */
    void clearReadFlag(String typeFirst, String typeSecond);
}
