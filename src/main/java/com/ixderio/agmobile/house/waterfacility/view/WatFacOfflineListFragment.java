/*
 * Lists offline water facility survey records page by page and acts on taps. loadDatas converts
 * the screen's filter map with parseFilterParams, asks the repository for a page, and delivers the
 * result on the main thread. A tap either warns that a submitted record can only be viewed online,
 * offers to restore a record whose usfl is 0, or opens WatFacTableActivity with request code 100.
 * The list reloads when that activity returns result code 1024, when a restore succeeds, or when a
 * RefreshListEven arrives over the EventBus. The fragment registers with the EventBus in onCreate
 * and unregisters in onDestroy.
 */
package com.ixderio.agmobile.house.waterfacility.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixderio.agmobile.common.lib.net.model.ApiResult;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.uploadfacility.moudle.RefreshListEven;
import com.ixderio.agmobile.house.waterfacility.moudle.WatFacListBean;
import com.ixderio.agmobile.house.waterfacility.source.IWatFacRepository;
import com.ixderio.agmobile.house.waterfacility.source.WatFacOfflineRepository;
import com.ixderio.agmobile.house.waterfacility.source.WatFacRepository;
import com.ixderio.agmobile.house.waterfacility.view.adapter.WatFacListAdapter;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.common.viewlist.BaseViewListFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WatFacOfflineListFragment extends BaseViewListFragment<WatFacListBean> {
    /**
     * Sent as the status argument of every list request. Nothing in this class assigns it after it
     * starts at 0.
     */
    private int mStatus =0;
    /**
     * Assigned in onCreateView, so loadDatas must not run before the view exists.
     */
    protected IWatFacRepository mRepository;
    /**
     * Kept from onAttach and cleared in onDetach. revertData uses it for its dialog and toasts.
     */
    private Context mContext;
    private int mPage = 0;
    private boolean isOtherFilterChange = false;
    private boolean isInit = true;

    public static WatFacOfflineListFragment newInstance() {
        Bundle args = new Bundle();
        WatFacOfflineListFragment fragment = new WatFacOfflineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The list always reads from the offline repository, unlike revertData, which picks a
        // repository per call.
        mRepository = new WatFacOfflineRepository();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops a second registration, which EventBus would reject by
        // throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initArguments() {
        super.initArguments();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected BaseViewListAdapter<WatFacListBean> initAdapter() {
        return new WatFacListAdapter(getContext());
    }

    @Override
    protected Observable<ApiResult<List<WatFacListBean>>> loadDatas(int page, final int pageSize, final Map<String, String> filterParams) {
        Map<String, String> filter = parseFilterParams(filterParams);
        // mStatus is a separate argument. The filter map carries startTime and endTime in place of
        // time.
        return mRepository.getWatFacList(page, pageSize, mStatus, filter)
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void setTaskCompleteStatusListTabBadge(int position, int num) {
        String badge = num + "";
        switch (position) {
            case 0:
                setTabBadge(badge);
                break;
            case 1:
                setTabBadge(badge);
                break;
            case 2:
                setTabBadge(badge);
                break;
        }

    }

    /**
     * 将从ListView中获取到的参数转换成列表分页所需参数
     *
     * @param filterParams 参数
     * @return 请求需要的参数
     */
    protected Map<String, String> parseFilterParams(Map<String, String> filterParams) {
        //  拆分时间
        String time = filterParams.get("time");
        // time is removed whether or not it parses, so the repository never receives the raw
        // interval. The map passed in is changed in place and then returned.
        filterParams.remove("time");
        if (!TextUtils.isEmpty(time)) {
            String[] times = time.split(",");
            // For time "A,B" this puts startTime=A and endTime=B. A value with no comma yields one
            // part, so no start or end is sent. Any parts after the second are ignored.
            if (times.length >= 2) {
                filterParams.put("startTime", times[0]);
                filterParams.put("endTime", times[1]);
            }
        }

        return filterParams;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onItemClick(View view, int position, final WatFacListBean listBean) {

        if(listBean == null){
            return;
        }

        // Records whose isSubmit is "1" stop here, before the restore check, so even deleted ones
        // are not offered for restore.
        if (TextUtils.equals("1",listBean.getIsSubmit())){
            ToastUtil.shortToast(getContext(), "表单已提交至服务器，请在线查看");
            return;
        }

        // usfl 0 sends the tap to the restore dialog instead of the editor.
        if(listBean.getUsfl() == 0){//判断是否删除
            revertData(listBean);
        }else{

            Intent intent = null;
            try {
                // A null sslb defaults to "1". A non-numeric sslb makes parseInt throw, which is
                // caught so the toast is shown and no activity starts.
                intent = WatFacTableActivity.getIntent(getActivity(), listBean.getBh(), listBean.getDcrId(), Integer.parseInt(listBean.getSslb() == null ? "1" : listBean.getSslb()), 1, true);
            } catch (Exception e) {
                ToastUtil.shortToast(getContext(), "设施类别数据有误");
                return;
            }
            // Request code 100 is sent, but onActivityResult here checks only the result code.
            startActivityForResult(intent, 100);
        }
    }


    private static ArrayList<Integer> getAddTypes(Integer[] type) {
        ArrayList<Integer> integers = new ArrayList<>();
        Collections.addAll(integers, type);
        return integers;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1024 triggers loadDatas(true). Any other result leaves the list as it
        // is.
        if (resultCode == 1024) {
            loadDatas(true);
        }
    }

    @Override
    public boolean onItemLongClick(View view, int position, WatFacListBean listBean) {
        return false;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both onAttach overloads store the context, whichever one the framework calls.
        if (context != null)
            mContext = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null){
            mContext = activity;

        }   
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no Context reference after detaching.
        mContext = null;
    }

    public void setOtherFilterChange(boolean otherFilterChange) {
        isOtherFilterChange = otherFilterChange;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveRecallDialogEvent(RefreshListEven refreshListEven) {
        // Any posted RefreshListEven reloads the list on the main thread.
        loadDatas(true);
        // Besides reloading, sets the host activity's result to 1.
        getActivity().setResult(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            // Balances the register in onCreate so the bus drops its reference to this fragment.
            EventBus.getDefault().unregister(this);
        }
    }

    protected void revertData(WatFacListBean item){
        DialogUtil.MessageBox(mContext, "提示", "是否恢复此条数据?", (dialog, which) -> {

            // This local mRepository shadows the field. It is chosen on each confirm from
            // HouseUrlManager.OFFLINE, so a restore can go to the online repository even though
            // the list reads offline.
            IWatFacRepository mRepository = HouseUrlManager.OFFLINE ? new WatFacOfflineRepository() : new WatFacRepository();
            HashMap<String, String> params = new HashMap<>();
            // Only the record's bh is sent to identify what to restore.
            params.put("bh", item.getBh());
            mRepository.revertDeletedWatFac(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result.isSuccess()) {
                            ToastUtil.shortToast(mContext, "恢复成功");
                            // Reloads so the restored record shows its new state.
                            loadDatas(true);
                        } else {
                            // Shows the server's message when one is present, otherwise a generic
                            // failure text.
                            String info = TextUtils.isEmpty(result.getMessage()) ? "恢复失败" : result.getMessage();
                            ToastUtil.shortToast(mContext, info);
                        }
                    }, throwable -> ToastUtil.shortToast(mContext, "恢复失败"));
        }, (dialog, which) -> {
        });



    }

}
