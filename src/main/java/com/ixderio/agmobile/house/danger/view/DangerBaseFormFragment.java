/*
 * Builds the shared base for the danger-house form screens. It wires a FormView and FormPresenter
 * to the form container and runs a submit-time validation pass over every widget. It records
 * per-widget visibility in mVisibleTypes so that widgets can be hidden and later restored. For
 * some accounts it fills in missing town and village dictionary entries from the remote area
 * service before writing the address cascade. When the form finishes loading it notifies the
 * hosting activity.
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
import com.ixderio.agmobile.house.danger.view.Sjkptz.SjkptzFormActivity;
import com.ixderio.agmobile.house.danger.view.countercheck.CounterCheckFormActivity;
import com.ixderio.agmobile.house.danger.view.countercheck.CounterCheckSignaActivity;
import com.ixderio.agmobile.house.danger.view.hiddendanger.HiddenDangerFormActivity;
import com.ixderio.agmobile.house.danger.view.investigate.InvestigateFormActivity;
import com.ixderio.agmobile.house.danger.view.newRepair.NewRepairFormActivity;
import com.ixderio.agmobile.house.danger.view.repair.RepairFormActivity;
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
import io.reactivex.disposables.CompositeDisposable;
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
import java.util.Set;

/**
 * Subclasses customise behaviour through the overridable hooks (specialValidate, isSaveValidate,
 * isSceneExist, getFiles and the rest), whose defaults here either pass or do nothing.
 */
public abstract class DangerBaseFormFragment extends AgFormFragment {

    /**
     * Becomes true once setData has pushed values into the widgets, even if the map passed in was
     * empty.
     */
    protected boolean initFormData = false;
    public String mFWBh;
    /**
     * Taken from the "bh" fragment argument in initArguments.
     */
    public String mBh;
    /**
     * Saved visibility per element code. It is written only when setAndSaveWidgetVisible is called
     * with isSave true, and it is the source that setAllGone, reSetVisible and reSetAllVisible
     * read from.
     */
    protected Map<String, Boolean> mVisibleTypes = new HashMap<>();
    private WebDictRepository webDictRepository = new WebDictRepository();
    private AgDictRepository agDictRepository = new AgDictRepository();
    protected DictLocalDataSource mLocalDataSource = new DictLocalDataSource();
    /**
     * Holds the town/village lookup subscription so that onDestroyView can cancel it before its
     * callback writes to widgets that no longer exist.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    protected boolean isReEdit = true;

    @Override
    protected void initContract(ViewGroup container, ScrollView scrollView) {
        // Both the view and the presenter must exist before any other method here does real work,
        // because most of them either reach mFormPresenter or return early when it is null.
        mFormView = new FormView(container, scrollView, AgInjection.provideWidgetFactory());
        mFormPresenter = new FormPresenter(getContext(), mFormView, AgInjection.provideFormRepository(getContext()),
                BpmInjection.provideRecordRepository(getContext()),AgInjection.provideDictRepository(getContext()));
    }

    @Override
    protected void initArguments() {
        // The form state falls back to 1 when the caller did not supply EXTRA_FORM_STATE.
        mFormState = getArguments().getInt(EXTRA_FORM_STATE, 1);
        mBh = getArguments().getString("bh");
    }

    /**
     * The flag is stored even if the presenter has not been created yet. true maps to form state 2
     * and false maps to state 3.
     */
    public void reEdit(boolean isReEdit) {
        this.isReEdit = isReEdit;
        if (mFormPresenter == null) {
            return;
        }
        mFormPresenter.setFormState(isReEdit ? 2 : 3);
    }

    /**
     * 保存前调的验证
     */
    protected boolean specialValidate(boolean isFinal,BaseFormWidget widget){
        // During a submit pass, returning false stops validation immediately and scrolls to the
        // widget, with no toast shown from here. During a non-submit pass the result is ignored.
        return true;
    }

    /**
     * 不需要调查情况验证
     */
    public boolean noNeedToInvestigateValidate(boolean isFinal){
        return true;
    }

    /**
     * 是否可以保存
     * 默认返回true
     */
    public boolean isSaveValidate(){
        return true;
    }

    /**
     * 现场情况是否存在
     * 默认返回false
     */
    public boolean isSceneExist(){
        return false;
    }

    /**
     * This overload shows toasts and leaves disabled widgets out of the check.
     */
    public boolean validate(boolean isSubmit) {
        return validate(isSubmit, true);
    }


    /**
     * 先进行最终验证，再进行字段自带验证，再进行字段非空验证
     * 自带不能为空校验的字段不需要单独添加是否为空判
     */
    public boolean validate(boolean isSubmit, boolean isShowToast){
        return validate(isSubmit,isShowToast,false);
    }

    /**
     * isSubmit:是否为最终验证
     * isShowToast:验证不通过时是否展示字段名
     * includeDisabled:是否同时验证不可编辑的widget
     */
    public boolean validate(boolean isSubmit, boolean isShowToast, boolean includeDisabled){

        // A submit pass runs three checks in order: the illegal-construction pair, the date order,
        // and then the per-widget checks. The first failure returns false.
        if(isSubmit){
            Map<String, BaseFormWidget> widgetMap = mFormView.getWidgetMap();
            //违法建设时，违法建设情况和违法审批情况不能同时为空
            BaseFormWidget sfwfjsWidget = widgetMap.get("sfwfjs");
            BaseFormWidget wfjsWidget = widgetMap.get("wfjsqk");
            BaseFormWidget wspWidget = widgetMap.get("wfspqk");
            // The rule applies only when the sfwfjs value is "1" and both companion widgets exist.
            // The casts assume that both widgets render as NewAGMultiCheck.
            if(sfwfjsWidget != null && sfwfjsWidget.getValue().equals("1")) {
                if (null != wfjsWidget && null != wspWidget) {
                    // When both values are empty, both widgets get an error, the view scrolls to
                    // the first one and a toast is shown.
                    if (TextUtils.isEmpty((String)wfjsWidget.getValue()) && TextUtils.isEmpty((String)wspWidget.getValue())) {
                        NewAGMultiCheck view = (NewAGMultiCheck) wfjsWidget.getView();
                        view.setErrorText("不能为空");
                        view.showErrorText(true);

                        NewAGMultiCheck wspWidgetView = (NewAGMultiCheck) wspWidget.getView();
                        wspWidgetView.setErrorText("不能为空");
                        wspWidgetView.showErrorText(true);
                        mScrollView.scrollTo(0, wfjsWidget.getView().getTop());
                        ToastUtil.longToast(getContext(), "”违法建设情况“或”违法审批情况“不能同时为空");
                        return false;
                    }
                }
            }
            //验证日期判断
            if(widgetMap.containsKey("buildTime") && widgetMap.containsKey("zhycgzsj") && widgetMap.get("sfgkj") != null && "1".equals(widgetMap.get("sfgkj").getValue())){
                YearTimePicker buildTimeWidget = (YearTimePicker) widgetMap.get("buildTime").getView();
                YearTimePicker wfjsZhyTimeWidget = (YearTimePicker) widgetMap.get("zhycgzsj").getView();
                String buildTime = buildTimeWidget.getValue();
                // A value containing "-" is parsed as yyyy-MM-dd into a millisecond string, and
                // any other value is taken as already being milliseconds. For example, a build
                // time of "2012-03-01" becomes 1330560000000 in a UTC zone, and it fails if that
                // is greater than the rebuild time.
                if(buildTime != null && buildTime.contains("-")){
                    buildTime = stringToDate(buildTime).getTime() + "";
                }
                String wfjsZhyTime = wfjsZhyTimeWidget.getValue();
                if(wfjsZhyTime != null && wfjsZhyTime.contains("-")){
                    wfjsZhyTime = stringToDate(wfjsZhyTime).getTime() + "";
                }
                if(!TextUtils.isEmpty(buildTime) && !TextUtils.isEmpty(wfjsZhyTime) && Long.valueOf(buildTime) > Long.valueOf(wfjsZhyTime)){
                    mScrollView.scrollTo(0, widgetMap.get("buildTime").getView().getTop());
                    ToastUtil.longToast(getContext(),"”最后一次改扩建时间“不得早于”建成时间“");
                    return false;
                }

            }

            // The first widget that fails, in the map's iteration order, ends the pass.
            for (BaseFormWidget widget : widgetMap.values()) {
                if(!specialValidate(true,widget)){
                    if(mScrollView != null  && widget.isVisible()){
                        mScrollView.scrollTo(0, widget.getView().getTop());
                    }
                    return false;
                }
                //判断各个字段是否为空
                //字段名前缀为sfzh的widget不做验证
                if(widget.getElement().getElementCode().startsWith("sfzh")){
                    continue;
                }
                else if(widget.isRequired()){
                    // The format check and the emptiness check are both evaluated so that the
                    // later branches can tell "invalid" apart from "empty".
                    boolean validate = widget.validate();
                    //不能为空验证
                    boolean checkEmptyByType = checkEmptyByType(widget);
                    //按标题跳过部分字段
                    String title = widget.getElement().getWidget().getStringProperty("title");
                    // Each title is paired with its own condition because && binds tighter than
                    // ||. The listed titles are accepted when empty, while 房屋用途 is accepted
                    // whenever it is non-empty, whatever its format check returned.
                    if (TextUtils.equals(title, "建筑地址") && !checkEmptyByType ||
                            TextUtils.equals(title, "组") && !checkEmptyByType ||
                            TextUtils.equals(title, "栋") && !checkEmptyByType ||
                            TextUtils.equals(title, "整治措施") && !checkEmptyByType ||
                            TextUtils.equals(title, "现场排查情况") && !checkEmptyByType ||
                            TextUtils.equals(title, "排查人1信息") && !checkEmptyByType ||
                            TextUtils.equals(title, "排查人2信息") && !checkEmptyByType ||
                            TextUtils.equals(title, "房屋用途") && checkEmptyByType  ) {
                        continue;
                    }else if ((validate && checkEmptyByType)||
                            (widget.getView() instanceof AGDivider)) {
                        continue;
                    }else {
                        // Hidden widgets are treated as passing, and so is every widget when there
                        // is no scroll view. Disabled widgets also pass unless includeDisabled is
                        // set.
                        if (mScrollView == null || !widget.isVisible() || !widget.isEnable() && !includeDisabled) {
                            continue;
                        }
                        // With isShowToast false the method fails silently, without scrolling.
                        if(isShowToast) {
                            mScrollView.scrollTo(0, widget.getView().getTop());
                            // At most one of the two toasts can appear, because one needs a
                            // non-empty value and the other needs an empty one. The two excluded
                            // titles fail with no toast at all.
                            if (!validate && checkEmptyByType && !TextUtils.equals("现场调查情况",title) && !TextUtils.equals("不需要调查",title)) {
                                ToastUtil.shortToast(getContext(), title + "输入不合法");
                            }
                            if (!checkEmptyByType && !TextUtils.equals("现场调查情况",title) && !TextUtils.equals("不需要调查",title)) {
                                ToastUtil.shortToast(getContext(), title + "不能为空");
                            }
                        }

                        return false;
                    }
                }

            }
            //全部验证通过
            return true;

        }else {
            // A non-submit pass runs only the specialValidate hook on every widget and always
            // succeeds.
            Collection<BaseFormWidget> values = mFormView.getWidgetMap().values();
            for (BaseFormWidget widget : values) {
                //非最终验证只做自定义验证
                specialValidate(false,widget);
            }
        }
        return true;
    }

    /**
     * Returns the presenter's own map of attachments, keyed as the presenter keys them.
     */
    public HashMap<String, ArrayList<FileBean>> getAllFiles(){
        return mFormPresenter.getFiles();
    }

    /**
     * Does nothing in this class.
     */
    public void setFile(ArrayList<FileBean> attachments) {

    }

    /**
     * Does nothing in this class.
     */
    public void setPic(ArrayList<FileBean> images) {

    }

    /**
     * Keys that have no matching widget are skipped, and so are null values. Every other value is
     * passed through String.valueOf, so for example the Integer 3 becomes "3".
     */
    public void setData(Map<String, Object> data) {
        Set<Map.Entry<String, Object>> entrys = data.entrySet();
        for (Map.Entry<String, Object> entry : entrys) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }
       initFormData = true;
    }

    /**
     * Shows or hides the widget without recording anything in mVisibleTypes.
     */
    protected void setWidgetVisible(String elementCode, boolean visible){
        setAndSaveWidgetVisible(elementCode,visible,false);
    }
    /**
     * Records the visibility and also applies it to the widget.
     */
    protected void saveWidgetVisible(String elementCode, boolean visible){
        setAndSaveWidgetVisible(elementCode,visible,true);
    }
    /**
     * With isReset false, this records the visibility without changing what is on screen.
     */
    protected void saveWidgetVisible(String elementCode, boolean visible,boolean isReset){
        setAndSaveWidgetVisible(elementCode,visible,true,isReset);
    }
    /**
     * Hides every recorded widget but leaves the recorded values untouched, so reSetAllVisible can
     * restore them.
     */
    protected void setAllGone(){
        Set<Map.Entry<String, Boolean>> entries = mVisibleTypes.entrySet();
        for (Map.Entry<String, Boolean> entry : entries) {
            setWidgetVisible(entry.getKey(),false);
        }
    }
    /**
     * A code that has never been recorded is hidden rather than shown.
     */
    protected void reSetVisible(String elementCode){
        if(mVisibleTypes.containsKey(elementCode)){
            setWidgetVisible(elementCode,mVisibleTypes.get(elementCode));
        }else {
            setWidgetVisible(elementCode,false);
        }

    }
    /**
     * Reapplies every recorded visibility. Codes that were never recorded are not affected.
     */
    protected void reSetAllVisible(){
        Set<Map.Entry<String, Boolean>> entries = mVisibleTypes.entrySet();
        for (Map.Entry<String, Boolean> entry : entries) {
            setWidgetVisible(entry.getKey(),entry.getValue());
        }
    }
    protected void setAndSaveWidgetVisible(String elementCode, boolean visible,boolean isSave){
        setAndSaveWidgetVisible(elementCode,visible,isSave,true);
    }

    /**
     * If the presenter or the widget is missing, nothing is applied and nothing is recorded.
     */
    protected void setAndSaveWidgetVisible(String elementCode, boolean visible,boolean isSave,boolean isReset){
        if (mFormPresenter == null) {
            return;
        }
        BaseFormWidget widget = mFormPresenter.getWidget(elementCode);
        if(widget != null) {
            if(isSave) {
                mVisibleTypes.put(elementCode, visible);
            }
            if (isReset) {
                widget.setVisible(visible);
            }
        }
    }

    /**
     * Only accounts whose orgRank is "1" go through this, and only when the village label cannot
     * already be found in the local dictionary. Otherwise the address widgets are left unchanged.
     */
    protected void setTownAndVillage(String province,String city,String xzqdm,String town,String village){
        //仅orgRank为1的账号补充乡镇和村
        if(!"1".equals(UserConstant.orgRank)){
            return;
        }
        if(!TextUtils.isEmpty(agDictRepository.getVillageLabelByValue(village))){
            return;
        }
        // The callback runs on the main thread. A failure is only logged, so the widgets keep
        // their old values.
        mDisposables.add(getTownAndVillageDict(xzqdm, town, village).subscribe(b -> {
            if(b) {
                List<DictItem> dicItemFromLocal = agDictRepository.getDicItemFromLocal(ProvinceBean.class);
                Log.i("ojc 保存省级账号镇了吗","" + agDictRepository.getTownLabelByValue(town));
                Log.i("ojc 保存省级账号村了吗","" + agDictRepository.getVillageLabelByValue(village));
                // The province widget's options are reloaded from the local dictionary first, and
                // then the cascade is set from province down to village.
                mFormPresenter.getWidget("province").initData(dicItemFromLocal);
                mFormPresenter.getWidget("province").setValue(province);
                mFormPresenter.getWidget("city").setValue(city);
                mFormPresenter.getWidget("xzqdm").setValue(xzqdm);
                mFormPresenter.getWidget("town").setValue(town);
                mFormPresenter.getWidget("village").setValue(village);
            }
        }, throwable -> Log.e("DangerBaseFormFragment", "getTownAndVillageDict failed", throwable)));


    }
    /**
     * Looks up the county id for xzqdm, fetches its child areas and finds the town, then fetches
     * the town's child areas and finds the village. Each match is saved to the local dictionary as
     * it is found. The result is true only when the village is found.
     */
    private Observable<Boolean> getTownAndVillageDict(String xzqdm,String town,String village){
        //根据县级编码获取区县级id
        String id = agDictRepository.getXzqdmIdByValue(xzqdm);
        // If the county id is unknown, the result is false and no network call is made.
        if(TextUtils.isEmpty(id)){
            return Observable.just(false);
        }

        return webDictRepository.getNextLevelAreaDic(id)
                .flatMap(dictRes -> {
                    if (dictRes.isSuccess() && dictRes.getData() != null) {
                        for (CommonAreaBean item : dictRes.getData()) {
                            // Only the first area whose value equals the town is saved and passed
                            // on.
                            if(town.equals(item.getValue())) {
                                SaveDictTask saveDictTask = new SaveDictTask();
                                List<CommonAreaBean> data1 = new ArrayList<>();
                                data1.add(item);
                                saveDictTask.addSaveDic1Local(mLocalDataSource, GsonUtils.getJson(data1), TownBean.class);
                                return Observable.just(item);
                            }
                        }
                    }
                    // A freshly constructed CommonAreaBean marks "not found", and the next stage
                    // checks its id for null to recognise it.
                    return Observable.just(new CommonAreaBean());
                }).flatMap(item -> {
                    if(item.getId() ==null){
                        return Observable.just(item);
                    }
                    return webDictRepository.getNextLevelAreaDic(item.getId())
                        .flatMap(result -> {
                            // The second lookup checks only that the data is non-null, not the
                            // success flag.
                            if (result.getData() != null) {
                                for (CommonAreaBean area : result.getData()) {
                                    if (village.equals(area.getValue())) {
                                        SaveDictTask saveDictTask = new SaveDictTask();
                                        List<CommonAreaBean> data1 = new ArrayList<>();
                                        data1.add(area);
                                        saveDictTask.addSaveDic1Local(mLocalDataSource, GsonUtils.getJson(data1), VillageBean.class);
                                        return Observable.just(area);
                                    }
                                }
                            }
                            return Observable.just(new CommonAreaBean());
                        });
                }).map(item -> item.getId() != null).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * Only calls setRequiredVisiable on the widget. Nothing is recorded in this class.
     */
    protected void setAndSaveWidgetRequired(String elementCode, boolean isRequired){
        if (mFormPresenter == null) {
            return;
        }
        BaseFormWidget widget = mFormPresenter.getWidget(elementCode);
        if(widget != null) {
            widget.setRequiredVisiable(isRequired);
        }
    }

    @Override
    public void onDestroyView() {
        // Pending lookups are cancelled before the view is torn down.
        mDisposables.clear();
        super.onDestroyView();
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // Only the listed activity types are told that the form is ready. Any other host gets no
        // notification.
        if(getActivity() instanceof DangerFormActivity){
            ((DangerFormActivity)getActivity()).formReadly();
        }else if(getActivity() instanceof DangerProblemFormActivity){
            ((DangerProblemFormActivity)getActivity()).formReadly();
        }else if(getActivity() instanceof InvestigateFormActivity){
            ((InvestigateFormActivity)getActivity()).formReadly();
        }else if(getActivity() instanceof CounterCheckFormActivity){
            ((CounterCheckFormActivity)getActivity()).formReadly();
        }else if(getActivity() instanceof CounterCheckSignaActivity){
            ((CounterCheckSignaActivity)getActivity()).formReadly();
        }else if(getActivity() instanceof HiddenDangerFormActivity){
            ((HiddenDangerFormActivity)getActivity()).formReadly();
        }else if(getActivity() instanceof RepairFormActivity){
            ((RepairFormActivity)getActivity()).formReadly();
        }else if(getActivity() instanceof SjkptzFormActivity){
            ((SjkptzFormActivity)getActivity()).formReadly();
        }else if(getActivity() instanceof NewRepairFormActivity){
            ((NewRepairFormActivity)getActivity()).formReadly();
        }
        // The button container is hidden whatever the host activity is.
        btn_container.setVisibility(View.GONE);
    }


    /**
     * Returns null here, so callers must handle a null map.
     */
    public HashMap<String, List<? extends FileBean>> getFiles(){
        return null;
    }

    /**
     * 返回true，证明不需要现场调查状态
     */
    public boolean isNoNeedInvestigate(){
        // Returns true by default, meaning no on-site investigation is required.
        return true;
    }

    /**
     * Requires that mScrollView has already been set.
     */
    public void scrollTo(BaseFormWidget widget){
        mScrollView.scrollTo(0, widget.getView().getTop());
    }

    /**
     * Returns true when the value counts as filled. Null gives false, and a String is tested with
     * StringUtil.isEmpty. An empty List gives false, while any other type, including a non-empty
     * List, gives true.
     */
    protected boolean checkEmptyByType(BaseFormWidget baseFormWidget) {

        Object value = baseFormWidget.getValue();
        if (value == null) {
            return false;
        }
        if (value instanceof String) {
            return !StringUtil.isEmpty((String) value);
        }

        if (value instanceof List && ((List) value).size() == 0) {
            return false;
        }
        return true;
    }

    /**
     * value is a comma-separated list of dictionary values. For example, items 1→A, 2→B and 3→C
     * with value "1,3" give [A, C], in the order of the items. Items with an empty value are never
     * matched.
     */
    public ArrayList<String> getDictItemLabelByValue(List<DictItem> items,String value){
        ArrayList<String> arrayList = new ArrayList<>();

        for (DictItem item:items) {
            List<String> list = Arrays.asList(value.split(","));
            if(!TextUtils.isEmpty(item.getValue()) && list.contains(item.getValue())){
                arrayList.add(item.getLabel());
            }
        }
        return arrayList;
    }

    /**
     * Parses yyyy-MM-dd with a new formatter on each call. If parsing fails, it prints the stack
     * trace and returns null.
     */
    public static Date stringToDate(String dateString) {
        Date date = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = formatter.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
}
