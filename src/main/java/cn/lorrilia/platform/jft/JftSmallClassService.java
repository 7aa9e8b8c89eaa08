/*
 * Exposes MyBatis-Plus CRUD for small-class entities with no extra methods.
 */
package cn.lorrilia.platform.jft;

import cn.lorrilia.platform.entity.JftSmallClass;

import com.baomidou.mybatisplus.extension.service.IService;

public interface JftSmallClassService extends IService<JftSmallClass> {

}
