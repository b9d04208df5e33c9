/*
 * Shows one SjkpDetailBean in a read-only dialog: five labelled text lines, an attachment list and
 * a history list that opens on demand. onCreateView needs the Bundle that the bean constructor
 * fills, and showDialog needs setFragmentManager to have been called first. Tapping an attachment
 * starts an EasyHttp download into the app's download folder. When the download completes, showPdf
 * picks a MIME type from the file suffix and opens the file in another app with ACTION_VIEW.
 */
package com.ixderio.agmobile.house.danger.util;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.file.FilePathUtil;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.view.combineview.AgFilePicker;
import com.ixderio.agmobile.common.view.loadinglayout.ProgressLinearLayout;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.danger.bean.SjkpDetailBean;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.danger.source.IDangerRepository;
import com.ixderio.agmobile.house.danger.view.evaluate.HistorySjkpAdapter;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.hjq.toast.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Read-only detail dialog for a SjkpDetailBean. The constructor puts the bean in the arguments
 * Bundle, so a dialog the system recreates shows the same bean.
 */
@SuppressLint("ValidFragment")
public class SjkpDetailDialog extends DialogFragment {
    /**
     * Used only by showDialog, which passes it to show(), so it must be set through
     * setFragmentManager before showDialog is called.
     */
    protected FragmentManager manager;
    protected String mId;

    protected ProgressLinearLayout loading;
    protected static final int FILE_PICKER_REQUESTCODE = 101;
    protected IDangerRepository mRepository;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private SjkpDetailBean sjkpDetailBean;
    private AgFilePicker fj_filePicker;
    private TextView zgjl_tv,bdxgsm_tv,kpy_tv,kpsj_tv,dckpyj_tv,show_history_tv;
    private RecyclerView historySjkp_rv;
    private HistorySjkpAdapter historySjkpAdapter;

    public interface ISampleResultListent1 {
        void onSure(String kycys,String yscys,String sjys,String ysfj,String ysfjsmId,String ysfjsm,String hjzl,String sjzl,String danger_assess_id, List<FileBean> datas);
        void onSave(String kycys,String yscys,String sjys,String ysfj,String ysfjsmId,String ysfjsm,String hjzl,String sjzl,String danger_assess_id, List<FileBean> datas);
    }

    ISampleResultListent1 mListent;

    public interface DangerBusinessTypeCallback {
        void invoke(String id, String type);

    }

    public SjkpDetailDialog() {
    }

    @SuppressLint("ValidFragment")
    public SjkpDetailDialog(SjkpDetailBean sjkpDetailBean) {

        this.sjkpDetailBean = sjkpDetailBean;
        Bundle args = new Bundle();
        args.putSerializable("SjkpDetailBean", sjkpDetailBean);
        setArguments(args);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setSampleResultListent(ISampleResultListent1 listent) {
        mListent = listent;
    }

    public SjkpDetailDialog setEnable(boolean enabled){
        return this;
    }

    public SjkpDetailDialog setTitle(String title){
        return this;
    }
    public void setFragmentManager(FragmentManager manager) {
        this.manager = manager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requested here because the dialog's content view has not been set yet when onCreateView
        // runs.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        // Consumes every back-key event, both down and up, so the back key never closes the
        // dialog; a touch outside still cancels it because setCanceledOnTouchOutside is true.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;//拦截事件
                } else {
                    return false;
                }

            }
        });
        mRepository = new DangerRepository();
        // Read back from the arguments rather than the field, so a dialog built through the
        // no-argument constructor on recreation still gets the bean.
        sjkpDetailBean = (SjkpDetailBean) getArguments().getSerializable("SjkpDetailBean");
        View rootView = inflater.inflate(R.layout.sjkp_detail_dialog, container);
        fj_filePicker = rootView.findViewById(R.id.fj_filePicker);
        // Read-only mode with an empty delete callback, so the list can only be tapped, and each
        // tap downloads and opens that file.
        fj_filePicker.setReadOnly(true);
        fj_filePicker.setOnFilePickerListener(new AgFilePicker.OnFilePickerClickListener() {
            @Override
            public void onItemClick(View view, int i, FileBean fileBean) {
                downLoadFile(fileBean);
            }

            @Override
            public void onDeleteButtonClick(int i, FileBean fileBean) {

            }
        });

        zgjl_tv = rootView.findViewById(R.id.zgjl_tv);
        bdxgsm_tv = rootView.findViewById(R.id.bdxgsm_tv);
        kpy_tv = rootView.findViewById(R.id.kpy_tv);
        kpsj_tv = rootView.findViewById(R.id.kpsj_tv);
        dckpyj_tv = rootView.findViewById(R.id.dckpyj_tv);

        show_history_tv = rootView.findViewById(R.id.show_history_tv);

        // One-way toggle: the link reveals the history list and hides itself, and nothing hides
        // the list again.
        show_history_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historySjkp_rv.setVisibility(View.VISIBLE);
                show_history_tv.setVisibility(View.GONE);

            }
        });
        historySjkp_rv = rootView.findViewById(R.id.historySjkp_rv);
        // Dereferences the bean directly, so a bean must be in the arguments even though setData
        // tolerates null.
        historySjkpAdapter = new HistorySjkpAdapter(sjkpDetailBean.getHistorySjkpDatasBean());
        historySjkp_rv.setAdapter(historySjkpAdapter);

        setData(sjkpDetailBean);
        return rootView;
    }

    public void setData(SjkpDetailBean sjkpDetailBean){
        if(sjkpDetailBean != null){
                // The link appears only when there is more than one history entry; for example, a
                // list of size 1 keeps it hidden.
                if (sjkpDetailBean.getHistorySjkpDatasBean() != null && sjkpDetailBean.getHistorySjkpDatasBean().size() > 1) {
                    show_history_tv.setVisibility(View.VISIBLE);
                } else {
                    show_history_tv.setVisibility(View.GONE);
                }
            if(sjkpDetailBean.getZgfjsmFile() != null){
                ArrayList<FileBean> fileBeans = new ArrayList<>();
                // Copies each FileListBean into a FileBean, turning the stored file path into a
                // loadable URL through GlideTokenImageLoader.getImgUrl; when the list is null the
                // picker keeps its previous contents.
                for(FileListBean fileListBean :sjkpDetailBean.getZgfjsmFile()){
                    FileBean fileBean = new FileBean();
                    fileBean.setId(fileListBean.getFileId());
                    fileBean.setName(fileListBean.getFileName());
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileListBean.getFilePath()));
                    fileBeans.add(fileBean);
                }
                fj_filePicker.setValue(fileBeans);
            }

            if(sjkpDetailBean.getSjkpData() != null){
                // Each text line is a fixed Chinese label followed by the raw field value, written
                // only when getSjkpData() is non-null.
                zgjl_tv.setText("问题整改结论："+sjkpDetailBean.getSjkpData().getZgjl());
                bdxgsm_tv.setText("表单修改说明："+sjkpDetailBean.getSjkpData().getBdxgsm());
                kpy_tv.setText("退回人："+sjkpDetailBean.getSjkpData().getKpy());
                kpsj_tv.setText("退回时间："+sjkpDetailBean.getSjkpData().getKpsj());
                dckpyj_tv.setText("督查评级退回原因："+sjkpDetailBean.getSjkpData().getDckpyj());
            }
        }
    }

    public void showDialog() {
        // Shows the dialog with an empty tag, through the manager set earlier.
        this.show(manager, "");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result, whatever the request or result code, replaces the picker's files
        // with the list stored under "result_file_path".
        if (data != null) {
            //获取选择器返回的数据
            ArrayList<FileBean> mSelectPath = (ArrayList<FileBean>) data.getSerializableExtra("result_file_path");
            fj_filePicker.setValue(mSelectPath);
        }

    }
    private void downLoadFile(FileBean fileBean){
        // The progress dialog stays up until onError or onComplete dismisses it.
        ProgressDialogUtil.showProgressDialog(getContext(), "正在下载",false);
        String path = fileBean.getPath();
        FilePathUtil filePathUtil = new FilePathUtil(getContext());
        String savePath = filePathUtil.getDownloadFilePath();
        // Downloads from the attachment's URL without the Authorization header and saves it under
        // the fixed name "鉴定报告" in the folder that FilePathUtil gives.
        EasyHttp.downLoad(fileBean.getPath())
                .removeHeader("Authorization")
                .savePath(savePath)//文件保存路劲需要自己指定
                .saveName("鉴定报告")//文件名保存
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure, closes the progress dialog and asks the user to retry;
                        // nothing is opened.
                        ProgressDialogUtil.dismissProgressDialog();
                        ToastUtils.show("下载失败，请重试");
                    }

                    /**
                     * 进度条
                     * @param bytesRead
                     * @param contentLength
                     * @param done
                     */
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // Percentage of bytes received, e.g. 512 of 2048 gives 25; a length of 0
                        // or less gives 0, which avoids dividing by zero.
                        long progress = contentLength > 0 ? bytesRead * 100 / contentLength : 0;
                    }

                    @Override
                    public void onComplete(String path) {
                        // Dismisses the progress dialog only if it is still showing, then hands
                        // the saved file's path to showPdf.
                        if(ProgressDialogUtil.isShowing()){
                            ProgressDialogUtil.dismissProgressDialog();
                        }
                        showPdf(path);
                    }
                });
    }

    private void showPdf(String path){
        // An empty path means no file to open, so it shows a toast and returns before building the
        // intent.
        if(TextUtils.isEmpty(path)){
            ToastUtil.longToast(getContext(), "文件下载失败！");
            return;
        }
        String fileSuffix = FileUtil2.getFileSuffix(path);
        String type = "*/*";

        if (fileSuffix.contains("doc") || fileSuffix.contains("docx") || fileSuffix.contains("DOC")) {
            type = "application/msword";
        } else if (fileSuffix.contains("xls") || fileSuffix.contains("xlsx")) {
            type = "application/vnd.ms-excel";
        } else if (fileSuffix.contains("ppt") || fileSuffix.contains("pptx")) {
            type = "application/vnd.ms-powerpoint";
        } else if (fileSuffix.contains("pdf")) {
            type = "application/pdf";
        } else if (fileSuffix.contains("txt")) {
            type = "text/plain";
        } else if (FileUtil2.isImageFile(path)) {
            // Image and video types are built from the suffix itself, e.g. "png" gives
            // "image/png".
            type = "image/" + FileUtil2.getFileSuffix(path);
        } else if (FileUtil2.isVideoFile(path)) {
            type = "video/" + FileUtil2.getFileSuffix(path);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the viewer start in its own task, and the grant flags give the receiving
        // app access to the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".FileProvider", new File(path));
        } else {
            uri = Uri.fromFile(new File(path));
        }
        intent.setDataAndType(uri, type);
        // If no installed app handles the URI and type, startActivity throws; the exception is
        // caught and the user sees a "view failed" toast.
        try {
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.shortToast(getContext(), "查看文件失败！");
        }
    }

}
