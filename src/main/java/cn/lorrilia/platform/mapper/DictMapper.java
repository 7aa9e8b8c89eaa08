/*
 * Adds dictionary queries to BaseMapper CRUD: entries for a list of codes, a filtered page, the
 * entry with the highest sort for a code, and lookup by code and name.
 */
package cn.lorrilia.platform.mapper;

import cn.lorrilia.platform.entity.Dict;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface DictMapper extends BaseMapper<Dict> {

    /**
     * codeList is named so the statement can iterate it.
     */
    List<Dict> getDictByCode(@Param("codeList") List<String> codeList);

    /**
     * 查询字典列表
     *
     * @param page
     * @param dict
     * @return
     */
    Page<Dict> selectDictPage(Page<Dict> page, Dict dict);

    /**
     * 查询同名字典中最大sort
     *
     * @param code
     * @return
     */
    Dict selectMaxSortElem(@Param("code") String code);


    /**
     * Both values are named for the statement, and since one Dict is returned, more than one match
     * makes MyBatis throw.
     */
    Dict selectByNameAndPCode(@Param("code") String code, @Param("name") String name);
}
