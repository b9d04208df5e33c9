/*
 * Date-range field built on the resettable time interval: initView inflates the expanded or
 * compact layout, binds both date fields to showDatePicker, sets start and end to the same current
 * instant, saves them as the reset defaults and renders. updateDisplay treats equal start and end
 * as no range chosen, so the field starts blank until the two times differ.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 可选择日期或者时间的时间段选择组件
 */
public class AGCustomTimeInterval extends CanReSetTimeInterval {

    public AGCustomTimeInterval(Context context) {
        super(context);
    }

    public AGCustomTimeInterval(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView(int width, int height) {
        int layoutId;
        if(mIsExpand){
            layoutId = R.layout.view_timeinterval_expand;
        }else{
            layoutId = R.layout.view_timeinterval;
        }
        SkinManager.getInstance().inflate(getContext(), layoutId, this);

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time1 = (TextView) findViewById(R.id.tv_time1);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        tv_require_tag = (TextView) findViewById(R.id.tv_requiredTag);
        tv_error = (TextView) findViewById(R.id.tv_error);
        if(mIsExpand) {
            tv_label1 = (TextView) findViewById(R.id.tv_lable1);
            tv_label2 = (TextView) findViewById(R.id.tv_lable2);
        }


        mFormatDisplay = new SimpleDateFormat("yyyy-MM-dd");
        mCalendar = Calendar.getInstance();

        tv_time1.setOnClickListener(view -> showDatePicker(true));
        tv_time2.setOnClickListener(view -> showDatePicker(false));

        // Both values come from one Calendar reading, so they are equal and display as empty.
        mTime2 = mCalendar.getTimeInMillis();
        mTime1 = mCalendar.getTimeInMillis();

        // Runs after the times are set so that a failed setValue falls back to this instant.
        keepDefTime();

        updateDisplay();
    }

    @Override
    protected void updateDisplay() {
        super.updateDisplay();

        // Without a display format the raw millisecond values are shown.
        if(mFormatDisplay == null){
            tv_time1.setText(String.valueOf(mTime1));
            tv_time2.setText(String.valueOf(mTime2));
        } else {
            // Equal times mean nothing chosen; otherwise both are formatted with the yyyy-MM-dd
            // pattern set in initView.
            if(mTime1==mTime2){
                tv_time1.setText("");
                tv_time2.setText("");
            }else{
                tv_time1.setText(mFormatDisplay.format(mTime1));
                tv_time2.setText(mFormatDisplay.format(mTime2));
            }
        }
    }


}
