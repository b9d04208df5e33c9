package com.ixderio.agmobile.house.task.view;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.bridge.view.BridgeTableActivity;
import com.ixderio.agmobile.house.defencetunnel.view.DefenceTabActivity;
import com.ixderio.agmobile.house.gardengreen.view.GardenGreenTabActivity;
import com.ixderio.agmobile.house.gas.view.GasStationTabActivity;
import com.ixderio.agmobile.house.gasholderstation.view.GasHolderTabActivity;
import com.ixderio.agmobile.house.gaslpgstation.view.GasLpgTabActivity;
import com.ixderio.agmobile.house.gaslpstation.view.LpGasTabActivity;
import com.ixderio.agmobile.house.gasspipe.view.GassPipeTabActivity;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.view.KitchenScrapsTabActivity;
import com.ixderio.agmobile.house.kitchenwasteproposed.view.KitchenWasteProposedActivity;
import com.ixderio.agmobile.house.liferefusebuilding.view.LifeRefuseBuildingTabActivity;
import com.ixderio.agmobile.house.liferefusebuilt.view.LifeRefusetabActivity;
import com.ixderio.agmobile.house.lightingfacility.functionlighting.view.FunctionLightingTabActivity;
import com.ixderio.agmobile.house.lightingfacility.scenerylighting.SceneryLightingTabActivity;
import com.ixderio.agmobile.house.mantunnels.view.ManTabActivity;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.agmobile.house.oldtree.view.OldTreeTabActivity;
import com.ixderio.agmobile.house.pipeline.view.PipeLineTabActivity;
import com.ixderio.agmobile.house.pump.view.PumpTabActivity;
import com.ixderio.agmobile.house.road.view.RoadFormActivity;
import com.ixderio.agmobile.house.sanitarylandfill.view.SanitaryLandFillActivity;
import com.ixderio.agmobile.house.sewagestation.view.SewageStationTabActivity;
import com.ixderio.agmobile.house.stocklandfill.view.StockLandFillActivity;
import com.ixderio.agmobile.house.storefacility.view.StoreFacilityTabActivity;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.tracktunnel.view.TrackTabActivity;
import com.ixderio.agmobile.house.uploadfacility.source.local.PhotoLocalDataSource;
import com.ixderio.agmobile.house.uploadfacility.view.appear.HouseTableActivity;
import com.ixderio.agmobile.house.uroadtunnel.view.UroadTabActivity;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.agmobile.house.wasteburning.model.WtsIncinerationPlantDetailInfoBean;
import com.ixderio.agmobile.house.wasteburning.view.WasteBurningActivity;
import com.ixderio.agmobile.house.waterfacility.view.WatFacTableActivity;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeTableActivity;
import com.ixderio.common.common.viewlist.BaseViewListFragment;
import com.ixderio.common.offline.model.PhotoLocalBean;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists completed task records and opens each one in the detail screen for its type. In selection
 * mode it toggles items up to a fixed limit instead.
 */
public class MyTaskCompleteStatusListArrayFragment extends BaseViewListFragment<ListShowBean> {
    /**
     * The value 3 marks a rejected task. It enables the local-photo fallback, the offline-submit
     * extras and the sfsc click block.
     */
    private int examineStatus = 0;
    private PhotoLocalDataSource mPhotoLocalDataSource;

    private ListShowBean wtsIncinerationPlantListBean(WtsIncinerationPlantDetailInfoBean wa) {
        ListShowBean listBean = new ListShowBean();
        listBean.setId(wa.getBh());
        listBean.setImg(wa.getFilePath());
        listBean.setLeftDownTv("");
        // Type 77 routes this item to WasteBurningActivity when it is clicked.
        listBean.setType(77);
        listBean.setSfsc(String.valueOf(wa.getUsfl()));
        // dcsj must be an epoch-millisecond string, because a null or non-numeric value throws
        // before the bean is returned.
        listBean.setRightDownTv(TimeUtil.getStringTimeYMDChines(new Date(Long.parseLong(wa.getDcsj()))));
        listBean.setUserid(wa.getDcrId());
        listBean.setLeftUpTv(wa.getWtsincinerationplantbh());//设施编号
        listBean.setLeftDownTv(wa.getWtsincinerationplantmc());//设施名称
        // This must run after setId and setImg, because listAddPic reads both.
        listAddPic(listBean);
        return listBean;
    }

    /**
     * Falls back to the first local photo for the record's bh only when the server gave no image
     * and examineStatus is 3. mPhotoLocalDataSource must be set before that case occurs.
     */
    private void listAddPic(ListShowBean listShowBean) {
        if (TextUtils.isEmpty(listShowBean.getImg())) {//若服务器返回的没有，则取本地第一张图片
            if (examineStatus == 3) {//驳回任务，查看本地
                HashMap<String, String> map = new HashMap<>();
                map.put("bh", listShowBean.getId());
                List<PhotoLocalBean> photoBeansByGroupId = mPhotoLocalDataSource.getPhotoBeansByGroupId(map);
                if (!ListUtil.isEmpty(photoBeansByGroupId)) {
                    listShowBean.setImg(photoBeansByGroupId.get(0).getFilePath());
                }
            }
        }
    }

    protected Map<String, String> parseFilterParams(Map<String, String> filterParams) {
        String time = filterParams.get("time");
        long date = Calendar.getInstance().getTimeInMillis();
        // time is removed before parsing, so it never reaches the request in its raw form.
        filterParams.remove("time");
        if (!TextUtils.isEmpty(time)) {
            String[] times = time.split(",");
            // times[0] must be epoch milliseconds, because a non-numeric value throws
            // NumberFormatException here.
            long result = date - Long.parseLong(times[0]);
            // Integer division happens in long before widening, so i holds whole days rounded
            // down. For example, 129600000 ms (1.5 days) gives 1 and then 1.0. A start time in the
            // future gives a negative i.
            double i = result / (1000 * 60 * 60 * 24);
            String format = String.valueOf(date);
            // The check-time range is sent only when "time" has a start and an end and the start
            // is at least one full day before now. Otherwise no range goes out, since the raw
            // "time" key was already removed.
            if (times.length >= 2 && i >= 1) {
                filterParams.put("checkStartTime", times[0]);
                filterParams.put("checkEndTime", times[1]);
            }
        }
        // mIsAdd becomes true only when isAdd is exactly "0". It is re-evaluated on every filter
        // parse and later passed to each opened screen.
        mIsAdd = StringUtil.isTwoStringEqual("0", filterParams.get("isAdd"));
        // Empty gxlx and sslb filters are dropped so that they are not sent as blank values.
        if (StringUtil.isNull(filterParams.get("gxlx"))) {
            filterParams.remove("gxlx");
        }
        if (StringUtil.isNull(filterParams.get("sslb"))) {
            filterParams.remove("sslb");
        }
        // keyword is always stripped from the parameters returned here.
        if (filterParams.containsKey("keyword")) {
            filterParams.remove("keyword");
        }
        return filterParams;
    }

    private boolean mIsAdd = true;
    private boolean isSelectedMode;
    private int selectedCount;
    /**
     * This is the upper bound on how many items can be selected at once.
     */
    private int maxCount = 20;
    private Button btnSubmit;
    private Context mContext;

    @Override
    public void onItemClick(View itemView, int position, ListShowBean item) {
        // Selection mode toggles the item at this position instead of opening it. The count stays
        // between 0 and maxCount, and a pick beyond the limit only shows a toast. btnSubmit and
        // mContext must be set before this mode is entered.
        if (isSelectedMode) {
            if (item.isSelected()) {
                mAdapter.getDatas().get(position).setSelected(false);
                selectedCount--;
            } else {
                if (selectedCount < maxCount) {
                    mAdapter.getDatas().get(position).setSelected(true);
                    selectedCount++;
                } else {
                    ToastUtil.shortToast(mContext, "最多选择" + maxCount + "个");
                }
            }
            mAdapter.newNotifyDataSetChanged();
            // The label shows progress against the cap, for example "提交(3/20)".
            btnSubmit.setText("提交(" + selectedCount + "/" + maxCount + ")");
            return;
        }

        // A rejected-task item whose sfsc is "0" does not open at all. For type 77 items, sfsc
        // comes from usfl.
        if (item.getSfsc() != null && item.getSfsc().equals("0") && examineStatus == 3) {
            return;
        }
        Intent intent = null;
        switch (item.getType()) {
            // Every target receives mode 3, and its last argument is false only when MyTaskManager
            // reports status 2.
            case 1:
                //1、房屋
                intent = HouseTableActivity.getIntent(getActivity(), item.getId(), "0130", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 2:
                //2、道路
                intent = RoadFormActivity.getIntent(getActivity(), item.getId(), 3, MyTaskManager.getInstance().getStatus() != 2, item.getUserid());//判断是不是已经提交
                //离线提交状态添加离线状态
                IntentLike intentLike = IntentLike.getIntentLike();
                if (examineStatus == 3) {//驳回任务，离线提交详情
                    intentLike.putExtra("EXTRA_IS_OFFLINE_SUBMIT", true);
                }
                intentLike.putExtra("EXTRA_APPEAR_ISADD", mIsAdd);
                break;
            case 3:
                //3、桥梁 试点
                intent = BridgeTableActivity.getIntent(getActivity(), item.getId(), "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                intent.putExtra("EXTRA_APPEAR_DCR_ID", item.getUserid());
                break;
            case 4://4、给水设施 试点
                intent = WatFacTableActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more(), 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 5://5、给水管道 试点
                intent = WatPipeTableActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            // Type 41 opens the same water-facility screen with the same arguments as type 4.
            case 41:
                intent = WatFacTableActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more(), 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 51://51排水设施
                // Unlike the other cases, this one always passes true whatever the task status is.
                intent = SewageStationTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, true);
                break;
            case 53://53、排水 储水调节设施
                intent = StoreFacilityTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 52://52、排水 泵站
                intent = PumpTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 54://54、排水 管道
                intent = PipeLineTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 61://61、燃气 加气站GasStationTabActivity
                intent = GasStationTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 62://62、燃气 储气柜GasHolderTabActivity
                intent = GasHolderTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 63://63、燃气 瓶装液化石油气LpGasTabActivity
                intent = LpGasTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 64:// 64、燃气 瓶装液化石油站GasLpgTabActivity
                intent = GasLpgTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 65://65、燃气 管道GassPipeTabActivity
                intent = GassPipeTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 67://67照明 功能性照明FunctionLightingTabActivity
                intent = FunctionLightingTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 68://68照明 景观照明
                intent = SceneryLightingTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 71://71生活垃圾 已建转运
                intent = LifeRefusetabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 72://72生活垃圾 在建设施
                intent = LifeRefuseBuildingTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 73://73生活垃圾 卫生填埋场
                intent = SanitaryLandFillActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 74://74生活垃圾 存量填埋场
                intent = StockLandFillActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 75://75餐厨垃圾
                intent = KitchenScrapsTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 76://76餐厨垃圾
                intent = KitchenWasteProposedActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 77://77生活垃圾
                intent = WasteBurningActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 81://81园林 绿地
                intent = GardenGreenTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 82://82园林 古树名木
                intent = OldTreeTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 1001://人防工程 - 综合管廊1001
                intent = ManTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 1002://人防工程 - 交通隧道
                intent = UroadTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 1003://人防工程 - 轨道交通
                intent = TrackTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            case 1004://人防工程 - 防护区
                intent = DefenceTabActivity.getIntent(getActivity(), item.getId(), item.getUserid(), item.getType_more() + "", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;
            default:
                // Any unlisted type opens the house form. type_more 1 selects "0120", and every
                // other value selects "0110".
                intent = HouseTableActivity.getIntent(getActivity(), item.getId(), item.getType_more() == 1 ? "0120" : "0110", 3, MyTaskManager.getInstance().getStatus() != 2);//判断是不是已经提交
                break;

        }
        // The offline-submit flag, isAdd and the task id are added after the switch, so every
        // branch receives them.
        if (examineStatus == 3) {//驳回任务，离线提交详情
            intent.putExtra("EXTRA_IS_OFFLINE_SUBMIT", true);
        }
        intent.putExtra("EXTRA_APPEAR_ISADD", mIsAdd);
        intent.putExtra("EXTRA_TASKID", item.getTaskid());
        startActivity(intent);
    }

}
