/*
 * Generic REST base for a controller that serves an entity type T through its IService. Request
 * parameters are bound into a T whose non-null fields become equality conditions in a
 * QueryWrapper, which then drives the get, list, page and delete endpoints. Client-supplied sort
 * columns pass through isSafeColumn before they reach SQL. Subclasses supply the concrete service
 * type, which Spring injects into baseService.
 */
package cn.lorrilia.platform.base;

import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.ResponseBody;

@Slf4j
public class BaseModelController<S extends IService<T>, T> {
    @Autowired
    protected S baseService;

    @GetMapping("/one")
    @ResponseBody
    public Result<T> get(T condition) {
        QueryWrapper<T> queryWrapper = new QueryWrapper<>(condition);
        T one = this.baseService.getOne(queryWrapper);
        return ResultGenerator.genSuccessResult(one);
    }

    @GetMapping("/list")
    @ResponseBody
    public Result<List<T>> list(T condition, OrderItem orderItem) {
        QueryWrapper<T> queryWrapper = new QueryWrapper<>(condition);
        if (orderItem != null && isSafeColumn(orderItem.getColumn())) {
            queryWrapper.orderBy(true, orderItem.isAsc(), orderItem.getColumn());
        }
        // The copy is taken before createTime ordering is added, so the fallback keeps only the
        // caller's validated ordering.
        QueryWrapper<T> fallbackWrapper = queryWrapper.clone();
        try {
            // If the entity's table has no createTime column the query throws, and the catch below
            // reruns it without that ordering.
            queryWrapper=queryWrapper.orderByDesc("createTime");
            List<T> list = this.baseService.list(queryWrapper);
            return ResultGenerator.genSuccessResult(list);
        } catch (Exception e) {
            List<T> list = this.baseService.list(fallbackWrapper);
            return ResultGenerator.genSuccessResult(list);
        }

    }

    @GetMapping("/page")
    @ResponseBody
    public Result<Page<T>> page(Page<T> page, T condition, OrderItem orderItem) {
        // Orders bound from the request into the Page are cleared, so the only ordering that can
        // reach SQL is an orderItem that passed isSafeColumn.
        page.getOrders().clear();
        if (orderItem != null && isSafeColumn(orderItem.getColumn())) {
            page.getOrders().add(orderItem);
        }
        Page<T> pageData = this.baseService.page(page, new QueryWrapper<>(condition));
        return ResultGenerator.genSuccessResult(pageData);
    }

    @DeleteMapping("/del/{id}")
    @ResponseBody
    public Result<String> delete(@PathVariable String id) {
        this.baseService.removeById(id);
        return ResultGenerator.genSuccessResult("删除成功", null);
    }

    @DeleteMapping("/del")
    @ResponseBody
    public Result<String> delete(T condition) {
        QueryWrapper<T> queryWrapper = new QueryWrapper<T>(condition);
        // Without this check an empty condition would produce a delete with no where clause and
        // remove every row.
        if (queryWrapper.isEmptyOfWhere()) {
            return ResultGenerator.genFailResult("删除条件不能为空");
        }
        this.baseService.remove(queryWrapper);
        return ResultGenerator.genSuccessResult("删除成功", null);
    }

    @PostMapping("/save")
    @ResponseBody
    public Result<String> save(@RequestBody @Validated T entity) {
        // MyBatis-Plus inserts when the entity's id is empty or not found and updates otherwise,
        // so the same endpoint serves create and edit.
        this.baseService.saveOrUpdate(entity);
        return ResultGenerator.genSuccessResult("保存成功", null);
    }

    private static boolean isSafeColumn(String column) {
        // Letters, digits, underscore and dot only: "create_time" and "t.id" pass, while "id desc"
        // fails on the space.
        return StringUtils.isNotBlank(column) && column.matches("[A-Za-z0-9_.]+");
    }
}
