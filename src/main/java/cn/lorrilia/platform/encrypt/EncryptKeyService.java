/*
 * Service contract for encryption-key records that adds an enable-by-id operation to the standard
 * MyBatis-Plus CRUD methods.
 */
package cn.lorrilia.platform.encrypt;

import cn.lorrilia.platform.entity.EncryptKey;

import com.baomidou.mybatisplus.extension.service.IService;

/**
 * <p>
 * 加密密钥表 服务类
 * </p>
 *
 */
public interface EncryptKeyService extends IService<EncryptKey> {

    void enable(String id);
}
