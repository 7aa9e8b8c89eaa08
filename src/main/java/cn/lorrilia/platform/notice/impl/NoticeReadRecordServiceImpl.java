/*
 * Counts a mobile user's unread notices and articles and clears unread flags, with every query
 * delegated to statements on NoticeReadRecordMapper. Each public method first resolves the caller
 * through tokenUserId, which has UserAppService check the request's API token, so these methods
 * only work inside a request that carries that token. toTypeCountMap flattens the per-type count
 * rows into one map from type to count. The notice count then gains an extra "bill" entry taken
 * from a separate statement.
 */
package cn.lorrilia.platform.notice.impl;

import cn.lorrilia.platform.entity.NoticeReadRecord;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.mapper.NoticeReadRecordMapper;
import cn.lorrilia.platform.notice.NoticeReadRecordService;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 消息已读记录 服务实现类：未读数量与清除未读都交给 NoticeReadRecordMapper 的语句，用户取自请求 token。
 * 统计语句每行返回 type（类型）与 count（未读数量）两列。
 */
@Service
public class NoticeReadRecordServiceImpl extends ServiceImpl<NoticeReadRecordMapper, NoticeReadRecord> implements NoticeReadRecordService {

    /**
     * 类别一：账单通知
     */
    private static final String TYPE_BILL = "bill";

    /**
     * 类别一：文章
     */
    private static final String TYPE_ARTICLE = "article";

    @Autowired
    private UserAppService userAppService;

    @Override
    public Map<String, Object> getAppNoReadNoticeCount() {
        String userId = tokenUserId();
        Map<String, Object> resultMap = toTypeCountMap(baseMapper.selectNoticeCount(userId));
        // The bill count is put after the per-type rows, so if the notice statement also returns a
        // row typed "bill", this value replaces it.
        resultMap.put(TYPE_BILL, baseMapper.selectBillCount(userId));
        return resultMap;
    }

    @Override
    public Map<String, Object> getAppNoReadArticleCount() {
        String userId = tokenUserId();
        return toTypeCountMap(baseMapper.selectArticleCount(userId));
    }

    @Override
    public void clearReadFlag(String typeFirst, String typeSecond) {
        String userId = tokenUserId();
        // typeFirst "bill" clears bill notices and ignores typeSecond. "article" clears event-info
        // rows of subtype typeSecond. Any other value, including null, falls to ordinary notices
        // of typeSecond, since equals is called on the constant.
        if (TYPE_BILL.equals(typeFirst)) {
            baseMapper.updateBillNoticeRead(userId);
        } else if (TYPE_ARTICLE.equals(typeFirst)) {
            baseMapper.updateEventInfoRead(userId, typeSecond);
        } else {
            baseMapper.updateNoticeRead(userId, typeSecond);
        }
    }

    private String tokenUserId() {
        UserApp userApp = userAppService.checkApiToken();
        // Concatenating with "" turns the numeric id into a string; a null id would become the
        // text "null".
        return userApp.getUserId() + "";
    }

    private Map<String, Object> toTypeCountMap(List<Map<String, Object>> rows) {
        Map<String, Object> resultMap = new HashMap<>(16);
        for (Map<String, Object> row : rows) {
            // A row without a type column is stored under the key "null". When two rows share a
            // type, the later row's count wins.
            resultMap.put(String.valueOf(row.get("type")), row.get("count"));
        }
        return resultMap;
    }
}
