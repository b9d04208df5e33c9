/*
 * A multi-select dropdown: a row shows the selected keys joined by commas, and tapping it opens a
 * popup list of keys below it. The map's keys are the shown labels, and its values are what
 * getCurrentSelected returns. The adapter holds the selection it draws, while this view keeps its
 * own copy in mCurrentSelectedKeys, and selectItems and setItemsMap write both. Taps flow from the
 * adapter to the popup to onItemClick here, which copies the adapter's list and notifies the
 * listener. setItemsMap must come before any selection, because it clears both copies.
 */
package com.ixderio.agmobile.common.view.multispinner;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 多选下拉框，以key显示选项，以value作为选项的值
 */
public class AMMultiSpinner extends LinearLayout implements View.OnClickListener, MultiSpinnerAdapter.IOnItemSelectListener {

    /**
     * Key order is the display order.
     */
    private Map<String, Object> mItemsMap = new LinkedHashMap<>();
    /**
     * Selected keys in selection order.
     */
    private final List<String> mCurrentSelectedKeys = new ArrayList<>();
    private TextView mValueView;
    private View mDropdownView;
    /**
     * The option adapter. NewAgMulitSpinner3 replaces it by its field name "d" through reflection,
     * so every method reads this field at call time.
     */
    private MultiSpinnerAdapter d;
    /**
     * The option popup. NewAgMulitSpinner3 reads it by its field name "e" through reflection.
     */
    private MultiSpinnerPopWindow e;
    private boolean mEditable = true;
    private String mHint;
    private OnItemClickListener mOnItemClickListener;

    public AMMultiSpinner(Context context) {
        this(context, null);
    }

    public AMMultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The three layouts and the item text size can be given in XML; item text defaults to
        // 16sp.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AMMultiSpinner);
        int spinnerLayout = ta.getResourceId(R.styleable.AMMultiSpinner_multiSpinnerLayout, R.layout.multispinner_layout);
        int itemLayout = ta.getResourceId(R.styleable.AMMultiSpinner_multiItemLayout, R.layout.multispinner_item_layout);
        int windowLayout = ta.getResourceId(R.styleable.AMMultiSpinner_multiWindowLayout, R.layout.multispinner_window_layout);
        // Resources.getSystem() metrics are used, so 16sp becomes 16 times the system scaled
        // density, e.g. 32 px at scale 2.0.
        int itemTextSize = ta.getDimensionPixelSize(R.styleable.AMMultiSpinner_multiItemTextSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, Resources.getSystem().getDisplayMetrics()));
        ta.recycle();

        // The spinner layout must contain fl_layout, tv_value and bt_dropdown.
        LayoutInflater.from(context).inflate(spinnerLayout, this, true);
        // Tapping anywhere on the frame, not only the arrow, opens the popup through onClick.
        findViewById(R.id.fl_layout).setOnClickListener(this);
        mValueView = findViewById(R.id.tv_value);
        mDropdownView = findViewById(R.id.bt_dropdown);

        d = new MultiSpinnerAdapter(context, itemLayout);
        d.setItemTextSize(itemTextSize);
        d.refreshData(keyList());
        e = new MultiSpinnerPopWindow(context, windowLayout);
        // setAdatper makes the popup the adapter's select listener, and the popup forwards to this
        // view, so taps reach onItemClick only through the popup.
        e.setAdatper(d);
        e.setItemListener(this);
    }

    /**
     * 设置数据源，key用于显示，value为对应的值；设置后清空当前选中项
     */
    public void setItemsMap(Map<String, Object> items) {
        // The map is kept by reference. Lookups in getCurrentSelected and setValue see later
        // changes to it, but the popup list is rebuilt from its keys only here.
        mItemsMap = items == null ? new LinkedHashMap<>() : items;
        d.clearSelection();
        mCurrentSelectedKeys.clear();
        d.refreshData(keyList());
        d.notifyDataSetChanged();
        refreshValueText();
    }

    /**
     * 设置是否允许取消已选中的项
     */
    public void setAllowCancelCheck(boolean allowCancelCheck) {
        d.setAllowCancelSelect(allowCancelCheck);
    }

    /**
     * 设置允许选择的项目数：-1 不限，1 单选
     */
    public void setAllowSelectCount(int count) {
        // The limit applies only to popup taps; selectItems, setLabel and setValue can select
        // more.
        d.setAllowSelectCount(count);
    }

    /**
     * 按key选中，不通知监听
     */
    public void selectItems(List<String> keys) {
        if (keys == null) {
            return;
        }
        // Keys are taken as given, without checking them against the map, so a key with no entry
        // still appears in the row.
        mCurrentSelectedKeys.clear();
        mCurrentSelectedKeys.addAll(keys);
        d.setSelectedItems(keys);
        d.notifyDataSetChanged();
        refreshValueText();
    }

    /**
     * 获取已选择项的value
     */
    public List<Object> getCurrentSelected() {
        List<Object> list = new ArrayList<>();
        for (String key : mCurrentSelectedKeys) {
            // Values follow selection order, not map order; e.g. picking B and then A gives [value
            // of B, value of A].
            list.add(mItemsMap.get(key));
        }
        return list;
    }

    /**
     * 按逗号分隔的key选中，如 "A,B"；空串清空选中
     */
    public void setLabel(String label) {
        if (label == null) {
            return;
        }
        List<String> keys = new ArrayList<>();
        // String.split drops trailing empty parts, so "A,B," gives [A, B].
        for (String key : label.isEmpty() ? new String[0] : label.split(",")) {
            keys.add(key);
        }
        selectItems(keys);
    }

    /**
     * 按逗号分隔的value选中；没有对应项的value被忽略
     */
    public void setValue(String value) {
        if (value == null) {
            return;
        }
        List<String> keys = new ArrayList<>();
        // Each value selects the first entry in map order whose value, turned into text by
        // String.valueOf, equals it. For example, with {A=1, B=2}, "2,1" selects [B, A]. A null
        // map value compares as "null".
        for (String v : value.split(",")) {
            for (Map.Entry<String, Object> entry : mItemsMap.entrySet()) {
                if (v.equals(String.valueOf(entry.getValue()))) {
                    keys.add(entry.getKey());
                    break;
                }
            }
        }
        selectItems(keys);
    }

    /**
     * 已选中的key，以逗号连接；未选时为 ""
     */
    public String getLable() {
        // For example, selected [A, B] gives "A,B".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mCurrentSelectedKeys.size(); i++) {
            if (i != 0) {
                builder.append(",");
            }
            builder.append(mCurrentSelectedKeys.get(i));
        }
        return builder.toString();
    }

    /**
     * 设置未选择时显示的提示文本
     */
    public void setHint(String hint) {
        mHint = hint;
        refreshValueText();
    }

    /**
     * 是否可编辑；不可编辑时隐藏下拉按钮且点击不弹出选项
     */
    public void setEditable(boolean editable) {
        mEditable = editable;
        mDropdownView.setVisibility(editable ? VISIBLE : GONE);
        // ll_lowwarn is optional in the spinner layout; when it is present, its background
        // switches between the editable and read-only drawables.
        View box = findViewById(R.id.ll_lowwarn);
        if (box != null) {
            box.setBackground(ContextCompat.getDrawable(getContext(),
                    editable ? R.drawable.amspinner_sel_spinner : R.drawable.amspinner_sel_spinner_read));
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (!mEditable) {
            return;
        }
        // The popup is as wide as the value text and opens below it.
        e.setWidth(mValueView.getWidth());
        e.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        e.showAsDropDown(mValueView);
    }

    @Override
    public void onItemClick(int pos, String key, List<String> currentSelectedKeys, boolean isSelected) {
        if (mItemsMap.isEmpty()) {
            return;
        }
        // The adapter passes its own live list, so a copy is taken instead of keeping the
        // reference.
        mCurrentSelectedKeys.clear();
        mCurrentSelectedKeys.addAll(currentSelectedKeys);
        refreshValueText();
        if (mOnItemClickListener != null) {
            // Fires even when the tap changed nothing, such as a second tap on a selected item
            // with cancelling off, or a tap past the limit; isSelected reports the outcome.
            mOnItemClickListener.onItemClick(pos, getCurrentSelected(), key, isSelected);
        }
    }

    private void refreshValueText() {
        String text = getLable();
        mValueView.setText(text.isEmpty() ? mHint : text);
    }

    private ArrayList<String> keyList() {
        return new ArrayList<>(mItemsMap.keySet());
    }

    public interface OnItemClickListener {
        /**
         * @param position   被点击项的位置
         * @param data       全部选中项的value
         * @param key        被点击项的key
         * @param isSelected 点击后该项是否为选中
         */
        void onItemClick(int position, List<Object> data, Object key, boolean isSelected);
    }
}
