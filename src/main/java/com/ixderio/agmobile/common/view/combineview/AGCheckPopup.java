/*
 * Shows a full-screen list of options in a popup, with a title bar whose back button closes it.
 * All option, selection, text-input and skin state lives in the AGCheckListAdapter, and every
 * public setter and getter here passes straight through to it. The constructor builds the adapter
 * first, then inflates the layout chosen by getViewLayout, wires the list to the adapter and
 * builds the EasyPopup around that view. A caller configures items and selection, calls show, and
 * reads the selection back, typically from a listener set with setOnDismissListener.
 */
package com.ixderio.agmobile.common.view.combineview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.common.view.popup.EasyPopup;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 全屏的选项列表弹窗（标题栏返回即关闭），选项与选中状态由 AGCheckListAdapter 维护
 */
public class AGCheckPopup {

    protected TitleBar mTitleBar;
    protected EasyPopup mPopup;
    protected AGCheckListAdapter mAdapter;
    /**
     * Caller's listener, read only when the popup is dismissed, so it may be set or replaced at
     * any time after construction; null means nothing is notified.
     */
    protected PopupWindow.OnDismissListener onDismissListener;

    public AGCheckPopup(Context context, String title) {
        // The adapter must exist before initView runs, because initView attaches it to the
        // RecyclerView; swapping these lines would attach null.
        mAdapter = new AGCheckListAdapter(context);
        // getViewLayout is overridable and called from the constructor, so a subclass override
        // runs before the subclass's own fields are initialised and must not depend on them.
        initView(context, title, getViewLayout());
    }

    protected void initView(Context context, String title, int viewLayout) {
        View contentView = SkinManager.getInstance().inflate(context, viewLayout, (ViewGroup) null);
        mTitleBar = (TitleBar) contentView.findViewById(R.id.title_bar);
        // The lambda reads mPopup when the back button is tapped, not when it is created, so it
        // works even though mPopup is only assigned a few lines below.
        mTitleBar.setBackListener(v -> mPopup.dismiss());
        mTitleBar.setTitleText(title);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(mAdapter);
        // MATCH_PARENT in both directions with no background dim makes the popup cover the whole
        // window; the animation style is the one named AnimTransitionRight.
        mPopup = new EasyPopup(context)
                .setContentView(contentView)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundDimEnable(false)
                .setFocusAndOutsideEnable(true)
                .setAnimationStyle(R.style.AnimTransitionRight)
                .createPopup();
        // A fixed wrapper is installed once and looks up onDismissListener on each dismissal,
        // which lets setOnDismissListener work before or after the popup is built.
        mPopup.setOnDismissListener(() -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
    }

    protected int getViewLayout() {
        return R.layout.view_check_popup;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        onDismissListener = listener;
    }

    public void show(View anchorView) {
        // With NO_GRAVITY, offsets 0,0 and full-screen size, the anchor view only identifies the
        // window to attach to, not a position.
        mPopup.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
    }

    public void dismiss() {
        mPopup.dismiss();
    }

    public void setItems(List<String> items) {
        mAdapter.setItems(items);
    }

    /**
     * The parameter type is a LinkedHashMap, whose iteration follows insertion order.
     */
    public void setItemsMap(LinkedHashMap<String, List<String>> itemsMap) {
        mAdapter.setItemsMap(itemsMap);
    }

    public void setSelection(int position) {
        mAdapter.setSelection(position);
    }

    public void setSelectedItems(List<String> items) {
        mAdapter.setSelectedItems(items);
    }

    public void setSelectedItemsMap(HashMap<String, List<String>> itemsMap) {
        mAdapter.setSelectedItemsMap(itemsMap);
    }

    public List<String> getSelectedItems() {
        return mAdapter.getSelectedItems();
    }

    public Map<String, List<String>> getSelectedItemsMap() {
        return mAdapter.getSelectedItemsMap();
    }

    public void clearSelection() {
        mAdapter.clearSelection();
    }

    public Map<String, CharSequence> getInputTexts() {
        return mAdapter.getInputTexts();
    }

    public void setInputTexts(Map<String, CharSequence> inputTexts) {
        mAdapter.setInputTexts(inputTexts);
    }

    public void setAllowSelectCount(int allowSelectCount) {
        mAdapter.setAllowSelectCount(allowSelectCount);
    }

    public void setAllowCancelSelect(boolean allowCancelSelect) {
        mAdapter.setAllowCancelSelect(allowCancelSelect);
    }

    public void setSelectable(boolean selectable) {
        mAdapter.setSelectable(selectable);
    }

    public void setAllowTextInput(boolean allowTextInput) {
        mAdapter.setAllowTextInput(allowTextInput);
    }

    public void setTextInputLabels(CharSequence[] textInputLabels) {
        mAdapter.setTextInputLabels(textInputLabels);
    }

    public void setTextInputHints(CharSequence[] textInputHints) {
        mAdapter.setTextInputHints(textInputHints);
    }

    public void setExtraSelection(String selectLabel, List<String> extraSelectedItems) {
        mAdapter.setExtraSelection(selectLabel, extraSelectedItems);
    }

    public void setOnItemClickListener(AGCheckListAdapter.OnItemClickListener listener) {
        mAdapter.setOnItemClickListener(listener);
    }

    public void applySkin() {
        mAdapter.applySkin();
    }
}
