/*
 * Enables an encryption key by id. enable parses the id, loads the record, sets every row's status
 * to "0" with a single update, then sets the loaded record's status to "1" by id. save only
 * delegates to the base implementation.
 */
package cn.lorrilia.platform.encrypt.impl;

import cn.lorrilia.platform.encrypt.EncryptKeyService;
import cn.lorrilia.platform.entity.EncryptKey;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.EncryptKeyMapper;

import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 加密密钥表 服务实现类
 * </p>
 */
@Service
public class EncryptKeyServiceImpl extends ServiceImpl<EncryptKeyMapper, EncryptKey> implements EncryptKeyService {

    @Override
    public boolean save(EncryptKey entity) {
        return super.save(entity);
    }

    @Override
    public void enable(String id) {
        long lid;
        try {
            // A null, non-numeric or out-of-range id raises NumberFormatException, which is turned
            // into a MsgException here.
            lid = Long.parseLong(id);
        } catch (NumberFormatException e) {
            throw new MsgException("非法的ID");
        }
        EncryptKey encryptKey = this.getById(lid);
        if (encryptKey == null) {
            throw new MsgException("该记录不存在");
        }
        // The wrapper has no condition, so this update reaches every row. It must run before the
        // chosen row is marked, or that row would be reset to "0" as well.
        LambdaUpdateWrapper<EncryptKey> uWrapper = Wrappers.lambdaUpdate(EncryptKey.class);
        uWrapper.set(EncryptKey::getStatus, "0");
        this.update(uWrapper);

        encryptKey.setStatus("1");
        this.updateById(encryptKey);
    }
}
