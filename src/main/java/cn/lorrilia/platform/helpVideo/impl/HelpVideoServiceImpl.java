/*
 * Implements the help-video service by passing each call unchanged to HelpVideoMapper, so the
 * behavior of every query, insert, update, delete, page, count and batch insert is defined by the
 * mapper statements. The class-level @Transactional runs each public method in a Spring
 * transaction. A runtime exception from the mapper therefore rolls back the writes made during
 * that call. The inherited ServiceImpl CRUD methods stay available next to these custom ones and
 * use the same mapper type.
 */
package cn.lorrilia.platform.helpVideo.impl;

import cn.lorrilia.platform.entity.HelpVideo;
import cn.lorrilia.platform.helpVideo.HelpVideoService;
import cn.lorrilia.platform.mapper.HelpVideoMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 帮助视频信息 服务实现类
 * </p>
 *
 */
@Transactional
@Service("helpVideoService")
public class HelpVideoServiceImpl extends ServiceImpl<HelpVideoMapper, HelpVideo> implements HelpVideoService{
    private static final Logger logger = LoggerFactory.getLogger(HelpVideoServiceImpl.class);
    /**
     * Injected by field. The inherited ServiceImpl also holds a baseMapper of this type, but every
     * method below calls through this field.
     */
    @Autowired
    private HelpVideoMapper helpVideoMapper;

    /**
     * 查询帮助视频
     * @param helpVideo
     * @return
     */
    @Override
    public HelpVideo queryHelpVideo(HelpVideo helpVideo) {
        return helpVideoMapper.queryHelpVideo(helpVideo);
    }

     /**
      * 根据条件查询帮助视频列表
      * @param helpVideo
      * @return
      */
    @Override
    public List<HelpVideo> queryHelpVideoList(HelpVideo helpVideo) {
        return helpVideoMapper.queryHelpVideoList(helpVideo);
    }

     /**
      * 添加帮助视频
      * @param helpVideo
      */
    @Override
    public void saveHelpVideo(HelpVideo helpVideo) {
        helpVideoMapper.saveHelpVideo(helpVideo);
    }

     /**
      * 修改帮助视频
      * @param helpVideo
      */
    @Override
    public void updateHelpVideo(HelpVideo helpVideo) {
        helpVideoMapper.updateHelpVideo(helpVideo);
    }

     /**
      * 删除帮助视频
      * @param helpVideo
      */
    @Override
    public void deleteHelpVideo(HelpVideo helpVideo) {
        helpVideoMapper.deleteHelpVideo(helpVideo);
    }

    /**
     * 帮助视频信息分页查询
     * @param map
     * @return
     */
    @Override
    public List<HelpVideo> queryHelpVideoPage(Map map) {
        // Paired with queryHelpVideoPageCount. Passing the same map to both keeps the returned
        // rows consistent with the reported total.
        return helpVideoMapper.queryHelpVideoPage(map);
    }

    /**
     * 帮助视频信息数量统计
     * @param map
     * @return
     */
    @Override
    public Integer queryHelpVideoPageCount(Map map) {
        return helpVideoMapper.queryHelpVideoPageCount(map);
    }


      /**
      * 批量添加帮助视频
      * @param helpVideoList
      */
    @Override
    public void saveHelpVideoBatch(List<HelpVideo> helpVideoList) {
        // The whole list goes to the mapper in one call, inside the class transaction, so a
        // runtime failure undoes rows already written during this call.
        helpVideoMapper.saveHelpVideoBatch(helpVideoList);
    }

}
