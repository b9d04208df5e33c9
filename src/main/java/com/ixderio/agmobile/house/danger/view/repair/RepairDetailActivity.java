/*
 * Shows the detail of one hidden-danger record and the progress of its assessments. onCreate reads
 * the record id and category from the launching intent's "data" bundle, and initData asks
 * DangerRepository for the detail, switching to the main thread for the result. setAdapterData
 * then splits the returned YhjdData list: entries with yhlb "2" fill the fixed panel included in
 * the layout, and every other entry becomes a row in the RecyclerView through ListAdapter. A
 * separate path downloads a file with EasyHttp and hands it to another app through an ACTION_VIEW
 * intent. The single detail subscription lives in compositeDisposable, which onDestroy clears.
 */
package com.ixderio.agmobile.house.danger.view.repair;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hubert.guide.util.LogUtil;
import com.ixderio.agmobile.common.lib.file.FilePathUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.view.combineview.AGImagePicker;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.bean.HiddenDangerInfo;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.danger.util.FileUtil2;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.view.NewAGImagePicker;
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

public class RepairDetailActivity extends AppCompatActivity {
    protected ConstraintLayout mDetailInclude;
    protected RecyclerView mRecyclerView;
    protected IDangerRepository mRepository;
    private TextView first_title_status;
    private String mYhlbCode;
    /**
     * Category code taken from the intent; initData sends it as yhlbCode unless the user holds one
     * of the admin flags.
     */
    private String mYhlb;
    private String mId;
    private ListAdapter mAdapter;
    /**
     * Set only when the response succeeds with non-null data; setAdapterData reads it right after.
     */
    private HiddenDangerInfo mInfo;
    private AGImagePicker mAgPicker;
    private AGImagePicker mAgPicker1;
    private AGImagePicker mAgPicker2;
    /**
     * Holds the detail request's subscription so onDestroy can cancel it and no callback touches
     * views of a destroyed activity.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable @androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_detail);
        // Callers must put a Bundle under "data"; without it arguments is null and the next line
        // throws.
        Bundle arguments = getIntent().getBundleExtra("data");
        mId = arguments.getString("ID");
        mYhlb = arguments.getString("EXTRA_APPEAR_DETAIL_BUILDTYPE");
        mRepository = new DangerRepository();
        // initView must run before initData, because the response callback writes into the views
        // and adapter found here.
        initView();
        initData();
    }

    private void initView() {
        first_title_status = findViewById(R.id.first_title_status);
        mRecyclerView = findViewById(R.id.recycler_other_list);
        mDetailInclude = findViewById(R.id.cl_include_detail);

        mAgPicker = findViewById(R.id.ag_imagepicker);
        // Both pickers are display-only on this screen.
        mAgPicker.setEnable(false);
        mAgPicker1 = findViewById(R.id.ag_imagepicker1);
        mAgPicker1.setEnable(false);

        mAdapter = new ListAdapter(this);
        // Rows are inflated with a null parent (see onCreateViewHolder), so they carry no layout
        // params and RecyclerView asks the layout manager for defaults; this override makes each
        // row span the full width instead of wrapping its content.
        LinearLayoutManager manager = new LinearLayoutManager(this) {
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                //item宽度占RecylerView宽度的100%
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }

        };
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Shows a non-cancelable progress dialog, downloads the URL held in the item's path into the
     * app's download directory under a fixed file name, then opens the saved file with showPdf; on
     * failure it dismisses the dialog and shows a retry toast.
     */
    private void downLoadFile(FileBean item) {
        ProgressDialogUtil.showProgressDialog(this, "正在下载", false);

        String fileName = item.getPath();
        String saveDirPath = new FilePathUtil(getBaseContext()).getDownloadFilePath();
        EasyHttp.downLoad(item.getPath())
                .removeHeader("Authorization")
                .savePath(saveDirPath)
                .saveName("鉴定报告")
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onComplete(String path) {
                        // Guarded so dismissing is skipped when no dialog is showing.
                        if(ProgressDialogUtil.isShowing()){
                            ProgressDialogUtil.dismissProgressDialog();
                        }

                        showPdf(path);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(ApiException e) {
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtils.show("下载失败，请重试");
                    }

                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Percentage of bytes received, for example 512 of 2048 bytes gives 25; an
                        // unknown length of zero or less yields 0 instead of dividing by zero.
                        long progress = contentLength > 0 ? bytesRead * 100 / contentLength : 0;

                    }
                });
    }

    //展示文件
    private void showPdf(String path) {
        // Picks a MIME type from the file suffix, wraps the path in a URI another app may read,
        // and starts a viewer; an empty path only shows a toast.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.longToast(this, "文件下载失败！");
        } else {
            String type;
            String typeName = FileUtil2.getFileSuffix(path);

            // Matching uses contains, so "docx" is caught by the "doc" test and never reaches the
            // "docx" test; only "DOC" is checked in upper case, so a suffix such as "PDF" or
            // "XLSX" misses these tests and falls to the image, video or wildcard branch.
            if (typeName.contains("doc") || typeName.contains("docx") || typeName.contains("DOC")) {
                type = "application/msword";
            } else if (typeName.contains("xls") || typeName.contains("xlsx")) {
                type = "application/vnd.ms-excel";
            } else if (typeName.contains("ppt") || typeName.contains("pptx")) {
                type = "application/vnd.ms-powerpoint";
            } else if (typeName.contains("pdf")) {
                type = "application/pdf";
            } else if (typeName.contains("txt")) {
                type = "text/plain";
            } else {
                // The type is built from the suffix itself, for example a "jpg" file gives
                // "image/jpg".
                if (FileUtil2.isImageFile(path)) {
                    type = "image/" + FileUtil2.getFileSuffix(path);
                } else if (FileUtil2.isVideoFile(path)) {
                    type = "video/" + FileUtil2.getFileSuffix(path);
                } else {
                    // The wildcard type lets the system offer any app that can view the file.
                    type = "*/*";

                }
            }

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The grant flags let the receiving app open the content URI built below.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            Uri uri = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(RepairDetailActivity.this, getPackageName()
                        + ".FileProvider", new File(path));
            } else {
                uri = Uri.fromFile(new File(path));
            }

            intent.setDataAndType(uri, type);

            // Starting fails when no installed app handles the type (ActivityNotFoundException),
            // which becomes a toast instead of a crash.
            try {
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.shortToast(this, "查看文件失败！");
            }
        }
    }

    private void initData() {
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("id", mId);
        // Users with either admin flag always query category "9" instead of the category passed in
        // the intent.
        if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer) {
            queryParams.put("yhlbCode", "9");
        } else {
            queryParams.put("yhlbCode", mYhlb);
        }

        Disposable disposable = mRepository.getHiddenDangerDetailById(queryParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Order matters: a success with null data is reported as a deleted record
                    // before the plain success branch, which would otherwise pass null to
                    // setAdapterData; a response whose message equals the reported-success text is
                    // treated as deleted too; anything else shows the server message, or a retry
                    // hint when the result is null.
                    if (result != null && result.isSuccess() && result.getData() == null) {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                    } else if (result != null && result.isSuccess()) {
                        this.mInfo = result.getData();
                        setAdapterData();
                    } else if (result != null && "上报成功".equals(result.getMessage())) {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:该条房屋记录已被删除");
                    } else {
                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败:" + (result == null ? "请重试" : result.getMessage()));
                    }

                    // Each outcome, success or error, closes the progress dialog if one is open.
                    if(ProgressDialogUtil.isShowing()){
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                }, error -> {
                    error.printStackTrace();
                    if(ProgressDialogUtil.isShowing()){
                        ProgressDialogUtil.dismissProgressDialog();
                    }
                    ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取房屋详情失败，请调整网络返回重试");
                });

        // Registering the subscription lets onDestroy drop it if the activity closes while the
        // request is still running.
        compositeDisposable.add(disposable);

    }


    /**
     * Fills the fixed panel from the entry with yhlb "2": assessing unit, credit code, assessment
     * time, grade (through jdjlToChina), report validity, suggestion and report.
     */
    private void initJgaqyhzzData(HiddenDangerInfo.YhjdData yhjdData) {
        TextView tv1 = findViewById(R.id.tv_value1);
        tv1.setText(yhjdData.getJddwmc());
        TextView tv2 = findViewById(R.id.tv_value2);
        tv2.setText(yhjdData.getTyshxxdm());
        TextView tv3 = findViewById(R.id.tv_value3);
        tv3.setText(yhjdData.getJdsj());
        TextView tv4 = findViewById(R.id.tv_value4);
        tv4.setText(jdjlToChina(yhjdData.getJdjl()));
        mAgPicker = findViewById(R.id.ag_imagepicker);

        TextView tv11 = findViewById(R.id.tv_value11);
        tv11.setText(yhjdData.getJdbgyxq());
        TextView tv22 = findViewById(R.id.tv_value22);
        tv22.setText(yhjdData.getZljy());
        TextView tv33 = findViewById(R.id.tv_value33);
        tv33.setText(yhjdData.getJdbg());

        mAgPicker1 = findViewById(R.id.ag_imagepicker1);
    }

    /**
     * Maps grade codes "1" to "4" to grades A to D; any other code gives an empty string, and a
     * null code throws NullPointerException because switch on a String dereferences it.
     */
    private String jdjlToChina(String jdjl) {
        String jdjlChina = "";
        switch (jdjl) {
            case "1":
                jdjlChina = "A级";
                break;
            case "2":
                jdjlChina = "B级";
                break;
            case "3":
                jdjlChina = "C级";
                break;
            case "4":
                jdjlChina = "D级";
                break;
        }
        return jdjlChina;
    }

    /**
     * Precondition: the detail list is non-empty, since get(0) throws on an empty list; its first
     * entry's status fills the page header.
     */
    private void setAdapterData() {
        ArrayList<HiddenDangerInfo.YhjdData> normalDatas = new ArrayList<>();
        HiddenDangerInfo.YhjdData titleData = mInfo.getYhjdDataList().get(0);
        first_title_status.setText("（" + ListAdapter.yhjdToChina(titleData.getYhjdStatus()) + "）");
        // For example, entries with yhlb 1, 2 (status "2") and 3 show the panel filled from the
        // second entry and give the adapter the first and third; when several yhlb "2" entries
        // exist, the last one decides the panel's visibility.
        for (HiddenDangerInfo.YhjdData data : mInfo.getYhjdDataList()) {
            // A null yhlb or status here throws, because equals is called on the value itself.
            if (data.getYhlb().equals("2")) {
                if (data.getYhjdStatus().equals("2")) {
                    mDetailInclude.setVisibility(View.VISIBLE);
                    initJgaqyhzzData(data);
                } else {
                    mDetailInclude.setVisibility(View.GONE);
                }
            } else {
                normalDatas.add(data);
            }
        }
        // setData only replaces the list reference, so notifyDataSetChanged is needed to rebind
        // every row.
        mAdapter.setData(normalDatas);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtil.e("返回了。。。。");

    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreate already creates the repository; this guard only rebuilds it if the field was
        // ever cleared.
        if (mRepository == null) {
            mRepository = new DangerRepository();
        }
    }

    @Override
    protected void onDestroy() {
        // clear disposes the pending detail request before the activity is torn down.
        compositeDisposable.clear();
        super.onDestroy();
    }

    /**
     * Static nested adapter, so it holds no implicit reference to the activity and uses the
     * Context it is given for inflation.
     */
    static class ListAdapter extends RecyclerView.Adapter<ListAdapter.MyViewHolder> {
        /**
         * Starts empty, so getItemCount is 0 until setData supplies the non-structural entries.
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

        /**
         * Keeps the caller's list itself; callers must follow with a notify call for the rows to
         * change.
         */
        public void setData(ArrayList<HiddenDangerInfo.YhjdData> data) {
            this.datas = data;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null root drops the item root's layout params, which is why the
            // activity's layout manager supplies full-width defaults.
            View view = View.inflate(context, R.layout.repair_detail_list_item, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // An empty category shows a blank title; otherwise the code is mapped to a label by
            // yhlbToChina.
            if (!TextUtils.isEmpty(datas.get(position).getYhlb())) {
                holder.tv_title_content.setText(yhlbToChina(datas.get(position).getYhlb()));
            } else {
                holder.tv_title_content.setText("");
            }

            if (!TextUtils.isEmpty(datas.get(position).getYhjdStatus())) {
                holder.tv_title_status.setText("（" + yhjdToChina(datas.get(position).getYhjdStatus()) + "）");
            } else {
                holder.tv_title_status.setText("");
            }

            // Empty text fields show a placeholder instead of leaving a stale value from a
            // recycled row.
            if (!TextUtils.isEmpty(datas.get(position).getHsjl())) {
                holder.tv_item_value1.setText(datas.get(position).getHsjl());
            } else {
                holder.tv_item_value1.setText("无");
            }

            if (!TextUtils.isEmpty(datas.get(position).getHsbz())) {
                holder.tv_item_value2.setText(datas.get(position).getHsbz());
            } else {
                holder.tv_item_value2.setText("无");
            }
            if (!TextUtils.isEmpty(datas.get(position).getHsbz())) {
                holder.tv_item_value3.setText(datas.get(position).getHsbz());
            } else {
                holder.tv_item_value3.setText("无");
            }
            ArrayList<FileBean> mfileBeans = new ArrayList<FileBean>();
            FileBean fileBean = new FileBean();
            fileBean.setPath("http://p0.so.qhimgs1.com/t01aa0ebc6bf8df432c.jpg");
            mfileBeans.add(fileBean);
            holder.agImagePicker.addImages(mfileBeans);
            // The row's picker is display-only, like the activity's pickers.
            holder.agImagePicker.setEnable(false);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Maps category codes "1" to "5" to their assessment names, for example "2" gives the
         * structural-safety label; any other code falls to the default "all hazards" label.
         */
        private String yhlbToChina(String yhlb) {
            String yhlbChina;
            switch (yhlb) {
                case "1":
                    yhlbChina = "建设合法合规鉴定";
                    break;
                case "2":
                    yhlbChina = "结构安全鉴定";
                    break;
                case "3":
                    yhlbChina = "消防安全鉴定";
                    break;
                case "4":
                    yhlbChina = "经营安全鉴定";
                    break;
                case "5":
                    yhlbChina = "地质灾害鉴定";
                    break;
                default:
                    yhlbChina = "全部隐患";
                    break;
            }
            return yhlbChina;
        }

        /**
         * Public and static so the activity can reuse it for the page header; "0", "1" and "2" map
         * to not assessed, in progress and assessed, any other code gives an empty string, and
         * null throws.
         */
        public static String yhjdToChina(String yhjd) {
            String yhjdChina = "";
            switch (yhjd) {
                case "0":
                    yhjdChina = "未鉴定";
                    break;
                case "1":
                    yhjdChina = "鉴定中";
                    break;
                case "2":
                    yhjdChina = "已鉴定";
                    break;
            }
            return yhjdChina;
        }

        /**
         * Caches each row's views once at inflation, so binding avoids repeated findViewById
         * calls.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_title_content;
            TextView tv_title_status;

            TextView tv_process_title;

            TextView tv_item_value1;
            TextView tv_item_value2;
            TextView tv_item_value3;

            NewAGImagePicker agImagePicker;

            /**
             * These ids are looked up inside the inflated row, so they resolve to the row's own
             * views even where the activity layout reuses the same ids.
             */
            public MyViewHolder(View itemView) {
                super(itemView);
                tv_title_content = itemView.findViewById(R.id.first_title_content);
                tv_title_status = itemView.findViewById(R.id.first_title_status);
                tv_process_title = itemView.findViewById(R.id.tv_process_title);
                tv_item_value1 = itemView.findViewById(R.id.tv_value1);
                tv_item_value2 = itemView.findViewById(R.id.tv_value2);
                tv_item_value3 = itemView.findViewById(R.id.tv_value3);
                agImagePicker = itemView.findViewById(R.id.ag_imagepicker);
            }
        }

    }

}
