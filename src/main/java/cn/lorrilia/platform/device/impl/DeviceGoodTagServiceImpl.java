/*
 * Saves and deletes device goods tags, keeping tag text unique and refusing to delete a tag that
 * goods still reference. saveOrUpdate first looks up a stored tag with the same text. With no
 * match it inserts or updates by id, a match with the same id means an update, and a match with a
 * different id throws MsgException. removeById counts DeviceGoods rows whose tagId equals the
 * given id and throws while any exist.
 */
package cn.lorrilia.platform.device.impl;

import cn.lorrilia.platform.DeviceGoodsService;
import cn.lorrilia.platform.device.DeviceGoodTagService;
import cn.lorrilia.platform.entity.DeviceGoodTag;
import cn.lorrilia.platform.entity.DeviceGoods;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.DeviceGoodTagMapper;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.Serializable;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DeviceGoodTagServiceImpl extends ServiceImpl<DeviceGoodTagMapper, DeviceGoodTag> implements DeviceGoodTagService {

    @Autowired
    private DeviceGoodsService goodsService;

    @Override
    public boolean saveOrUpdate(DeviceGoodTag entity) {
        LambdaQueryWrapper<DeviceGoodTag> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(DeviceGoodTag::getTag, entity.getTag());
        DeviceGoodTag exist = baseMapper.selectOne(qWrapper);
        // Example: saving text already held by id 5 updates row 5 when the entity id is 5, but
        // throws when the id is 7 or null.
        if (exist == null) {
            if (entity.getId() == null) {
                baseMapper.insert(entity);
            } else {
                baseMapper.updateById(entity);
            }
        } else {
            // 判断相同标签更新时是否为当前更新数据
            if (!Objects.equals(exist.getId(), entity.getId())) {
                throw new MsgException("存在重复的标签，请勿重复添加");
            } else {
                baseMapper.updateById(entity);
            }
        }
        // The inherited saveOrUpdate also runs on the same entity after the branch above, and its
        // result is what this method returns.
        return super.saveOrUpdate(entity);
    }

    @Override
    public boolean removeById(Serializable id) {
        LambdaQueryWrapper<DeviceGoods> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(DeviceGoods::getTagId, id);
        int count = goodsService.count(qWrapper);
        if (count > 0) {
            throw new MsgException("当前标签分类已存在商品，请修改商品标签分类后再执行该操作");
        }
        return super.removeById(id);
    }

}
