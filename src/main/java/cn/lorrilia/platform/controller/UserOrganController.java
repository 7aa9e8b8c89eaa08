/*
 * Exposes create, read, update, delete and paged-list endpoints under /userOrgan for UserOrgan
 * records. Each handler passes the request to UserOrganService and wraps the outcome with
 * ResultGenerator. The class-level @Transactional puts each public handler in a Spring
 * transaction, so the service calls within one request commit or roll back together. The paged
 * list runs its row query and count query inside that same transaction.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.constants.ProjectConstant;
import cn.lorrilia.platform.entity.UserOrgan;
import cn.lorrilia.platform.userOrgan.UserOrganService;
import cn.lorrilia.platform.util.StringUtil;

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
@RequestMapping("/userOrgan")
@Transactional
@Api(value = "UserOrgan控制类", tags = "UserOrgan接口")
public class UserOrganController {

    /**
     * 分页查询UserOrgan信息
     *
     * @param page
     * @param size
     * @return
     */
    @GetMapping
    @ApiOperation(value = "获取全部", notes = "返回分页过后的数据", httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "查询页码", paramType = "query", dataType = "Integer", defaultValue = "0"),
            @ApiImplicitParam(name = "size", value = "每页数据量", paramType = "query", dataType = "Integer", defaultValue = "0")
    })
    public Result<PageInfo<UserOrgan>> list(@RequestParam(defaultValue = "1") Integer page,
                                            @RequestParam(defaultValue = "10") Integer size) {
        // size arrives as 10 when absent. An explicit 0, which is the value the Swagger notes show
        // as the default, falls back to ProjectConstant.PAGE_SIZE.
        if (size == null || size == 0) {
            size = ProjectConstant.PAGE_SIZE;
        }

        // Pages are 1-based, and 0 becomes the first page.
        if (page == null || page == 0) {
            page = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", size);
        // Offset is the number of rows to skip: page 2 with size 10 gives (2 - 1) * 10 = 10, so
        // rows 11 to 20 come back.
        map.put("offset", (page - 1) * size);

        List<UserOrgan> UserOrganList = userOrganService.queryUserOrganPage(map);
        //总数量
        Integer count = userOrganService.queryUserOrganPageCount(map);
        // The count comes from the same map as the rows. PageInfo takes the total, the page count
        // from StringUtil.getPageCount, the current page, the size and the rows.
        PageInfo<UserOrgan> pager = new PageInfo<>(count.longValue(),
                StringUtil.getPageCount(count, size), page.longValue(), size.longValue(), UserOrganList);
        return ResultGenerator.genSuccessResult(pager);

    }

    /**
     * 新增UserOrgan信息
     *
     * @param userOrgan
     * @return
     */
    @PostMapping
    @ApiOperation(value = "添加数据", notes = "添加新的数据", httpMethod = "POST")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "UserOrgan", value = "待添加的UserOrgan实例", paramType = "body", dataType = "UserOrgan", required = true)
    })
    public Result add(@RequestBody UserOrgan userOrgan) {
        // The posted body goes to saveUserOrgan unchanged; success is reported only if that call
        // returns without throwing.
        userOrganService.saveUserOrgan(userOrgan);
        return ResultGenerator.genSuccessResult();
    }

    /**
     * 删除UserOrgan信息
     *
     * @param id
     * @return
     */
    @DeleteMapping("/{id}")
    @ApiOperation(value = "删除数据", notes = "根据id删除数据", httpMethod = "DELETE")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "查询的id实例", paramType = "path", dataType = "Integer", required = true)
    })
    public Result delete(@PathVariable Integer id) {
        UserOrgan userOrgan = new UserOrgan();
        // Only the id is set on the object passed to deleteUserOrgan.
        userOrgan.setId(id);
        userOrganService.deleteUserOrgan(userOrgan);
        return ResultGenerator.genSuccessResult();
    }

    /**
     * 更新UserOrgan信息
     *
     * @param userOrgan
     * @return
     */
    @PutMapping
    @ApiOperation(value = "更新数据", notes = "根据内容更新数据", httpMethod = "PUT")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "UserOrgan", value = "更新的UserOrgan实例", paramType = "body", dataType = "UserOrgan", required = true)
    })
    public Result update(@RequestBody UserOrgan userOrgan) {
        // The whole posted body goes to updateUserOrgan, which decides how the record is matched
        // and which values are written.
        userOrganService.updateUserOrgan(userOrgan);
        return ResultGenerator.genSuccessResult();
    }

    /**
     * 获取UserOrgan信息
     *
     * @param id
     * @return
     */
    @GetMapping("/{id}")
    @ApiOperation(value = "获取单个值", notes = "查看单个项目的内容", httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "id", value = "查询的id", paramType = "path", required = true, dataType = "Integer", defaultValue = "0")
    })
    public Result detail(@PathVariable Long id) {
        UserOrgan userOrgan = new UserOrgan();
        userOrgan.setId(id.intValue());
        // Whatever queryUserOrgan returns, including null, is sent back as the result data.
        userOrgan = userOrganService.queryUserOrgan(userOrgan);
        return ResultGenerator.genSuccessResult(userOrgan);

    }

    /************************************** field, property **************************************/
    @Resource
    private UserOrganService userOrganService;

}
