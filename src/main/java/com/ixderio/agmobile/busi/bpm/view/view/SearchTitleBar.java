/*
 * Inflates its layout into itself and wires the search toggle, the confirm button and the keyboard
 * search action; the last two funnel the trimmed keyword through applyKeyword to the single
 * keyword listener. Other buttons get their click listeners from the host through setters, and
 * showKeyword, showSearch, showListToggle and showFilter only change text or visibility.
 */
package com.ixderio.agmobile.busi.bpm.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.R;

/**
 * 列表界面的标题栏：返回、标题、搜索、列表切换与筛选按钮。点搜索按钮展开关键字输入框，
 * 确认后把关键字交给关键字监听；已应用的关键字以红点提示
 */
public class SearchTitleBar extends FrameLayout {

    private View mBackButton;
    private TextView mTitleView;
    private View mSearchButton;
    private View mListToggleButton;
    private View mFilterButton;
    private View mKeywordMark;
    private View mSearchContainer;
    private EditText mKeywordView;

    private OnKeyWordClickListener mKeyWordClickListener;

    public SearchTitleBar(Context context) {
        // Both shorter constructors delegate to the three-argument one, so inflation and wiring
        // happen once whichever is used.
        this(context, null);
    }

    public SearchTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true adds the layout's views as children of this bar, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_search_title_bar, this, true);
        mBackButton = findViewById(R.id.stb_btn_back);
        mTitleView = findViewById(R.id.stb_tv_title);
        mSearchButton = findViewById(R.id.stb_btn_search);
        mListToggleButton = findViewById(R.id.stb_btn_list_toggle);
        mFilterButton = findViewById(R.id.stb_btn_filter);
        mKeywordMark = findViewById(R.id.stb_keyword_mark);
        mSearchContainer = findViewById(R.id.stb_search_container);
        mKeywordView = findViewById(R.id.stb_et_keyword);

        // The search button opens or closes the keyword box.
        mSearchButton.setOnClickListener(v -> mSearchContainer.setVisibility(
                mSearchContainer.getVisibility() == VISIBLE ? GONE : VISIBLE));
        findViewById(R.id.stb_btn_confirm).setOnClickListener(v -> applyKeyword());
        mKeywordView.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Returning true consumes the search action; other actions return false and keep the
            // keyboard's default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                applyKeyword();
                return true;
            }
            return false;
        });
    }

    private void applyKeyword() {
        // With no listener the keyword is dropped; a blank box is passed on as an empty string, so
        // "  " becomes "".
        if (mKeyWordClickListener != null) {
            mKeyWordClickListener.onKeyWordClick(mKeywordView.getText().toString().trim());
        }
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void setBackListener(View.OnClickListener listener) {
        mBackButton.setOnClickListener(listener);
    }

    /**
     * @param listener 点击筛选按钮时调用
     */
    public void setFilterListener(View.OnClickListener listener) {
        mFilterButton.setOnClickListener(listener);
    }

    public void setKeyWordClickListener(OnKeyWordClickListener listener) {
        mKeyWordClickListener = listener;
    }

    /**
     * 显示关键字
     *
     * @param keyword  关键字
     * @param showMark 是否显示红点提示
     */
    public void showKeyword(String keyword, boolean showMark) {
        // Setting the text here does not call the keyword listener, and the mark is shown or
        // hidden regardless of whether the keyword is empty.
        mKeywordView.setText(keyword);
        mKeywordMark.setVisibility(showMark ? VISIBLE : GONE);
    }

    /**
     * 隐藏搜索按钮时一并收起关键字输入框
     */
    public void showSearch(boolean show) {
        mSearchButton.setVisibility(show ? VISIBLE : GONE);
        if (!show) {
            // showSearch(true) shows only the button; the box stays closed until the button is
            // tapped.
            mSearchContainer.setVisibility(GONE);
        }
    }

    public void showListToggle(boolean show) {
        mListToggleButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void showFilter(boolean show) {
        mFilterButton.setVisibility(show ? VISIBLE : GONE);
    }

    public interface OnKeyWordClickListener {
        /**
         * @param keyword 输入的关键字，已去掉首尾空白
         */
        void onKeyWordClick(String keyword);
    }
}
