/*
 * Shows one record fetched by id and lets the user answer it in one of three modes chosen by the
 * EXTRA_SOURCE extra: FROM_PAGE_1 shows a reject panel with a free-text reply, FROM_PAGE_2 a
 * pass/return choice with a comment and a file picker enabled only while pass is checked, and
 * FROM_PAGE_3 that same panel read-only with ll_btns hidden. onCreate reads the extras, then
 * initView wires the views and starts the load, whose result setValueToView copies into the views.
 * submit checks the files, sends the answer and finishes on success. Every request's Disposable
 * goes into one CompositeDisposable cleared in onDestroy.
 */
package com.ixderio.agmobile.house.danger.view.Sjkptz;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.file.FilePathUtil;
import com.ixderio.agmobile.common.lib.log.LogUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.view.combineview.AgFilePicker;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.agmobile.house.danger.bean.HistorySjkpDatasBean;
import com.ixderio.agmobile.house.danger.bean.SjkpDetailBean;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.danger.util.FileUtil2;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SjkptzDetailActivity extends AppCompatActivity {

    private NestedScrollView scrollView;

    private View cl_container_reject;
    private TextView tv_source;
    private TextView tv_reason;
    private EditText et_suggestion;

    private View cl_container_review;
    private RadioGroup radioGroup;
    private TextView tv_etTitle;
    private EditText et_zgjl;
    private AgFilePicker filePicker;
    private LinearLayout ll_container;
    private LinearLayout ll_btns;

    private View tv_sure;

    /**
     * Read once from EXTRA_SJKPTZ_ID; null when the extra is absent, and it is then still passed
     * to both repository calls.
     */
    private String mId;
    /**
     * Set only by a successful load that carries data; stays null otherwise, and setValueToView
     * returns early in that case.
     */
    private SjkpDetailBean mData;

    /**
     * Compared against the FROM_PAGE_ constants throughout: any value other than FROM_PAGE_1 gets
     * the review panel, and only an exact FROM_PAGE_2 or FROM_PAGE_3 unlocks the extra behavior of
     * those modes.
     */
    private int mSource;

    /**
     * The three values are only compared for equality, so they just need to stay distinct;
     * FROM_PAGE_1 is also the fallback when the extra is missing.
     */
    public static final int FROM_PAGE_1 = 114;
    public static final int FROM_PAGE_2 = 514;
    public static final int FROM_PAGE_3 = 1_9_1_9_8_1_0;

    /**
     * Collects the load, download and submit subscriptions so onDestroy can dispose them together;
     * clear() disposes them but leaves the container usable for later adds.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final IDangerRepository mRepository = new DangerRepository();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjkptz_detail);
        // The extras must be read before initView, which branches on mSource and passes mId to the
        // load.
        initArguments();
        initView();
    }

    private void initArguments() {
        Intent data = getIntent();
        if (data != null) {
            mId = data.getStringExtra("EXTRA_SJKPTZ_ID");
            mSource = data.getIntExtra("EXTRA_SOURCE", FROM_PAGE_1);
        }
    }

    private void initView() {
        scrollView = ((NestedScrollView) findViewById(R.id.scrollView));

        cl_container_reject = findViewById(R.id.cl_container_reject);
        tv_source = ((TextView) findViewById(R.id.tv_source));
        tv_reason = ((TextView) findViewById(R.id.tv_reason));
        et_suggestion = ((EditText) findViewById(R.id.et_suggestion));

        cl_container_review = findViewById(R.id.cl_container_review);
        radioGroup = ((RadioGroup) findViewById(R.id.radioGroup));
        tv_etTitle = ((TextView) findViewById(R.id.tv_etTitle));
        et_zgjl = ((EditText) findViewById(R.id.et_zgjl));
        filePicker = (AgFilePicker) findViewById(R.id.filePicker);
        ll_container = ((LinearLayout) findViewById(R.id.ll_container));
        ll_btns = ((LinearLayout) findViewById(R.id.ll_btns));

        tv_sure = findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(v -> submit());

        if (mSource == FROM_PAGE_1) {
            cl_container_reject.setVisibility(View.VISIBLE);
            cl_container_review.setVisibility(View.GONE);
            tv_source.setText("省级考评不通过");
        } else {
            cl_container_reject.setVisibility(View.GONE);
            cl_container_review.setVisibility(View.VISIBLE);
            // Registered before setValueToView calls radioGroup.check, so that programmatic check
            // also fires this listener and sets the hint for the initial choice.
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                // Only FROM_PAGE_2 lets the choice toggle the picker; in FROM_PAGE_3 this branch
                // is skipped, so the picker stays disabled by the block below.
                if (mSource == FROM_PAGE_2) {
                    if (checkedId == R.id.rb_yes) {
                        filePicker.setEnable(true);
                    } else if (checkedId == R.id.rb_no) {
                        filePicker.setEnable(false);
                    }
                }
                if (checkedId == R.id.rb_yes) {
                    et_zgjl.setHint("请输入通过原因");
                } else if (checkedId == R.id.rb_no) {
                    et_zgjl.setHint("请输入退回原因");
                }
            });

            filePicker.setOnFilePickerListener(new AgFilePicker.OnFilePickerClickListener() {
                @Override
                public void onDeleteButtonClick(int index, FileBean bean) {
                    // Removing any file also hides error text left by submit.
                    filePicker.removeFile(index);
                    filePicker.showErrorText(false);
                }

                @Override
                public void onItemClick(View view, int index, FileBean file) {
                    //打开文件，本地不存在时先下载
                    File file1 = new File(file.getPath());
                    // Items built from server data carry the string from
                    // GlideTokenImageLoader.getImgUrl as their path, which does not exist as a
                    // local file, so they go to downloadFile; paths already on the device open
                    // directly.
                    if (file1.exists()) {
                        openFile(file.getPath());
                    } else {
                        downloadFile(file.getName(), file.getPath());
                    }
                }
            });

            if (mSource == FROM_PAGE_3) {
                // Disabling each child button is what blocks user changes; radioGroup.check from
                // setValueToView still checks a disabled button, so the saved choice can still be
                // shown.
                for (int i = 0; i < radioGroup.getChildCount(); i++) {
                    radioGroup.getChildAt(i).setEnabled(false);
                }
                et_zgjl.setEnabled(false);
                filePicker.setEnable(false);
                ll_btns.setVisibility(View.GONE);
            }
        }

        // Dismissed in both the result and the error callback, each guarded by isShowing.
        ProgressDialogUtil.showProgressDialog(this, false);

        // observeOn moves both callbacks to the main thread, where setValueToView touches views; a
        // successful response without data is treated like a failure and only shows a toast.
        Disposable disposable = mRepository.getSjkpById(mId).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result.isSuccess() && result.getData() != null) {
                        mData = result.getData();

                        setValueToView();
                    } else {
                        ToastUtil.longToast(this, "获取退回详情失败：" + result.getMessage());
                    }

                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                }
                , e -> {
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    ToastUtil.longToast(this, "获取退回详情失败，请稍后重试");
                    e.printStackTrace();
                });
        compositeDisposable.add(disposable);
    }

    private void setValueToView() {
        if (mData == null) {
            return;
        }

        if (mSource == FROM_PAGE_1) {
            // FROM_PAGE_1 fills only the reason text; the review panel stays hidden and unfilled.
            tv_reason.setText(mData.getSjkpData().getDckpyj());
        } else {
            if (mSource == FROM_PAGE_3) {
                // Restores the saved choice: "1" checks yes, "0" checks no, and any other value
                // leaves the group unchecked, so the hint keeps its layout default.
                switch (mData.getSjkpData().getZgshyj()) {
                    case "1":
                        radioGroup.check(R.id.rb_yes);
                        break;
                    case "0":
                        radioGroup.check(R.id.rb_no);
                        break;
                }
            } else {
                // Every mode other than FROM_PAGE_1 and FROM_PAGE_3 starts on yes, which in
                // FROM_PAGE_2 also enables the picker through the listener.
                radioGroup.check(R.id.rb_yes);
            }
            et_zgjl.setText(mData.getSjkpData().getZgjl());

            if (mData.getZgfjsmFile() != null) {
                ArrayList<FileBean> netFileList = new ArrayList<>();
                for (FileListBean fileListBean : mData.getZgfjsmFile()) {
                    FileBean fileBean = new FileBean();
                    fileBean.setId(fileListBean.getFileId());
                    // The display name is the stored name plus the suffix of the stored path,
                    // joined with a dot; the path itself is replaced by what getImgUrl builds from
                    // the stored path.
                    fileBean.setName(fileListBean.getFileName() + "." + FileUtil2.getFileSuffix(fileListBean.getFilePath()));
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                    netFileList.add(fileBean);
                }
                // Replaces the picker contents with the server files; when getZgfjsmFile is null
                // the picker is left as it was.
                filePicker.setValue(netFileList);
            }
        }

        //设置省级考评不通过补充内容
        List<HistorySjkpDatasBean> historyData = mData.getHistorySjkpDatasBean();
        // History is shown in every mode and appended in list order, so the first entry is
        // labelled as the first return.
        if (historyData != null && !historyData.isEmpty()) {
            for (int i = 0; i < historyData.size(); i++) {
                HistorySjkpDatasBean item = historyData.get(i);
                addHistoryDetail(i, item);
            }
        }
    }

    private void addHistoryDetail(int index, HistorySjkpDatasBean historySjkpDatasBean) {
        HistorySjkpDatasBean.SjkpDataBean data = historySjkpDatasBean.getSjkpData();
        View view = View.inflate(this, R.layout.item_sjkptz_detail, null);

        // Numbering is one-based: index 0 gives 第1次 and index 2 gives 第3次.
        setText(view, R.id.tv_title, "第" + (index + 1) + "次退回修改说明");
        setText(view, R.id.tv_wtly, "省级考评不通过");

        setText(view, R.id.tv_dckpyj, data.getDckpyj());
        setText(view, R.id.tv_thr, data.getThr());
        setText(view, R.id.tv_thsj, convertDate(data.getThsj()));

        setText(view, R.id.tv_zgthxgyj, data.getZgthxgyj());
        setText(view, R.id.tv_bdxgr, data.getBdxgr());
        setText(view, R.id.tv_bdxgsj, convertDate(data.getBdxgsj()));

        setText(view, R.id.tv_bdxgsm, data.getBdxgsm());

        // Views are only ever added, so every call to setValueToView appends another full copy of
        // the history.
        ll_container.addView(view);
    }

    private void setText(View view, int viewId, String text) {
        TextView textView = (TextView) view.findViewById(viewId);
        // Null fields show an em dash instead of an empty line.
        textView.setText(text == null ? "—" : text);
    }

    private String convertDate(String date) {
        // Parses and re-formats with the same pattern, so a parseable value is cut to minute
        // precision, because parse stops after the minutes and ignores trailing text such as
        // seconds. Anything that fails, including null (parse throws on it), is returned
        // unchanged, and setText then shows a null as a dash.
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date d = sdfInput.parse(date);
            return sdfInput.format(d);
        } catch (Exception e) {
            return date;
        }
    }

    private void downloadFile(String fileName, String url) {
        ProgressDialogUtil.showProgressDialog(this, "正在下载", false);
        FilePathUtil filePathUtil = new FilePathUtil(this);
        String path = filePathUtil.getDownloadFilePath();
        // The Authorization header is dropped for this request only; the file is saved under
        // fileName in the download directory from FilePathUtil, and onComplete receives that saved
        // path.
        Disposable downloadDisposable = EasyHttp.downLoad(url).removeHeader("Authorization").savePath(path).saveName(fileName).execute(new DownloadProgressCallBack<String>() {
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
                // Opening from onComplete means the viewer is launched only after the download has
                // finished.
                openFile(path);
            }

            @Override
            public void onError(ApiException e) {
                if (ProgressDialogUtil.isShowing()) {
                    ProgressDialogUtil.dismissProgressDialog();
                }
                e.printStackTrace();
                ToastUtil.longToast(SjkptzDetailActivity.this, "下载失败，请重试");
            }
        });
        compositeDisposable.add(downloadDisposable);
    }

    private void openFile(String path) {
        if (path == null) {
            ToastUtil.longToast(this, "无法打开文件，请重试");
            return;
        }
        // Checks run in order using contains, so the first match wins: docx already matches the
        // doc test, and any extension containing htm gets text/html.
        String ext = FileUtil2.getFileSuffix(path);
        String type = "*/*";
        if (ext.contains("doc") || ext.contains("docx")) {
            type = "application/msword";
        } else if (ext.contains("xls") || ext.contains("xlsx")) {
            type = "application/vnd.ms-excel";
        } else if (ext.contains("ppt") || ext.contains("pptx")) {
            type = "application/vnd.ms-powerpoint";
        } else if (ext.contains("pdf")) {
            type = "application/pdf";
        } else if (ext.contains("zip")) {
            type = "application/zip";
        } else if (ext.contains("rar")) {
            type = "application/x-rar-compressed";
        } else if (ext.contains("7z")) {
            type = "application/x-7z-compressed";
        } else if (ext.contains("txt")) {
            type = "text/plain";
        } else if (ext.contains("htm") || ext.contains("html")) {
            type = "text/html";
        } else if (FileUtil2.isImageFile(path)) {
            type = "image/" + ext;
        } else if (FileUtil2.isVideoFile(path)) {
            type = "video/" + ext;
        }

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        // NEW_TASK lets the viewer start in its own task, and GRANT_READ_URI_PERMISSION gives it
        // temporary read access to the content URI.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .setDataAndType(uri, type);
        try {
            // When no app can handle the type, startActivity throws ActivityNotFoundException,
            // which is caught here and reported with a toast.
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.longToast(this, "查看文件失败！");
        }
    }

    private void submit() {
        // Every picked file must have exactly the suffix pdf, compared case-sensitively, so PDF is
        // rejected; the first other file stops the submit, shows the error and scrolls the picker
        // into view. This check runs in every mode.
        for (FileBean fileBean : filePicker.getValue()) {
            if (!FileUtil2.getFileSuffix(fileBean.getPath()).equals("pdf")) {
                filePicker.setErrorText("只能上传pdf文件");
                filePicker.showErrorText(true);
                scrollView.scrollTo(0, this.filePicker.getView().getTop());
                return;
            }
        }

        Map<String, List<? extends FileBean>> mapFiles = null;
        String rectify;
        String zgjl;

        if (mSource == FROM_PAGE_1) {
            // The reject mode always sends rectify "0" with the reply from et_suggestion, and
            // never sends files.
            rectify = "0";
            zgjl = et_suggestion.getText().toString();
        } else {
            // Only a checked yes sends "1"; no, or nothing checked, sends "0".
            if (radioGroup.getCheckedRadioButtonId() == R.id.rb_yes) {
                rectify = "1";
            } else {
                rectify = "0";
            }
            zgjl = et_zgjl.getText().toString();

            // Files go under the key zgfjsmFile only when yes is checked and the list is
            // non-empty; otherwise mapFiles stays null.
            if (radioGroup.getCheckedRadioButtonId() == R.id.rb_yes) {//通过时需要同时上传附件
                List<FileBean> values = this.filePicker.getValue();
                if (values != null && !values.isEmpty()) {
                    mapFiles = new HashMap<>();
                    mapFiles.put("zgfjsmFile", values);
                }
            }
        }

        ProgressDialogUtil.showProgressDialog(this, false);
        Disposable disposable = mRepository.submitSjkptzRectifyReport(mId, rectify, zgjl, mapFiles).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                    if (result.isSuccess()) {
                        ToastUtil.longToast(this, "提交成功！");
                        //刷新列表并返回上一页
                        EventBus.getDefault().post(new RefreshListEven());
                        // The caller receives SjkptzFormActivity.NEED_FINISH as the result code,
                        // and the RefreshListEven post reaches every registered EventBus
                        // subscriber.
                        setResult(SjkptzFormActivity.NEED_FINISH);
                        this.finish();
                    } else {
                        ToastUtil.longToast(this, "提交失败：" + result.getMessage());
                        LogUtil.e("dev 提交失败 " + result.getMessage());
                    }

                    // Still dismissed after finish, because finish only schedules the activity's
                    // teardown.
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                }
                , e -> {
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    ToastUtil.longToast(this, "提交失败，请稍后重试");
                    e.printStackTrace();
                });
        compositeDisposable.add(disposable);
    }


    @Override
    protected void onResume() {
        super.onResume();
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned intent replaces the picker contents with its result_file_path list,
        // whatever the request or result code; a missing extra sets null.
        if (data != null) {
            ArrayList<FileBean> files = (ArrayList<FileBean>) data.getSerializableExtra("result_file_path");
            filePicker.setValue(files);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Disposing pending requests stops their callbacks from touching views or showing toasts
        // after the activity is gone.
        compositeDisposable.clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When the font scale is not 1, getResources is called only for its side effect of
        // resetting the configuration; super is then called a second time with the same
        // configuration.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // setToDefaults resets the whole configuration, not only fontScale, and
        // updateConfiguration applies it to these resources, so text is sized as at scale 1
        // whatever the system font setting.
        if (resources.getConfiguration().fontScale != 1) {//非默认值
            android.content.res.Configuration newConfig = new android.content.res.Configuration();
            newConfig.setToDefaults();//设置默认
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }
        return resources;
    }
}
