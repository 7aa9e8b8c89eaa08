/*
 * Exposes CallbackData records only through the inherited MyBatis-Plus service methods, with no
 * custom logic.
 */
package cn.lorrilia.platform.impl;

import cn.lorrilia.platform.CallbackDataService;
import cn.lorrilia.platform.entity.CallbackData;
import cn.lorrilia.platform.mapper.CallbackDataMapper;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

@Service
public class CallbackDataServiceImpl extends ServiceImpl<CallbackDataMapper, CallbackData> implements CallbackDataService {

}
