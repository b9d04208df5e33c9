/*
 * Sets up the FORM_OUTWATER_PIPE_INFO4 form with the same argument and load steps as the INFO3
 * fragment. It also makes field gj exclusive with the pair dmccc and dmcck. setData stores the
 * loaded values of those three fields and passes every value to its widget. reEdit uses the stored
 * values to restore which side is enabled, and text watchers added in onFormLoaded keep the enable
 * states in step while the user types. Separately, a change to "gc" shows or hides "qtgc".
 */
package com.ixderio.agmobile.house.pipeline.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class FormTeclndicatorFragment2 extends WatPipeBaseFragment implements WidgetListener {

    /**
     * Coordinate text from the "EXTRA_MAP_COOR" argument, or null when that key is absent.
     */
    private String mCoor;

    /**
     * Captured once in initArguments from the OfflineSubmitManager singleton.
     */
    private boolean isOfflineSubmit;
    private ArrayList<String> mOnlinePhotos;

    /**
     * Writes the form state into the caller's bundle before attaching it, so the bundle must be
     * non-null and is changed.
     */
    public static FormTeclndicatorFragment2 newInstance(int formState, Bundle arguments) {
        FormTeclndicatorFragment2 formTeclndicatorFragment = new FormTeclndicatorFragment2();
        arguments.putInt(EXTRA_FORM_STATE, formState);
        formTeclndicatorFragment.setArguments(arguments);
        return formTeclndicatorFragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        mFormCode = "FORM_OUTWATER_PIPE_INFO4";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
        Bundle arguments = getArguments();
        mCoor = arguments.getString("EXTRA_MAP_COOR");

    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Each watcher below casts the widget's view to TagAGEditText and depends on the "gj",
        // "dmccc" and "dmcck" widgets existing once the form has loaded.
        mFormPresenter.addWidgetListener(this);
        FragmentActivity activity = getActivity();
        if (activity instanceof PipeLineTabActivity) {
            ((PipeLineTabActivity) activity).formReadly();
        }

        //gj 与 dmccc/dmcck 互斥：填写一方时禁用另一方
        TagAGEditText gjView = (TagAGEditText)mFormPresenter.getWidget("gj").getView();
        gjView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text accepted by StringUtil.isNotNull locks both dm fields. Clearing gj
                // re-enables all three, since the dm side has nothing to protect while gj is
                // empty.
                if (StringUtil.isNotNull(String.valueOf(s))){
                    mFormPresenter.getWidget("dmccc").setEnable(false);
                    mFormPresenter.getWidget("dmcck").setEnable(false);
                }else {
                    // Sets the tag on the view to an empty string before the fields are
                    // re-enabled.
                    gjView.setTvTag("",false);
                    mFormPresenter.getWidget("dmccc").setEnable(true);
                    mFormPresenter.getWidget("dmcck").setEnable(true);
                    mFormPresenter.getWidget("gj").setEnable(true);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        TagAGEditText dmcccView = (TagAGEditText)mFormPresenter.getWidget("dmccc").getView();
        dmcccView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text in either dm field is enough to lock gj.
                if (StringUtil.isNotNull(String.valueOf(s))){
                    mFormPresenter.getWidget("gj").setEnable(false);
                }else {
                    dmcccView.setTvTag("",false);
                    // gj is unlocked only when the other dm field is empty too. For example, if
                    // dmccc is cleared while dmcck holds "3", nothing is re-enabled and gj stays
                    // disabled.
                    if (StringUtil.isNull(mFormPresenter.getWidget("dmcck").getValue().toString())){
                        mFormPresenter.getWidget("dmccc").setEnable(true);
                        mFormPresenter.getWidget("dmcck").setEnable(true);
                        mFormPresenter.getWidget("gj").setEnable(true);
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        TagAGEditText dmcckView = (TagAGEditText)mFormPresenter.getWidget("dmcck").getView();
        dmcckView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtil.isNotNull(String.valueOf(s))){
                    mFormPresenter.getWidget("gj").setEnable(false);
                }else {
                    dmcckView.setTvTag("",false);
                    // Mirror of the dmccc watcher: clearing dmcck unlocks gj only when dmccc is
                    // empty as well.
                    if (StringUtil.isNull(mFormPresenter.getWidget("dmccc").getValue().toString())){
                        mFormPresenter.getWidget("dmccc").setEnable(true);
                        mFormPresenter.getWidget("dmcck").setEnable(true);
                        mFormPresenter.getWidget("gj").setEnable(true);
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }
    /**
     * Loaded values cached by setData; only setData assigns them, so reEdit sees the values as
     * loaded, not what the user typed later. A field stays "" if setData gave it no non-null
     * value.
     */
    private String gj = "";
    private String dmccc = "";
    private String dmcck = "";
    @Override
    public void reEdit(boolean reEdit) {
        super.reEdit(reEdit);
        // The three checks run in order, so the later one wins. For example, with gj "5" and dmccc
        // "2" both stored, the second block leaves gj disabled and the dm fields enabled. When
        // reEdit is false, only the base call runs.
        if (reEdit){
            if (StringUtil.isNotNull(gj)){
                mFormPresenter.getWidget("dmccc").setEnable(false);
                mFormPresenter.getWidget("dmcck").setEnable(false);
                mFormPresenter.getWidget("gj").setEnable(true);
            }
            if (StringUtil.isNotNull(dmccc) || StringUtil.isNotNull(dmcck)){
                mFormPresenter.getWidget("dmccc").setEnable(true);
                mFormPresenter.getWidget("dmcck").setEnable(true);
                mFormPresenter.getWidget("gj").setEnable(false);
            }
            if (StringUtil.isNull(gj) && StringUtil.isNull(dmccc) && StringUtil.isNull(dmcck)){
                mFormPresenter.getWidget("dmccc").setEnable(true);
                mFormPresenter.getWidget("dmcck").setEnable(true);
                mFormPresenter.getWidget("gj").setEnable(true);
            }
        }

    }

    @Override
    public void setData(Map<String, Object> data) {
        // Each entry is checked for the three exclusive keys first and then offered to its widget.
        // A null value skips both steps, so the earlier cache and widget value stay as they were.
        Set<Map.Entry<String, Object>> entries = data.entrySet();
        for (Map.Entry<String, Object> entry:entries) {
            if (TextUtils.equals("gj",entry.getKey())){
                if (entry.getValue()!=null){
                    gj = entry.getValue().toString();

                }
            }else if (TextUtils.equals("dmccc",entry.getKey())){
                if (entry.getValue()!=null){
                    dmccc = entry.getValue().toString();
                }
            }else if (TextUtils.equals("dmcck",entry.getKey())){
                if (entry.getValue()!=null){
                    dmcck = entry.getValue().toString();
                }
            }
            // Keys without a matching widget come back null from getWidget and are ignored.
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null) {
                if (entry.getValue() != null)
                    widget.setValue(String.valueOf(entry.getValue()));
            }
        }
    }
    @Override
    public void onValueChange(BaseFormWidget baseFormWidget, Object value, @Nullable Object item, boolean isChecked) {
        // value must be non-null here. "qtgc" is shown only when the value's text equals that
        // exact string and isChecked is true, so unchecking the option hides it again.
        if (TextUtils.equals("gc", baseFormWidget.getElement().getElementCode())) {
            setWidgetVisible("qtgc", TextUtils.equals("其他", value.toString()) && isChecked);
        }
    }
}
