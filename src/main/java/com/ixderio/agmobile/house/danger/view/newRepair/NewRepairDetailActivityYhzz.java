/*
 * Loads one hazard rectification record and shows it in a dynamic form where it can be viewed,
 * saved as a draft or submitted. The record is chosen by the "ID" and "EXTRA_TYPE" intent extras.
 * initArguments reads the extras and initView shows a progress dialog. onFormLoaded wires the file
 * pickers and the change listener, then calls loadAndSetData, which fills the widgets from mData
 * and its first appraisal entry. Later, onValueChange toggles the "other" text fields and the
 * photo required marker. save and submit both end in postData, which reads mData and needs a
 * successful load first; it sends the widget values, the newly picked local files and the ids of
 * online files the user removed.
 */
package com.ixderio.agmobile.house.danger.view.newRepair;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.lib.file.FilePathUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.view.combineview.AgFilePicker;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.util.FileUtil2;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.common.common.form.AgFormActivity;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.view.NewAgCheckPopup;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.AgDictRepository;
import com.hjq.toast.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 隐患整治
 */
public class NewRepairDetailActivityYhzz extends AgFormActivity implements WidgetListener {

    /**
     * Record id sent to the repository on load and posted back as "yhpcId".
     */
    private String mYhpcId;               // 隐患排查id
    /**
     * Category passed to getYhzzById and posted back as "yhlb".
     */
    private String mYhlb;                 // 隐患类别
    /**
     * Defaults to 3 (view only) when the extra is missing; setButtonAndFormState shows save and
     * submit only for 1.
     */
    private int mFormState;               // 表单状态

    /**
     * Set only when the load succeeds with data; getFormStringValueMap dereferences it and its
     * first appraisal entry, so posting needs a finished load.
     */
    private NewRepairDetailBean mData;    // 整治详情数据bean
    /**
     * Ids of every file that came from the server, filled by setData without duplicates;
     * getFormLocalFileMap compares it with the current lists to find removed files.
     */
    private final List<String> mOnlineFileId = new ArrayList<>();    // 网络文件的id
    /**
     * Comma-joined ids posted as "deleteId"; it is replaced only when at least one online id is
     * missing from the current file lists.
     */
    private String mDeleteId = "";        // 要删除的附件id

    /**
     * Holds the load and save subscriptions so that onDestroy can dispose them together.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Dictionary source used by getQtCodeByDictParentTypeCode to look up the value labelled 其他.
     */
    private AgDictRepository adp;

    public NewRepairDetailActivityYhzz() {
        adp = new AgDictRepository();
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // These are base form fields, assigned after super.initArguments() so the form code and
        // title take effect for this screen.
        mFormCode = "HN_FORM_REPAIR_DETAIL_YHZZ";
        mTitleText = "隐患整治";

        mYhpcId = getIntent().getStringExtra("ID");
        mYhlb = getIntent().getStringExtra("EXTRA_TYPE");
        mFormState = getIntent().getIntExtra("EXTRA_FORM_STATE", 3);
    }

    @Override
    protected void initView() {
        super.initView();
        // The dialog is not cancellable and stays up until either handler in loadAndSetData
        // dismisses it.
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    /**
     * With data, mFormState 1 shows save and submit and 3 hides the button container; any other
     * value leaves the buttons untouched but is still passed to the presenter. Without data, the
     * whole button bar is hidden and the form is forced to view state 3, so postData cannot be
     * reached without mData.
     */
    private void setButtonAndFormState(boolean isDataExist) {
        if (isDataExist) {
            switch (mFormState) {
                case 1: // 编辑状态
                    btn_delete.setVisibility(View.GONE);
                    btn_save.setVisibility(View.VISIBLE);
                    btn_save.setText("保存");
                    btn_submit.setVisibility(View.VISIBLE);
                    btn_submit.setText("提交");
                    btn_container.setVisibility(View.VISIBLE);
                    break;
                case 3: // 查看状态
                    btn_container.setVisibility(View.GONE);
                    break;
            }
            // 设置表单编辑状态
            mFormPresenter.setFormState(mFormState);
        } else {
            ll_btns.setVisibility(View.GONE);
            mFormPresenter.setFormState(3);
        }
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();

        // From here on, widget changes are routed to onValueChange, including the values written
        // by setData.
        mFormPresenter.addWidgetListener(this); // 监控表单的变化

        // Only these three attachment pickers get the open and remove handlers; the two photo
        // widgets keep their default behaviour.
        String[] fatherKeys = new String[]{"jdbgFile", "zzysdFile", "qtfjclFile"};

        for (String fatherKey : fatherKeys) { // 设置文件点击监听
            AgFilePicker filePicker = (AgFilePicker) mFormPresenter.getWidget(fatherKey).getView();
            AgFilePicker finalFilePicker = filePicker;
            filePicker.setOnFilePickerListener(new AgFilePicker.OnFilePickerClickListener() {
                @Override
                public void onDeleteButtonClick(int position, FileBean fileBean) {
                    // This removes the file from the picker only. The server-side deletion is
                    // worked out at post time, because the id disappears from the lists that
                    // getFormLocalFileMap scans.
                    finalFilePicker.removeFile(position);
                }

                @Override
                public void onItemClick(View view, int position, FileBean fileBean) {
                    // Server files carry a URL path, so no local file exists and they are
                    // downloaded first. Files picked on the device open straight away.
                    File file = new File(fileBean.getPath());
                    if (file.exists()) {// 已经下载了
                        openFile(fileBean.getPath());
                    } else {
                        downloadAndOpenFile(fileBean.getName(), fileBean.getPath());
                    }
                }
            });
        }
        // 设置多选弹窗的提示文字
        NewAGMultiCheck check = (NewAGMultiCheck) mFormPresenter.getWidget("wfjscc").getView();
        NewAgCheckPopup popuWindow = (NewAgCheckPopup) check.getPopuWindow();
        // The popup hint states the rule that onValueChange enforces for the 全部拆除 and 部分拆除
        // options.
        popuWindow.setTipText("不可同时选择“全部拆除”和“部分拆除”");


        // Loading starts only after the listeners are attached, so the widgets looked up in
        // setData already exist.
        loadAndSetData();
    }

    private void loadAndSetData() {
        // Results are observed on the main thread because both handlers touch views and dialogs.
        Disposable disposable = new DangerRepository().getYhzzById(mYhpcId, mYhlb)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess() && result.getData() != null) {
                        mData = result.getData();
                        if (mData.getYhjdDataList() == null || mData.getYhjdDataList().isEmpty()) {
                            // An empty appraisal list counts as a failure. RxJava routes an
                            // exception thrown in the success lambda to the error handler, which
                            // shows the retry toast, locks the form and dismisses the dialog.
                            throw new Exception();
                        }
                        setData();
                    } else {
                        ToastUtil.longToast(this, "获取整治详情失败：" + result.getMessage());
                        setButtonAndFormState(false);
                    }
                    // This is skipped when setData throws; in that case the error handler
                    // dismisses the dialog instead.
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                }, throwable -> {
                    ToastUtil.longToast(this, "获取整治详情失败，请稍后重试");
                    setButtonAndFormState(false);
                    throwable.printStackTrace();
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Throws when there is no appraisal entry. The load path checks this first, but the final else
     * still guards it.
     */
    private void setData() throws Exception {
        // 可复用部分控件赋值
        Map<String, Object> dataMap = MapUtil.objectToMap(mData);
        // File fields are taken out so the generic loop does not write a list's String.valueOf
        // into a file widget. The photo and report lists are set separately below as FileBean objects.
        dataMap.remove("zzcsPhotoFile");
        dataMap.remove("jdbgFile");
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }

        // zzcsPhotoFile 照片
        ArrayList<FileBean> fileList = convertImageFileListClass(mData.getZzcsPhotoFile());
        // Empty lists are skipped, so the widget keeps whatever it had; every id shown is recorded
        // as an online file.
        if (fileList.size() > 0) {
            mFormPresenter.getWidget("zzcsPhotoFile").setValue(fileList);
            for (FileBean bean : fileList) {
                if (!mOnlineFileId.contains(bean.getId())) {
                    mOnlineFileId.add(bean.getId());
                }
            }
        }

        // jdbgFile 附件
        ArrayList<FileBean> jdbgFile = convertAttachmentFileListClass(mData.getJdbgFile());
        if (jdbgFile.size() > 0) {
            mFormPresenter.getWidget("jdbgFile").setValue(jdbgFile);
            for (FileBean bean : jdbgFile) {
                if (!mOnlineFileId.contains(bean.getId())) {
                    mOnlineFileId.add(bean.getId());
                }
            }
        }

        // 对特殊控件赋值
        String glcsValue = mData.getGlcs();
        if (!TextUtils.isEmpty(glcsValue)) {
            // The stored value is comma separated; for example, "1,3" gives ["1","3"].
            String[] glcsValueArr = glcsValue.split(",");
            NewAGMultiCheck agMultiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("glcs").getView();
            List<String> list = new ArrayList<>();
            list.addAll(Arrays.asList(glcsValueArr));
            // 在qt列表中不显示本来的其他值
            String dictQtCode = getQtCodeByDictParentTypeCode("yhpc_glcs");
            // With a hypothetical dictionary 其他 value "5" and glcs "1,5", only ["1"] is passed on,
            // so the 其他 option stays selectable.
            if (!TextUtils.isEmpty(dictQtCode) && list.contains(dictQtCode)) {
                list.remove(dictQtCode);
            }
            agMultiCheck.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);
            agMultiCheck.setDisableItemListByValue(list);

            // 若含有其他，设置编辑页面其他可见
            if (glcsValue.contains("99")) {
                mFormPresenter.getWidget("qtglcs").setVisible(true);
            }
        }

        String gccsValue = mData.getGccs();
        if (!TextUtils.isEmpty(gccsValue)) {
            NewAGMultiCheck agMultiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("gccs").getView();
            // Every option is locked unless the whole value equals the dictionary 其他 value. When
            // that lookup returns null, equals fails, so every item is locked.
            if (!gccsValue.equals(getQtCodeByDictParentTypeCode("yhpc_gccs"))) {
                agMultiCheck.setIconTo(NewAGMultiCheck.ICON_CANNOT_MODIFY);
                agMultiCheck.disableItemList();
            }
            // 若含有其他，设置编辑页面其他可见
            if (gccsValue.contains("99")) {
                mFormPresenter.getWidget("qtgccs").setVisible(true);
            }
        }

        String wfjsccValue = mData.getWfjscc();
        // This is handled like glcs: the saved options except 其他 are passed to
        // setDisableItemListByValue, and the matching "other" text field is shown.
        if (!TextUtils.isEmpty(wfjsccValue)) {
            NewAGMultiCheck agMultiCheck = (NewAGMultiCheck) mFormPresenter.getWidget("wfjscc").getView();
            List<String> list = new ArrayList<>();
            list.addAll(Arrays.asList(wfjsccValue.split(",")));
            // 在qt列表中不显示本来的其他值
            String dictQtCode = getQtCodeByDictParentTypeCode("yhpc_wfjscc");
            if (!TextUtils.isEmpty(dictQtCode) && list.contains(dictQtCode)) {
                list.remove(dictQtCode);
            }
            agMultiCheck.setIconTo(NewAGMultiCheck.ICON_INCREASE_MODIFY);
            agMultiCheck.setDisableItemListByValue(list);

            // 若含有其他，设置编辑页面其他可见
            if (wfjsccValue.contains("99")) {
                mFormPresenter.getWidget("qtwfjscc").setVisible(true);
            }
        }

        // 隐患鉴定信息不为空才加载控件
        if (mData.getYhjdDataList() != null && mData.getYhjdDataList().size() > 0) {
            NewRepairYhjdDataListBean yhjdDataListBean = mData.getYhjdDataList().get(0);
            // The map is reused for the entry's fields; its three file lists are removed and set
            // below as FileBean lists.
            dataMap = MapUtil.objectToMap(yhjdDataListBean);
            dataMap.remove("zzysdFile");
            dataMap.remove("qtfjclFile");
            dataMap.remove("yszpFile");
            for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
                BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
                if (widget != null && entry.getValue() != null) {
                    widget.setValue(String.valueOf(entry.getValue()));
                }
            }

            // yszpFile 照片
            ArrayList<FileBean> yszp = convertImageFileListClass(yhjdDataListBean.getYszpFile());
            if (yszp.size() > 0) {
                mFormPresenter.getWidget("yszpFile").setValue(yszp);
                for (FileBean bean : yszp) {
                    if (!mOnlineFileId.contains(bean.getId())) {
                        mOnlineFileId.add(bean.getId());
                    }
                }
            }

            // zzysdFile 附件
            ArrayList<FileBean> zzysdFile = convertAttachmentFileListClass(yhjdDataListBean.getZzysdFile());
            if (zzysdFile.size() > 0) {
                mFormPresenter.getWidget("zzysdFile").setValue(zzysdFile);
                for (FileBean bean : zzysdFile) {
                    if (!mOnlineFileId.contains(bean.getId())) {
                        mOnlineFileId.add(bean.getId());
                    }
                }
            }

            // qtfjclFile 附件
            ArrayList<FileBean> qtfjclFile = convertAttachmentFileListClass(yhjdDataListBean.getQtfjclFile());
            if (qtfjclFile.size() > 0) {
                mFormPresenter.getWidget("qtfjclFile").setValue(qtfjclFile);
                for (FileBean bean : qtfjclFile) {
                    if (!mOnlineFileId.contains(bean.getId())) {
                        mOnlineFileId.add(bean.getId());
                    }
                }
            }

            // 当该字段为“1”时，需要提示“隐患鉴定信息不能为空，请先补充隐患鉴定信息”
            if ("1".equals(yhjdDataListBean.getIsMissJdInfo())) {
                DialogUtil.MessageBoxCannotCancel(this, "提醒", "隐患鉴定信息不能为空，请先补充隐患鉴定信息", (dialog, which) -> {
                    setResult(NewRepairFormActivity.NEED_FINISH);
                    finish();
                });
                setButtonAndFormState(false);
            } else {
                setButtonAndFormState(true);
            }
        } else {
            setButtonAndFormState(false);
            // This reaches the same error handler as the empty-list check in loadAndSetData.
            throw new Exception();
        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object oldValue, @Nullable Object selectedValue, boolean isSelected) {
        String code = widget.getElement().getElementCode();
        // The cast runs for every widget before the switch, so it relies on getValue returning a
        // String.
        boolean isOthersSelected = ((String) widget.getValue()).contains("99");
        switch (code) {
            case "glcs":
                // Selecting any option in any of the three measure groups marks the photo as
                // required. Deselecting re-checks all three groups, so the marker stays while any
                // group still has a value.
                if (isSelected) {
                    setAndSaveWidgetRequired("zzcsPhotoFile", true);
                } else {
                    setZZcsFileRequired();
                }
                mFormPresenter.getWidget("qtglcs").setVisible(isOthersSelected);
                break;
            case "gccs":
                if (isSelected) {
                    setAndSaveWidgetRequired("zzcsPhotoFile", true);
                } else {
                    setZZcsFileRequired();
                }
                mFormPresenter.getWidget("qtgccs").setVisible(isOthersSelected);
                break;
            case "wfjscc":
                if (isSelected) {
                    setAndSaveWidgetRequired("zzcsPhotoFile", true);
                } else {
                    setZZcsFileRequired();
                }
                mFormPresenter.getWidget("qtwfjscc").setVisible(isOthersSelected);


                //选中 1 全部拆除 的情况 2 部分拆除 不可以选择
                if (selectedValue != null) {
                    DictItem dictItem = (DictItem) selectedValue;
                    String value = dictItem.getValue();
                    List<String> strings = new ArrayList<>();
                    if (widget.getValue() != null) {
                        strings.addAll(Arrays.asList(widget.getValue().toString().split(",")));
                    }
                    //选中
                    if (isSelected) {
                        if (value.equals("1")) {
                            if (strings.contains("2")) {
                                strings.remove("1");
                                widget.setValue(getValuesByList(strings));
                                // Returning here skips the label disabling, because the reset
                                // value still contains only the earlier option.
                                return;
                            }
                            List<String> ss = new ArrayList<>();
                            ss.add("部分拆除");
                            ((NewAGMultiCheck) widget.getView()).setUnEnableItemList(ss);
                        } else if (value.equals("2")) {
                            if (strings.contains("1")) {
                                strings.remove("2");
                                widget.setValue(getValuesByList(strings));
                                return;
                            }
                            List<String> ss = new ArrayList<>();
                            ss.add("全部拆除");
                            ((NewAGMultiCheck) widget.getView()).setUnEnableItemList(ss);
                        }
                    } else {
                        // Unticking one of the pair re-enables the items by passing an empty list,
                        // but only when the value no longer holds its partner. For example,
                        // unticking "1" from "1,3" qualifies.
                        if ((value.equals("1") && !((String) widget.getValue()).contains("2")) || (value.equals("2") && !((String) widget.getValue()).contains("1"))) {
                            ArrayList<String> ss = new ArrayList<>();
                            ((NewAGMultiCheck) widget.getView()).setUnEnableItemList(ss);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void save() {
        // A draft save checks only the PDF rule and skips form validation, so required fields may
        // still be empty.
        if (validateFileMimeType()) {
            postData(false);
        }
    }

    @Override
    protected void submit() {
        // The checks run in order: required fields, then PDF suffixes, then the "other" text.
        // postData(true) runs only from the confirm button; cancel does nothing.
        if (mFormPresenter.validate()) {
            if (!validateFileMimeType() || !validateZzcs()) {
                return;
            }
            DialogUtil.MessageBox(this,
                    "提醒",
                    "请确认该类隐患是否已整改到位，且相关材料上传无误，提交后房屋该类隐患将标记为已整改，操作不可撤回。\n" +
                            "是否确认提交？",
                    "确认",
                    (dialog, which) -> {
                        postData(true);
                    },
                    "取消",
                    (dialog, which) -> {
                    }
            );

        } else {
            ToastUtil.shortToast(this, "请先完善信息！");
        }

    }

    // 校验，选择选项为 其他 但是输入 不符合整治范畴的内容
    private boolean validateZzcs() {
        BaseFormWidget qtglcsWidget = mFormPresenter.getWidget("qtglcs");
        BaseFormWidget qtgccsWidget = mFormPresenter.getWidget("qtgccs");
        BaseFormWidget qtwfjsccWidget = mFormPresenter.getWidget("qtwfjscc");

        String qtglcs = qtglcsWidget.getValue().toString();
        String qtgccs = qtgccsWidget.getValue().toString();
        String qtwfjscc = qtwfjsccWidget.getValue().toString();
        String glcs = (String) mFormPresenter.getWidget("glcs").getValue();
        String gccs = (String) mFormPresenter.getWidget("gccs").getValue();
        String wfjscc = (String) mFormPresenter.getWidget("wfjscc").getValue();
        if (TextUtils.isEmpty(glcs) && TextUtils.isEmpty(gccs) && TextUtils.isEmpty(wfjscc)) {
            return true;
        }
        boolean result = true;
        String error = "";
        if (isContainsErrorDescribtino(qtglcs) && qtglcsWidget.isVisible()) {
            error = "其他管理措施所填内容不符合整治范畴";
            result = false;
        }
        if (isContainsErrorDescribtino(qtgccs) && qtgccsWidget.isVisible()) {
            error = "其他工程措施所填内容不符合整治范畴";
            result = false;
        }
        if (isContainsErrorDescribtino(qtwfjscc) && qtwfjsccWidget.isVisible()) {
            error = "其他违法建设查处所填内容不符合整治范畴";
            result = false;
        }
        if (!result) {
            ToastUtils.show(error);
        }
        return result;
    }

    /**
     * Stops at the first file whose suffix is not exactly "pdf", shows the error on that picker
     * and scrolls to it. Online files are checked too, using the suffix of their URL.
     */
    private boolean validateFileMimeType() {
        // 只能选择pdf文件
        AgFilePicker jdbgFile = (AgFilePicker) mFormPresenter.getWidget("jdbgFile").getView();
        AgFilePicker zzysdFile = (AgFilePicker) mFormPresenter.getWidget("zzysdFile").getView();
        AgFilePicker qtfjclFile = (AgFilePicker) mFormPresenter.getWidget("qtfjclFile").getView();
        for (AgFilePicker filePicker : new AgFilePicker[]{jdbgFile, zzysdFile, qtfjclFile}) {
            for (FileBean file : filePicker.getValue()) {
                if (!FileUtil2.getFileSuffix(file.getPath()).equals("pdf")) {
                    // 提示“只能上传pdf文件”
                    filePicker.setErrorText("只能上传pdf文件");
                    filePicker.showErrorText(true);
                    mScrollView.scrollTo(0, filePicker.getView().getTop()); // 滚动到该控件
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The file map is built before the string map on purpose, because getFormLocalFileMap sets
     * mDeleteId and getFormStringValueMap then reads it.
     */
    private void postData(boolean submit) {
        ProgressDialogUtil.showProgressDialog(this, false);
        final String action = submit ? "提交" : "保存";
        Map<String, ArrayList<FileBean>> formLocalFileMap = getFormLocalFileMap();
        Map<String, String> formStringValueMap = getFormStringValueMap();
        Disposable disposable = new DangerRepository().saveOrSubmitYhzz(formStringValueMap, formLocalFileMap, submit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        ToastUtil.longToast(this, action + "成功！");

                        // 发送通知 刷新列表
                        EventBus.getDefault().post(new RefreshListEven());

                        // NEED_FINISH is set so the calling screen gets this result code when the
                        // screen closes.
                        setResult(NewRepairFormActivity.NEED_FINISH);
                        finish();
                    } else {
                        ToastUtil.longToast(this, action + "失败：" + result.getMessage());
                    }
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                }, throwable -> {
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    ToastUtil.longToast(this, action + "失败，请稍后重试");
                    throwable.printStackTrace();
                });
        compositeDisposable.add(disposable);
    }

    private Map<String, String> getFormStringValueMap() {
        // Widget values come first; the keys below overwrite any widget entry with the same name.
        Map<String, String> formStringValueMap = mFormPresenter.getWidgetValues();

        NewRepairYhjdDataListBean yhjdDataListBean = mData.getYhjdDataList().get(0);
        // "id" is the first appraisal entry's id, not the record id.
        formStringValueMap.put("id", yhjdDataListBean.getId());
        formStringValueMap.put("yhpcId", mYhpcId);
        formStringValueMap.put("yhlb", mYhlb);
        formStringValueMap.put("jdbgFlag", mData.getJdbgFlag());
        formStringValueMap.put("deleteId", mDeleteId);
        // These are the file reference strings from the loaded data, sent back unchanged alongside
        // deleteId and the new uploads.
        formStringValueMap.put("zzcsPhoto", mData.getZzcsPhoto());
        formStringValueMap.put("jdbg", mData.getJdbg());

        formStringValueMap.put("zzysd", yhjdDataListBean.getZzysd());
        formStringValueMap.put("qtfjcl", yhjdDataListBean.getQtfjcl());
        formStringValueMap.put("yszp", yhjdDataListBean.getYszp());

        return formStringValueMap;
    }

    private Map<String, ArrayList<FileBean>> getFormLocalFileMap() {
        // The three attachment keys are replaced with the picker lists; other keys come from the
        // presenter's getFiles.
        Map<String, ArrayList<FileBean>> formLocalFileMap = mFormPresenter.getFiles();

        formLocalFileMap.put("jdbgFile", ((AgFilePicker)mFormPresenter.getWidget("jdbgFile").getView()).getValue());
        formLocalFileMap.put("zzysdFile", ((AgFilePicker)mFormPresenter.getWidget("zzysdFile").getView()).getValue());
        formLocalFileMap.put("qtfjclFile", ((AgFilePicker)mFormPresenter.getWidget("qtfjclFile").getView()).getValue());

        // 不在当前文件列表中的网络文件记为要删除的附件
        StringBuilder deleteId = new StringBuilder();
        // For online ids [a,b,c] where only b is still in any list, deleteId becomes "a,c" once
        // the trailing comma is cut.
        for (String id : mOnlineFileId) {
            boolean flag = true;
            for (Map.Entry<String, ArrayList<FileBean>> entry : formLocalFileMap.entrySet()) {
                List<FileBean> fileList = entry.getValue();
                for (FileBean fileBean : fileList) {
                    if (id.equals(fileBean.getId())) {
                        flag = false;
                        break;
                    }
                }
            }
            if (flag) {
                deleteId.append(id).append(",");
            }
        }
        if (deleteId.length() > 0) {
            mDeleteId = deleteId.substring(0, deleteId.length() - 1);
        }

        // 已上传的网络文件（http路径）不需要重新上传，从文件列表中移除
        for (Map.Entry<String, ArrayList<FileBean>> entry : formLocalFileMap.entrySet()) {
            Iterator<FileBean> iterator = entry.getValue().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getPath().startsWith("http")) {
                    iterator.remove();
                }
            }
        }
        return formLocalFileMap;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing here stops the load and save callbacks from touching views after the screen is
        // gone.
        compositeDisposable.clear();
    }


    /**
     * Photos get only an id and a loader URL and no name.
     */
    private ArrayList<FileBean> convertImageFileListClass(List<FileListBean> zzcsPhotoFile) {
        ArrayList<FileBean> fileList = new ArrayList<>();
        if (zzcsPhotoFile != null && zzcsPhotoFile.size() > 0) {
            for (FileListBean file : zzcsPhotoFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(file.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(file.getFilePath()));
                fileList.add(fileBean);
            }
        }
        return fileList;
    }

    /**
     * Also sets a name with the suffix taken from the path, because downloadAndOpenFile saves
     * under that name and openFile picks the MIME type from the suffix.
     */
    private ArrayList<FileBean> convertAttachmentFileListClass(List<FileListBean> zzcsPhotoFile) {
        ArrayList<FileBean> fileList = new ArrayList<>();
        if (zzcsPhotoFile != null && zzcsPhotoFile.size() > 0) {
            for (FileListBean file : zzcsPhotoFile) {
                FileBean fileBean = new FileBean();
                fileBean.setId(file.getFileId());
                fileBean.setName(file.getFileName()+"."+FileUtil2.getFileSuffix(file.getFilePath()));// 文件名不带后缀，需添加后缀
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(file.getFilePath()));
                fileList.add(fileBean);
            }
        }
        return fileList;
    }


    /**
     * 从网络上下载指定名称文件并打开
     * @param fileName 文件名（带后缀名）
     * @param url      文件url
     */
    private void downloadAndOpenFile(String fileName, String url) {
        // The Authorization header is removed from this request. The file is saved under fileName
        // in the app's download path and opened when the download completes.
        ProgressDialogUtil.showProgressDialog(this, "正在下载", false);

        FilePathUtil filePathUtil = new FilePathUtil(this);
        String downloadFilePath = filePathUtil.getDownloadFilePath();
        EasyHttp.downLoad(url)
                .removeHeader("Authorization")
                .savePath(downloadFilePath)
                .saveName(fileName)
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(String path) {
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        openFile(path);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        e.printStackTrace();
                        ToastUtil.longToast(NewRepairDetailActivityYhzz.this, "下载失败，请重试");
                    }
                });
    }

    private void openFile(String path) {
        if (path == null) {
            ToastUtil.longToast(this, "无法打开文件，请重试");
            return;
        }
        String ext = FileUtil2.getFileSuffix(path);
        String mime;
        if (ext.contains("doc") || ext.contains("docx")) {
            mime = "application/msword";
        } else if (ext.contains("xls") || ext.contains("xlsx")) {
            mime = "application/vnd.ms-excel";
        } else if (ext.contains("ppt") || ext.contains("pptx")) {
            mime = "application/vnd.ms-powerpoint";
        } else if (ext.contains("pdf")) {
            mime = "application/pdf";
        } else if (ext.contains("zip")) {
            mime = "application/zip";
        } else if (ext.contains("rar")) {
            mime = "application/x-rar-compressed";
        } else if (ext.contains("7z")) {
            mime = "application/x-7z-compressed";
        } else if (ext.contains("txt")) {
            mime = "text/plain";
        } else if (ext.contains("htm") || ext.contains("html")) {
            mime = "text/html";
        } else if (FileUtil2.isImageFile(path)) {
            mime = "image/" + ext;
        } else if (FileUtil2.isVideoFile(path)) {
            mime = "video/" + ext;
        } else {
            mime = "*/*";
        }

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", new File(path));
        } else {
            File file = new File(path);
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setDataAndType(uri, mime);

        // This catches the case where no installed app can view the type, and shows a toast
        // instead of crashing.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.longToast(this, "查看文件失败！");
        }
    }

    /**
     * Returns the value of the child item labelled 其他 under the given dictionary parent, or null
     * when the list or the item is missing.
     */
    private String getQtCodeByDictParentTypeCode(String parentCode) {
        List<DictItem> list = adp.getDictItemByParentTypeCode(parentCode);
        if (list == null) {
            return null;
        }
        for (DictItem item : list) {
            if ("其他".equals(item.getLabel())) {
                return item.getValue();
            }
        }
        return null;
    }


    /**
     * The photo marker is cleared only when all three measure groups are empty; a value in any
     * group keeps it on.
     */
    public void setZZcsFileRequired() {
        String gccs = mFormPresenter.getWidget("gccs").getValue().toString();
        String wfjscc = mFormPresenter.getWidget("wfjscc").getValue().toString();
        String glcs = mFormPresenter.getWidget("glcs").getValue().toString();
        //gccs 为空 wfjscc 为空  glcs 为空  才设置为不必填 其他都是必填的
        if (TextUtils.isEmpty(gccs) && TextUtils.isEmpty(wfjscc) && TextUtils.isEmpty(glcs)) {
            setAndSaveWidgetRequired("zzcsPhotoFile", false);
        } else {
            setAndSaveWidgetRequired("zzcsPhotoFile", true);
        }
    }

    //设置控件必填标记的显示
    protected void setAndSaveWidgetRequired(String widgetCode, boolean isRequired) {
        if (mFormPresenter == null) {
            return;
        }
        BaseFormWidget widget = mFormPresenter.getWidget(widgetCode);
        if (widget == null) return;
        widget.setRequiredVisiable(isRequired);
    }

    //获取values的值  根据逗号分隔符  去掉最后的逗号
    private String getValuesByList(List<String> strings) {
        if (strings == null) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (String di : strings) {
            stringBuffer.append(di).append(",");
        }
        if (stringBuffer.length() == 0) {
            return null;
        }
        return stringBuffer.substring(0, stringBuffer.length() - 1);
    }

    // 是否包含不符合整治范畴的描述
    private boolean isContainsErrorDescribtino(String s) {
        return s.contains("无") ||
                s.contains("宣传警示") ||
                s.contains("房屋安全鉴定") ||
                s.contains("勒令整改") ||
                s.contains("下发整改通知书") ||
                s.contains("历史建筑") ||
                s.contains("补办手续");
    }

}
