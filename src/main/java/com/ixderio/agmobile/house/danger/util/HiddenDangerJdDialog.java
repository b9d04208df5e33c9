/*
 * Lets the user record a yes/no judgement on one hidden-danger record together with a remark, or
 * only view it, in a dialog that cannot be cancelled. onCreateView reads the record id, the
 * category code and the finished and missing flags from the arguments. It fills the spinner with
 * two fixed choices mapped to the values "1" and "0", then calls initData. initData loads the
 * record detail through DangerRepository, and setData uses the first yhjd entry to preselect the
 * spinner and fill the remark. Confirm hands the chosen value, remark, sub-record id and status to
 * the ISampleResultListent, which must be set by then. setTitle and setEnable take effect only
 * when called before the view is created, and setFragmentManager must come before showDialog.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.loadinglayout.ProgressLinearLayout;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.bean.HiddenDangerInfo;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.view.UnBlackAGEditField;
import com.hjq.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:隐患方式选择对话框
 */

public class HiddenDangerJdDialog  extends DialogFragment {
    protected String mId;//隐患主表Id
    /**
     * Read from the arguments and sent as yhlbCode, except for admin users, who always send "9".
     */
    protected String mYhlbCode;//隐患类别Code
    protected ProgressLinearLayout loading;
    protected FragmentManager manager;

    private TextView tvTitle;
    /**
     * Read only in onCreateView; false hides the spinner and buttons, turning the dialog into a
     * view-only one.
     */
    private boolean mEnable = true;
    private String mTitle;
    private TextView tvSure;
    private LinearLayout llResult;
    private LinearLayout llBtns;
    private TextView tvCancel;
    private ArrayList<String> mTypeList;
    private boolean isMissingData=false;//是否缺失数据
    private boolean isFinished=false;//是否已完成
    private Spinner spResult;
    ISampleResultListent mListent;
    /**
     * Value of the current spinner choice, looked up through mObjectType. It stays null until the
     * spinner reports a selection, and confirm refuses to proceed while it is null or empty.
     */
    private String mValue;
    /**
     * Insertion order keeps labels aligned with labelList and the spinner positions: position 0
     * maps to "1" and position 1 maps to "0".
     */
    private LinkedHashMap<String, Object> mObjectType;
    private ArrayList<String> labelList;
    private String yhbz;
    private String yhlx;
    /**
     * Can arrive before or after the view exists: onCreateView copies it into afSuggest when it is
     * non-empty, and setQtJylx writes it directly once afSuggest is bound.
     */
    private String qtJylx;
    private DangerBusinessTypeCallback mBusinessCallback;
    private HiddenDangerInfo mInfo;
    private String yhId;
    private UnBlackAGEditField afSuggest;
    private EditText asBz;
    /**
     * mSubId, mHsjl, mHsbz and mYhjdStatus come from the first yhjd entry in setData. They stay
     * null until the detail request succeeds, so a confirm before then passes a null subId and
     * status.
     */
    private String mSubId;
    private String mHsjl;
    private String mHsbz;
    private String mYhjdStatus;
    /**
     * Holds the detail request so onDestroyView can drop it before the views it updates are gone.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public HiddenDangerJdDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public HiddenDangerJdDialog setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    public void setSampleResultListent(ISampleResultListent listent) {
        mListent = listent;
    }

    public void setFragmentManager(FragmentManager manager) {
        this.manager = manager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Returning true for KEYCODE_BACK consumes the back key. Together with
        // setCancelable(false), this means the cancel button is the only way the user can close
        // the dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        View view = inflater.inflate(R.layout.hidden_danger_jd_dialog, container);
        // Arguments must be supplied before the dialog is shown, because each key is read here
        // without a check.
        Bundle arguments = getArguments();
        mId = arguments.getString("ID");
        mYhlbCode = arguments.getString("EXTRA_APPEAR_DETAIL_BUILDTYPE");
        isMissingData = arguments.getBoolean("EXTRA_YHJD_ISMISSING", false);
        isFinished = getArguments().getBoolean("EXTRA_YHJD_FINISHED", false);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        llResult = (LinearLayout) view.findViewById(R.id.ll_result);
        llBtns = (LinearLayout) view.findViewById(R.id.ll_btns);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);
        afSuggest = view.findViewById(R.id.af_suggest);
        // Applies a qtJylx value that was set before this view existed.
        if (!TextUtils.isEmpty(qtJylx)) {
            afSuggest.setValue(qtJylx);
        }
        spResult = (Spinner) view.findViewById(R.id.as_result);
        asBz = view.findViewById(R.id.as_bz);

        if (StringUtil.isNotNull(mTitle))
            tvTitle.setText(mTitle);

        //取消
        tvCancel.setOnClickListener(v -> {
            dismiss();
        });

        // The choices are built only on the first view creation. If the same instance recreates
        // its view, the existing map and labels are reused, so no entries are duplicated.
        if (mObjectType == null) {
            mObjectType = new LinkedHashMap<>();
            labelList = new ArrayList<String>();
            List<DictItem> list = new ArrayList<>();
            DictItem dictItem = new DictItem();
            dictItem.setLabel("存在隐患，进入整治库");
            dictItem.setValue("1");
            DictItem dictItem1 = new DictItem();
            dictItem1.setLabel("不存在隐患，移出隐患库");
            dictItem1.setValue("0");
            list.add(dictItem);
            list.add(dictItem1);
            if (labelList != null) {
                for (DictItem item : list) {
                    mObjectType.put(item.getLabel(), item.getValue());
                    labelList.add(item.getLabel());
                }
            }
        }
        ArrayAdapter bdAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, labelList);
        spResult.setAdapter(bdAdapter);

        if (mEnable) {
            //选择隐患类型
            spResult.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // For example, position 1 gives the label "不存在隐患，移出隐患库", which maps to "0".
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

            //确定
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mValue == null || mValue.equals("")) {
                        ToastUtils.show("请选择隐患类型");
                        return;
                    }

                    yhlx = mValue;

                    yhbz = asBz.getText().toString();

                    // The dialog is not dismissed here; the listener decides what happens next.
                    // The remark text is read at tap time, so any edits made after setData are
                    // included.
                    mListent.onSure(yhlx, yhbz, mSubId, mYhjdStatus);
                }
            });
        } else//查看
        {
            // View-only mode: the spinner and the button row are hidden, so only the title, the
            // remark and the loaded data remain.
            llResult.setEnabled(false);
            llBtns.setVisibility(View.GONE);
            spResult.setVisibility(View.GONE);
            tvSure.setVisibility(View.GONE);
        }
        // Runs on every view creation, so the detail is fetched again each time the view is
        // rebuilt.
        initData();

        // The progress dialog appears once the window is shown. It is dismissed when the request
        // completes or fails, or when the view is destroyed.
        getDialog().setOnShowListener(dialog -> ProgressDialogUtil.showProgressDialog(HiddenDangerJdDialog.this.getActivity(),false));

        return view;
    }

    public void showDialog() {
        // The tag "dialogCommon" is shared. If this instance is already added, its dialog is shown
        // again; if the manager already holds that tag, no new fragment is added.
        // setFragmentManager must be called first.
        if (!isAdded() && manager.findFragmentByTag("dialogCommon") == null) {
            show(manager, "dialogCommon");
        } else if (getDialog() != null) {
            getDialog().show();
        }
    }

    @Override
    public void onDestroyView() {
        // clear disposes the pending request, so its callbacks cannot reach setData after the
        // views are gone.
        compositeDisposable.clear();
        if (ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.dismissProgressDialog();
        }
        super.onDestroyView();
    }


    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setBusinessCallback(DangerBusinessTypeCallback callback) {
        mBusinessCallback = callback;
    }

    public void setQtJylx(String qtJylx) {
        this.qtJylx = qtJylx;
        if (afSuggest != null) {
            afSuggest.setValue(this.qtJylx);
        }
    }

    public void initData() {
        Map<String, String> map = new HashMap<>();
        map.put("id",mId);
        // Admin users query with the category code "9" in place of the one passed in the
        // arguments.
        if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer){
            map.put("yhlbCode","9");
        }else {
            map.put("yhlbCode",mYhlbCode);
        }
        // Results are observed on the main thread because setData writes to the spinner and the
        // remark field.
        Disposable disposable = new DangerRepository()
                .getHiddenDangerDetailById(map)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                })
                .subscribe(apiResult -> {
                    // A success that carries data is stored and shown through setData. A success
                    // without data, or a failure whose message equals "上报成功", shows the
                    // deleted-record toast. Any other failure shows the server message, or a retry
                    // hint when the result is null. Every branch then dismisses the progress
                    // dialog.
                    if (apiResult != null && apiResult.isSuccess()) {
                        if (apiResult.getData() != null && apiResult.getData() != null) {
                            if (apiResult.getData() != null && apiResult.getData() != null) {
                                mInfo = apiResult.getData();
                                setData();
                            } else {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                            }
                        } else {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                        }
                    } else if (apiResult != null && TextUtils.equals("上报成功", apiResult.getMessage())) {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                    } else {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:" + (apiResult == null ? "请重试" : apiResult.getMessage()));
                    }
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败，请调整网络返回重试");
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Uses only the first yhjd entry. An mHsjl of "1" selects position 0 and "0" selects position
     * 1; any other value leaves the current selection unchanged.
     */
    private void setData() {
        if (mInfo != null && mInfo.getYhjdDataList() != null && !mInfo.getYhjdDataList().isEmpty()){
            List<HiddenDangerInfo.YhjdData> yhjdDataList = mInfo.getYhjdDataList();
            mSubId = yhjdDataList.get(0).getId();
            mHsjl= mInfo.getYhjdDataList().get(0).getHsjl();
            mHsbz = mInfo.getYhjdDataList().get(0).getHsbz();
            mYhjdStatus = mInfo.getYhjdDataList().get(0).getYhjdStatus();
            asBz.setText(mHsbz);
            if ("1".equals(mHsjl)) {
                spResult.setSelection(0);
            } else if ("0".equals(mHsjl)) {
                spResult.setSelection(1);
            }
            // For a finished record, the later setEnabled call sets the final state: the spinner
            // stays enabled only when data is flagged missing and mHsbz is empty.
            if (isFinished){
                spResult.setEnabled(isMissingData&&TextUtils.isEmpty(mHsjl));
                spResult.setEnabled(isMissingData&&TextUtils.isEmpty(mHsbz));
            }
        }
    }



    /**
     * onSure receives the chosen value ("1" or "0"), the remark text, the first yhjd entry's id
     * and its status.
     */
    public interface ISampleResultListent {
        void onSure(String result, String bz, String subId, String yhjdStatus);
    }

    public interface DangerBusinessTypeCallback {
        void invoke(String data, String businessPerson);
    }
}
