/*
 * Adds default dictionary lookups on top of the MyBatis-Plus service contract. Batch lookup by
 * code and the max-sort lookup go straight to DictMapper queries. The two-argument getByCode finds
 * a group by its code and then a child under it. tree() turns every row into a sorted tree.
 */
package cn.lorrilia.platform.dict;

import cn.lorrilia.platform.entity.Dict;
import cn.lorrilia.platform.mapper.DictMapper;
import cn.lorrilia.platform.util.tree.TreeUtils;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.ArrayList;
import java.util.List;

public interface DictService extends IService<Dict> {

    default List<Dict> getByCode(List<String> codeList) {
        // A null or empty list returns a new empty list without running any query.
        if (codeList == null || codeList.size() == 0) return new ArrayList<>();
        return ((DictMapper) getBaseMapper()).getDictByCode(codeList);
    }

    /**
     * Returns null when no row has the code. Otherwise it sets whereDict's pId to the matched
     * row's id, changing the caller's object, and queries with the remaining non-null fields of
     * whereDict.
     */
    default Dict getByCode(String code, Dict whereDict) {
        Dict dict = new Dict().setCode(code);
        dict = getOne(new QueryWrapper<>(dict));
        if (dict == null) return null;
        whereDict.setPId(dict.getId());
        return this.getOne(new QueryWrapper<>(whereDict));
    }

    default List<Dict> tree() {
        List<Dict> list = this.list();

        for (Dict dict : list) {

            // Each row's name is copied into its title before the list is built into a tree.
            dict.setTitle(dict.getName());
        }
        return TreeUtils.getSortTree(list);
    }

    default Dict getMaxSortElem(String code) {
        return ((DictMapper) getBaseMapper()).selectMaxSortElem(code);
    }

}
