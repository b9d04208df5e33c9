/*
 * Shows the stock landfill design-info form. At setup it fixes the form code, reads the
 * offline-submit flag and the map coordinate, and creates a blank FormRecord for that code. Once
 * the form has loaded, it registers itself for value changes and tells a StockLandFillActivity
 * host that the form is ready. Its one value rule ties the "other" text field to the choice made
 * in slyclxtclgy.
 */
package com.ixderio.agmobile.house.stocklandfill.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;

/**
 * description: 设计信息表单Fragment
 */
public class DesignInfoFragment extends WatPipeBaseFragment implements WidgetListener {

   ArrayList<String> currentAttaches = new ArrayList<>(); //记录表单展示时候本地有的附件

    private boolean isOfflineSubmit; //是否离线提交
    private String mCoor; //地图点坐标
    private ArrayList<String> mOnlineAttaches; //在线展示表单时候所有的附件

    /**
     * Writes formState into the caller's Bundle before attaching it, so arguments must be non-null
     * and is changed in place.
     */
    public static DesignInfoFragment newInstance(int formState, Bundle arguments) {
        DesignInfoFragment fragment = new DesignInfoFragment();
        arguments.putInt(EXTRA_FORM_STATE, formState);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "FORM_SANITATION_STOCKLANDFILL_DESIGNINFO";
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        // Arguments are always set by newInstance. The coordinate is null if the caller left out
        // EXTRA_MAP_COOR.
        mCoor = getArguments().getString("EXTRA_MAP_COOR");
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        //监听值改变
        mFormPresenter.addWidgetListener(this);

        FragmentActivity activity = getActivity();
        // Only a StockLandFillActivity host is told the form is ready. Other hosts get no notice.
        if (activity instanceof StockLandFillActivity){
            ((StockLandFillActivity) activity).formReadly();
        }
    }


    @Override
    public void onValueChange(BaseFormWidget widget, Object value, @Nullable Object item, boolean isChecked) {
        String elementCode = widget.getElement().getElementCode();

        if ("slyclxtclgy".equals(elementCode)){//按所选项控制"其他"输入框的显示
            // item is null when the selection is cleared; otherwise it must be an IDictItem,
            // or this cast throws.
            String desc = item == null ? null : ((IDictItem)item).getLabel();
            // The net effect of these two steps is that the field stays visible only for "其他". For
            // example, "无法查明" first shows the field, then fails the check below, so the field is
            // hidden and cleared.
            saveWidgetVisible("qtslyclxtclgy", "其他".equals(desc) || "无法查明".equals(desc));
            if (!"其他".equals(desc)){
                saveWidgetVisible("qtslyclxtclgy", false);
                mFormPresenter.setWidgetValue("qtslyclxtclgy", "");
            }
        }
    }
}
