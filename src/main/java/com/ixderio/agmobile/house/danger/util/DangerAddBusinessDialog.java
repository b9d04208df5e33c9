/*
 * Shows a non-cancellable dialog where the user picks a business usage from a spinner filled with
 * dictionary items under parent type code "yhpc_jzgn", plus a free-text field that appears only
 * when the picked value is "99". Callers set the title, enabled flag, pre-filled text, callback
 * and fragment manager through setters and then call showDialog; onCreateView reads those fields
 * when it builds the view. The label-to-value data is loaded once and kept on the instance, so a
 * recreated view reuses it. Confirm checks the input, passes the value and the free text to the
 * DangerBusinessTypeCallback, and dismisses. When the dialog is disabled, the spinner, button row
 * and confirm button are hidden.
 */
package com.ixderio.agmobile.house.danger.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.BpmInjection;
import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.loadinglayout.ProgressLinearLayout;
import com.ixderio.agmobile.house.R;
import com.ixderio.common.common.view.UnBlackAGEditField;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DangerAddBusinessDialog extends DialogFragment {
    private TextView tvTitle;
    private LinearLayout llResult, llBtns;
    private Spinner spResult;
    private TextView tvCancel, tvSure;
    /**
     * Maps each dictionary label to its value, while labelList keeps the labels in spinner order;
     * a spinner position indexes labelList, and that label then finds the value here. If two items
     * share a label, the map keeps the last value, so both spinner rows resolve to it.
     */
    private LinkedHashMap<String, Object> mObjectType;
    private ArrayList<String> labelList;
    private ArrayList<String> mTypeList;
    private String mTitle;
    /**
     * Dictionary value of the current spinner selection: null before any selection and empty after
     * onNothingSelected.
     */
    private String mValue;
    private boolean mEnable = true;
    ISampleResultListent mListent;//样本点核查结论
    protected ProgressLinearLayout loading;
    protected FragmentManager manager;
    private UnBlackAGEditField afSuggest;// 其他经营类型
    /**
     * Text to show in the free-text field; it may be set before the view exists, and onCreateView
     * applies it then.
     */
    private String qtJylx;
    private DangerBusinessTypeCallback mBusinessCallback;

    public interface ISampleResultListent {
        void onSure(String result, String qtJylx);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public DangerAddBusinessDialog() {

    }

    public DangerAddBusinessDialog setTitle(String title) {

        mTitle = title;
        return this;
    }

    public DangerAddBusinessDialog setEnable(boolean b) {
        mEnable = b;
        return this;
    }

    public void setSampleResultListent(ISampleResultListent listent) {
        mListent = listent;
    }

    public void setFragmentManager(FragmentManager fm) {

        manager = fm;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature must run before the dialog's content is set, so it comes first
        // here.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //失去焦点不允许关闭
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Consuming the back key, together with setCancelable(false), means the dialog closes only
        // through the cancel button or a successful confirm.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        View view = inflater.inflate(R.layout.danger_business_dialog, container);
        tvTitle = view.findViewById(R.id.tv_title);
        llResult = view.findViewById(R.id.ll_result);
        llBtns = view.findViewById(R.id.ll_btns);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvSure = view.findViewById(R.id.tv_sure);
        afSuggest = view.findViewById(R.id.af_suggest);
        // Applies text that setQtJylx stored before the view was created.
        if (!TextUtils.isEmpty(qtJylx)) {
            afSuggest.setValue(qtJylx);
        }
        spResult = view.findViewById(R.id.as_result);

        if (StringUtil.isNotNull(mTitle)) {
            tvTitle.setText(mTitle);
        }

        tvCancel.setOnClickListener(v -> {
            dismiss();
        });

        // The lists are built only when the map is still null, so the dictionary is queried once
        // per instance. Example: items (A,"01") and (B,"99") give labelList [A, B] and the map
        // {A→"01", B→"99"}.
        if (mObjectType == null) {
            mObjectType = new LinkedHashMap<>();
            labelList = new ArrayList<>();
            List<DictItem> dictItembyParentTypeCode = BpmInjection.provideDictRepository(getContext()).getDictItemByParentTypeCode("yhpc_jzgn");
            // A null dictionary result leaves both collections empty, so the spinner has no rows
            // and mValue stays unset.
            if (dictItembyParentTypeCode != null && labelList != null) {
                for (DictItem dictItem : dictItembyParentTypeCode) {
                    mObjectType.put(dictItem.getLabel(), dictItem.getValue());
                    labelList.add(dictItem.getLabel());
                }
            }
        }


        spResult.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.spinner_item, labelList));
        // The selection listener and the confirm handler are attached only in enabled mode, so a
        // disabled dialog never sets mValue or fires the callback.
        if (mEnable) {
            spResult.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position → label → value. Selecting row 1 in the example above gives "99",
                    // which shows the free-text field.
                    mValue = (String) mObjectType.get(labelList.get(position));
                    if (mValue.equals("99")) {
                        afSuggest.setVisibility(View.VISIBLE);
                    } else {
                        afSuggest.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    mValue = "";
                    afSuggest.setVisibility(View.GONE);
                }
            });

            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The free text is read only while the field is visible, so text typed before
                    // switching away from "99" is not sent and qtBusi stays null.
                    String qtBusi = null;
                    if (afSuggest.getVisibility() == View.VISIBLE) {
                        qtBusi = afSuggest.getValue();
                    }
                    // Checks run in order: a value must be chosen, and then value "99" also needs
                    // non-empty free text; only when both pass is the callback invoked.
                    if (TextUtils.isEmpty(mValue)) {
                        ToastUtils.show("请选择经营用途");
                    } else if ("99".equals(mValue) && TextUtils.isEmpty(qtBusi)) {
                        ToastUtils.show("请填写其他经营用途");
                    } else {
                        // The callback receives the dictionary value and the free text, which is
                        // null unless the field was shown.
                        mBusinessCallback.invoke(mValue, qtBusi);
                        dismiss();
                    }

                }
            });
        } else {
            // Read-only mode: the spinner and confirm are hidden, so the callback cannot be
            // reached.
            llResult.setEnabled(false);
            llBtns.setVisibility(View.GONE);
            spResult.setVisibility(View.GONE);
            tvSure.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * setFragmentManager must have been called first, because the manager is passed straight to
     * show with an empty tag.
     */
    public void showDialog() {

        show(manager, "");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public interface DangerBusinessTypeCallback {
        void invoke(String businessType, String qtBusinessType);
    }


    public void setBusinessCallback(DangerBusinessTypeCallback businessCallback) {
        mBusinessCallback = businessCallback;
    }

    /**
     * Stores the text for onCreateView; if the view already exists, it also writes the text into
     * the live field at once.
     */
    public void setQtJylx(String qtJylx) {
        this.qtJylx = qtJylx;
        if (afSuggest != null) {
            afSuggest.setValue(DangerAddBusinessDialog.this.qtJylx);
        }
    }
}
