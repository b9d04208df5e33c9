package com.ixderio.agmobile.house.webmap.view;
import android.content.Intent;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.gardengreen.model.GardenGreenInfoBean;
import com.ixderio.agmobile.house.gardengreen.view.GardenGreenTabActivity;
import com.ixderio.agmobile.house.gas.model.GasStationInfoBean;
import com.ixderio.agmobile.house.gas.view.GasStationTabActivity;
import com.ixderio.agmobile.house.gasholderstation.model.GasHolderInfoBean;
import com.ixderio.agmobile.house.gasholderstation.view.GasHolderTabActivity;
import com.ixderio.agmobile.house.gaslpgstation.model.GasLpgInfoBean;
import com.ixderio.agmobile.house.gaslpgstation.view.GasLpgTabActivity;
import com.ixderio.agmobile.house.gaslpstation.model.LpGasInfoBean;
import com.ixderio.agmobile.house.gaslpstation.view.LpGasTabActivity;
import com.ixderio.agmobile.house.gasspipe.model.GassPipeInfoBean;
import com.ixderio.agmobile.house.gasspipe.view.GassPipeTabActivity;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.model.KitchenScrapsInfoBean;
import com.ixderio.agmobile.house.kitchenscrapsbuilt.view.KitchenScrapsTabActivity;
import com.ixderio.agmobile.house.kitchenwasteproposed.model.KitchenwasteproposedInfoBean;
import com.ixderio.agmobile.house.kitchenwasteproposed.view.KitchenWasteProposedActivity;
import com.ixderio.agmobile.house.mantunnels.model.ManInfoBean;
import com.ixderio.agmobile.house.mantunnels.view.ManTabActivity;
import com.ixderio.agmobile.house.oldtree.model.OldTreeInfoBean;
import com.ixderio.agmobile.house.oldtree.view.OldTreeTabActivity;
import com.ixderio.agmobile.house.pipeline.model.LineInfoBean;
import com.ixderio.agmobile.house.pipeline.view.PipeLineTabActivity;
import com.ixderio.agmobile.house.pump.model.PumpInfoBean;
import com.ixderio.agmobile.house.pump.view.PumpTabActivity;
import com.ixderio.agmobile.house.storefacility.model.StoreFacilityInfoBean;
import com.ixderio.agmobile.house.storefacility.view.StoreFacilityTabActivity;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.uroadtunnel.model.UroadInfoBean;
import com.ixderio.agmobile.house.uroadtunnel.view.UroadTabActivity;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.agmobile.house.wasteburning.model.WtsIncinerationPlantInfoBean;
import com.ixderio.agmobile.house.wasteburning.view.WasteBurningActivity;
import com.google.gson.Gson;
import java.util.ArrayList;

/**
 * Builds the Intents that open the facility form screens from the web map. Every builder takes its
 * mode from MyTaskManager's status, not from mTaskStatus, which is only forwarded as
 * EXTRA_TASK_STATUS.
 */
public class MainMapWebMapActivity extends BaseMapWebActivity {

    private String mTaskId;
    private int mTaskStatus;
    /**
     * Only a list of exactly one element has any effect; its single value becomes
     * EXTRA_APPEAR_ISCITY.
     */
    private ArrayList<Integer> mAddTypes;
    /**
     * Defaults to false and is forwarded unchanged as EXTRA_TASK_ISSAMPLE by every builder.
     */
    private boolean mIsSample = false;

    /**
     * Uroad form builder using the five-argument getIntent with two empty strings. It sends only
     * task status, task id, bean, map coordinate and sample flag, with no address, area or add
     * type.
     */
    private Intent getUroadFormIntent(String fwbh, String x, UroadInfoBean oldBean) {
        Intent intent = null;
        // When the global task status is 2, the form opens in mode 3 with the final flag false,
        // whatever the bean's own status is. Every other task state passes true and picks mode 1
        // or 2 from the bean.
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = UroadTabActivity.getIntent(this, fwbh, "", "", 3, false);
        } else {
            // A null status is written back into the bean as 0 before the comparison below. The !=
            // 0 unboxing then never meets null, and the bean sent as EXTRA_APPEAR_DETAIL carries 0
            // rather than null.
            if (oldBean.getReal().getStatus() == null) {
                oldBean.getReal().setStatus(0);
            }
            intent = UroadTabActivity.getIntent(this, fwbh, "", "", (oldBean.getReal() != null && oldBean.getReal().getStatus() != 0) ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * Man form builder with the same mode rule as the Uroad builder, plus the single add type and
     * the parsed web address.
     */
    private Intent getManFormIntent(String fwbh, ManInfoBean oldBean, String x, String address) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = ManTabActivity.getIntent(this, fwbh, "", "", 3, false);
        } else {
            if (oldBean.getReal().getStatus() == null) {
                oldBean.getReal().setStatus(0);
            }
            intent = ManTabActivity.getIntent(this, fwbh, "", "", (oldBean.getReal() != null && oldBean.getReal().getStatus() != 0) ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASKID", mTaskId);
        // EXTRA_APPEAR_ISCITY is set only when exactly one add type is held. With null, empty or
        // several types the extra is absent.
        if (mAddTypes != null && mAddTypes.size() == 1) {
            intent.putExtra("EXTRA_APPEAR_ISCITY", mAddTypes.get(0));
        }
        // Empty input and the literal text "undefined" are both skipped, leaving EXTRA_WEB_ADDRESS
        // absent. Any other text is parsed as a DetailAddress JSON object.
        if(StringUtil.isNotNull(address)&&!address.equals("undefined")){
            DetailAddress data = new Gson().fromJson(address, DetailAddress.class);
            intent.putExtra("EXTRA_WEB_ADDRESS", data);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * Pump form builder. On top of the common extras it forwards area, isAdd and objectId, and its
     * mode is chosen by the status == 1 test rather than the zero test.
     */
    private Intent getPumpFormIntent(String fwbh, PumpInfoBean oldBean, boolean isAdd, String x, String address, double area, String objectId) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = PumpTabActivity.getIntent(this, fwbh, 3, false);
        } else {
            // Only a status of exactly 1 selects mode 2 here; any other value, such as 0 or 3,
            // gives mode 1. The builders that turn null into 0 test != 0 instead, so status 3
            // gives mode 2 there but mode 1 here.
            intent = PumpTabActivity.getIntent(this, fwbh, (oldBean.getReal().getStatus() != 1) ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASKID", mTaskId);
        if (mAddTypes != null && mAddTypes.size() == 1) {
            intent.putExtra("EXTRA_APPEAR_ISCITY", mAddTypes.get(0));
        }
        // Only emptiness is checked here. The text "undefined" is not filtered as in the man, line
        // and gas pipe builders, so any non-empty string is handed to Gson.
        if(StringUtil.isNotNull(address)){
            DetailAddress data = new Gson().fromJson(address, DetailAddress.class);
            intent.putExtra("EXTRA_WEB_ADDRESS", data);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_MAP_COOR", x);
        // area goes in as a double extra, so the receiving screen has to read it with the double
        // getter.
        intent.putExtra("EXTRA_MAP_AREA", area);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_APPEAR_ISADD", isAdd);
        // EXTRA_APPEAR_FWBH receives objectId, while fwbh goes into getIntent, so the two values
        // travel separately and can differ.
        intent.putExtra("EXTRA_APPEAR_FWBH", objectId);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);

        return intent;
    }

    private Intent getStoreFormIntent(String fwbh, String x, StoreFacilityInfoBean oldBean) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = StoreFacilityTabActivity.getIntent(this, fwbh, "", "", 3, false);
        } else {
            if (oldBean.getReal().getStatus() == null) {
                oldBean.getReal().setStatus(0);
            }
            intent = StoreFacilityTabActivity.getIntent(this, fwbh, "", "", (oldBean.getReal() != null && oldBean.getReal().getStatus() != 0) ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * Pipe line form builder. It parses the address with GsonUtils rather than a new Gson and
     * skips "undefined".
     */
    private Intent getLineFormIntent(String fwbh, LineInfoBean oldBean, boolean isAdd, String x, String address, double area, String objectId) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = PipeLineTabActivity.getIntent(this, fwbh, 3, false);
        } else {
            // Same rule as the pump builder: status 1 gives mode 2 and anything else mode 1.
            intent = PipeLineTabActivity.getIntent(this, fwbh, oldBean.getReal().getStatus() != 1 ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASKID", mTaskId);
        if (mAddTypes != null && mAddTypes.size() == 1) {
            intent.putExtra("EXTRA_APPEAR_ISCITY", mAddTypes.get(0));
        }
        if (StringUtil.isNotNull(address) && !address.equals("undefined")) {
            DetailAddress data = GsonUtils.getObject(address, DetailAddress.class);
            intent.putExtra("EXTRA_WEB_ADDRESS", data);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_MAP_AREA", area);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_APPEAR_ISADD", isAdd);
        intent.putExtra("EXTRA_APPEAR_FWBH", objectId);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * Gas pipe form builder with the same extras as the line builder; the address is parsed by a
     * new Gson instance.
     */
    private Intent getHighFormIntent(String fwbh, GassPipeInfoBean oldBean, boolean isadd, String x, String address, double area, String objectId) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = GassPipeTabActivity.getIntent(this, fwbh, 3, false);
        } else {
            intent = GassPipeTabActivity.getIntent(this, fwbh, oldBean.getReal().getStatus() != 1 ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASKID", mTaskId);
        if (mAddTypes != null && mAddTypes.size() == 1) {
            intent.putExtra("EXTRA_APPEAR_ISCITY", mAddTypes.get(0));
        }
        if (StringUtil.isNotNull(address) && !address.equals("undefined")) {
            DetailAddress data = new Gson().fromJson(address, DetailAddress.class);
            intent.putExtra("EXTRA_WEB_ADDRESS", data);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_MAP_AREA", area);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_APPEAR_ISADD", isadd);
        intent.putExtra("EXTRA_APPEAR_FWBH", objectId);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * This builder and the natural gas, LP gas, LPG, garden green and old tree builders below
     * follow the Uroad pattern: a null status becomes 0, then 0 gives mode 1 and any other value
     * mode 2.
     */
    private Intent getGasHolderFormIntent(String fwbh, String x, GasHolderInfoBean oldBean) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = GasHolderTabActivity.getIntent(this, fwbh, "", "", 3, false);
        } else {
            if (oldBean.getReal().getStatus() == null) {
                oldBean.getReal().setStatus(0);
            }
            intent = GasHolderTabActivity.getIntent(this, fwbh, "", "", (oldBean.getReal() != null && oldBean.getReal().getStatus() != 0) ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    private Intent getNatureGasFormIntent(String fwbh, String x, GasStationInfoBean oldBean) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = GasStationTabActivity.getIntent(this, fwbh, "", "", 3, false);
        } else {
            if (oldBean.getReal().getStatus() == null) {
                oldBean.getReal().setStatus(0);
            }
            intent = GasStationTabActivity.getIntent(this, fwbh, "", "", (oldBean.getReal() != null && oldBean.getReal().getStatus() != 0) ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    private Intent getLpGasFormIntent(String fwbh, String x, LpGasInfoBean oldBean) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = LpGasTabActivity.getIntent(this, fwbh, "", "", 3, false);
        } else {
            if (oldBean.getReal().getStatus() == null) {
                oldBean.getReal().setStatus(0);
            }
            intent = LpGasTabActivity.getIntent(this, fwbh, "", "", (oldBean.getReal() != null && oldBean.getReal().getStatus() != 0) ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;

    }

    private Intent getGasLpgFormIntent(String fwbh, String x, GasLpgInfoBean oldBean) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = GasLpgTabActivity.getIntent(this, fwbh, "", "", 3, false);
        } else {
            if (oldBean.getReal().getStatus() == null) {
                oldBean.getReal().setStatus(0);
            }
            intent = GasLpgTabActivity.getIntent(this, fwbh, "", "", (oldBean.getReal() != null && oldBean.getReal().getStatus() != 0) ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * Kitchen scraps builder, shaped like the pump builder; the address is checked for emptiness
     * only.
     */
    private Intent getKwtpBuiltFormIntent(String fwbh, KitchenScrapsInfoBean oldBean, boolean isAdd, String x, String address, double area, String objectId) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = KitchenScrapsTabActivity.getIntent(this, fwbh, 3, false);
        } else {
            intent = KitchenScrapsTabActivity.getIntent(this, fwbh, oldBean.getReal().getStatus() != 1 ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASKID", mTaskId);
        if (mAddTypes != null && mAddTypes.size() == 1) {
            intent.putExtra("EXTRA_APPEAR_ISCITY", mAddTypes.get(0));
        }
        if (StringUtil.isNotNull(address)) {
            DetailAddress data = new Gson().fromJson(address, DetailAddress.class);
            intent.putExtra("EXTRA_WEB_ADDRESS", data);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_MAP_AREA", area);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_APPEAR_ISADD", isAdd);
        intent.putExtra("EXTRA_APPEAR_FWBH", objectId);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * Same extras and mode rule as the kitchen scraps builder, but it targets
     * KitchenWasteProposedActivity.
     */
    private Intent getKwtpProposedFormIntent(String fwbh, KitchenwasteproposedInfoBean oldBean, boolean isAdd, String x, String address, double area, String objectId) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = KitchenWasteProposedActivity.getIntent(this, fwbh, 3, false);
        } else {
            intent = KitchenWasteProposedActivity.getIntent(this, fwbh, oldBean.getReal().getStatus() != 1 ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASKID", mTaskId);
        if (mAddTypes != null && mAddTypes.size() == 1) {
            intent.putExtra("EXTRA_APPEAR_ISCITY", mAddTypes.get(0));
        }
        if (StringUtil.isNotNull(address)) {
            DetailAddress data = new Gson().fromJson(address, DetailAddress.class);
            intent.putExtra("EXTRA_WEB_ADDRESS", data);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_MAP_AREA", area);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_APPEAR_ISADD", isAdd);
        intent.putExtra("EXTRA_APPEAR_FWBH", objectId);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * The parameter is named bean rather than oldBean, but it still goes out as
     * EXTRA_APPEAR_DETAIL, and its status decides the mode by the == 1 test.
     */
    private Intent getWtsIncinerationPlantFormIntent(String fwbh, WtsIncinerationPlantInfoBean bean, boolean isAdd, String x, String address, double area, String objectId) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = WasteBurningActivity.getIntent(this, fwbh, 3, false);
        } else {
            intent = WasteBurningActivity.getIntent(this, fwbh, bean.getReal().getStatus() != 1 ? 1 : 2, true);
        }
        intent.putExtra("EXTRA_TASKID", mTaskId);
        if (mAddTypes != null && mAddTypes.size() == 1) {
            intent.putExtra("EXTRA_APPEAR_ISCITY", mAddTypes.get(0));
        }
        if (StringUtil.isNotNull(address)) {
            DetailAddress data = new Gson().fromJson(address, DetailAddress.class);
            intent.putExtra("EXTRA_WEB_ADDRESS", data);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_MAP_AREA", area);
        intent.putExtra("EXTRA_APPEAR_DETAIL", bean);
        intent.putExtra("EXTRA_APPEAR_ISADD", isAdd);
        intent.putExtra("EXTRA_APPEAR_FWBH", objectId);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

    /**
     * Garden green builder: the zero test after null normalisation, with no address, area or add
     * type forwarded.
     */
    private Intent getGardenGreenFormIntent(String fwbh, String x, GardenGreenInfoBean oldBean) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = GardenGreenTabActivity.getIntent(this, fwbh, "", "", 3, false);
        } else {
            if (oldBean.getReal().getStatus() == null) {
                oldBean.getReal().setStatus(0);
            }
            intent = GardenGreenTabActivity.getIntent(this, fwbh, "", "", (oldBean.getReal() != null && oldBean.getReal().getStatus() != 0) ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;

    }

    private Intent getOldTreeFormIntent(String fwbh, String x, OldTreeInfoBean oldBean) {
        Intent intent = null;
        if ((MyTaskManager.getInstance().getStatus() == 2)) {
            intent = OldTreeTabActivity.getIntent(this, fwbh, "", "", 3, false);
        } else {
            if (oldBean.getReal().getStatus() == null) {
                oldBean.getReal().setStatus(0);
            }
            intent = OldTreeTabActivity.getIntent(this, fwbh, "", "", (oldBean.getReal() != null && oldBean.getReal().getStatus() != 0) ? 2 : 1, true);
        }
        intent.putExtra("EXTRA_TASK_STATUS", mTaskStatus);
        intent.putExtra("EXTRA_TASKID", mTaskId);
        intent.putExtra("EXTRA_APPEAR_DETAIL", oldBean);
        intent.putExtra("EXTRA_MAP_COOR", x);
        intent.putExtra("EXTRA_TASK_ISSAMPLE", mIsSample);
        return intent;
    }

}
