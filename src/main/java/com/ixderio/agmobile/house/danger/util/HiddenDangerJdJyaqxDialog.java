/*
 * Shows a non-cancelable form dialog that loads one hidden-danger record's first appraisal entry,
 * lets the user pick an assessment path with three radio buttons, and hands the collected fields
 * and files to a listener. The caller sets the title, enable flag, listener and fragment manager,
 * then calls showDialog. onCreateView reads the arguments, wires views and listeners, then calls
 * initData. initData fetches the detail through DangerRepository, and setData fills the form and
 * records the server ids of files already attached. submit validates only on confirm, then builds
 * a string map, a map of file lists and a "deleteId" list of loaded files no longer kept. File
 * pickers return results through onActivityResult by request code, and tapping a file downloads it
 * and opens a viewer.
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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.view.NewAgMulitSpinner3;
import com.ixderio.common.common.view.TagAGEditText;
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
 * setTitle and setEnable must be called before onCreateView, because that method reads mTitle and
 * mEnable once while building the views.
 */
public class HiddenDangerJdJyaqxDialog extends DialogFragment {

    /**
     * Main form container; checking cb_jyxaq_tip hides it, and the kspg_rb and aqjd_rb listeners
     * show or hide it as the chosen path changes.
     */
    View ll_form;
    private TextView tvTitle;
    /**
     * While checked, this box hides ll_form through its listener; onDismiss unchecks it, and
     * setData may check it from the loaded record.
     */
    private CheckBox cb_jyxaq_tip;
    /**
     * Single-choice spinner returning dictionary codes; its value is sent as "jdjl" and is
     * required on confirm when aqjd_rb is checked.
     */
    private NewAgMulitSpinner3 as_result_jgaq;
    private LinearLayout llResult;
    private LinearLayout llBtns;
    /**
     * Single-choice spinner that can be left empty; its value is sent as "pgjl", and while kspg_rb
     * is checked, its selection decides whether aqjd_rb is checked too.
     */
    NewAgMulitSpinner3 as_result_pgjl;
    /**
     * Must be set through setFragmentManager before showDialog, which dereferences it to look up
     * the fragment tag.
     */
    protected FragmentManager manager;
    private TextView tvSave;
    private TextView tvCancel;
    private TextView tvSure;
    private NewAgMulitSpinner3 spResult;//核实结论
    /**
     * wxjdType_cb1 and wxjdType_cb2 act as an exclusive pair through their listeners; only
     * wxjdType_cb2 reveals the extra attachment picker and remark field.
     */
    private CheckBox wxjdType_cb1;
    private CheckBox wxjdType_cb2;
    private NewAGEditField etZljy;//治理建议
    private NewAGEditField as_bz;//核实说明
    /**
     * Sent as "jdbz" on every path except the no-appraisal one, where the value of et_bz_wxjd is
     * sent instead when wxjdType_cb2 is checked.
     */
    private NewAGEditField et_bz;
    private NewAGEditField et_bz_wxjd;
    /**
     * Applied in onCreateView only when non-empty, so a title set after the view exists is not
     * shown.
     */
    private String mTitle;
    private TagAGEditText etDwmc;
    private TagAGEditText etTyshxxdm;
    /**
     * Shows dates as yyyy-MM-dd and has a fixed earliest selectable date, set in onCreateView.
     */
    private YearTimePicker etJdsj;
    private YearTimePicker etJdbgyxq;
    /**
     * Report validity date for the kspg_rb path, sent as "pgbgyxq"; it can be picked at most ten
     * years from the moment the view is created.
     */
    private YearTimePicker et_jdbgyxq_pgbgyxq;
    /**
     * Holds at most one file, uses request code REQUSETCODE_JDBG and is sent under "jdbgFile".
     */
    private AgFilePicker etJdbg;
    private AgFilePicker et_jdbg_pgbg;
    private AgFilePicker filepiker_jdwtht;
    /**
     * Optional picker for up to nine files, sent under "yhkqtfjclFile".
     */
    private AgFilePicker filepiker_qtfjcl;
    /**
     * Up to nine files, visible only while wxjdType_cb2 is checked; sent under "tzjyclfjFile" on
     * the no-appraisal path.
     */
    private AgFilePicker filepiker_fjcl_wxjd;
    //是否可提交
    private boolean mEnable = true;
    /**
     * Receives the result of submit, which calls it directly, so it must be set before save or
     * confirm is tapped.
     */
    ISampleResultListent mListent;
    /**
     * Hold the last submitted "hsjl" and "hsbz" values; each submit overwrites them.
     */
    private String yhlx;
    private String yhbz;
    /**
     * Created anew in each onCreateView and used only by initData.
     */
    protected IDangerRepository mRepository;
    /**
     * Detail loaded by initData; it stays null until a successful response, and setData and submit
     * read only its first yhjd entry.
     */
    private HiddenDangerInfo mInfo;
    /**
     * Read from the "ID" argument and sent as "id" in the detail request.
     */
    protected String mId;
    /**
     * Holds the detail request; onDestroyView clears it so a late response cannot call back into a
     * destroyed view.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The three radio buttons are kept consistent only by their listeners: kspg_rb and aqjd_rb may
     * both be checked, and wxpkjd_rb excludes both.
     */
    RadioButton kspg_rb;
    RadioButton aqjd_rb;
    RadioButton wxpkjd_rb;
    LinearLayout ll_kspg_anjd;
    LinearLayout ll_aqjd;
    LinearLayout ll_wxjd;
    private LinearLayout ll_fjcl_tips;
    /**
     * Id of the loaded first yhjd entry, sent as "id" by submit; it stays empty when the record
     * has no entries.
     */
    protected String mSubId = "";
    /**
     * Status of the loaded entry, echoed back as "yhjdStatus"; the value "2" disables cb_jyxaq_tip
     * in setData.
     */
    protected String mYhjdStatus = "";
    /**
     * Read from the arguments and sent as "yhlbCode", unless either UserConstant admin flag forces
     * a fixed code in initData.
     */
    protected String mYhlbCode ;//隐患类别
    /**
     * isStopJy and stopJyName are copied from the loaded entry and sent back unchanged when
     * wxjdType_cb2 is checked.
     */
    private String isStopJy;
    private String stopJyName;
    private String originJdjl;
    /**
     * Starts as "2" but is replaced by the loaded entry's value, which may be null.
     */
    private String isNoJyJd = "2";
    LinearLayout ll_tips;
    /**
     * Server file ids of every file loaded into the five pickers, with duplicates skipped; submit
     * works on a copy to decide which of them to list in "deleteId".
     */
    private ArrayList<String> mOnlineFiles = new ArrayList<>();
    /**
     * isMissingData and isFinished come from the arguments; when finished, setData leaves a field
     * editable only if data is missing and that field is empty.
     */
    private boolean isMissingData = false;
    private boolean isFinished = false;

    protected ProgressLinearLayout loading;

    /**
     * Each picker gets its own code through setPickerRequestCode, so onActivityResult can send a
     * result to the picker that asked for it; the five values must stay distinct.
     */
    private final int REQUSETCODE_JDBG = 1110;
    private final int REQUSETCODE_PGBG = 1111;
    private final int REQUSETCODE_WTHT = 1112;
    private final int REQUSETCODE_QTFJCL = 1113;
    private final int REQUSETCODE_WXJDFJCL = 1114;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Unchecking here runs the checkbox listener, which makes ll_form visible again, so a
        // dialog that is shown again starts with the form open.
        super.onDismiss(dialog);
        if(cb_jyxaq_tip != null){
            cb_jyxaq_tip.setChecked(false);
        }
    }

    /**
     * Builder-style; returns this so calls can be chained before showDialog.
     */
    public HiddenDangerJdJyaqxDialog setTitle(String mTitle) {
        this.mTitle = mTitle;
        return this;
    }

    /**
     * Only takes effect before onCreateView; false hides the buttons, so the user cannot save or
     * confirm.
     */
    public HiddenDangerJdJyaqxDialog setEnable(boolean mEnable) {
        this.mEnable = mEnable;
        return this;
    }

    public void setSampleResultListent(ISampleResultListent l) {
        mListent = l;
    }

    public void setFragmentManager(FragmentManager manager) {
        this.manager = manager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removing the title and disabling cancel and outside touch leaves the cancel button, or a
        // dismiss after a failed load, as the only ways to close the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returns true for the back key on both key down and key up, so the event is
                // consumed and the dialog stays open; other keys pass through.
                if (i == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // Resizing lets the keyboard shrink the window rather than cover the fields, and the
        // keyboard starts hidden.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // getArguments() must be non-null and should carry "ID"; the two boolean flags default to
        // false when absent.
        mId = getArguments().getString("ID");
        isMissingData = getArguments().getBoolean("EXTRA_YHJD_ISMISSING",false);
        isFinished = getArguments().getBoolean("EXTRA_YHJD_FINISHED",false);
        mYhlbCode = getArguments().getString("EXTRA_APPEAR_DETAIL_BUILDTYPE");
        View view = inflater.inflate(R.layout.hidden_danger_jd_dialog_jyaqx_layout, container);
        ll_form = view.findViewById(R.id.ll_form);
        tvTitle = view.findViewById(R.id.tv_title);
        llResult = view.findViewById(R.id.ll_result);
        llBtns = view.findViewById(R.id.ll_btns);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvSave = (TextView) view.findViewById(R.id.tv_save);
        mRepository = new DangerRepository();
        spResult = (NewAgMulitSpinner3) view.findViewById(R.id.as_result);
        as_result_jgaq = (NewAgMulitSpinner3) view.findViewById(R.id.as_result_jgaq);
        etDwmc = (TagAGEditText) view.findViewById(R.id.et_dwmc);
        etTyshxxdm = (TagAGEditText) view.findViewById(R.id.et_tyshxxdm);
        etJdsj = (YearTimePicker) view.findViewById(R.id.et_jdsj);
        // If parsing fails, the exception is only printed and the picker keeps no lower bound.
        try {
            etJdsj.setDisplayFormat("yyyy-MM-dd");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sdf.parse("2021-05-16");
            etJdsj.setMinMillseconds(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        etJdbgyxq = (YearTimePicker) view.findViewById(R.id.et_jdbgyxq);
        etJdbgyxq.showRequireTag(true);
        cb_jyxaq_tip = (CheckBox) view.findViewById(R.id.cb_jyxaq_tip);
        // Checking the box hides the whole form, and unchecking shows it again.
        cb_jyxaq_tip.setOnCheckedChangeListener((compoundButton, isTrue) -> ll_form.setVisibility(isTrue ? View.GONE : View.VISIBLE));
        long curTime = System.currentTimeMillis();
        // Upper bound is now plus 1000L*60*60*24*365*10 = 315,360,000,000 ms, ten 365-day years;
        // the long literal keeps the product from overflowing int.
        etJdbgyxq.setMaxMillseconds(curTime + 1000L * 60 * 60 * 24 * 365 * 10);
        etZljy = (NewAGEditField) view.findViewById(R.id.et_zljy);
        as_bz = (NewAGEditField) view.findViewById(R.id.as_bz);
        // Falls back to the layout's own title text when setTitle was not called or given an empty
        // string.
        if (StringUtil.isNotNull(mTitle)) {
            tvTitle.setText(mTitle);
        }
        // Cancel dismisses without calling mListent, so nothing entered is reported.
        tvCancel.setOnClickListener(view1 -> dismiss());

        ll_kspg_anjd = view.findViewById(R.id.ll_kspg_anjd);
        ll_aqjd= view.findViewById(R.id.ll_aqjd);
        ll_wxjd = view.findViewById(R.id.ll_wxjd);
        ll_fjcl_tips = view.findViewById(R.id.ll_fjcl_tips);
        ll_tips = view.findViewById(R.id.ll_tips);

        kspg_rb = view.findViewById(R.id.kspg_rb);
        aqjd_rb = view.findViewById(R.id.aqjd_rb);
        wxpkjd_rb = view.findViewById(R.id.wxpkjd_rb);
        wxjdType_cb1 = view.findViewById(R.id.wxjdType_cb1);
        wxjdType_cb2 = view.findViewById(R.id.wxjdType_cb2);

        et_bz_wxjd =  view.findViewById(R.id.et_bz_wxjd);

        et_jdbgyxq_pgbgyxq = view.findViewById(R.id.et_jdbgyxq_pgbgyxq);
        et_jdbgyxq_pgbgyxq.showRequireTag(true);
        et_jdbgyxq_pgbgyxq.setMaxMillseconds(curTime + 1000L * 60 * 60 * 24 * 365 * 10);

        etJdbg = view.findViewById(R.id.et_jdbg);
        // Limited to one file; tapping a file downloads and opens it, and deleting removes it and
        // clears any error text.
        etJdbg.setMaxLimit(1);
        etJdbg.setPickerRequestCode(REQUSETCODE_JDBG);
        etJdbg.showRequireTag(true);
        etJdbg.setOnFilePickerListener(new AgFilePicker.OnFilePickerClickListener() {
            @Override
            public void onItemClick(View view, int position, FileBean fileInfo) {
                downLoadFile(fileInfo);
            }

            @Override
            public void onDeleteButtonClick(int position, FileBean deleteFileInfo) {
                etJdbg.removeFile(position);
                etJdbg.showErrorText(false);
            }
        });
        // Wired the same way as etJdbg: one file, required tag, download on tap and remove on
        // delete.
        filepiker_jdwtht = view.findViewById(R.id.filepiker_jdwtht);
        filepiker_jdwtht.setMaxLimit(1);
        filepiker_jdwtht.setPickerRequestCode(REQUSETCODE_WTHT);
        filepiker_jdwtht.showRequireTag(true);
        filepiker_jdwtht.setOnFilePickerListener(new AgFilePicker.OnFilePickerClickListener() {
            @Override
            public void onItemClick(View view, int position, FileBean fileInfo) {
                downLoadFile(fileInfo);
            }

            @Override
            public void onDeleteButtonClick(int position, FileBean deleteFileInfo) {
                filepiker_jdwtht.removeFile(position);
                filepiker_jdwtht.showErrorText(false);
            }
        });
        et_jdbg_pgbg = view.findViewById(R.id.et_jdbg_pgbg);
        et_jdbg_pgbg.setMaxLimit(1);
        et_jdbg_pgbg.setPickerRequestCode(REQUSETCODE_PGBG);
        et_jdbg_pgbg.showRequireTag(true);
        et_jdbg_pgbg.setOnFilePickerListener(new AgFilePicker.OnFilePickerClickListener() {
            @Override
            public void onItemClick(View view, int position, FileBean fileInfo) {
                downLoadFile(fileInfo);
            }

            @Override
            public void onDeleteButtonClick(int position, FileBean deleteFileInfo) {
                et_jdbg_pgbg.removeFile(position);
                et_jdbg_pgbg.showErrorText(false);
            }
        });
        filepiker_qtfjcl = view.findViewById(R.id.filepiker_qtfjcl);
        // The only picker with no required tag; it allows nine files, and submit never checks it.
        filepiker_qtfjcl.setMaxLimit(9);
        filepiker_qtfjcl.setPickerRequestCode(REQUSETCODE_QTFJCL);
        filepiker_qtfjcl.showRequireTag(false);
        filepiker_qtfjcl.setOnFilePickerListener(new AgFilePicker.OnFilePickerClickListener() {
            @Override
            public void onItemClick(View view, int position, FileBean fileInfo) {
                downLoadFile(fileInfo);
            }

            @Override
            public void onDeleteButtonClick(int position, FileBean deleteFileInfo) {
                filepiker_qtfjcl.removeFile(position);
                filepiker_qtfjcl.showErrorText(false);
            }
        });
        filepiker_fjcl_wxjd = view.findViewById(R.id.filepiker_fjcl_wxjd);
        filepiker_fjcl_wxjd.setMaxLimit(9);
        filepiker_fjcl_wxjd.setPickerRequestCode(REQUSETCODE_WXJDFJCL);
        filepiker_fjcl_wxjd.showRequireTag(true);
        filepiker_fjcl_wxjd.setOnFilePickerListener(new AgFilePicker.OnFilePickerClickListener() {
            @Override
            public void onItemClick(View view, int position, FileBean fileInfo) {
                downLoadFile(fileInfo);
            }

            @Override
            public void onDeleteButtonClick(int position, FileBean deleteFileInfo) {
                filepiker_fjcl_wxjd.removeFile(position);
                filepiker_fjcl_wxjd.showErrorText(false);
            }
        });

        et_bz = (NewAGEditField) view.findViewById(R.id.et_bz);
        as_result_pgjl = view.findViewById(R.id.as_result_pgjl);
        // Min limit 0 together with setAllowCancelCheck lets the user clear the choice, which
        // leaves getValue empty.
        as_result_pgjl.setMaxLimit(1);
        as_result_pgjl.setMinLimit(0);
        as_result_pgjl.setAllowCancelCheck(true);
        as_result_pgjl.setIsReturnCode(true);
        as_result_pgjl.initData(LocalDictConfig.yhpcSave2());



        kspg_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isTrue) {
                // Checking kspg_rb clears wxpkjd_rb and shows the form; aqjd_rb and the tips
                // follow the current "pgjl" value, checked only for the values "3" and "4".
                if (isTrue) {
                    wxpkjd_rb.setChecked(false);

                    ll_kspg_anjd.setVisibility(View.VISIBLE);
                    ll_form.setVisibility(View.VISIBLE);

                    if ("3".equals(as_result_pgjl.getValue()) || "4".equals(as_result_pgjl.getValue())) {
                        ll_aqjd.setVisibility(View.VISIBLE);
                        aqjd_rb.setChecked(true);
                        ll_tips.setVisibility(View.VISIBLE);
                    } else {
                        ll_aqjd.setVisibility(View.GONE);
                        ll_tips.setVisibility(View.GONE);
                        aqjd_rb.setChecked(false);
                    }

                    ll_wxjd.setVisibility(View.GONE);

                    //延迟500ms后再设置kspg_rb的点击事件
                    new Thread(() -> {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The fragment may have been detached during the sleep, in which case
                        // there is no activity to post the change to.
                        android.app.Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(() -> {
                            kspg_rb.setOnClickListener(onClickListener);
                        });
                    }).start();
                } else {
                    // Unchecking hides the form and tips, while the aqjd section follows aqjd_rb;
                    // removing the click listener means the next tap only re-checks the button.
                    if (aqjd_rb.isChecked()) {
                        ll_aqjd.setVisibility(View.VISIBLE);
                    } else {
                        ll_aqjd.setVisibility(View.GONE);
                    }

                    ll_tips.setVisibility(View.GONE);
                    ll_form.setVisibility(View.GONE);
                    kspg_rb.setOnClickListener(null);
                }
            }
        });

        aqjd_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isTrue) {
                // Checking aqjd_rb shows both sections and clears wxpkjd_rb; the tips appear only
                // when kspg_rb is also checked.
                if (isTrue) {
                    ll_kspg_anjd.setVisibility(View.VISIBLE);
                    ll_aqjd.setVisibility(View.VISIBLE);
                    ll_wxjd.setVisibility(View.GONE);
                    wxpkjd_rb.setChecked(false);

                    if(kspg_rb.isChecked()){
                        ll_tips.setVisibility(View.VISIBLE);
                    }else{
                        ll_tips.setVisibility(View.GONE);

                    }


                } else {
                    // On uncheck, the form stays visible only while kspg_rb is still checked.
                    if(kspg_rb.isChecked()){
                        ll_form.setVisibility(View.VISIBLE);
                    }else{
                        ll_form.setVisibility(View.GONE);

                    }

                    ll_aqjd.setVisibility(View.GONE);
                    ll_tips.setVisibility(View.GONE);
                }
            }
        });

        wxpkjd_rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isTrue) {
                // Checking clears the other two buttons, whose listeners then hide the form;
                // unchecking does nothing here, because only setChecked calls elsewhere clear this
                // button.
                if (isTrue) {
                    aqjd_rb.setChecked(false);
                    kspg_rb.setChecked(false);

                    ll_wxjd.setVisibility(View.VISIBLE);
                    ll_kspg_anjd.setVisibility(View.GONE);
                }
            }
        });

        wxjdType_cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isTrue) {
                // Checking clears wxjdType_cb2 and hides its extras; unchecking does nothing, so
                // both boxes can end up unchecked, which submit rejects on confirm.
                if (isTrue) {
                    wxjdType_cb2.setChecked(false);

                    ll_fjcl_tips.setVisibility(View.GONE);
                    filepiker_fjcl_wxjd.setVisibility(View.GONE);

                    et_bz_wxjd.setVisibility(View.GONE);

                }
            }
        });

        wxjdType_cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isTrue) {
                // The attachment picker and remark are visible only while this box is checked.
                if (isTrue) {
                    wxjdType_cb1.setChecked(false);

                    ll_fjcl_tips.setVisibility(View.VISIBLE);
                    filepiker_fjcl_wxjd.setVisibility(View.VISIBLE);
                    et_bz_wxjd.setVisibility(View.VISIBLE);

                }else{
                    ll_fjcl_tips.setVisibility(View.GONE);
                    filepiker_fjcl_wxjd.setVisibility(View.GONE);
                    et_bz_wxjd.setVisibility(View.GONE);
                }
            }
        });

        spResult.setMaxLimit(1);
        spResult.setIsReturnCode(true);
        // Single choice returning a code; its value is sent as "hsjl" and is the first check on
        // confirm.
        spResult.initData(LocalDictConfig.yhpcJdjl());

        as_result_jgaq.setMaxLimit(1);
        as_result_jgaq.setIsReturnCode(true);
        as_result_jgaq.initData(LocalDictConfig.yhpcSave());

        // Only in enabled mode do the spinners react and the save and confirm buttons call submit;
        // otherwise the buttons and the result spinner are hidden.
        if(mEnable) {
            as_result_jgaq.setOnItemSelectedListener((value, entity, position, isChecked) -> {
            });

            as_result_pgjl.setOnItemSelectedListener(new ICheckView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(String value, Object entity, int position, boolean isChecked) {
                    // Works on list positions 2 and 3, while the kspg_rb listener tests the values
                    // "3" and "4"; the two agree only while the dictionary keeps those values at
                    // those positions.
                    if(isChecked){
                        if( (position == 2 || position == 3) && kspg_rb.isChecked() ){
                            aqjd_rb.setChecked(true);
                            ll_tips.setVisibility(View.VISIBLE);
                        }else{
                            if(kspg_rb.isChecked() ){
                                aqjd_rb.setChecked(false);
                            }
                        }
                    }else{
                        if(kspg_rb.isChecked() ){
                            aqjd_rb.setChecked(false);
                        }
                    }


                }
            });

            tvSave.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Save passes false, so submit skips every validation and sends whatever is
                    // filled in.
                    submit(false);
                }
            });
            tvSure.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Confirm passes true, so submit stops at the first missing required item and
                    // shows a toast for it.
                    submit(true);
                }
            });
        } else {
            llResult.setEnabled(false);
            llBtns.setVisibility(View.GONE);
            spResult.setVisibility(View.GONE);

            tvSure.setVisibility(View.GONE);
            tvSave.setVisibility(View.GONE);
        }

        // The progress dialog opened here is closed by the callbacks in initData or by
        // onDestroyView.
        getDialog().setOnShowListener(dialog -> ProgressDialogUtil.showProgressDialog(getActivity(), false));

        // Default state before data arrives: the kspg_rb listener runs, shows the form and
        // schedules the click listener; setData may change this afterwards.
        kspg_rb.setChecked(true);
        aqjd_rb.setChecked(false);
        wxpkjd_rb.setChecked(false);


        initData();

        return view;
    }

    /**
     * The fragment is added once under the tag "dialog2", and later calls only re-show its
     * existing dialog; an instance that was never added shows nothing.
     */
    public void showDialog(){
        // Requires setFragmentManager to have been called, because manager is dereferenced here
        // even when the fragment is already added.
        if (!this.isAdded() && manager.findFragmentByTag("dialog2") == null) {
            this.show(manager, "dialog2");
        } else if (getDialog() != null) {
            getDialog().show();
        }
    }

    /**
     * A RadioButton cannot be unchecked by tapping it, so this listener is the only way a tap
     * clears kspg_rb, and only while aqjd_rb or wxpkjd_rb is also checked.
     */
    View.OnClickListener onClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View view) {
            if(view == kspg_rb ) {
                if (kspg_rb.isChecked() ) {
                    if(aqjd_rb.isChecked() || wxpkjd_rb.isChecked() ){
                        kspg_rb.setChecked(false);
                        // Detaching itself means a later tap that re-checks kspg_rb is not cleared
                        // until the kspg_rb listener attaches this listener again.
                        kspg_rb.setOnClickListener(null);
                    }
                }
            }
        }
    };

    /**
     * Fetches the record detail for mId; on success it calls setData, and on any failure or empty
     * data it dismisses the dialog if visible and shows a toast.
     */
    public void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("id", mId);
        // Either admin flag overrides the category from the arguments with a fixed code.
        if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {
            params.put("yhlbCode", "9");
        } else {
            params.put("yhlbCode", mYhlbCode);
        }

        Disposable disposable = mRepository.getHiddenDangerDetailById(params)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                }).subscribe(info -> {
                    // Missing data and a failure whose message equals the literal below get the
                    // same toast; any other failure shows the server message, or a retry hint when
                    // the response is null.
                    if (info != null && info.isSuccess()) {
                        if (info.getData() != null && info.getData() != null) {
                            if (info.getData() != null && info.getData() != null) {
                                mInfo = info.getData();
                                setData();
                            } else {
                                if (isVisible()) {
                                    dismiss();
                                }
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                            }
                        } else {
                            if (isVisible()) {
                                dismiss();
                            }
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                        }

                    } else {
                        if (isVisible()) {
                            dismiss();
                        }
                        if (info != null && TextUtils.equals("上报成功", info.getMessage())) {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                        } else {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:" + (info == null ? "请重试" : info.getMessage()));
                        }

                    }

                    //隐藏加载动画
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }

                    if (isVisible()) {
                        dismiss();
                    }
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败，请调整网络返回重试");
                });
        // Registering the subscription lets onDestroyView dispose it, so a late response does not
        // touch views that are gone.
        compositeDisposable.add(disposable);
    }

    /**
     * Fills the form only from the first yhjd entry; it then restores the radio and checkbox
     * state, records server file ids and, when isFinished, locks fields.
     */
    private void setData() {
        if (mInfo != null) {
            if (mInfo.getYhjdDataList() != null && !mInfo.getYhjdDataList().isEmpty()) {
                mSubId = mInfo.getYhjdDataList().get(0).getId();
                mYhjdStatus = mInfo.getYhjdDataList().get(0).getYhjdStatus();
                etDwmc.setValue(mInfo.getYhjdDataList().get(0).getJddwmc());
                etTyshxxdm.setValue(mInfo.getYhjdDataList().get(0).getTyshxxdm());
                etJdsj.setValue(mInfo.getYhjdDataList().get(0).getJdsj());
                etJdbgyxq.setValue(mInfo.getYhjdDataList().get(0).getJdbgyxq());
                etZljy.setValue(mInfo.getYhjdDataList().get(0).getZljy());
                as_bz.setValue(mInfo.getYhjdDataList().get(0).getHsbz());
                et_bz.setValue(mInfo.getYhjdDataList().get(0).getJdbz());
                String hsjl = mInfo.getYhjdDataList().get(0).getHsjl();
                spResult.setValue(hsjl);
                String jdjl = mInfo.getYhjdDataList().get(0).getJdjl();
                as_result_jgaq.setValue(jdjl);
                if(!TextUtils.isEmpty(jdjl) ){
                    originJdjl = jdjl;
                }
                String pgjl = mInfo.getYhjdDataList().get(0).getPgjl();
                as_result_pgjl.setValue(mInfo.getYhjdDataList().get(0).getPgjl());
                stopJyName = mInfo.getYhjdDataList().get(0).getStopJyName();
                isStopJy = mInfo.getYhjdDataList().get(0).getIsStopJy() ;
                isNoJyJd = mInfo.getYhjdDataList().get(0).getIsNoJyJd();
                // The box is hidden both before and after, but its checked state is still
                // restored, and a checked box hides ll_form through its listener.
                cb_jyxaq_tip.setVisibility(View.GONE);
                if("1".equals(isStopJy)){
                    cb_jyxaq_tip.setChecked("1".equals(isNoJyJd));
                }
                cb_jyxaq_tip.setVisibility(View.GONE);

                if("2".equals(mYhjdStatus)){
                    cb_jyxaq_tip.setEnabled(false);
                }

                if(!TextUtils.isEmpty(stopJyName)){
                    // The resource string is formatted with the name, and the first occurrence of
                    // the name is colored; for example, a name of length 3 found at index 4 colors
                    // characters 4 to 6.
                    String temp = String.format(getResources().getString(R.string.yhpc_yhk_jyaq_cbtip),stopJyName);
                    int start = temp.indexOf(stopJyName);
                    setPercentageTextWithColor(cb_jyxaq_tip,temp,start,stopJyName.length() + start);
                }


                // A loaded conclusion of "3" or "4" disables the items with values "1" to "4",
                // limiting which conclusions can be chosen afterwards.
                if ("3".equals(jdjl) || "4".equals(jdjl)) {
                    as_result_jgaq.setDisableItemListByValue("1","2","3","4");
                }

                if ("3".equals(pgjl) || "4".equals(pgjl)) {
                    as_result_pgjl.setDisableItemListByValue("1","2","3","4");
                }

                if (mInfo.getYhjdDataList().get(0).getJdbgFile() != null) {
                    ArrayList<FileBean> temp = new ArrayList<>();
                    // Each server file is cast to YhkFileBean to read its fileId, so these lists
                    // must hold that type; the id is kept once in mOnlineFiles for the deletion
                    // check in submit.
                    for (FileBean item : mInfo.getYhjdDataList().get(0).getJdbgFile()) {
                        temp.add(item);
                        if(!mOnlineFiles.contains(((YhkFileBean)item).getFileId())){
                            mOnlineFiles.add(((YhkFileBean)item).getFileId());
                        }
                    }
                    etJdbg.setValue(temp);
                }


                // Same copy-and-record pattern as the "jdbgFile" list, for the kspg_rb report
                // picker.
                if (mInfo.getYhjdDataList().get(0).getPgbgFile() != null) {
                    ArrayList<FileBean> temp = new ArrayList<>();
                    for (FileBean item : mInfo.getYhjdDataList().get(0).getPgbgFile()) {
                        temp.add(item);
                        if(!mOnlineFiles.contains(((YhkFileBean)item).getFileId())){
                            mOnlineFiles.add(((YhkFileBean)item).getFileId());
                        }
                    }
                    et_jdbg_pgbg.setValue(temp);
                }

                // Same pattern for the single commission-contract picker.
                if (mInfo.getYhjdDataList().get(0).getJdwthtFile() != null) {
                    ArrayList<FileBean> temp = new ArrayList<>();
                    for (FileBean item : mInfo.getYhjdDataList().get(0).getJdwthtFile()) {
                        temp.add(item);
                        if(!mOnlineFiles.contains(((YhkFileBean)item).getFileId())){
                            mOnlineFiles.add(((YhkFileBean)item).getFileId());
                        }
                    }
                    filepiker_jdwtht.setValue(temp);
                }


                // Same pattern for the optional picker of up to nine files.
                if (mInfo.getYhjdDataList().get(0).getYhkqtfjclFile() != null) {
                    ArrayList<FileBean> temp = new ArrayList<>();
                    for (FileBean item : mInfo.getYhjdDataList().get(0).getYhkqtfjclFile()) {
                        temp.add(item);
                        if(!mOnlineFiles.contains(((YhkFileBean)item).getFileId())){
                            mOnlineFiles.add(((YhkFileBean)item).getFileId());
                        }
                    }
                    filepiker_qtfjcl.setValue(temp);
                }


                // Same pattern for the no-appraisal attachment picker, which stays hidden unless
                // wxjdType_cb2 is checked below.
                if (mInfo.getYhjdDataList().get(0).getQtfjclFile() != null) {
                    ArrayList<FileBean> temp = new ArrayList<>();
                    for (FileBean item : mInfo.getYhjdDataList().get(0).getQtfjclFile()) {
                        temp.add(item);
                        if(!mOnlineFiles.contains(((YhkFileBean)item).getFileId())){
                            mOnlineFiles.add(((YhkFileBean)item).getFileId());
                        }
                    }
                    filepiker_fjcl_wxjd.setValue(temp);
                }


                et_jdbgyxq_pgbgyxq.setValue(mInfo.getYhjdDataList().get(0).getPgbgyxq());

                // The exact value "1" restores the no-appraisal path alone.
                if("1".equals(mInfo.getYhjdDataList().get(0).getIsNoJyJd()) ){
                    wxpkjd_rb.setChecked(true);
                    kspg_rb.setChecked(false);
                    aqjd_rb.setChecked(false);
                }

                // The exact value "3" restores the aqjd_rb path alone, and kspg_rb can be tapped
                // again only if no "jdjl" conclusion was loaded.
                if("3".equals(mInfo.getYhjdDataList().get(0).getIsNoJyJd()) ){
                    wxpkjd_rb.setChecked(false);
                    kspg_rb.setChecked(false);
                    aqjd_rb.setChecked(true);
                    kspg_rb.setEnabled( TextUtils.isEmpty(jdjl)  );
                }
                // These contains tests handle the combined value that submit writes: "2,3" matches
                // both, leaving kspg_rb and aqjd_rb checked; aqjd_rb is set last, so it overrides
                // whatever the kspg_rb listener set.
                if(mInfo.getYhjdDataList().get(0).getIsNoJyJd()!=null && mInfo.getYhjdDataList().get(0).getIsNoJyJd().contains("2") ){
                    kspg_rb.setChecked(true);
                    wxpkjd_rb.setChecked(false);
                }

                if(mInfo.getYhjdDataList().get(0).getIsNoJyJd()!=null && mInfo.getYhjdDataList().get(0).getIsNoJyJd().contains("3")){
                    aqjd_rb.setChecked(true);
                    wxpkjd_rb.setChecked(false);
                }

                // Restores the no-appraisal type; checking either box clears the other through its
                // listener.
                if(mInfo.getYhjdDataList().get(0).getNoJyJdType()!=null && mInfo.getYhjdDataList().get(0).getNoJyJdType().equals("1") ){
                    wxjdType_cb1.setChecked(true);
                }else if(mInfo.getYhjdDataList().get(0).getNoJyJdType()!=null && mInfo.getYhjdDataList().get(0).getNoJyJdType().equals("2") ){
                    wxjdType_cb2.setChecked(true);
                }

            }

            // Runs even when the record has no entries; each field stays editable only if
            // isMissingData is true and the field is still empty.
            if(isFinished){
                etDwmc.setEnable(isMissingData && TextUtils.isEmpty(etDwmc.getValue()));
                etTyshxxdm.setEnable(isMissingData && TextUtils.isEmpty(etTyshxxdm.getValue()));
                etJdsj.setEnable(isMissingData && TextUtils.isEmpty(etJdsj.getValue()));
                etJdbgyxq.setEnable(isMissingData && TextUtils.isEmpty(etJdbgyxq.getValue()));
                etZljy.setEnable(isMissingData && TextUtils.isEmpty(etZljy.getValue()));
                as_bz.setEnable(isMissingData && TextUtils.isEmpty(as_bz.getValue()));
                spResult.setEnable(isMissingData && TextUtils.isEmpty(spResult.getValue()));
                as_result_jgaq.setEnable(isMissingData && TextUtils.isEmpty(as_result_jgaq.getValue()));
                // Reads the record-level jdbg file list, not the entry's, and keeps the picker
                // editable only when that list is absent or empty.
                etJdbg.setEnable(mInfo.getJdbgFile() == null || mInfo.getJdbgFile().isEmpty());
            }

        }

    }

    @Override
    public void onDestroyView() {
        // Clearing disposes the pending detail request, so its callbacks cannot run against this
        // destroyed view.
        compositeDisposable.clear();
        if (ProgressDialogUtil.isShowing()) {
            ProgressDialogUtil.dismissProgressDialog();
        }
        super.onDestroyView();
    }

    @Override
    public void onCreate(@Nullable @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the platform minimum-width light dialog theme before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog_MinWidth);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the five picker request codes are handled; resultCode is not checked here but is
        // passed on to the picker.
        if (requestCode == REQUSETCODE_JDBG || requestCode == REQUSETCODE_PGBG
        ||  requestCode == REQUSETCODE_QTFJCL || requestCode == REQUSETCODE_WTHT || requestCode == REQUSETCODE_WXJDFJCL
        ) {
            if( data != null ){
                List<FileBean> selectFilePath = data.getParcelableArrayListExtra("result_file_path");
                boolean isNeedReturn =false;
                if(selectFilePath != null && !selectFilePath.isEmpty() ){
                    for(FileBean item : selectFilePath){
                        long size =0;
                        try {
                            // Size is bytes divided by 1024, so kilobytes; a size that cannot be
                            // read stays 0 and passes the check.
                            size = AMFileUtil.getFileSize(new File(item.getPath())) / 1024;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Log.i("Dev","选择文件大小："+size);
                        // Integer division turns kilobytes into whole megabytes, so 51,200 KB (50
                        // MB) passes while 52,224 KB (51 MB) is rejected; files of 50 MB plus up
                        // to 1023 KB therefore pass.
                        if(size / 1024 > 50){
                            isNeedReturn = true;
                            ToastUtils.show("上传文件大小不能超过50M");
                        }
                    }
                }
                // One oversized file drops the whole batch, since no picker receives the result
                // when isNeedReturn is true.
                if(requestCode == REQUSETCODE_JDBG && etJdbg!=null && !isNeedReturn){
                    etJdbg.onActivityResult(requestCode, resultCode, data);
                }else if(requestCode == REQUSETCODE_PGBG && et_jdbg_pgbg!=null && !isNeedReturn){
                    et_jdbg_pgbg.onActivityResult(requestCode, resultCode, data);
                }else if(requestCode == REQUSETCODE_WTHT && filepiker_jdwtht!=null  && !isNeedReturn){
                    filepiker_jdwtht.onActivityResult(requestCode, resultCode, data);
                }else if(requestCode == REQUSETCODE_QTFJCL && filepiker_qtfjcl!=null && !isNeedReturn ){
                    filepiker_qtfjcl.onActivityResult(requestCode, resultCode, data);
                }else if(requestCode == REQUSETCODE_WXJDFJCL && filepiker_fjcl_wxjd!=null && !isNeedReturn ){
                    filepiker_fjcl_wxjd.onActivityResult(requestCode, resultCode, data);
                }
            }


        }

    }

    private void downLoadFile(FileBean fileInfo) {
        // The progress dialog is closed in onComplete or onError.
        ProgressDialogUtil.showProgressDialog(getContext(),"正在下载",false);
        String path = fileInfo.getPath();
        // The saved file takes the text after the last "/" in the path; for example, a path ending
        // in "/a/report.pdf" is saved as "report.pdf".
        String fileName = path.substring(path.lastIndexOf("/") + 1);

        String savePath = new FilePathUtil(getContext()).getDownloadFilePath();


        EasyHttp.downLoad(fileInfo.getPath())
                .removeHeader("Authorization")
                .savePath(savePath)
                .saveName(fileName)
                .execute(new DownloadProgressCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(String path) {
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }

                        // The downloaded path goes to showPdf, which picks a viewer by file
                        // suffix.
                        showPdf(path);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure the progress dialog is closed and nothing is opened.
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtils.show("下载失败，请重试");
                    }

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        long progress = contentLength > 0 ? bytesRead * 100 / contentLength : 0;
                    }
                });

    }

    private void showPdf(String path) {
        // An empty path from the download callback is treated as a failed download.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.longToast(getContext(), "文件下载失败！");
            return;
        }
        String type = FileUtil2.getFileSuffix(path);
        String mimeType = "";
        // Matching is by substring and in this order, so a "docx" suffix matches the first branch
        // and gets the Word type; images and videos build the type from the suffix, for example
        // "png" gives "image/png".
        if (type.contains("doc") || type.contains("docx") || type.contains("DOC")) {
            mimeType = "application/msword";
        } else if (type.contains("xls") || type.contains("xlsx")) {
            mimeType = "application/vnd.ms-excel";
        } else if (type.contains("ppt") || type.contains("pptx")) {
            mimeType = "application/vnd.ms-powerpoint";
        } else if (type.contains("pdf")) {
            mimeType = "application/pdf";
        } else if (type.contains("txt")) {
            mimeType = "text/plain";
        } else if (FileUtil2.isImageFile(path)) {
            mimeType = "image/" + FileUtil2.getFileSuffix(path);
        } else if (FileUtil2.isVideoFile(path)) {
            mimeType = "video/" + FileUtil2.getFileSuffix(path);
        } else {
            mimeType = "*/*";
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = getContext().getPackageName() + ".FileProvider";
            uri = FileProvider
                    .getUriForFile(getContext(), authority, new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }


        intent.setDataAndType(uri, mimeType);
        // When no app can open the type, the start fails and the exception is caught and shown as
        // a toast.
        try {
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(getContext(), "查看文件失败！");
        }
    }

    private void setPercentageTextWithColor(CheckBox tv, String showText, int start, int end) {
        // Only start is checked against the text length; characters from start up to end, end
        // excluded, are colored with a fixed red.
        if (showText.length() < start) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(showText);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF4D4F"));
        builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
    }

    /**
     * On confirm, checks run in a fixed order and the first one that fails shows a toast and
     * returns; on save, no check runs. After the checks, the form is turned into a string map and
     * a map of file lists for mListent.
     */
    private void submit(boolean isSure) {

        if (isSure) {
            if (TextUtils.isEmpty(spResult.getValue())) {
                ToastUtils.show("请选择经营安全核实结论");
                return;
            }
            if(as_bz.isRequired()){
                if (TextUtils.isEmpty(as_bz.getValue())) {
                    ToastUtils.show("请填写核实说明");
                    return;
                }
            }
            // Both appraisal paths need the unit fields, the date and exactly one commission
            // contract file.
            if(kspg_rb.isChecked() || aqjd_rb.isChecked()){
                if (etDwmc.isRequired() && TextUtils.isEmpty(etDwmc.getValue())) {
                    ToastUtils.show("请填单位名称");
                    return;
                }

                if (etTyshxxdm.isRequired() && TextUtils.isEmpty(etTyshxxdm.getValue())) {
                    ToastUtils.show("请填写统一社会信息代码");
                    return;
                }

                if (etJdsj.isRequired() && TextUtils.isEmpty(etJdsj.getValue())) {
                    ToastUtils.show("请选择鉴定时间");
                    return;
                }

                if(filepiker_jdwtht.getValue()== null || filepiker_jdwtht.getValue().isEmpty()){
                    ToastUtils.show("请选择鉴定委托合同");
                    return;
                }
            }
            // The kspg_rb path also needs its conclusion, validity date and report file.
            if(kspg_rb.isChecked() ){


                if(as_result_pgjl.isRequired() && (as_result_pgjl.getValue()==null || as_result_pgjl.getValue().isEmpty() )){
                    ToastUtils.show("请选择评估结论");
                    return;
                }


                if(et_jdbgyxq_pgbgyxq.isRequired() && TextUtils.isEmpty(et_jdbgyxq_pgbgyxq.getValue())){
                    ToastUtils.show("请选择评估报告有效期");
                    return;
                }

                if(et_jdbg_pgbg.getValue()==null || et_jdbg_pgbg.getValue().isEmpty()){
                    ToastUtils.show("请选择评估报告");
                    return;
                }
            }

            // The aqjd_rb path needs its conclusion, validity date, advice if marked required, and
            // the report file.
            if(aqjd_rb.isChecked() ){
                if(as_result_jgaq.getValue()==null || as_result_jgaq.getValue().isEmpty()){
                    ToastUtils.show("请选择鉴定结论");
                    return;
                }

                if(etJdbgyxq.isRequired() && TextUtils.isEmpty(etJdbgyxq.getValue()) ){
                    ToastUtils.show("请选择鉴定报告有效期");
                    return;
                }

                if(etZljy.isRequired()){
                    if (TextUtils.isEmpty(etZljy.getValue())) {
                        ToastUtils.show("请填写治理建议");
                        return;
                    }
                }

                if(etJdbg.getValue()==null || etJdbg.getValue().isEmpty()){
                    ToastUtils.show("请选择鉴定报告");
                    return;
                }
            }

            // The no-appraisal path needs a type, and type two needs at least one attachment.
            if(wxpkjd_rb.isChecked() ){
                if(wxjdType_cb2.isChecked() && (filepiker_fjcl_wxjd.getValue()== null || filepiker_fjcl_wxjd.getValue().isEmpty())){
                    ToastUtils.show("请选择相关附件材料");
                    return;
                }


                if(!wxjdType_cb1.isChecked() && !wxjdType_cb2.isChecked()){
                    ToastUtils.show("请选择无需评估鉴定类型");
                    return;
                }

            }
        }



        // A copy, so ids kept by this call stay tracked for a later call.
        ArrayList<String> mOnlineFiles = new ArrayList<>(this.mOnlineFiles);
        // These lists are iterated below without null checks, except the last one.
        List<FileBean> jdbg = etJdbg.getValue();
        List<FileBean> jdbg_pgbg = et_jdbg_pgbg.getValue();
        List<FileBean> filepiker_jdwtht_value = filepiker_jdwtht.getValue();
        List<FileBean> filepiker_qtfjcl_value = filepiker_qtfjcl.getValue();
        List<FileBean> filepiker_fjcl_wxjd_value = filepiker_fjcl_wxjd.getValue();
        Map<String, List<? extends FileBean>> fileList = new HashMap<>();
        yhlx = spResult.getValue();
        yhbz = as_bz.getValue();
        String etDwmcValue = etDwmc.getValue();
        String etTyshxxdmValue = etTyshxxdm.getValue();
        String etJdsjValue = etJdsj.getValue();
        String etJdbgyxqValue = etJdbgyxq.getValue();
        String et_jdbgyxq_pgbgyxqValue = et_jdbgyxq_pgbgyxq.getValue();
        String etZljyValue = etZljy.getValue();
        String etJdjlValue = as_result_jgaq.getValue();
        String et_bzValue = et_bz.getValue();
        String et_bz_wxjdValue = et_bz_wxjd.getValue();
        String etPgjlValue = as_result_pgjl.getValue();

        // Status, entry id, "hsjl" and "hsbz" are sent on every path; the rest depends on the
        // checked radio buttons.
        Map<String, String> map = new HashMap<>();
        map.put("yhjdStatus", mYhjdStatus);
        map.put("id", mSubId);
        map.put("hsjl", yhlx);
        map.put("hsbz", yhbz);

        // For either appraisal path, the unit fields and four file lists are sent, and each kept
        // file's id is removed from the copy of mOnlineFiles.
        if(!wxpkjd_rb.isChecked()){
            map.put("jddwmc", etDwmcValue);
            map.put("tyshxxdm", etTyshxxdmValue);
            map.put("jdsj", etJdsjValue);
            map.put("jdbz", et_bzValue);

            for(FileBean item : filepiker_jdwtht_value){
                if(mOnlineFiles != null && mOnlineFiles.size() > 0){
                    for(int i=0;i<mOnlineFiles.size();i++){
                        // Server files match on fileId, and newly picked files match on getId; for
                        // example, loaded ids [a, b] with only a still kept leave [b] in the copy.
                        if(item instanceof YhkFileBean){
                            if(TextUtils.equals(mOnlineFiles.get(i),((YhkFileBean)item).getFileId())){
                                mOnlineFiles.remove(i);
                            }
                        }else{
                            if(TextUtils.equals(mOnlineFiles.get(i),item.getId())){
                                mOnlineFiles.remove(i);
                            }
                        }
                    }
                }
            }

            fileList.put("jdwthtFile", filepiker_jdwtht_value);

            for(FileBean item : filepiker_qtfjcl_value){
                if(mOnlineFiles != null && mOnlineFiles.size() > 0){
                    for(int i=0;i<mOnlineFiles.size();i++){
                        if(item instanceof YhkFileBean){
                            if(TextUtils.equals(mOnlineFiles.get(i),((YhkFileBean)item).getFileId())){
                                mOnlineFiles.remove(i);
                            }
                        }else{
                            if(TextUtils.equals(mOnlineFiles.get(i),item.getId())){
                                mOnlineFiles.remove(i);
                            }
                        }

                    }
                }
            }
            fileList.put("yhkqtfjclFile", filepiker_qtfjcl_value);

            for(FileBean item : jdbg_pgbg){
                if(mOnlineFiles != null && mOnlineFiles.size() > 0){
                    for(int i=0;i<mOnlineFiles.size();i++){
                        if(item instanceof YhkFileBean){
                            if(TextUtils.equals(mOnlineFiles.get(i),((YhkFileBean)item).getFileId())){
                                mOnlineFiles.remove(i);
                            }
                        }else{
                            if(TextUtils.equals(mOnlineFiles.get(i),item.getId())) {
                                mOnlineFiles.remove(i);
                            }
                        }

                    }
                }
            }
            fileList.put("pgbgFile", jdbg_pgbg);


            for(FileBean item : jdbg){
                if(mOnlineFiles != null && mOnlineFiles.size() > 0){
                    for(int i=0;i<mOnlineFiles.size();i++){
                        if(item instanceof YhkFileBean){
                            if(TextUtils.equals(mOnlineFiles.get(i),((YhkFileBean)item).getFileId())){
                                mOnlineFiles.remove(i);
                            }
                        }else{
                            if(TextUtils.equals(mOnlineFiles.get(i),item.getId())) {
                                mOnlineFiles.remove(i);
                            }
                        }

                    }
                }
            }
            fileList.put("jdbgFile", jdbg);

        }

        // The kspg_rb path writes "2" along with its conclusion and validity date.
        if(kspg_rb.isChecked()){
            map.put("isNoJyJd", "2");
            map.put("jddwmc", etDwmcValue);
            map.put("pgjl", etPgjlValue);
            map.put("pgbgyxq", et_jdbgyxq_pgbgyxqValue);
        }

        // The aqjd_rb path writes "3"; the loaded entry's "jdbg" string is sent back when
        // non-empty.
        if(aqjd_rb.isChecked()){
            map.put("isNoJyJd", "3");
            map.put("jdbgyxq", etJdbgyxqValue);
            map.put("zljy", etZljyValue);
            map.put("jdjl", etJdjlValue);

            if(mInfo != null && mInfo.getYhjdDataList() != null && !mInfo.getYhjdDataList().isEmpty()){
                String jdbg_temp = mInfo.getYhjdDataList().get(0).getJdbg();
                if(!TextUtils.isEmpty(jdbg_temp)){
                    map.put("jdbg",jdbg_temp);
                }
            }

        }

        // Placed after both blocks, this overwrites the single code with "2,3", the value setData
        // later splits with its contains tests.
        if(kspg_rb.isChecked() && aqjd_rb.isChecked()){
            map.put("isNoJyJd", "2,3");
        }

        // The other four pickers are not scanned on this path, so any of their loaded file ids
        // stay in the copy and are listed in "deleteId".
        if(wxpkjd_rb.isChecked() ){
            map.put("isNoJyJd", "1");
            if(filepiker_fjcl_wxjd_value!=null){
                for(FileBean item : filepiker_fjcl_wxjd_value){
                    if(mOnlineFiles != null && mOnlineFiles.size() > 0){
                        for(int i=0;i<mOnlineFiles.size();i++){
                            if(item instanceof YhkFileBean){
                                if(TextUtils.equals(mOnlineFiles.get(i),((YhkFileBean)item).getFileId())){
                                    mOnlineFiles.remove(i);
                                }
                            }else{
                                if(TextUtils.equals(mOnlineFiles.get(i),item.getId())){
                                    mOnlineFiles.remove(i);
                                }
                            }
                        }
                    }
                }
            }

            // The attachment list is sent even when wxjdType_cb1 hides the picker.
            fileList.put("tzjyclfjFile", filepiker_fjcl_wxjd_value);
            if(wxjdType_cb1.isChecked()){
                map.put("noJyJdType", "1");
            }

            if(wxjdType_cb2.isChecked()){
                map.put("noJyJdType", "2");
                map.put("jdbz", et_bz_wxjdValue);
                map.put("stopJyName", stopJyName);
                map.put("isStopJy", isStopJy);
            }
        }



        // Ids left in the copy are joined with commas; for example, [b, c] gives "b,c". Nothing is
        // sent when every loaded file was kept.
        if(mOnlineFiles.size() > 0){
            StringBuilder deleteIds = new StringBuilder();
            for(int i=0;i<mOnlineFiles.size();i++){
                deleteIds.append(mOnlineFiles.get(i));
                if(i!=mOnlineFiles.size() -1){
                    deleteIds.append(",");
                }
            }
            if(!TextUtils.isEmpty(deleteIds.toString()))
            map.put("deleteId", deleteIds.toString());
        }


        // submit does not dismiss the dialog; it only hands the map, the file lists and the
        // confirm flag to the listener.
        mListent.submit(map, fileList, isSure);

    }


    /**
     * Callback for submit: string fields use the keys written above, file lists use keys such as
     * "jdbgFile", and isSure tells a validated confirm from an unvalidated save.
     */
    public interface ISampleResultListent {
        void submit(Map<String, String> map, Map<String, List<? extends FileBean>> fileList, boolean isSure);
    }
}
