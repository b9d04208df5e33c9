/*
 * Shows one hidden-danger record as a read-only screen. onCreate reads the record id and a
 * category from the "data" bundle, initView finds the widgets and disables them, and initData
 * requests the record from the repository. On success, setAdapterData sorts the record's YhjdData
 * entries: category "2" fills the first fixed section, category "4" fills the Jyaqx section
 * through setJyxaqData, and every other entry goes to the RecyclerView through ListAdapter.
 * Tapping a file in a picker that has a click listener downloads it with EasyHttp and opens it
 * through showPdf. The request's Disposable is kept in compositeDisposable and cleared in
 * onDestroy.
 */
package com.ixderio.agmobile.house.danger.view.hiddendanger;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.file.FilePathUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.view.combineview.AgFilePicker;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.bean.HiddenDangerInfo;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.danger.util.FileUtil2;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAgFilePicker;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 隐患排查数据详情
 */

public class HiddenDangerDetailActivity extends AppCompatActivity {

    /**
     * Record id taken from the bundle's "ID" key and sent as the "id" request parameter by
     * initData.
     */
    private String mId;

    /**
     * Source of the detail request. It is created in onCreate and created again in onResume if it
     * is null.
     */
    protected IDangerRepository mRepository;

    /**
     * Stays null until initData's success callback stores the loaded record. setAdapterData,
     * initJgaqJdData and setJyxaqData all read it after that point.
     */
    private HiddenDangerInfo mInfo;
    /**
     * Holds only the entries whose category is neither "2" nor "4". Those two categories are shown
     * in the fixed sections instead.
     */
    private ListAdapter mAdapter;
    protected RecyclerView mRecyclerView;
    /**
     * setAdapterData uses mDetailIncludeCc for a category "2" entry whose IsNoStruJd is "1",
     * mDetailIncludeNew for any other category "2" entry, and mDetailIncludeJyaqx for category
     * "4".
     */
    protected LinearLayout mDetailIncludeNew;
    protected LinearLayout mDetailIncludeCc;
    protected LinearLayout mDetailIncludeJyaqx;
    /**
     * Single-file picker filled from mInfo.getJdbgFile(). Tapping an item downloads and opens the
     * file.
     */
    private NewAgFilePicker mAgFilePicker;

    /**
     * Widgets of the Jyaqx section. initView looks them up inside mDetailIncludeJyaqx and disables
     * them, and setJyxaqData fills them.
     */
    private TagAGEditText et_dwmc;
    private TagAGEditText et_tyshxxdm;
    private TagAGEditText et_zljy;
    private TagAGEditText as_bz;
    private TagAGEditText et_bz;
    private TagAGEditText et_bz_wxjd;//无需评估鉴定备注
    private YearTimePicker et_jdsj;
    private YearTimePicker et_jdbgyxq;
    /**
     * Each of these spinners gets its dictionary from LocalDictConfig in initView, before
     * setJyxaqData assigns its value.
     */
    private NewAgMulitSpinner3 as_result;
    private NewAgMulitSpinner3 as_result_jgaq;
    private NewAgMulitSpinner3 as_result_pgjl;


    /**
     * initView caps this picker, filepiker_jdwtht and et_jdbg at one file each.
     */
    private NewAgFilePicker afp_jdbg_pgbg;//评估报告
    private YearTimePicker ytp_pgbgyxq;
    private NewAgFilePicker filepiker_jdwtht;
    private NewAgFilePicker et_jdbg;
    private TagAGEditText et_Jy_jdType;//鉴定类型
    private NewAgFilePicker filepiker_fjcl_wxjd;//无需鉴定
    private NewAgFilePicker filepiker_qtfjcl;
    /**
     * setJyxaqData shows and checks at most one of the two, chosen by whether NoJyJdType is "1" or
     * "2".
     */
    private CheckBox wxjdType_cb1;//无需鉴定未达到鉴定条件类型
    private CheckBox wxjdType_cb2;//无需鉴定未达到鉴定条件类型
    /**
     * setJyxaqData shows exactly one of these two containers, depending on IsNoJyJd.
     */
    private LinearLayout ll_ksAndAqJd;
    private LinearLayout ll_wxjd;

    /**
     * Read-only widgets inside mDetailIncludeCc, filled by initJgaqJdData. tv_tip receives the
     * coloured text from setPercentageTextWithColor.
     */
    protected YearTimePicker yt_date_read;
    private TextView tv_tip;
    private TagAGEditText et_team_read;
    private NewAGImagePicker ip_pic_read;

    /**
     * Title rows of the two fixed sections. setAdapterData makes them visible and fills their
     * status from the matching entry.
     */
    private View first_title;
    private TextView first_title_status;
    private View second_title;
    private TextView second_title_status;


    /**
     * Category passed in by the caller. It is sent as "yhlbCode" only for users who are neither
     * danger admin nor administrator.
     */
    private String mYhlb;
    private String mYhlbCode;

    /**
     * Holds the detail request so that onDestroy can cancel it and its callbacks never run against
     * a destroyed activity.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hiddendanger_detail);
        // The launching Intent must carry a "data" bundle, because calling getString on a null
        // bundle throws NullPointerException. initView must run before initData, since the request
        // callbacks write into the views that initView finds.
        Bundle bundle = getIntent().getBundleExtra("data");
        mId = bundle.getString("ID");
        mYhlb = bundle.getString("EXTRA_APPEAR_DETAIL_BUILDTYPE");
        mRepository = new DangerRepository();
        initView();
        initData();
    }

    private void initView() {
        // The dialog opened here is closed by initData's completion, success or error handler,
        // whichever runs.
        ProgressDialogUtil.showProgressDialog(this, false);
        first_title = findViewById(R.id.first_title);
        first_title_status = findViewById(R.id.first_title_status);
        second_title = findViewById(R.id.second_title);
        second_title_status = findViewById(R.id.second_title_status);

        // 其他信息
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_other_list);

        mDetailIncludeNew = (LinearLayout) findViewById(R.id.ll_include_detail);
        mDetailIncludeCc = (LinearLayout) findViewById(R.id.ll_include_detail1);
        mDetailIncludeJyaqx = (LinearLayout) findViewById(R.id.ll_include_detail_jyaqx);

        // Looking these up inside mDetailIncludeCc rather than the whole activity ties them to
        // that section's copy of each id.
        yt_date_read = mDetailIncludeCc.findViewById(R.id.yt_date_read);
        et_team_read = mDetailIncludeCc.findViewById(R.id.et_team_read);
        ip_pic_read = mDetailIncludeCc.findViewById(R.id.ip_pic_read);
        tv_tip = mDetailIncludeCc.findViewById(R.id.tv_tip);
        // Every widget on this screen is disabled: the screen only displays data.
        yt_date_read.setEnable(false);
        et_team_read.setEnable(false);
        ip_pic_read.setEnable(false);
        as_result_jgaq = mDetailIncludeJyaqx.findViewById(R.id.as_result_jgaq);
        // The dictionary is loaded here, before setAdapterData later calls setValue on this
        // spinner.
        as_result_jgaq.initData(LocalDictConfig.yhpcSave());
        as_result_pgjl = mDetailIncludeJyaqx.findViewById(R.id.as_result_pgjl);
        as_result_pgjl.initData(LocalDictConfig.yhpcSave1());
        et_Jy_jdType = mDetailIncludeJyaqx.findViewById(R.id.et_Jy_jdType);
        et_dwmc = mDetailIncludeJyaqx.findViewById(R.id.et_dwmc);
        et_tyshxxdm = mDetailIncludeJyaqx.findViewById(R.id.et_tyshxxdm);
        et_zljy = mDetailIncludeJyaqx.findViewById(R.id.et_zljy);
        as_bz = mDetailIncludeJyaqx.findViewById(R.id.as_bz);
        et_bz = mDetailIncludeJyaqx.findViewById(R.id.et_bz);
        et_bz_wxjd = mDetailIncludeJyaqx.findViewById(R.id.et_bz_wxjd);
        et_jdsj = mDetailIncludeJyaqx.findViewById(R.id.et_jdsj);
        ytp_pgbgyxq = mDetailIncludeJyaqx.findViewById(R.id.ytp_pgbgyxq);
        et_jdbgyxq = mDetailIncludeJyaqx.findViewById(R.id.ytp_jdbgyxq);
        as_result = mDetailIncludeJyaqx.findViewById(R.id.as_result);
        et_jdbg = mDetailIncludeJyaqx.findViewById(R.id.et_jdbg);
        afp_jdbg_pgbg = mDetailIncludeJyaqx.findViewById(R.id.afp_jdbg_pgbg);
        filepiker_jdwtht = mDetailIncludeJyaqx.findViewById(R.id.filepiker_jdwtht);
        filepiker_qtfjcl = mDetailIncludeJyaqx.findViewById(R.id.filepiker_qtfjcl);
        filepiker_fjcl_wxjd = mDetailIncludeJyaqx.findViewById(R.id.filepiker_fjcl_wxjd);//无需鉴定
        // These four are looked up across the whole activity, not inside the Jyaqx container.
        wxjdType_cb1 = findViewById(R.id.wxjdType_cb1);
        wxjdType_cb2 = findViewById(R.id.wxjdType_cb2);
        ll_ksAndAqJd = findViewById(R.id.ll_ksAndAqJd);
        ll_wxjd = findViewById(R.id.ll_wxjd);
        as_result_jgaq.setEnable(false);
        as_result_jgaq.setIsReturnCode(true);
        as_result_pgjl.setEnable(false);
        as_result_pgjl.setIsReturnCode(true);
        et_Jy_jdType.setEnable(false);
        et_dwmc.setEnable(false);
        et_tyshxxdm.setEnable(false);
        et_zljy.setEnable(false);
        as_bz.setEnable(false);
        et_bz.setEnable(false);
        et_bz_wxjd.setEnable(false);
        et_jdsj.setEnable(false);
        ytp_pgbgyxq.setEnable(false);
        et_jdbgyxq.setEnable(false);
        afp_jdbg_pgbg.setEnable(false);
        afp_jdbg_pgbg.setMaxLimit(1);
        filepiker_jdwtht.setEnable(false);
        filepiker_jdwtht.setMaxLimit(1);
        filepiker_qtfjcl.setEnable(false);
        filepiker_fjcl_wxjd.setEnable(false);
        as_result.setEnable(false);
        as_result.setIsReturnCode(true);
        et_jdbg.setEnable(false);
        et_jdbg.setMaxLimit(1);
        as_result.initData(LocalDictConfig.yhpcJdjl());

        mAgFilePicker = (NewAgFilePicker) findViewById(R.id.ag_filepicker_jdbg);
        mAgFilePicker.setMaxLimit(1);
        mAgFilePicker.setEnable(false);
        // Deleting does nothing because the picker is view-only. An item click downloads the file
        // and then opens it.
        mAgFilePicker.setOnFilePickerListener(new AgFilePicker.OnFilePickerClickListener() {
            @Override
            public void onDeleteButtonClick(int position, FileBean fileBean) {
            }

            @Override
            public void onItemClick(View view, int position, FileBean fileBean) {
                downLoadFile(fileBean);
            }
        });

        mAdapter = new ListAdapter(this);
        // onCreateViewHolder inflates item views with a null parent, so they have no layout
        // params. RecyclerView then uses these defaults, and each row fills the list width while
        // wrapping its height.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);

    }

    /**
     * 下载文件
     */
    private void downLoadFile(final FileBean itemBean) {
        // The dialog stays up until onError or onComplete closes it.
        ProgressDialogUtil.showProgressDialog(HiddenDangerDetailActivity.this, "正在下载", false);
        String url = itemBean.getPath();
        // The saved name is everything after the last "/": a path ending in "/files/report.pdf"
        // gives "report.pdf". If there is no "/", lastIndexOf returns -1 and the whole path
        // becomes the name.
        final String fileName = url.substring(url.lastIndexOf("/") + 1);
        final String mFilePath = new FilePathUtil(getBaseContext()).getDownloadFilePath();
        // The Authorization header is removed for this request. The file is written to the
        // FilePathUtil download directory under fileName.
        EasyHttp.downLoad(itemBean.getPath())
                .removeHeader("Authorization")
                .savePath(mFilePath)
                .saveName(fileName)
                .execute(new DownloadProgressCallBack<String>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure the dialog is closed and a retry toast is shown. showPdf is
                        // not called.
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtils.show("下载失败，请重试");
                    }

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Percentage of bytes received: 512 of 2048 gives 25. The guard returns 0
                        // when the content length is unknown (0 or negative), which avoids
                        // dividing by zero.
                        long progress = contentLength > 0 ? bytesRead * 100 / contentLength : 0;
                    }

                    @Override
                    public void onComplete(String path) {
                        // The dialog is closed only if it is still showing. The saved file's path
                        // is then passed to showPdf to open it.
                        if (ProgressDialogUtil.isShowing())
                            ProgressDialogUtil.dismissProgressDialog();
                        showPdf(path);
                    }
                });
    }

    /**
     * 打开文件
     *
     * @param urlPath 文件路径
     */
    private void showPdf(String urlPath) {
        // An empty path means the download produced no file, so nothing is opened.
        if (TextUtils.isEmpty(urlPath)) {
            ToastUtil.longToast(this, "文件下载失败！");
            return;
        }
        //判断文件类型
        String fileType = FileUtil2.getFileSuffix(urlPath);
        String type;
        if (fileType.contains("doc") || fileType.contains("docx") || fileType.contains("DOC")) {
            type = "application/msword";
        } else if (fileType.contains("xls") || fileType.contains("xlsx")) {
            type = "application/vnd.ms-excel";
        } else if (fileType.contains("ppt") || fileType.contains("pptx")) {
            type = "application/vnd.ms-powerpoint";
        } else if (fileType.contains("pdf")) {
            type = "application/pdf";
        } else if (fileType.contains("txt")) {
            type = "text/plain";
        } else if (FileUtil2.isImageFile(urlPath)) {
            // Image and video types reuse the raw suffix, so "png" gives "image/png".
            type = "image/" + FileUtil2.getFileSuffix(urlPath);
        } else if (FileUtil2.isVideoFile(urlPath)) {
            type = "video/" + FileUtil2.getFileSuffix(urlPath);
        } else {
            type = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The grant flags let the app that receives the intent read the content URI built below.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", new File(urlPath));
        } else {
            uri = Uri.fromFile(new File(urlPath));
        }
        intent.setDataAndType(uri, type);
        // startActivity throws if no installed app handles this type. That case is caught and
        // reported with a toast.
        try {
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(this, "查看文件失败！");
        }
    }

    private void initData() {
        // The request sends the record id and a category code. The code is the caller's category
        // for ordinary users, and a fixed code for admins.
        Map<String, String> params = new HashMap<>();
        params.put("id", mId);
        if (!UserConstant.isDangerAdmin && !UserConstant.isAdministrativer) {
            params.put("yhlbCode", mYhlb);
        } else {
            params.put("yhlbCode", "9");//标识为管理员
        }
        // Results are delivered on the main thread because every callback updates views or shows
        // toasts.
        Disposable subscribe = mRepository.getHiddenDangerDetailById(params)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    ProgressDialogUtil.dismissProgressDialog();
                })
                .subscribe(result -> {
                    // A successful result with data is stored in mInfo and laid out by
                    // setAdapterData. A successful result without data shows the deleted-record
                    // toast.
                    if (result != null && result.isSuccess()) {
                        if (result.getData() != null) {
                            if (result.getData() != null) {
                                mInfo = result.getData();
                                setAdapterData();
                            } else {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                            }
                        } else {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                        }
                    } else {
                        // A failed result whose message is "上报成功" also shows the deleted-record
                        // toast. Any other failure shows the server's message, or "请重试" when the
                        // result itself is null.
                        if (result != null && TextUtils.equals("上报成功", result.getMessage())) {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                        } else {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:" + (result == null ? "请重试" : result.getMessage()));
                        }
                    }
                    // The dialog is closed here as well, guarded by isShowing, so the value path
                    // does not depend on doOnComplete running.
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                }, throwable -> {
                    // Network or parsing errors reach this handler. It closes the dialog and asks
                    // the user to check the network and retry.
                    throwable.printStackTrace();
                    if (ProgressDialogUtil.isShowing()) {
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败，请调整网络返回重试");
                });
        // Adding the request here lets onDestroy's clear() dispose of it if it is still pending.
        compositeDisposable.add(subscribe);
    }

    private void initJgaqJdData(HiddenDangerInfo.YhjdData bean) {
        // Fills the widgets for a category "2" entry. They are looked up across the whole
        // activity, so this works in both the Cc branch and the New branch of setAdapterData.
        TagAGEditText et_value1_kspg = (TagAGEditText) findViewById(R.id.et_value1_kspg);
        et_value1_kspg.setValue(bean.getJddwmc());
        et_value1_kspg.setEnable(false);
        TagAGEditText et_value2_kspg = (TagAGEditText) findViewById(R.id.et_value2_kspg);
        et_value2_kspg.setValue(bean.getTyshxxdm());
        et_value2_kspg.setEnable(false);
        YearTimePicker et_value3_kspg = (YearTimePicker) findViewById(R.id.et_value3_kspg);
        et_value3_kspg.setValue(bean.getJdsj());
        et_value3_kspg.setEnable(false);
        NewAgMulitSpinner3 et_value4_kspg = (NewAgMulitSpinner3) findViewById(R.id.et_value4_kspg);
        et_value4_kspg.setIsReturnCode(true);
        // The dictionary is loaded before setValue, in the same order used for the spinners in
        // initView.
        et_value4_kspg.initData(LocalDictConfig.yhpcSave1());
        et_value4_kspg.setValue(bean.getPgjl());
        et_value4_kspg.setEnable(false);
        YearTimePicker et_value5_kspg = (YearTimePicker) findViewById(R.id.et_value5_kspg);
        et_value5_kspg.setValue(bean.getPgbgyxq());
        et_value5_kspg.setEnable(false);

        NewAgFilePicker ag_filepicker_jdbg_kspg = (NewAgFilePicker) findViewById(R.id.ag_filepicker_jdbg_kspg);
        ag_filepicker_jdbg_kspg.setMaxLimit(1);
        ag_filepicker_jdbg_kspg.setEnable(false);
        ag_filepicker_jdbg_kspg.setOnFilePickerListener(new AgFilePicker.OnFilePickerClickListener() {
            @Override
            public void onDeleteButtonClick(int position, FileBean fileBean) {
            }

            @Override
            public void onItemClick(View view, int position, FileBean fileBean) {
                downLoadFile(fileBean);
            }
        });
        // Each attachment list is copied into a new ArrayList before being passed to setValue. A
        // null list leaves the picker empty.
        if (bean.getPgbgFile() != null) {
            ArrayList<FileBean> arrayList = new ArrayList<>();
            for (FileBean jdbgFile : bean.getPgbgFile()) {
                arrayList.add(jdbgFile);
            }
            ag_filepicker_jdbg_kspg.setValue(arrayList);
        }
        NewAgFilePicker ag_filepicker_wtht_kspg = (NewAgFilePicker) findViewById(R.id.ag_filepicker_wtht_kspg);
        ag_filepicker_wtht_kspg.setMaxLimit(1);
        ag_filepicker_wtht_kspg.setEnable(false);
        ag_filepicker_wtht_kspg.setOnFilePickerListener(new AgFilePicker.OnFilePickerClickListener() {
            @Override
            public void onDeleteButtonClick(int position, FileBean fileBean) {
            }

            @Override
            public void onItemClick(View view, int position, FileBean fileBean) {
                downLoadFile(fileBean);
            }
        });
        if (bean.getJdwthtFile() != null) {
            ArrayList<FileBean> list = new ArrayList<>();
            for (FileBean fileBean : bean.getJdwthtFile()) {
                list.add(fileBean);
            }
            ag_filepicker_wtht_kspg.setValue(list);
        }
        NewAgMulitSpinner3 et_value4 = (NewAgMulitSpinner3) findViewById(R.id.et_value4);
        et_value4.setIsReturnCode(true);
        et_value4.initData(LocalDictConfig.yhpcSave());
        et_value4.setValue(bean.getJdjl());
        et_value4.setEnable(false);
        YearTimePicker et_value5 = (YearTimePicker) findViewById(R.id.et_value5);
        et_value5.setValue(bean.getJdbgyxq());
        et_value5.setEnable(false);
        TagAGEditText et_value6 = (TagAGEditText) findViewById(R.id.et_value6);
        et_value6.setValue(bean.getZljy());
        et_value6.setEnable(false);
        TagAGEditText et_value8 = (TagAGEditText) findViewById(R.id.et_value8);
        et_value8.setValue(bean.getJdbz());
        et_value8.setEnable(false);

        NewAgFilePicker ag_filepicker_qtcl = (NewAgFilePicker) findViewById(R.id.ag_filepicker_qtcl);
        ag_filepicker_qtcl.setEnable(false);
        ag_filepicker_qtcl.setOnFilePickerListener(new AgFilePicker.OnFilePickerClickListener() {
            @Override
            public void onDeleteButtonClick(int position, FileBean fileBean) {
            }

            @Override
            public void onItemClick(View view, int position, FileBean fileBean) {
                downLoadFile(fileBean);
            }
        });
        if (bean.getQtfjclFile() != null) {
            ArrayList<FileBean> list = new ArrayList<>();
            for (FileBean fileBean : bean.getQtfjclFile()) {
                list.add(fileBean);
            }
            ag_filepicker_qtcl.setValue(list);
        }
        // These three fields live in mDetailIncludeCc and are filled even when the New branch is
        // the one shown.
        yt_date_read.setValue(bean.getWcccsj());
        et_team_read.setValue(bean.getCcsgtd());
        // The photos come from the whole record (mInfo), not from the entry passed in.
        if (mInfo != null && mInfo.getCcyszpFile() != null) {
            ArrayList<FileBean> list1 = new ArrayList<>();
            for (FileBean fileBean : mInfo.getCcyszpFile()) {
                list1.add(fileBean);
            }
            ip_pic_read.setValue(list1);
        }
        // The tip stays unchanged when SeriousStruName is empty, because
        // setPercentageTextWithColor returns early in that case.
        setPercentageTextWithColor(tv_tip, bean.getSeriousStruName());
    }

    private void setJyxaqData(HiddenDangerInfo.YhjdData bean) {
        // IsNoJyJd picks the layout: "1", "2", "3" or exactly "2,3". Any other value, including
        // "3,2", leaves visibility unchanged, but the values below are still filled.
        if ("1".equals(bean.getIsNoJyJd())) {
            et_Jy_jdType.setValue("无需评估鉴定");
            ll_ksAndAqJd.setVisibility(View.GONE);
            ll_wxjd.setVisibility(View.VISIBLE);
            // NoJyJdType "1" shows only the first checkbox and hides the attachment picker and
            // remark. "2" shows the second checkbox together with both of them.
            if ("1".equals(bean.getNoJyJdType())) {
                wxjdType_cb1.setVisibility(View.VISIBLE);
                wxjdType_cb1.setChecked(true);
                wxjdType_cb1.setEnabled(false);
                filepiker_fjcl_wxjd.setVisibility(View.GONE);
                et_bz_wxjd.setVisibility(View.GONE);
            } else if ("2".equals(bean.getNoJyJdType())) {
                wxjdType_cb2.setVisibility(View.VISIBLE);
                wxjdType_cb2.setChecked(true);
                wxjdType_cb2.setEnabled(false);
                filepiker_fjcl_wxjd.setVisibility(View.VISIBLE);
                et_bz_wxjd.setVisibility(View.VISIBLE);
            }
        } else if ("2".equals(bean.getIsNoJyJd())) {
            // "2" hides as_result_jgaq, et_jdbgyxq and et_jdbg. "3" below hides the other set:
            // as_result_pgjl, ytp_pgbgyxq and afp_jdbg_pgbg.
            et_Jy_jdType.setValue("快速评估");
            ll_ksAndAqJd.setVisibility(View.VISIBLE);
            ll_wxjd.setVisibility(View.GONE);
            as_result_jgaq.setVisibility(View.GONE);
            et_jdbgyxq.setVisibility(View.GONE);
            et_jdbg.setVisibility(View.GONE);
        } else if ("3".equals(bean.getIsNoJyJd())) {
            et_Jy_jdType.setValue("安全鉴定");
            ll_ksAndAqJd.setVisibility(View.VISIBLE);
            ll_wxjd.setVisibility(View.GONE);
            as_result_pgjl.setVisibility(View.GONE);
            ytp_pgbgyxq.setVisibility(View.GONE);
            afp_jdbg_pgbg.setVisibility(View.GONE);
        } else if ("2,3".equals(bean.getIsNoJyJd())) {
            // "2,3" keeps every widget in ll_ksAndAqJd visible.
            et_Jy_jdType.setValue("快速评估，安全鉴定");
            ll_ksAndAqJd.setVisibility(View.VISIBLE);
            ll_wxjd.setVisibility(View.GONE);
        }
        // Values are assigned whatever branch ran above, so hidden widgets still hold the entry's
        // data.
        as_result_jgaq.setValue(bean.getJdjl());
        as_result_pgjl.setValue(bean.getPgjl());
        et_dwmc.setValue(bean.getJddwmc());
        et_tyshxxdm.setValue(bean.getTyshxxdm());
        et_zljy.setValue(bean.getZljy());
        as_bz.setValue(bean.getHsbz());
        et_bz.setValue(bean.getJdbz());
        // Jdbz fills both remark fields, because only one of their containers is visible at a
        // time.
        et_bz_wxjd.setValue(bean.getJdbz());
        et_jdsj.setValue(bean.getJdsj());
        ytp_pgbgyxq.setValue(bean.getPgbgyxq());
        et_jdbgyxq.setValue(bean.getJdbgyxq());
        as_result.setValue(bean.getHsjl());

        // QtfjclFile fills the no-appraisal picker here. initJgaqJdData fills ag_filepicker_qtcl
        // from the same list.
        ArrayList<FileBean> list1 = new ArrayList<>();
        if (bean != null) {
            if (bean.getQtfjclFile() != null) {
                for (FileBean fileBean : bean.getQtfjclFile()) {
                    list1.add(fileBean);
                }
                filepiker_fjcl_wxjd.setValue(list1);
            }
        }
        if (bean != null) {
            if ((bean.getYhkqtfjclFile() != null)) {
                ArrayList<FileBean> list3 = new ArrayList<>();
                for (FileBean fileBean : bean.getYhkqtfjclFile()) {
                    list3.add(fileBean);
                }
                filepiker_qtfjcl.setValue(list3);
            }
        }
        if (bean != null) {
            if ((bean.getJdwthtFile() != null)) {
                ArrayList<FileBean> list2 = new ArrayList<>();
                for (FileBean fileBean : bean.getJdwthtFile()) {
                    list2.add(fileBean);
                }
                filepiker_jdwtht.setValue(list2);
            }
        }

        if (bean != null) {
            if ((bean.getPgbgFile() != null)) {
                ArrayList<FileBean> list3 = new ArrayList<>();
                for (FileBean fileBean : bean.getPgbgFile()) {
                    list3.add(fileBean);
                }
                afp_jdbg_pgbg.setValue(list3);
            }
        }
        // et_jdbg takes its files from the whole record's JdbgFileJy, not from the entry.
        if (mInfo != null) {
            if ((mInfo.getJdbgFileJy() != null)) {
                ArrayList<FileBean> list6 = new ArrayList<>();
                for (FileBean fileBean : mInfo.getJdbgFileJy()) {
                    list6.add(fileBean);
                }
                et_jdbg.setValue(list6);
            }
        }
    }

    /**
     * 鉴定结论转换
     */
    private String jdjlToChina(String strCode) {
        // Maps "1" to "4" onto grade labels, for example "3" gives "C级". Any other code gives an
        // empty string. A null code throws NullPointerException, as any switch on a null String
        // does.
        String str = "";
        switch (strCode) {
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

    private void setAdapterData() {
        // Fills the top-level report picker before the entries are distributed into their
        // sections.
        if (mInfo.getJdbgFile() != null) {
            ArrayList<FileBean> list1 = new ArrayList<>();
            for (FileBean fileBean : mInfo.getJdbgFile()) {
                list1.add(fileBean);
            }
            mAgFilePicker.setValue(list1);
        }
        ArrayList<HiddenDangerInfo.YhjdData> mList = new ArrayList<>();
        // The list must hold at least one entry, since get(0) throws on an empty list. The status
        // in the first section's title is taken from the entry whose category is "2".
        HiddenDangerInfo.YhjdData yhjdData = mInfo.getYhjdDataList().get(0);
        // Each entry is routed by category: "2" and "4" go to the fixed sections, and the rest go
        // into mList in server order. Every entry must have a non-null category, because equals is
        // called on it.
        for (HiddenDangerInfo.YhjdData bean : mInfo.getYhjdDataList()) {
            if (bean.getYhlb().equals("2") || bean.getYhlb().equals("4")) {
                if (bean.getYhlb().equals("2")) {
                    // yhjdToChina switches on the status, so a null status throws
                    // NullPointerException here.
                    first_title_status.setText("（" + ListAdapter.yhjdToChina(bean.getYhjdStatus()) + "）");
                    first_title.setVisibility(View.VISIBLE);
                    // IsNoStruJd "1" uses the Cc section. Any other value, including null, uses
                    // the New section and builds the assessment-type label below.
                    if ("1".equals(bean.getIsNoStruJd())) {
                        mDetailIncludeCc.setVisibility(View.VISIBLE);
                        if ("2".equals(bean.getYhjdStatus()) || "3".equals(bean.getYhjdStatus())) {
                            // The appraiser block is inflated only for status "2" or "3". Other
                            // statuses leave the ViewStub untouched.
                            initJdyMsg((ViewStub) mDetailIncludeCc.findViewById(R.id.jgaqjd_jdmsg), mDetailIncludeCc, bean);
                        }
                    } else {
                        TagAGEditText et_jdlx = (TagAGEditText) findViewById(R.id.et_jdlx);
                        et_jdlx.setEnable(false);
                        mDetailIncludeNew.setVisibility(View.VISIBLE);
                        // The label comes from substring checks. "2" gives "快速评估", "3" gives
                        // "安全鉴定", and "2,3" gives "快速评估、安全鉴定", with the separator added only when
                        // text is already present.
                        StringBuffer stringBuffer = new StringBuffer();
                        if (bean.getIsNoStruJd() != null) {
                            if (bean.getIsNoStruJd().contains("2")) {
                                findViewById(R.id.ll_kspg).setVisibility(View.VISIBLE);
                                stringBuffer.append("快速评估");
                            }
                            if (bean.getIsNoStruJd().contains("3")) {
                                findViewById(R.id.ll_aqjd).setVisibility(View.VISIBLE);
                                if (stringBuffer.length() > 0)
                                    stringBuffer.append("、");
                                stringBuffer.append("安全鉴定");
                            }
                            if (stringBuffer.length() > 0)
                                et_jdlx.setValue(stringBuffer.toString());
                        }

                        if ("2".equals(bean.getYhjdStatus()) || "3".equals(bean.getYhjdStatus())) {
                            initJdyMsg((ViewStub) mDetailIncludeNew.findViewById(R.id.jgaqjd_jdmsg), mDetailIncludeNew, bean);
                        }
                    }
                    // Runs for both branches, so the category "2" fields are filled whichever
                    // container is visible.
                    initJgaqJdData(bean);
                } else if (bean.getYhlb().equals("4")) {
                    // Like the first title, this status comes from the matching entry itself.
                    second_title_status.setText("（" + ListAdapter.yhjdToChina(bean.getYhjdStatus()) + "）");
                    second_title.setVisibility(View.VISIBLE);
                    mDetailIncludeJyaqx.setVisibility(View.VISIBLE);
                    setJyxaqData(bean);
                    if ("2".equals(bean.getYhjdStatus()) || "3".equals(bean.getYhjdStatus())) {
                        initJdyMsg((ViewStub) mDetailIncludeJyaqx.findViewById(R.id.jyaqx_jdmsg), mDetailIncludeJyaqx, bean);
                    }
                }
            } else
                mList.add(bean);
        }
        // setData swaps in the new list reference. notifyDataSetChanged then rebinds every row.
        mAdapter.setData(mList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recreates the repository in case it is null when the activity resumes. initData has
        // already used the instance created in onCreate.
        if (mRepository == null) {
            mRepository = new DangerRepository();
        }
    }

    @Override
    protected void onDestroy() {
        // clear() disposes of the pending request before the views go away, so its callbacks
        // cannot touch a destroyed activity.
        compositeDisposable.clear();
        super.onDestroy();
    }

    private void setPercentageTextWithColor(TextView percentageTv, String serious) {
        // An empty or null value leaves the TextView with its existing text.
        if (TextUtils.isEmpty(serious)) {
            return;
        }
        // The string resource must insert the argument into its text. Otherwise indexOf returns -1
        // and setSpan rejects the range. The first occurrence is coloured: with "严重" found at
        // index 5, characters 5 to 7 turn red.
        String fullText = String.format(getResources().getString(R.string.yhpc_yhk_cbtip), serious);
        int seriousStart = fullText.indexOf(serious);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(fullText);

        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF4D4F")), seriousStart, seriousStart + serious.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        percentageTv.setText(spannableStringBuilder);
    }

    private void initJdyMsg(ViewStub viewStub, View view, HiddenDangerInfo.YhjdData bean) {
        // A ViewStub can be inflated only once, and a second inflate throws IllegalStateException,
        // so each stub must receive at most one call.
        if (bean == null) {
            return;
        }
        // After inflation the stub's layout replaces it in the same parent. That is why the fields
        // are looked up through the container view passed in.
        viewStub.inflate();
        TagAGEditText et_yhjd_name = view.findViewById(R.id.et_yhjd_name);
        TagAGEditText et_yhjd_mobile = view.findViewById(R.id.et_yhjd_mobile);
        TagAGEditText et_yhjd_org = view.findViewById(R.id.et_yhjd_org);
        TagAGEditText et_yhjd_time = view.findViewById(R.id.et_yhjd_time);
        et_yhjd_name.setEnable(false);
        et_yhjd_mobile.setEnable(false);
        et_yhjd_org.setEnable(false);
        et_yhjd_time.setEnable(false);
        et_yhjd_name.setValue(bean.getJdy());
        et_yhjd_mobile.setValue(bean.getJdyDh());
        et_yhjd_org.setValue(bean.getJdyOrg());
        et_yhjd_time.setValue(bean.getJdDateStr());
    }

    /**
     * Lists the entries that do not belong to the two fixed sections, one row per entry, with
     * every field read-only.
     */
    static class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {

        /**
         * setData stores the caller's list itself, so later changes to that list show up after the
         * next notify call.
         */
        public ArrayList<HiddenDangerInfo.YhjdData> datas = new ArrayList<>();
        Context context;

        public ListAdapter(Context context) {
            this.context = context;
        }

        public ListAdapter(ArrayList<HiddenDangerInfo.YhjdData> datas, Context context) {
            this.datas = datas;
            this.context = context;
        }

        public ArrayList<HiddenDangerInfo.YhjdData> getDatas() {
            return datas;
        }

        public void setData(ArrayList<HiddenDangerInfo.YhjdData> datas) {
            this.datas = datas;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows are inflated without a parent. Their width comes from the layout manager's
            // default params set in initView.
            View view = View.inflate(context, R.layout.hidden_danger_detail_item_new, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            HiddenDangerInfo.YhjdData bean = datas.get(position);
            // An empty category shows an empty title. Any non-empty code goes through yhlbToChina.
            if (!TextUtils.isEmpty(datas.get(position).getYhlb()))
                holder.tv_title_content.setText(yhlbToChina(datas.get(position).getYhlb()));
            else
                holder.tv_title_content.setText("");
            if (!TextUtils.isEmpty(datas.get(position).getYhjdStatus()))
                holder.tv_title_status.setText("（" + yhjdToChina(datas.get(position).getYhjdStatus()) + "）");
            else
                holder.tv_title_status.setText("");
            // An empty value shows "无". A non-empty value is mapped by jlToChina, and an unknown
            // code shows blank.
            if (!TextUtils.isEmpty(datas.get(position).getHsjl()))
                holder.tv_item_value1.setValue(jlToChina(datas.get(position).getHsjl()));
            else
                holder.tv_item_value1.setValue("无");
            if (!TextUtils.isEmpty(datas.get(position).getHsbz()))
                holder.tv_item_value2.setValue(datas.get(position).getHsbz());
            else
                holder.tv_item_value2.setValue("无");

            // The appraiser block is shown only for status "2" or "3". Setting GONE in the else
            // branch also hides a block left over from a recycled row.
            if (bean.getYhjdStatus() != null && ("2".equals(bean.getYhjdStatus()) || "3".equals(bean.getYhjdStatus()))) {
                holder.yhjd_jdy.setVisibility(View.VISIBLE);
                holder.et_yhjd_name.setValue(bean.getJdy());
                holder.et_yhjd_mobile.setValue(bean.getJdyDh());
                holder.et_yhjd_org.setValue(bean.getJdyOrg());
                holder.et_yhjd_time.setValue(bean.getJdDateStr());
            } else {
                holder.yhjd_jdy.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tv_title_content;
            TextView tv_title_status;
            TagAGEditText tv_item_value1;
            TagAGEditText tv_item_value2;
            TagAGEditText et_yhjd_org;
            TagAGEditText et_yhjd_time;
            TagAGEditText et_yhjd_mobile;
            TagAGEditText et_yhjd_name;
            View yhjd_jdy;

            public MyViewHolder(View itemView) {
                super(itemView);
                // The item layout reuses the ids first_title_content and first_title_status for a
                // row's title and status.
                tv_title_content = (TextView) itemView.findViewById(R.id.first_title_content);
                tv_title_status = (TextView) itemView.findViewById(R.id.first_title_status);
                tv_item_value1 = (TagAGEditText) itemView.findViewById(R.id.tv_item_value1);
                tv_item_value2 = (TagAGEditText) itemView.findViewById(R.id.tv_item_value2);
                et_yhjd_org = (TagAGEditText) itemView.findViewById(R.id.et_yhjd_org);
                et_yhjd_time = (TagAGEditText) itemView.findViewById(R.id.et_yhjd_time);
                et_yhjd_mobile = (TagAGEditText) itemView.findViewById(R.id.et_yhjd_mobile);
                et_yhjd_name = (TagAGEditText) itemView.findViewById(R.id.et_yhjd_name);
                yhjd_jdy = itemView.findViewById(R.id.yhjd_jdy);
                tv_item_value1.setEnable(false);
                tv_item_value2.setEnable(false);
                et_yhjd_name.setEnable(false);
                et_yhjd_mobile.setEnable(false);
                et_yhjd_org.setEnable(false);
                et_yhjd_time.setEnable(false);
            }
        }

        private String jlToChina(String s) {
            // Only "0" and "1" are mapped, and any other code gives an empty string. The caller
            // passes only non-empty values.
            String str = "";
            if (s.equals("0")) {
                str = "不存在隐患，移出隐患库";
            } else if (s.equals("1")) {
                str = "存在隐患，进入整治库";
            }
            return str;
        }

        /**
         * 隐患判定类型转换
         *
         * @param type
         * @return
         */
        private String yhlbToChina(String type) {
            String str;
            // Codes "1" to "5" get a name, and any other non-null code shows "全部隐患". A null code
            // throws NullPointerException.
            switch (type) {
                case "1":
                    str = "建设合法合规鉴定";
                    break;
                case "2":
                    str = "结构安全鉴定";
                    break;
                case "3":
                    str = "消防安全鉴定";
                    break;
                case "4":
                    str = "经营安全鉴定";
                    break;
                case "5":
                    str = "地质灾害鉴定";
                    break;
                default:
                    str = "全部隐患";
                    break;
            }
            return str;
        }

        /**
         * 隐患鉴定状态
         *
         * @param status
         * @return
         */
        public static String yhjdToChina(String status) {
            // "2" and "3" both read "已鉴定", and any other non-null code reads "无需评估鉴定". The method
            // is static so the activity can use it for the fixed section titles. A null status
            // throws NullPointerException.
            String str;
            switch (status) {
                case "0":
                    str = "未鉴定";
                    break;
                case "1":
                    str = "鉴定中";
                    break;
                case "2":
                case "3":
                    str = "已鉴定";
                    break;
                default:
                    str = "无需评估鉴定";
                    break;
            }
            return str;
        }
    }
}
