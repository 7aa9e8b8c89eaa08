/*
 * Reports unread notice and article counts and records or clears read state, handing all the work
 * to NoticeReadRecordService. The count endpoints pass no arguments and wrap the service's map as
 * the result data. Saving a read record reports success whatever happens. Clearing read flags
 * requires both type keys in the body, and the service is supplied through the @Autowired setter.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.entity.NoticeReadRecord;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.notice.NoticeReadRecordService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * NoticeReadRecord对接口控制
 *
 */
@RestController
@RequestMapping("/noticeReadRecord")
public class NoticeReadRecordController {

    private NoticeReadRecordService noticeReadRecordService;

    @GetMapping("/notice")
    public Result<Object> getNoReadNoticeCount(){
        Map<String, Object> resultMap = noticeReadRecordService.getAppNoReadNoticeCount();
        return ResultGenerator.genSuccessResult(resultMap);
    }

    @GetMapping("/article")
    public Result<Object> getNoReadArticleCount(){
        Map<String, Object> resultMap = noticeReadRecordService.getAppNoReadArticleCount();
        return ResultGenerator.genSuccessResult(resultMap);
    }

    @PostMapping("/article")
    public Result<Object> save(@RequestBody NoticeReadRecord noticeReadRecord){
        // Any exception from the save is swallowed, so the client receives success even when
        // nothing was stored.
        try {
            noticeReadRecordService.save(noticeReadRecord);
        } catch (Exception e) {
        }
        return ResultGenerator.genSuccessResult();
    }

    @PostMapping("/clearReadFlag")
    public Result<Object> clearReadFlag(@RequestBody Map<String, Object> params){
        // Both keys must be present: a missing one raises MsgException with its message, and the
        // service is never called.
        if(params.get("typeFirst") == null){
            throw new MsgException("缺少类别一");
        }
        if(params.get("typeSecond") == null){
            throw new MsgException("缺少类别二");
        }
        // The values are passed through toString, so numeric and string JSON values both arrive as
        // text.
        noticeReadRecordService.clearReadFlag(params.get("typeFirst").toString(), params.get("typeSecond").toString());
        return ResultGenerator.genSuccessResult();
    }

    @Autowired
    public void setNoticeReadRecordService(NoticeReadRecordService noticeReadRecordService) {
        this.noticeReadRecordService = noticeReadRecordService;
    }
}
