/*
 * Finds a channel image record by source URL and channel type. Builds the image list to audit for
 * a user by merging the user's uploaded channel images with the merchant's stored images.
 * getAuditImg resolves the user to a merchant code through UserApp before it reads the merchant
 * images.
 */
package cn.lorrilia.platform.merchantChannelImg.impl;

import cn.lorrilia.platform.entity.MerchantChannelImg;
import cn.lorrilia.platform.entity.MerchantImage;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.mapper.MerchantChannelImgMapper;
import cn.lorrilia.platform.mapper.MerchantImageMapper;
import cn.lorrilia.platform.mapper.UserAppMapper;
import cn.lorrilia.platform.merchantChannelImg.MerchantChannelImgService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.Iterator;
import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@AllArgsConstructor
public class MerchantChannelImgServiceImpl extends ServiceImpl<MerchantChannelImgMapper, MerchantChannelImg>
    implements MerchantChannelImgService {
    private final MerchantChannelImgMapper merchantChannelImgMapper;
    private final UserAppMapper userAppMapper;
    private final MerchantImageMapper merchantImageMapper;

    @Override
    public MerchantChannelImg get(String srcUrl, Integer channelType) {
        MerchantChannelImg condition = new MerchantChannelImg();
        condition.setSrcUrl(srcUrl).setChannelType(channelType);
        // Non-null fields of the condition become equality filters, and selectOne throws if more
        // than one row matches.
        return super.baseMapper.selectOne(new QueryWrapper<>(condition));
    }

    @Override
    public List<MerchantImage> getAuditImg(String userId, String channelId) {
        List<MerchantImage> uploadedImgList = merchantChannelImgMapper.selectListByUserId(userId, channelId);
        // userId must be numeric, and a UserApp row must exist for it, or the getMerchantCode call
        // below fails on null.
        UserApp userApp = new UserApp().setUserId(Long.parseLong(userId));
        userApp = userAppMapper.selectOne(new QueryWrapper<>(userApp));
        QueryWrapper<MerchantImage> queryWrapper = new QueryWrapper<MerchantImage>().eq("merchantCode", userApp.getMerchantCode());
        List<MerchantImage> merchantImageList = merchantImageMapper.selectList(queryWrapper);
        Iterator<MerchantImage> iterator = merchantImageList.iterator();
        // Appends each merchant image whose id is not among the uploaded ones, with its photoUrl
        // cleared. Example: uploaded ids 1,2 and merchant ids 2,3 give 1,2,3, where 3 has no photo
        // URL.
        while (iterator.hasNext()){
            MerchantImage next = iterator.next();
            boolean exist = false;
            for(MerchantImage uploadImg : uploadedImgList){
                if(uploadImg.getId().equals(next.getId())){
                    exist = true;
                    break;
                }
            }
            if(exist){
                continue;
            }
            next.setPhotoUrl(null);
            // The list returned by selectListByUserId must be mutable for this add to work.
            uploadedImgList.add(next);
            iterator.remove();
        }
        return uploadedImgList;
    }
}
