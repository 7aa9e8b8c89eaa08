/*
 * Delegates only: each method passes its argument straight to NewAreaMapper and returns the result
 * unchanged, with no checks of its own. The class-level @Transactional wraps every public method,
 * reads included, in a transaction that rolls back on unchecked exceptions.
 */
package cn.lorrilia.platform.newArea.impl;

import cn.lorrilia.platform.entity.NewArea;
import cn.lorrilia.platform.mapper.NewAreaMapper;
import cn.lorrilia.platform.newArea.NewAreaService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 省市区地区 服务实现类，各方法交给 NewAreaMapper 的同名语句。
 */
@Transactional
@Service("newAreaService")
public class NewAreaServiceImpl implements NewAreaService {

    /**
     * Field-injected; startup fails if no NewAreaMapper bean exists.
     */
    @Autowired
    private NewAreaMapper newAreaMapper;

    @Override
    public NewArea queryNewArea(NewArea newArea) {
        return newAreaMapper.queryNewArea(newArea);
    }

    @Override
    public List<NewArea> queryNewAreaList(NewArea newArea) {
        return newAreaMapper.queryNewAreaList(newArea);
    }

    @Override
    public void saveNewArea(NewArea newArea) {
        newAreaMapper.saveNewArea(newArea);
    }

    @Override
    public void updateNewArea(NewArea newArea) {
        newAreaMapper.updateNewArea(newArea);
    }

    @Override
    public void deleteNewArea(NewArea newArea) {
        newAreaMapper.deleteNewArea(newArea);
    }

    @Override
    public List<NewArea> queryNewAreaPage(Map<String, Object> params) {
        return newAreaMapper.queryNewAreaPage(params);
    }

    @Override
    public Integer queryNewAreaPageCount(Map<String, Object> params) {
        // The count runs as a separate call from the page query, so rows changed between the two
        // calls can make the total differ from the pages returned.
        return newAreaMapper.queryNewAreaPageCount(params);
    }
}
