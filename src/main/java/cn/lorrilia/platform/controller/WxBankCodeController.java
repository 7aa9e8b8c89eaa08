/*
 * Provides paged listing, create, delete, update and single-item lookup for WxBankCode records,
 * and each handler only builds arguments for WxBankCodeService and wraps the outcome. Listing
 * converts a 1-based page and a size into an offset/pageSize map, which feeds both the row query
 * and the count query, and then packs the results into a PageInfo. The class-level @Transactional
 * makes every handler run inside a Spring transaction, so the two listing queries run in the same
 * transaction.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.constants.ProjectConstant;
import cn.lorrilia.platform.entity.WxBankCode;
import cn.lorrilia.platform.util.StringUtil;
import cn.lorrilia.platform.wxBankCode.WxBankCodeService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/wxBankCode")
@Transactional
@Api(value = "WxBankCode控制类", tags = "WxBankCode接口")
public class WxBankCodeController {
    @Resource
    private WxBankCodeService wxBankCodeService;

    @GetMapping
    @ApiOperation(value = "获取全部", notes = "返回分页过后的数据", httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "查询页码", paramType = "query", dataType = "Integer",
                    defaultValue = "0"),
            @ApiImplicitParam(name = "size", value = "每页数据量", paramType = "query", dataType = "Integer",
                    defaultValue = "0")})
    public Result<PageInfo<WxBankCode>> list(@RequestParam(defaultValue = "1") Integer page,
                                             @RequestParam(defaultValue = "10") Integer size) {
        // When the parameter is absent Spring supplies 10. An explicit 0 falls back to the
        // project-wide ProjectConstant.PAGE_SIZE.
        if (size == null || size == 0) {
            size = ProjectConstant.PAGE_SIZE;
        }

        // Pages are 1-based, and only null or 0 is remapped to the first page, while every other
        // value is used as given.
        if (page == null || page == 0) {
            page = 1;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageSize", size);
        // Example: page 3 with size 10 gives offset (3-1)*10 = 20, which selects rows 21 to 30.
        map.put("offset", (page - 1) * size);

        List<WxBankCode> wxBankCodeList = wxBankCodeService.queryWxBankCodePage(map);
        // The count query receives the same map, and count must be non-null because longValue() is
        // called on it next.
        Integer count = wxBankCodeService.queryWxBankCodePageCount(map);

        // The total page count comes from StringUtil.getPageCount(count, size). The raw PageInfo
        // type means the list is not checked against the declared generic type.
        PageInfo pager = new PageInfo(count.longValue(), (long) StringUtil.getPageCount(count, size), page.longValue(),
                size.longValue(), wxBankCodeList);
        return ResultGenerator.genSuccessResult(pager);
    }

    @PostMapping
    @ApiOperation(value = "添加数据", notes = "添加新的数据", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "WxBankCode", value = "待添加的WxBankCode实例", paramType = "body",
                    dataType = "WxBankCode", required = true)})
    public Result add(@RequestBody WxBankCode wxBankCode) {
        wxBankCodeService.saveWxBankCode(wxBankCode);
        return ResultGenerator.genSuccessResult();
    }

    @DeleteMapping("/{id}")
    @ApiOperation(value = "删除数据", notes = "根据id删除数据", httpMethod = "DELETE")
    @ApiImplicitParams({@ApiImplicitParam(name = "id", value = "查询的id实例", paramType = "path", dataType = "Integer", required = true)})
    public Result delete(@PathVariable Integer id) {

        // Only the id is set on this throwaway entity before it is handed to the service.
        WxBankCode wxBankCode = new WxBankCode();
        wxBankCode.setId(id);
        wxBankCodeService.deleteWxBankCode(wxBankCode);
        return ResultGenerator.genSuccessResult();
    }

    @PutMapping
    @ApiOperation(value = "更新数据", notes = "根据内容更新数据", httpMethod = "PUT")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "WxBankCode", value = "更新的WxBankCode实例", paramType = "body",
                    dataType = "WxBankCode", required = true)})
    public Result update(@RequestBody WxBankCode wxBankCode) {
        wxBankCodeService.updateWxBankCode(wxBankCode);
        return ResultGenerator.genSuccessResult();
    }

    @GetMapping("/{id}")
    @ApiOperation(value = "获取单个值", notes = "查看单个项目的内容", httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "查询的id", paramType = "path", required = true, dataType =
                    "Integer", defaultValue = "0")})
    public Result detail(@PathVariable Long id) {
        WxBankCode wxBankCode = new WxBankCode();
        // The path variable binds as Long but is narrowed with intValue() to fit the entity's
        // Integer id, so a value beyond int range wraps around.
        wxBankCode.setId(id.intValue());
        wxBankCode = wxBankCodeService.queryWxBankCode(wxBankCode);
        // The lookup result replaces the probe object and is returned as is, with no not-found
        // handling here.
        return ResultGenerator.genSuccessResult(wxBankCode);
    }
}
