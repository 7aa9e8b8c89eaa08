/*
 * Checks dictionary rows before MyBatis-Plus saveOrUpdate writes them, throwing MsgException with
 * a user-facing message on failure. Both checks run on every call, and each first requires a
 * description. checkInsert checks uniqueness only when id is empty, and checkUpdate only when id
 * is set. A top-level group (no pId) needs a code unique among rows; a child needs a value unique
 * among rows with the same pId.
 */
package cn.lorrilia.platform.dict.impl;

import cn.jiguang.common.utils.StringUtils;
import cn.lorrilia.platform.dict.DictService;
import cn.lorrilia.platform.entity.Dict;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.DictMapper;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class DictServiceImpl extends ServiceImpl<DictMapper, Dict> implements DictService {

    /**
     * Each check returns early for the id case it does not handle, so exactly one uniqueness rule
     * applies to a given entity.
     */
    @Override
    public boolean saveOrUpdate(Dict entity) {
        checkInsert(entity);
        checkUpdate(entity);
        return super.saveOrUpdate(entity);
    }

    /**
     * For a new row, any existing match rejects the save.
     */
    private void checkInsert(Dict entity) {
        if (StringUtils.isEmpty(entity.getDesc())) {
            throw new MsgException("请输入字典描述信息");
        }
        if (!StringUtils.isEmpty(entity.getId())) {
            return;
        }
        if (StringUtils.isEmpty(entity.getPId())) {
            if (StringUtils.isEmpty(entity.getCode())) {
                throw new MsgException("字典编码不能为空!");
            }
            Dict queryEty = new Dict().setCode(entity.getCode());
            QueryWrapper<Dict> queryWrapper = new QueryWrapper<>(queryEty);
            // A QueryWrapper built from an entity matches on that entity's non-null fields, so
            // this looks up rows by code alone.
            queryEty = this.getOne(queryWrapper);

            if (queryEty != null) {
                throw new MsgException("已存在相同编码的字典组!");
            }
        } else {
            if (StringUtils.isEmpty(entity.getValue())) {
                throw new MsgException("字典值不能为空!");
            }
            // A child's value is compared against the value column of its siblings.
            Dict queryEty = new Dict().setValue(entity.getValue());
            queryEty.setPId(entity.getPId());
            QueryWrapper<Dict> queryWrapper = new QueryWrapper<>(queryEty);
            // Matches on value and pId together, so the same value can appear under different
            // groups.
            queryEty = this.getOne(queryWrapper);

            if (queryEty != null) {
                throw new MsgException("同字典组中已存在相同子项值!");
            }
        }
    }

    /**
     * For an existing row, a match is allowed only when it is the row itself. For example, saving
     * group id 5 with code X passes if the only X row has id 5, but fails if that row has id 7.
     */
    private void checkUpdate(Dict entity) {
        if (StringUtils.isEmpty(entity.getDesc())) {
            throw new MsgException("请输入字典描述信息");
        }
        if (StringUtils.isEmpty(entity.getId())) {
            return;
        }
        if (StringUtils.isEmpty(entity.getPId())) {
            if (StringUtils.isEmpty(entity.getCode())) {
                throw new MsgException("字典编码不能为空!");
            }
            Dict queryEty = new Dict().setCode(entity.getCode());
            QueryWrapper<Dict> queryWrapper = new QueryWrapper<>(queryEty);
            queryEty = this.getOne(queryWrapper);
            if (queryEty == null) {
                return;
            }
            if (queryEty.getId().equals(entity.getId())) {
                return;
            }
            throw new MsgException("已存在相同编码的字典组!");
        } else {
            Dict queryEty = new Dict().setValue(entity.getValue());
            queryEty.setPId(entity.getPId());
            QueryWrapper<Dict> queryWrapper = new QueryWrapper<>(queryEty);
            queryEty = this.getOne(queryWrapper);
            if (queryEty == null) {
                return;
            }
            // Matching its own id means the row kept its value, which is allowed.
            if (queryEty.getId().equals(entity.getId())) {
                return;
            }
            throw new MsgException("该字典组中已存在相同子项值!");
        }
    }
}
