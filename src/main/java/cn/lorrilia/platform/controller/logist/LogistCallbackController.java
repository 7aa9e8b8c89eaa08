/*
 * Receives logistics delivery callbacks at /callback/logist/yt and hands each one to
 * LogistCallbackHandler, returning the handler's string as the raw response body.
 */
package cn.lorrilia.platform.controller.logist;

import cn.lorrilia.platform.logist.LogistCallbackHandler;
import cn.lorrilia.platform.yt.YtLogisticsEntity;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 物流配送回调接口
 */
@RestController
@RequestMapping("/callback")
public class LogistCallbackController {

    @Resource
    private LogistCallbackHandler logistHandler;

    /**
     * 物流回调
     *
     * @param entity YtLogisticsEntity
     * @return OK
     */
    @RequestMapping("/logist/yt")
    public String logistYt(@ModelAttribute YtLogisticsEntity entity) {
        return logistHandler.execute(entity);
    }

}
