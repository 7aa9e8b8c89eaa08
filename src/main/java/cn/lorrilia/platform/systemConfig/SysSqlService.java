/*
 * Declares the service contract for SysSql records, inheriting MyBatis-Plus generic CRUD
 * operations.
 */
package cn.lorrilia.platform.systemConfig;

import cn.lorrilia.platform.entity.SysSql;

import com.baomidou.mybatisplus.extension.service.IService;

public interface SysSqlService extends IService<SysSql> {
}
