/*
 * A LinearLayout-based multi-select dropdown. It keeps an ordered map from display keys to item
 * objects, feeds the key list to a MultiSpinnerAdapter2 shown inside a MultiSpinnerPopWindow2, and
 * shows the chosen keys joined by commas in tv_value, or the hint when nothing is chosen. A tap on
 * fl_layout opens the popup unless editing is off. The popup reports each pick back through
 * onItemClick, which rebuilds currentSelectedKeys, refreshes the text and forwards the mapped
 * values to the listener. setItemsMap, removeAll and setDictItems replace the data, and each of
 * them clears both the adapter's selection and this view's selection before reloading the keys.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.other.DeviceUtil;
import com.ixderio.agmobile.common.lib.ui.GuiUtils;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.R;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.common.view.multispinner.AMMultiSpinner;
import com.ixderio.common.common.view.adapter.MultiSpinnerAdapter2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import skin.support.content.res.SkinCompatResources;

public class NewAGMultiSpinner extends LinearLayout implements View.OnClickListener, MultiSpinnerAdapter2.IOnItemSelectListener {
    /**
     * The insertion order of this map sets the order of rows in the popup and the index space of
     * selectPosition. Keys are the shown text, and values are what getCurrentSelected and the
     * listener receive.
     */
    private Map<String,Object> itemsMap = new LinkedHashMap<>();//对数据
    private TextView tv_value;
    private View bt_dropdown;
    /**
     * Holds the chosen keys in the order they were set. It feeds the shown text and getLable, and
     * it can hold keys absent from itemsMap when they come through setLabel or selectItems.
     */
    private List<String> currentSelectedKeys = new ArrayList<>();
    /**
     * When false, onClick ignores taps, so the popup cannot open. It is changed only through
     * setEditable.
     */
    private boolean editable = true;
    private boolean mShowHint = true;
    /**
     * Shown only while no key is selected and mShowHint is true. A null hint leaves the text
     * empty.
     */
    private String mHint;
    private MultiSpinnerPopWindow2 mSpinerPopWindow;
    private MultiSpinnerAdapter2 mAdapter;
    private AMMultiSpinner.OnItemClickListener onItemClickListener;
    private Context context;

    public interface OnItemClickListener {
        /**
         *
         * @param position 单选时选中项的位置
         * @param data 选中项的数据
         * @param key 选中项的key
         * @param isSingleSelect 是否是单选操作
         */
        void onItemClick(int position, List<Object> data, Object key ,boolean isSingleSelect);
    }

    /**
     * Passes null attributes, so each styled attribute takes its default.
     */
    public NewAGMultiSpinner(Context context) {
        this(context, null);
    }

    public NewAGMultiSpinner(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //取出xml中设置的属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AMMultiSpinner);
        // Each attribute falls back to a default layout from the library. The item text size falls
        // back to 16sp, converted to pixels by spToPx.
        int layoutResId = ta.getResourceId(R.styleable.AMMultiSpinner_multiSpinnerLayout, R.layout.multispinner_layout);
        int multiItemLayoutResId = ta.getResourceId(R.styleable.AMMultiSpinner_multiItemLayout, R.layout.multispinner_item_layout);
        int multiWindowLayoutRedId = ta.getResourceId(R.styleable.AMMultiSpinner_multiWindowLayout, R.layout.multispinner_window_layout);
        int multiItemTextSize = ta.getDimensionPixelSize(R.styleable.AMMultiSpinner_multiItemTextSize, spToPx(16));


        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(layoutResId, this, true);
        // The whole fl_layout area is the tap target, and onClick decides whether the popup opens.
        view.findViewById(R.id.fl_layout).setOnClickListener(this);

        tv_value = findViewById(R.id.tv_value);

        mAdapter = new MultiSpinnerAdapter2(context,multiItemLayoutResId);
        mAdapter.setItemTextSize(multiItemTextSize);
        // itemsMap is still empty here, so the adapter starts with no rows.
        mAdapter.refreshData(keyList());

        bt_dropdown = findViewById(R.id.bt_dropdown);

        mSpinerPopWindow = new MultiSpinnerPopWindow2(context,multiWindowLayoutRedId);
        mSpinerPopWindow.setAdatper(mAdapter);
        // Registers this view as the popup's selection callback, so picks arrive in onItemClick.
        mSpinerPopWindow.setItemListener(this);

        ta.recycle();

        // Tints the dropdown arrow with the skin's primary colour. It uses the ImageView's source
        // drawable if it has one, otherwise its background. A bt_dropdown that is not an ImageView
        // is left untinted.
        if(bt_dropdown instanceof ImageView){
            Drawable drawable = ((ImageView) bt_dropdown).getDrawable();
            if(drawable != null){
                Drawable compatDrawable = DrawableCompat.wrap(drawable);
                DrawableCompat.setTint(compatDrawable, SkinCompatResources.getColor(context, R.color.agmobile_primary));
                ((ImageView) bt_dropdown).setImageDrawable(compatDrawable);
            }else{
                drawable = bt_dropdown.getBackground();
                if(drawable != null){
                    Drawable compatDrawable = DrawableCompat.wrap(drawable);
                    DrawableCompat.setTint(compatDrawable, SkinCompatResources.getColor(context, R.color.agmobile_primary));
                    bt_dropdown.setBackground(compatDrawable);
                }
            }

        }
    }

    /**
     * Uses the system display metrics rather than this view's context, and the cast truncates. For
     * example, 16sp at a scaled density of 2.0 gives 32px.
     */
    public static int spToPx(int sp){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    //设置数据
    public void setItemsMap(Map<String, Object> map){
        // The caller's map is stored by reference. Later addItems and remove calls therefore
        // change the caller's map too.
        itemsMap = map;
        mAdapter.clearSelection();
        currentSelectedKeys.clear();
        mAdapter.refreshData(keyList());
        mAdapter.notifyDataSetChanged();
        refreshValueText();
    }

    //添加数据
    public void addItems(String key,Object value){
        // Keeps the current selection. When itemsMap is a LinkedHashMap, a duplicate key replaces
        // its value without moving its row.
        itemsMap.put(key,value);
        mAdapter.refreshData(keyList());
        mAdapter.notifyDataSetChanged();
    }

    //清空
    public void removeAll(){
        itemsMap = new LinkedHashMap<>();
        mAdapter.clearSelection();
        currentSelectedKeys.clear();
        mAdapter.refreshData(keyList());
        mAdapter.notifyDataSetChanged();
        refreshValueText();
    }

    //删除
    public void remove(String key){
        // A removed key is also dropped from currentSelectedKeys and the shown text.
        itemsMap.remove(key);
        if(currentSelectedKeys.remove(key)){
            // Hands the adapter a copy, so the list this view keeps editing is not shared with it.
            mAdapter.setSelectedItems(new ArrayList<>(currentSelectedKeys));
            refreshValueText();
        }
        mAdapter.refreshData(keyList());
        mAdapter.notifyDataSetChanged();
    }

    //显示选择框
    private void showSpinWindow(){
        mSpinerPopWindow.setWidth(tv_value.getWidth());
        mSpinerPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] location = new int[2];
        tv_value.getLocationOnScreen(location);
        if(location[1] > DeviceUtil.getWindowHeight(context)/2 && itemsMap.size()>1)
            mSpinerPopWindow.showAsDropDown(tv_value);
        else
            mSpinerPopWindow.showAsDropDown(tv_value);
    }

    /**
     * Prefixes each key with a comma and then drops the first character. For keys A and B, joined
     * is ",A,B" and the text becomes "A,B". An empty selection falls through to the hint.
     */
    private void refreshValueText(){
        String text = "";
        if(currentSelectedKeys != null && !currentSelectedKeys.isEmpty()){
            String joined = "";
            for (String key : currentSelectedKeys) {
                joined += "," + key;
            }
            if(joined.length() > 1)
                text = joined.substring(1);
            else if(TextUtils.equals(joined, ","))
                text = "";
            else
                text = joined;
        }else if(mShowHint){
            text = mHint;
        }
        tv_value.setText(text);
    }

    /**
     * Returns a fresh copy on each call, so callers can change it without touching itemsMap. Its
     * order follows the map's iteration order.
     */
    private ArrayList<String> keyList() {
        Set<String> keys = itemsMap.keySet();
        return new ArrayList<String>(keys);
    }

    public boolean containsKey(String key) {
        return itemsMap.containsKey(key);
    }

    //数据项个数
    public int size() {
        return itemsMap.size();
    }

    /**
     * Replaces the whole selection with selectedItems as the popup reports it, after the exclusion
     * rule below. The removals edit the caller's list in place. With an empty map it returns
     * before touching the selection.
     */
    @Override
    public void onItemClick(int position,String str,List<String> selectedItems,boolean isSingleSelect) {
        //没有数据
        if( itemsMap.size() <= 0 )
            return;
        currentSelectedKeys.clear();
        //"通过"与"不通过"、"图形不一致"、"属性不一致"互斥
        if(StringUtil.isTwoStringEqual("\u901a\u8fc7", str)){
            selectedItems.remove("\u56fe\u5f62\u4e0d\u4e00\u81f4");
            selectedItems.remove("\u5c5e\u6027\u4e0d\u4e00\u81f4");
            selectedItems.remove("\u4e0d\u901a\u8fc7");
        }else if(StringUtil.isTwoStringEqual("\u4e0d\u901a\u8fc7", str)
            || StringUtil.isTwoStringEqual("\u56fe\u5f62\u4e0d\u4e00\u81f4", str)
            || StringUtil.isTwoStringEqual("\u5c5e\u6027\u4e0d\u4e00\u81f4", str)){
            selectedItems.remove("\u901a\u8fc7");
        }
        currentSelectedKeys.addAll(selectedItems);
        refreshValueText();

        List<Object> selected = new ArrayList<>();
        // Each key is looked up in itemsMap, so a key missing from the map adds null. str, the
        // clicked key, is passed as the listener's key argument.
        for (String key : selectedItems) {
            selected.add(itemsMap.get(key));
        }
        if(onItemClickListener != null){
            onItemClickListener.onItemClick(position, selected, str, isSingleSelect);
        }
    }

    public void setAllowCancelCheck(boolean isAllowCancelSelect){
        mAdapter.setAllowCancelSelect(isAllowCancelSelect);
    }

    /**
     *
     * @param position 填0-count
     */
    public void selectPosition(int position) {
        // A position at or past the key count leaves the selection unchanged but still refreshes
        // the text. A negative position makes keys.get throw. Unlike selectItems, this method
        // never notifies the listener.
        ArrayList<String> keys = keyList();
        if(keys.size() > position){
            ArrayList<String> select = new ArrayList<>();
            select.add(keys.get(position));
            currentSelectedKeys.clear();
            currentSelectedKeys.addAll(select);
            mAdapter.setSelectedItems(select);
        }
        refreshValueText();
    }

    /**
     * Null input is ignored. An empty list clears the selection and shows the hint.
     */
    public void selectItems(List<String> keys) {
        if(keys == null){
            return;
        }
        currentSelectedKeys.clear();
        currentSelectedKeys.addAll(keys);
        refreshValueText();

        List<Object> selectedDatas = new ArrayList<>();
        for (String key : keys) {
            selectedDatas.add(itemsMap.get(key));
        }

        // The listener fires only when exactly one key is set, and it reports that key's
        // position in the item list. Multi-key selections notify no one.
        if(!keys.isEmpty() && keys.size() == 1){
            if(onItemClickListener != null)
                onItemClickListener.onItemClick(keyList().indexOf(keys.get(0)), selectedDatas, keys.get(0), true);
        }

        mAdapter.setSelectedItems(keys);

    }

    /**
     * Maps each selected key through itemsMap in selection order. Keys that are not in the map
     * give null entries.
     */
    public List<Object> getCurrentSelected(){
        List<Object> list = new ArrayList<>();
        for (String key : currentSelectedKeys) {
            list.add(itemsMap.get(key));
        }
        return list;
    }

    public List<String> getCurrentSelectedKeys(){
        // Returns the live list, not a copy. Changes made through it skip refreshValueText and the
        // adapter.
        return currentSelectedKeys;
    }

    public void setAllowSelectCount(int selectCount){
        mAdapter.setAllowSelectCount(selectCount);
    }

    /**
     * Refreshes at once, so a new hint shows while nothing is selected.
     */
    public void setHint(String hint){
        mHint = hint;
        refreshValueText();
    }

    public void showHint(boolean isShowHint){
        mShowHint = isShowHint;
        refreshValueText();
    }


    @Override
    public void onClick(View v) {
        if(!editable)
            return;
        showSpinWindow();
    }

    public AMMultiSpinner.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    /**
     * This listener receives popup picks and single-key selectItems calls.
     */
    public void setOnItemClickListener(AMMultiSpinner.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Besides gating onClick, this switches the frame background and the text's left padding. The
     * padding is 16dp when the arrow is visible and 4dp when it is gone. Top, right and bottom
     * padding are reset to 0.
     */
    public void setEditable(boolean isEditable) {
        this.editable = isEditable;
        if(editable) {
            bt_dropdown.setVisibility(View.VISIBLE);
            Drawable drawable = SkinCompatResources.getDrawable(getContext(), R.drawable.amspinner_sel_spinner);
            findViewById(R.id.ll_lowwarn).setBackground(drawable);
            int offset = (int) GuiUtils.dpToPx(getContext(),16);
            tv_value.setPadding(offset,0,0,0);
        }else{
            bt_dropdown.setVisibility(View.GONE);
            Drawable drawable = SkinCompatResources.getDrawable(getContext(), R.drawable.amspinner_sel_spinner_read);
            findViewById(R.id.ll_lowwarn).setBackground(drawable);
            int offset = (int) GuiUtils.dpToPx(getContext(),4);
            tv_value.setPadding(offset,0,0,0);
        }

    }

    public void setLabel(String label) {//spinner上显示的值,多个用','分割
        if(label == null)
            return;
        // Labels are taken as keys without checking them against itemsMap. An unknown label is
        // still shown and yields null in getCurrentSelected(). An empty string clears the selection.
        String[] split = label.isEmpty() ? new String[0] : label.split(",");
        List<String>  list = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            String item = split[i];
            list.add(item);
        }
        selectItems(list);
    }

    /**
     * Reverse lookup. Each comma-separated part is compared against the map's values, first by
     * String.valueOf of the value and then by IDictItem.getValue(), and the first matching entry
     * gives its key. Parts that match nothing are dropped, so "x,y" with only y matching selects
     * one key.
     */
    public void setValue(String value) {//设定值,多个用','分割
        if(value == null)
            return;
        String[] split = value.split(",");
        List<String>  list = new ArrayList<>();
        if (itemsMap != null) {
            for (int i = 0; i < split.length; i++) {
                String item = split[i];
                Set<Map.Entry<String, Object>> entries = itemsMap.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    if (StringUtil.isTwoStringEqual(String.valueOf(entry.getValue()), item)) {
                        list.add(entry.getKey());
                        break;
                    } else if (entry.getValue() instanceof IDictItem && item.equals(((IDictItem) entry.getValue()).getValue())) {
                        list.add(entry.getKey());
                        break;
                    }
                }
            }
        } else {
            // Without a map, the raw parts are used as keys.
            list = Arrays.asList(split);
        }
        selectItems(list);
    }

    /**
     * Produces the same comma-joined text that refreshValueText shows for a non-empty selection.
     * For keys without commas, setLabel(getLable()) restores the selection.
     */
    public String getLable(){
        if(itemsMap == null || currentSelectedKeys == null){
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < currentSelectedKeys.size(); i++) {
            String item = currentSelectedKeys.get(i);
            if(i != 0)
                result.append(",");
            result.append(item);
        }
        return result.toString();
    }

    public void setDictItems(List<? extends IDictItem> items){
        if(items == null)
            return;
        // A LinkedHashMap keeps list order, so keyList(), the adapter rows and
        // selectPosition indexes follow the order of items.
        // Items with the same label collapse, and the last one wins.
        HashMap<String, Object> map = new LinkedHashMap<>();
        for (IDictItem item : items) {
            // Labels become keys, and the IDictItem objects become values, which setValue can
            // match through getValue().
            map.put(item.getLabel(),item);
        }
        itemsMap = map;
        mAdapter.clearSelection();
        currentSelectedKeys.clear();
        mAdapter.refreshData(keyList());
        mAdapter.notifyDataSetChanged();
        refreshValueText();
    }
}
