/*
 * RecyclerView adapter that shows base-map layers as cards with an icon and a name and tracks
 * which ones are selected. Selection is held in a SparseBooleanArray keyed by list position. It is
 * filled with false for every item at construction and gets further false entries when
 * refreshLayerInfoAdapter grows the list. Availability comes from mLayerStatuses, keyed by layer
 * id and replaced wholesale by setLayerStatuses. onBindViewHolder reads both to style each card,
 * and a click on an available card flips its selection through setSelection, redraws the list and
 * reports to OnItemClickListener.
 */
package com.ixderio.common.map.busi.layer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.common.R;
import com.ixderio.common.common.model.LayerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * 基础地图的适配器
 */

public class BaseMapAdapter extends RecyclerView.Adapter<BaseMapAdapter.BaseMapViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Filled by copying the caller's list, so later changes to the caller's list have no effect
     * until refreshLayerInfoAdapter is called.
     */
    protected ArrayList<LayerInfo> mLayerInfos;
    //是否允许多选；单选时，被取消选中的其他项也会回调 onItemClickListener.onItemClick()
    protected boolean mAllowMultiSelect = false;
    protected OnItemClickListener onItemClickListener;
    //各个选项是否选中
    protected SparseBooleanArray mSelection;
    //各个图层的可用状态
    protected HashMap<String, Boolean> mLayerStatuses;
    /**
     * Loaded once in the constructor and shared by every bound card.
     */
    protected Drawable mBgSelected, mBgUnselected;

    public BaseMapAdapter(Context context, List<LayerInfo> layerInfos, boolean allowMultiSelect) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mLayerInfos = new ArrayList<>();
        mLayerInfos.addAll(layerInfos);
        this.mAllowMultiSelect = allowMultiSelect;
        this.mLayerStatuses = new HashMap<>();
        mBgSelected = ResourcesCompat.getDrawable(context.getResources(), R.drawable.layer_base_map_selected, null);
        mBgUnselected = ResourcesCompat.getDrawable(context.getResources(), R.drawable.layer_base_map_unselected, null);
        // This must come after mLayerInfos is filled, because initSelection sizes the selection
        // from getItemCount.
        initSelection();
    }

    @Override
    public BaseMapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layer_list_item_base_map, parent, false);
        return new BaseMapViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseMapViewHolder holder, int position) {
        // pos and info are captured by the click lambda, so a click acts on the position and layer
        // as they were at bind time.
        final int pos = position;
        final LayerInfo info = mLayerInfos.get(position);

        holder.tv_name.setText(info.getLayerName());
        //名称含“影像”或“卫星”的用卫星图标，其余用2D图标
        if (info.getLayerName().contains("影像") || info.getLayerName().contains("卫星")) {
            holder.iv_map.setImageResource(R.mipmap.layer_base_map_sat);
        } else {
            holder.iv_map.setImageResource(R.mipmap.layer_base_map_2d);
        }
        //服务连接正常的地图
        if (isLayerAvailable(info.getLayerId())) {
            holder.iv_map.setAlpha(1.0f);
            //已被选中的底图类型
            if (mSelection.valueAt(pos)) {
                holder.iv_map.setBackground(mBgSelected);
                holder.tv_name.setTextColor(SkinCompatResources.getColor(mContext, R.color.agmobile_primary));
            } else {//未选中的底图类型
                holder.iv_map.setBackground(mBgUnselected);
                holder.tv_name.setTextColor(SkinCompatResources.getColor(mContext, R.color.agmobile_text_body));
            }
        } else {
            // An unavailable layer is drawn at half opacity with the unselected look whatever its
            // stored selection is; that stored selection is kept, not cleared.
            holder.iv_map.setAlpha(0.5f);
            holder.iv_map.setBackground(mBgUnselected);
            holder.tv_name.setTextColor(SkinCompatResources.getColor(mContext, R.color.agmobile_grey_0));
        }

        holder.itemView.setOnClickListener(view -> {
            //服务连接失败的地图，不可进行点击切换。
            if (!isLayerAvailable(info.getLayerId())) {
                return;
            }
            // The click toggles the state, so clicking a card that is already selected deselects
            // it.
            boolean isChecked = !mSelection.valueAt(pos);
            setSelection(pos, isChecked);
            // The whole list is redrawn because in single-select mode setSelection can change rows
            // other than this one.
            notifyDataSetChanged();

            if (onItemClickListener != null) {
                // In single-select mode the false callbacks for the other positions have already
                // fired inside setSelection, so this call for the clicked item comes last.
                onItemClickListener.onItemClick(pos, info, isChecked);
            }
        });
    }

    /**
     * 初始化图层的选择状态
     */
    protected void initSelection() {
        mSelection = new SparseBooleanArray();
        //按底图图层列表中图层的个数初始化
        for (int i = 0; i < getItemCount(); i++) {
            // One false entry per current item, with keys 0..n-1 in order.
            mSelection.put(i, false);
        }
    }

    /**
     * 设置位置为pos的Item选中状态
     */
    public void setSelection(int pos, boolean isChecked) {
        //允许多选，就只设置当前View对应的底图图层的选中状态
        if (mAllowMultiSelect) {
            // In multi-select mode only this position changes, and no callback is fired from here.
            mSelection.put(pos, isChecked);
        } else {//只允许单选，则当前View选中时，其他View对应的底图图层都置为非选中状态；当前View取消选中，则它自己也要置为非选中状态
            if (isChecked) {
                // Worked example: with 3 entries and pos 1 checked, index 1 becomes true, and
                // indexes 0 and 2 become false and are each reported with isChecked false, even if
                // they were already unselected.
                for (int i = 0; i < mSelection.size(); i++) {
                    if (i == pos) {
                        mSelection.put(i, true);
                    } else {
                        mSelection.put(i, false);
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(i, mLayerInfos.get(i), false);
                        }
                    }
                }
            } else {
                //只允许单选，点击已经选中了的底图类型时，则当前View的底图图层设为非选中状态。
                //比如在整个底图类型列表中，原本选中的是“天地图影像”，现在再次点击该地图类型，让它设为非选中状态
                mSelection.put(pos, false);
            }
        }
    }

    /**
     * 重新刷新底图图层列表
     * @param newLayers   新的底图图层列表
     */
    public void refreshLayerInfoAdapter(List<LayerInfo> newLayers) {
        // A null list leaves both the items and the selection unchanged.
        if (newLayers == null) {
            return;
        }
        mLayerInfos.clear();
        mLayerInfos.addAll(newLayers);
        // Only positions past the current size get new false entries. For example, going from 2 to
        // 4 items adds keys 2 and 3, and positions 0 and 1 keep their old values even if different
        // layers now sit there.
        for (int i = mSelection.size(); i < getItemCount(); i++) {
            mSelection.put(i, false);
        }
        notifyDataSetChanged();
    }

    /**
     * 所有底图图层状态都刷新一遍
     * @param layerStatus  刷新后的底图图层的状态
     */
    public void setLayerStatuses(HashMap<String, Boolean> layerStatus) {
        // The caller's map is copied, not kept, so later changes to it are not seen until this
        // method is called again.
        mLayerStatuses.clear();
        mLayerStatuses.putAll(layerStatus);
        notifyDataSetChanged();
    }

    /**
     * 判断底图图层是否可用
     */
    protected boolean isLayerAvailable(String id) {
        // A missing id or a false value both mean unavailable, so until setLayerStatuses is called
        // every layer is greyed out and cannot be clicked.
        if (mLayerStatuses.containsKey(id) && mLayerStatuses.get(id)) {
            return true;
        }
        return false;
    }

    /**
     * 设置是否允许多选
     * @param allow  是否允许多选
     */
    public void setAllowMultiSelection(boolean allow) {
        // Existing selections are left as they are; the new mode applies from the next
        // setSelection call.
        this.mAllowMultiSelect = allow;
    }

    @Override
    public int getItemCount() {
        return mLayerInfos.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * isChecked is the position's new selection state after the change.
         */
        void onItemClick(int position, LayerInfo layerInfo, boolean isChecked);
    }

    /**
     * Caches the icon and name views so binding does not look them up again.
     */
    class BaseMapViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_map;
        TextView tv_name;

        BaseMapViewHolder(View view) {
            super(view);
            iv_map = (ImageView) view.findViewById(R.id.iv_map);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
