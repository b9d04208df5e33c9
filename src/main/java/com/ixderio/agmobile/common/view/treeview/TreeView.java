/*
 * Changes a node's selection only by setting the flag on the TreeNode; no view is refreshed here.
 */
package com.ixderio.agmobile.common.view.treeview;

import com.ixderio.agmobile.common.view.treeview.model.TreeNode;

/**
 * 显示 TreeNode 树的视图，节点视图由各节点的 BaseNodeViewHolder 生成
 */
public class TreeView {

    /**
     * 设置节点的选中状态
     */
    public void selectNode(TreeNode node, boolean selected) {
        node.setSelected(selected);
    }
}
