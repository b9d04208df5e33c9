/*
 * Header view that inflates my_head into itself and exposes a number field and a label field,
 * which DbListFragment sets to the query total and the label; each constructor calls init.
 */
package com.ixderio.agmobile.house.danger.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixderio.agmobile.house.R;

public class MyHead extends FrameLayout {
    /**
     * Package-private fields that DbListFragment writes directly.
     */
    TextView head_number;
    TextView head_text;

    public MyHead(@NonNull @androidx.annotation.NonNull Context context) {
        super(context);
        init();
    }

    public MyHead(@NonNull @androidx.annotation.NonNull Context context, @Nullable @androidx.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyHead(@NonNull @androidx.annotation.NonNull Context context, @Nullable @androidx.annotation.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflating with attachToRoot true returns this view, so the lookups search the inflated
        // children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.my_head,this,true);
        head_number = view.findViewById(R.id.head_number);
        head_text = view.findViewById(R.id.head_text);
    }
}
