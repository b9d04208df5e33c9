/*
 * Base form fragment that builds the form view and presenter, validates widgets with a few
 * cross-field rules before per-widget checks, and records widget visibility so it can be hidden
 * and restored later. It also fills the province, city, district, town and village fields for
 * accounts whose orgRank is "1". For this it fetches town and village entries from the web
 * dictionary and saves each match locally before setting the widgets. Most hooks such as
 * specialValidate, setPic or isSceneExist are empty defaults that subclasses can override. When
 * the form finishes loading, it tells the host activity and hides the button container.
 */
package com.ixderio.agmobile.house.danger.view;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.ixderio.agmobile.busi.bpm.BpmInjection;
import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.busi.bpm.dict.source.local.DictLocalDataSource;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGDivider;
import com.ixderio.agmobile.house.danger.bean.DangerInfoDetail;
import com.ixderio.agmobile.house.utils.GsonUtils;
import com.ixderio.common.common.form.AgFormFragment;
import com.ixderio.common.common.form.AgInjection;
import com.ixderio.common.common.form.FormPresenter;
import com.ixderio.common.common.form.FormView;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.model.CommonAreaBean;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.dict.AgDictRepository;
import com.ixderio.common.dict.remote.SaveDictTask;
import com.ixderio.common.dict.web.WebDictRepository;
import com.ixderio.common.dict.web.model.ProvinceBean;
import com.ixderio.common.dict.web.model.TownBean;
import com.ixderio.common.dict.web.model.VillageBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DangerBaseFormFragment2 extends AgFormFragment {

    /**
     * Set to true only by setData, after the incoming values have been pushed into the widgets; an
     * empty map still sets it.
     */
    protected boolean initFormData = false;

    public String mBh;
    public String wzqdzt;
    public String mFWBh;
    public String mYhpcId;
    public DangerInfoDetail mDangerInfoDetail;

    private WebDictRepository webDictRepository = new WebDictRepository();
    private AgDictRepository agDictRepository = new AgDictRepository();
    protected DictLocalDataSource mLocalDataSource = new DictLocalDataSource();

    @Override
    protected void initContract(ViewGroup parent, ScrollView scrollView) {
        // mFormView and mFormPresenter are inherited fields, and most methods below depend on
        // them; several guard against a null presenter because they can run before this method.
        mFormView = new FormView(parent, scrollView, AgInjection.provideWidgetFactory());
        mFormPresenter = new FormPresenter(getContext(), mFormView, AgInjection.provideFormRepository(getContext()),
                BpmInjection.provideRecordRepository(getContext()), AgInjection.provideDictRepository(getContext()));
    }

    /**
     * Default is editable; reEdit maps true to form state 2 and false to 3.
     */
    protected boolean isReEdit = true;

    public void reEdit(boolean isReEdit) {
        this.isReEdit = isReEdit;
        // Without a presenter only the flag is kept, and the form state is not changed.
        if (mFormPresenter == null) {
            return;
        }
        mFormPresenter.setFormState(isReEdit ? 2 : 3);
    }

    /**
     * Default allows saving; subclasses can override it with their own checks.
     */
    public boolean isSaveValidate() {
        return true;
    }

    public boolean validate(boolean showError) {
        return validate(showError, true);
    }

    public boolean validate(boolean showError, boolean needWarn) {
        return validate(showError, needWarn, false);
    }

    /**
     * With showError false, it only runs specialValidate(false, ...) on every widget and always
     * returns true. With showError true, checks run in order and stop at the first failure: the
     * sfwfjs rule, then the build-date rule, then each widget's specialValidate and required
     * check.
     */
    public boolean validate(boolean showError, boolean needWarn, boolean forall) {
        if (showError) {
            Map<String, BaseFormWidget> widgetMap = mFormView.getWidgetMap();
            BaseFormWidget phaseOneWidget = widgetMap.get("sfwfjs");
            BaseFormWidget oneFloorWidget = widgetMap.get("wfjsqk");
            BaseFormWidget twoFloorWidget = widgetMap.get("wfspqk");
            // When sfwfjs is "1", wfjsqk and wfspqk must not both be empty; both get an error
            // label and the view scrolls to wfjsqk.
            if (phaseOneWidget != null && phaseOneWidget.getValue().equals("1")
                    && oneFloorWidget!=null && twoFloorWidget!=null &&
                    TextUtils.isEmpty((String) oneFloorWidget.getValue()) &&
                    TextUtils.isEmpty((String) twoFloorWidget.getValue())) {
                NewAGMultiCheck oneFloorView = (NewAGMultiCheck) oneFloorWidget.getView();
                oneFloorView.setErrorText("不能为空");
                oneFloorView.showErrorText(true);
                NewAGMultiCheck towFloorView = (NewAGMultiCheck) twoFloorWidget.getView();
                towFloorView.setErrorText("不能为空");
                towFloorView.showErrorText(true);
                mScrollView.scrollTo(0, oneFloorWidget.getView().getTop());
                ToastUtil.longToast(getContext(), "”违法建设情况“或”违法审批情况“不能同时为空");
                return false;
            }

            //建成时间与最后一次改扩建时间验证
            if (widgetMap.containsKey("buildTime") && widgetMap.containsKey("zhycgzsj") &&
                    widgetMap.get("sfgkj").getValue().equals("1")){

                String buildTime = ((YearTimePicker)(widgetMap.get("buildTime").getView())).getValue();
                String zhycgzsj = ((YearTimePicker)(widgetMap.get("zhycgzsj").getView())).getValue();

                // A value containing "-" is parsed as yyyy-MM-dd and replaced by its epoch
                // milliseconds, so both sides compare as longs; other non-empty values go straight
                // to Long.valueOf. Example: buildTime "2010-05-01" and zhycgzsj "2008-01-01" give
                // buildTime > zhycgzsj, so validation fails.
                if (buildTime != null && buildTime.contains("-")){
                    buildTime = stringToDate(buildTime).getTime()+"";
                }

                if (zhycgzsj != null && zhycgzsj.contains("-")){
                    zhycgzsj = stringToDate(zhycgzsj).getTime()+"";
                }

                if (!TextUtils.isEmpty(buildTime) && !TextUtils.isEmpty(zhycgzsj)){
                    if (Long.valueOf(buildTime) > Long.valueOf(zhycgzsj)){
                        mScrollView.scrollTo(0, widgetMap.get("buildTime").getView().getTop());
                        ToastUtil.longToast(getContext(), "”最后一次改扩建时间“不得早于”建成时间“");
                        return false;
                    }
                }
            }

            Collection<BaseFormWidget> values = widgetMap.values();
            for (BaseFormWidget widget : values) {
                // specialValidate runs for every widget, including sfzh ones, and a failure ends
                // validation at once, scrolling only if the widget is visible.
                if (!specialValidate(true, widget)) {
                    if (mScrollView != null) {
                        if (widget.isVisible()) {
                            mScrollView.scrollTo(0, widget.getView().getTop());
                        }
                    }
                    return false;
                }

                // Widgets whose code starts with "sfzh" skip the generic required check below.
                if (widget.getElement().getElementCode().startsWith("sfzh")) {
                    continue;
                }

                if (widget.isRequired()) {
                    boolean validate = widget.validate();
                    // checkEmptyByType returns true when the widget HAS content, so empty == false
                    // means the value is missing.
                    boolean empty = checkEmptyByType(widget);
                    String title = widget.getElement().getWidget().getStringProperty("title");

                    // Required widgets with these titles are passed over when they have no value;
                    // "房屋用途" is passed over when it does have one.
                    if(TextUtils.equals(title, "建筑地址") && !empty ||
                            TextUtils.equals(title, "组") && !empty||
                            TextUtils.equals(title, "栋") && !empty||
                            TextUtils.equals(title, "整治措施") && !empty||
                            TextUtils.equals(title, "现场排查情况") && !empty ||
                            TextUtils.equals(title, "排查人1信息") && !empty||
                            TextUtils.equals(title, "排查人2信息") && !empty||
                            TextUtils.equals(title, "房屋用途") && empty){
                        //暂时先不处理
                    }else {
                        // 出错时，自动定位到首个错误字段
                        boolean isDivider = widget.getView() instanceof AGDivider;
                        // A widget fails if its own validate() fails or it has no value. Dividers,
                        // hidden widgets and disabled widgets are skipped unless forall is set; a
                        // null mScrollView also skips the check.
                        if (!validate || !empty) {
                            if (!isDivider) {
                                if (mScrollView != null) {
                                    if (widget.isVisible() && (widget.isEnable() || forall)) {
                                        // With needWarn false, the first failing widget still
                                        // returns false, but without scrolling or a toast.
                                        if (needWarn) {
                                            mScrollView.scrollTo(0, widget.getView().getTop());
                                            // A widget with content that fails validate() gets
                                            // "输入不合法"; one with no content gets "不能为空". The titles
                                            // "现场调查情况" and "不需要调查" fail silently.
                                            if (!validate && empty) {
                                                if(!TextUtils.equals("现场调查情况", title) && !TextUtils.equals("不需要调查", title)){
                                                    ToastUtil.shortToast(getContext(), title + "输入不合法");
                                                }
                                            }
                                            if (!empty) {
                                                if(!TextUtils.equals("现场调查情况", title) && !TextUtils.equals("不需要调查", title)){
                                                    ToastUtil.shortToast(getContext(), title + "不能为空");
                                                }
                                            }
                                        }
                                        return false;

                                    }
                                }
                            }
                        }
                    }
                }
            }
            return true;
        }
        // Path for showError false: specialValidate(false, ...) side effects only, and the result
        // is ignored.
        Collection<BaseFormWidget> values = mFormView.getWidgetMap().values();
        for (BaseFormWidget widget : values) {
            specialValidate(false, widget);
        }
        return true;
    }

    /**
     * 不需要调查验证
     */
    public boolean noNeedToInvestigateValidate(boolean showAll) {
        return true;
    }

    /**
     * 判断现场排查是否存在
     */
    public boolean isSceneExist() {
        return false;
    }

    public void setPic(ArrayList<FileBean> picFileBeanList) {

    }

    public void setFile(ArrayList<FileBean> docFileBeanList) {

    }

    public HashMap<String, List<? extends FileBean>> getFiles() {
        // Default returns null; callers must handle a null map unless a subclass overrides this.
        return null;
    }

    public HashMap<String, ArrayList<FileBean>> getAllFiles() {
        // Returns the presenter's own file map rather than the subclass getFiles result.
        return mFormPresenter.getFiles();
    }

    protected boolean specialValidate(boolean showError, BaseFormWidget widget) {
        return true;
    }

    @Override
    protected void initArguments() {
        // The form state defaults to 1 when absent; getArguments() must be non-null here.
        mFormState = getArguments().getInt(AgFormFragment.EXTRA_FORM_STATE, 1);
        mBh = getArguments().getString("bh");
    }

    /**
     * Each key is treated as a widget code; unknown codes and null values are skipped, and the
     * others are stringified, e.g. Integer 3 becomes "3".
     */
    public void setData(Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget == null || entry.getValue()==null) {
                continue;
            }
            widget.setValue(String.valueOf(entry.getValue()));
        }
        initFormData = true;
    }

    /**
     * Last saved visibility per widget code. Only setAndSaveWidgetVisible with isSave writes it;
     * setAllGone and the reSet methods read it.
     */
    protected Map<String, Boolean> mVisibleTypes = new HashMap<>();

    /**
     * Applies visibility without recording it, so a later reSetAllVisible can undo it.
     */
    protected void setWidgetVisible(String code, boolean visible) {
        setAndSaveWidgetVisible(code, visible, false);
    }

    protected void saveWidgetVisible(String code, boolean visible) {
        setAndSaveWidgetVisible(code, visible, true);
    }

    /**
     * With apply false, the state is only recorded, and the widget keeps its current visibility
     * until a reSet call.
     */
    protected void saveWidgetVisible(String code, boolean visible, boolean apply) {
        setAndSaveWidgetVisible(code, visible, true, apply);
    }

    /**
     * Hides every recorded widget but leaves mVisibleTypes unchanged, so reSetAllVisible can
     * restore the saved states.
     */
    protected void setAllGone() {
        for (Map.Entry<String, Boolean> entry : mVisibleTypes.entrySet()) {
            setWidgetVisible(entry.getKey(), false);
        }
    }

    /**
     * Codes that were never recorded are hidden rather than shown.
     */
    protected void reSetVisible(String code) {
        if (mVisibleTypes.containsKey(code)) {
            setWidgetVisible(code, mVisibleTypes.get(code));
        } else {
            setWidgetVisible(code, false);
        }
    }

    protected void reSetAllVisible() {
        for (Map.Entry<String, Boolean> entry : mVisibleTypes.entrySet()) {
            setWidgetVisible(entry.getKey(), entry.getValue());
        }
    }

    /**
     * isSave 为 true 时记录可见状态，并立即应用到控件
     */
    protected void setAndSaveWidgetVisible(String code, boolean visible,
                                           boolean isSave) {
        setAndSaveWidgetVisible(code, visible, isSave, true);
    }

    /**
     * isSave 为 true 时记录可见状态，isAppear 为 true 时应用到控件
     */
    protected void setAndSaveWidgetVisible(String code, boolean visible,
                                           boolean isSave, boolean isAppear) {

        // With no presenter or no widget for the code, nothing is recorded and nothing is applied.
        if (mFormPresenter == null) {
            return;
        }
        BaseFormWidget widget = mFormPresenter.getWidget(code);
        if (widget != null) {
            if (isSave) {
                mVisibleTypes.put(code, visible);
            }
            if (isAppear) {
                widget.setVisible(visible);
            }
        }
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        FragmentActivity activity = getActivity();
        // Only these two host activity types are told the form is ready; other hosts get no
        // notification.
        if (activity instanceof DangerFormActivity) {
            ((DangerFormActivity) activity).formReadly();
        } else if (activity instanceof DangerProblemFormActivity) {
            ((DangerProblemFormActivity) activity).formReadly();
        }
        btn_container.setVisibility(View.GONE);
    }

    public void scrollTo(BaseFormWidget widget) {
        // Requires mScrollView to be non-null, unlike validate, which checks it.
        mScrollView.scrollTo(0, widget.getView().getTop());
    }

    /**
     * 根据不同的控件的类型判断控件是否为空
     *
     * @return true：不为空
     */
    protected boolean checkEmptyByType(BaseFormWidget widget) {

        // Returns true when content is present. null gives false, a String uses
        // StringUtil.isEmpty, a List must be non-empty, and any other type counts as filled.
        Object value = widget.getValue();
        if (value == null) {
            return false;
        }
        if (value instanceof String) {
            return !StringUtil.isEmpty((String) value);
        }
        if (value instanceof List) {
            return ((List) value).size() != 0;
        }
        return true;
    }

    /**
     * valueStr must be non-null and is split on commas without trimming, so "1, 3" matches only
     * "1". Labels come back in dictItemList order: items (1,A), (2,B), (3,C) with "3,1" give [A,
     * C]. Items with an empty value never match.
     */
    public ArrayList<String> getDictItemLabelByValue(List<DictItem> dictItemList, String valueStr) {
        ArrayList<String> labels = new ArrayList<>();
        for (DictItem dictItem : dictItemList) {
            List<String> strings = Arrays.asList(valueStr.split(","));
            if (!TextUtils.isEmpty(dictItem.getValue()) && strings.contains(dictItem.getValue())) {
                labels.add(dictItem.getLabel());
            }
        }
        return labels;
    }

    public void disableAllWidget() {
        for (BaseFormWidget baseFormWidget : mFormPresenter.getAllWidgets()){
            baseFormWidget.setEnable(false);
        }
    }

    public boolean isNoNeedInvestigate() {
        return true;
    }

    public static Date stringToDate(String dateString) {
        // Builds a new formatter per call with the default locale and time zone; unparseable input
        // prints the stack trace and returns null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * 对省级账号填充省、市、区、镇、村
     */
    protected void setTownAndVillage(String xs, String cs, String qx, String zz, String cz) {
        // Only accounts with orgRank "1" are filled. If the village code already resolves to a
        // label in the local dictionary, nothing is fetched.
        if (!"1".equals(UserConstant.orgRank)){
            //  非省级账号，不填充
            return;
        }
        if (!TextUtils.isEmpty(agDictRepository.getVillageLabelByValue(cz))){
            //  省级账号但是已经提前填充了数据，不再进行填充
            return;
        }
        // Fetching happens off the main thread; widgets are set only when the chain emits true,
        // and errors are logged only.
        getTownAndVillageDict(qx, zz, cz)
                .subscribe(aBoolean -> {
                    if (aBoolean){
                        List<ProvinceBean> provinceBean = agDictRepository.getDicItemFromLocal(ProvinceBean.class);
                        Log.i("ojc 保存省级账号镇了吗", ""+agDictRepository.getTownLabelByValue(zz));
                        Log.i("ojc 保存省级账号村了吗", ""+agDictRepository.getVillageLabelByValue(cz));
                        // The province widget gets its option list from the locally stored
                        // province dictionary before the five values are set in order from
                        // province down to village.
                        mFormPresenter.getWidget("province").initData(provinceBean);
                        mFormPresenter.getWidget("province").setValue(xs);
                        mFormPresenter.getWidget("city").setValue(cs);
                        mFormPresenter.getWidget("xzqdm").setValue(qx);
                        mFormPresenter.getWidget("town").setValue(zz);
                        mFormPresenter.getWidget("village").setValue(cz);
                    }
                }, throwable -> Log.e("DangerBaseFormFragment2", "setTownAndVillage", throwable));
    }

    /**
     * Resolves the district's id locally, fetches its child areas, and saves the entry matching
     * the town code as a TownBean. It then fetches that town's children and saves the entry
     * matching the village code as a VillageBean. An unknown district id emits false at once.
     */
    private Observable<Boolean> getTownAndVillageDict(String qx, String zz, String cz) {
        String qxId = agDictRepository.getXzqdmIdByValue(qx);
        if (TextUtils.isEmpty(qxId)){
            return Observable.just(false);
        }
        Observable<Boolean> xzqdmDict = webDictRepository.getNextLevelAreaDic(qxId)
                .flatMap(townBeanApiResult -> {
                    if (townBeanApiResult.isSuccess() && townBeanApiResult.getData()!=null){
                        for (CommonAreaBean commonAreaBean : townBeanApiResult.getData()){
                            if (zz.equals(commonAreaBean.getValue())){
                                SaveDictTask saveDictTask = new SaveDictTask<>();
                                List<CommonAreaBean> commonAreaBeanList = new ArrayList<>();
                                commonAreaBeanList.add(commonAreaBean);
                                saveDictTask.addSaveDic1Local(mLocalDataSource, GsonUtils.getJson(commonAreaBeanList),
                                    TownBean.class);
                                return Observable.just(commonAreaBean);
                            }
                        }

                    }
                    // A new CommonAreaBean with a null id marks "not found" and is carried down
                    // the chain instead of an error.
                    return Observable.just(new CommonAreaBean());
                })
                .flatMap(commonAreaBean -> {
                    // When the town was not found, the village request is skipped and the empty
                    // marker passes through.
                    if (commonAreaBean.getId() == null){
                        //  没有获取到镇级数据, 则直接传递CommonAreaBean
                        return Observable.just(commonAreaBean);
                    }
                    return webDictRepository.getNextLevelAreaDic(commonAreaBean.getId())
                            .flatMap(villageBeanApiResult -> {
                                if (!villageBeanApiResult.isSuccess() || villageBeanApiResult.getData() == null) {
                                    return Observable.just(new CommonAreaBean());
                                }
                                for (CommonAreaBean commonAreaBean1 : villageBeanApiResult.getData()) {
                                    if (cz.equals(commonAreaBean1.getValue())) {
                                        SaveDictTask saveDictTask = new SaveDictTask<>();
                                        List<CommonAreaBean> villageBeanList = new ArrayList<>();
                                        villageBeanList.add(commonAreaBean1);
                                        saveDictTask.addSaveDic1Local(mLocalDataSource, GsonUtils.getJson(villageBeanList),
                                                VillageBean.class);
                                        return Observable.just(commonAreaBean1);
                                    }
                                }
                                return Observable.just(new CommonAreaBean());
                            });
                })
                .map(commonAreaBean -> commonAreaBean.getId() != null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return xzqdmDict;
    }

    /**
     * 根据控件的code动态的设置控件是否必选
     *
     * @param widgetCode 控件的code
     * @param isRequired 是否必选
     */
    protected void setAndSaveWidgetRequired(String widgetCode, boolean isRequired) {
        if (mFormPresenter == null) {
            return;
        }
        BaseFormWidget widget = mFormPresenter.getWidget(widgetCode);
        if (widget != null) {
            widget.setRequiredVisiable(isRequired);
        }
    }
}
