/*
 * Dialog that names a new offline base-map download area, given as a WKT string, and stores it
 * locally. The confirm handler trims the typed name and rejects an empty one. It then looks for an
 * existing record with that name through BaseMapLocalDataSource and saves a new BaseMapLocalBean
 * only when none is found. After a save it posts a WktEvent carrying null on the default EventBus
 * and closes. Cancel closes without saving.
 */
package com.ixderio.agmobile.house.task.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.task.event.WktEvent;
import com.ixderio.agmobile.house.task.source.BaseMapLocalDataSource;
import com.ixderio.common.offline.model.BaseMapLocalBean;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SetDownloadTaskNameDialog extends AppCompatDialog {

    private EditText et_task_name;
    private TextView tv_cancel;
    private TextView btn_confirm;

    /**
     * Geometry passed in by the creator and stored unchanged in the saved bean.
     */
    private String wkt;

    public SetDownloadTaskNameDialog(Context context,String wkt) {
        super(context);
        this.wkt=wkt;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set_download_task_name);
        // Taps outside the dialog do not dismiss it, so an outside touch cannot discard the typed
        // name.
        setCanceledOnTouchOutside(false);

        et_task_name=findViewById(R.id.et_task_name);
        tv_cancel=findViewById(R.id.tv_cancel);
        btn_confirm=findViewById(R.id.tv_sure);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a whitespace-only entry count as empty: "  " becomes "", a toast
                // is shown, and the dialog stays open.
                String taskName=et_task_name.getText().toString().trim();
                if(TextUtils.isEmpty(taskName)){
                    ToastUtils.show("下载任务名不能为空");
                    return;
                }
                BaseMapLocalDataSource source=new BaseMapLocalDataSource();
                Map<String,String> param=new HashMap<>();
                param.put("taskName",taskName);
                // The lookup is by name only, so a name already stored is rejected even if its WKT
                // differs.
                if(source.getBaseMapLocalBeanById(param)==null){
                    BaseMapLocalBean baseMapLocalBean=new BaseMapLocalBean();
                    baseMapLocalBean.setTaskName(taskName);
                    // Every bean saved from this dialog gets the fixed task id "0".
                    baseMapLocalBean.setTaskId("0");
                    baseMapLocalBean.setWkt(wkt);
                    source.saveBaseMapLocalBean(baseMapLocalBean);
                    // Posted only after the save, so subscribers reacting to the event can already
                    // find the new record; the event's payload is null.
                    EventBus.getDefault().post(new WktEvent(null));
                    dismiss();
                }else{
                    ToastUtils.show("任务名已存在");
                }
            }
        });
    }
}
