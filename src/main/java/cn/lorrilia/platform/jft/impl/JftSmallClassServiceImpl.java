/*
 * Keeps JftSmallClass records in step with their photos in object storage. Saving uploads a new
 * base64 image and deletes the one it replaces. Deleting a record removes its stored photo before
 * the row.
 */
package cn.lorrilia.platform.jft.impl;

import cn.lorrilia.platform.entity.JftSmallClass;
import cn.lorrilia.platform.jft.JftSmallClassService;
import cn.lorrilia.platform.mapper.JftSmallClassMapper;
import cn.lorrilia.platform.util.Base64Util;
import cn.lorrilia.platform.util.OssOperatUtil;
import cn.lorrilia.platform.util.StringUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.InputStream;
import java.io.Serializable;

import org.springframework.stereotype.Service;

@Service
public class JftSmallClassServiceImpl extends ServiceImpl<JftSmallClassMapper, JftSmallClass> implements JftSmallClassService {

    @Override
    public boolean saveOrUpdate(JftSmallClass entity) {
        // The image is uploaded only when a base64 string is present; otherwise the entity's photo
        // field is saved as given.
        if (StringUtil.isNotEmpty(entity.getPhotoBaseStr())) {
            String photoBaseStr = entity.getPhotoBaseStr();
            // Everything up to the first comma is dropped, such as a data URL header, leaving only
            // the base64 payload.
            if (photoBaseStr.contains(",")) {
                photoBaseStr = photoBaseStr.substring(photoBaseStr.indexOf(",") + 1);
            }
            InputStream is = Base64Util.base64ToInputStream(photoBaseStr);
            // Each upload gets a fresh UUID name and the jpg extension, whatever the source
            // format.
            String url = OssOperatUtil.upload(is, StringUtil.genUuid(), "jpg");
            entity.setPhoto(url);
        }
        // The old photo is read and deleted before super.saveOrUpdate writes the new URL, and only
        // on updates that carried a new image.
        if (entity.getId() != null && StringUtil.isNotEmpty(entity.getPhotoBaseStr())){
            JftSmallClass smallClass = baseMapper.selectById(entity.getId());
            if (smallClass != null && StringUtil.isNotEmpty(smallClass.getPhoto())){
                OssOperatUtil.deleteUrlFile(smallClass.getPhoto());
            }
        }
        return super.saveOrUpdate(entity);
    }

    @Override
    public boolean removeById(Serializable id) {
        // The row is read first to learn its photo URL, which can no longer be found once
        // removeById has run.
        JftSmallClass jftSmallClass = baseMapper.selectById(id);
        if (jftSmallClass != null && StringUtil.isNotEmpty(jftSmallClass.getPhoto())){
            OssOperatUtil.deleteUrlFile(jftSmallClass.getPhoto());
        }
        return super.removeById(id);
    }

}
