/*
 * Multi-select spinner built on AGMultiSpinner that adds a required marker read from XML and a way
 * to disable chosen items. During initView it uses reflection to install a NewMultiSpinnerAdapter
 * in the inner amMultiSpinner and its popup window, and to take the popup's RecyclerView. Disabled
 * items are stored as positions into mDictItems. They are applied to rows in three ways: at once
 * for rows already visible, on the RecyclerView's first global layout, and each time a row is
 * attached.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.combineview.AGMultiSpinner;
import com.ixderio.agmobile.common.view.combineview.ICheckView;
import com.ixderio.agmobile.common.view.multispinner.MultiSpinnerPopWindow;
import com.ixderio.common.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class NewAgMulitSpinner3 extends AGMultiSpinner implements ViewTreeObserver.OnGlobalLayoutListener {

    private NewMultiSpinnerAdapter mNewMultiSpinnerAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Holds indexes into mDictItems, which are also used as layout positions in the popup list. A
     * value disabled twice adds its position twice.
     */
    private List<Integer> disablePositionList = new ArrayList<>();

    public NewAgMulitSpinner3(Context context) {
        this(context, false);
    }

    public NewAgMulitSpinner3(Context context, boolean hasPermission) {
        super(context, hasPermission);
    }

    public NewAgMulitSpinner3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.initView(context, attrs, defStyleAttr, defStyleRes);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NewAgMulitSpinner3);
        // isRequire defaults to false, so the required tag stays hidden unless the attribute is
        // set.
        boolean isRequire = typedArray.getBoolean(R.styleable.NewAgMulitSpinner3_isRequire, false);
        showRequireTag(isRequire);

        // A missing field only prints a stack trace, so the view keeps whatever adapter was in
        // place when the lookup failed, and mRecyclerView may stay null.
        try {
            createNewAdapter();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        typedArray.recycle();
    }

    public boolean isRequired() {
        // Reads the tag's current visibility, so the result also reflects showRequireTag calls
        // made after inflation.
        return tv_requiredTag != null && tv_requiredTag.getVisibility() == View.VISIBLE;
    }

    // 通过反射替换内部下拉框的适配器，并取得弹窗中的列表
    private void createNewAdapter() throws NoSuchFieldException, IllegalAccessException {
        mNewMultiSpinnerAdapter = new NewMultiSpinnerAdapter(getContext(), R.layout.multispinner_window_layout);
        mNewMultiSpinnerAdapter.setItemTextSize(NewAGMultiSpinner.spToPx(16));

        Class<?> aClass = amMultiSpinner.getClass();
        Field popWindowField = aClass.getDeclaredField("e");
        popWindowField.setAccessible(true);

        Field adapterFiled = aClass.getDeclaredField("d");
        adapterFiled.setAccessible(true);
        // The field named "d" on amMultiSpinner is overwritten with the new adapter, and the field
        // named "e" is read and cast to MultiSpinnerPopWindow. Both fields must exist under these
        // names, or the lookup throws NoSuchFieldException.
        adapterFiled.set(amMultiSpinner, mNewMultiSpinnerAdapter);
        MultiSpinnerPopWindow spinnerPopWindow = (MultiSpinnerPopWindow) popWindowField.get(amMultiSpinner);

        // The popup's field named "b" is read as the RecyclerView that shows the rows.
        Field recyclerViewField = spinnerPopWindow.getClass().getDeclaredField("b");
        recyclerViewField.setAccessible(true);
        mRecyclerView = (RecyclerView) recyclerViewField.get(spinnerPopWindow);

        // The first global layout greys the rows that were disabled before the popup list was laid
        // out.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // Rows are recycled between positions, so every attach recomputes the state, and a
                // row reused for an enabled position is enabled again.
                applyDisabledState(view, disablePositionList.contains(mRecyclerView.getChildLayoutPosition(view)));
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });

        // The popup and amMultiSpinner now hold the same adapter instance.
        spinnerPopWindow.setAdatper(mNewMultiSpinnerAdapter);

    }

    public void setDisableItemListByValue(String... value) {
        // Values passed before mDictItems is filled are dropped, not remembered.
        if (mDictItems.isEmpty()) {
            return;
        }
        for (String itemValue : value) {
            // Every item whose value matches is disabled. For example, values ["01","02","03"] and
            // a call with "02" add position 1.
            for (int i = 0; i < mDictItems.size(); i++) {
                if (itemValue.equals(mDictItems.get(i).getValue())) {
                    disablePositionList.add(i);
                    RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(i);
                    View childAt = holder != null ? holder.itemView : null;
                    if (childAt != null) {
                        childAt.setEnabled(false);
                    }
                }
            }
        }
    }

    @Override
    public void setOnItemSelectedListener(ICheckView.OnItemSelectedListener onItemSelectedListener) {
        super.setOnItemSelectedListener(onItemSelectedListener);
    }

    /**
     * Runs once, because it removes itself at the end. Positions added after the first layout get
     * the setEnabled call in setDisableItemListByValue, and are greyed when their row is next attached.
     */
    @Override
    public void onGlobalLayout() {
        for (Integer itemPosition : disablePositionList) {
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForLayoutPosition(itemPosition);
            View childAt = holder != null ? holder.itemView : null;
            if (childAt != null) {
                applyDisabledState(childAt, true);
            }
        }
        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    /**
     * An enabled row keeps the text colour its adapter bound (selected or not).
     */
    private void applyDisabledState(View childAt, boolean disabled) {
        childAt.setEnabled(!disabled);
        if (disabled) {
            // The row layout must contain a view with the id textView.
            TextView textView = (TextView) childAt.findViewById(R.id.textView);
            textView.setTextColor(SkinCompatResources.getColor(getContext(), R.color.agmobile_background3));
        }
    }
}
