/*
 * Spring bean backing MccInfoSortService, whose behaviour is the generic CRUD inherited from
 * ServiceImpl over MccInfoSortMapper plus the interface's default getByMcc.
 */
package cn.lorrilia.platform.mcc.impl;

import cn.lorrilia.platform.entity.MccInfoSort;
import cn.lorrilia.platform.mapper.MccInfoSortMapper;
import cn.lorrilia.platform.mcc.MccInfoSortService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class MccInfoSortServiceImpl extends ServiceImpl<MccInfoSortMapper, MccInfoSort> implements MccInfoSortService {

}
