package cn.lorrilia.platform.util.tree;

import com.baomidou.mybatisplus.annotation.TableField;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 树节点基类, 供 TreeUtils 按 id/pId 组装、按 sort 排序; T 为具体的节点类型。
 */
@Data
public abstract class BaseNode<T extends BaseNode<T>> {

    /**
     * 节点ID
     */
    protected String id;

    /**
     * 父节点ID, 为空或 "0" 时为顶级节点
     */
    protected String pId;

    /**
     * 排序值(升序)
     */
    protected Integer sort;

    /**
     * 节点显示名称
     */
    @TableField(exist = false)
    protected String title;

    /**
     * 子节点
     */
    @TableField(exist = false)
    protected List<T> children = new ArrayList<>();

    /**
     * 是否顶级节点
     */
    public boolean isRoot() {
        return pId == null || pId.isEmpty() || "0".equals(pId);
    }
}
