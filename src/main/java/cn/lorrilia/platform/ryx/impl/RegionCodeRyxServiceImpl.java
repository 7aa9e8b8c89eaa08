package cn.lorrilia.platform.ryx.impl;

import cn.lorrilia.platform.entity.RegionCodeRyx;
import cn.lorrilia.platform.mapper.RegionCodeRyxMapper;
import cn.lorrilia.platform.ryx.RegionCodeRyxService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 瑞银信省份城市地区编码表 服务实现类
 * </p>
 *
 */
@Service
public class RegionCodeRyxServiceImpl extends ServiceImpl<RegionCodeRyxMapper, RegionCodeRyx> implements RegionCodeRyxService {

}
