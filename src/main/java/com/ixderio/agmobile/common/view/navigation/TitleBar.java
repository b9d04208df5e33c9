/*
 * Inflates a title bar holding a back button, a title text and a right-hand text button, and fills
 * the title and button text from the tbTitle and tbMoreText XML attributes. The more button keeps
 * the layout's own visibility unless the XML gives it a text or setMoreButtonText or
 * setMoreButtonVisible changes it. Callers can replace the default back action with
 * setBackListener. They attach clicks to the more button with setMoreButtonAction or with
 * setMoreButtonClickListener, which forwards to it.
 */
package com.ixderio.agmobile.common.view.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.R;

/**
 * 标题栏：返回按钮、标题、右侧"更多"按钮
 */
public class TitleBar extends FrameLayout {

    private View mBackButton;
    private TextView mTitleView;
    private TextView mMoreButton;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this FrameLayout (true) must happen before the findViewById calls, because
        // those calls search this view's children.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        mBackButton = findViewById(R.id.tb_btn_back);
        mTitleView = findViewById(R.id.tb_tv_title);
        mMoreButton = findViewById(R.id.tb_btn_more);

        // attrs is null when the one-argument constructor is used. obtainStyledAttributes then
        // gives default values, so getString returns null and the title starts empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        mTitleView.setText(ta.getString(R.styleable.TitleBar_tbTitle));
        String moreText = ta.getString(R.styleable.TitleBar_tbMoreText);
        // Recycled as soon as both strings are read, so the TypedArray must not be touched after
        // this.
        ta.recycle();
        // Without tbMoreText the button keeps whatever visibility the layout gave it.
        if (moreText != null) {
            mMoreButton.setText(moreText);
            mMoreButton.setVisibility(VISIBLE);
        }

        // Until a listener is set, the back button acts like the system back key.
        mBackButton.setOnClickListener(v -> {
            // getContext() may be a wrapper, for example a themed context, so the Activity is
            // looked up instead of being cast.
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setTitleText(String title) {
        mTitleView.setText(title);
    }

    /**
     * Replaces the default back-key handler set in the constructor, so passing null leaves the
     * button with no click action.
     */
    public void setBackListener(View.OnClickListener listener) {
        mBackButton.setOnClickListener(listener);
    }

    public void setMoreButtonVisible(boolean visible) {
        mMoreButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** A button given a text shows; an empty text hides it. */
    public void setMoreButtonText(String text) {
        mMoreButton.setText(text);
        mMoreButton.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    public void setMoreButtonAction(View.OnClickListener listener) {
        mMoreButton.setOnClickListener(listener);
    }

    public void setMoreButtonClickListener(View.OnClickListener listener) {
        setMoreButtonAction(listener);
    }

    /**
     * Unwraps ContextWrapper layers through getBaseContext until it meets an Activity. It returns
     * null when the chain ends at a context that is not a wrapper, for example when it starts from
     * an Application context.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
