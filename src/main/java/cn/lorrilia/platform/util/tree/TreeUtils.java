/*
 * TreeUtils arranges flat lists of BaseNode, where a node's pId names its parent's id, in order of
 * the sort field. getSortTree attaches children to their parents' children lists one level at a
 * time and returns the roots. getSortList returns one flat list in depth-first order, with each
 * node directly followed by its own subtree. Both sort the caller's list in place and remove from
 * it every node they place. Both return null for a null or empty list.
 */
package cn.lorrilia.platform.util.tree;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TreeUtils {

    public static <T extends BaseNode<T>> List<T> getSortTree(List<T> nodeList) {
        if (nodeList == null || nodeList.size() == 0) {
            return null;
        }
        // 先排一次序
        nodeList.sort(Comparator.comparingInt(o -> o.sort));
        // 需要继续从里面找子节点的标志
        boolean flag = true;
        // 顶级节点的集合
        List<T> result = new ArrayList<>();
        // 排第一次序的目的是让子节点按顺序存进去父节点
        nodeList.sort(Comparator.comparingInt(o -> o.sort));
        // 查询节点的集合
        List<T> leafList = new ArrayList<>();
        // 把顶级节点存到已经被添加节点的中去
        Iterator<T> startIterator = nodeList.iterator();
        // Roots are moved out, leaving nodeList with only the nodes not yet attached.
        while (startIterator.hasNext()) {
            T baseNode = startIterator.next();
            if (baseNode.isRoot()) {
                result.add(baseNode);
                leafList.add(baseNode);
                startIterator.remove();
            }
        }
        // Each pass attaches the children of the last level found; a pass that attaches nothing
        // ends the loop, and nodes never reached stay in nodeList.
        while (flag) {
            flag = false;
            List<T> tempLeafList = new ArrayList<>();
            for (T leafNode : leafList) {
                Iterator<T> iterator = nodeList.iterator();
                while (iterator.hasNext()) {
                    T next = iterator.next();
                    // Candidates are scanned in sort order, so each children list ends up sorted.
                    if (leafNode.getId().equals(next.getPId())) {
                        iterator.remove();
                        leafNode.children.add(next);
                        tempLeafList.add(next);
                        flag = true;
                    }
                }
            }
            if (flag) {
                leafList = tempLeafList;
            }
        }
        return result;
    }

    public static <T extends BaseNode> List<T> getSortList(List<T> srcList) {
        if (srcList == null || srcList.size() == 0) {
            return null;
        }
        srcList.sort(Comparator.comparingInt(o -> o.sort));
        List<T> resultList = new LinkedList<>();
        sort(srcList, null, resultList);
        return resultList;
    }

    /**
     * A null rootList marks the first call, which collects the roots; later calls place the
     * children of the given nodes.
     */
    private static <T extends BaseNode> void sort(List<T> srcList, List<T> rootList, List<T> resultList) {
        if (srcList.size() == 0) {
            return;
        }
        List<T> subRoot = new ArrayList<>();
        if (rootList == null) {
            Iterator<T> iterator = srcList.iterator();
            while (iterator.hasNext()) {
                T t = iterator.next();
                if (t.isRoot()) {
                    resultList.add(t);
                    subRoot.add(t);
                    iterator.remove();
                }
            }
            sort(srcList, subRoot, resultList);
        } else {
            for (T root : rootList) {
                Iterator<T> iterator = srcList.iterator();
                List<T> nodeList = new ArrayList<>();
                int i = resultList.indexOf(root);
                while (iterator.hasNext()) {
                    T t = iterator.next();
                    if (t.getPId().equals(root.getId())) {
                        // Children go directly after their parent in the order found: a parent at
                        // index 5 gets its first child at 6 and its second at 7.
                        resultList.add(nodeList.size() + i + 1, t);
                        nodeList.add(t);
                        iterator.remove();
                    }
                }
                // Recursing before moving to the next sibling places each subtree before that
                // sibling's children are inserted.
                sort(srcList, nodeList, resultList);
            }
        }
    }
}
