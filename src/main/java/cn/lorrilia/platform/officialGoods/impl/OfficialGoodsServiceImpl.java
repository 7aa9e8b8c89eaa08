package cn.lorrilia.platform.officialGoods.impl;

import cn.lorrilia.platform.entity.OfficialGoods;
import cn.lorrilia.platform.mapper.OfficialGoodsMapper;
import cn.lorrilia.platform.officialGoods.OfficialGoodsService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * 官方商品管理 service impl
 */
@Service
public class OfficialGoodsServiceImpl extends ServiceImpl<OfficialGoodsMapper, OfficialGoods>
        implements OfficialGoodsService {
}
