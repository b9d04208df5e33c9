/*
 * Shows one hazard-rectification record as a form whose buttons are hidden, fetched by the "ID"
 * and "EXTRA_TYPE" intent extras. The progress dialog shown in initView stays up until either
 * callback of loadAndSetData dismisses it. onFormLoaded registers the widget listener, hides the
 * buttons, attaches tap handlers to the attachment pickers, and only then starts the load. setData
 * copies the record's fields into widgets whose ids match the property names, turns file lists
 * into picker entries, and reveals the per-category acceptance section for each entry in
 * yhjdDataList. Tapping an attachment opens it if it exists locally, otherwise downloads it first.
 */
package com.ixderio.agmobile.house.danger.view.newRepair;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.ixderio.agmobile.common.lib.file.FilePathUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.view.combineview.AgFilePicker;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.util.FileUtil2;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.common.common.form.AgFormActivity;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.util.MapUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewRepairDetailActivityFwzztz extends AgFormActivity implements WidgetListener {

    /**
     * Holds the detail request so onDestroy can clear it and no result callback reaches the form
     * after the activity is gone.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Category code from the "EXTRA_TYPE" extra, passed with mId to getYhzzById.
     */
    private String mYhlbCode;
    private String mId;
    /**
     * Assigned only when the response succeeds with non-null data, and read only by setData.
     */
    private NewRepairDetailBean mData;

    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "HN_FORM_REPAIR_DETAIL_FWZZTZ";
        mTitleText = "隐患整治详情";
        mId = getIntent().getStringExtra("ID");
        mYhlbCode = getIntent().getStringExtra("EXTRA_TYPE");
    }

    @Override
    protected void initView() {
        super.initView();
        // Stays visible until loadAndSetData's success or error callback dismisses it.
        ProgressDialogUtil.showProgressDialog(this, false);
    }

    /**
     * Hides the button container and sets the form presenter to state 3.
     */
    private void setButtonAndFormState() {
        btn_container.setVisibility(View.GONE);
        mFormPresenter.setFormState(3);
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        setButtonAndFormState();

        // Each id must name a widget in this form whose view is an AgFilePicker, because the
        // result of getWidget is cast and used without a null check.
        String[] yszpFile = {
                "jdbgFile",
                "zzysdFile_jshfhg",
                "qtfjclFile_jshfhg",
                "zzysdFile_jgaqyh",
                "qtfjclFile_jgaqyh",
                "zzysdFile_xfaqyh",
                "qtfjclFile_xfaqyh",
                "zzysdFile_jyaqyh",
                "qtfjclFile_jyaqyh",
                "zzysdFile_dzzhyh",
                "qtfjclFile_dzzhyh"};
        for (String id : yszpFile) {
            AgFilePicker agImagePicker = (AgFilePicker) mFormPresenter.getWidget(id).getView();
            agImagePicker.setOnFilePickerListener(new AgFilePicker.OnFilePickerClickListener() {
                @Override
                public void onItemClick(View view, int position, FileBean data) {
                    // Entries built by convertAttachmentFileListClass carry the path from
                    // getImgUrl, so unless that is an existing local file the tap takes the
                    // download branch.
                    File file = new File(data.getPath());
                    if (file.exists()) {
                        // 文件已存在，直接打开
                        openFile(data.getPath());
                    } else {
                        // 文件未存在，下载到下载目录后再打开
                        downloadAndOpenFile(data.getName(), data.getPath());
                    }
                }

                // Left empty, so tapping delete on these pickers changes nothing.
                @Override
                public void onDeleteButtonClick(int position, FileBean data) {

                }
            });
        }
        // Runs after the listeners and form state are set up, so setData fills widgets that are
        // already configured.
        loadAndSetData();
    }

    private void loadAndSetData() {
        DangerRepository dangerRepository = new DangerRepository();
        // Results are observed on the main thread because both callbacks touch widgets, toasts and
        // the dialog.
        Disposable disposable = dangerRepository.getYhzzById(mId, mYhlbCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Success needs both the flag and non-null data; otherwise the server's
                    // message is shown and the form stays empty.
                    if (result.isSuccess() && result.getData() != null) {
                        mData = result.getData();
                        setData();
                    } else {
                        ToastUtil.longToast(NewRepairDetailActivityFwzztz.this, "获取整治详情失败：" + result.getMessage());
                    }
                    // The dialog is dismissed on both paths so a failed load does not leave it
                    // blocking the screen.
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                }, t -> {
                    ToastUtil.longToast(NewRepairDetailActivityFwzztz.this, "获取整治详情失败，请稍后重试");
                    t.printStackTrace();
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                });
        compositeDisposable.add(disposable);
    }

    private void setData() {
        // List-valued file fields are removed so that no widget gets the String.valueOf form of a
        // list. zzcsPhotoFile and jdbgFile are set on their own below.
        Map<String, Object> map = MapUtil.objectToMap(mData);
        map.remove("zzcsPhotoFile");
        map.remove("jdbgFile");
        // Each remaining property whose name matches a widget id and whose value is non-null is
        // written as a string; for example a glcs of "1" sets widget glcs to "1". Properties with
        // no matching widget are skipped.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }
        // An empty or null list leaves the widget untouched rather than clearing it.
        ArrayList<FileBean> photoFiles = convertImageFileListClass(mData.getZzcsPhotoFile());
        if (photoFiles.size() > 0) {
            mFormPresenter.getWidget("zzcsPhotoFile").setValue(photoFiles);
        }
        ArrayList<FileBean> jdbgFiles = convertAttachmentFileListClass(mData.getJdbgFile());
        if (jdbgFiles.size() > 0) {
            mFormPresenter.getWidget("jdbgFile").setValue(jdbgFiles);
        }

        String glcs = mData.getGlcs();
        // A substring test: a glcs of "1,99" contains "99", so the free-text widget qtglcs is
        // shown. The next two checks work the same way for their own fields.
        if (glcs != null && glcs.contains("99")) {
            mFormPresenter.getWidget("qtglcs").setVisible(true);
        }
        String gccs = mData.getGccs();
        if (gccs != null && gccs.contains("99")) {
            mFormPresenter.getWidget("qtgccs").setVisible(true);
        }
        String wfjscc = mData.getWfjscc();
        if (wfjscc != null && wfjscc.contains("99")) {
            mFormPresenter.getWidget("qtwfjscc").setVisible(true);
        }
        // Base ids of the acceptance widgets; each gets the category suffix appended, e.g. "yssj"
        // becomes "yssj_jgaqyh".
        String[] ss = {"yssj", "ysyj", "zzysdFile", "qtfjclFile", "ysbz", "yszpFile", "ysy", "ysyDh", "ysyOrg", "ysDateStr"};

        if (mData.getYhjdDataList() != null) {
            for (NewRepairYhjdDataListBean bean : mData.getYhjdDataList()) {
                // For yhlb "2" the suffix is "jgaqyh", so tip_jgaqyh and the ten widgets from
                // yssj_jgaqyh to ysDateStr_jgaqyh are made visible.
                String suffix = getSuffixByYhlb(bean.getYhlb());
                BaseFormWidget titleWidget = mFormPresenter.getWidget("tip_" + suffix);
                titleWidget.setVisible(true);

                for (String s : ss) {
                    BaseFormWidget spinner = mFormPresenter.getWidget(s + "_" + suffix);
                    spinner.setVisible(true);
                }

                // Same copy as the top-level fields but with the suffix added to each key; the
                // three file lists are removed here and set through the converters below.
                Map<String, Object> beanMap = MapUtil.objectToMap(bean);
                beanMap.remove("zzysdFile");
                beanMap.remove("qtfjclFile");
                beanMap.remove("yszpFile");
                for (Map.Entry map99 : beanMap.entrySet()) {
                    BaseFormWidget widget = mFormPresenter.getWidget(map99.getKey() + "_" + suffix);
                    if (widget != null && map99.getValue() != null) {
                        widget.setValue(String.valueOf(map99.getValue()));
                    }
                }
                // Acceptance photos go through the image converter (no file name), the other two
                // lists through the attachment converter (with a name).
                ArrayList<FileBean> photoFiles2 = convertImageFileListClass(bean.getYszpFile());
                if (photoFiles2.size() > 0) {
                    mFormPresenter.getWidget("yszpFile_" + suffix).setValue(photoFiles2);
                }

                ArrayList<FileBean> attachFiles1 = convertAttachmentFileListClass(bean.getZzysdFile());
                if (attachFiles1.size() > 0) {
                    mFormPresenter.getWidget("zzysdFile_" + suffix).setValue(attachFiles1);
                }
                ArrayList<FileBean> attachFiles2 = convertAttachmentFileListClass(bean.getQtfjclFile());
                if (attachFiles2.size() > 0) {
                    mFormPresenter.getWidget("qtfjclFile_" + suffix).setValue(attachFiles2);
                }

                // The section title is replaced only when yhzzStatus is "1"; getYhzzStatus must
                // not return null here.
                if (bean.getYhzzStatus().equals("1")) {
                    titleWidget.setTitle(getTitleByYhlb(bean.getYhlb()));
                }
            }
        }
    }

    /**
     * Maps category codes "1" to "5" to the suffix used in widget ids; any other code gives "".
     */
    private String getSuffixByYhlb(String yhlb) {
        switch (yhlb) {
            case "1":
                return "jshfhg";
            case "2":
                return "jgaqyh";
            case "3":
                return "xfaqyh";
            case "4":
                return "jyaqyh";
            case "5":
                return "dzzhyh";
        }
        return "";
    }

    /**
     * Same codes as getSuffixByYhlb, mapped to the section title; any other code gives "".
     */
    private String getTitleByYhlb(String yhlb) {
        switch (yhlb) {
            case "1":
                return "建设合法合规隐患整治验收";
            case "2":
                return "结构安全隐患整治验收";
            case "3":
                return "消防安全隐患整治验收";
            case "4":
                return "经营安全隐患整治验收";
            case "5":
                return "地质灾害隐患整治验收";
        }
        return "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, not only on first start.
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    /**
     * Required by WidgetListener; the activity registers itself in onFormLoaded but reacts to no
     * changes.
     */
    @Override
    public void onValueChange(BaseFormWidget widget, Object prevValue, @Nullable Object currentValue, boolean internalChanged) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear() disposes the pending detail request.
        compositeDisposable.clear();
    }

    /**
     * Image entries get only an id and a URL from getImgUrl; empty or null input gives an empty
     * list.
     */
    private ArrayList<FileBean> convertImageFileListClass(List<FileListBean> list) {
        ArrayList<FileBean> result = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (FileListBean bean : list) {
                FileBean fileBean = new FileBean();
                fileBean.setId(bean.getFileId());
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(bean.getFilePath()));
                result.add(fileBean);
            }
        }
        return result;
    }

    private ArrayList<FileBean> convertAttachmentFileListClass(List<FileListBean> list) {
        ArrayList<FileBean> result = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (FileListBean bean : list) {
                FileBean fileBean = new FileBean();
                fileBean.setId(bean.getFileId());
                // The display name is the stored file name plus the extension taken from filePath;
                // e.g. name "report" with a path ending ".pdf" gives "report.pdf" if getFileSuffix
                // yields "pdf". This name is later the saved file name, so it decides the type
                // openFile picks.
                fileBean.setName(bean.getFileName() + "." + FileUtil2.getFileSuffix(bean.getFilePath()));
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(bean.getFilePath()));
                result.add(fileBean);
            }
        }
        return result;
    }

    /**
     * 下载并打开文件
     *
     * @param fileName 文件名称
     * @param filePath 文件路径
     */
    private void downloadAndOpenFile(String fileName, String filePath) {
        // Dismissed in onComplete or onError, whichever fires.
        ProgressDialogUtil.showProgressDialog(this, "正在下载", false);
        FilePathUtil filePathUtil = new FilePathUtil(this);
        String path = filePathUtil.getDownloadFilePath();
        // The file is saved under the app's download path with the given name, without the
        // Authorization header.
        EasyHttp.downLoad(filePath)
                .removeHeader("Authorization")

                .savePath(path)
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
                        // The path handed to onComplete is opened directly.
                        openFile(path);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (ProgressDialogUtil.isShowing()) {
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        e.printStackTrace();
                        ToastUtil.longToast(NewRepairDetailActivityFwzztz.this, "下载失败，请重试");
                    }

                    // Progress is ignored; the dialog only shows that a download is running.
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {

                    }
                });
    }

    /**
     * 打开文件
     */
    private void openFile(String filePath) {
        if (filePath == null) {
            ToastUtil.longToast(this, "无法打开文件，请重试");
            return;
        }
        String suffix = FileUtil2.getFileSuffix(filePath);
        String type = "*/*";
        if (suffix.contains("doc") || suffix.contains("docx")) {
            type = "application/msword";
        } else if (suffix.contains("xls") || suffix.contains("xlsx")) {
            type = "application/vnd.ms-excel";
        } else if (suffix.contains("ppt") || suffix.contains("pptx")) {
            type = "application/vnd.ms-powerpoint";
        } else if (suffix.contains("pdf")) {
            type = "application/pdf";
        } else if (suffix.contains("zip")) {
            type = "application/zip";
        } else if (suffix.contains("rar")) {
            type = "application/x-rar-compressed";
        } else if (suffix.contains("7z")) {
            type = "application/x-7z-compressed";
        } else if (suffix.contains("txt")) {
            type = "text/plain";
        } else if (suffix.contains("htm") || suffix.contains("html")) {
            type = "text/html";
        } else if (FileUtil2.isImageFile(filePath)) {
            // Image and video types use the suffix as the subtype, e.g. "png" gives "image/png".
            type = "image/" + suffix;
        } else if (FileUtil2.isVideoFile(filePath)) {
            type = "video/" + suffix;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", new File(filePath));
        } else {
            uri = Uri.fromFile(new File(filePath));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the viewing app read the content URI without its own storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, type);
        // startActivity throws ActivityNotFoundException when no installed app handles the type;
        // that case is shown as a toast.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.longToast(NewRepairDetailActivityFwzztz.this, "查看文件失败！");
        }
    }
}
