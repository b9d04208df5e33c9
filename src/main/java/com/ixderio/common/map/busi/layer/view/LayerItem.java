/*
 * Builds and drives one row of a layer tree: the row shows a layer's name, a selected/unselected
 * toggle and an opacity slider. Tapping a toggle flips the tree node and all its children, then
 * reports the new visibility to every registered LayerItemObserver. Moving the slider reports the
 * new opacity the same way. mIsVisible is shared by the click handlers and setAvailable, so a row
 * that is disabled and later re-enabled shows the layer's last toggle state again. setAvailable
 * only changes the views once createNodeView has inflated them.
 */
package com.ixderio.common.map.busi.layer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.view.treeview.model.TreeNode;
import com.ixderio.common.R;
import com.ixderio.common.common.model.LayerInfo;
import com.ixderio.common.common.model.LayerType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bouncycastle.pqc.crypto.rainbow.Layer;

public class LayerItem extends TreeNode.BaseNodeViewHolder<LayerInfo> {
    protected View mView;
    protected TextView nodeName;
    protected ViewGroup unselected;
    protected ViewGroup selected;
    protected ViewGroup opacity;
    protected ImageView opacityImg;
    /**
     * 记录是否可用
     */
    protected boolean mIsAvailable;

    /**
     * 图层名，图层id信息
     */
    private LayerInfo mLayerInfo;

    /**
     * Last visibility chosen for this layer. It is kept apart from the toggle views because
     * disabling the row hides both toggles.
     */
    private boolean mIsVisible;

    /**
     * The flag is only stored here, because no view exists yet. createNodeView applies it through
     * setAvailable.
     */
    public LayerItem(Context context, boolean isAvailable) {
        super(context);
        mIsAvailable = isAvailable;
    }

    @Override
    public View createNodeView(TreeNode node, LayerInfo value) {
        mLayerInfo = value;
        // The starting visibility comes from the layer's default. The toggle handlers update it
        // later.
        mIsVisible = value.isDefaultVisibility();
        LayoutInflater inflater = LayoutInflater.from(context);

        mView = getView(inflater);
        selected = (ViewGroup) mView.findViewById(R.id.ll_node_selected);
        unselected = (ViewGroup) mView.findViewById(R.id.ll_node_unselected);
        // Hides the layer. Nothing happens while the row is unavailable. Children are deselected
        // through the tree view before observers are told false.
        selected.setOnClickListener(view -> {
            if (!mIsAvailable) {
                return;
            }
            node.setSelected(false);
            mIsVisible = false;
            selected.setVisibility(View.GONE);
            unselected.setVisibility(View.VISIBLE);
            for (TreeNode n : node.getChildren()) {

                getTreeView().selectNode(n, false);
            }
            notifyForVisibilityChanged(value.getLayerId(), value,false);
        });
        // Mirror of the selected handler: it shows the layer, selects every child and reports
        // true.
        unselected.setOnClickListener(view -> {
            if (!mIsAvailable) {
                return;
            }
            node.setSelected(true);
            mIsVisible = true;
            unselected.setVisibility(View.GONE);
            selected.setVisibility(View.VISIBLE);
            for (TreeNode n : node.getChildren()) {
                getTreeView().selectNode(n, true);
            }
            notifyForVisibilityChanged(value.getLayerId(), value,true);
        });
        nodeName = (TextView) mView.findViewById(R.id.node_value);
        nodeName.setText(value.getLayerName());
        // Tapping the name forwards to whichever toggle is showing. When the row is unavailable
        // neither toggle is VISIBLE, so the tap does nothing.
        nodeName.setOnClickListener(view -> {
            if (selected.getVisibility() == View.VISIBLE) {
                selected.performClick();
            } else if (unselected.getVisibility() == View.VISIBLE) {
                unselected.performClick();
            }
        });
        opacity = (ViewGroup) mView.findViewById(R.id.ll_iv_opacity);
        opacityImg = (ImageView) mView.findViewById(R.id.iv_opacity);
        final SeekBar seekBar = (SeekBar) mView.findViewById(R.id.seekbar_treeview_childview_opacity);
        final RelativeLayout rlOpacityContainer = (RelativeLayout) mView.findViewById(R.id.rl_treeview_childview_container);
        // Opens the slider panel in place of the opacity icon. The close button at the end
        // restores the icon.
        opacityImg.setOnClickListener(view -> {
            seekBar.setVisibility(View.VISIBLE);
            rlOpacityContainer.setVisibility(View.VISIBLE);
            opacityImg.setVisibility(View.GONE);
        });
        opacity.setOnClickListener(view -> opacityImg.performClick());
        final TextView tvOpacityNum = (TextView) mView.findViewById(R.id.tv_treeview_childview_opacity_num);
        // Opacity is a fraction shown as a whole percent. The cast truncates, so 0.5 shows "50%"
        // and 0.375 shows "37%".
        tvOpacityNum.setText(((int) (value.getOpacity() * 100)) + "%");
        // Must follow the findViewById calls above, because setAvailable dereferences these views.
        // It hides the controls when the row is unavailable.
        setAvailable(mIsAvailable);

        // The progress is set before the listener is attached, so the initial value does not
        // notify observers.
        seekBar.setProgress((int) (value.getOpacity() * 100));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                tvOpacityNum.setText(i + "%");
                // The progress is a percent and is reported as a fraction.
                // For example, progress 37 shows "37%" and reports 0.37.
                double num = i / 100.0;
                // Fires on every progress step, including each step of a drag, so observers can
                // get many updates per gesture.
                notifyForOpacityChanged(value.getLayerId(), value, (float) num);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        //透明度关闭按钮事件
        Button btnOpacityClose = (Button) mView.findViewById(R.id.btn_treeview_childview_close);
        btnOpacityClose.setOnClickListener(v -> {
            seekBar.setVisibility(View.GONE);
            rlOpacityContainer.setVisibility(View.GONE);
            opacityImg.setVisibility(View.VISIBLE);
        });

        // Applies the default visibility to the node, its children and the toggles without
        // notifying observers. Nothing is done for an unavailable row, whose toggles setAvailable
        // has already hidden.
        if (value.isDefaultVisibility()) {
            if (mIsAvailable) {
                node.setSelected(true);
                unselected.setVisibility(View.GONE);
                selected.setVisibility(View.VISIBLE);
                for (TreeNode n : node.getChildren()) {
                    getTreeView().selectNode(n, true);
                }
            }
        } else {
            if (mIsAvailable) {
                node.setSelected(false);
                selected.setVisibility(View.GONE);
                unselected.setVisibility(View.VISIBLE);
                for (TreeNode n : node.getChildren()) {
                    getTreeView().selectNode(n, false);
                }
            }
        }

        return mView;
    }

    /**
     * layer透明度是否可改变
     */
    private boolean ifLayerOpacacityIsUnChangeable(LayerInfo layer) {
        if (layer.getType() != null
                && !layer.getType().equals(LayerType.Unsupported)) {
            if (layer.getType() == LayerType.FeatureLayer)
                return true;
        } else {
            return true;
        }

        if (mAllLayer != null && mAllLayer.get(layer.getLayerId()) == null)
            return true;
        return false;
    }

    protected Map<Integer, Layer> mAllLayer;

    protected List<LayerItemObserver> mLayerItemObservers;

    /**
     * The list is created on first use. Nothing prevents duplicates, so an observer added twice is
     * called twice per change.
     */
    public void addItemObserver(LayerItemObserver observer) {
        if (mLayerItemObservers == null) {
            mLayerItemObservers = new ArrayList<>();
        }
        mLayerItemObservers.add(observer);
    }

    /**
     * 通知观察者
     */
    private void notifyForVisibilityChanged(String layerId, LayerInfo layerInfo, boolean iSselect) {
        // Returns early when no observer has been added. Otherwise observers are called in the
        // order they were added.
        if (ListUtil.isEmpty(mLayerItemObservers)) {
            return;
        }
        for (LayerItemObserver observer : mLayerItemObservers) {
            observer.updateVisibility(layerId, layerInfo, iSselect); //更新可见性
        }
    }

    private void notifyForOpacityChanged(String layerId, LayerInfo layerInfo, float opacity) {
        if (ListUtil.isEmpty(mLayerItemObservers)) {
            return;
        }
        for (LayerItemObserver observer : mLayerItemObservers) {
            observer.updateOpacity(layerId, layerInfo, opacity); //更新透明度
        }
    }

    /**
     * 设置是否可用, 不可用会不能响应事件, 并隐藏相关控件
     *
     * @param available
     */
    public void setAvailable(boolean available) {
        // The flag is stored even before the view exists, and createNodeView applies it later.
        // Calls after inflation restyle the row at once.
        mIsAvailable = available;

        if (mView == null) {
            return;
        }

        // Making the row available again restores the toggles to the layer's last visibility
        // state.
        if (mIsAvailable) {
            nodeName.setTextColor(context.getResources().getColor(R.color.agmobile_black));
            opacityImg.setVisibility(View.VISIBLE);
            opacityImg.setClickable(true);

            // mLayerInfo is set by createNodeView, which always runs before mView can be non-null
            // here.
            if (mLayerInfo != null) {
                if (mIsVisible) {
                    selected.setVisibility(View.VISIBLE);
                    unselected.setVisibility(View.GONE);
                } else {
                    unselected.setVisibility(View.VISIBLE);
                    selected.setVisibility(View.GONE);
                }
            }

            selected.setClickable(true);
            unselected.setClickable(true);

            opacity.setClickable(true);
            opacity.setVisibility(View.VISIBLE);
            opacityImg.setVisibility(View.VISIBLE);
            opacityImg.setClickable(true);
        } else {
            // A disabled row greys its name and hides the toggles and the opacity entry, which
            // also stops their clicks.
            nodeName.setTextColor(context.getResources().getColor(R.color.agmobile_grey_0));
            opacityImg.setVisibility(View.GONE);
            opacityImg.setClickable(false);

            selected.setVisibility(View.GONE);
            unselected.setVisibility(View.GONE);
            selected.setClickable(false);
            unselected.setClickable(false);

            opacity.setClickable(false);
            opacity.setVisibility(View.GONE);
            opacityImg.setVisibility(View.GONE);
            opacityImg.setClickable(false);
        }
    }

    /**
     * 用来响应图层状态改变的观察者
     */
    public interface LayerItemObserver {
        /**
         * 图层透明度发生改变
         *
         * @param layerInfo
         * @param layerId
         * @param opacity
         */
        void updateOpacity(String layerId, LayerInfo layerInfo, float opacity);

        /**
         * 图层可见性发生改变
         *
         * @param layerInfo
         * @param layerId
         * @param visibility
         */
        void updateVisibility(String layerId, LayerInfo layerInfo, boolean visibility);
    }

    /**
     * Subclasses may supply another layout. It must still contain every id that createNodeView
     * looks up.
     */
    protected View getView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.layer_item, null, false);
    }
}
