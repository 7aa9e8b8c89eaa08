/*
 * Declares the MyBatis-Plus service contract for Bank4Cache rows and adds no methods of its own.
 */
package cn.lorrilia.platform.dict;

import cn.lorrilia.platform.entity.Bank4Cache;

import com.baomidou.mybatisplus.extension.service.IService;

public interface Bank4CacheService extends IService<Bank4Cache> {
}
