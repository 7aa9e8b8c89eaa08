/*
 * Reads merchant category rows, each with three levels of text (grandpa, father, mcc) and a code.
 * pageData pages rows whose type is not "线上", with an optional keyword search. treeData nests all
 * rows into a three-level JSON tree. getByMccCode returns the first row with a given code.
 */
package cn.lorrilia.platform.impl;

import cn.jiguang.common.utils.StringUtils;
import cn.lorrilia.platform.SxfMccInfoService;
import cn.lorrilia.platform.entity.SxfMccInfo;
import cn.lorrilia.platform.mapper.SxfMccInfoMapper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class SxfMccInfoServiceImpl
        extends ServiceImpl<SxfMccInfoMapper, SxfMccInfo>
        implements SxfMccInfoService {

    @Override
    public Page<SxfMccInfo> pageData(Page<SxfMccInfo> page, String keyWord) {
        QueryWrapper<SxfMccInfo> queryWrapper = new QueryWrapper<>();
        queryWrapper.ne("F_mcc_type", "线上");
        // The group is added only for a non-empty keyword and is wrapped in parentheses, giving
        // WHERE F_mcc_type <> '线上' AND (grandpa LIKE %kw% OR mcc LIKE %kw% OR father LIKE %kw%),
        // so the ORs cannot bypass the type filter.
        queryWrapper.and(StringUtils.isNotEmpty(keyWord), wrapper ->
                wrapper.like(StringUtils.isNotEmpty(keyWord),"F_grandpa_txt", keyWord)
                .or().like(StringUtils.isNotEmpty(keyWord), "F_mcc_txt", keyWord)
                .or().like(StringUtils.isNotEmpty(keyWord), "F_father_txt", keyWord));

        return baseMapper.selectPage(page, queryWrapper);
    }

    @Override
    public JSONArray treeData() {
        // Unlike pageData, there is no type filter here, so "线上" rows are included in the tree.
        List<SxfMccInfo> sxfMccInfos = baseMapper.selectList(new QueryWrapper<>());
        // 构造树
        JSONArray root = new JSONArray();
        // All three levels share one map, and their keys differ by depth: for grandpa "A", father
        // "B" and mcc "C" the keys are "A", "A_B" and "A_B_C".
        Map<String, JSONObject> nodeMap = new HashMap<>();
        // First pass: one top node per distinct grandpa text, kept in the order each first
        // appears.
        for (SxfMccInfo item: sxfMccInfos) {
            String key = item.getFGrandpaTxt();
            if (nodeMap.get(key) != null) {
                continue;
            }

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("mccName", item.getFGrandpaTxt());
            jsonObj.put("mccFatherList", new JSONArray());
            root.add(jsonObj);
            nodeMap.put(key, jsonObj);
        }

        // Must run after the first pass, because each father node is attached by looking up its
        // grandpa key.
        for (SxfMccInfo item: sxfMccInfos) {
            String key = item.getFGrandpaTxt() + "_" + item.getFFatherTxt();
            if (nodeMap.get(key) != null) {
                continue;
            }

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("mccName", item.getFFatherTxt());
            jsonObj.put("mccList", new JSONArray());
            JSONObject jsonObj2 = nodeMap.get(item.getFGrandpaTxt());
            JSONArray jsonArray = jsonObj2.getJSONArray("mccFatherList");
            jsonArray.add(jsonObj);
            nodeMap.put(key, jsonObj);
        }
        // Leaf pass: a repeated grandpa/father/mcc triple is added once, and its code comes from
        // the first such row.
        for (SxfMccInfo item: sxfMccInfos) {
            String key = item.getFGrandpaTxt() + "_" + item.getFFatherTxt() + "_" + item.getFMccTxt();
            if (nodeMap.get(key) != null) {
                continue;
            }

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("mccName", item.getFMccTxt());
            jsonObj.put("mccCode", item.getFMccCode());
            JSONObject jsonObj2 = nodeMap.get(item.getFGrandpaTxt() + "_" + item.getFFatherTxt());
            JSONArray jsonArray = jsonObj2.getJSONArray("mccList");
            jsonArray.add(jsonObj);
            nodeMap.put(key, jsonObj);
        }
        return root;
    }

    /**
     * 根据mccCode查询
     */
    @Override
    public SxfMccInfo getByMccCode(String mccCode) {
        QueryWrapper<SxfMccInfo> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("F_mcc_code", mccCode);
        List<SxfMccInfo> sxfMccInfos = baseMapper.selectList(queryWrapper);
        // No match returns null; several matches return the first row in database order.
        if (sxfMccInfos == null || sxfMccInfos.size() == 0) return null;
        return sxfMccInfos.get(0);
    }

}
