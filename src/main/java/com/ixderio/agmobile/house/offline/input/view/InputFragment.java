/*
 * Lists locally stored task packages and carries out the form-data part of an import for
 * InputAdapter, which calls back through InputListener. An import runs in two steps. First,
 * onTaskDownload imports the package's form data through InputRespository and, on success, hands
 * the path of the task's shape zip to the adapter's callback. After the adapter has loaded the
 * shapefiles, it calls onAllDataReady, which marks the stored task as successful. The InputManager
 * flag is cleared here on each failure path and when the page is left.
 */
package com.ixderio.agmobile.house.offline.input.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.offline.input.InputManager;
import com.ixderio.agmobile.house.offline.input.listener.InputListener;
import com.ixderio.agmobile.house.offline.input.model.InputListBean;
import com.ixderio.agmobile.house.offline.input.source.InputRespository;
import com.ixderio.agmobile.house.offline.input.view.adapter.InputAdapter;
import com.ixderio.agmobile.house.task.source.ITaskLocalDataSource;
import com.ixderio.agmobile.house.task.source.TaskLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.AttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.FacilityLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.IAttributesLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.IFacilityLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.IPhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.offline.model.TaskLocalBean;
import com.zhouyou.http.callback.DownloadProgressCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InputFragment extends BaseViewListFragment<InputListBean> implements InputListener {
    private ITaskLocalDataSource mDataSource;
    private IAttributesLocalDataSource attributesLocalDataSource;
    private IPhotoLocalDataSource mPhotoLocalDataSource;
    private IFacilityLocalDataSource mFacilityLocalSource;
    /**
     * Holds the form-import subscriptions so onBackPressed can cancel them together; clear() keeps
     * the container usable for later imports.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private String userId;
    private String loginName;
    private InputRespository mRepository;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Built after the base view is created; loadDatas reads it, so it must be set before the
        // list first loads.
        mRepository = new InputRespository(getActivity());
        return view;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        userId = LoginManager.getInstance().getCurrentUser().getUserId();
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
        mDataSource = new TaskLocalDataSource();
        attributesLocalDataSource = new AttributesLocalDataSource();
        mPhotoLocalDataSource = new PhotoLocalDataSource();
        mFacilityLocalSource = new FacilityLocalDataSource();

    }

    @Override
    protected void initView() {
        super.initView();
        // Pull-to-refresh and load-more are off because the list is read once as a whole, not page
        // by page.
        refresh_layout.setEnableRefresh(false);
        refresh_layout.setEnableLoadMore(false);
    }

    @Override
    protected BaseViewListAdapter<InputListBean> initAdapter() {
        return new InputAdapter(getContext(),this);
    }




    @Override
    protected Observable<ApiResult<List<InputListBean>>> loadDatas(int pageIndex, int pageSize, Map<String, String> filterParams) {
        // Paging and filter arguments are ignored: the repository returns the whole unsaved local
        // list, delivered on the main thread so the adapter can update views.
        return mRepository.getUnSaveLocalList()
                .observeOn(AndroidSchedulers.mainThread());
    }
    @SuppressLint("CheckResult")
    @Override
    public void onTaskDownload(InputListBean data, DownloadProgressCallBack<String> callBack) {
       // Either kind of failure, an unsuccessful result or a thrown error, shows a toast, redraws
       // the list and clears the import flag so another row can be started.
       Disposable disposable =  mRepository.inputTaskForm(data)
               .subscribe(s->{
            // A package without its attribute data is not imported: it fails as an error does.
            if (!s.isSuccess()) {
                ToastUtil.shortToast(getActivity(),"数据导入失败");
                mAdapter.newNotifyDataSetChanged();
                InputManager.getInstance().isInputing = false;
                return;
            }
            // For task id "7", the path is the formatted shape folder for this login and task name
            // followed by "/7_shape.zip"; the adapter unzips that file next.
            String filepath = String.format(TaskConstant.DECRYPT_SHP_PATH(),loginName,data.getAllTaskName()) + "/" + data.getTaskId() + "_shape.zip";
            callBack.onComplete(filepath);
        },e->{
           e.printStackTrace();
           ToastUtil.shortToast(getActivity(),"数据导入失败");
           mAdapter.newNotifyDataSetChanged();
                   InputManager.getInstance().isInputing = false;
        });
       compositeDisposable.add(disposable);
    }

    @Override
    public void onAllDataReady(String taskId) {
        // The lookup key combines the task id with the current user id.
        Map<String,String> map = new HashMap<>();
        map.put("taskId",taskId);
        map.put("userId",userId);
        TaskLocalBean taskLocalBean = mDataSource.getTaskBeanById(map);
        // Success is recorded as the string "1" and written back; the adapter calls this only
        // after at least one shapefile has loaded.
        taskLocalBean.setSuccess("1");
        mDataSource.saveTaskBean(taskLocalBean);
    }

    @Override
    public void onItemClick(View convertView, int position, InputListBean data) {

    }

    @Override
    public boolean onItemLongClick(View convertView, int position, InputListBean data) {
        return false;
    }

    /**
     * Called from the activity's onDestroy. It stops the adapter's unzip and load chains, drops
     * pending form imports and resets the shared singleton flag so a later page does not see an
     * import as still running.
     */
    public void onBackPressed() {
        ((InputAdapter) mAdapter).onBackPressed();
        compositeDisposable.clear();
        InputManager.getInstance().isInputing = false;
    }
}
