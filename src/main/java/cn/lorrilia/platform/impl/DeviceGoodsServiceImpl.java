/*
 * Pages through device goods with status 1 in ascending sort order and turns each into a view
 * object that carries its matching detail rows and the lowest of their unit prices. goodList and
 * goodListSimple share one path: query a page, collect the codes, fetch the details for all codes
 * in one call, then match them in memory. The simple variant leaves the detail column out of the
 * select and uses the lighter detail lookup. Saving a good first ties its code and code name to a
 * child entry of the DEVICE_TYPE dictionary entry, then blocks a second good with the same code on
 * insert.
 */
package cn.lorrilia.platform.impl;

import cn.lorrilia.platform.DeviceGoodsService;
import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.deviceDetail.DeviceDetailService;
import cn.lorrilia.platform.dict.DictService;
import cn.lorrilia.platform.entity.DeviceGoods;
import cn.lorrilia.platform.entity.Dict;
import cn.lorrilia.platform.exception.MsgException;
import cn.lorrilia.platform.mapper.DeviceGoodsMapper;
import cn.lorrilia.platform.vo.DeviceDetailVO;
import cn.lorrilia.platform.vo.DeviceGoodsVO;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DeviceGoodsServiceImpl extends ServiceImpl<DeviceGoodsMapper, DeviceGoods> implements DeviceGoodsService {
    /**
     * Set through setDeviceDetailService; supplies the detail rows that are matched to goods by
     * code.
     */
    private DeviceDetailService deviceDetailService;
    /**
     * Set through setDictService; holds the DEVICE_TYPE dictionary entries checked on save.
     */
    private DictService dictService;

    @Override
    public PageInfo<DeviceGoodsVO> goodList(Integer pageNum, Integer size, DeviceGoods condition) {
        // Results come back in ascending sort order; a null size keeps Page's default page size.
        OrderItem orderItem = OrderItem.asc("sort");
        Page<DeviceGoods> pageInfo = new Page<>();
        pageInfo.addOrder(orderItem);
        pageInfo.setCurrent(pageNum);
        if (size != null) pageInfo.setSize(size);
        // Forces the filter to status 1 on the caller's own object, so condition must not be null
        // and any status it carried is replaced.
        condition.setStatus(1);

        List<DeviceGoodsVO> result = new ArrayList<>();
        // The non-null fields of condition become equality filters.
        Page<DeviceGoods> devList = baseMapper.selectPage(pageInfo, new QueryWrapper<>(condition));
        List<String> devCodeList = new ArrayList<>();
        for (DeviceGoods item : devList.getRecords()) {
            devCodeList.add(item.getCode());
        }
        // One lookup covers the whole page instead of one per good.
        List<DeviceDetailVO> deviceDetailsList = deviceDetailService.listByCode(devCodeList);
        
        for (DeviceGoods devItem : devList.getRecords()) {
            DeviceGoodsVO deviceGoodsVO = new DeviceGoodsVO();
            BeanUtils.copyProperties(devItem, deviceGoodsVO);
            result.add(deviceGoodsVO);
            // Each good scans every detail, so the cost is goods times details for the page.
            for (DeviceDetailVO item : deviceDetailsList) {
                // 设置库存
                if (devItem.getCode().equals(item.getCode())) {
                    // Every matched detail gets a stock count of 10 before it is attached.
                    item.setStockNum(10l);
                    deviceGoodsVO.getTypeList().add(item);
                    // Keeps the minimum: details priced 12.50, 9.90 and 11.00 leave 12.50, then
                    // 9.90, then 9.90 as the good's unit price.
                    if (null == deviceGoodsVO.getUnitPrice()) {
                        deviceGoodsVO.setUnitPrice(item.getUnitPrice());
                    } else {
                        if (item.getUnitPrice().compareTo(deviceGoodsVO.getUnitPrice()) < 0) {
                            deviceGoodsVO.setUnitPrice(item.getUnitPrice());
                        }
                    }
                }
            }
        }

        return new PageInfo<>(devList.getTotal(), devList.getPages(), devList.getCurrent(), devList.getSize(), result);
    }

    @Override
    public PageInfo<DeviceGoodsVO> goodListSimple(Integer pageNum, Integer size, DeviceGoods condition) {
        OrderItem orderItem = OrderItem.asc("sort");
        Page<DeviceGoods> pageInfo = new Page<>();
        pageInfo.addOrder(orderItem);
        pageInfo.setCurrent(pageNum);
        if (size != null) pageInfo.setSize(size);
        condition.setStatus(1);

        List<DeviceGoodsVO> result = new ArrayList<>();
        QueryWrapper<DeviceGoods> qWrapper = new QueryWrapper<>(condition);
        // Selects every mapped column except detail, so those fields are copied into the view
        // objects as null.
        qWrapper.select(DeviceGoods.class, i -> !"detail".equals(i.getColumn()));
        Page<DeviceGoods> devList = baseMapper.selectPage(pageInfo, qWrapper);
        List<String> devCodeList = new ArrayList<>();
        for (DeviceGoods item : devList.getRecords()) {
            devCodeList.add(item.getCode());
        }
        // Uses the lighter detail lookup; matching below works exactly as in goodList.
        List<DeviceDetailVO> deviceDetailsList = deviceDetailService.listByCodeSimple(devCodeList);

        for (DeviceGoods devItem : devList.getRecords()) {
            DeviceGoodsVO deviceGoodsVO = new DeviceGoodsVO();
            BeanUtils.copyProperties(devItem, deviceGoodsVO);
            result.add(deviceGoodsVO);
            for (DeviceDetailVO item : deviceDetailsList) {
                if (devItem.getCode().equals(item.getCode())) {
                    item.setStockNum(10l);
                    deviceGoodsVO.getTypeList().add(item);
                    if (null == deviceGoodsVO.getUnitPrice()) {
                        deviceGoodsVO.setUnitPrice(item.getUnitPrice());
                    } else {
                        if (item.getUnitPrice().compareTo(deviceGoodsVO.getUnitPrice()) < 0) {
                            deviceGoodsVO.setUnitPrice(item.getUnitPrice());
                        }
                    }
                }
            }
        }
        return new PageInfo<>(devList.getTotal(), devList.getPages(), devList.getCurrent(), devList.getSize(), result);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean saveOrUpdate(DeviceGoods entity) {
        // Finds the DEVICE_TYPE parent entry; the good's code is then looked up as a child value
        // under it.
        Dict pDict = new Dict();
        pDict.setCode("DEVICE_TYPE");
        pDict = dictService.getOne(new QueryWrapper<>(pDict));

        String code = entity.getCode();
        Dict dict1 = new Dict();
        dict1.setPId(pDict.getId());
        dict1.setValue(entity.getCode());
        Dict exist = dictService.getOne(new QueryWrapper<>(dict1));

        // A code already in the dictionary must keep its dictionary name; saving it with a
        // different code name throws.
        if (exist != null && !entity.getCodeName().equals(exist.getName())) {
            throw new MsgException("已经存在的商品编码，编码名称必须和现有名称保持一致");
        }
        if (exist == null) {
            Dict maxSort = dictService.getMaxSortElem("DEVICE_TYPE");
            dict1.setName(entity.getCodeName());
            dict1.setDesc(entity.getCodeName());
            // New entries go after the current highest sort, e.g. a maximum of 7 gives 8.
            dict1.setSort(maxSort.getSort() + 1);
            dict1.setPId(maxSort.getId());
            dictService.save(dict1);
        }
        // Only inserts check for an existing good with the same code; updates by id skip this
        // check.
        if (entity.getId() == null) {
            DeviceGoods existData = new DeviceGoods();
            existData.setCode(code);
            existData = getOne(new QueryWrapper<>(existData));
            // This throw comes after the dictionary save, so the rollback-for-Exception
            // transaction is what undoes that new dictionary entry.
            if (existData != null) {
                throw new MsgException("已存在相同类型的商品数据");
            }
        }
        // A missing sort defaults to -1, which places the good before any with sort 0 or above in
        // the ascending lists.
        if (entity.getSort() == null) {
            entity.setSort(-1);
        }
        return super.saveOrUpdate(entity);
    }

    @Autowired
    public void setDeviceDetailService(DeviceDetailService deviceDetailService) {
        this.deviceDetailService = deviceDetailService;
    }

    @Autowired
    public void setDictService(DictService dictService) {
        this.dictService = dictService;
    }
}
