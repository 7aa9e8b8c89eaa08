package cn.lorrilia.platform.sxf.impl;

import cn.lorrilia.platform.entity.RegionCodeSxf;
import cn.lorrilia.platform.mapper.RegionCodeSxfMapper;
import cn.lorrilia.platform.sxf.RegionCodeSxfService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
* @description 随行付地区码服务实现
*
*/
@Service
public class RegionCodeSxfServiceImpl extends ServiceImpl<RegionCodeSxfMapper, RegionCodeSxf> implements RegionCodeSxfService {

    
}
