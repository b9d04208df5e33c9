/*
 * Asks the user to name a drawn area given as a wkt string, then saves it as a local base-map
 * task. On confirm, the trimmed name must be non-empty and not already stored in
 * BaseMapLocalDataSource. If both hold, a BaseMapLocalBean with task id "0" and the wkt is saved,
 * a WktEvent with a null wkt is posted, and the dialog closes. Otherwise a toast explains the
 * problem and the dialog stays open.
 */
package com.ixderio.agmobile.house.dangerofflinetask.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.dangerofflinetask.event.WktEvent;
import com.ixderio.agmobile.house.dangerofflinetask.source.BaseMapLocalDataSource;
import com.ixderio.common.offline.model.BaseMapLocalBean;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SetDownloadTaskNameDialog extends AppCompatDialog{

    private String wkt ;
    private EditText et_task_name ;
    private TextView tv_cancel,btn_confirm ;

    public SetDownloadTaskNameDialog(Context context,String wkt) {
        super(context);
        // The wkt is kept until confirm, when it is stored on the new bean.
        this.wkt = wkt ;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set_download_task_name);
        // Touches outside the dialog do not dismiss it; the cancel and confirm buttons close it.
        setCanceledOnTouchOutside(false);
        et_task_name = findViewById(R.id.et_task_name);
        tv_cancel = findViewById(R.id.tv_cancel);
        btn_confirm = findViewById(R.id.tv_sure);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a name of only spaces count as empty.
                String taskName = et_task_name.getText().toString().trim();
                if(TextUtils.isEmpty(taskName)){
                    ToastUtils.show("下载任务名不能为空");
                }else{
                    BaseMapLocalDataSource baseMapLocalDataSource = new BaseMapLocalDataSource();
                    Map<String,String> param = new HashMap<>();
                    param.put("taskName",taskName);
                    // A null lookup by taskName means the name is free; an existing record blocks
                    // the save.
                    if(baseMapLocalDataSource.getBaseMapLocalBeanById(param)==null) {
                        BaseMapLocalBean baseMapLocalBean = new BaseMapLocalBean();
                        baseMapLocalBean.setTaskName(taskName);
                        baseMapLocalBean.setTaskId("0");
                        baseMapLocalBean.setWkt(wkt);
                        baseMapLocalDataSource.saveBaseMapLocalBean(baseMapLocalBean);
                        // 通知地图列表刷新
                        EventBus.getDefault().post(new WktEvent(null));
                        dismiss();
                    }else{
                        ToastUtils.show("任务名已存在");
                    }
                }
            }
        });

    }
}
