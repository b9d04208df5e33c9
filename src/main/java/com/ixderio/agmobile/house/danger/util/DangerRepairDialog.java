/*
 * Shows a dialog that cannot be cancelled by the user, with up to three repeated input groups, and
 * hands the collected groups to a listener supplied by the caller. Each group has two spinners, a
 * free-text field, a conditional text field and an image picker. onCreateView reads the ID and
 * EXTRA_APPEAR_DETAIL_BUILDTYPE arguments, wires the views and starts initData. initData loads the
 * detail record through DangerRepository and, on success, lets setData copy the first node's id
 * and status into mSubId and mYhzzStatus. Save and Sure both run getInfoBeans and differ only in
 * which listener method receives the list; the title, listener and FragmentManager must be set
 * before showDialog.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGImagePicker;
import com.ixderio.agmobile.common.view.combineview.AGSpinner;
import com.ixderio.agmobile.common.view.loadinglayout.ProgressLinearLayout;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.bean.FjgaqyhInfoBean;
import com.ixderio.agmobile.house.danger.bean.HiddenDangerInfo;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.ProgressDialogUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DangerRepairDialog extends DialogFragment {

    /**
     * Receives the bean lists built on Save and Sure clicks, so it has to be set through
     * setSampleResultListent before the user can tap either button.
     */
    ISampleResultListent mListent;

    protected ProgressLinearLayout loading;

    protected IDangerRepository mRepository;
    /**
     * Holds the detail request from initData; onDismiss clears it so a response arriving after the
     * dialog closes no longer reaches setData.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Detail record from the last successful load; it stays null until initData's request succeeds
     * with non-null data.
     */
    private HiddenDangerInfo mInfo;

    private AGSpinner spYhd,spYhd1,spYhd2;
    private AGSpinner spZzjl,spZzjl1,spZzjl2;
    private EditText etZzcs,etZzcs1,etZzcs2;
    private ImageView ivAdd;
    private AGImagePicker agImagePicker,agImagePicker1,agImagePicker2;

    private TextView tvSave;
    private TextView tvCancel;
    private TextView tvTitle;
    private TextView tvSure;
    private String mTitle;
    private boolean mEnable = true;

    private LinearLayout llNode,llNode1,llNode2;

    private EditText etQtyhd;
    private EditText etQtyhd1;
    private EditText etQtyhd2;

    protected String mId;
    protected String mYhlbCode;
    /**
     * Both fields stay empty until setData runs, so beans built before the detail arrives, or
     * after a failed load, carry "" for the sub id and status.
     */
    protected String mSubId = "";
    protected String mYhzzStatus = "";//隐患整治状态

    /**
     * The spinner listeners write these group fields, but getInfoBeans overwrites them from the
     * views before building beans, so the listener writes only matter for toggling the conditional
     * text field.
     */
    private String mYhd;
    private String mYhd1;
    private String mYhd2;

    private String mQtYhd;
    private String mQtYhd1;
    private String mQtYhd2;

    private String mZzcs;
    private String mZzcs1;
    private String mZzcs2;

    private String mZzjl;
    private String mZzjl1;
    private String mZzjl2;

    private ArrayList<FileBean> mZzzp;
    private ArrayList<FileBean> mZzzp1;
    private ArrayList<FileBean> mZzzp2;

    protected FragmentManager manager;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // clear disposes the pending subscriptions but leaves the container usable, so the same
        // instance can be shown again and subscribe anew.
        compositeDisposable.clear();
    }

    /**
     * Only read in onCreateView, so it takes effect only when called before the dialog is shown;
     * it returns this for chaining.
     */
    public DangerRepairDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public DangerRepairDialog setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    public void setSampleResultListent(ISampleResultListent listent) {
        mListent = listent;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        // showDialog passes this manager straight to show, so it must be set before showDialog is
        // called.
        manager = fragmentManager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Together with the key listener below, these settings leave Cancel, or a dismiss call
        // from code, as the ways to close the dialog.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key before the dialog's default handling; every
                // other key returns false and passes through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        mRepository = new DangerRepository();
        Bundle bundle = new Bundle();
        bundle = getArguments();
        // The arguments bundle must be set before showing; ID and EXTRA_APPEAR_DETAIL_BUILDTYPE
        // become the id and yhlbCode parameters of the request in initData.
        mId = bundle.getString("ID");
        mYhlbCode = bundle.getString("EXTRA_APPEAR_DETAIL_BUILDTYPE");
        View view = inflater.inflate(R.layout.danger_repair_dialog, container);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        llNode = (LinearLayout) view.findViewById(R.id.ll_node);
        llNode1 = (LinearLayout) view.findViewById(R.id.ll_node1);
        llNode2 = (LinearLayout) view.findViewById(R.id.ll_node2);

        // LinkedHashMap keeps the put order for iteration, and this one map instance feeds all
        // three spYhd spinners, just as spZzjlData feeds all three spZzjl spinners.
        Map<String, Object> spYhdData = new LinkedHashMap<>();
        spYhdData.put("隐患点1","隐患点1");
        spYhdData.put("隐患点2","隐患点2");
        spYhdData.put("其他","其他");

        Map<String, Object> spZzjlData = new LinkedHashMap<>();
        spZzjlData.put("已整改,隐患消除","已整改,隐患消除");
        spZzjlData.put("无安全隐患,无需整改","无安全隐患,无需整改");

        etZzcs = (EditText) view.findViewById(R.id.et_zzcs);
        spYhd = (AGSpinner) view.findViewById(R.id.sp_yhd);
        spYhd.setSpinnerData(spYhdData);
        etQtyhd = (EditText) view.findViewById(R.id.et_qtyhd);
        spYhd.setOnSpinnerChangeListener((pos, value) -> {
            mYhd = value.toString();
            // Choosing "其他" reveals this group's extra text field and any other choice hides it,
            // but text typed earlier stays in the field and getInfoBeans still reads it.
            if(mYhd.equals("其他")){
                etQtyhd.setVisibility(View.VISIBLE);
            }else{
                etQtyhd.setVisibility(View.GONE);
            }
        });


        spZzjl = (AGSpinner) view.findViewById(R.id.sp_zzjl);
        spZzjl.setSpinnerData(spZzjlData);
        spZzjl.setOnSpinnerChangeListener((pos, value) -> {
            mZzjl = value.toString();
        });
        agImagePicker = (AGImagePicker) view.findViewById(R.id.ag_zzzp);

//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

        etZzcs1 = (EditText) view.findViewById(R.id.et_zzcs1);
        spYhd1 = (AGSpinner) view.findViewById(R.id.sp_yhd1);
        etQtyhd1= (EditText) view.findViewById(R.id.et_qtyhd1);
        spYhd1.setSpinnerData(spYhdData);
        spYhd1.setOnSpinnerChangeListener((pos, value) -> {
            mYhd1 = value.toString();
            if(mYhd1.equals("其他")){
                etQtyhd1.setVisibility(View.VISIBLE);
            }else{
                etQtyhd1.setVisibility(View.GONE);
            }

        });
        spZzjl1 = (AGSpinner) view.findViewById(R.id.sp_zzjl1);
        spZzjl1.setSpinnerData(spZzjlData);
        spZzjl1.setOnSpinnerChangeListener((pos, value) -> {
            mZzjl1 = value.toString();
        });
        agImagePicker1 = (AGImagePicker) view.findViewById(R.id.ag_zzzp1);
//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
        etZzcs2 = (EditText) view.findViewById(R.id.et_zzcs2);
        spYhd2 = (AGSpinner) view.findViewById(R.id.sp_yhd2);
        spYhd2.setSpinnerData(spYhdData);
        etQtyhd2= (EditText) view.findViewById(R.id.et_qtyhd2);
        spYhd2.setOnSpinnerChangeListener((pos, value) -> {
            mYhd2 = value.toString();
            if(mYhd2.equals("其他")){
                etQtyhd2.setVisibility(View.VISIBLE);
            }else{
                etQtyhd2.setVisibility(View.GONE);
            }
        });
        spZzjl2 = (AGSpinner) view.findViewById(R.id.sp_zzjl2);
        spZzjl2.setSpinnerData(spZzjlData);
        spZzjl2.setOnSpinnerChangeListener((pos, value) -> {
            mZzjl2 = value.toString();
        });
        agImagePicker2 = (AGImagePicker) view.findViewById(R.id.ag_zzzp2);

        // The distinct request codes let the forwarded results in onActivityResult be told apart
        // per picker.
        agImagePicker.setPickerRequestCode(11);
        agImagePicker1.setPickerRequestCode(22);
        agImagePicker2.setPickerRequestCode(33);


//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////

        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvSave = (TextView) view.findViewById(R.id.tv_save);
        ivAdd = (ImageView) view.findViewById(R.id.iv_add);

        // Reveals the third group; getInfoBeans adds a third bean only while llNode2 is visible.
        ivAdd.setOnClickListener(v -> {
            llNode2.setVisibility(View.VISIBLE);

        });

        if (StringUtil.isNotNull(mTitle)) tvTitle.setText(mTitle);


        tvCancel.setOnClickListener(v -> dismiss());
        // Save and Sure build the same list the same way, and neither click dismisses the dialog
        // here.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<FjgaqyhInfoBean> infos =  getInfoBeans();
                mListent.onSave(infos);
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<FjgaqyhInfoBean> infos =  getInfoBeans();
                mListent.onSure(infos);
            }
        });
        // Runs the detail request each time the view is created; its result only fills mSubId and
        // mYhzzStatus, not the form fields.
        initData();
        return view;
    }

    public void initData() {
        Map<String, String> paras = new HashMap<>();
        paras.put("id", mId);
        // The admin flags override the argument: with isDangerAdmin true, for example, the request
        // carries yhlbCode "9" whatever EXTRA_APPEAR_DETAIL_BUILDTYPE held.
        if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {
            paras.put("yhlbCode", "9");
        } else {
            paras.put("yhlbCode", mYhlbCode);
        }
        Disposable disposable = mRepository
                .getHiddenDangerDetailById(paras)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailResult -> {
                    // Only a successful result with non-null data reaches setData; every other
                    // outcome shows a toast and leaves mInfo as it was.
                    if (detailResult != null && detailResult.isSuccess()) {
                        if (detailResult.getData() != null && detailResult.getData() != null) {
                            if (detailResult.getData() != null && detailResult.getData() != null) {
                                mInfo = detailResult.getData();
                                setData();
                            } else {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                            }
                        } else {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                        }
                    } else if (detailResult != null && TextUtils.equals("上报成功", detailResult.getMessage())) {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                    } else {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:" + (detailResult == null ? "请重试" : detailResult.getMessage()));
                    }

                    // Both the result and the error path close the progress dialog, and each
                    // checks first that one is showing.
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

    private void setData() {
        if(mInfo != null){
            // Only the first node's id and status are kept, and every bean from getInfoBeans
            // shares them.
            if(mInfo.getYhjdDataList() != null){//隐患点
                mSubId = mInfo.getYhjdDataList().get(0).getId();
                mYhzzStatus = mInfo.getYhjdDataList().get(0).getYhjdStatus();

            }
            if(mInfo.getJdbgFile() != null){

                ArrayList<FileBean> fileBeens = new ArrayList<>();
                for(FileBean fileBean : mInfo.getJdbgFile()){
                    fileBeens.add(fileBean);
                }

            }
        }

    }

    public void showDialog() {
        // Shows with an empty tag through the manager given to setFragmentManager.
        this.show(manager, "");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate so the style is in place before the framework builds the dialog for this
        // fragment.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog_MinWidth);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to all three pickers, so the request codes 11, 22 and 33 from
        // onCreateView are what separate one picker's result from another's.
        agImagePicker.onActivityResult(requestCode, resultCode, data);
        agImagePicker1.onActivityResult(requestCode, resultCode, data);
        agImagePicker2.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Returns two beans, built from the first and second form groups, plus a third from the third
     * group once it has been revealed. All beans carry the same mSubId and mYhzzStatus, taken from
     * the first node of the loaded detail.
     */
    private ArrayList<FjgaqyhInfoBean> getInfoBeans(){
        ArrayList<FjgaqyhInfoBean> beans = new ArrayList<>();

        //1
        mYhd = spYhd.getValue();
        // Values are read from the views at click time, so a bean reflects the current input even
        // if a spinner listener never fired, and the conditional text is read whether or not its
        // field is visible.
        mQtYhd = etQtyhd.getText().toString();
        mZzcs = etZzcs.getText().toString();
        mZzjl = spZzjl.getValue();
        mZzzp = agImagePicker.getValue();
        FjgaqyhInfoBean bean = new FjgaqyhInfoBean(mSubId,mYhzzStatus,mYhd,mQtYhd,mZzcs,mZzjl,mZzzp);
        beans.add(bean);
        //2
        mYhd1 = spYhd1.getValue();
        mQtYhd1 = etQtyhd1.getText().toString();
        mZzcs1 = etZzcs1.getText().toString();
        mZzjl1 = spZzjl1.getValue();
        mZzzp1 = agImagePicker1.getValue();
        FjgaqyhInfoBean bean1 = new FjgaqyhInfoBean(mSubId,mYhzzStatus,mYhd1,mQtYhd1,mZzcs1,mZzjl1,mZzzp1);
        beans.add(bean1);
        //3
        if (llNode2.getVisibility() == View.VISIBLE) {
            mYhd2 = spYhd2.getValue();
            mQtYhd2 = etQtyhd2.getText().toString();
            mZzcs2 = etZzcs2.getText().toString();
            mZzjl2 = spZzjl2.getValue();
            mZzzp2 = agImagePicker2.getValue();
            FjgaqyhInfoBean bean2 = new FjgaqyhInfoBean(mSubId,mYhzzStatus,mYhd2,mQtYhd2,mZzcs2,mZzjl2,mZzzp2);
            beans.add(bean2);
        }

        return beans;

    }

    /**
     * Both callbacks receive lists built by the same getInfoBeans call; only the button that was
     * pressed decides which one runs.
     */
    public interface ISampleResultListent {
        void onSave(  ArrayList<FjgaqyhInfoBean> fjgaqyhInfoBeans);

        void onSure( ArrayList<FjgaqyhInfoBean> fjgaqyhInfoBeans);
    }


}
