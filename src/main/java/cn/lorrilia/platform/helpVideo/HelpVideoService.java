package cn.lorrilia.platform.helpVideo;

import cn.lorrilia.platform.entity.HelpVideo;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 帮助视频信息 服务类
 * </p>
 *
 */
public interface HelpVideoService extends IService<HelpVideo> {
   /**
     * 查询帮助视频
     * @param helpVideo
     * @return
     */
    HelpVideo queryHelpVideo(HelpVideo helpVideo);

     /**
      * 根据条件查询帮助视频列表
      * @param helpVideo
      * @return
      */
    List<HelpVideo> queryHelpVideoList(HelpVideo helpVideo);

     /**
      * 添加帮助视频
      * @param helpVideo
      */
    void saveHelpVideo(HelpVideo helpVideo);

     /**
      * 修改帮助视频
      * @param helpVideo
      */
    void updateHelpVideo(HelpVideo helpVideo);

     /**
      * 删除帮助视频
      * @param helpVideo
      */
    void deleteHelpVideo(HelpVideo helpVideo);

     /**
     * 帮助视频信息分页查询
     * @param map
     * @return
     */
    List<HelpVideo> queryHelpVideoPage(Map map);

    /**
     * 帮助视频信息数量统计
     * @param map
     * @return
     */
    Integer queryHelpVideoPageCount(Map map);

     /**
      * 批量添加帮助视频
      * @param helpVideoList
      */
    void saveHelpVideoBatch(List<HelpVideo> helpVideoList);

}
