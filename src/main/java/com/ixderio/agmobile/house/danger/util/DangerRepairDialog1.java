/*
 * Shows a dialog that cannot be dismissed by back or outside taps, where a user records
 * remediation work for one record: control measures, an engineering measure, implementation and
 * acceptance dates, plan and report files, a result note and two photo sets. On view creation it
 * reads the record id from the arguments, fetches the record detail through the repository, and
 * keeps the first sub-record's id and status. Save and submit each gather every widget value plus
 * those two ids into one bean and hand it to the registered listener. File and image pickers
 * return through onActivityResult by request codes 1 to 4, and oversized files are rejected there.
 * Arguments, the fragment manager and the listener must be supplied before the dialog is shown.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.file.AMFileUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGImagePicker;
import com.ixderio.agmobile.common.view.combineview.AGMultiSpinner;
import com.ixderio.agmobile.common.view.combineview.AGSpinner;
import com.ixderio.agmobile.common.view.combineview.AgFilePicker;
import com.ixderio.agmobile.common.view.loadinglayout.ProgressLinearLayout;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.bean.HiddenDangerInfo;
import com.ixderio.agmobile.house.danger.bean.JgaqyhInfoBean;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.view.YearTimePicker;
import com.hjq.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 危房信息编辑对话框
 */

public class DangerRepairDialog1 extends DialogFragment {
    /**
     * 整治措施
     */
    private AGMultiSpinner spZzcs;
    /**
     * 工程措施
     */
    private AGSpinner spGccs;
    /**
     * 其他工程措施
     */
    private EditText etQtgccs;
    /**
     * 实施时间
     */
    private YearTimePicker timeSssj;
    /**
     * 实施方案
     */
    private AgFilePicker fileSsfa;
    /**
     * 实施照片
     */
    private com.ixderio.agmobile.common.view.combineview.AGImagePicker agImagePicker;
    /**
     * 验收时间
     */
    private YearTimePicker timeYssj;
    /**
     * 验收报告
     */
    private AgFilePicker fileYsbg;
    /**
     * 验收结果
     */
    private EditText etYsjy;
    /**
     * 验收照片
     */
    private com.ixderio.agmobile.common.view.combineview.AGImagePicker agImagePicker1;
    /**
     * Dialog的内容显示view
     */
    private TextView tvCancel, tvSave, tvSure, tvTitle;
    private LinearLayout llBtns, llResult;
    protected ProgressLinearLayout loading;

    /**
     * Set through setFragmentManager and used by showDialog, so it must be set before showDialog
     * is called.
     */
    protected FragmentManager manager;
    private ArrayList<String> labelList;
    private HiddenDangerInfo mInfo;
    private ArrayList<String> mTypeList;
    private String mTitle;
    private boolean mEnable = true;
    protected String mId;
    private LinkedHashMap<String, Object> mObjectType;
    private String mValue;
    protected IDangerRepository mRepository;
    /**
     * Holds the detail request so onDismiss can clear it; a reply arriving after dismissal is then
     * not delivered to the widgets.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Stay empty strings until the detail request succeeds, so a save or submit before then sends
     * empty ids in the bean.
     */
    protected String mSubId = "";
    protected String mYhjdStatus = "";
    protected String mYhlbCode;

    /**
     * Clearing first stops the pending request before the fragment tears down.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        compositeDisposable.clear();
        super.onDismiss(dialog);
    }

    /**
     * Returns this so calls can be chained; the title is applied only in onCreateView, so it must
     * be set before the view is created.
     */
    public DangerRepairDialog1 setTitle(String title) {
        this.mTitle = title;
        return this;
    }

    public DangerRepairDialog1 setEnable(boolean enable) {
        this.mEnable = enable;
        return this;
    }

    /**
     * 保存、提交结果回调
     */
    public interface ISampleResultListent1 {
        void onSave(JgaqyhInfoBean etSave);

        void onSure(JgaqyhInfoBean etSure);

    }
    /**
     * Dereferenced by both the save and submit click handlers without a check, so it must be
     * registered before either button is tapped.
     */
    ISampleResultListent1 mListent;

    /**
     * 提供一个设置监听的方法，供外部调用
     */
    public void setSampleResultListent(ISampleResultListent1 listener) {
        this.mListent = listener;
    }


    public void setFragmentManager(FragmentManager manager) {
        this.manager = manager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cancelable is turned off and the back key is swallowed below, so the dialog closes only
        // through the cancel button or a call to dismiss.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // 屏蔽Dialog监听BACK键
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes both the down and up events of the back key, so the
                // dialog never sees it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        mRepository = new DangerRepository();

        Bundle bundle = new Bundle();
        bundle = getArguments();
        // getArguments() must return a bundle here, otherwise getString throws; "ID" becomes the
        // id sent in the detail request.
        mId = bundle.getString("ID");
        mYhlbCode = bundle.getString("EXTRA_APPEAR_DETAIL_BUILDTYPE");


        View view = inflater.inflate(R.layout.danger_repair_dialog1, container);
        tvTitle = view.findViewById(R.id.tv_title);
        // Keys and values are the same labels, and LinkedHashMap keeps insertion order, so the
        // spinners list the options in the order written.
        LinkedHashMap<String, Object> zzobjectType = new LinkedHashMap<>();
        zzobjectType.put("停止使用", "停止使用");
        zzobjectType.put("停止经营", "停止经营");
        zzobjectType.put("封控警示", "封控警示");
        zzobjectType.put("人员撤离", "人员撤离");
        zzobjectType.put("其他", "其他");
        LinkedHashMap<String, Object> gcobjectType = new LinkedHashMap<>();
        gcobjectType.put("拆除重建", "拆除重建");
        gcobjectType.put("维修加固", "维修加固");
        gcobjectType.put("其他", "其他");
        spZzcs = view.findViewById(R.id.sp_value1);
        spZzcs.setSpinnerData(zzobjectType);
        // Joins the selected items with commas and drops the leading one: selecting 停止使用 and 其他
        // builds ",停止使用,其他" and shows "停止使用,其他"; with nothing selected the toast text is empty.
        spZzcs.setOnSpinnerChangeListener((position, selected, value, checked) -> {
            // 设置多选监听器
            String result = "";
            for (Object item : selected) {
                result = result + "," + item.toString();
            }
            if (result.length() > 1) {
                result = result.substring(1);
            }
            ToastUtil.shortToast(getContext(), result);
        });
        spGccs = view.findViewById(R.id.sp_value2);
        spGccs.setSpinnerData(gcobjectType);
        // Only the 其他 choice reveals the free-text field for another engineering measure; any
        // other choice hides it.
        spGccs.setOnSpinnerChangeListener((position, item) -> {
            // 设置单选监听器
            if (item.toString().equals("其他")) {
                etQtgccs.setVisibility(View.VISIBLE);
            } else {
                etQtgccs.setVisibility(View.GONE);
            }
        });
        etQtgccs = view.findViewById(R.id.et_qtgccs);
        timeSssj = view.findViewById(R.id.time_sssj);
        //agFilePicker初始化
        fileSsfa = view.findViewById(R.id.file_ssfa);
        // Request codes 1 to 4 are distinct per picker and are what onActivityResult uses to route
        // each result back to the right widget.
        fileSsfa.setPickerRequestCode(3);
        agImagePicker = view.findViewById(R.id.ag_imagepicker);
        agImagePicker.setPickerRequestCode(1);
        timeYssj = view.findViewById(R.id.time_yssj);
        fileYsbg = view.findViewById(R.id.file_ysbg);
        fileYsbg.setPickerRequestCode(4);
        etYsjy = view.findViewById(R.id.et_ysjy);
        agImagePicker1 = view.findViewById(R.id.ag_imagepicker1);
        agImagePicker1.setPickerRequestCode(2);

        tvCancel = view.findViewById(R.id.tv_cancel);
        tvSure = view.findViewById(R.id.tv_sure);
        tvSave = view.findViewById(R.id.tv_save);

        // A null or empty title leaves whatever text the layout defines.
        if (StringUtil.isNotNull(mTitle)) {
            tvTitle.setText(mTitle);
        }
        tvCancel.setOnClickListener(v -> {
            dismiss();
        });
        //保存接口
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Neither save nor submit dismisses the dialog; closing it after either is left to
                // the listener.
                JgaqyhInfoBean jgaqyhInfoBean = getJgaqInfobeans();
                mListent.onSave(jgaqyhInfoBean);
            }
        });

        //提交接口
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JgaqyhInfoBean jgaqyhInfoBean = getJgaqInfobeans();
                mListent.onSure(jgaqyhInfoBean);
            }
        });
        // Runs after every widget is bound, because setData and later bean building read those
        // fields.
        initData();
        return view;
    }

    public void initData() {
        Map<String, String> map = new HashMap<>();

        map.put("id", mId);
        // Either admin flag forces the category code to "9"; otherwise the code passed in the
        // arguments is used, which may be null.
        if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {
            map.put("yhlbCode", "9");
        } else {
            map.put("yhlbCode", mYhlbCode);
        }

        // Results are observed on the main thread because the handlers show toasts and write
        // fields read by the UI.
        Disposable disposable = mRepository.getHiddenDangerDetailById(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            if (result == null || !result.isSuccess()) {
                                // A failed reply whose message is 上报成功 is treated as a deleted
                                // record; other failures show the server message, or ask to retry
                                // when the reply itself is null.
                                if (result != null && TextUtils.equals("上报成功", result.getMessage())) {
                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                                } else {
                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:" + (result == null ? "请重试" : result.getMessage()));
                                }
                            } else {
                                if (result.getData() != null && result.getData() != null) {
                                    if (result.getData() != null && result.getData() != null) {
                                        mInfo = result.getData();
                                        setData();
                                    } else {
                                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                                    }
                                } else {
                                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                                }
                            }
                            // Both the success and error paths close a shared progress dialog if
                            // one is open, so a caller that opened one is not left waiting.
                            if (ProgressDialogUtil.isShowing()) {
                                ProgressDialogUtil.dismissProgressDialog();
                            }
                        },
                        e -> {
                            // Network or parsing errors only log and toast; the fields stay at
                            // their defaults.
                            e.printStackTrace();
                            if (ProgressDialogUtil.isShowing()) {
                                ProgressDialogUtil.dismissProgressDialog();
                            }
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败，请调整网络返回重试");
                        }
                );
        // Tracked so onDismiss can cancel it.
        compositeDisposable.add(disposable);
    }

    /**
     * Copies only the first sub-record's id and status into fields used later by getJgaqInfobeans;
     * no widget is filled from the fetched record.
     */
    private void setData() {
        if (mInfo != null) {
            if (mInfo.getYhjdDataList() != null) {
                // The list is read at index 0, so a non-null list is expected to hold at least one
                // entry.
                mSubId = mInfo.getYhjdDataList().get(0).getId();
                mYhjdStatus = mInfo.getYhjdDataList().get(0).getYhjdStatus();
            }
            if (mInfo.getJdbgFile() != null) {
                ArrayList<FileBean> files = new ArrayList<>();
                for (FileBean file : mInfo.getJdbgFile()) {
                    files.add(file);
                }
            }
        }
    }


    /**
     * Shows with an empty tag using the manager given to setFragmentManager.
     */
    public void showDialog() {
        this.show(manager, "");
    }


    /**
     * setStyle must run before the dialog is created, which is why it sits in onCreate rather than
     * onCreateView.
     */
    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog_MinWidth);
    }

    /**
     * Receives results from all four pickers; which picker a result belongs to is decided by
     * request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both image pickers get every result, including cancels with null data, before the null
        // check below.
        agImagePicker.onActivityResult(requestCode, resultCode, data);
        agImagePicker1.onActivityResult(requestCode, resultCode, data);

        // 取消选择时没有返回数据
        if (data == null) {
            return;
        }

        // Codes 3 and 4 are the plan and acceptance-report file pickers set in onCreateView; their
        // files are applied only when none exceeds the size limit.
        if (requestCode == 3) {
            //APP提交，返回值为ArrayList<FileBeans>
            ArrayList<FileBean> selectFileList = (ArrayList<FileBean>) data.getSerializableExtra("result_file_path");

            // When any file in the selection is too large the whole selection is discarded and the
            // picker keeps its previous value.
            boolean isOverSize = isFileOverSize(selectFileList);
            if (!isOverSize) {
                fileSsfa.setValue(selectFileList);
            }
        } else if (requestCode == 4) {
            //APP提交，返回值为ArrayList<FileBeans>
            ArrayList<FileBean> selectFileList = (ArrayList<FileBean>) data.getSerializableExtra("result_file_path");

            boolean isOverSize = isFileOverSize(selectFileList);

            if (!isOverSize) {
                fileYsbg.setValue(selectFileList);
            }
        }
    }

    /**
     * 核对文件数据大小是否超过规定值 50 MB
     */
    public boolean isFileOverSize(ArrayList<FileBean> selectFileList) {
        // A null or empty selection counts as within the limit.
        if (selectFileList == null || selectFileList.isEmpty()) {
            return false;
        }

        boolean isOverSize = false;
        for (FileBean file : selectFileList) {
            // 计算文件大小
            long fileSize = 0;

            try {
                File fileTemp = new File(file.getPath());
                // The helper's value is divided by 1024 here and again in the check below, both
                // with integer division.
                fileSize = AMFileUtil.getFileSize(fileTemp) / 1024;
            } catch (Exception e) {
                // A file whose size cannot be read keeps size 0 and so passes the check.
                e.printStackTrace();
            }

            // Worked example: 53,000,000 becomes 51757, then 50, which is not above 50 and passes;
            // 53,500,000 becomes 52246, then 51, and fails. Each oversized file shows its own
            // toast, and the loop keeps checking the rest.
            if (fileSize / 1024 > 50) {
                isOverSize = true;
                ToastUtils.show("上传文件大小不能超过50M");
            }
        }

        return isOverSize;
    }




    /**
     * 获取整改信息
     */
    private JgaqyhInfoBean getJgaqInfobeans() {
        // Reads each widget's current value at tap time; the order of the constructor arguments
        // below must match the bean's constructor, with the two ids from setData first.
        String hfKey1 = spZzcs.getValue();
        String hfKey2 = spGccs.getValue();
        String hfKey3 = etQtgccs.getText().toString();
        String hfKey4 = timeSssj.getValue();
        ArrayList<FileBean> hfKey5 = fileSsfa.getValue();
        ArrayList<FileBean> hfKey6 = agImagePicker.getValue();
        String hfKey7 = timeYssj.getValue();
        ArrayList<FileBean> hfKey8 = fileYsbg.getValue();
        String hfKey9 = etYsjy.getText().toString();
        ArrayList<FileBean> hfKey10 = agImagePicker1.getValue();
        return
                new JgaqyhInfoBean(
                        mSubId,
                        mYhjdStatus,
                        hfKey1,
                        hfKey2,
                        hfKey3,
                        hfKey4,
                        hfKey5,
                        hfKey6,
                        hfKey7,
                        hfKey8,
                        hfKey9,
                        hfKey10);
    }
}
