/*
 * Tree-view holder for a collapsible layer folder whose three-way check state (all, none, or half
 * selected) is worked out from its child items. Children are added with addChild. When a child
 * reports a change through updateVisibility, the folder recounts its children's states and, only
 * if its own state changes, pushes the new value to the single LayerDirectoryObserver set with
 * addObserver, so a change can travel up through nested folders. createNodeView builds the row
 * indented by level, and toggle swaps the folder icon when the folder expands or collapses.
 */
package com.ixderio.common.map.busi.layer.view;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.treeview.model.TreeNode;
import com.ixderio.common.R;
import com.ixderio.common.common.model.LayerInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 可折叠的父目录节点
 */

public class LayerDirectoryItem extends TreeNode.BaseNodeViewHolder<String> implements LayerItem.LayerItemObserver, ILayerItem {

    //选中状态
    public static final int ALL_SELECTED   = 1;
    /**
     * These values are compared with each child's getSelectedState when the folder's own state is
     * recomputed.
     */
    public static final int ALL_UNSELECTED = 2;
    public static final int HALF_SELECTED  = 3;
    //expand/collapse 图标
    private ImageView mSymbol;
    //节点层级
    private int  mParentLevel  = 0;
    //是否为未知目录
    private boolean mIsUnknownDir = false;

    //当前节点的选中状态，默认全不选
    private int mSelectedState = ALL_UNSELECTED;

    /**
     * Typed as ILayerItem so that folders and single layers can be mixed; each child only has to
     * report its selected state.
     */
    protected List<ILayerItem> mChildren;


    /**
     * parentLevel sets how far the row is indented in createNodeView.
     */
    public LayerDirectoryItem(Context context, int parentLevel) {
        super(context);
        mParentLevel = parentLevel;
        mChildren = new ArrayList<>();
    }

    public void setIsUnknownDirectory() {
        // This must be set before createNodeView for the unknown icon and grey text to appear;
        // after that, toggle leaves the icon alone.
        mIsUnknownDir = true;
    }

    @Override
    public View createNodeView(TreeNode node, String value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = getView(inflater);
        final View rl_root = view.findViewById(R.id.rl_root);
        // The cast requires rl_root to sit inside a LinearLayout in whatever layout getView
        // inflates.
        final LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) rl_root.getLayoutParams();
        // Margins on LayoutParams are in pixels, so level 3 gives a left margin of 48 px.
        lp1.leftMargin = 16 * mParentLevel;//每一级节点就缩进16

        // toggle uses mSymbol, so the node view has to be created before the folder is expanded or
        // collapsed.
        mSymbol = view.findViewById(R.id.iv_symbol);
        final TextView tvValue = view.findViewById(R.id.node_value);
        final TextView tvSize = view.findViewById(R.id.node_size);

        tvValue.setText(value);
        tvSize.setText(String.valueOf(node.size()));

        if (mIsUnknownDir) {
            mSymbol.setImageResource(R.mipmap.layer_ic_unknown_dir);
            tvValue.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.agmobile_grey_0, null));
        }

        return view;
    }

    public void addChild(ILayerItem item) {
        mChildren.add(item);
    }

    public boolean isIfHalfSelected() {
        // Returns true only in HALF_SELECTED; the other two states both give false.
        return mSelectedState == HALF_SELECTED ? true : false;
    }


    /**
     * 折叠/展开时，设置对应的图标
     */
    @Override
    public void toggle(boolean active) {
        // The base toggle runs first, so the expand and collapse behaviour still happens for
        // unknown folders that keep their fixed icon.
        super.toggle(active);
        //未知目录一直都是显示为unknown图标
        if(mIsUnknownDir){
            return;
        }
        if (active) {
            mSymbol.setImageResource(R.mipmap.layer_ic_collapse_folder);
        } else {
            mSymbol.setImageResource(R.mipmap.layer_ic_expand_folder);
        }
    }

    /**
     * 用于给父节点判断选中的状态，父节点的选中状态由它的所有子节点的选中状态决定
     */
    @Override
    public int getSelectedState() {
        return mSelectedState;
    }

    //通知被观察者的接口
    private LayerDirectoryObserver mDirectoryObserver;
    //往被观察者中注册目录节点
    public void addObserver(LayerDirectoryObserver observer) {
        // Only one observer is kept; a second call replaces the first.
        this.mDirectoryObserver = observer;
    }
    //通知被观察者
    public void notifyObserver() {
        if (mDirectoryObserver != null) {
            // The observer receives one of the three state constants.
            mDirectoryObserver.updateCheckState(mSelectedState);
        }
    }

    /**
     * 子节点上报状态变化时调用，根据所有子节点的选中状态更新当前目录的选中状态，并通知它的父节点
     */
    @Override
    public void updateVisibility(String layerId, LayerInfo layerInfo, boolean isChecked) {
        // The result depends only on the children's states. For example, children [ALL_SELECTED,
        // ALL_UNSELECTED] give checked 1 and notChecked 1, so the folder becomes HALF_SELECTED.
        // With no children, notChecked 0 equals size 0, so the folder becomes ALL_UNSELECTED.
        int notChecked = 0;
        int checked = 0;

        //因为每级节点，都只会被它的父节点来观察，所以不仅子节点要通知到父节点，子节点本身也存在父节点，src节点的父节点的值应该来自于它的子节点
        for (ILayerItem item : mChildren) {

            int childSelectedState = item.getSelectedState();

            // A half-selected child makes the folder half selected at once, and the loop stops.
            // The counts are then incomplete, and the branches below cannot change the state
            // again.
            if (childSelectedState == HALF_SELECTED && mSelectedState != HALF_SELECTED) {
                mSelectedState = HALF_SELECTED;
                notifyObserver();
                break;
            }
            if (childSelectedState == ALL_UNSELECTED) {
                notChecked++;
            } else {
                // Any state other than ALL_UNSELECTED, including HALF_SELECTED when the folder is
                // already half selected, counts as checked.
                checked++;
            }
        }
        //子节点全为 ALL_UNSELECTED 时，当前目录置为 ALL_UNSELECTED
        if (notChecked == mChildren.size() && mSelectedState != ALL_UNSELECTED) {
            mSelectedState = ALL_UNSELECTED;
            notifyObserver();
        }
        //子节点全不为 ALL_UNSELECTED 时，当前目录置为 ALL_SELECTED
        else if (checked == mChildren.size() && mSelectedState != ALL_SELECTED) {
            mSelectedState = ALL_SELECTED;
            notifyObserver();
        }
        //子节点部分选中时，当前目录置为 HALF_SELECTED
        else if (notChecked > 0 && checked > 0 && mSelectedState != HALF_SELECTED) {
            mSelectedState = HALF_SELECTED;
            notifyObserver();
        }
    }

    @Override
    public void updateOpacity(String layerId, LayerInfo layerInfo, float opacity) {

    }

    public void setCheckAllState(boolean isCheckAll) {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectedState {
    }

    /**
     * Subclasses can override this to supply another layout, which must still contain rl_root,
     * iv_symbol, node_value and node_size.
     */
    protected View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layer_directory_item, null, false);
    }

    @Override
    public void toggleSelectionMode(boolean editModeEnabled) {
        if (editModeEnabled && isIfHalfSelected()) {
            return;
        }
    }

    public interface LayerDirectoryObserver {
        public void updateCheckState(int checkState);
    }

}
