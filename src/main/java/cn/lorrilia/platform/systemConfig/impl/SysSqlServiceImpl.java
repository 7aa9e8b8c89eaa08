/*
 * Provides the SysSql service as a Spring bean named sysSqlService; every operation comes from
 * MyBatis-Plus ServiceImpl working through SysSqlMapper, with nothing added here.
 */
package cn.lorrilia.platform.systemConfig.impl;

import cn.lorrilia.platform.entity.SysSql;
import cn.lorrilia.platform.mapper.SysSqlMapper;
import cn.lorrilia.platform.systemConfig.SysSqlService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service("sysSqlService")
public class SysSqlServiceImpl extends ServiceImpl<SysSqlMapper, SysSql> implements SysSqlService {

}
