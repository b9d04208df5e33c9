/*
 * Inflates a layout with an icon and a tag and toggles them as a pair: each icon tap flips the
 * container's selected state and shows the tag exactly while the container is selected. Every
 * constructor chains to the four-argument one with null attributes and -1 style values, so XML
 * attributes are not passed on to the LinearLayout.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixderio.common.R;

/**
 * Des:任务选择按钮view
 */
public class TaskButtonView extends LinearLayout implements View.OnClickListener {

    public TaskButtonView(Context context) {
        this(context, null);
    }

    public TaskButtonView(final Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        // Inflating into this view returns this view, so mContainer is the TaskButtonView itself.
        mContainer= LayoutInflater.from(context).inflate(R.layout.task_button_layout,this);
        clock = mContainer.findViewById(R.id.danger_task_icon);
        tag = mContainer.findViewById(R.id.danger_task_tag);
        clock.setOnClickListener(this);
    }

    public TaskButtonView(final Context context, AttributeSet attrs, int defStyle) {
        // The attrs argument is dropped and null is passed on, the same as in the two-argument
        // constructor.
        this(context, null,-1,-1);
    }

    public TaskButtonView(final Context context, final AttributeSet attrs) {
        this(context, null, -1);
    }

    private View mContainer;//主容器
    private PopupWindow popupWindow;//popup view
    private RecyclerView mRecyclerView;
    private View clock;
    private View tag;

    private void initPopup() {
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.danger_task_icon){
            // Visibility is chosen from the state before the toggle: an unselected container shows
            // the tag and becomes selected, and a selected one hides the tag and becomes
            // unselected.
            tag.setVisibility(mContainer.isSelected()?View.GONE:View.VISIBLE);
            mContainer.setSelected(!mContainer.isSelected());
        }
    }
}
