/*
 * Shows an appraisal form for one hidden-danger record as a dialog fragment, loads that record's
 * saved appraisal, and passes the edited values back to the host through
 * ISampleResultListent1.submit. onCreateView binds the views and wires three check buttons that
 * switch between a quick section (ll_quick), a full form (ll_form) and a demolition section
 * (ll_cc). It then calls initData, whose network reply fills the views through setData. Save and
 * Sure each build a string map from the visible sections plus the picker file lists, and Sure
 * validates every visible section first. mOnlineFiles, filled by setData, is compared with the
 * pickers on each submit to build the comma-joined deleteId list.
 */
package com.ixderio.agmobile.house.danger.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.file.AMFileUtil;
import com.ixderio.agmobile.common.lib.file.FilePathUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AgFilePicker;
import com.ixderio.agmobile.common.view.combineview.ICheckView;
import com.ixderio.agmobile.common.view.loadinglayout.ProgressLinearLayout;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.bean.HiddenDangerInfo;
import com.ixderio.agmobile.house.danger.bean.YhkFileBean;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.common.common.form.NewAGEditField;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAgMulitSpinner3;
import com.ixderio.common.common.view.TagAGEditText;
import com.ixderio.common.common.view.UnBlackAGEditField;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.dict.LocalDictConfig;
import com.hjq.toast.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * onCreateView reads getArguments without a null check, so the fragment must be given arguments
 * holding at least "ID". setFragmentManager must be called before showDialog, and
 * setSampleResultListent before either button is tapped, because both fields are used without null
 * checks.
 */
public class HiddenDangerJdDialog1 extends DialogFragment {

    /**
     * Holds the detail request started by initData. onDestroyView clears it, so a reply that
     * arrives late does not reach views that are already gone.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Validity date for the quick section, sent as "pgbgyxq". onCreateView caps it at the same
     * ten-year limit as etJdbgyxq.
     */
    YearTimePicker etJdbgyxq1;
    TagAGEditText etDwmc;
    TagAGEditText etTyshxxdm;//统一社会信用代码
    YearTimePicker etJdsj;//鉴定时间
    YearTimePicker etJdbgyxq;//鉴定报告有效期
    NewAGEditField etZljy;//治理建议
    AgFilePicker etJdbg;//鉴定报告
    AgFilePicker etJdbg1;//评估报告
    AgFilePicker etJdwtht;//鉴定委托合同
    AgFilePicker etQtfjcl;//其他附件材料
    NewAGEditField as_bz;//备注
    /**
     * Its value codes "3" and "4" (C and D in jdjlToChina) turn on the full form together with the
     * quick section, and once saved they lock every item in setData.
     */
    NewAgMulitSpinner3 spResult1;//评估结论
    /**
     * Its value is sent as "jdjl", and a saved code of "3" or "4" locks all its items in setData.
     */
    NewAgMulitSpinner3 spResult;//鉴定结论

    protected FragmentManager manager;
    protected static final int FILE_PICKER_REQUESTCODE = 101;

    protected IDangerRepository mRepository;

    /**
     * Record id from the "ID" argument, used by initData to request the details.
     */
    protected String mId;
    protected String mYhlbCode;
    private String pgbgyxq;
    /**
     * Id of the first appraisal entry, taken from the server data in setData and sent as "id". It
     * stays "" until data has loaded.
     */
    protected String mSubId = "";
    /**
     * Status of the first appraisal entry, echoed back as "yhjdStatus". The values "2" and "3"
     * disable cb_tip in setData.
     */
    protected String mYhjdStatus = "";

    /**
     * When false, onCreateView hides the buttons and registers no selection or submit listeners,
     * so the dialog is read-only.
     */
    private boolean mEnable = true;
    private String mTitle;
    protected ProgressLinearLayout loading;

    private TextView tvCancel,tvSure,tvTitle;
    private LinearLayout llResult,llBtns;

    ISampleResultListent1 mListent;
    private ArrayList<String> mTypeList;
    /**
     * Name and flag from the server entry, echoed back with the full form. isSeriousStru "1" also
     * makes rb_three visible.
     */
    private String mseriousStruName;
    String isSeriousStru;
    /**
     * Suggestion text that may arrive before the view exists. onCreateView copies it into
     * afSuggest, and setQtJylx covers calls made after that.
     */
    private String qtJylx;
    private Long startDate;

    /**
     * Chainable setter. The title is only applied inside onCreateView, so it has to be set before
     * the view is created.
     */
    public HiddenDangerJdDialog1 setTitle(String mTitle) {
        this.mTitle = mTitle;
        return this;
    }

    /**
     * Read only in onCreateView, so changing it after the view exists has no effect on the
     * listeners already chosen.
     */
    public HiddenDangerJdDialog1 setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    /**
     * The one receiver for both Save and Sure. It is called without a null check.
     */
    public void setSampleResultListent(ISampleResultListent1 listent) {
        mListent = listent;
    }

    public void setFragmentManager(FragmentManager manager) {
        this.manager = manager;
    }

    /**
     * 当 dialog 消失时，回调此方法
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (cb_tip != null) {
            cb_tip.setChecked(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping the pending request before the views go away keeps the subscriber's setData
        // from writing into destroyed views.
        compositeDisposable.clear();
        // The progress dialog shown by the show listener or by downLoadFile can still be up when
        // the view is torn down, so it is closed here.
        if (ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.dismissProgressDialog();
        }
        super.onDestroyView();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);//不可取消
        getDialog().setCanceledOnTouchOutside(false);// 点击dialog之外的地方不关闭
        // Returning true for KEYCODE_BACK consumes the back key. With setCancelable(false) and no
        // outside-touch dismissal, only tvCancel closes the dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Each created view gets a fresh repository, which initData uses.
        mRepository = new DangerRepository();
        Bundle b = new Bundle();
        // The fresh Bundle is replaced at once, so a missing arguments bundle throws on the next
        // line.
        b = getArguments();
        mId = b.getString("ID");
        // Sent as yhlbCode by initData unless the user has one of the admin flags.
        mYhlbCode = b.getString("EXTRA_APPEAR_DETAIL_BUILDTYPE");
        // Both flags are only read at the end of setData, where they decide which fields stay
        // editable on a finished record.
        isMissingData = b.getBoolean("EXTRA_YHJD_ISMISSING", false);
        isFinished = getArguments().getBoolean("EXTRA_YHJD_FINISHED", false);
        View view = inflater.inflate(R.layout.hidden_danger_jd_dialog_formlayout, container);
        tvTitle = view.findViewById(R.id.tv_title);
        llResult = view.findViewById(R.id.ll_result);
        llBtns = view.findViewById(R.id.ll_btns);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvSure = view.findViewById(R.id.tv_sure);
        tvSave = view.findViewById(R.id.tv_save);
        afSuggest = view.findViewById(R.id.af_suggest);
        etDwmc = view.findViewById(R.id.et_dwmc);
        etTyshxxdm = view.findViewById(R.id.et_tyshxxdm);
        etJdsj = view.findViewById(R.id.et_jdsj);
        etJdbgyxq = view.findViewById(R.id.et_jdbgyxq);
        // The block below sets the display format of the appraisal date and its earliest
        // selectable date. If parsing fails, only the stack trace is printed and no minimum is
        // set.
        etJdbgyxq1 = view.findViewById(R.id.et_jdbgyxq1);{

            try {
                etJdsj.setDisplayFormat("yyyy-MM-dd");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = sdf.parse("2021-05-16");
                etJdsj.setMinMillseconds(date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        cb_tip = view.findViewById(R.id.cb_tip);
        rb_one = view.findViewById(R.id.rb_one);
        rb_two = view.findViewById(R.id.rb_two);
        rb_three = view.findViewById(R.id.rb_three);
        // The check-change listeners are registered further down, so this initial check changes no
        // section visibility. The layout's own visibility applies until setData or a tap.
        rb_one.setChecked(true);
        rb_two.setChecked(false);
        rb_three.setChecked(false);
        mCcyszp = view.findViewById(R.id.ip_pic);
        // Clears the error text once at least one photo has been picked. It does not show the
        // error itself, which validateCc does.
        mCcyszp.helpValidate(() -> {
            if (!mCcyszp.getValue().isEmpty()) {
                mCcyszp.showErrorText(false);
            }
        });
        mCCTeam = view.findViewById(R.id.et_team);
        mCCTeam.helpValidate(() -> {
                if (!mCCTeam.getValue().isEmpty()) {
                    mCCTeam.showErrorText(false);
                }
        });
        mCCsj = view.findViewById(R.id.yt_date);
        ll_quick = view.findViewById(R.id.ll_quick);
        ll_form = view.findViewById(R.id.ll_form);
        ll_cc = view.findViewById(R.id.ll_cc);
        ll_tip = view.findViewById(R.id.ll_tip);

        // The checkbox switches between the form (with the Save button) and the demolition
        // section. It does not touch ll_quick.
        cb_tip.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ll_form.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            tvSave.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            ll_cc.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });

        // Checking rb_one shows the quick section and clears rb_three. rb_two and the form come on
        // with it only when the quick conclusion is "3" or "4"; otherwise both are turned off.
        rb_one.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rb_three.setChecked(false);
                ll_quick.setVisibility(View.VISIBLE);
                ll_cc.setVisibility(View.GONE);
                if ("3".equals(spResult1.getValue()) || "4".equals(spResult1.getValue())) {
                    rb_two.setChecked(true);
                    ll_form.setVisibility(View.VISIBLE);
                } else {
                    rb_two.setChecked(false);
                    ll_form.setVisibility(View.GONE);
                }
                // 延迟后再启用点击取消选中
                new Thread(() -> {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    rb_one.post(() -> rb_one.setOnClickListener(onClickListener));
                }).start();
            } else {
                // Unchecking rb_one flips rb_two rather than setting it, unless removal mode is
                // checked, then hides the quick section and removes the uncheck-on-tap listener.
                if (!rb_three.isChecked()) {
                    rb_two.toggle();
                }
                // The form section follows rb_two's state after the toggle, which has already run
                // rb_two's own listener.
                if (rb_two.isChecked()) {
                    ll_form.setVisibility(View.VISIBLE);
                } else {
                    ll_form.setVisibility(View.GONE);
                }
                ll_quick.setVisibility(View.GONE);
                rb_one.setOnClickListener(null);
            }
        });

        // Checking rb_two shows the form and clears rb_three and the demolition section. rb_one
        // stays checked, with both sections shown, only when the quick conclusion is "3" or "4";
        // otherwise rb_one, ll_quick and ll_tip are turned off.
        rb_two.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rb_three.setChecked(false);
                ll_form.setVisibility(View.VISIBLE);
                ll_cc.setVisibility(View.GONE);
                if (rb_one.isChecked()) {
                    if (!"3".equals(spResult1.getValue()) && !"4".equals(spResult1.getValue())) {
                        rb_one.setChecked(false);
                        ll_quick.setVisibility(View.GONE);
                        ll_tip.setVisibility(View.GONE);
                    }
                } else {
                    rb_one.setChecked(false);
                    ll_quick.setVisibility(View.GONE);
                    ll_tip.setVisibility(View.GONE);
                }
            } else {
                // Unchecking rb_two hides the form and leaves the quick section visible only if
                // rb_one is still checked.
                if (rb_one.isChecked()) {
                    ll_quick.setVisibility(View.VISIBLE);
                } else {
                    ll_quick.setVisibility(View.GONE);
                }
                ll_form.setVisibility(View.GONE);
            }
        });

        // rb_three excludes both other buttons. While it is checked, the fields shared with the
        // other sections are hidden, and unchecking it brings those fields back but re-shows no
        // section.
        rb_three.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                rb_one.setChecked(false);
                rb_two.setChecked(false);
                ll_quick.setVisibility(View.GONE);
                ll_form.setVisibility(View.GONE);
                ll_cc.setVisibility(View.VISIBLE);
                etDwmc.setVisibility(View.GONE);
                etTyshxxdm.setVisibility(View.GONE);
                etJdsj.setVisibility(View.GONE);
                as_bz.setVisibility(View.GONE);
                etQtfjcl.setVisibility(View.GONE);
                etJdwtht.setVisibility(View.GONE);
            } else {
                etDwmc.setVisibility(View.VISIBLE);
                etTyshxxdm.setVisibility(View.VISIBLE);
                etJdsj.setVisibility(View.VISIBLE);
                as_bz.setVisibility(View.VISIBLE);
                etQtfjcl.setVisibility(View.VISIBLE);
                etJdwtht.setVisibility(View.VISIBLE);
            }

        });

        // Ten 365-day years in milliseconds: 10*365*24*60*60 = 315,360,000 still fits in an int
        // before the long multiply by 1000L, giving 315,360,000,000. Both validity pickers stop at
        // now plus that span.
        long minMS = 10 * 365 * 24 * 60 * 60 * 1000L;
        long maxMillis = System.currentTimeMillis() + minMS;
        etJdbgyxq.setMaxMillseconds(maxMillis);
        etJdbgyxq1.setMaxMillseconds(maxMillis);
        etZljy = view.findViewById(R.id.et_zljy);
        etJdbg = view.findViewById(R.id.et_jdbg);//鉴定报告
        // Each picker gets its own request code (2000 to 2003). onActivityResult routes results by
        // these codes, so a code changed here must also change there.
        etJdbg.setPickerRequestCode(2000);
        etJdbg1 = view.findViewById(R.id.et_jdbg1);//评估报告
        etJdbg1.setPickerRequestCode(2001);
        // Both report pickers hold at most one file, while etQtfjcl below allows nine.
        etJdbg.setMaxLimit(1);
        etJdbg1.setMaxLimit(1);
        etJdbg.showRequireTag(true);
        etJdbg1.showRequireTag(true);

        // Deleting a file also clears the picker's error text. Tapping a file downloads it and
        // opens it through showPdf.
        etJdbg.setOnFilePickerListener(new AgFilePicker.OnFilePickerClickListener() {
            @Override
            public void onDeleteButtonClick(int position, FileBean fileBean) {
                etJdbg.removeFile(position);
                etJdbg.showErrorText(false);
            }

            @Override
            public void onItemClick(View view, int position, FileBean fileBean) {
                downLoadFile(fileBean);
            }
        });
        etJdbg1.setOnFilePickerListener(new AgFilePicker.OnFilePickerClickListener() {
            @Override
            public void onDeleteButtonClick(int position, FileBean fileBean) {
                etJdbg1.removeFile(position);
                etJdbg1.showErrorText(false);
            }

            @Override
            public void onItemClick(View view, int position, FileBean fileBean) {
                downLoadFile(fileBean);
            }
        });
        etQtfjcl = view.findViewById(R.id.et_qtfjcl);//其它附件材料
        etQtfjcl.setMaxLimit(9);
        etQtfjcl.showRequireTag(false);
        etQtfjcl.setPickerRequestCode(2003);
        etQtfjcl.setOnFilePickerListener(new AgFilePicker.OnFilePickerClickListener() {
            @Override
            public void onDeleteButtonClick(int position, FileBean fileBean) {
                etQtfjcl.removeFile(position);
                etQtfjcl.showErrorText(false);
            }

            @Override
            public void onItemClick(View view, int position, FileBean fileBean) {
                downLoadFile(fileBean);
            }
        });
        etJdwtht = view.findViewById(R.id.et_jdwtht);//鉴定委托合同
        etJdwtht.setMaxLimit(1);
        etJdwtht.showRequireTag(true);
        etJdwtht.setPickerRequestCode(2002);
        // Clears the required error once a contract file is present. It never raises the error
        // itself.
        etJdwtht.helpValidate(() -> {
            if (!etJdwtht.getValue().isEmpty()) {
                etJdwtht.showErrorText(false);
            }
        });
        etJdwtht.setOnFilePickerListener(new AgFilePicker.OnFilePickerClickListener() {
            @Override
            public void onDeleteButtonClick(int position, FileBean fileBean) {
                etJdwtht.removeFile(position);
                etJdwtht.showErrorText(false);
            }

            @Override
            public void onItemClick(View view, int position, FileBean fileBean) {
                downLoadFile(fileBean);
            }
        });
        as_bz = view.findViewById(R.id.as_bz);
        // Applies a suggestion set through setQtJylx before the view existed.
        if (!TextUtils.isEmpty(qtJylx)) {
            afSuggest.setValue(qtJylx);
        }
        spResult = view.findViewById(R.id.as_result);
        spResult1 = view.findViewById(R.id.as_result1);
        if (StringUtil.isNotNull(mTitle)) {
            tvTitle.setText(mTitle);
        }
        tvCancel.setOnClickListener(v -> dismiss());
        spResult.setMaxLimit(1);
        spResult1.setMaxLimit(1);
        // Return-code mode makes getValue yield the codes that the handlers and setData compare
        // with "3" and "4".
        spResult.setIsReturnCode(true);
        spResult1.setIsReturnCode(true);
        spResult.initData(LocalDictConfig.yhpcSave());
        spResult1.initData(LocalDictConfig.yhpcSave1());
        etJdbgyxq.showRequireTag(true);
        etJdbgyxq1.showRequireTag(true);
        // All submit logic lives in this branch. With mEnable false, the else branch hides the
        // buttons instead.
        if (mEnable) {
            spResult.setOnItemSelectedListener(new ICheckView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String s, Object o, int i, boolean b) {
                    // Only acts when the listener's boolean argument is true, and then just
                    // re-shows the required tag.
                    if (b) {
                        etJdbgyxq.showRequireTag(true);
                    }
                }

            });
            spResult1.setOnItemSelectedListener(new ICheckView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String s, Object o, int i, boolean b) {
                    if (b) {
                        // Picks by list position, not by code. Positions 2 and 3 check rb_two and
                        // show the quick, form and tip sections together, while any other position
                        // shows the quick section alone and clears rb_two.
                        if (i == 3 || i == 2) {
                            rb_two.setChecked(true);
                            rb_three.setChecked(false);
                            ll_quick.setVisibility(View.VISIBLE);
                            ll_form.setVisibility(View.VISIBLE);
                            ll_tip.setVisibility(View.VISIBLE);
                            ll_cc.setVisibility(View.GONE);
                        } else {
                            rb_two.setChecked(false);
                            ll_quick.setVisibility(View.VISIBLE);
                            ll_tip.setVisibility(View.GONE);
                            ll_form.setVisibility(View.GONE);
                            ll_cc.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Save submits without the section validators; its only check is the PDF suffix on
            // etJdbg. It passes isJdBgEdited false and puts mOnlineFiles back afterwards.
            tvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String dwmc = etDwmc.getValue().toString();
                    String dwmTyshxymc = etTyshxxdm.getValue().toString();
                    String jdsj = etJdsj.getValue();
                    String jdbgyxq = "";
                    String jdbz = as_bz.getValue().toString();
                    String zljy = "";
                    String team = "";
                    String ccsj = "";
                    List<FileBean> jdbgfile = null;
                    List<FileBean> jdbgfile1 = null;
                    String pgbgyxq = "";
                    List<FileBean> jdwthtFile = etJdwtht.getValue();
                    List<FileBean> qtfjclFile = etQtfjcl.getValue();
                    // Values come only from checked buttons. Fields not read stay "" or null,
                    // while the fields yhlx and pgjl keep whatever they held before.
                    if (rb_one.isChecked()) {
                        pgjl = spResult1.getValue();
                        pgbgyxq = etJdbgyxq1.getValue();
                        jdbgfile1 = etJdbg1.getValue();
                    }
                    if (rb_two.isChecked()) {
                        yhlx = spResult.getValue();
                        jdbgyxq = etJdbgyxq.getValue();
                        zljy = etZljy.getValue().toString();
                        jdbgfile = etJdbg.getValue();
                    } else if (rb_three.isChecked()) {
                        ccsj = mCCsj.getValue();
                        team = mCCTeam.getValue();
                    }
                    // Runs in every mode. A non-PDF in etJdbg stops the save with an error on that
                    // picker.
                    for (FileBean bean : etJdbg.getValue()) {
                        if (!FileUtil2.getFileSuffix(bean.getPath()).equals("pdf")) {
                            etJdbg.setErrorText("只能上传pdf文件");
                            etJdbg.showErrorText(true);
                            return;
                        }
                    }
                    // Copy taken before the matching loops remove kept ids, so the list can be
                    // restored after deleteId is built.
                    ArrayList<String> keptOnlineFiles = new ArrayList<>(mOnlineFiles);
                    // "yhjdStatus" and "id" come from setData and are sent in every mode.
                    Map<String, String> map = new HashMap<>();
                    map.put("yhjdStatus", mYhjdStatus);
                    map.put("id", mSubId);
                    //筛选需要删除的文件id
                    if (jdbgfile1 != null) {
                        for (FileBean fileBean : jdbgfile1) {
                            if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
                                for (int i = 0; i < mOnlineFiles.size(); i++) {
                                    if (fileBean instanceof YhkFileBean) {
                                        if (TextUtils.equals(mOnlineFiles.get(i), ((YhkFileBean) fileBean).getFileId())) {
                                            mOnlineFiles.remove(i);
                                        }
                                    } else {
                                        if (TextUtils.equals(mOnlineFiles.get(i), fileBean.getId())) {
                                            mOnlineFiles.remove(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (jdwthtFile != null) {
                        for (FileBean fileBean : jdwthtFile) {
                            if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
                                for (int i = 0; i < mOnlineFiles.size(); i++) {
                                    if (fileBean instanceof YhkFileBean) {
                                        if (TextUtils.equals(mOnlineFiles.get(i), ((YhkFileBean) fileBean).getFileId())) {
                                            mOnlineFiles.remove(i);
                                        }
                                    } else {
                                        if (TextUtils.equals(mOnlineFiles.get(i), fileBean.getId())) {
                                            mOnlineFiles.remove(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (qtfjclFile != null) {
                        for (FileBean fileBean : qtfjclFile) {
                            if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
                                for (int i = 0; i < mOnlineFiles.size(); i++) {
                                    if (fileBean instanceof YhkFileBean) {
                                        if (TextUtils.equals(mOnlineFiles.get(i), ((YhkFileBean) fileBean).getFileId())) {
                                            mOnlineFiles.remove(i);
                                        }
                                    } else {
                                        if (TextUtils.equals(mOnlineFiles.get(i), fileBean.getId())) {
                                            mOnlineFiles.remove(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (jdbgfile != null) {
                        for (FileBean fileBean : jdbgfile) {
                            if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
                                for (int i = 0; i < mOnlineFiles.size(); i++) {
                                    if (fileBean instanceof YhkFileBean) {
                                        if (TextUtils.equals(mOnlineFiles.get(i), ((YhkFileBean) fileBean).getFileId())) {
                                            mOnlineFiles.remove(i);
                                        }
                                    } else {
                                        if (TextUtils.equals(mOnlineFiles.get(i), fileBean.getId())) {
                                            mOnlineFiles.remove(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Joins the remaining ids with commas: [b, d] becomes "b,d". An empty list
                    // leaves "deleteId" out of the map.
                    if (mOnlineFiles.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < mOnlineFiles.size(); i++) {
                            sb.append(mOnlineFiles.get(i));
                            if (i != mOnlineFiles.size() - 1) {
                                sb.append(",");
                            }
                        }
                        String id = sb.toString();
                        if (!TextUtils.isEmpty(id)) {
                            map.put("deleteId", id);
                        }
                    }
                    // Saving keeps the ids, so later submits still see every server file.
                    mOnlineFiles.clear();
                    mOnlineFiles.addAll(keptOnlineFiles);
                    // Keys are chosen by section visibility, not by button state. isNoStruJd
                    // becomes "2" for quick, "3" for form, "2,3" for both and "1" for demolition,
                    // and later blocks overwrite any shared keys.
                    if (ll_quick.getVisibility() == View.VISIBLE) {
                        map.put("jddwmc", dwmc);
                        map.put("tyshxxdm", dwmTyshxymc);
                        map.put("jdsj", jdsj);
                        map.put("pgbgyxq", pgbgyxq);
                        map.put("pgjl", pgjl);
                        map.put("jdbz", jdbz);
                        map.put("isNoStruJd", "2");
                    }
                    if (ll_form.getVisibility() == View.VISIBLE) {
                        map.put("jddwmc", dwmc);
                        map.put("tyshxxdm", dwmTyshxymc);
                        map.put("jdsj", jdsj);
                        map.put("jdbgyxq", jdbgyxq);
                        map.put("zljy", zljy);
                        map.put("jdjl", yhlx);
                        map.put("jdbz", jdbz);
                        map.put("isSeriousStru", isSeriousStru);
                        map.put("seriousStruName", mseriousStruName);
                        if (ll_quick.getVisibility() == View.VISIBLE) {
                            map.put("isNoStruJd", "2,3");
                        } else {
                            map.put("isNoStruJd", "3");
                        }
                    }
                    // In demolition mode the picked photos take the place of jdbgfile in the
                    // submit call. The server's stored photo value, if any, is sent as "ccyszp".
                    if (ll_cc.getVisibility() == View.VISIBLE) {
                        map.put("isSeriousStru", "1");
                        map.put("isNoStruJd", "1");
                        map.put("wcccsj", mCCsj.getValue());
                        map.put("ccsgtd", mCCTeam.getValue());
                        if (mInfo != null && mInfo.getYhjdDataList() != null && !mInfo.getYhjdDataList().isEmpty()) {
                            String ccyszp1 = mInfo.getYhjdDataList().get(0).getCcyszp();
                            if (!TextUtils.isEmpty(ccyszp1)) {
                                map.put("ccyszp", ccyszp1);
                            }

                        }
                        jdbgfile = mCcyszp.getValue();
                    }
                    // The server's stored report value is sent as "jdbg" in every mode whenever it
                    // is non-empty.
                    if (mInfo != null && mInfo.getYhjdDataList() != null && !mInfo.getYhjdDataList().isEmpty()) {
                        String jdbg = mInfo.getYhjdDataList().get(0).getJdbg();
                        if (!TextUtils.isEmpty(jdbg)) {
                            map.put("jdbg", jdbg);
                        }
                    }
                    // Codes "3" and "4" (C and D) first ask for confirmation, since the message
                    // warns they can't be changed later. The negative button does nothing, so the
                    // map is dropped. The final copies exist because jdbgfile is reassigned and
                    // lambdas need effectively final captures.
                    if ("3".equals(yhlx) || "4".equals(yhlx)) {
                        List<FileBean> finalJdbgfile = jdbgfile;
                        List<FileBean> finalJdbgfile1 = jdbgfile1;
                        DialogUtil.MessageBox(getActivity(), "提示", "鉴定等级选定C、D后将不能修改，请确定",
                                (dialog, which) -> {
                                    mListent.submit(map, finalJdbgfile, finalJdbgfile1, jdwthtFile, qtfjclFile, false);
                                }, (dialog, which) -> {

                                });
                    } else {
                        mListent.submit(map, jdbgfile, jdbgfile1, jdwthtFile, qtfjclFile, false);
                    }
                }
            });
            // Sure reads all four pickers whatever the mode, validates each visible section, and
            // passes isJdBgEdited true. Unlike Save, it does not restore mOnlineFiles after
            // removing kept ids.
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String dwmc = etDwmc.getValue().toString();
                    String dwmTyshxymc = etTyshxxdm.getValue().toString();
                    String jdsj = etJdsj.getValue();
                    String jdbz = as_bz.getValue().toString();
                    List<FileBean> jdwthtFile = etJdwtht.getValue();
                    List<FileBean> qtfjclFile = etQtfjcl.getValue();
                    List<FileBean> jdbgfile1 = etJdbg1.getValue();
                    List<FileBean> jdbgfile = etJdbg.getValue();

                    Map<String, String> map = new HashMap<>();
                    map.put("yhjdStatus", mYhjdStatus);
                    map.put("id", mSubId);
                    //筛选需要删除的文件id
                    if (jdbgfile1 != null) {
                        for (FileBean fileBean : jdbgfile1) {
                            if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
                                for (int i = 0; i < mOnlineFiles.size(); i++) {
                                    if (fileBean instanceof YhkFileBean) {
                                        if (TextUtils.equals(mOnlineFiles.get(i), ((YhkFileBean) fileBean).getFileId())) {
                                            mOnlineFiles.remove(i);
                                        }
                                    } else {
                                        if (TextUtils.equals(mOnlineFiles.get(i), fileBean.getId())) {
                                            mOnlineFiles.remove(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (jdwthtFile != null) {
                        for (FileBean fileBean : jdwthtFile) {
                            if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
                                for (int i = 0; i < mOnlineFiles.size(); i++) {
                                    if (fileBean instanceof YhkFileBean) {
                                        if (TextUtils.equals(mOnlineFiles.get(i), ((YhkFileBean) fileBean).getFileId())) {
                                            mOnlineFiles.remove(i);
                                        }
                                    } else {
                                        if (TextUtils.equals(mOnlineFiles.get(i), fileBean.getId())) {
                                            mOnlineFiles.remove(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (qtfjclFile != null) {
                        for (FileBean fileBean : qtfjclFile) {
                            if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
                                for (int i = 0; i < mOnlineFiles.size(); i++) {
                                    if (fileBean instanceof YhkFileBean) {
                                        if (TextUtils.equals(mOnlineFiles.get(i), ((YhkFileBean) fileBean).getFileId())) {
                                            mOnlineFiles.remove(i);
                                        }
                                    } else {
                                        if (TextUtils.equals(mOnlineFiles.get(i), fileBean.getId())) {
                                            mOnlineFiles.remove(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (jdbgfile != null) {
                        for (FileBean fileBean : jdbgfile) {
                            if (mOnlineFiles != null && mOnlineFiles.size() > 0) {
                                for (int i = 0; i < mOnlineFiles.size(); i++) {
                                    if (fileBean instanceof YhkFileBean) {
                                        if (TextUtils.equals(mOnlineFiles.get(i), ((YhkFileBean) fileBean).getFileId())) {
                                            mOnlineFiles.remove(i);
                                        }
                                    } else {
                                        if (TextUtils.equals(mOnlineFiles.get(i), fileBean.getId())) {
                                            mOnlineFiles.remove(i);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Joined the same way as in Save, and the key is omitted when nothing remains.
                    if (mOnlineFiles.size() > 0) {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < mOnlineFiles.size(); i++) {
                            sb.append(mOnlineFiles.get(i));
                            if (i != mOnlineFiles.size() - 1) {
                                sb.append(",");
                            }
                        }
                        String id = sb.toString();
                        if (!TextUtils.isEmpty(id)) {
                            map.put("deleteId", id);
                        }
                    }
                    // Each visible section is checked by its validator before its keys are added.
                    // The first failing field shows a toast and error text and ends the handler
                    // with no submit.
                    if (ll_quick.getVisibility() == View.VISIBLE) {
                        if (!validateQuick()) {
                            return;
                        }
                        map.put("jddwmc", dwmc);
                        map.put("tyshxxdm", dwmTyshxymc);
                        map.put("jdsj", jdsj);
                        map.put("pgbgyxq", etJdbgyxq1.getValue());
                        map.put("pgjl", spResult1.getValue());
                        map.put("jdbz", jdbz);
                        map.put("isNoStruJd", "2");
                    }
                    if (ll_form.getVisibility() == View.VISIBLE) {
                        if (!validateForm()) {
                            return;
                        }
                        // yhlx is refreshed here, so the C/D confirmation below sees the current
                        // form value. When the form is hidden, yhlx keeps its earlier value.
                        yhlx = spResult.getValue();
                        map.put("jddwmc", dwmc);
                        map.put("tyshxxdm", dwmTyshxymc);
                        map.put("jdsj", jdsj);
                        map.put("jdbgyxq", etJdbgyxq.getValue());
                        map.put("zljy", etZljy.getValue());
                        map.put("jdjl", yhlx);
                        map.put("jdbz", jdbz);
                        map.put("isSeriousStru", isSeriousStru);
                        map.put("seriousStruName", mseriousStruName);
                        if (ll_quick.getVisibility() == View.VISIBLE) {
                            map.put("isNoStruJd", "2,3");
                        } else {
                            map.put("isNoStruJd", "3");
                        }
                    }
                    // The demolition check needs a date, a team and at least one photo. The photos
                    // then go out in place of jdbgfile.
                    if (ll_cc.getVisibility() == View.VISIBLE) {
                        if (!validateCc()) {
                            return;
                        }
                        map.put("isSeriousStru", "1");
                        map.put("isNoStruJd", "1");
                        map.put("wcccsj", mCCsj.getValue());
                        map.put("ccsgtd", mCCTeam.getValue());
                        if (mInfo != null && mInfo.getYhjdDataList() != null && !mInfo.getYhjdDataList().isEmpty()) {
                            String ccyszp1 = mInfo.getYhjdDataList().get(0).getCcyszp();
                            if (!TextUtils.isEmpty(ccyszp1)) {
                                map.put("ccyszp", ccyszp1);
                            }
                        }
                        jdbgfile = mCcyszp.getValue();
                    }
                    if (mInfo != null && mInfo.getYhjdDataList() != null && !mInfo.getYhjdDataList().isEmpty()) {
                        String jdbg = mInfo.getYhjdDataList().get(0).getJdbg();
                        if (!TextUtils.isEmpty(jdbg)) {
                            map.put("jdbg", jdbg);
                        }
                    }
                    // The same C/D confirmation as in Save. Declining it discards the submit.
                    if ("3".equals(yhlx) || "4".equals(yhlx)) {
                        List<FileBean> finalJdbgfile = jdbgfile;
                        DialogUtil.MessageBox(getActivity(), "提示", "鉴定等级选定C、D后将不能修改，请确定",
                                (dialog, which) -> {
                                    mListent.submit(map, finalJdbgfile, jdbgfile1, jdwthtFile, qtfjclFile, true);
                                }, (dialog, which) -> {

                                });
                    } else {
                        mListent.submit(map, jdbgfile, jdbgfile1, jdwthtFile, qtfjclFile, true);
                    }
                }
            });
        }else {
            // Read-only mode: buttons and the appraisal spinner are hidden, and no submit
            // listeners were registered.
            llResult.setEnabled(false);
            llBtns.setVisibility(View.GONE);
            spResult.setVisibility(View.GONE);
            tvSure.setVisibility(View.GONE);
        }
        // The load starts at once, but the progress dialog only appears when the window is shown.
        // initData's callbacks then close it.
        initData();
        // The progress dialog opened here is closed by initData's completion, success or error
        // handling.
        getDialog().setOnShowListener((dialog -> {
            ProgressDialogUtil.showProgressDialog(getActivity(), false);
        }));
        return view;
    }


    /**
     * Requests the record details and hands a successful reply to setData. Admin users ask with
     * yhlbCode "9" instead of the value passed in the arguments.
     */
    public void initData() {
        Map<String, String> idmap = new HashMap<>();
        idmap.put("id", mId);

        if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {
            idmap.put("yhlbCode", "9");
        } else {
            idmap.put("yhlbCode", mYhlbCode);
        }
        // Results are moved to the main thread because setData writes to views. doOnComplete also
        // closes the progress dialog.
        Disposable disposable = mRepository.getHiddenDangerDetailById(idmap)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                })
                .subscribe(hiddenDangerInfoApiResult -> {
                    // Only a successful reply with data reaches setData. mInfo is stored first
                    // because setData reads everything from it.
                    if (hiddenDangerInfoApiResult != null && hiddenDangerInfoApiResult.isSuccess()) {
                        if (hiddenDangerInfoApiResult.getData() != null && hiddenDangerInfoApiResult.getData() != null) {
                            if (hiddenDangerInfoApiResult.getData() != null && hiddenDangerInfoApiResult.getData() != null) {
                                mInfo = hiddenDangerInfoApiResult.getData();
                                setData();
                            } else {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");

                            }
                        } else {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");

                        }
                    } else {
                        // A failed reply whose message equals "上报成功" gets the record-deleted
                        // toast. Other failures show the server message, or "请重试" when the reply
                        // is null.
                        if (hiddenDangerInfoApiResult != null && TextUtils.equals("上报成功", hiddenDangerInfoApiResult.getMessage())) {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");

                        } else {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:" + (hiddenDangerInfoApiResult == null ? "请重试" : hiddenDangerInfoApiResult.getMessage()));
                        }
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

    private boolean isMissingData = false;
    private boolean isFinished = false;

    /**
     * Fills every section from the first entry of getYhjdDataList and returns early if there is
     * none. The setChecked calls fire the listeners from onCreateView, so section visibility
     * follows from the order of the steps below.
     */
    private void setData() {
        if (mInfo == null || mInfo.getYhjdDataList() == null || mInfo.getYhjdDataList().isEmpty())
            return;
        // Only the first list entry is used anywhere in this class.
        mSubId = mInfo.getYhjdDataList().get(0).getId();
        mYhjdStatus = mInfo.getYhjdDataList().get(0).getYhjdStatus();
        etDwmc.setValue(mInfo.getYhjdDataList().get(0).getJddwmc());
        etTyshxxdm.setValue(mInfo.getYhjdDataList().get(0).getTyshxxdm());
        etJdsj.setValue(mInfo.getYhjdDataList().get(0).getJdsj());
        etJdbgyxq.setValue(mInfo.getYhjdDataList().get(0).getJdbgyxq());
        etJdbgyxq1.setValue(mInfo.getYhjdDataList().get(0).getPgbgyxq());
        etZljy.setValue(mInfo.getYhjdDataList().get(0).getZljy());
        as_bz.setValue(mInfo.getYhjdDataList().get(0).getJdbz());
        String jdjl = mInfo.getYhjdDataList().get(0).getJdjl();
        String pgjl = mInfo.getYhjdDataList().get(0).getPgjl();
        // A saved appraisal conclusion disables rb_two, so the full form can no longer be switched
        // off.
        if (!TextUtils.isEmpty(jdjl)) {
            rb_two.setEnabled(false);
        }
        // A saved conclusion together with a quick conclusion of "3" or "4" checks both rb_one and
        // rb_two.
        if ((jdjl != null) && (pgjl != null) && (pgjl.equals("3") || pgjl.equals("4"))) {
            rb_one.setChecked(true);
            rb_two.setChecked(true);
        }
        // Server files are cast to YhkFileBean. Each file id joins mOnlineFiles once because of
        // the contains check, so a second setData does not duplicate ids.
        if (mInfo.getYhjdDataList().get(0).getPgbgFile() != null) {
            ArrayList<FileBean> fileList = new ArrayList<>();
            for (FileBean fileBean : mInfo.getYhjdDataList().get(0).getPgbgFile()) {
                fileList.add(fileBean);
                if (!mOnlineFiles.contains(((YhkFileBean) fileBean).getFileId()))
                    mOnlineFiles.add(((YhkFileBean) fileBean).getFileId());
            }
            etJdbg1.setValue(fileList);
        }
        if (mInfo.getYhjdDataList().get(0).getJdwthtFile() != null) {
            ArrayList<FileBean> fileList = new ArrayList<>();
            for (FileBean fileBean : mInfo.getYhjdDataList().get(0).getJdwthtFile()) {
                fileList.add(fileBean);
                if (!mOnlineFiles.contains(((YhkFileBean) fileBean).getFileId()))
                    mOnlineFiles.add(((YhkFileBean) fileBean).getFileId());
            }
            etJdwtht.setValue(fileList);
        }

        if (mInfo.getYhjdDataList().get(0).getYhkqtfjclFile() != null) {
            ArrayList<FileBean> fileList = new ArrayList<>();
            for (FileBean fileBean : mInfo.getYhjdDataList().get(0).getYhkqtfjclFile()) {
                fileList.add(fileBean);
                if (!mOnlineFiles.contains(((YhkFileBean) fileBean).getFileId()))
                    mOnlineFiles.add(((YhkFileBean) fileBean).getFileId());
            }
            etQtfjcl.setValue(fileList);
        }
        spResult.setValue(jdjl);
        spResult1.setValue(pgjl);
        // A saved C or D locks all four conclusion items, as the confirmation message before
        // submit warns.
        if ("3".equals(jdjl) || "4".equals(jdjl)) {
            spResult.setDisableItemListByValue("1", "2", "3", "4");
        }
        // The same lock for the quick conclusion. The tip row is shown as well.
        if ("3".equals(pgjl) || "4".equals(pgjl)) {
            spResult1.setDisableItemListByValue("1", "2", "3", "4");
            ll_tip.setVisibility(View.VISIBLE);
        }
        // Runs after the earlier setChecked calls, so the saved mode wins: "1" demolition, "2"
        // quick, "3" form, "2,3" both.
        String isNoStruJd = mInfo.getYhjdDataList().get(0).getIsNoStruJd();
        if ("1".equals(isNoStruJd)) {
            rb_one.setChecked(false);
            rb_two.setChecked(false);
            rb_three.setChecked(true);
        }
        if ("2".equals(isNoStruJd)) {
            rb_one.setChecked(true);
        }
        if ("3".equals(isNoStruJd)) {
            rb_two.setChecked(true);
            // In form-only mode rb_one can still be added only while no appraisal conclusion has
            // been saved.
            rb_one.setEnabled(TextUtils.isEmpty(jdjl));
            ll_tip.setVisibility(View.GONE);
        }
        if ("2,3".equals(isNoStruJd)) {
            rb_one.setChecked(true);
            rb_two.setChecked(true);
            rb_three.setChecked(false);
            ll_tip.setVisibility(View.VISIBLE);
        }
        mCCsj.setValue(mInfo.getYhjdDataList().get(0).getWcccsj());
        mCCTeam.setValue(mInfo.getYhjdDataList().get(0).getCcsgtd());
        mseriousStruName = mInfo.getYhjdDataList().get(0).getSeriousStruName();
        isSeriousStru = mInfo.getYhjdDataList().get(0).getIsSeriousStru();
        // Status "2" or "3" locks cb_tip.
        if ("2".equals(mYhjdStatus) || "3".equals(mYhjdStatus)) {
            cb_tip.setEnabled(false);
        }
        cb_tip.setVisibility(!"1".equals(isSeriousStru) ? View.GONE : View.GONE);
        // The demolition button appears only when isSeriousStru is "1".
        rb_three.setVisibility("1".equals(isSeriousStru) ? View.VISIBLE : View.GONE);
        // Formats the name into the checkbox text, finds its first occurrence and colors that span
        // through setPercentageTextWithColor.
        if (!TextUtils.isEmpty(mseriousStruName)) {
            String msg = String.format(getResources().getString(R.string.yhpc_yhk_cbtip), mseriousStruName);
            int start = msg.indexOf(mseriousStruName);
            setPercentageTextWithColor(cb_tip, msg, start, start + mseriousStruName.length());
        }
        // Report files come from the top-level record, not from the list entry, and are tracked in
        // mOnlineFiles like the others.
        if (mInfo.getJdbgFile() != null) {
            ArrayList<FileBean> fileList = new ArrayList<>();
            for (FileBean fileBean : mInfo.getJdbgFile()) {
                fileList.add(fileBean);
                if (!mOnlineFiles.contains(((YhkFileBean) fileBean).getFileId()))
                    mOnlineFiles.add(((YhkFileBean) fileBean).getFileId());
            }
            etJdbg.setValue(fileList);
        }
        // Demolition photo ids go to mOnlinePicFiles, which neither submit handler reads, so they
        // never appear in deleteId.
        if (mInfo.getCcyszpFile() != null) {
            ArrayList<FileBean> ccyszpFileList = new ArrayList<>();
            for (FileBean fileBean : mInfo.getCcyszpFile()) {
                ccyszpFileList.add(fileBean);
                if (!mOnlinePicFiles.contains(((YhkFileBean) (fileBean)).getFileId()))
                    mOnlinePicFiles.add(((YhkFileBean) (fileBean)).getFileId());
            }
            mCcyszp.setValue(ccyszpFileList);
        }
        // On a finished record a field stays editable only when isMissingData is set and the field
        // is still empty. For example, with isMissingData true and an empty jdsj, etJdsj is
        // editable while a filled etDwmc is locked.
        if (isFinished) {
            etDwmc.setEnable(isMissingData && TextUtils.isEmpty(etDwmc.getValue()));
            etTyshxxdm.setEnable(isMissingData && TextUtils.isEmpty(etTyshxxdm.getValue()));
            etJdsj.setEnable(isMissingData && TextUtils.isEmpty(etJdsj.getValue()));
            etJdbgyxq.setEnable(isMissingData && TextUtils.isEmpty(etJdbgyxq.getValue()));
            etZljy.setEnable(isMissingData && TextUtils.isEmpty(etZljy.getValue()));
            as_bz.setEnable(isMissingData && TextUtils.isEmpty(as_bz.getValue()));
            spResult.setEnable(isMissingData && TextUtils.isEmpty(spResult.getValue()));
            mCCsj.setEnable(isMissingData && TextUtils.isEmpty(mCCsj.getValue()));
            mCCTeam.setEnable(isMissingData && TextUtils.isEmpty(mCCTeam.getValue()));
            mCcyszp.setEnable(
                    isMissingData && (mInfo.getCcyszpFile() == null ||
                            mInfo.getCcyszpFile().isEmpty()));
            etJdbg.setEnable(
                    isMissingData && (mInfo.getJdbgFile() == null ||
                            mInfo.getJdbgFile().isEmpty()));
        }

    }

    /**
     * Uses the tag "dialog1": it shows the fragment when it isn't added and no fragment has that
     * tag, and otherwise re-shows this instance's dialog. manager must already be set.
     */
    public void showDialog() {
        if (!isAdded()) {
            if (manager.findFragmentByTag("dialog1") == null) {
                show(manager, "dialog1");
            } else if (getDialog() != null) {
                getDialog().show();
            }
        } else {
            getDialog().show();
        }
    }

    /**
     * Maps a code to its label ("3" becomes "C级") and selects the first adapter item whose
     * toString equals it. An unknown code maps to "", so only an item with empty text could match.
     */
    public void setSpinnerItemSelectedByValue(Spinner spinner, String value) {
        if (value == null) return;
        value = jdjlToChina(value);
        SpinnerAdapter apsAdapter = spinner.getAdapter(); //得到SpinnerAdapter对象
        int k = apsAdapter.getCount();
        for (int i = 0; i < k; i++) {
            if (value.equals(apsAdapter.getItem(i).toString())) {
                spinner.setSelection(i);// 默认选中项
                break;
            }
        }
    }

    /**
     * Codes "1" to "4" map to grade labels A to D. Any other code returns "".
     */
    private String jdjlToChina(String jdjl) {
        String str = "";
        switch (jdjl) {
            case "1":
                str = "A级";
                break;
            case "2":
                str = "B级";
                break;
            case "3":
                str = "C级";
                break;
            case "4":
                str = "D级";
                break;
        }
        return str;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog theme is set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog_MinWidth);
    }

    NewAGImagePicker mCcyszp;
    YearTimePicker mCCsj;
    TagAGEditText mCCTeam;
    /**
     * Containers for the quick section, the full form and the demolition section, driven by
     * rb_one, rb_two and rb_three.
     */
    View ll_quick, ll_form, ll_cc;
    RadioButton rb_two, rb_one, rb_three;
    private CheckBox cb_tip;
    private UnBlackAGEditField afSuggest;
    private LinearLayout ll_tip;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mCcyszp is handed every activity result, whatever the request code, before the file
        // pickers are checked.
        super.onActivityResult(requestCode, resultCode, data);
        if (mCcyszp != null)
            mCcyszp.onActivityResult(requestCode, resultCode, data);
        boolean needCancel = false;
        // Only the four picker codes from onCreateView are handled, and only when result data is
        // present.
        if ((requestCode == 2000 || requestCode == 2001 || requestCode == 2002 || requestCode == 2003) && data != null) {
            ArrayList<FileBean> mFilePathList = data.getParcelableArrayListExtra("result_file_path");
            if (mFilePathList != null && !mFilePathList.isEmpty()) {
                for (FileBean bean : mFilePathList) {
                    long fileSize = 0L;
                    try {
                        // Bytes divided by 1024 give KB. A failure to read the size leaves 0, so
                        // that file passes the check.
                        fileSize = AMFileUtil.getFileSize(new File(bean.getPath())) / 1024;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.i("HiddenDangerJdDialog1", "选择文件大小：" + fileSize);
                    // Integer division to MB must exceed 50. For example, 52,224 KB gives 51 and
                    // is rejected, while 52,200 KB gives 50 and passes.
                    if (fileSize / 1024 > 50) {
                        needCancel = true;
                        ToastUtils.show("上传文件大小不能超过50M");
                    }
                }
            }
            // If any file in the batch is too large, the whole result is dropped and the matching
            // picker receives nothing.
            if (etJdbg != null && !needCancel && requestCode == 2000) {
                etJdbg.onActivityResult(requestCode, resultCode, data);
            }
            if (etJdbg1 != null && !needCancel && requestCode == 2001) {
                etJdbg1.onActivityResult(requestCode, resultCode, data);
            }
            if (etJdwtht != null && !needCancel && requestCode == 2002) {
                etJdwtht.onActivityResult(requestCode, resultCode, data);
            }
            if (etQtfjcl != null && !needCancel && requestCode == 2003) {
                etQtfjcl.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private String yhbz = "";
    /**
     * Shared by both submit handlers. The C/D confirmation reads it, so it can hold a value left
     * over from an earlier tap.
     */
    String yhlx = "";
    /**
     * Set by Save from the quick conclusion and sent as "pgjl".
     */
    String pgjl;
    /**
     * Ids of report and attachment files already on the server. Submits use it to work out
     * which files were deleted.
     */
    ArrayList<String> mOnlineFiles = new ArrayList<>();
    /**
     * Ids of demolition photos already on the server. setData fills it without duplicates.
     */
    private ArrayList<String> mOnlinePicFiles = new ArrayList<>();

    private boolean rbOneIsChecked = false;
    private boolean rbTwoIsChecked = false;
    /**
     * Lets a tap on an already-checked rb_one uncheck it, but only while another mode is also
     * checked, and then removes itself. A lone mode cannot be tapped off. The rb_two branch
     * applies the same rule.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == rb_one) {
                if (rb_one.isChecked() && (rb_two.isChecked() || rb_three.isChecked())) {
                    rb_one.setChecked(false);
                    rb_one.setOnClickListener(null);
                }
            } else if (v == rb_two) {
                if (rb_two.isChecked() && (rb_one.isChecked() || rb_three.isChecked())) {
                    rb_two.setChecked(false);
                    rb_two.setOnClickListener(null);
                }
            }
        }
    };

    /**
     * Receives the built map and the four file lists. isJdBgEdited is false from Save and true
     * from Sure, and in demolition mode jdbgfile carries the photos.
     */
    public interface ISampleResultListent1 {
        void submit(Map<String, String> map, List<FileBean> jdbgfile, List<FileBean> jdbgfile1, List<FileBean> jdwthtFile, List<FileBean> qtfjclFile, boolean isJdBgEdited);
    }

    HiddenDangerInfo mInfo;

    /**
     * Only stores the callback.
     */
    public void setBusinessCallback(DangerBusinessTypeCallback businessCallback) {
        this.mBusinessCallback = businessCallback;
    }

    /**
     * Also writes straight into afSuggest when the view already exists. Otherwise onCreateView
     * applies the value.
     */
    public void setQtJylx(String qtJylx) {
        this.qtJylx = qtJylx;
        if (afSuggest != null) {
            afSuggest.setValue(this.qtJylx);
        }
    }

    private DangerBusinessTypeCallback mBusinessCallback;

    /**
     * Callback type held by mBusinessCallback.
     */
    public interface DangerBusinessTypeCallback {
        void invoke(String yhlx, String pgbg);
    }

    private TextView tvSave;

    /**
     * Colors characters start to end of the text and sets the result on the checkbox. It returns
     * without change when start lies past the end of the text.
     */
    private void setPercentageTextWithColor(CheckBox checkBox, String text, int start, int end) {
        if (text.length() < start) return;
        SpannableStringBuilder ssb;
        ssb = new SpannableStringBuilder(text);
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FF4D4F"));
        ssb.setSpan(fcs, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        checkBox.setText(ssb);
    }

    /**
     * downloading documents
     *
     * @param bean
     */
    private void downLoadFile(FileBean bean) {
        // The progress dialog stays up until onError or onComplete closes it.
        ProgressDialogUtil.showProgressDialog(getContext(), "正在下载", false);

        String path = bean.getPath();
        // The file name is the part after the last "/": a path ending in "files/report.pdf" saves
        // as "report.pdf" in the download folder.
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        String savePath = new FilePathUtil(getContext()).getDownloadFilePath();
        // The Authorization header is removed from this request before the file is fetched.
        EasyHttp.downLoad(bean.getPath())
                .removeHeader("Authorization")
                .savePath(savePath)
                .saveName(fileName)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtils.show("下载失败，请重试");
                    }

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        long progress = contentLength > 0 ? bytesRead * 100 / contentLength : 0;
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(String path) {
                        // After the download, the saved path goes to showPdf, which opens it in
                        // another app.
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        showPdf(path);
                    }
                });
    }

    /**
     * Despite its name, opens any downloaded file with an ACTION_VIEW intent. The MIME type is
     * picked from the file suffix, and an empty path shows a failure toast.
     */
    private void showPdf(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.longToast(getContext(), "文件下载失败！");
            return;
        }
        String fileSuffix = FileUtil2.getFileSuffix(path);
        String mime = "";
        if (fileSuffix.contains("doc") || fileSuffix.contains("docx") || fileSuffix.contains("DOC")) {
            // word文件
            mime = "application/msword";
        } else if (fileSuffix.contains("xls") || fileSuffix.contains("xlsx")) {
            // excel文件
            mime = "application/vnd.ms-excel";
        } else if (fileSuffix.contains("ppt") || fileSuffix.contains("pptx")) {
            // ppt文件
            mime = "application/vnd.ms-powerpoint";
        } else if (fileSuffix.contains("pdf")) {
            // pdf文件
            mime = "application/pdf";
        } else if (fileSuffix.contains("txt")) {
            mime = "text/plain";
        } else if (FileUtil2.isImageFile(path)) {
            // Image and video types reuse the suffix, so a "png" file becomes "image/png".
            mime = "image/" + FileUtil2.getFileSuffix(path);
        } else if (FileUtil2.isVideoFile(path)) {
            mime = "video/" + FileUtil2.getFileSuffix(path);
        } else {
            mime = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".FileProvider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }

        intent.setDataAndType(uri, mime);
        // If no app can handle the intent, the exception is caught and a toast is shown.
        try {
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(getContext(), "查看文件失败！");
        }
    }

    /**
     * Checks the quick section in order: conclusion, validity date, one PDF report, then the
     * contract. It stops at the first failure with a toast and error text, and clears errors on
     * the fields that passed.
     */
    final boolean validateQuick() {
        if (TextUtils.isEmpty(spResult1.getValue())) {
            ToastUtils.show("请选择评估结论");
            spResult1.setErrorText("不能为空");
            spResult1.showErrorText(true);
            return false;
        } else {
            spResult1.showErrorText(false);
        }
        if (TextUtils.isEmpty(etJdbgyxq1.getValue())) {
            ToastUtils.show("请选择评估报告有效期");
            etJdbgyxq1.setErrorText("不能为空");
            etJdbgyxq1.showErrorText(true);
            return false;
        } else {
            etJdbgyxq1.showErrorText(false);
        }
        if (etJdbg1.getValue() == null || etJdbg1.getValue().isEmpty()) {
            ToastUtils.show("请选择评估报告");
            etJdbg1.setErrorText("不能为空");
            etJdbg1.showErrorText(true);
            return false;
        } else {
            etJdbg1.showErrorText(false);
            for (FileBean bean : etJdbg1.getValue()) {
                if (!FileUtil2.getFileSuffix(bean.getPath()).equals("pdf")) {
                    etJdbg1.setErrorText("只能上传pdf文件");
                    etJdbg1.showErrorText(true);
                    return false;
                }
            }
        }
        if (etJdwtht.getValue() == null || etJdwtht.getValue().isEmpty()) {
            ToastUtils.show("请选择鉴定委托合同");
            etJdwtht.setErrorText("不能为空");
            etJdwtht.showErrorText(true);
            return false;
        } else {
            etJdwtht.showErrorText(false);
            return true;
        }
    }

    /**
     * Checks the form in order: conclusion, validity date, suggestion, one PDF report, then the
     * contract. It stops at the first failure in the same way.
     */
    final boolean validateForm() {
        if (TextUtils.isEmpty(spResult.getValue())) {
            ToastUtils.show("请选择鉴定结论");
            spResult.setErrorText("不能为空");
            spResult.showErrorText(true);
            return false;
        } else {
            spResult.showErrorText(false);
        }
        if (TextUtils.isEmpty(etJdbgyxq.getValue())) {
            ToastUtils.show("请选择鉴定报告有效期");
            etJdbgyxq.setErrorText("不能为空");
            etJdbgyxq.showErrorText(true);
            return false;
        } else {
            etJdbgyxq.showErrorText(false);
        }
        if (TextUtils.isEmpty(etZljy.getValue())) {
            ToastUtils.show("请输入治理建议");
            etZljy.setErrorText("不能为空");
            etZljy.showErrorText(true);
            return false;
        } else {
            etZljy.showErrorText(false);

        }

        if (etJdbg.getValue() == null || etJdbg.getValue().isEmpty()) {
            ToastUtils.show("请选择鉴定报告");
            etJdbg.setErrorText("不能为空");
            etJdbg.showErrorText(true);
            return false;
        } else {
            etJdbg.showErrorText(false);
            for (FileBean bean : etJdbg.getValue()) {
                if (!FileUtil2.getFileSuffix(bean.getPath()).equals("pdf")) {
                    etJdbg.setErrorText("只能上传pdf文件");
                    etJdbg.showErrorText(true);
                    return false;
                }
            }
        }
        if (etJdwtht.getValue() == null || etJdwtht.getValue().isEmpty()) {
            ToastUtils.show("请选择鉴定委托合同");
            etJdwtht.setErrorText("不能为空");
            etJdwtht.showErrorText(true);
            return false;
        } else {
            etJdwtht.showErrorText(false);
            return true;
        }
    }

    /**
     * Checks the demolition section: date, team, then at least one photo. It returns true only
     * when all three are present.
     */
    final boolean validateCc() {
        if (TextUtils.isEmpty(mCCsj.getValue())) {
            ToastUtils.show("完成拆除时间不能为空");
            mCCsj.setErrorText("不能为空");
            mCCsj.showErrorText(true);
            return false;
        } else {
            mCCsj.showErrorText(false);
        }
        if (TextUtils.isEmpty(mCCTeam.getValue())) {
            ToastUtils.show("拆除施工团队不能为空");
            mCCTeam.setErrorText("不能为空");
            mCCTeam.showErrorText(true);
            return false;
        } else {
            mCCTeam.showErrorText(false);

        }

        if (mCcyszp.getValue() == null || mCcyszp.getValue().isEmpty()) {
            ToastUtils.show("拆除验收照片不能为空");
            mCcyszp.setErrorText("不能为空");
            mCcyszp.showErrorText(true);
            return false;
        } else {
            mCcyszp.showErrorText(false);
            return true;
        }
    }
}
