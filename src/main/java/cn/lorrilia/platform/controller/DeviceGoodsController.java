/*
 * Serves read-only HTTP endpoints for device goods: two paged listings, a lookup of a single item
 * by code, and a short tag list. The listings pass page, size and a filter object straight to the
 * inherited baseService. The lookup and the tag list build MyBatis-Plus lambda wrappers here and
 * query through baseService and the separate tag service.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.DeviceGoodsService;
import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.base.BaseModelController;
import cn.lorrilia.platform.device.DeviceGoodTagService;
import cn.lorrilia.platform.entity.DeviceGoodTag;
import cn.lorrilia.platform.entity.DeviceGoods;
import cn.lorrilia.platform.vo.DeviceGoodsVO;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/deviceGoods")
public class DeviceGoodsController extends BaseModelController<DeviceGoodsService, DeviceGoods> {

    /**
     * Tag queries go through this separately injected service, because baseService is typed to
     * DeviceGoods.
     */
    @Autowired
    private DeviceGoodTagService goodTagService;

    @GetMapping("/goodList")
    public Result<PageInfo<DeviceGoodsVO>> goodList(@RequestParam(name = "page", defaultValue = "1") Integer page,
                                                    @RequestParam(name = "size",defaultValue = "10") Integer size,
                                                    DeviceGoods condition){
        // Spring binds any query parameters that match DeviceGoods properties into condition. Page
        // defaults to 1 and size to 10, so /goodList with no parameters asks for the first ten
        // rows.
        PageInfo<DeviceGoodsVO> pageData = baseService.goodList(page,size,condition);
        return ResultGenerator.genSuccessResult(pageData);
    }

    @GetMapping("/goodListSimple")
    public Result<PageInfo<DeviceGoodsVO>> goodListSimple(@RequestParam(name = "page", defaultValue = "1") Integer page,
                                                    @RequestParam(name = "size",defaultValue = "10") Integer size,
                                                    DeviceGoods condition){
        PageInfo<DeviceGoodsVO> pageData = baseService.goodListSimple(page,size,condition);
        return ResultGenerator.genSuccessResult(pageData);
    }

    @GetMapping("/deviceDetail/{code}")
    public Result<DeviceGoods> deviceDetail(@PathVariable("code") String code){
        LambdaQueryWrapper<DeviceGoods> qWrapper = Wrappers.lambdaQuery();
        qWrapper.eq(DeviceGoods::getCode, code);
        // getOne with a wrapper yields null when no row has this code, and that null is returned
        // as the success payload. It throws when more than one row matches.
        DeviceGoods entity = baseService.getOne(qWrapper);
        return ResultGenerator.genSuccessResult("获取成功", entity);
    }

    @GetMapping("/tagList")
    public Result<List<DeviceGoodTag>> tagList(){
        LambdaQueryWrapper<DeviceGoodTag> qWrapper = Wrappers.lambdaQuery();
        qWrapper.orderByAsc(DeviceGoodTag::getSort);
        // last appends raw SQL after the ORDER BY, so at most 20 tags come back, in ascending sort
        // order.
        List<DeviceGoodTag> result = goodTagService.list(qWrapper.last("limit 20"));
        return ResultGenerator.genSuccessResult("数据获取成功", result);
    }
}
