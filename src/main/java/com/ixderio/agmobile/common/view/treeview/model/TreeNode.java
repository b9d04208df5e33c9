/*
 * Holds a node value, an ordered list of child nodes and a selection flag, plus an abstract
 * view-holder base that can be linked to a TreeView. addChild returns the parent, so calls can be
 * chained. getChildren returns the internal list itself, so changes made through it change the
 * node.
 */
package com.ixderio.agmobile.common.view.treeview.model;

import android.content.Context;
import android.view.View;

import com.ixderio.agmobile.common.view.treeview.TreeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点：值、子节点、选中状态，以及显示它的 BaseNodeViewHolder
 */
public class TreeNode {

    private final Object mValue;
    /**
     * Children keep insertion order, and adding the same node twice stores it twice.
     */
    private final List<TreeNode> mChildren = new ArrayList<>();
    private boolean mSelected;

    public TreeNode(Object value) {
        mValue = value;
    }

    public Object getValue() {
        return mValue;
    }

    public TreeNode addChild(TreeNode child) {
        mChildren.add(child);
        return this;
    }

    public List<TreeNode> getChildren() {
        return mChildren;
    }

    /**
     * 子节点个数
     */
    public int size() {
        return mChildren.size();
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public boolean isSelected() {
        return mSelected;
    }

    /**
     * 节点视图的持有者，由 TreeView 创建视图并在展开/折叠时调用 toggle
     *
     * @param <E> 节点值的类型
     */
    public abstract static class BaseNodeViewHolder<E> {

        /**
         * Protected so that subclasses can use it when building node views in createNodeView.
         */
        protected Context context;
        private TreeView mTreeView;

        public BaseNodeViewHolder(Context context) {
            this.context = context;
        }

        public abstract View createNodeView(TreeNode node, E value);

        public void setTreeView(TreeView treeView) {
            mTreeView = treeView;
        }

        public TreeView getTreeView() {
            return mTreeView;
        }

        /**
         * 节点展开(true)或折叠(false)时调用
         */
        public void toggle(boolean active) {
        }

        /**
         * 进入或退出选择模式时调用
         */
        public void toggleSelectionMode(boolean editModeEnabled) {
        }
    }
}
