package com.ixderio.common.map.busi.layer.view;

/**
 * 图层树中的节点（目录或图层），父目录据此汇总选中状态
 */
public interface ILayerItem {

    /**
     * @return LayerDirectoryItem.ALL_SELECTED / ALL_UNSELECTED / HALF_SELECTED
     */
    int getSelectedState();
}
