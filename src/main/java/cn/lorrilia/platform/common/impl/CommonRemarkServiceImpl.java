/*
 * Provides the standard MyBatis-Plus CRUD service for CommonRemark rows through
 * CommonRemarkMapper, adding no methods of its own.
 */
package cn.lorrilia.platform.common.impl;

import cn.lorrilia.platform.common.CommonRemarkService;
import cn.lorrilia.platform.entity.CommonRemark;
import cn.lorrilia.platform.mapper.CommonRemarkMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class CommonRemarkServiceImpl extends ServiceImpl<CommonRemarkMapper, CommonRemark> implements CommonRemarkService {
}
