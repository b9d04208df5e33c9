/*
 * Full-screen check-list popup that keeps AGCheckPopup's popup, title bar and dismiss-listener
 * fields but swaps in a NewAGCheckListAdapter and a layout with a tip line. initView builds the
 * content view, the title bar, the RecyclerView and the EasyPopup, and stores the adapter that
 * every overridden list and selection method then delegates to. Selection, text input, skin and
 * disabled-label state therefore all live in that adapter. This class adds a tip line shown on
 * demand and a list of labels that is passed to the adapter as disabled.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.common.view.combineview.AGCheckListAdapter;
import com.ixderio.agmobile.common.view.combineview.AGCheckPopup;
import com.ixderio.agmobile.common.view.navigation.TitleBar;
import com.ixderio.agmobile.common.view.popup.EasyPopup;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;
import com.ixderio.common.common.view.adapter.NewAGCheckListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewAgCheckPopup extends AGCheckPopup {

    private TextView tvTip;
    protected NewAGCheckListAdapter newAGCheckListAdapter;
    /**
     * Labels accumulate across calls to setDisableItemsByLabel and are never removed. The same
     * list object is handed to the adapter on each call.
     */
    private List<String> disableLabelList = new ArrayList<>();

    public NewAgCheckPopup(Context context, String title) {
        super(context, title);
    }

    @Override
    protected void initView(Context context, String title, int viewType) {
        // viewType is used as the layout resource inflated through SkinManager. That layout must
        // contain title_bar, rv_items and tv_tip.
        View contentView = SkinManager.getInstance().inflate(context, viewType, null);

        mTitleBar = (TitleBar) contentView.findViewById(R.id.title_bar);
        // The title bar's back action closes the popup, which then runs the dismiss listener set
        // below.
        mTitleBar.setBackListener(view -> mPopup.dismiss());
        mTitleBar.setTitleText(title);

        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_items);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        newAGCheckListAdapter = new NewAGCheckListAdapter(context);
        recyclerView.setAdapter(newAGCheckListAdapter);

        // The popup fills the screen without dimming the background, takes focus, closes on an
        // outside touch and uses the AnimTransitionRight animation style.
        mPopup = new EasyPopup(context)
                .setContentView(contentView)
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackgroundDimEnable(false)
                .setFocusAndOutsideEnable(true)
                .setAnimationStyle(R.style.AnimTransitionRight)
                .createPopup();
        // onDismissListener is read when the popup closes, not here, so a listener set after
        // initView still gets the call.
        mPopup.setOnDismissListener(() -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });


        // tvTip is only looked up here and keeps the layout's own visibility until setTipText
        // shows it.
        tvTip = (TextView) contentView.findViewById(R.id.tv_tip);
    }

    @Override
    public void setItems(List<String> items) {
        // Like every override below, this only forwards to newAGCheckListAdapter, so state set
        // here is read back from the same adapter.
        newAGCheckListAdapter.setItems(items);
    }

    @Override
    public void setItemsMap(LinkedHashMap<String, List<String>> itemsMap) {
        newAGCheckListAdapter.setItemsMap(itemsMap);
    }

    @Override
    public void setSelection(int position) {
        newAGCheckListAdapter.setSelection(position);
    }

    @Override
    public void setSelectedItems(List<String> items) {
        newAGCheckListAdapter.setSelectedItems(items);
    }

    @Override
    public void setSelectedItemsMap(HashMap<String, List<String>> itemsMap) {
        newAGCheckListAdapter.setSelectedItemsMap(itemsMap);
    }

    @Override
    public List<String> getSelectedItems() {
        return newAGCheckListAdapter.getSelectedItems();
    }

    @Override
    public Map<String, List<String>> getSelectedItemsMap() {
        return newAGCheckListAdapter.getSelectedItemsMap();
    }

    @Override
    public void clearSelection() {
        newAGCheckListAdapter.clearSelection();
    }

    @Override
    public Map<String, CharSequence> getInputTexts() {
        return newAGCheckListAdapter.getInputTexts();
    }

    @Override
    public void setInputTexts(Map<String, CharSequence> inputTexts) {
        newAGCheckListAdapter.setInputTexts(inputTexts);
    }

    @Override
    public void setAllowSelectCount(int allowSelectCount) {
        newAGCheckListAdapter.setAllowSelectCount(allowSelectCount);
    }

    @Override
    public void setAllowCancelSelect(boolean allowCancelSelect) {
        newAGCheckListAdapter.setAllowCancelSelect(allowCancelSelect);
    }

    @Override
    public void setSelectable(boolean selectable) {
        newAGCheckListAdapter.setSelectable(selectable);
    }

    @Override
    public void setAllowTextInput(boolean allowTextInput) {
        newAGCheckListAdapter.setAllowTextInput(allowTextInput);
    }

    @Override
    public void setTextInputLabels(CharSequence[] textInputLabels) {
        newAGCheckListAdapter.setTextInputLabels(textInputLabels);
    }

    @Override
    public void setTextInputHints(CharSequence[] textInputHints) {
        newAGCheckListAdapter.setTextInputHints(textInputHints);
    }

    @Override
    public void setExtraSelection(String selectLabel, List<String> extraSelectedItems) {
        newAGCheckListAdapter.setExtraSelection(selectLabel, extraSelectedItems);
    }

    @Override
    public void setOnItemClickListener(AGCheckListAdapter.OnItemClickListener listener) {
        newAGCheckListAdapter.setOnItemClickListener(listener);
    }

    @Override
    public void applySkin() {
        newAGCheckListAdapter.applySkin();
    }

    /**
     * Returns the layout that adds tv_tip to the check list.
     */
    @Override
    protected int getViewLayout() {
        return R.layout.view_check_popup_with_tip;
    }

    /**
     * Makes the tip visible and prefixes it with an asterisk, so "Required" appears as "*
     * Required".
     */
    public void setTipText(String tip) {
        tvTip.setVisibility(View.VISIBLE);
        tvTip.setText("* " + tip);
    }

    /**
     * Duplicate labels are kept, and labels from earlier calls stay disabled.
     */
    public void setDisableItemsByLabel(String... label) {
        for (String disableLabel : label) {
            disableLabelList.add(disableLabel);
        }
        newAGCheckListAdapter.setDisableLabelList(disableLabelList);
    }

    @Override
    public void show(View anchorView) {
        super.show(anchorView);
    }
}
