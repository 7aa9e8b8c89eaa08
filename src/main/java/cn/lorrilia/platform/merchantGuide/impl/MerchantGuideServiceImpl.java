/*
 * Manages merchant guide rows for the app user whom UserAppService resolves from the request token
 * on each call. Saves and deletes of an existing row first load it and refuse access when its
 * merchant code differs from the user's, while an id with no stored row is ignored silently.
 * Status "1" marks the merchant's chosen guide and "0" marks the others. appChoose keeps this by
 * clearing every "1" row of the merchant before setting the new one, all inside one transaction.
 */
package cn.lorrilia.platform.merchantGuide.impl;

import cn.lorrilia.platform.entity.MerchantBaseInfo;
import cn.lorrilia.platform.entity.MerchantGuide;
import cn.lorrilia.platform.entity.UserApp;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.MerchantGuideMapper;
import cn.lorrilia.platform.merchant.MerchantBaseInfoService;
import cn.lorrilia.platform.merchantGuide.MerchantGuideService;
import cn.lorrilia.platform.userApp.UserAppService;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class MerchantGuideServiceImpl extends ServiceImpl<MerchantGuideMapper, MerchantGuide> implements MerchantGuideService {
    private UserAppService userAppService;
    private MerchantBaseInfoService merchantBaseInfoService;

    @Override
    public List<MerchantGuide> appList() {
        // The query is keyed by the token user's merchant code and name rather than by any value
        // the client sends.
        UserApp userApp = userAppService.queryUserAppByToken();
        List<MerchantGuide> result = baseMapper.userMerchantGuide(userApp.getMerchantCode(), userApp.getMerchantName());
        return result;
    }

    @Override
    public void appSave(MerchantGuide entity) {
        UserApp userApp = userAppService.queryUserAppByToken();
        // The base info lookup takes the user id as a string, so the numeric id is converted by
        // string concatenation.
        MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByUserId(userApp.getUserId() + "");
        // Merchant code and name are overwritten from the base info, so any values the client sent
        // are ignored.
        entity.setMerchantCode(merchantBaseInfo.getMerchantCode());
        entity.setMerchantName(merchantBaseInfo.getMerchantName());
        if (entity.getId() != null) {
            //修改
            MerchantGuide existData = baseMapper.selectById(entity.getId());
            // An id with no stored row ends the call without saving and without an error.
            if (existData == null) {
                return;
            }
            // The ownership check compares against the token user's merchant code, while the saved
            // row takes its code from the base info lookup above.
            if (!existData.getMerchantCode().equals(userApp.getMerchantCode())) {
                throw new MsgException("拒绝访问");
            }
            // Status and guideId are copied from the stored row, so an edit cannot change the
            // chosen flag or the guide id.
            entity.setStatus(existData.getStatus());
            entity.setGuideId(existData.getGuideId());
        } else {
            //添加
            entity.setStatus("0");
        }
        // New rows start unchosen with status "0"; saveOrUpdate then inserts when the id is null
        // and updates by id otherwise.
        saveOrUpdate(entity);
    }

    @Override
    public void appDel(Integer id) {
        // The row is loaded before the token lookup. A missing row returns without error, and a
        // row of another merchant raises MsgException before deleteById runs.
        MerchantGuide existData = baseMapper.selectById(id);
        UserApp userApp = userAppService.queryUserAppByToken();
        if (existData == null) {
            return;
        }
        if (!existData.getMerchantCode().equals(userApp.getMerchantCode())) {
            throw new MsgException("拒绝访问");
        }
        baseMapper.deleteById(id);

    }

    /**
     * Because rollbackFor is Exception, any exception, checked or not, also undoes the clearing
     * update, so a failure after it does not leave the merchant with no chosen guide.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void appChoose(MerchantGuide entity) {

        UserApp userApp = userAppService.queryUserAppByToken();
        MerchantBaseInfo merchantBaseInfo = merchantBaseInfoService.getMerchantBaseInfoByUserId(userApp.getUserId() + "");
        // With an id, the stored row is promoted; without one, guideId selects an existing row or
        // creates a new one.
        if (entity.getId() != null) {
            //id存在的情况
            MerchantGuide existData = baseMapper.selectById(entity.getId());
            if (existData == null) {
                return;
            }
            if (!existData.getMerchantCode().equals(userApp.getMerchantCode())) {
                throw new MsgException("拒绝访问");
            }

            //如果已经是1就不用改了
            if ("1".equals(existData.getStatus())) {
                // Returning early here skips the clearing update, which would otherwise reset this
                // very row to "0" before it is set again.
                return;
            }
            //修改去除原先的默认值改为0
            UpdateWrapper<MerchantGuide> updateWrapper = new UpdateWrapper<>();
            // Clears every chosen row of this merchant, filtering by the base info code. For
            // example, with guides 5 and 7 and 7 chosen, picking 5 sets 7 to "0" and then 5 to
            // "1".
            updateWrapper.eq("status", "1");
            updateWrapper.set("status", "0");
            updateWrapper.eq("merchantCode", merchantBaseInfo.getMerchantCode());
            this.update(updateWrapper);
            // existData still holds all its loaded fields, so updateById writes them back with
            // only the status changed.
            existData.setStatus("1");
            updateById(existData);
        }

        //id不存在的情况,按guideId查找,库内无这条数据则新增
        else {
            //把当前用户的默认去除
            if (entity.getGuideId() == null) {
                // guideId is required because it is the only key left to find or create the row.
                throw new MsgException("缺少必要参数");
            }
            UpdateWrapper<MerchantGuide> updateWrapper = new UpdateWrapper<>();

            // This is the same clearing as in the id branch. It runs before the lookup so that the
            // found or new row ends up as the merchant's status "1" row.
            updateWrapper.eq("status", "1");
            updateWrapper.eq("merchantCode", merchantBaseInfo.getMerchantCode());
            updateWrapper.set("status", "0");
            this.update(updateWrapper);
            // 去数据查guideId+merchantCode查询,看看有无此值
            MerchantGuide existData = new MerchantGuide().setGuideId(entity.getGuideId()).setMerchantCode(merchantBaseInfo.getMerchantCode());
            // The entity-based QueryWrapper turns the non-null guideId and merchantCode into
            // equality conditions; getOne raises an error if more than one row matches.
            existData = this.getOne(new QueryWrapper<MerchantGuide>(existData));
            //如果有此值
            if (existData != null) {
                // An existing row for this guide is reused rather than duplicated.
                existData.setStatus("1");
                this.updateById(existData);
            }
            //无此值:
            else {
                existData = new MerchantGuide();
                existData.setStatus("1");
                // The new row takes the merchant alias as its name, whereas appSave uses
                // getMerchantName.
                existData.setMerchantName(merchantBaseInfo.getAlias());
                existData.setMerchantCode(merchantBaseInfo.getMerchantCode());
                existData.setGuideId(entity.getGuideId());
                this.save(existData);
            }


        }

    }

    @Autowired
    public void setUserAppService(UserAppService userAppService) {
        this.userAppService = userAppService;
    }

    @Autowired
    public void setMerchantBaseInfoService(MerchantBaseInfoService merchantBaseInfoService) {
        this.merchantBaseInfoService = merchantBaseInfoService;
    }

}
