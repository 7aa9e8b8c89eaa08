/*
 * Serves create, read, update and delete operations for agreement records under /agreement through
 * AgreementService. The class-level @Transactional makes each handler one transaction. The list
 * query and its count share a consistent view, and a runtime exception in a write rolls back that
 * write. Paging is done by hand: the page number and size become an offset and limit map that
 * feeds both the row query and the count query. Lookup by identifier returns the first match or an
 * echo of the probe.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.agreement.AgreementService;
import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.constants.ProjectConstant;
import cn.lorrilia.platform.entity.Agreement;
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

/**
 * 协议表controller层
 */
@RestController
@RequestMapping("/agreement")
@Transactional
@Api(value = "Agreement控制类", tags = "Agreement接口")
public class AgreementController{




 @Resource
 private AgreementService agreementService;

 /**
  *获取全部
  */
 @GetMapping
 @ApiOperation(value = "获取全部", notes = "返回分页过后的数据", httpMethod = "GET")
 @ApiImplicitParams({
         @ApiImplicitParam(name = "page", value = "查询页码", paramType = "query", dataType = "Integer", defaultValue = "0"),
         @ApiImplicitParam(name = "size", value = "每页数据量", paramType = "query", dataType = "Integer", defaultValue = "0")
 })
 public Result<PageInfo<Agreement>> list(
         @RequestParam(defaultValue = "1") Integer page,
         @RequestParam(defaultValue = "10") Integer size) {

  //传书输入为空则使用默认数据
  if (size == null || size == 0) {
   // A size of zero counts as absent as well as null, so a request asking for zero rows gets the
   // project default.
   size = ProjectConstant.PAGE_SIZE;
  }
  if (page == null || page == 0) {
   // Page numbers start at 1, and 0 is mapped to 1 so the offset below never goes negative for
   // that input.
   page = 1;
  }
  //查询数据
  Map<String, Object> map = new HashMap<>();
  map.put("pageSize", size);
  // Converts the 1-based page to a row offset, for example page 3 with size 10 gives an offset of
  // 20. Rows 21 to 30 follow.
  map.put("offset", (page - 1) * size);
  //查询集合
  List<Agreement> agreementList = agreementService.queryAgreementPage(map);
  // The same map is reused so the count matches the filters of the row query. Only the paging keys
  // are present here.
  Integer count = agreementService.queryAgreementPageCount(map);
  // The total count, the page count derived from count and size, the current page, the page size
  // and the rows all go into one PageInfo in that order.
  PageInfo pager = new PageInfo(count.longValue(), (long) StringUtil.getPageCount(count, size), page.longValue(), size.longValue(), agreementList);
  return ResultGenerator.genSuccessResult(pager);
 }

 /**
  * 添加数据
  *
  * @param agreement 待添加的协议实例
  */
 @PostMapping
 @ApiOperation(value = "添加数据", notes = "添加新的数据", httpMethod = "POST")
 @ApiImplicitParams({
         @ApiImplicitParam(name = "Agreement", value = "待添加的Agreement实例", paramType = "body", dataType = "Agreement", required = true)
 })
 public Result add(@RequestBody Agreement agreement) {
  agreementService.saveAgreement(agreement);
  return ResultGenerator.genSuccessResult();
 }

 /**
  * 根据id删除数据
  *
  * @param id 待删除数据的id
  */
 @DeleteMapping("/{id}")
 @ApiOperation(value = "删除数据", notes = "根据id删除数据", httpMethod = "DELETE")
 @ApiImplicitParams({
         @ApiImplicitParam(name = "id", value = "查询的id实例", paramType = "path", dataType = "Integer", required = true)
 })
 public Result delete(@PathVariable Integer id) {
  // Only the id is set on this probe object, and the service removes the agreement by that key
  // alone.
  Agreement agreement = new Agreement();
  agreement.setId(id);
  agreementService.deleteAgreement(agreement);
  return ResultGenerator.genSuccessResult();
 }

 /**
  * 更新数据
  *
  * @param agreement 待更新的实例
  */
 @PutMapping
 @ApiOperation(value = "更新数据", notes = "根据内容更新数据", httpMethod = "PUT")
 @ApiImplicitParams({
         @ApiImplicitParam(name = "Agreement", value = "更新的Agreement实例", paramType = "body", dataType = "Agreement", required = true)
 })
 public Result update(@RequestBody Agreement agreement) {
  agreementService.updateAgreement(agreement);
  return ResultGenerator.genSuccessResult();
 }

 /**
  * 查看内容
  *
  * @param discern 协议标识
  */
 @GetMapping("/getAgreementOne")
 @ApiOperation(value = "获取单个值", notes = "查看单个项目的内容", httpMethod = "GET")
 @ApiImplicitParam(name = "discern", value = "协议标识", paramType = "String", dataType = "discern", required = true)
 public Result<Agreement> detail(String discern) {
  Agreement agreement = new Agreement();
  agreement.setDiscern(discern);
  // Uses the discern value as a filter and takes a list rather than a single row, which tolerates
  // duplicate identifiers.
  List<Agreement> queryAgreementList = agreementService.queryAgreementList(agreement);
  if(queryAgreementList!=null&&queryAgreementList.size()>0){
   // Only the first match is used when several rows share an identifier. With no match, the probe
   // holding just the discern value is returned instead of null.
   agreement = queryAgreementList.get(0);
  }
  //调用业务并返回数据
  return ResultGenerator.genSuccessResult(agreement);
 }
}
