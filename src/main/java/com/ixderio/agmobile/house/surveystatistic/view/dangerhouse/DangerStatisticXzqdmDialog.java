/*
 * Builds an AlertDialog with five cascading single-choice spinners (province, city, xzqdm, town,
 * village) and hands the picked codes to an IDangerXzqhSureResultListener. The constructor runs
 * initView, which finds the views and wires the click handlers. It then runs setData, which
 * presets and disables the levels down to the user's org rank. Picking a level loads the chosen
 * item's children into the next spinner and clears every level below it. Town and village children
 * are fetched through AgDictRepository when the dictionary bean has none cached. The five code
 * fields are shared by the click handlers, the preset chain and the sure button.
 */
package com.ixderio.agmobile.house.surveystatistic.view.dangerhouse;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ixderio.agmobile.house.R;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.view.NewAGMultiSpinner;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.remote.AgDictLocalDataSource;
import com.ixderio.common.dict.web.model.CityBean;
import com.ixderio.common.dict.web.model.ProvinceBean;
import com.ixderio.common.dict.web.model.TownBean;
import com.ixderio.common.dict.web.model.VillageBean;
import com.ixderio.common.dict.web.model.XzqdmBean;
import com.ixderio.common.mine.model.OrgRankBean;

import java.util.List;

public class DangerStatisticXzqdmDialog {

    private Context mContext;
    private DangerStatisticAnalysisActivity mActivity;
    private Dialog mDialog;
    private View tv_cancel, tv_sure;
    private NewAGMultiSpinner sp_province, sp_city, sp_xzqdm, sp_town, sp_village;
    private OrgRankBean mOrgRankBean;
    private AgDictRepository mAgDictRepository;
    private AgDictLocalDataSource mAgDictLocalDataSource;
    public IDangerXzqhSureResultListener mSureListener;
    /**
     * Current code per level, read by the sure button; each stays null until the preset chain or a
     * click sets it.
     */
    private String province, city, xzqdm, town, village;

    public DangerStatisticXzqdmDialog(Context context, OrgRankBean orgRankBean, IDangerXzqhSureResultListener listener) {
        mContext = context;
        // The context must be a DangerStatisticAnalysisActivity, otherwise this cast throws
        // ClassCastException.
        mActivity = (DangerStatisticAnalysisActivity) context;
        mOrgRankBean = orgRankBean;
        mAgDictRepository = new AgDictRepository();
        mAgDictLocalDataSource = new AgDictLocalDataSource();
        mSureListener = listener;

        // initView has to run first: setData writes into the spinners that initView looks up.
        initView();
        setData();
    }

    private void initView() {
        View rootView = View.inflate(mContext, R.layout.dialog_statistic_xzqdm, null);
        sp_province = rootView.findViewById(R.id.sp_province);
        sp_city = rootView.findViewById(R.id.sp_city);
        // The spinner with layout id sp_county backs the xzqdm level and its field.
        sp_xzqdm = rootView.findViewById(R.id.sp_county);
        sp_town = rootView.findViewById(R.id.sp_town);
        sp_village = rootView.findViewById(R.id.sp_village);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        tv_sure = rootView.findViewById(R.id.tv_sure);

        tv_cancel.setOnClickListener(v -> {
            this.dismiss();
        });

        // Any level that was neither preset nor picked, was unchecked, or was cleared by a
        // higher-level change, reaches onSure as null.
        tv_sure.setOnClickListener(v -> {
            // With no listener set, pressing sure neither reports nor closes the dialog.
            if (mSureListener != null) {
                mSureListener.onSure(province, city, xzqdm, town, village);
                this.dismiss();
            }
        });

        // The dialog is only built here; a caller must call show() to display it.
        mDialog = new AlertDialog.Builder(mContext)
                .setView(rootView)
                .create();

        // A cleared selection clears only its own stored code and keeps the levels below. A new
        // city makes the county, town and village choices stale, so both the spinner text and the
        // stored codes below it are reset.
        sp_city.setOnItemClickListener((position, selectedDictItems, selectedDictItem, isSelectedAll) -> {
            if (selectedDictItems == null || selectedDictItems.isEmpty()) {
                city = null;
                return;
            }
            // Fills the xzqdm spinner from the chosen city's children; if that list is null, the
            // spinner keeps whatever items it had before.
            initXzqdmSelector((CityBean) selectedDictItems.get(0));
            city = ((CityBean) selectedDictItems.get(0)).getValue();
            sp_xzqdm.setValue("");
            sp_town.setValue("");
            sp_village.setValue("");
            xzqdm = null;
            town = null;
            village = null;
        });

        sp_xzqdm.setOnItemClickListener((position, selectedDictItems, selectedDictItem, isSelectedAll) -> {
            if (selectedDictItems == null || selectedDictItems.isEmpty()) {
                xzqdm = null;
                return;
            }
            XzqdmBean bean = (XzqdmBean) selectedDictItems.get(0);
            // The code is stored before initTownSelector runs because its fetch path reads the
            // xzqdm field, not the bean.
            xzqdm = ((XzqdmBean) selectedDictItems.get(0)).getValue();

            initTownSelector(bean);
            sp_town.setValue("");
            sp_village.setValue("");
            town = null;
            village = null;
        });

        sp_town.setOnItemClickListener((position, selectedDictItems, selectedDictItem, isSelectedAll) -> {
            if (selectedDictItems == null || selectedDictItems.isEmpty()) {
                town = null;
                return;
            }
            TownBean bean = (TownBean) selectedDictItems.get(0);
            // Set before initVillageSelector, whose fetch path reads both the xzqdm and town
            // fields.
            town = ((TownBean) selectedDictItems.get(0)).getValue();

            initVillageSelector(bean);
            sp_village.setValue("");
            village = null;
        });

        sp_village.setOnItemClickListener((position, selectedDictItems, selectedDictItem, isSelectedAll) -> {
            if (selectedDictItems == null || selectedDictItems.isEmpty()) {
                village = null;
                return;
            }
            village = ((VillageBean) selectedDictItems.get(0)).getValue();
        });
    }

    private void setData() {
        // Ranks "1" to "5" preset down to that level and disable every spinner from province to
        // it. For example, "3" presets province, city and xzqdm and leaves town and village open.
        // Any other rank presets and disables nothing, and the province spinner then gets no
        // items, because initProvinceSelector is only reached from the preset chain.
        switch (mOrgRankBean.getOrgRankLevel()) {
            case "1":
                setData(UserConstant.XZQH.PROVINCE);
                sp_province.setEnabled(false);
                break;
            case "2":
                setData(UserConstant.XZQH.CITY);
                sp_province.setEnabled(false);
                sp_city.setEnabled(false);
                break;
            case "3":
                setData(UserConstant.XZQH.XZQDM);
                sp_province.setEnabled(false);
                sp_city.setEnabled(false);
                sp_xzqdm.setEnabled(false);
                break;
            case "4":
                setData(UserConstant.XZQH.TOWN);
                sp_province.setEnabled(false);
                sp_city.setEnabled(false);
                sp_xzqdm.setEnabled(false);
                sp_town.setEnabled(false);
                break;
            case "5":
                setData(UserConstant.XZQH.VILLAGE);
                sp_province.setEnabled(false);
                sp_city.setEnabled(false);
                sp_xzqdm.setEnabled(false);
                sp_village.setEnabled(false);
                sp_town.setEnabled(false);
                break;
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    /**
     * 初始化行政区选择
     *
     * @param entities 多个行政区列表数据
     */
    private void initProvinceSelector(List<ProvinceBean> entities) {
        // Each level allows unchecking, which makes its listener receive an empty list. Each also
        // allows a single pick, so get(0) in the listeners is the chosen item.
        sp_province.setAllowCancelCheck(true);
        sp_province.setAllowSelectCount(1);
        sp_province.setDictItems(entities);
    }

    private void initCitySelector(List<CityBean> entities) {
        sp_city.setAllowCancelCheck(true);
        sp_city.setAllowSelectCount(1);
        sp_city.setDictItems(entities);
    }

    private void initXzqdmSelector(List<XzqdmBean> entities) {
        sp_xzqdm.setAllowCancelCheck(true);
        sp_xzqdm.setAllowSelectCount(1);
        sp_xzqdm.setDictItems(entities);
    }

    private void initTownSelector(List<TownBean> entities) {
        sp_town.setAllowCancelCheck(true);
        sp_town.setAllowSelectCount(1);
        sp_town.setDictItems(entities);
    }

    private void initVillageSelector(List<VillageBean> entities) {
        sp_village.setAllowCancelCheck(true);
        sp_village.setAllowSelectCount(1);
        sp_village.setDictItems(entities);
    }

    private void initCitySelector(ProvinceBean bean) {
        // A null child list leaves the city spinner untouched. An empty one is still applied,
        // unlike initTownSelector, which treats empty like missing.
        List<CityBean> cityBeans = bean.getChildren();
        if (cityBeans != null) {
            initCitySelector(cityBeans);
        }
    }

    private void initXzqdmSelector(CityBean bean) {
        List<XzqdmBean> xzqdmBeans = bean.getChildren();
        if (xzqdmBeans != null) {
            initXzqdmSelector(xzqdmBeans);
        }
    }

    /**
     * The cached children are used when present. Otherwise the town/village dictionary is fetched
     * for the current xzqdm, and the county's children are read again from the local dictionary
     * only if the fetch reports true. An empty result leaves the town spinner unchanged.
     */
    private void initTownSelector(XzqdmBean bean) {
        List<TownBean> townBeans = bean.getChildren();
        if (townBeans != null && !townBeans.isEmpty()) {
            initTownSelector(townBeans);
        } else {
            // The request is keyed by the xzqdm field, so callers must store the current code
            // before calling. A failure is only printed, and the spinner keeps its old items.
            mAgDictRepository.getTownAndVillageDict(xzqdm, null, null).subscribe(aBoolean -> {
                if (aBoolean) {
                    // Takes the first local entry matching the bean's value, so this path depends
                    // on the lookup returning at least one entry after a true result.
                    List<TownBean> tempbeans = mAgDictLocalDataSource.getXzqdmsByValue(bean.getValue()).get(0).getChildren();
                    if (tempbeans != null) {
                        initTownSelector(tempbeans);
                    }
                }
            }, Throwable::printStackTrace);
        }
    }

    private void initVillageSelector(TownBean bean) {
        List<VillageBean> villageBeans = bean.getChildren();
        if (villageBeans != null && !villageBeans.isEmpty()) {
            initVillageSelector(villageBeans);
        } else {
            // Keyed by the xzqdm and town fields, so both must already hold the current selection.
            mAgDictRepository.getTownAndVillageDict(xzqdm, town, null).subscribe(aBoolean -> {
                if (aBoolean) {
                    List<VillageBean> tempbeans = mAgDictLocalDataSource.getTownsByValue(bean.getValue()).get(0).getChildren();
                    if (tempbeans != null) {
                        initVillageSelector(tempbeans);
                    }
                }
            }, Throwable::printStackTrace);
        }
    }

    /**
     * Each case looks up the user's code for its level, stores it, shows it and loads the child
     * spinner, then recurses one level up. VILLAGE therefore walks TOWN, XZQDM, CITY and PROVINCE,
     * and the walk stops at the first level whose lookup is null or empty. For example, rank "4"
     * sets town and xzqdm and loads villages, then presets xzqdm, city and province in turn.
     */
    private void setData(UserConstant.XZQH xzqh) {
        List<ProvinceBean> provinceBeans;
        List<CityBean> cityBeans;
        List<XzqdmBean> xzqdmBeans;
        List<TownBean> townBeans;
        switch (xzqh) {
            case PROVINCE:
                // Each level stores its own code while presetting, so a locked level reaches onSure
                // without a click on its spinner.
                provinceBeans = mAgDictLocalDataSource.getProvincesByValue(UserConstant.getXzqh(xzqh));
                if (provinceBeans != null && !provinceBeans.isEmpty()) {
                    province = UserConstant.getXzqh(xzqh);
                    initProvinceSelector(provinceBeans);
                    sp_province.setValue(UserConstant.getXzqh(xzqh));
                    sp_province.setEditable(false);
                    // Loads the first matching province's cities into the city spinner, which also
                    // supplies the items for the value set in the CITY case.
                    initCitySelector(provinceBeans.get(0));
                }
                break;
            case CITY:
                cityBeans = mAgDictLocalDataSource.getCitysByValue(UserConstant.getXzqh(xzqh));
                if (cityBeans != null && !cityBeans.isEmpty()) {
                    city = UserConstant.getXzqh(xzqh);
                    // The city spinner's items are not set here; they come from the PROVINCE step
                    // that this case calls afterwards.
                    sp_city.setValue(UserConstant.getXzqh(xzqh));
                    sp_province.setEditable(false);
                    initXzqdmSelector(cityBeans.get(0));
                    setData(UserConstant.XZQH.PROVINCE);
                }
                break;
            case XZQDM:
                xzqdmBeans = mAgDictLocalDataSource.getXzqdmsByValue(UserConstant.getXzqh(xzqh));
                if (xzqdmBeans != null && !xzqdmBeans.isEmpty()) {
                    xzqdm = UserConstant.getXzqh(xzqh);
                    // The xzqdm spinner's items come from initXzqdmSelector in the CITY step that
                    // follows.
                    sp_xzqdm.setValue(UserConstant.getXzqh(xzqh));
                    sp_province.setEditable(false);
                    initTownSelector(xzqdmBeans.get(0));
                    setData(UserConstant.XZQH.CITY);
                }
                break;
            case TOWN:
                townBeans = mAgDictLocalDataSource.getTownsByValue(UserConstant.getXzqh(xzqh));
                if (townBeans != null && !townBeans.isEmpty()) {
                    town = UserConstant.getXzqh(xzqh);
                    // Filled before initVillageSelector so its fetch has the xzqdm code; the XZQDM
                    // step later stores the same value again.
                    xzqdm = UserConstant.getXzqh(UserConstant.XZQH.XZQDM);
                    initVillageSelector(townBeans.get(0));
                    // The town spinner's items are loaded by initTownSelector in the XZQDM step
                    // called next.
                    sp_town.setValue(UserConstant.getXzqh(xzqh));
                    sp_province.setEditable(false);
                    setData(UserConstant.XZQH.XZQDM);
                }
                break;
            case VILLAGE:
                // This case does no village lookup of its own. It sets the village spinner and
                // delegates to TOWN.
                village = UserConstant.getXzqh(xzqh);
                sp_village.setValue(UserConstant.getXzqh(xzqh));
                sp_province.setEditable(false);
                setData(UserConstant.XZQH.TOWN);
                break;
        }
    }

    /**
     * Receives all five codes at once; any of them can be null when that level was not set.
     */
    public interface IDangerXzqhSureResultListener {
        void onSure(String province, String city, String xzqdm, String town, String village);
    }
}
