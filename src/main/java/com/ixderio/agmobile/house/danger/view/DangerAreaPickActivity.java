/*
 * Runs a cascading area picker on a form with province, city and xzqdm widgets, plus town and
 * village widgets used in one mode, and then either hands the chosen village back to the caller or
 * saves the pick and opens the investigation screens. The mode depends on whether the caller
 * passed EXTRA_DIVISIONCODE_X. If it did, the top three levels are fixed, and town and village
 * options come from getListByPcCode and getListByCode. Otherwise, the login organization's rank
 * fixes the upper levels, and lower options come from saveNextLevelAreaDic. onFormLoaded seeds the
 * widgets, onValueChange fetches each next level, and submit goes through getAreaCoor, the two
 * loadNextPage overloads and jumpOrError. The shared items list, mCount and mProgressDialog carry
 * state between these steps; every async call shows the dialog first and dismisses it in its
 * callbacks.
 */
package com.ixderio.agmobile.house.danger.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.organization.model.Organization;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.ui.progressdialog.DefaultProgressDialogMaker;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.HouseApplication;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.agmobile.house.offline.utils.TaskUtil;
import com.ixderio.agmobile.house.task.util.MyTaskManager;
import com.ixderio.agmobile.house.task.view.WaterTaskObjectChangeActivity;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.common.common.form.AgFormActivity;
import com.ixderio.common.common.form.AgInjection;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.manager.WebLayerRepository;
import com.ixderio.common.common.model.CommonAreaBean;
import com.ixderio.common.common.model.NfpcAreaBean;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.web.WebDictRepository;
import com.ixderio.common.dict.web.model.CityBean;

import io.realm.RealmList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers itself as the form's WidgetListener in onFormLoaded, so each widget value change comes
 * back through onValueChange.
 */
public class DangerAreaPickActivity extends AgFormActivity implements WidgetListener {

    private AgDictRepository mAgDictRepository;
    /**
     * Number of area levels fixed from the top. It is 3 in the caller-supplied mode; otherwise it
     * is the parsed orgRank of the first organization, staying 0 if there is none or the rank is
     * not a number. It decides which widgets are enabled and whether a city change fetches from
     * the server or uses the item's children.
     */
    private int mCount;
    private String mDivisionCode;
    private String mDivisionname;
    /**
     * The initial 1 is replaced in initArguments by EXTRA_TYPE, which defaults to 0 when absent.
     * Type 1 also loads tag lists, 4 opens the reporting screen, 2, 3 and 5 pick their own add
     * types, and any other value gets the default add types.
     */
    private int mType = 1;
    /**
     * Delimiter of the LAST_AREA_PICK record. String.split treats it as a regex, but it has no
     * metacharacters, so it matches literally.
     */
    private final String SPLIT_TAG = "<tag>";
    private Dialog mProgressDialog;
    private String mDivisionCode_P;
    private String mDivisionCode_C;
    private String mDivisionCode_X;
    /**
     * True only while onFormLoaded restores a saved pick, so onValueChange returns early instead
     * of clearing xzqdm or starting fetches; it is set back to false at the end of that restore.
     */
    private boolean isLoadLastPick = false;//是否加载上次筛选保存的用户筛选参数
    private SharedPreferencesUtil mSp;

    /**
     * Uses the application context because the Activity's own context is not attached yet while
     * its constructor runs.
     */
    public DangerAreaPickActivity() {
        mSp = new SharedPreferencesUtil(HouseApplication.getHouseApplicationContext());
    }

    @Override
    protected void initView() {
        super.initView();
        // Built once here; onFormLoaded, onValueChange, submit and the loadNextPage chain all show
        // and dismiss this same dialog.
        DefaultProgressDialogMaker defaultProgressDialogMaker = new DefaultProgressDialogMaker();
        defaultProgressDialogMaker.setContent(getResources().getString(R.string.progressdialog_please_wait));
        mProgressDialog = defaultProgressDialogMaker.makeDialog(DangerAreaPickActivity.this);
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        mFormCode = "FORM_AREA_PICK";
        mAgDictRepository = AgInjection.provideDictRepository(HouseApplication.getHouseApplicationContext());
        mTitleText = getIntent().getStringExtra(EXTRA_TITLE);
        // Default 0 here means a caller that sends no type falls into the default add-type branch
        // of jumpOrError, not the type-1 tag loading.
        mType = getIntent().getIntExtra("EXTRA_TYPE", 0);
        mDivisionCode_P = getIntent().getStringExtra("EXTRA_DIVISIONCODE_P");
        mDivisionCode_C = getIntent().getStringExtra("EXTRA_DIVISIONCODE_C");
        // A non-empty district code from the caller switches every later step to the
        // caller-supplied mode.
        mDivisionCode_X = getIntent().getStringExtra("EXTRA_DIVISIONCODE_X");

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppStatusManager.getInstance().judgeAppStatus(this);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Registered before the widgets below get their values, so any change events those
        // setValue calls raise already reach onValueChange.
        mFormPresenter.addWidgetListener(this);
        btn_save.setVisibility(View.GONE);//自定义按钮的
        btn_submit.setText("确定");
        mCount = 0;
        BaseFormWidget pw = mFormPresenter.getWidget("province");
        BaseFormWidget cw = mFormPresenter.getWidget("city");
        BaseFormWidget xw = mFormPresenter.getWidget("xzqdm");

        // Caller-supplied mode: province, city and district come from the intent, the district
        // widget is locked, and the town and village widgets are shown. Only the town list is
        // fetched here; the village list follows when a town is chosen.
        if (StringUtil.isNotNull(mDivisionCode_X)) {
            //1 若从第二部分跳转，则一级/二级自动关联，自动进入三级到小级选择, 固定死角色
            mCount = 3;
            xw.setEnable(false);
            pw.setValue(mDivisionCode_P);
            cw.setValue(mDivisionCode_C);
            // The district options are filled from the city's children before the district value
            // is set, so the value has options to match; an unknown city leaves the options as the
            // form gave them.
            CityBean cityBean = mAgDictRepository.getCityByValue(String.valueOf(cw.getValue()));
            if (cityBean != null)
                xw.initData(cityBean.getChildren());
            xw.setValue(mDivisionCode_X);

            BaseFormWidget tw = mFormPresenter.getWidget("town");
            BaseFormWidget vw = mFormPresenter.getWidget("village");
            tw.setVisible(true);
            vw.setVisible(true);

            // Both callbacks dismiss the dialog. An empty or null list keeps the old town options
            // and only shows a toast, and an error only prints its trace.
            mProgressDialog.show();
            mAgDictRepository.getListByPcCode(mDivisionCode_X).subscribe(
                    results -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        List<NfpcAreaBean> areaList = results.getData();
                        if (areaList != null && areaList.size() > 0) {
                            // Replaces the shared list's contents in place, mapping code to value,
                            // name to label and parent code to parentTypeCode.
                            items.clear();
                            for (NfpcAreaBean item : areaList) {
                                DictItem dictItem = new DictItem();
                                dictItem.setValue(item.getCode());
                                dictItem.setLabel(item.getName());
                                dictItem.setParentTypeCode(item.getParentCode());
                                items.add(dictItem);
                            }
                            mFormPresenter.getWidget("town").initData(items);
                        } else {
                            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取行政区划失败，请稍后再试");
                        }
                    },
                    e -> {
                        e.printStackTrace();
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    });

        } else {
            //2. 若不是从第二部分跳转过来，直接通过登录用户的角色，关联到第一个不可选择的一级
            String lastAreaPick = mSp.getString("LAST_AREA_PICK", "");
            // Example: the stored record "u1<tag>p<tag>c<tag>x" splits into four parts and is
            // accepted only if "u1" equals the current user id. Because split drops trailing empty
            // strings, "u1<tag>p<tag>c<tag>" gives three parts and is rejected.
            String[] lastArea = null;
            if (StringUtil.isNotNull(lastAreaPick)) {
                lastArea = lastAreaPick.split(SPLIT_TAG);
            }
            //验证区划选择数据的真实性
            isLoadLastPick = (lastArea != null && lastArea.length == 4 && StringUtil.isTwoStringEqual(lastArea[0], LoginManager.getInstance().getCurrentUser().getUserId()));
            // Only the first organization's rank counts. A missing list keeps "0", and a rank that
            // does not parse leaves mCount at the 0 set above, so province and city both stay
            // selectable.
            RealmList<Organization> organizations = LoginManager.getInstance().getCurrentUser().getOrganizations();
            String orgRank = "0";
            if (organizations != null && organizations.size() > 0) {
                orgRank = organizations.get(0).getOrgRank();
            }
            try {
                mCount = Integer.parseInt(orgRank);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Rank 0 opens the province. Below 2, the city is opened and restored along with the
            // district. Rank 2 keeps the city and fills district options from it. Rank 3 or more
            // also preselects the first district and locks it, but only when the city is found.
            if (mCount < 1) {
                pw.setEnable(true);
                if (isLoadLastPick) {
                    pw.setValue(lastArea[1]);
                } else {
                    pw.setValue("");
                }
            }
            if (mCount < 2) {
                cw.setEnable(true);
                if (isLoadLastPick) {
                    cw.setValue(lastArea[2]);
                    // The district options must come from the restored city before the saved
                    // district value is applied; the listener is muted by isLoadLastPick, so
                    // nothing refills them.
                    CityBean cityBean = mAgDictRepository.getCityByValue(String.valueOf(cw.getValue()));
                    if (cityBean != null)
                        xw.initData(cityBean.getChildren());
                    xw.setValue(lastArea[3]);
                } else {
                    cw.setValue("");
                }
            } else if (mCount < 3) {
                CityBean cityBean = mAgDictRepository.getCityByValue(String.valueOf(cw.getValue()));
                if (cityBean != null)
                    xw.initData(cityBean.getChildren());
                if (isLoadLastPick) {
                    xw.setValue(lastArea[3]);
                }
            } else {
                CityBean cityBean = mAgDictRepository.getCityByValue(String.valueOf(cw.getValue()));
                if (cityBean != null) {
                    xw.initData(cityBean.getChildren());
                    ((NewAGMultiCheck) xw.getView()).setSelection(0);
                    xw.setEnable(false);
                }
            }
            // From here on, user changes reach the fetch logic in onValueChange again.
            isLoadLastPick = false;
        }
    }

    /**
     * Shared option buffer. Each successful fetch clears it and refills it with the new level's
     * entries, and loadNextPage searches it for the submitted city value, falling back to
     * repository lookups when nothing matches.
     */
    ArrayList<DictItem> items = new ArrayList();

    @SuppressLint("CheckResult")
    @Override
    public void onValueChange(BaseFormWidget widget, Object oldValue, @Nullable Object newValue, boolean fromUser) {
        String code = widget.getElement().getElementCode();
        // The restore in onFormLoaded sets values directly, so change events are ignored while it
        // runs.
        if (isLoadLastPick) return;

        if (StringUtil.isTwoStringEqual(code, "province")) {
            // A new province invalidates the district, so both its value and its options are
            // emptied.
            mFormPresenter.getWidget("xzqdm").setValue("");
            mFormPresenter.getWidget("xzqdm").initData(new ArrayList<>());
        } else if (StringUtil.isTwoStringEqual(code, "city")) {
            IDictItem item = (IDictItem) newValue;
            // A cleared selection arrives as null and leaves the lower levels unchanged.
            if (item == null)
                return;

            // Below rank 3, the district list is fetched for the city's id and mapped value, id
            // and label into items. At rank 3 or more, the city item's own children are used with
            // no request.
            if (mCount < 3) {//选中城市只需要拉取下级行政区划
                mProgressDialog.show();
                mAgDictRepository.saveNextLevelAreaDic(mAgDictRepository.getCityIdByValue(item.getValue())).subscribe(
                        results -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            List<CommonAreaBean> areaList = results.getData();
                            if (areaList != null && areaList.size() > 0) {
                                items.clear();
                                for (CommonAreaBean item1 : areaList) {
                                    DictItem dictItem = new DictItem();
                                    dictItem.setValue(item1.getValue());
                                    dictItem.setId(item1.getId());
                                    dictItem.setLabel(item1.getLabel());
                                    items.add(dictItem);
                                }
                                mFormPresenter.getWidget("xzqdm").initData(items);
                            } else {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取行政区划失败，请稍后再试");
                            }
                        },
                        e -> {
                            e.printStackTrace();
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });

            } else
                mFormPresenter.getWidget("xzqdm").initData(item.getChildren());
        } else if (StringUtil.isTwoStringEqual(code, "town")) {
            IDictItem item = (IDictItem) newValue;
            if (item == null)
                return;
            // The dialog is shown before either branch, and each branch's callbacks dismiss it.
            mProgressDialog.show();

            // The caller-supplied mode queries by the town's code with getListByCode and maps code
            // and name. The other mode resolves the town id and calls saveNextLevelAreaDic,
            // mapping value, id and label; both fill the village widget.
            if (StringUtil.isNotNull(mDivisionCode_X))//查询下级行政区划的区别
            {
                mAgDictRepository.getListByCode(item.getValue())
                        .subscribe(
                                results -> {
                                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                    List<NfpcAreaBean> areaList = results.getData();
                                    if (areaList != null && areaList.size() > 0) {
                                        items.clear();
                                        for (NfpcAreaBean item1 : areaList) {
                                            DictItem dictItem = new DictItem();
                                            dictItem.setValue(item1.getCode());
                                            dictItem.setLabel(item1.getName());
                                            dictItem.setParentTypeCode(item1.getParentCode());
                                            items.add(dictItem);
                                        }
                                        mFormPresenter.getWidget("village").initData(items);
                                    } else {
                                        ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取行政区划失败，请稍后再试");
                                    }
                                },
                                e -> {
                                    e.printStackTrace();
                                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                        mProgressDialog.dismiss();
                                    }
                                });
            } else {
                mAgDictRepository.saveNextLevelAreaDic(mAgDictRepository.getTownIdByValue(item.getValue())).subscribe(
                        results -> {
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                            List<CommonAreaBean> areaList = results.getData();
                            if (areaList != null && areaList.size() > 0) {
                                items.clear();
                                for (CommonAreaBean item1 : areaList) {
                                    DictItem dictItem = new DictItem();
                                    dictItem.setValue(item1.getValue());
                                    dictItem.setId(item1.getId());
                                    dictItem.setLabel(item1.getLabel());
                                    items.add(dictItem);
                                }
                                mFormPresenter.getWidget("village").initData(items);
                            } else {
                                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "获取行政区划失败，请稍后再试");
                            }
                        },
                        e -> {
                            e.printStackTrace();
                            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                mProgressDialog.dismiss();
                            }
                        });
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    protected void submit() {
        String provinceItem = String.valueOf(mFormPresenter.getWidget("province").getValue());
        String cityItem = String.valueOf(mFormPresenter.getWidget("city").getValue());
        // String.valueOf turns each widget value into the string that is saved and sent onward.
        String xzqItem = String.valueOf(mFormPresenter.getWidget("xzqdm").getValue());//区划的id

        // Caller-supplied mode needs the province, city, district and town labels and the village
        // value. It returns the village code plus the five labels joined by single spaces, such as
        // "P C X T V", on the caller's own intent, then closes.
        if (StringUtil.isNotNull(mDivisionCode_X))//若是从二级部分跳转过来，信息较特殊
        {
            String provinceName = ((NewAGMultiCheck) mFormPresenter.getWidget("province").getView()).getLabel();
            String cityName = ((NewAGMultiCheck) mFormPresenter.getWidget("city").getView()).getLabel();
            String xzqName = ((NewAGMultiCheck) mFormPresenter.getWidget("xzqdm").getView()).getLabel();
            String townName = ((NewAGMultiCheck) mFormPresenter.getWidget("town").getView()).getLabel();
            String villageName = ((NewAGMultiCheck) mFormPresenter.getWidget("village").getView()).getLabel();
            String townItem = String.valueOf(mFormPresenter.getWidget("town").getValue());
            String villageItem = String.valueOf(mFormPresenter.getWidget("village").getValue());

            if (StringUtil.isNotNull(provinceName) && StringUtil.isNotNull(cityName) && StringUtil.isNotNull(xzqName) && StringUtil.isNotNull(townName) && StringUtil.isNotNull(villageItem)) {
                Intent mIntent = getIntent();
                String mDivisionname = provinceName + " " + cityName + " " + xzqName + " " + townName + " " + villageName;
                mIntent.putExtra("EXTRA_DIVISIONCODE", villageItem);
                mIntent.putExtra("EXTRA_DIVISIONNAME", mDivisionname);
                setResult(RESULT_OK, mIntent);
                finish();//进入第二部分
            } else
                ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "选择完整的区划才可进行精确搜索");
        } else if (StringUtil.isNotNull(cityItem) && StringUtil.isNotNull(provinceItem)) { //若不是第二部分跳转过来的

            // The dialog stays up across the coordinate request and is dismissed in jumpOrError or
            // in the environment-update callbacks.
            mProgressDialog.show();
            String id = LoginManager.getInstance().getCurrentUser().getUserId();
            // Saves the user id, province, city and xzqdm joined by SPLIT_TAG, for example
            // "u1<tag>p<tag>c<tag>x".
            mSp.setString("LAST_AREA_PICK", id + SPLIT_TAG + provinceItem + SPLIT_TAG + cityItem + SPLIT_TAG + xzqItem);
            // Navigation goes ahead whether or not coordinates arrive: a failed result, a result
            // without data and an error all pass an empty string as taskCoor.
            new WebDictRepository()
                    .getAreaCoor(cityItem)
                    .subscribe(
                            result -> {
                                if (result.isSuccess() && result.getData() != null) {
                                    loadNextPage(cityItem, result.getData());
                                } else {
                                    loadNextPage(cityItem, "");
                                }
                            }
                            ,
                            e -> {
                                loadNextPage(cityItem, "");
                                e.printStackTrace();
                            });

        } else {

            ToastUtil.shortToast(HouseApplication.getHouseApplicationContext(), "省、市均选择才可查看调查信息");
        }
    }

    /**
     * Builds the CommonAreaBean for the chosen city. Its value is the city code, and its id and
     * label come from the first entry in items with that value, or from the repository by city
     * value when no entry matches.
     */
    @SuppressLint("CheckResult")
    private void loadNextPage(String cityItem, String taskCoor) {
        //反选匹配到同一个记录，所以该地方的label，转一下
        DictItem selectedDictItem = null;
        for (DictItem item : items) {
            if (StringUtil.isTwoStringEqual(item.getValue(), cityItem)) {
                selectedDictItem = item;
                break;
            }
        }
        CommonAreaBean commonAreaBean = new CommonAreaBean();
        commonAreaBean.setValue(cityItem);
        if (selectedDictItem == null) {
            String cityId = mAgDictRepository.getCityIdByValue(cityItem);
            String label = mAgDictRepository.getCityLabelByValue(cityItem);
            commonAreaBean.setId(cityId);
            commonAreaBean.setLabel(label);
        } else {
            commonAreaBean.setId(selectedDictItem.getId());
            commonAreaBean.setLabel(selectedDictItem.getLabel());
        }
        loadNextPage(commonAreaBean, taskCoor);
    }

    @SuppressLint("CheckResult")
    private void loadNextPage(CommonAreaBean areaBean, String taskCoor) {
        // A missing bean or empty area value stops the chain here.
        if (areaBean == null || StringUtil.isNull(areaBean.getValue())) return;
        //将选择的区域存入本地 ，进行隐患数据定位
        RealmList<Organization> organizations = LoginManager.getInstance().getCurrentUser().getOrganizations();

        // Example: a unit code "123456789" gives the prefix "123456". Picking area "123456" skips
        // the local dictionary save, while any other area, or a unit code shorter than six
        // characters or empty, saves it.
        String rank = "";
        if(organizations != null && organizations.size() > 0 ){
            rank = organizations.get(0).getUnitGbSysCode();
        }
        if(StringUtil.isNull(rank) || rank.length() < 6 || !StringUtil.isTwoStringEqual(areaBean.getValue(),rank.substring(0,6))){//与当前辖区不同才覆盖
            // The save is started but not awaited: its result is ignored, errors are only printed,
            // and navigation below goes on at once.
            mAgDictRepository
                    .saveAreaDicFromAreaId(areaBean)
                    .subscribe(
                            s -> {
                            },
                            Throwable::printStackTrace);
        }
        WebDictRepository watchWorkRepository = new WebDictRepository();
        // Only type 1 fetches the two tag lists, kinds "1" and "2", into TaskUtil.tagList and
        // TaskUtil.tagList_cou. Neither request is awaited, and a failed result leaves the
        // previous list in place.
        if (mType == 1) {
            //1 ,获得标签
            watchWorkRepository.getTagList(areaBean.getValue(), "1").subscribe(
                    tagList -> {
                        if (tagList != null) {
                            if (tagList.isSuccess()) {
                                TaskUtil.tagList = tagList.getData();
                            }
                        }
                    },
                    Throwable::printStackTrace);
            //2 ,获得标签
            watchWorkRepository.getTagList(areaBean.getValue(), "2").subscribe(
                    tagList -> {
                        if (tagList != null) {
                            if (tagList.isSuccess()) {
                                TaskUtil.tagList_cou = tagList.getData();
                            }
                        }
                    },
                    Throwable::printStackTrace);
        }

        // When UserConstant.orgRank is "1", navigation waits for a successful environment update
        // that carries data. Any other result opens nothing, and an error shows a toast.
        if ("1".equals(UserConstant.orgRank)) {
            // The result data is parsed as JSON. Its "province" field is stored as the map nodes
            // and its "city" field is passed as the area id to resetMapUrl, along with zoneInfo,
            // before jumpOrError runs.
            new WebLayerRepository().updateEnvironment(areaBean.getValue(), this).subscribe(result -> {
                        if (result.isSuccess() && result.getData() != null) {
                            JSONObject jsonObject = new JSONObject(result.getData());
                            String nodes = jsonObject.getString("province");
                            String provinceAreaId = jsonObject.getString("city");
                            HouseUrlManager.zoneInfo = jsonObject.getString("zoneInfo");
                            HouseUrlManager.resetMapUrl(nodes, provinceAreaId);
                            HouseUrlManager.nodes = nodes;
                            jumpOrError(areaBean, taskCoor);
                        } else if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                    }
                    , e -> {
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        ToastUtil.shortToast(this, "获取行政区编号错误");
                        e.printStackTrace();
                    });
        } else {
            jumpOrError(areaBean, taskCoor);
        }
        return;
    }

    private void jumpOrError(CommonAreaBean areaBean, String taskCoor) {
        // Every navigation path ends here, so this is where the dialog opened in submit is
        // dismissed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (mCount >= 4) {
            //登录地区为村级（社区），毋需拉取城市行政区划
            finish();
        }
        Intent mIntent = new Intent(this, DangerInvestigationMapActivity.class);
        IntentLike intent;
        if (getIntent().getStringExtra("EXTRA_SOURCE") != null) {
            mIntent.putExtra("EXTRA_SOURCE", getIntent().getStringExtra("EXTRA_SOURCE"));
        }
        Map<String, String> params = new HashMap<>();
        // The area code is wrapped in single quotes for the filter map, so "abc" becomes "'abc'".
        params.put("xzqdm", "'" + areaBean.getValue() + "'");
        MyTaskManager.getInstance().setXzqdm(areaBean.getValue());
        //若配置了行政区，设置临时角色为主管
        if (!TextUtils.isEmpty(areaBean.getValue())) {
            UserConstant.orgTempRank = "2";
            UserConstant.tempUserVillage = areaBean.getValue();
        }
        // Stored statically so the next screen can read the coordinates fetched in submit; it is
        // an empty string when none arrived.
        TaskUtil.taskCoor = taskCoor;
        // Type 4 opens WaterTaskObjectChangeActivity with add types [7], the area label as title
        // and the leader flag false; no other type goes there.
        if (mType == 4) {
            //跳转到上报界面
            Intent mIntent2 = new Intent(this, WaterTaskObjectChangeActivity.class);
            mIntent2.putExtra("EXTRA_TASKTYPE", mType + "");
            mIntent2.putExtra("EXTRA_TITLE", areaBean.getLabel());
            mIntent2.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{7}));
            mIntent2.putExtra("EXTRA_AREA_ID", areaBean.getValue());
            mIntent2.putExtra("EXTRA_ISLEADER", false);
            startActivity(mIntent2);
        } else {
            intent = IntentLike.getClearIntentLike();
            // Add types by type: 2 gives [2], 3 gives [3], 5 gives [8], and any other type,
            // including 0 and 1, gives [0, 1].
            switch (mType) {
                case 2:
                    //新增自查自纠
                    intent.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{2}));
                    break;
                case 3:
                    //新增迎检暗访
                    intent.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{3}));
                    break;
                case 5:
                    //新增日常调查
                    intent.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{8}));
                    break;
                default:
                    //新增隐患上报
                    intent.putExtra("EXTRA_ADDTYPES", getAddTypes(new Integer[]{0, 1}));
                    break;
            }
            intent.putExtra("EXTRA_TITLE", areaBean.getLabel());
            // HashMap is Serializable, so the filter map can travel as a Serializable extra
            // through this cast.
            intent.putExtra("EXTRA_FILTER_PARAMS", (Serializable) params);
            intent.putExtra("EXTRA_TASKTYPE", mType + "");
            intent.putExtra("EXTRA_AREA_ID", areaBean.getValue());

            // The started intent targets DangerInvestigationMapActivity and carries EXTRA_SOURCE
            // when the caller supplied it.
            startActivity(mIntent);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 计算字符串s中子串sub的个数
     */
    public static int strCount(String s, String sub) {
        // Counts each start position where sub occurs, overlaps included. For example, "aaa" with
        // "aa" gives 2, because matches start at 0 and 1, while at 2 indexOf returns -1. An empty
        // sub counts every index, and a null s throws NullPointerException.
        int count = 0;
        for (int i = 0; i < s.length(); i++) {
            if (i == s.indexOf(sub, i)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Copies the array into a new mutable ArrayList, which is Serializable, so it can be put
     * directly as an intent extra.
     */
    private static ArrayList<Integer> getAddTypes(Integer[] integers) {
        ArrayList<Integer> arrayList = new ArrayList<>();
        Collections.addAll(arrayList, integers);
        return arrayList;
    }
}
