/*
 * Edits one monomer record: it is created blank when the "isAdd" extra is true, otherwise it is
 * filled from the MonomerInfoBean passed as "data". onCreate picks an offline or online
 * repository, and initArguments reads the intent extras. onFormLoaded then writes the bean into
 * the widgets, loads the dtlx choices for the sslb category and sets the bottom buttons from
 * mFormState. onValueChange shows, hides and clears companion widgets while the user edits. save,
 * submit and delete confirm first, call the repository, post RefreshMonomerListEven on success and
 * finish. Stored photo ids kept in mOnlinePhotos are compared with the form's files to find the
 * deleted ones.
 */
package com.ixderio.agmobile.house.waterfacility.view;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.file.FileUtils;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGMultiCheck;
import com.ixderio.agmobile.common.view.combineview.AGMultiSpinner;
import com.ixderio.agmobile.common.view.combineview.AGTimePicker;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.waterfacility.moudle.MonomerInfoBean;
import com.ixderio.agmobile.house.waterfacility.moudle.RefreshMonomerListEven;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFileModel;
import com.ixderio.agmobile.house.waterfacility.source.IWatFacRepository;
import com.ixderio.agmobile.house.waterfacility.source.WatFacOfflineRepository;
import com.ixderio.agmobile.house.waterfacility.source.WatFacRepository;
import com.ixderio.common.common.form.AgFormActivity;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.hjq.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增/修改单体信息
 */
public class QG_AddNewMonomerInfoActivity extends AgFormActivity implements WidgetListener {
    /**
     * Chosen once in onCreate from HouseUrlManager.OFFLINE; every save and delete below goes
     * through it.
     */
    IWatFacRepository mRepository;
    protected CompositeDisposable mCompositeDisposable;

    /**
     * Holds the dtlx widget, whose choice list depends on sslb and blxt and is filled in
     * onFormLoaded.
     */
    private BaseFormWidget dtTypeWidget;
    /**
     * FileBeans built by setPhoto from the bean's file list, with a local path, a thumbnail path
     * or an image URL.
     */
    private ArrayList<FileBean> orignphotos;
    /**
     * Ids of the photos the record already had when opened; setPic replaces this list, and
     * submitData compares it with the form's files.
     */
    ArrayList<String> mOnlinePhotos = new ArrayList<>();
    /**
     * Scratch list rebuilt on each confirmed save: it starts as a copy of mOnlinePhotos, and ids
     * still present on the form are removed, so what remains are the photos the user deleted.
     */
    ArrayList<String> currentPhotos = new ArrayList<>();
    /**
     * Only saveWidgetVisible records here; setWidgetVisible changes visibility without touching
     * this map.
     */
    protected Map<String, Boolean> mVisibleTypes = new HashMap<>();         // 控件显示状态


    /**
     * Category from the "sslb" extra, defaulting to 1; values 1 to 4 select the dtlx dictionary,
     * and it is also sent with every save.
     */
    int sslb;
    /**
     * Sent as "bh" with every save and passed to deleteMonomerInfo.
     */
    String bh;
    /**
     * When equal to "否", the "补氯系统" item is removed from the dtlx choices for sslb 3 and 4.
     */
    private String blxt;
    /**
     * True for a new record; when false, the caller must put a MonomerInfoBean under "data",
     * because onFormLoaded, submitData, submit and delete read it without a null check.
     */
    boolean isAdd;
    /**
     * Sample tasks label the save or submit button "提交", and initView does not force them
     * read-only.
     */
    private boolean isSample;
    /**
     * Only consulted in onFormLoaded: with mFormState 3 and this false, the whole button row is
     * hidden.
     */
    private boolean isCanEdit=true;

    /**
     * Source of the widget values on load, the id used for update and delete, and the status that
     * submit checks.
     */
    MonomerInfoBean originMonomerInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The repository is fixed here, before any save or delete can run, and is not swapped
        // later.
        if (HouseUrlManager.OFFLINE) {
            mRepository = new WatFacOfflineRepository();
        } else {
            mRepository = new WatFacRepository();
        }

        mCompositeDisposable = new CompositeDisposable();
    }


    @Override
    protected void initArguments() {
        // mTitleText and mFormCode are set here so the base form can load the form definition with
        // that code.
        super.initArguments();
        sslb = getIntent().getIntExtra("sslb", 1);
        bh = getIntent().getStringExtra("bh");
        mTitleText = "新增/修改单体信息";
        mFormCode = "QG_FORM_MONOMER_INFO";
        blxt = getIntent().getStringExtra("blxt");
        isAdd = getIntent().getBooleanExtra("isAdd", false);
        isSample = getIntent().getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
        isCanEdit = getIntent().getBooleanExtra("EXTRA_CANEDIT", true);
        // Defaults to 1; initView overrides it for new records and for read-only users.
        mFormState=getIntent().getIntExtra("EXTRA_FORM_STATE",1);
        //老数据
        if (!isAdd) {
            // This is a plain cast of the Serializable extra, so the caller must pass a
            // MonomerInfoBean and not some other type.
            originMonomerInfoBean = (MonomerInfoBean) getIntent().getSerializableExtra("data");

            // A fresh FormRecord carrying only the form code; the field values come from
            // originMonomerInfoBean in onFormLoaded, not from this record.
            FormRecord record = new FormRecord();
            record.setFormCode(mFormCode);
            mRecord = record;
            mRecord.setFormCode(mFormCode);

        }
    }

    /**
     * For each stored file, offline mode marks the bean as uploaded and uses the local path if
     * that file exists, falling back to the thumbnail path. Online mode turns the server path into
     * a URL through GlideTokenImageLoader. For example, with two offline files where only the
     * first is still on disk, the result is one bean with a path and one with only a thumbPath.
     */
    private void setPhoto(MonomerInfoBean data) {
        List<WatFileModel> fileModels = data.getFileList();
        orignphotos = new ArrayList<>();
        if (!ListUtil.isEmpty(fileModels)) {
            for (WatFileModel fileModel : fileModels) {
                FileBean fileBean = new FileBean();
                fileBean.setId(fileModel.getFileId());
                if (HouseUrlManager.OFFLINE) {
                    String fileAbsolute = fileModel.getFilePath();
                    fileBean.setUploaded(true);
                    if (fileAbsolute != null && new File(fileAbsolute).exists()) {
                        fileBean.setPath(fileAbsolute);
                    } else {
                        fileBean.setThumbPath(fileModel.getThumbFilePath());
                    }
                } else {
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileModel.getFilePath()));
                }
                orignphotos.add(fileBean);
            }
            // setPic runs only when there are files, so a record without photos leaves
            // mOnlinePhotos as it was.
            setPic(orignphotos);
        }

        // The "photofile" widget gets the list even when it is empty, which clears any default
        // value; the form must define that widget.
        mFormPresenter.getWidget("photofile").setValue(orignphotos);
    }

    /**
     * Writes each map entry into the widget with the same code, as a String, and skips null values
     * and keys that have no widget. For example, an entry jzwzgd=12.5 is set as "12.5". It then
     * recomputes the dependent widgets from the values just set.
     */
    public void setData(Map<String, Object> map) {


        for (Map.Entry<String, Object> m : map.entrySet()) {

            // 设置其他控件的值
            BaseFormWidget name = mFormPresenter.getWidget(m.getKey());
            if (name != null) {
                if (m.getValue() != null) {
                    name.setValue(String.valueOf(m.getValue()));
                }
            }

        }


        // The selection is read from the multi-check's popup window; picking "其他" (other) shows
        // the free-text field qtgjgcf, and that visibility is recorded.
        List<String> items = ((NewAGMultiCheck) mFormPresenter.getWidget("gjgcf").getView()).getPopuWindow().getSelectedItems();
        if (items.contains("其他")) {
            saveWidgetVisible("qtgjgcf", true);
        } else {
            saveWidgetVisible("qtgjgcf", false);
        }

        List<String> selectedItems = ((NewAGMultiCheck) mFormPresenter.getWidget("wgjc").getView()).getPopuWindow().getSelectedItems();
        if (selectedItems.contains("其他")) {
            saveWidgetVisible("qtwgjc", true);
        } else {
            saveWidgetVisible("qtwgjc", false);
        }

        // 当单体是地下式，建筑物总高度不需要填
        BaseFormWidget jzwzgd = mFormPresenter.getWidget("jzwzgd");
        // The cast assumes jgxs holds a String value; a match disables the height field, drops its
        // required mark and clears it.
        boolean isValueEqual = ((String) mFormPresenter.getWidget("jgxs").getValue()).equals("地下式");
        if (isValueEqual) {
            jzwzgd.setEnable(false);
            jzwzgd.setRequiredVisiable(false);
            // The value is cleared as well as disabled, so a stored height is not sent for an
            // underground unit.
            jzwzgd.setValue(null);
            jzwzgd.setHint("");
        } else {
            jzwzgd.setEnable(true);
            jzwzgd.setRequiredVisiable(true);
            jzwzgd.setHint("请填写");
        }
        //取值含 99999 时显示输入框，隐藏原控件
        String sjfzStr = ((AGMultiCheck) mFormPresenter.getWidget("sjfzwfcm").getView()).getValue();
        String sjxzStr = ((AGMultiCheck) mFormPresenter.getWidget("sjxzwfcm").getView()).getValue();

        if (sjfzStr.contains("99999")) {
            setWidgetVisible("sjfzDt", true);
            setWidgetVisible("sjfz", false);
        } else {
            setWidgetVisible("sjfzDt", false);
            setWidgetVisible("sjfz", true);
        }

        if (sjxzStr.contains("99999")) {
            setWidgetVisible("sjxzDt", true);
            setWidgetVisible("sjxz", false);
        } else {
            setWidgetVisible("sjxzDt", false);
            setWidgetVisible("sjxz", true);
        }

        // The "其他" check here uses the selected item list instead of the popup window, and its
        // visibility is not recorded in mVisibleTypes.
        if (!((AGMultiCheck) mFormPresenter.getWidget("jgxs").getView()).getSelectedItemList().contains("其他")) {
            //不包含其他的时候，影藏其他的输入框

            setWidgetVisible("qtjgxs", false);

        } else {
            //包含其他的时候，显示其他的输入框

            setWidgetVisible("qtjgxs", true);

        }

    }

    @Override
    protected void initView() {
        // After the base view is built, new records always start in state 1, whatever the extra
        // said.
        super.initView();
        mFormState = isAdd ? 1 : mFormState;
        // For non-sample tasks, admin, district and ordinary users get state 3 and a hidden button
        // container; onFormLoaded later sets btn_container's visibility again.
        if (!isSample && (UserConstant.isAdmin || UserConstant.isDistrict || UserConstant.isOrdinary)){
            btn_container.setVisibility(View.GONE);
            mFormState=3;
        }
    }

    @Override
    protected void save() {
        // Saving is the non-final path: status 1 and the lighter presenter validation.
        submitData(false);
    }

    /**
     * isSubmit picks status 2 ("完成") or 1 ("保存") and the validation mode. Nothing is sent until
     * the user confirms the dialog. On confirm it merges the form values with bh, status and sslb,
     * checks file sizes, works out the removed photo ids and calls submitMonomerInfo.
     */
    private void submitData(boolean isSubmit) {
        int status = isSubmit ? 2 : 1;

        if (validate(isSubmit)) {

            // The prompt reads "是否确定要完成" when finishing and "是否确定要保存" when saving.
            DialogUtil.MessageBox(this, "提醒", "是否确定要" + (status == 2 ? "完成" : "保存"), (dialog, which) -> {

                ProgressDialog mDialog = new ProgressDialog(QG_AddNewMonomerInfoActivity.this);
                mDialog.setMessage(getString(R.string.bpm_form_message_saving));
                mDialog.show();

                // bh, status and sslb are put after the widget values, so they replace any widget
                // value with the same key.
                HashMap<String, String> values = mFormPresenter.getWidgetValues();
                values.put("bh", bh);
                values.put("status", status + "");

                values.put("sslb", sslb + "");

                // The presenter's files are copied into a new map before the size check and the id
                // matching run over them.
                Map<String, List<FileBean>> fileMap = new HashMap<>();
                fileMap.putAll(mFormPresenter.getFiles());

                // Resetting from mOnlinePhotos on every confirm lets a retry after a rejected file
                // start from the full original list.
                currentPhotos.clear();
                currentPhotos.addAll(mOnlinePhotos);
                boolean canGo = true;
                for (Map.Entry<String, List<FileBean>> m : fileMap.entrySet()) {
                    for (FileBean fileBean : m.getValue()) {
                        String path = fileBean.getPath();
                        // A FileBean without a path is measured as a File on the empty path.
                        File file = new File(path == null ? "" : path);
                        // 单张图片不能超过 1000KB
                        double filesize = FileUtils.getFileSize(file) / 1024.0;
                        if (filesize > 1000) {
                            canGo = false;
                            ToastUtils.show("文件名为“" + file.getName() + "”的图片过大,请重新选择图片");
                            // The break leaves only the current file list; canGo stays false, so
                            // each list with an oversized file shows one toast and no request is
                            // sent.
                            break;
                        }
                    }
                }

                if (!canGo) {
                    // The progress dialog is closed here because no request was started.
                    mDialog.dismiss();
                    return;

                }

                // Ids that still appear among the form's files are struck from currentPhotos. For
                // example, with stored ids [a, b, c] and a form still showing a and c,
                // currentPhotos ends as [b].
                if (currentPhotos != null && currentPhotos.size() > 0) {
                    for (Map.Entry<String, List<FileBean>> m : fileMap.entrySet()) {
                        for (FileBean fileBean : m.getValue()) {
                            for (int i = 0; i < currentPhotos.size(); i++) {
                                if (TextUtils.equals(currentPhotos.get(i), fileBean.getId())) {
                                    currentPhotos.remove(i);
                                }
                            }
                        }
                    }
                }
                // The leftover ids are joined with commas and no trailing comma, so [b, d] gives
                // "b,d". The key deleteSxPhotoId is omitted when nothing was removed.
                String deletedIds = "";
                if (currentPhotos.size() > 0) {
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < currentPhotos.size(); i++) {
                        stringBuilder.append(currentPhotos.get(i));
                        if (i != (currentPhotos.size() - 1)) {
                            stringBuilder.append(",");
                        }
                    }
                    deletedIds = stringBuilder.toString();
                }
                if (!TextUtils.isEmpty(deletedIds)) {
                    values.put("deleteSxPhotoId", deletedIds);
                }


                if (!isAdd) {
                    // Only edits carry the record id; a new record is sent without one.
                    values.put("id", originMonomerInfoBean.getId());

                }

                // The result is observed on the main thread because the handlers show toasts,
                // finish the activity and close the dialog.
                Disposable disposable = mRepository.submitMonomerInfo(values, fileMap, null, false, 1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseDataResult -> {

                            // On success the caller gets RESULT_OK and subscribers receive
                            // RefreshMonomerListEven(1) to reload their lists. On failure the
                            // activity stays open with the user's input so it can be retried.
                            if (baseDataResult.isSuccess()) {
                                ToastUtil.shortToast(QG_AddNewMonomerInfoActivity.this, R.string.bpm_message_save_success);

                                QG_AddNewMonomerInfoActivity.this.setResult(RESULT_OK);
                                EventBus.getDefault().post(new RefreshMonomerListEven(1));

                                QG_AddNewMonomerInfoActivity.this.finish();
                                mDialog.dismiss();

                            } else {
                                ToastUtil.shortToast(QG_AddNewMonomerInfoActivity.this, R.string.bpm_message_save_failed);
                                mDialog.dismiss();

                            }
                        }, throwable -> {
                            // A thrown error is handled like a failed result: a toast, the dialog
                            // closed and the activity left open.
                            throwable.printStackTrace();
                            ToastUtil.shortToast(QG_AddNewMonomerInfoActivity.this, R.string.bpm_message_save_failed);
                            mDialog.dismiss();

                        });
                compositeDisposable.add(disposable);

            }, (dialog, which) -> {

            });
        }
    }

    /**
     * 表单校验
     */
    public boolean validate(boolean badge) {

        //检核状态
        BaseFormWidget widget = mFormPresenter.getWidget("reviewStatus");
        //检核意见
        BaseFormWidget widget1 = mFormPresenter.getWidget("reviewOption");
        // 检核状态为 4 时检核意见必填
        if (widget != null && StringUtil.isTwoStringEqual(widget.getValue().toString(), "4")
                && StringUtil.isEmpty(widget1.getValue().toString())) {
            ToastUtil.shortToast(this, "请填写检核意见后再提交");
            return false;
        }

        // Saving (badge false) uses the presenter's own validation. Finishing walks every widget
        // and reports the first problem that the user can see and change.
        if (!badge) {
            return mFormPresenter.validate();
        } else {
            // The first property value of each widget serves as its label, in toasts and in the
            // exemptions for an empty "检核状态" or "检核意见". A failing widget is reported only when the
            // scroll view exists, the widget is visible and specialCases allows it; disabled
            // widgets are skipped. For example, a visible, enabled, empty required field scrolls
            // into view, shows "<label>不能为空" and returns false.
            for (BaseFormWidget widget2 : mFormView.getWidgetMap().values()) {
                boolean validateResult = widget2.validate();
                // Assumes every widget definition has at least one property.
                String elementCode = widget2.getElement().getWidget().getProperties().get(0).getValue();
                boolean checkEmptyResult = checkEmptyByType(widget2);
                if (TextUtils.equals(elementCode, "检核状态") && !checkEmptyResult) {
                    // 检核状态为空时不拦截
                } else {
                    if (TextUtils.equals(elementCode, "检核意见") && !checkEmptyResult) {
                        // 检核意见为空时不拦截
                    } else {
                        if (!validateResult || !checkEmptyResult) {

                            if (mScrollView != null && widget2.isVisible() && specialCases(elementCode)) {
                                mScrollView.scrollTo(0, widget2.getView().getTop());

                                // The "输入不合法" toast appears only when a value is present but fails
                                // the widget's own check; an empty value gets "不能为空" instead.
                                if (!validateResult && checkEmptyResult) {
                                    if (!widget2.isEnable()) {
                                        continue;
                                    }
                                    ToastUtil.shortToast(this, elementCode + "输入不合法");
                                }
                                if (!checkEmptyResult) {
                                    if (!widget2.isEnable()) {
                                        continue;
                                    }

                                    ToastUtil.shortToast(this, elementCode + "不能为空");
                                }
                                // Only the first reportable widget is shown to the user; the rest
                                // are not checked.
                                return false;

                            }
                        }
                    }
                }
            }
            // Reached when no visible, enabled widget failed, including the case where all the
            // failing ones were hidden, disabled or exempt.
            return true;
        }
    }

    /**
     * Only the height label is special: it is exempt when jgxs equals "2" or when jzwzgd already
     * has text. For example, jgxs "2" makes isDX true, so this returns false and an empty height
     * is not reported. Every other label returns true.
     */
    private boolean specialCases(String elementCode) {
        if ("建(构)筑物总高度(m)".equals(elementCode)) {
            boolean isDX = "2".equals(mFormPresenter.getWidget("jgxs").getValue());//地下式
            // The cast assumes jzwzgd holds a CharSequence value.
            boolean hasValue = !TextUtils.isEmpty((CharSequence) mFormPresenter.getWidget("jzwzgd").getValue());
            return !(isDX || hasValue);
        } else {
            return true;
        }
    }

    /**
     * Returns false for null, for an empty String as judged by StringUtil.isEmpty and for an empty
     * List. Any other type, such as a number, counts as filled. For example, "" gives false, [x]
     * gives true and 0 gives true.
     */
    protected boolean checkEmptyByType(BaseFormWidget widget) {
        Object value = widget.getValue();
        if (value == null) {
            return false;
        }
        boolean result = true;
        if (value instanceof String) {
            if (StringUtil.isEmpty((String) value)) {
                result = false;
            }
        } else if (value instanceof List) {
            if (((List) value).size() == 0) {
                result = false;
            }
        }
        return result;
    }

    @Override
    protected void delete() {
        // The delete button is made visible only on the existing-record paths in onFormLoaded and
        // submit, so originMonomerInfoBean is set when this runs.
        DialogUtil.MessageBox(this, "提醒", "是否确定要删除该单体信息？", (dialog, which) -> {
            ProgressDialog mDialog = new ProgressDialog(QG_AddNewMonomerInfoActivity.this);
            mDialog.setMessage("删除中，请稍后");
            mDialog.show();

            // Deletes by bh and the original record id.
            Disposable disposable = mRepository.deleteMonomerInfo(bh, originMonomerInfoBean.getId(), null, false)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(responseResult -> {
                        // Only a successful response is reported as deleted; otherwise 删除失败 is shown.
                        if (!responseResult.isSuccess()) {
                            ToastUtil.shortToast(QG_AddNewMonomerInfoActivity.this, "删除失败");
                            mDialog.dismiss();
                            return;
                        }
                        ToastUtil.shortToast(QG_AddNewMonomerInfoActivity.this, "删除成功");

                        // This posts the same refresh event as a successful save, so list screens
                        // reload after a deletion too.
                        EventBus.getDefault().post(new RefreshMonomerListEven(1));
                        QG_AddNewMonomerInfoActivity.this.finish();
                        mDialog.dismiss();
                    }, throwable -> {
                        // Errors are printed and reported as "删除失败"; the activity stays open.
                        throwable.printStackTrace();
                        ToastUtil.shortToast(QG_AddNewMonomerInfoActivity.this, "删除失败");
                        mDialog.dismiss();

                    });
            compositeDisposable.add(disposable);


        }, (dialog, which) -> {

        });

    }

    @Override
    protected void onFormLoaded() {
        // The order matters here. For edits, the bean is turned into a map and the photos and
        // values are set first. Then the dtlx choices are loaded and the bean's dtlx is applied.
        // Then a second value pass runs, the companion widgets are shown, the date limit and
        // listener are added, and finally the buttons are laid out.
        super.onFormLoaded();
        Map<String, Object> map = null;

        if (!isAdd) {
            // The field names of the bean become the keys, so they must match the widget element
            // codes to be filled.
            map = MapUtil.objectToMap(originMonomerInfoBean);
            setPhoto(originMonomerInfoBean);
            setData(map);
        }


        dtTypeWidget = mFormPresenter.getWidget("dtlx");
        // Only sslb 1 to 4 load dtlx choices; any other value leaves the widget with its default
        // items.
        if (sslb == 1) {
            dtTypeWidget.initData(mFormPresenter.getDictItemsOrTreeItems("water_dtxl_qsss"));
        } else if (sslb == 2) {
            dtTypeWidget.initData(mFormPresenter.getDictItemsOrTreeItems("water_dtxl_jscss"));
        } else if (sslb == 3) {

            List<IDictItem> items = mFormPresenter.getDictItemsOrTreeItems("water_dtxl_jybz");
            // Finds the first item labelled "补氯系统". For example, with items [A, 补氯系统, B] and blxt
            // "否", dtlx shows [A, B]; with blxt "是" all three remain.
            int removeIndex = -1;
            for (IDictItem item : items) {
                boolean isBufu = StringUtil.isTwoStringEqual("补氯系统", item.getLabel());
                if (isBufu) {
                    removeIndex = items.indexOf(item);
                    break;
                }
            }
            // 如果不是补氯的
            if (StringUtil.isTwoStringEqual("否", blxt) && removeIndex != -1) {
                items.remove(removeIndex);
            }

            dtTypeWidget.initData(items);

        } else if (sslb == 4) {

            List<IDictItem> items = mFormPresenter.getDictItemsOrTreeItems("water_dtxl_tyz");
            int removeIndex = -1;
            for (IDictItem item : items) {
                boolean isBufu = StringUtil.isTwoStringEqual("补氯系统", item.getLabel());
                if (isBufu) {
                    removeIndex = items.indexOf(item);
                    break;
                }
            }
            // 如果不是补氯的
            if (StringUtil.isTwoStringEqual("否", blxt) && removeIndex != -1) {
                items.remove(removeIndex);
            }

            dtTypeWidget.initData(items);

        }


        if (!isAdd) {
            // The value is set only after initData, so it refers to the choice list just loaded.
            dtTypeWidget.setValue(originMonomerInfoBean.getDtlx());

            List<WatFileModel> fileModels = originMonomerInfoBean.getFileList();
            List<FileBean> files = new ArrayList<>();
            if (!ListUtil.isEmpty(fileModels)) {
                for (WatFileModel fileModel : fileModels) {
                    FileBean fileBean = new FileBean();
                    fileBean.setId(fileModel.getFileId());
                    if (HouseUrlManager.OFFLINE) {
                        String fileAbsolute = fileModel.getFilePath();
                        fileBean.setUploaded(true);
                        if (fileAbsolute != null && new File(fileAbsolute).exists()) {
                            fileBean.setPath(fileAbsolute);
                        } else {
                            fileBean.setThumbPath(fileModel.getThumbFilePath());
                        }
                    } else {
                        fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileModel.getFilePath()));
                    }
                    files.add(fileBean);
                }
            }

            // 设置其他控件的值
            for (Map.Entry<String, Object> m : map.entrySet()) {

                // Trims ".00" from the area and height so that, for example, "120.00" is shown as
                // "120".
                if ((TextUtils.equals("jzwzdmj", m.getKey()) && m.getValue() != null)
                        || (TextUtils.equals("jzwzgd", m.getKey()) && m.getValue() != null)) {
                    if (m.getValue().toString().contains(".00")) {
                        m.setValue(m.getValue().toString().replace(".00", ""));
                    }
                } else if (TextUtils.equals("jgxs", m.getKey()) && m.getValue() != null) {
                    // jgxs 不在这里重新赋值
                    continue;
                }


                // Keys without a matching widget, and entries whose value is null, are passed
                // over.
                BaseFormWidget name = mFormPresenter.getWidget(m.getKey());
                if (name != null) {
                    if (m.getValue() != null) {
                        name.setValue(String.valueOf(m.getValue()));
                    }
                }
            }

            //设置保存过的pop隐藏选项
            String sjsynx = ((AGMultiCheck) mFormPresenter.getWidget("sjsynx").getView()).getValue();
            String jgsjaqdj = ((AGMultiCheck) mFormPresenter.getWidget("jgsjaqdj").getView()).getValue();
            String kzsflb = ((AGMultiCheck) mFormPresenter.getWidget("kzsflb").getView()).getValue();
            String sfczbldz = ((AGMultiCheck) mFormPresenter.getWidget("sfczbldz").getView()).getValue();
            String sfcyqsc = ((AGMultiCheck) mFormPresenter.getWidget("sfcyqsc").getView()).getValue();
            String sjfz = ((AGMultiCheck) mFormPresenter.getWidget("sjfzwfcm").getView()).getValue();
            String sjxz = ((AGMultiCheck) mFormPresenter.getWidget("sjxzwfcm").getView()).getValue();
            String sfzd = ((AGMultiCheck) mFormPresenter.getWidget("kzsfld").getView()).getValue();
            String dtlx = ((AGMultiSpinner) mFormPresenter.getWidget("dtlx").getView()).getValue();

            if (sjsynx.contains("99999")) {
                setWidgetVisible("sjsynxDt", true);
            }

            if (jgsjaqdj.contains("99999")) {
                setWidgetVisible("jgsjaqdjDt", true);
            }

            if (kzsflb.contains("99999")) {
                setWidgetVisible("kzsflbDt", true);
            }

            if (sfczbldz.contains("99999")) {
                setWidgetVisible("sfczbldzDt", true);
            }

            if (sfcyqsc.contains("99999")) {
                setWidgetVisible("sfcyqscDt", true);
            }

            if (sjfz.contains("99999")) {
                setWidgetVisible("sjfzDt", true);
                setWidgetVisible("sjfz", false);
            } else {
                setWidgetVisible("sjfzDt", false);
                setWidgetVisible("sjfz", true);
            }

            if (sjxz.contains("99999")) {
                setWidgetVisible("sjxzDt", true);
                setWidgetVisible("sjxz", false);
            } else {
                setWidgetVisible("sjxzDt", false);
                setWidgetVisible("sjxz", true);
            }

            if (sfzd.contains("99999")) {
                setWidgetVisible("kzsfldDt", true);
            }

            if (dtlx.contains("99999")) {
                setWidgetVisible("dtlxDt", true);
            }
        }
        ((AGTimePicker) mFormPresenter.getWidget("jcrq").getView()).setMaxMillseconds(System.currentTimeMillis());
        // The listener is registered only after all of the loading above has run.
        mFormPresenter.addWidgetListener(this);

        // 根据表单状态设置底部按钮
        btn_container.setVisibility(View.VISIBLE);
        btn_save.setVisibility(View.VISIBLE);
        btn_submit.setVisibility(View.VISIBLE);
        btn_submit.setText("完成");
        btn_save.setText(isSample ? "提交" : "保存");

        if (isAdd) {                                            // 添加/编辑
            btn_delete.setVisibility(View.GONE);
        } else {
            if (mFormState != 2) {
                btn_delete.setVisibility(View.GONE);
                btn_save.setVisibility(View.GONE);
                if (mFormState == 3 && !isCanEdit){
                    ll_btns.setVisibility(View.GONE);
                }else {
                    btn_submit.setText("编辑");
                }
            } else {
                btn_delete.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void submit() {
        // The submit button has two roles, chosen by its label: "编辑" switches a read-only record
        // to editing, and any other label finishes the record.
        if ("编辑".equals(btn_submit.getText().toString())) {    // 编辑按钮设置下只读->编辑
            // mFormState is changed before the null check, so it is 2 even if the presenter is
            // missing.
            mFormState = 2;
            // PRESENTER没有被初始化，不可以继续
            if (mFormPresenter == null) {
                return;
            }

            mFormPresenter.setFormState(mFormState);

            btn_container.setVisibility(View.VISIBLE);
            btn_submit.setText(isSample ? "提交" : "完成");
            btn_submit.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.VISIBLE);
            // 单体信息状态为 2（完成）时隐藏保存按钮
            btn_save.setVisibility(originMonomerInfoBean.getStatus() == 2 ? View.GONE : View.VISIBLE);
            String result = ((AGMultiCheck) mFormPresenter.getWidget("jgxs").getView()).getValue();
            // Only the exact value "2" disables the height field here, and unlike setData the
            // value is not cleared.
            if (result.equals("2")) {
                BaseFormWidget jzwzgd = mFormPresenter.getWidget("jzwzgd");
                jzwzgd.setEnable(false);
                jzwzgd.setRequiredVisiable(false);
            }
            //取值含 99999 时显示输入框，隐藏原控件
            String sjfzStr = ((AGMultiCheck) mFormPresenter.getWidget("sjfzwfcm").getView()).getValue();
            String sjxzStr = ((AGMultiCheck) mFormPresenter.getWidget("sjxzwfcm").getView()).getValue();

            if (sjfzStr.contains("99999")) {
                setWidgetVisible("sjfzDt", true);
                setWidgetVisible("sjfz", false);
            } else {
                setWidgetVisible("sjfzDt", false);
                setWidgetVisible("sjfz", true);
            }

            if (sjxzStr.contains("99999")) {
                setWidgetVisible("sjxzDt", true);
                setWidgetVisible("sjxz", false);
            } else {
                setWidgetVisible("sjxzDt", false);
                setWidgetVisible("sjxz", true);
            }
        } else {

            submitData(true);

        }
    }

    @Override
    public void onValueChange(BaseFormWidget widget, Object before, @Nullable Object after, boolean isInit) {

        String name = widget.getElement().getElementCode();
        // These two casts run on every change, so the form must contain gjgcf and wgjc as
        // NewAGMultiCheck views.
        NewAGMultiCheck qtgjgcf = (NewAGMultiCheck) mFormPresenter.getWidget("gjgcf").getView();
        NewAGMultiCheck otherCheckBox = (NewAGMultiCheck) mFormPresenter.getWidget("wgjc").getView();

        // Calling toString requires before to be non-null for every widget that reports a change.
        String newValue = before.toString();
        if (name.equals("dtlx")) {
            if ("其他".equals(before.toString()) && isInit) {
                saveWidgetVisible("dtlxDt", true);
            } else {
                saveWidgetVisible("dtlxDt", false);
                mFormPresenter.getWidget("dtlxDt").setValue("");
            }
        } else if (name.equals("jgxs")) {
            NewAGMultiCheck jgxs = (NewAGMultiCheck) widget.getView();
            // The red photo hint appears whenever jgxs has any value and is cleared when it
            // becomes empty.
            jgxs.setRedtagText(StringUtil.isEmpty(String.valueOf(widget.getValue())) ? "" : "当单体为地上式或半地下式时，应拍摄整个单体的清晰照片；当单体为地下式时，应拍摄出入口照片");

            // 当单体是地下式，建筑物总高度不需要填
            BaseFormWidget jzwzgd = mFormPresenter.getWidget("jzwzgd");
            boolean isValueEqual = newValue.equals("地下式");
            if (isValueEqual && isInit) {
                jzwzgd.setEnable(false);
                jzwzgd.setRequiredVisiable(false);
                jzwzgd.setValue(null);
                jzwzgd.setHint("");
            } else {
                jzwzgd.setEnable(true);
                jzwzgd.setRequiredVisiable(true);
                jzwzgd.setHint("请填写");
            }


            if ("其他".equals(before.toString()) && isInit) {
                saveWidgetVisible("qtjgxs", true);

            } else {
                saveWidgetVisible("qtjgxs", false);
                mFormPresenter.getWidget("qtjgxs").setValue("");
            }

        } else if (name.equals("sjsynx")) {
            if ("无法查明".equals(before.toString()) && isInit) {
                saveWidgetVisible("sjsynxDt", true);

            } else {
                saveWidgetVisible("sjsynxDt", false);
                mFormPresenter.getWidget("sjsynxDt").setValue("");
            }

        } else if (name.equals("jgsjaqdj")) {
            if ("无法查明".equals(before.toString()) && isInit) {
                saveWidgetVisible("jgsjaqdjDt", true);

            } else {
                saveWidgetVisible("jgsjaqdjDt", false);
                mFormPresenter.getWidget("jgsjaqdjDt").setValue("");
            }

        } else if (name.equals("kzsflb")) {
            if ("无法查明".equals(before.toString()) && isInit) {
                saveWidgetVisible("kzsflbDt", true);

            } else {
                saveWidgetVisible("kzsflbDt", false);
                mFormPresenter.getWidget("kzsflbDt").setValue("");
            }

        } else if (name.equals("kzsfld")) {
            if ("无法查明".equals(before.toString()) && isInit) {
                saveWidgetVisible("kzsfldDt", true);

            } else {
                saveWidgetVisible("kzsfldDt", false);
                mFormPresenter.getWidget("kzsfldDt").setValue("");
            }

        } else if (name.equals("sjfzwfcm")) {
            String sjfzResult = ((AGMultiCheck) mFormPresenter.getWidget("sjfzwfcm").getView()).getValue();
            BaseFormWidget sjfzTYPE = mFormPresenter.getWidget("sjfzDt");
            BaseFormWidget sjfz = mFormPresenter.getWidget("sjfz");
            String value = "99999";
            // Only an exact "99999" counts here: it clears sjfz and shows sjfzDt, and anything
            // else clears sjfzDt and shows sjfz.
            if (value.equals(sjfzResult)) {
                sjfz.setValue("");
                setWidgetVisible("sjfzDt", true);
                setWidgetVisible("sjfz", false);
            } else {
                sjfzTYPE.setValue("");
                setWidgetVisible("sjfzDt", false);
                setWidgetVisible("sjfz", true);
            }




        } else if (name.equals("sjxzwfcm")) {
            String sjxzResult = ((AGMultiCheck) mFormPresenter.getWidget("sjxzwfcm").getView()).getValue();
            BaseFormWidget sjxzTYPE = mFormPresenter.getWidget("sjxzDt");
            BaseFormWidget sjxz = mFormPresenter.getWidget("sjxz");
            String value = "99999";
            // Clearing is keyed on an exact "99999", while the visibility below uses contains, so
            // a combined value such as "99999,1" keeps sjxzDt visible.
            if (value.equals(sjxzResult)) {
                sjxz.setValue("");
            } else {
                sjxzTYPE.setValue("");
            }
            if (sjxzResult.contains("99999")) {
                setWidgetVisible("sjxzDt", true);
                setWidgetVisible("sjxz", false);
            } else {
                setWidgetVisible("sjxzDt", false);
                setWidgetVisible("sjxz", true);
            }


        } else if (name.equals("sfczbldz")) {
            if ("无法查明".equals(before.toString()) && isInit) {
                saveWidgetVisible("sfczbldzDt", true);

            } else {
                saveWidgetVisible("sfczbldzDt", false);
                mFormPresenter.getWidget("sfczbldzDt").setValue("");
            }

        } else if (name.equals("sfcyqsc")) {
            if ("无法查明".equals(before.toString()) && isInit) {
                saveWidgetVisible("sfcyqscDt", true);

            } else {
                saveWidgetVisible("sfcyqscDt", false);
                mFormPresenter.getWidget("sfcyqscDt").setValue("");
            }

        } else if (name.equals("wgjc")) {
            NewAGMultiCheck otherCheck = (NewAGMultiCheck) widget.getView();
            // The selection is read before any rewrite below, so the qtwgjc visibility and the red
            // tag follow the selection as it was when the event arrived.
            List<String> items = otherCheckBox.getPopuWindow().getSelectedItems();
            if (!items.contains("其他")) {
                saveWidgetVisible("qtwgjc", false);

            } else {
                saveWidgetVisible("qtwgjc", true);

            }
            // "无明显异常" is exclusive. Choosing it leaves it as the only selection, hides and clears
            // qtwgjc and closes the popup. Choosing another item while it is selected replaces the
            // selection with the new item: for example, [无明显异常] plus 裂缝 becomes [裂缝].
            if ("无明显异常".equals(before.toString())) {
                otherCheckBox.getPopuWindow().clearSelection();
                List<String> itemsswqm = new ArrayList<>();
                itemsswqm.add("无明显异常");
                otherCheckBox.getPopuWindow().setSelectedItems(itemsswqm);
                saveWidgetVisible("qtwgjc", false);
                mFormPresenter.getWidget("qtwgjc").setValue("");
                otherCheckBox.getPopuWindow().dismiss();
                otherCheck.setRedtagText("");
            } else {
                otherCheck.setRedtagText(items.size() == 0 ? "" : "当外观检查有异常时，应拍摄异常处的清晰照片");
                //已选中无明显异常时，改为只选中当前选项

                if (items.contains("无明显异常")) {
                    otherCheckBox.getPopuWindow().clearSelection();
                    List<String> itemsswqm = new ArrayList<>();
                    itemsswqm.add(before.toString());
                    otherCheckBox.getPopuWindow().setSelectedItems(itemsswqm);

                }
            }

        } else if (name.equals("gjgcf")) {
            NewAGMultiCheck gjgcf = (NewAGMultiCheck) widget.getView();
            // As with wgjc, items is read before the rewrites, and both "无明显异常" and "无钢结构厂房" act
            // as exclusive choices.
            List<String> items = qtgjgcf.getPopuWindow().getSelectedItems();
            if (!items.contains("其他")) {
                saveWidgetVisible("qtgjgcf", false);
                mFormPresenter.getWidget("qtgjgcf").setValue("");

            } else {
                saveWidgetVisible("qtgjgcf", true);

            }
            if ("无明显异常".equals(before.toString())) {


                qtgjgcf.getPopuWindow().clearSelection();
                List<String> newSelection = new ArrayList<>();
                newSelection.add("无明显异常");
                qtgjgcf.getPopuWindow().setSelectedItems(newSelection);
                saveWidgetVisible("qtgjgcf", false);
                mFormPresenter.getWidget("qtgjgcf").setValue("");
                qtgjgcf.getPopuWindow().dismiss();
            } else {
                if (items.contains("无明显异常")) {
                    qtgjgcf.getPopuWindow().clearSelection();
                    List<String> newSelection = new ArrayList<>();
                    newSelection.add(before.toString());
                    qtgjgcf.getPopuWindow().setSelectedItems(newSelection);
                }
            }

            // This second block runs after the first one, so picking an ordinary item while either
            // exclusive option was selected ends with only that item selected.
            if ("无钢结构厂房".equals(before.toString())) {
                qtgjgcf.getPopuWindow().clearSelection();
                List<String> newSelection = new ArrayList<>();
                newSelection.add("无钢结构厂房");
                qtgjgcf.getPopuWindow().setSelectedItems(newSelection);
                saveWidgetVisible("qtgjgcf", false);
                mFormPresenter.getWidget("qtgjgcf").setValue("");
                qtgjgcf.getPopuWindow().dismiss();
            } else {
                if (items.contains("无钢结构厂房")) {
                    qtgjgcf.getPopuWindow().clearSelection();
                    List<String> newSelection = new ArrayList<>();
                    newSelection.add(before.toString());
                    qtgjgcf.getPopuWindow().setSelectedItems(newSelection);
                }
            }

            // No hint is shown for either exclusive choice, and an empty selection also clears it.
            if ("无钢结构厂房".equals(before.toString()) || "无明显异常".equals(before.toString())) {
                gjgcf.setRedtagText("");
            } else {
                gjgcf.setRedtagText(items.size() == 0 ? "" : "当钢结构厂房存在异常时，应拍摄异常处的清晰照片");
            }


        } else if (name.equals("sfmxsj")) {
            NewAGMultiCheck sfmxsj = (NewAGMultiCheck) widget.getView();

            // The settlement photo hint is shown only for "是" when the widget has a value.
            if ("是".equals(before.toString())) {
                sfmxsj.setRedtagText(StringUtil.isEmpty(String.valueOf(widget.getValue())) ? "" : "当建、构筑物有明显沉降时，应拍摄沉降裂缝处或者能够体现建构筑倾斜的清晰照片");
            } else {
                sfmxsj.setRedtagText("");
            }


        }


    }

    protected void setWidgetVisible(String widgetName, boolean visible) {
        // Changes the visibility without recording it in mVisibleTypes.
        setAndSaveWidgetVisible(widgetName, visible, false);
    }

    protected void saveWidgetVisible(String widgetName, boolean visible) {
        // Changes the visibility and records the choice in mVisibleTypes.
        setAndSaveWidgetVisible(widgetName, visible, true);
    }

    /**
     * 设置并保存控件显示状态
     *
     * @param widgetName
     * @param visible
     * @param isSavedStatus 是否保存显示状态
     */
    protected void setAndSaveWidgetVisible(String widgetName, boolean visible, boolean isSavedStatus) {
        // Calls made before the presenter exists are ignored, and an unknown widget name is
        // neither shown nor recorded.
        if (mFormPresenter == null) {
            return;
        }
        BaseFormWidget widget = mFormPresenter.getWidget(widgetName);
        if (widget != null) {
            if (isSavedStatus) {
                mVisibleTypes.put(widgetName, visible);
            }
            widget.setVisible(visible);
        }
    }

    public void setPic(ArrayList<FileBean> newPhotos) {
        // The list is replaced rather than cleared, so the ids come only from newPhotos. For
        // example, beans with ids a and b give [a, b].
        mOnlinePhotos = new ArrayList<>();
        for (FileBean fileBean : newPhotos) {
            mOnlinePhotos.add(fileBean.getId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets blxt so that the "否" filter value is not kept after the activity is destroyed.
        blxt = "";
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
