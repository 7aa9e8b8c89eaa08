/*
 * Exposes create, read, update and delete endpoints over area records held by NewAreaService, plus
 * a nested province-city-area tree. Paged listing turns page and size into a pageSize/offset map
 * that both the page query and the count query use. The tree endpoint treats rows with parent id 0
 * as provinces, then walks their children by parent id twice. Each row's id and name are copied
 * into LeshuaProvince, LeshuaCity and LeshuaArea objects.
 */
package cn.lorrilia.platform.controller;

import cn.lorrilia.platform.api.PageInfo;
import cn.lorrilia.platform.api.Result;
import cn.lorrilia.platform.api.ResultGenerator;
import cn.lorrilia.platform.constants.ProjectConstant;
import cn.lorrilia.platform.entity.NewArea;
import cn.lorrilia.platform.leshua.LeshuaArea;
import cn.lorrilia.platform.leshua.LeshuaCity;
import cn.lorrilia.platform.leshua.LeshuaProvince;
import cn.lorrilia.platform.newArea.NewAreaService;
import cn.lorrilia.platform.util.StringUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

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
 * NewArea对接口控制
 *
 */
@RestController
@RequestMapping("/newArea")
@Api(value = "NewArea控制类", tags = "NewArea接口")
public class NewAreaController {
    @Resource
    private NewAreaService newAreaService;

    @GetMapping
    @ApiOperation(value = "获取全部", notes = "返回分页过后的数据", httpMethod = "GET")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "page", value = "查询页码", dataType = "Integer", paramType = "query", defaultValue = "0"),
            @ApiImplicitParam(name = "size", value = "每页数据量", dataType = "Integer", paramType = "query", defaultValue = "0")
    })
    public Result<PageInfo<NewArea>> list(@RequestParam(defaultValue = "1") Integer page, @RequestParam(defaultValue = "10") Integer size) {
        // The request parameters default to 1 and 10, so these checks mostly catch an explicit 0;
        // only null and zero are replaced.
        if (size == null || size == 0) {
            size = ProjectConstant.PAGE_SIZE;
        }
        if (page == null || page == 0) {
            page = 1;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", size);
        // Offset skips the earlier pages: page 2 with size 10 gives (2 - 1) * 10 = 10.
        map.put("offset", (page - 1) * size);
        List<NewArea> newAreaList = newAreaService.queryNewAreaPage(map);
        // The count runs with the same map, which carries only the paging keys.
        Integer count = newAreaService.queryNewAreaPageCount(map);
        PageInfo<NewArea> pager = new PageInfo<>(count, StringUtil.getPageCount(count, size), page, size, newAreaList);
        return ResultGenerator.genSuccessResult(pager);
    }

    @PostMapping
    @ApiOperation(value = "添加数据", notes = "添加新的数据", httpMethod = "POST")
    @ApiImplicitParams({@ApiImplicitParam(name = "NewArea", value = "待添加的NewArea实例", dataType = "NewArea", paramType = "body", required = true)})
    public Result add(@RequestBody NewArea newArea) {
    	// The body goes to the service as received, and the response carries no data.
    	newAreaService.saveNewArea(newArea);
        return ResultGenerator.genSuccessResult();
    }

    @DeleteMapping("/{id}")
    @ApiOperation(value = "删除数据", notes = "根据id删除数据", httpMethod = "DELETE")
    @ApiImplicitParams({@ApiImplicitParam(name = "id", value = "查询的id实例", dataType = "Integer", paramType = "path", required = true)})
    public Result delete(@PathVariable Integer id) {
    	// Deletion goes through an otherwise empty NewArea that carries only the id.
    	NewArea newArea =new NewArea();
    	newArea.setId(id);
    	newAreaService.deleteNewArea(newArea);
        return ResultGenerator.genSuccessResult();
    }

    @PutMapping
    @ApiOperation(value = "更新数据", notes = "根据内容更新数据", httpMethod = "PUT")
    @ApiImplicitParams({@ApiImplicitParam(name = "NewArea", value = "更新的NewArea实例", dataType = "NewArea", paramType = "body", required = true)})
    public Result update(@RequestBody NewArea newArea) {
    	newAreaService.updateNewArea(newArea);
        return ResultGenerator.genSuccessResult();
    }

    @GetMapping("/{id}")
    @ApiOperation(value = "获取单个值", notes = "查看单个项目的内容", httpMethod = "GET")
    @ApiImplicitParams({@ApiImplicitParam(name = "id", value = "查询的id", dataType = "Integer", paramType = "path", defaultValue = "0", required = true)})
    public Result detail(@PathVariable Long id) {
    	NewArea newArea =new NewArea();
    	// The path value is read as a Long but narrowed with intValue to fit the entity's int id,
    	// so only its low 32 bits are kept.
    	newArea.setId(id.intValue());
    	newArea= newAreaService.queryNewArea(newArea);
        // A missing area still yields a success result, with null data.
        return ResultGenerator.genSuccessResult(newArea);
    }
    
    public Result queryProvice() {
    	NewArea newArea=new NewArea();
    	newArea.setParentId(0);
    	
    	List<NewArea> queryNewAreaList = newAreaService.queryNewAreaList(newArea);
    	
    	for (NewArea newArea2 : queryNewAreaList) {
    		
		}
    	
		return null;
    }
    
    
    @PostMapping("/queryProvinceandCityandArea")
    @ApiOperation(value = "查询省市区",notes = "查询省市区", httpMethod = "POST")
    public Result queryProvinceandCityandArea() {
    	NewArea newArea=new NewArea();
    	// Parent id 0 marks the top level, so these rows become the provinces.
    	newArea.setParentId(0);
    	
    	List<NewArea> queryNewAreaList = newAreaService.queryNewAreaList(newArea);
    	
    	List<LeshuaProvince> list =new ArrayList<LeshuaProvince>();
    	
    	for (NewArea newArea2 : queryNewAreaList) {
    		LeshuaProvince l =new LeshuaProvince();
    		// Ids are kept as strings in the code field, so id 11 becomes "11".
    		l.setCode(newArea2.getId()+"");
    		l.setName(newArea2.getName());
    		list.add(l);
		}
    	
    	for (LeshuaProvince leshuaProvince : list) {
    		//查市
    		NewArea newArea2=new NewArea();
    		// The code is parsed back to an Integer to find the cities whose parent is this
    		// province.
    		newArea2.setParentId(Integer.valueOf(leshuaProvince.getCode()));
    		
    		List<NewArea> queryNewAreaList2 = newAreaService.queryNewAreaList(newArea2);
    		
    		List<LeshuaCity> leshuaCities= new ArrayList<LeshuaCity>();
    		for (NewArea leshuaProvince2 : queryNewAreaList2) {
    			LeshuaCity leshuaCity =new LeshuaCity();
    			leshuaCity.setCode(leshuaProvince2.getId()+"");
    			leshuaCity.setName(leshuaProvince2.getName());
				
    			List<LeshuaArea> areaList=new ArrayList<LeshuaArea>();
    			
    			NewArea ne=new  NewArea();
    			ne.setParentId(leshuaProvince2.getId());
    			
    			// A third query per city fetches its areas, so the whole tree costs one query,
    			// plus one per province, plus one per city.
    			List<NewArea> queryNewAreaList3 = newAreaService.queryNewAreaList(ne);
				for (NewArea leshuaProvince3 : queryNewAreaList3) {
					LeshuaArea leshuaArea=new LeshuaArea();
					leshuaArea.setCode(leshuaProvince3.getId()+"");
					leshuaArea.setName(leshuaProvince3.getName());
					areaList.add(leshuaArea);
				}
				leshuaCity.setAreaList(areaList);
				leshuaCities.add(leshuaCity);
			}
    		// The list holds the same province objects that are filled in place, so the returned
    		// list already carries the full tree.
    		leshuaProvince.setCitylist(leshuaCities);
    		
		}
    	return ResultGenerator.genSuccessResult(list);
    }
    
    
    
    
}
