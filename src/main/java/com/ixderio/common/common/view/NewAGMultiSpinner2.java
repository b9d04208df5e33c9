/*
 * Multi-select drop-down view: the keys of an insertion-ordered map are the choices in a
 * MultiSpinnerPopWindow and are joined with commas in tv_value, while the map's values are what
 * callers get back as the selection. The view keeps currentSelectedKeys and pushes it to the
 * MultiSpinnerAdapter, and every data change rebuilds the adapter's key list from itemsMap through
 * keyList. A tap on the frame opens the popup unless editable is false. The adapter reports picks
 * back through onItemClick, which keeps some keys mutually exclusive, refreshes the text and
 * forwards the selected values to the listener. setLabel, setValue and getLable convert the
 * selection to and from comma-separated strings.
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
import com.ixderio.agmobile.common.view.multispinner.AMMultiSpinner;
import com.ixderio.agmobile.common.view.multispinner.MultiSpinnerAdapter;
import com.ixderio.agmobile.common.view.multispinner.MultiSpinnerPopWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import skin.support.content.res.SkinCompatResources;

/**
 * 多选下拉框，以key显示选项，以value作为选项的值
 */
public class NewAGMultiSpinner2 extends LinearLayout implements View.OnClickListener, MultiSpinnerAdapter.IOnItemSelectListener {

    /**
     * Key order here is the choice order in the popup, and the position used by selectPosition and
     * by the listener call in selectItems. setItemsMap replaces this map with the caller's own
     * instance.
     */
    private Map<String, Object> itemsMap = new LinkedHashMap<>();
    /**
     * Holds the selected keys in pick order, and refreshValueText joins them in this order. The
     * list object is never replaced, only cleared and refilled, so the reference returned by
     * getCurrentSelectedKeys stays current.
     */
    private List<String> currentSelectedKeys = new ArrayList<>();
    private MultiSpinnerPopWindow mSpinerPopWindow;
    private MultiSpinnerAdapter mAdapter;
    private TextView tv_value;
    private View bt_dropdown;
    /**
     * When false, onClick returns before the popup can open. setEditable also swaps the arrow
     * visibility and the background.
     */
    private boolean editable = true;
    private AMMultiSpinner.OnItemClickListener onItemClickListener;
    private String mHint;
    /**
     * With no selection, refreshValueText shows mHint only while this is true, and an empty text
     * otherwise.
     */
    private boolean mShowHint = true;
    private Context context;

    public NewAGMultiSpinner2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Each layout attribute falls back to the library's default layout, and the item text size
        // defaults to 16sp converted by spToPx.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AMMultiSpinner);
        int spinner_layout = typedArray.getResourceId(R.styleable.AMMultiSpinner_multiSpinnerLayout, R.layout.multispinner_layout);
        int item_layout = typedArray.getResourceId(R.styleable.AMMultiSpinner_multiItemLayout, R.layout.multispinner_item_layout);
        int window_layout = typedArray.getResourceId(R.styleable.AMMultiSpinner_multiWindowLayout, R.layout.multispinner_window_layout);
        int item_text_size = typedArray.getDimensionPixelSize(R.styleable.AMMultiSpinner_multiItemTextSize, spToPx(16));
        // The layout is inflated with attachToRoot true, so the ids looked up below are children
        // of this view. The chosen spinner layout must contain fl_layout, tv_value and
        // bt_dropdown.
        LayoutInflater.from(context).inflate(spinner_layout, this, true);
        findViewById(R.id.fl_layout).setOnClickListener(this);
        tv_value = ((TextView) findViewById(R.id.tv_value));
        mAdapter = new MultiSpinnerAdapter(context, item_layout);
        mAdapter.setItemTextSize(item_text_size);
        // The map is still empty at this point, so the adapter starts with an empty list.
        mAdapter.refreshData(keyList());
        bt_dropdown = findViewById(R.id.bt_dropdown);
        mSpinerPopWindow = new MultiSpinnerPopWindow(context, window_layout);
        mSpinerPopWindow.setAdatper(mAdapter);
        mSpinerPopWindow.setItemListener(this);
        // The TypedArray is recycled only after all four attributes have been read.
        typedArray.recycle();

        // The arrow is tinted with the skin's primary colour: the image drawable if the ImageView
        // has one, otherwise its background. DrawableCompat.wrap lets the tint apply on older
        // platform versions.
        if (bt_dropdown instanceof ImageView) {
            Drawable drawable = ((ImageView) bt_dropdown).getDrawable();
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable);//包装一下
                DrawableCompat.setTint(drawable, SkinCompatResources.getColor(context, R.color.agmobile_primary));
                ((ImageView) bt_dropdown).setImageDrawable(drawable);
            } else {
                drawable = bt_dropdown.getBackground();
                if (drawable != null) {
                    drawable = DrawableCompat.wrap(drawable);//包装一下
                    DrawableCompat.setTint(drawable, SkinCompatResources.getColor(context, R.color.agmobile_primary));
                    bt_dropdown.setBackground(drawable);
                }
            }
        }
    }

    public NewAGMultiSpinner2(Context context) {
        this(context, null);
    }

    /**
     * Converts with the system display metrics, which include the user's font scale: at a scaled
     * density of 3.0, 16sp becomes 48px. The cast drops any fraction.
     */
    public static int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    /**
     * 设置数据源，key用于在窗口和textview中显示，value为对应的值。
     * 设置后会清空当前选中项。
     * 可以通过调用getCurrentSelectedKeys()和getCurrentSelected()获取当前的数据。
     *
     * @param items
     */
    public void setItemsMap(Map<String, Object> items) {
        // Keeps a reference to the caller's map, so that map's iteration order sets the popup
        // order. The selection is cleared in both the adapter and this view before the new keys
        // are pushed, and the text falls back to the hint.
        itemsMap = items;
        mAdapter.clearSelection();
        currentSelectedKeys.clear();
        mAdapter.refreshData(keyList());
        mAdapter.notifyDataSetChanged();
        refreshValueText();
    }

    public void addItems(String key, Object value) {
        // The selection and the text are left alone. For a key already in the default
        // LinkedHashMap, the value is replaced and the key keeps its position.
        itemsMap.put(key, value);
        mAdapter.refreshData(keyList());
        mAdapter.notifyDataSetChanged();
    }

    public void removeAll() {
        // The map is replaced and the selection is cleared, so refreshValueText shows the hint.
        itemsMap = new LinkedHashMap<String, Object>();
        mAdapter.clearSelection();
        currentSelectedKeys.clear();
        mAdapter.refreshData(keyList());
        mAdapter.notifyDataSetChanged();
        refreshValueText();
    }

    public void remove(String key) {
        itemsMap.remove(key);
        mAdapter.refreshData(keyList());
        // The adapter and the text are updated only when the removed key had been selected. The
        // adapter is given a copy of the selection rather than this view's list.
        if (currentSelectedKeys.remove(key)) {
            mAdapter.setSelectedItems(new ArrayList<>(currentSelectedKeys));
            refreshValueText();
        }
        mAdapter.notifyDataSetChanged();
    }

    private void showSpinWindow() {

        // The popup takes tv_value's width, wraps its content in height and is anchored below
        // tv_value.
        mSpinerPopWindow.setWidth(tv_value.getWidth());
        mSpinerPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        int[] location = new int[2];
        tv_value.getLocationOnScreen(location);

        float percent = DeviceUtil.getWindowHeight(context) / 2;
        if (location[1] > percent && itemsMap.size() > 1) {
            mSpinerPopWindow.showAsDropDown(tv_value);
        } else {
            mSpinerPopWindow.showAsDropDown(tv_value);
        }

    }

    /**
     * 刷新显示文本的状态
     */
    private void refreshValueText() {
        // Keys are joined with a leading comma, which is then dropped: ["A","B"] gives ",A,B" and
        // then "A,B". A single empty key gives ",", which the second branch turns into an empty
        // text.
        String text = "";
        if (currentSelectedKeys != null && !currentSelectedKeys.isEmpty()) {
            for (String key : currentSelectedKeys) {
                text = text + "," + key;
            }
            if (text.length() > 1) {
                text = text.substring(1);
            } else if (TextUtils.equals(text, ",")) {
                text = "";
            }
        } else if (mShowHint) {
            // With nothing selected, the hint shows while mShowHint is true. mHint stays null
            // until setHint is called.
            text = mHint;
        }
        tv_value.setText(text);
    }

    /**
     * Returns a fresh list in the map's iteration order on each call. The adapter therefore holds
     * a snapshot, which must be refreshed after every map change.
     */
    private ArrayList<String> keyList() {
        Set<String> names = itemsMap.keySet();
        return new ArrayList<>(names);
    }

    public boolean containsKey(String key) {
        return itemsMap.containsKey(key);
    }

    public int size() {
        return itemsMap.size();
    }

    @Override
    public void onItemClick(int pos, String key, List<String> currentSelectedKeys, boolean isSelected) {
        // With an empty item map the click is ignored, and both the selection and the listener are
        // left untouched.
        if (itemsMap.size() <= 0) {
            return;
        }

        // The parameter shadows the field. The field is cleared here and refilled below from the
        // adapter's list, after the exclusion removals, which edit that passed-in list in place.
        this.currentSelectedKeys.clear();

        // 选项互斥：选中"通过"时去掉其他结论，选中其他结论时去掉"通过"
        if (StringUtil.isTwoStringEqual("\u901a\u8fc7", key)) {
            currentSelectedKeys.remove("\u56fe\u5f62\u4e0d\u4e00\u81f4");
            currentSelectedKeys.remove("\u5c5e\u6027\u4e0d\u4e00\u81f4");
            currentSelectedKeys.remove("\u4e0d\u901a\u8fc7");
        } else if (StringUtil.isTwoStringEqual("\u4e0d\u901a\u8fc7", key) ||
                StringUtil.isTwoStringEqual("\u56fe\u5f62\u4e0d\u4e00\u81f4", key) ||
                StringUtil.isTwoStringEqual("\u5c5e\u6027\u4e0d\u4e00\u81f4", key)) {
            currentSelectedKeys.remove("\u901a\u8fc7");
        }

        this.currentSelectedKeys.addAll(currentSelectedKeys);
        refreshValueText();

        // Values follow the order of the selected keys. A key missing from itemsMap contributes
        // null.
        List<Object> list = new ArrayList<>();
        for (String k : currentSelectedKeys) {
            list.add(itemsMap.get(k));
        }
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(pos, list, key, isSelected);
        }
    }

    /**
     * 设置是否允许在多选模式下取消已经选中的项
     *
     * @param allowCancelCheck
     */
    public void setAllowCancelCheck(boolean allowCancelCheck) {
        mAdapter.setAllowCancelSelect(allowCancelCheck);
    }

    /**
     * 选择指定位置
     *
     * @param position
     */
    public void selectPosition(int position) {
        // A position beyond the list leaves the selection unchanged but still refreshes the text.
        // A negative position passes the size check and makes keys.get throw. Unlike selectItems,
        // this method calls no listener.
        List<String> keys = keyList();
        if (keys.size() > position) {
            List<String> selected = new ArrayList<>();
            selected.add(keys.get(position));

            currentSelectedKeys.clear();
            currentSelectedKeys.addAll(selected);

            mAdapter.setSelectedItems(selected);
        }
        refreshValueText();
    }

    /**
     * 根据item名称选中
     *
     * @param keys
     */
    public void selectItems(List<String> keys) {
        // Keys are taken as given and are not checked against itemsMap, so an unknown key appears
        // in the text and adds a null value.
        if (keys == null) return;

        currentSelectedKeys.clear();
        currentSelectedKeys.addAll(keys);
        refreshValueText();

        List<Object> list = new ArrayList<>();
        for (String k : keys) {
            list.add(itemsMap.get(k));
        }

        // The listener fires only when exactly one key is selected, and it reports that key's
        // position in the item list.
        if (keys != null && !keys.isEmpty() && keys.size() == 1) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(keyList().indexOf(keys.get(0)), list, keys.get(0), true);
            }
        }

        // The adapter is updated last, after the listener has already run.
        mAdapter.setSelectedItems(keys);
    }

    /**
     * 获取已选择的对象
     *
     * @return
     */
    public List<Object> getCurrentSelected() {
        List<Object> list = new ArrayList<>();
        for (String k : currentSelectedKeys) {
            list.add(itemsMap.get(k));
        }
        return list;
    }

    /**
     * 获取已选择的对象的key
     *
     * @return
     */
    public List<String> getCurrentSelectedKeys() {
        // Returns the field itself, not a copy. Edits made by the caller change the selection
        // without updating the text or the adapter.
        return currentSelectedKeys;
    }

    /**
     * 设置允许选择的项目数
     *
     * @param count
     */
    public void setAllowSelectCount(int count) {
        mAdapter.setAllowSelectCount(count);
    }

    /**
     * 设置未选择时显示的提示文本
     *
     * @param hint
     */
    public void setHint(String hint) {
        mHint = hint;
        refreshValueText();
    }

    public void showHint(boolean show) {
        mShowHint = show;
        refreshValueText();
    }


    @Override
    public void onClick(View v) {
        if (!editable) {
            return;
        }
        showSpinWindow();
    }

    /**
     * 获取选项点击监听
     *
     * @return
     */
    public AMMultiSpinner.OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(AMMultiSpinner.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 是否可编辑
     *
     * @param editable
     */

    public void setEditable(boolean editable) {
        // Editable mode shows the arrow, uses the normal background and gives the text 16dp of
        // left padding. Read-only mode hides the arrow with GONE, uses the read background and
        // gives 4dp of padding. The flag itself gates onClick.
        this.editable = editable;

        if (editable) {
            bt_dropdown.setVisibility(VISIBLE);
            Drawable drawable = SkinCompatResources.getDrawable(getContext(), R.drawable.amspinner_sel_spinner);
            findViewById(R.id.ll_lowwarn).setBackground(drawable);
            int padding = (int) GuiUtils.dpToPx(getContext(), 16);
            tv_value.setPadding(padding, 0, 0, 0);
        } else {
            bt_dropdown.setVisibility(GONE);
            Drawable drawable = SkinCompatResources.getDrawable(getContext(), R.drawable.amspinner_sel_spinner_read);
            findViewById(R.id.ll_lowwarn).setBackground(drawable);
            int padding = (int) GuiUtils.dpToPx(getContext(), 4);
            tv_value.setPadding(padding, 0, 0, 0);
        }
    }

    /**
     * "A,B" selects keys ["A","B"]. This is the reverse of getLable. An empty string clears the
     * selection.
     */
    public void setLabel(String label) {
        if (label == null)
            return;

        String[] labels;
        // An empty label becomes an empty array because "".split(",") returns one empty element,
        // which would select an empty key. split drops trailing empty parts, so "A,B," selects
        // ["A","B"], but a leading comma keeps an empty first key.
        labels = label.isEmpty() ? new String[0] : label.split(",");

        ArrayList<String> labelList = new ArrayList<>();
        for (String aLabel : labels) {
            labelList.add(aLabel);
        }

        selectItems(labelList);
    }

    public void setValue(String value) {
        if (value == null)
            return;

        String[] labels;
        // Each part is matched against String.valueOf of each map value, and the key of the first
        // matching entry is kept. Parts with no match are dropped. For example, items {"Yes"=1,
        // "No"=0} and the value "1,0" select ["Yes","No"].
        labels = value.split(",");

        List<String> labelList = new ArrayList<>();

        if (itemsMap != null) {
            for (String aLabel : labels) {
                for (Map.Entry<String, Object> entry : itemsMap.entrySet()) {
                    if (StringUtil.isTwoStringEqual(String.valueOf(entry.getValue()), aLabel)) {
                        labelList.add(entry.getKey());
                        break;
                    }
                }
            }
        } else {
            // With no map, the parts are used directly as keys, held in the fixed-size list that
            // Arrays.asList returns.
            labelList = Arrays.asList(labels);
        }

        selectItems(labelList);
    }

    /**
     * Joins the selected keys with commas, so ["A","B"] gives "A,B", and no selection gives an
     * empty string. A key that contains a comma comes back split in two when the result is passed
     * to setLabel.
     */
    public String getLable() {

        if (itemsMap == null || currentSelectedKeys == null)
            return "";

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < currentSelectedKeys.size(); i++) {
            String key = currentSelectedKeys.get(i);
            if (i != 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(key);
        }
        return stringBuilder.toString();
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, List<Object> items, Object key, boolean isSelected);
    }
}
