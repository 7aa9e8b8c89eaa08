/*
 * Lists and counts notices for the user resolved from the request token. The class-level
 * @Transactional wraps each handler call in a Spring transaction, so the per-notice updates made
 * while listing share one transaction with the page and count queries. Listing marks every notice
 * on the returned page as handled and rewrites some second-level type codes in the response. The
 * unread-count endpoint counts the notices that are still flagged as not handled.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.constants.ProjectConstant;
import cn.lorrilia.platform.entity.Notice;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.notice.NoticeService;
import cn.lorrilia.platform.userApp.UserAppService;
import cn.lorrilia.platform.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Notice对接口控制
 *
 */
@RestController
@RequestMapping("/notice")
@Transactional
@Api(value = "Notice控制类", tags = "Notice接口")
public class NoticeController {

    @Resource
    private NoticeService noticeService;
    @Resource
    private UserAppService userAppService;

    @GetMapping
    @ApiOperation(tags = {"页面-收益通知","页面-审核通知"}, value = "获取全部", notes = "返回分页过后的数据", httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "查询页码", dataType = "Integer", paramType = "query", defaultValue = "0"),
            @ApiImplicitParam(name = "size", value = "每页数据量", dataType = "Integer", paramType = "query", defaultValue = "0"),
            @ApiImplicitParam(name = "typeFirst", value = "通知类型", dataType = "Integer", paramType = "query"),
            @ApiImplicitParam(name = "userId", value = "指定人员的Id", dataType = "String", paramType = "query",required = true)
    })
    public Result<PageInfo<Notice>> list(@RequestParam(defaultValue = "1") Integer page,
                                         @RequestParam(defaultValue = "10") Integer size,
                                         Integer typeFirst, String userId) {
		UserApp userApp=userAppService.queryUserAppByToken();
    	
    	// The userId query parameter is overwritten by the token user's id, so callers only get
    	// their own notices.
    	userId=userApp.getUserId()+"";
        // Only null or zero are replaced; other values, including negatives, pass through
        // unchanged.
        if (size == null || size == 0) {
            size = ProjectConstant.PAGE_SIZE;
        }
        if (page == null || page == 0) {
            page = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", size);
        map.put("offset", (page - 1) * size);
        // typeFirst goes into the map even when it is null.
        map.put("typeFirst", typeFirst);
        map.put("userId", userId);
        List<Notice> noticeList = noticeService.queryNoticePage(map);
        // Viewing a page marks each listed notice as handled (isDeal = 1) and saves the notices
        // one at a time.
        for (Notice notice : noticeList) {
        	notice.setIsDeal(1);
        	noticeService.updateNotice(notice);
        	//二级类型为10、11、12时标记为-1
        	if(notice.getTypeSecond().equals(10) || notice.getTypeSecond().equals(11) || notice.getTypeSecond().equals(12)) {
        		// This change comes after updateNotice has already been called for the notice, so
        		// it is not part of that update call.
        		notice.setTypeSecond(-1);
        	}
        	
        	
		}
        // The count is taken after the updates, using the same map.
        Integer count = noticeService.queryNoticePageCount(map);
        PageInfo<Notice> pager = new PageInfo<>(count, StringUtil.getPageCount(count, size), page, size, noticeList);
        return ResultGenerator.genSuccessResult(pager);
    }
    
    
    
    @PostMapping("/queryIsDeal")
    @ApiOperation(value = "查询当前用户的审核消息未读数量", notes = "查询当前用户的审核消息未读数量", httpMethod = "POST")
    public Result queryIsDeal(@RequestBody Notice notice) {
    	UserApp userApp=userAppService.queryUserAppByToken();
    	
    	Map<String ,Object> result=new HashMap<String, Object>(16);
    	
    	try {
    		// The example passed to queryNoticeList carries isDeal 0 and the token user's id,
    		// overriding those fields from the body.
    		notice.setIsDeal(0);
    		//未指定类型时默认为1
    		notice.setTypeFirst(notice.getTypeFirst()==null?1:notice.getTypeFirst());
    		notice.setUserId(userApp.getUserId()+"");
    		List<Notice> queryNoticeList = noticeService.queryNoticeList(notice);
    		// The count is the size of the full list returned, not the result of a separate count
    		// query.
    		result.put("count", queryNoticeList.size());
    		return ResultGenerator.genSuccessResult(result);
		} catch (Exception e) {
			// Any failure is printed, and the handler falls through to a fail result carrying the
			// still-empty map.
			e.printStackTrace();
		}
    	return ResultGenerator.genFailResult(result);
    }
}
