package cn.lorrilia.platform.appGuide.impl;

import cn.lorrilia.platform.appGuide.AppGuideService;
import cn.lorrilia.platform.entity.AppGuide;
import cn.lorrilia.platform.mapper.AppGuideMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
* 程序端 操作指引 接口实现
*/
@Service
public class AppGuideServiceImpl extends ServiceImpl<AppGuideMapper, AppGuide> implements AppGuideService {

}
