/*
 * Creates, stores and pushes user notices. The template sends fill placeholders in a description,
 * and in an optional content text, from a map. They save the result as a Notice through save() and
 * can push it by alias through GeneralPushUtil. The positional-argument and map overloads all end
 * in the seven-argument sendTempNotice. The Notice-entity overload finds a NoticeTemplate by the
 * notice's second type and walks the comma-joined aliases, user ids and parent ids together by
 * index. The scheduled overload saves UserTask rows with task code SCHE_NOTICE instead of sending.
 */
package cn.lorrilia.platform.notice.impl;

import cn.lorrilia.platform.PushService;
import cn.lorrilia.platform.channel.BaseMerchantAuditService;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.NoticeTemplate;
import cn.lorrilia.platform.entity.UserTask;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.NoticeMapper;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.notice.template.NoticeTemplateService;
import cn.lorrilia.platform.schedule.UserTaskService;
import cn.lorrilia.platform.user.impl.GeneralPushUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("noticeService")
public class NoticeServiceImpl extends ServiceImpl<NoticeMapper, Notice> implements NoticeService {
    /**
     * Set through the lazy setter below; used only to broadcast when the notice's userId is "-1".
     */
    private PushService pushService;
    private NoticeTemplateService noticeTemplateService;
    @Autowired
    private UserTaskService userTaskService;
    @Autowired
    private GeneralPushUtil generalPushUtil;

    @Override
    public boolean saveOrUpdate(Notice notice) {
        // A null typeFirst defaults to 1 and a null typeSecond to -1.
        if (notice.getTypeFirst() == null) notice.setTypeFirst(1);
        if (notice.getTypeSecond() == null) notice.setTypeSecond(-1);
        // A non-blank url clears the content, so the stored notice carries either a link or a text
        // body.
        if (StringUtils.isNotBlank(notice.getUrl())) {
            notice.setConrtent(null);
        }
        if (StringUtils.isBlank(notice.getNoticeCode())) {
            // A random UUID with its four hyphens removed gives a 32-character hex code.
            notice.setNoticeCode(UUID.randomUUID().toString().replace("-", ""));
        }
        // Creation date and isDeal are reset on every call, so updating an existing notice also
        // overwrites its date and marks it 0 again.
        notice.setCreateDt(new Date());
        notice.setIsDeal(0);
        return super.saveOrUpdate(notice);
    }

    /**
     * NESTED runs inside a savepoint when a transaction is already active, so a failure here can
     * roll back just this insert if the caller catches it.
     */
    @Transactional(rollbackFor = Exception.class, propagation = Propagation.NESTED)
    @Override
    public boolean save(Notice noticeEntity) {
        Integer result;
        // The switch unboxes typeSecond, so a notice with a null typeSecond throws
        // NullPointerException here. Types 10, 11 and 12 go to dedicated save methods; anything
        // else is a plain insert.
        switch (noticeEntity.getTypeSecond()) {
            case 10:
                result = saveMerOutLineNotice(noticeEntity);
                break;
            case 11:
                result = saveMerExceptionNotice(noticeEntity);
                break;
            case 12:
                result = saveMerFreezeNotice(noticeEntity);
                break;
            default:
                result = baseMapper.insert(noticeEntity);
                break;
        }
        // Success means at least one row was affected; a null count counts as failure.
        return result != null && result >= 1;
    }

    private Integer saveSwitchNotice(String userid, Notice noticeEntity, NoticeTemplate noticeTemplate, String regContent, String mid) {
        Integer result = 0;
        noticeEntity.setUserId(userid);
        noticeEntity.setUserName(mid);
        String desc = noticeTemplate.getContent().replace(noticeTemplate.getVariable(), regContent);
        noticeEntity.setDesc(desc);
        switch (noticeEntity.getTypeSecond()) {
            case 10:
                result = saveMerOutLineNotice(noticeEntity);
                break;
            case 11:
                result = saveMerExceptionNotice(noticeEntity);
                break;
            case 12:
                result = saveMerFreezeNotice(noticeEntity);
                break;
            default:
                break;
        }
        return result;
    }


    @Override
    public void saveNotice(Notice noticeEntity) {
        // The boolean result of save is dropped.
        this.save(noticeEntity);
    }

    @Transactional(rollbackFor = Exception.class)
    @Override
    public void sendTempNotice(Notice noticeEntity) {
        String pushFlag = noticeEntity.getPushFlag();
        String userid = noticeEntity.getUserId();
        // userId "-1" addresses every user
        if ("-1".equals(userid)) {
            // The broadcast path stores a single shared notice row with the same type defaults as
            // saveOrUpdate, not one row per user.
            noticeEntity.setCreateDt(new Date());
            if (noticeEntity.getTypeFirst() == null) noticeEntity.setTypeFirst(1);
            if (noticeEntity.getTypeSecond() == null) noticeEntity.setTypeSecond(-1);
            baseMapper.insert(noticeEntity);
            // Only "0" suppresses the push; null or any other value pushes.
            if (!"0".equals(pushFlag)) {
                pushService.pushAll(noticeEntity.getTitle(), noticeEntity.getDesc());
            }
        } else {
            // User names, aliases, user ids and parent ids are comma-joined lists aligned by
            // index: entry i of each describes the same recipient.
            List<String> mids = Arrays.asList(noticeEntity.getUserName().split(","));
            List<String> aliass = Arrays.asList(noticeEntity.getAliass().split(","));
            NoticeTemplate noticeTemplate = noticeTemplateService.getNoticeTemplateByType(noticeEntity.getTypeSecond() + "");
            MsgException.checkNull(noticeTemplate, "当前类型暂无模板，请在自定义模板中添加！");
            // pushFlag other than "0" pushes each alias's filled template at once; the loop below
            // stores a notice per alias without pushing it again.
            if (!"0".equals(pushFlag)) {
                // The loop is bounded by the number of user names but indexes aliases, user ids
                // and parent ids, so those lists must be at least as long.
                for (int i = 0; i < mids.size(); i++) {
                    List<String> pushIds = new ArrayList<>();
                    // Push targets for index i are the user id and, when pushFlag is "2", also the
                    // parent id.
                    if (StringUtils.isNotBlank(noticeEntity.getUserIds())) {
                        List<String> uids = Arrays.asList(noticeEntity.getUserIds().split(","));
                        pushIds.add(uids.get(i));
                    }
                    if (StringUtils.isNotBlank(noticeEntity.getParentIds()) && "2".equals(noticeEntity.getPushFlag())) {
                        List<String> pids = Arrays.asList(noticeEntity.getParentIds().split(","));
                        pushIds.add(pids.get(i));
                    }
                    String reDesc = aliass.get(i);
                    String desc = noticeTemplate.getContent();
                    // A template with a blank variable is pushed unchanged. For example, content
                    // "Dear {n}" with variable "{n}" and alias "Shop A" becomes "Dear Shop A".
                    if (StringUtils.isNotBlank(noticeTemplate.getVariable())) {
                        desc = noticeTemplate.getContent().replace(noticeTemplate.getVariable(), reDesc);
                    }
                    generalPushUtil.sendAllPlatByAlias(pushIds, noticeEntity.getTitle(), desc, "1");
                }
            }
            // User ids are required on this path, because split is called on them without a blank
            // check.
            List<String> uids = Arrays.asList(noticeEntity.getUserIds().split(","));
            List<String> pids = null;
            for (int i = 0; i < aliass.size(); i++) {
                Map<String, Object> mapArgs = new HashMap<>();
                mapArgs.put(noticeTemplate.getVariable(), aliass.get(i));
                // Stores each alias's notice with push disabled, since any push already happened
                // above. The text filled is the notice's own desc, using the template's variable
                // as the key.
                sendTempNotice(noticeEntity.getTitle(), noticeEntity.getDesc(), noticeEntity.getConrtent(), noticeEntity.getUrl(), uids.get(i), mapArgs, false);
                if (StringUtils.isNotBlank(noticeEntity.getParentIds()) && "2".equals(noticeEntity.getPushFlag())) {
                    // Parent ids are split once, on first need, and get their own stored copy only
                    // when pushFlag is "2".
                    if (pids == null) pids = Arrays.asList(noticeEntity.getParentIds().split(","));
                    sendTempNotice(noticeEntity.getTitle(), noticeEntity.getDesc(), noticeEntity.getConrtent(), noticeEntity.getUrl(), pids.get(i), mapArgs, false);
                }

            }
        }
    }

    @Override
    public void sendTempNotice(Notice noticeEntity, String scheduleFlag) {

        String userid = noticeEntity.getUserId();
        // A scheduleFlag of "0", or a broadcast userId of "-1", falls through to the immediate
        // send path.
        if (!Objects.equals(scheduleFlag, "0") && !"-1".equals(userid)) {
            List<String> aliass = Arrays.asList(noticeEntity.getAliass().split(","));
            NoticeTemplate noticeTemplate = noticeTemplateService.getNoticeTemplateByType(noticeEntity.getTypeSecond() + "");
            MsgException.checkNull(noticeTemplate, "当前类型暂无模板，请在自定义模板中添加！");
            List<String> uids = Arrays.asList(noticeEntity.getUserIds().split(","));
            List<String> pids = null;
            for (int i = 0; i < aliass.size(); i++) {
                // One task per alias: arg0 is the title, arg1 the desc with the alias filled in,
                // arg2 the url and arg3 the content. Status is "1" and the schedule flag is the
                // task type.
                UserTask task = new UserTask();
                task.setType(scheduleFlag);
                task.setArg0(noticeEntity.getTitle());
                String content = noticeEntity.getDesc().replace(noticeTemplate.getVariable(), aliass.get(i));
                task.setArg1(content);
                task.setArg2(noticeEntity.getUrl());
                task.setArg3(noticeEntity.getConrtent());
                task.setStatus("1");
                task.setTaskCode("SCHE_NOTICE");
                // User ids must parse as integers; otherwise Integer.parseInt throws
                // NumberFormatException.
                task.setUserId(Integer.parseInt(uids.get(i)));
                userTaskService.save(task);
                if (StringUtils.isNotBlank(noticeEntity.getParentIds())  && "2".equals(noticeEntity.getPushFlag())) {
                    if (pids == null) pids = Arrays.asList(noticeEntity.getParentIds().split(","));
                    // The same task object is reused for the parent's copy, and its timestamps are
                    // cleared so values left from the first save are not carried over.
                    task.setUserId(Integer.parseInt(pids.get(i)));
                    task.setCreateTime(null);
                    task.setUpdateTime(null);
                    userTaskService.save(task);
                }
            }
        } else {
            sendTempNotice(noticeEntity);
        }
    }

    @Override
    public void sendTempNotice(String templateTitle, String templateDesc, String content, String noticeImage, String userid, Object... args) {
        // positional args fill the placeholders $1, $2, ...
        Map<String, Object> mapArgs = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            // Arguments map to $1, $2, and so on in order, so ("A", "B") gives {$1: A, $2: B}. A
            // null argument throws on toString.
            mapArgs.put("$" + (i + 1), args[i].toString());
        }
        sendTempNotice(templateTitle, templateDesc, content, noticeImage, userid, mapArgs);
    }

    @Override
    public void sendTempNotice(String templateTitle, String templateDesc, String content, String noticeImage, String userid, Map<String, Object> mapArgs) {
        // This overload always pushes after saving.
        this.sendTempNotice(templateTitle, templateDesc, content, noticeImage, userid, mapArgs, true);
    }

    @Override
    public void sendTempNotice(String templateTitle, String templateDesc, String content, String noticeImage, String userid, Map<String, Object> mapArgs, boolean pushFlag) {

        String desc = templateDesc;
        // Every occurrence of each non-blank key is replaced in the desc, and then in the content
        // when it is present.
        for (Map.Entry<String, Object> entry : mapArgs.entrySet()) {
            if (StringUtils.isNotBlank(entry.getKey())) {
                desc = desc.replace(entry.getKey(), entry.getValue().toString());
            }
        }
        if (content != null) {
            for (Map.Entry<String, Object> entry : mapArgs.entrySet()) {
                if (StringUtils.isNotBlank(entry.getKey())) {
                    content = content.replace(entry.getKey(), entry.getValue().toString());
                }
            }
        }
        Notice notice = new Notice(1, -1, userid, null);
        notice.setTitle(templateTitle);
        notice.setUrl(noticeImage);
        notice.setDesc(desc);
        // Without content, the filled desc also becomes the body.
        if (content != null) {
            notice.setConrtent(content);
        } else {
            notice.setConrtent(desc);
        }
        // Routed through save, so the notice's typeSecond picks the insert path.
        this.save(notice);
        if (pushFlag) {
            // The user id itself serves as the push alias, and the filled desc is the message.
            generalPushUtil.sendAllPlatByAlias(Collections.singletonList(userid), templateTitle, notice.getDesc(), "");
        }
    }


    @Override
    public void sendEditApplyNotice(String userid,String alias,String settleName) {
        // The alias fills $1 and the settlement name $2. With no content and no image, the body
        // repeats the desc, and the notice is pushed.
        this.sendTempNotice("结算卡修改申请通知", BaseMerchantAuditService.editApplyNoticeTemplate, null, null, userid, alias, settleName);
    }

    @Override
    public void sendEditApplySuccessNotice(String userid,String alias,String settleName) {
        // Same title and placeholders as the apply notice, filled into the result template.
        this.sendTempNotice("结算卡修改申请通知", BaseMerchantAuditService.editApplyResultNoticeTemplate, null, null, userid, alias, settleName);
    }

    @Lazy
    @Autowired
    public void setPushService(PushService pushService) {
        this.pushService = pushService;
    }

    @Autowired
    public void setNoticeTemplateService(NoticeTemplateService noticeTemplateService) {
        this.noticeTemplateService = noticeTemplateService;
    }

}
