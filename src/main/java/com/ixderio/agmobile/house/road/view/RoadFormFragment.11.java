package com.ixderio.agmobile.house.road.view;
import android.content.Intent;
import android.text.TextUtils;
import com.ixderio.agmobile.busi.bpm.form.model.Property;
import com.ixderio.agmobile.common.lib.json.JsonUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.ixderio.agmobile.house.road.util.RoadFacilityManager;
import com.ixderio.agmobile.house.utils.IntentLike;
import com.ixderio.common.common.form.AgFormFragment;
import com.ixderio.common.common.form.IFormContract;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 路段设施的form表单fragment
 */
public class RoadFormFragment extends AgFormFragment implements WidgetListener {

    private AGSelectParam mStartParam;
    private List<RoadSectionInfoBean> roadSectionInfoBeanList;
    private AGSelectParam roadParam;

    public boolean validate(boolean isFinish,boolean checkSections) {

        //验证之前需要校验分段信息
        List<RoadSectionInfoBean> roadSectionInfoBeanList = RoadFacilityManager.getInstance().getRoadSectionInfoBeanList();
        // In save mode, required flags for section fields come from this presenter, not from
        // mFormPresenter.
        IFormContract.Presenter presenter = RoadFacilityManager.getInstance().getmFormPresenter();
        // With section checks off, or at most one section, the widgets on this form are validated.
        // Otherwise each saved section's value map is checked and the form widgets are not. When
        // checkSections is true the manager's list must not be null.
        if(!checkSections || roadSectionInfoBeanList.size() <= 1) {
            if(isFinish) {
                List<? extends IDictItem> roadLevelLists = mFormPresenter.getDictItemsOrTreeItems("road_level");
                //把路段等级的字典值转换为标签
                String roadLevel = "";
                if (mFormView.getWidgetMap().get("dldj") != null) {
                    roadLevel = String.valueOf(mFormView.getWidgetMap().get("dldj").getValue());
                    // Any exception here, such as a null list or a null item value, resets
                    // roadLevel to "", so none of the 快速路 rules below apply.
                    try {
                        for (IDictItem item : roadLevelLists) {
                            if (item.getValue().equals(roadLevel)) {
                                roadLevel = item.getLabel();
                                break;
                            }
                        }
                    }catch (Exception e){
                        roadLevel = "";
                    }
                }
                String unMainRoadFlag = "";
                if (mFormView.getWidgetMap().get("bhfzdlbs") != null) {
                    unMainRoadFlag = String.valueOf(mFormView.getWidgetMap().get("bhfzdlbs").getValue());
                }
                // highRoadType is set to "1" before the main pass and to "2" before the
                // _unmainroad pass, so keep these writes in this order relative to the two loops.
                if (roadLevel.equals("快速路") && StringUtil.isNotNull(unMainRoadFlag) && StringUtil.isTwoStringEqual(unMainRoadFlag, "1")) {
                    ((BaseFormWidget) mFormView.getWidgetMap().get("highRoadType")).setValue("1");
                }

                boolean b = true;
                // Stops at the first failing widget that is visible, enabled, not a form_button
                // and not bz. That widget is scrolled into view and gets one toast. Failing
                // widgets that are hidden or disabled are passed over.
                for (BaseFormWidget widget : mFormView.getWidgetMap().values()) {
                    boolean value = widget.validate();//检验是否合法
                    boolean requireOf = checkEmptyByType(widget);//对复杂类型进行非空检验
                    // The first property's value is the label shown in the toasts.
                    String name = ((Property) widget.getElement().getWidget().getProperties().get(0)).getValue();
                    if (value && requireOf) {
                        continue;
                    }
                    if (mScrollView != null) {
                        if (widget.isVisible()
                                && widget.isEnable()
                                && !widget.getElement().getWidget().getWidgetCode().equals("form_button")&& !widget.getElement().getElementId().equals("bz")) {//按钮和标注不需要检验
                            // A failing xcdcqk widget neither scrolls nor blocks, and the loop
                            // goes on to the next widget.
                            if (!widget.getElement().getElementId().equals("xcdcqk")) {
                                mScrollView.scrollTo(0, widget.getView().getTop());

                                if (!value && requireOf) {
                                    ToastUtil.shortToast(getContext(), name + "输入不合法");
                                }

                                // An empty widget gets only the "不能为空" toast, even if validate()
                                // also failed.
                                if (!requireOf) {
                                    ToastUtil.shortToast(getContext(), name + "不能为空");
                                }

                                b = false;
                                break;
                            }
                        }
                    }
                }
                if (!b) {
                    return false;
                }
                //带辅路的快速路再校验辅路字段
                if (roadLevel.equals("快速路") && StringUtil.isNotNull(unMainRoadFlag) && StringUtil.isTwoStringEqual(unMainRoadFlag, "1")) {
                    ((BaseFormWidget) mFormView.getWidgetMap().get("highRoadType")).setValue("2");
                    for (BaseFormWidget widget : mFormView.getWidgetMap().values()) {
                        if (!widget.getElement().getElementId().contains("_unmainroad")) {
                            continue;
                        }
                        boolean value = widget.validate();//检验是否合法
                        boolean requireOf = checkEmptyByType(widget);//对复杂类型进行非空检验
                        String name = ((Property) widget.getElement().getWidget().getProperties().get(0)).getValue();
                        // The value is "min,max". A leading or trailing comma means one side is
                        // blank, e.g. ",30" has no minimum, which blocks finishing.
                        if ("hxkd_unmainroad".equals(widget.getElement().getElementCode()) && StringUtil.isTwoStringEqual(roadLevel, "快速路") && StringUtil.isNotNull(unMainRoadFlag) && StringUtil.isTwoStringEqual(unMainRoadFlag, "1")) {
                            String valueFinal = (String) widget.getValue();
                            if (valueFinal.startsWith(",") || valueFinal.endsWith(",")) {
                                ToastUtil.shortToast(getContext(), "红线宽度(米)不能为空");
                                return false;
                            }
                        }
                        if (value && requireOf) {
                            continue;
                        }
                        if (mScrollView != null) {
                            if (widget.isVisible()
                                    && widget.isEnable()
                                    && !widget.getElement().getWidget().getWidgetCode().equals("form_button")) {
                                mScrollView.scrollTo(0, widget.getView().getTop());

                                if (!value && requireOf) {
                                    ToastUtil.shortToast(getContext(), "辅路" + name + "输入不合法");
                                }

                                if (!requireOf) {
                                    ToastUtil.shortToast(getContext(), "辅路" + name + "不能为空");
                                }

                                return false;
                            }
                        }
                    }
                }
                return true;
            }
            return super.validate();
        }
        //逐个校验分段信息
        for(int i=0;i<roadSectionInfoBeanList.size();i++){
            RoadSectionInfoBean roadSectionInfoBean = roadSectionInfoBeanList.get(i);
            Map<String,String> roadSectionInfos = roadSectionInfoBean.getRoadSectionInfos();
            Map<String,String> roadSectionVisibleInfo = roadSectionInfoBean.getRoadSectionVisibleInfo();
            String roadLevel = "";
            String unMainRoadFlag = "";
            // Entries are checked in map iteration order. roadLevel and unMainRoadFlag are only
            // set once dldj and bhfzdlbs are reached, so the hxkd_unmainroad and photo rules see
            // them only if those keys come earlier.
            for(Map.Entry<String, String> entry:roadSectionInfos.entrySet()){
                if(StringUtil.isTwoStringEqual(entry.getKey(),"dldj")){
                    List<? extends IDictItem> roadLevelList = mFormPresenter.getDictItemsOrTreeItems("road_level");
                    if(entry.getValue() != null) {
                        roadLevel = entry.getValue();
                        try {
                            for (IDictItem item : roadLevelList) {
                                if (item.getValue().equals(roadLevel)) {
                                    roadLevel = item.getLabel();
                                    break;
                                }
                            }
                        }catch (Exception e){
                            roadLevel = "";
                        }
                    }
                }
                if(StringUtil.isTwoStringEqual(entry.getKey(),"bhfzdlbs")){
                    unMainRoadFlag = entry.getValue();
                }
                if("hxkd".equals(entry.getKey())){
                    String value = entry.getValue();
                    // A blank side of hxkd blocks only on finish. Range and format checks run in
                    // both modes.
                    if(isFinish && (value.startsWith(",") || value.endsWith(","))){
                        validateJumpToRoadSectionActivity(roadSectionInfoBean,i,isFinish);
                        ToastUtil.shortToast(getContext(),"红线宽度(米)不能为空");
                        return false;
                    }
                    if(checkHxkdIsErrorWhenSave(value)){
                        validateJumpToRoadSectionActivity(roadSectionInfoBean,i,isFinish);
                        return false;
                    }
                }else if("hxkd_unmainroad".equals(entry.getKey()) && StringUtil.isTwoStringEqual(roadLevel,"快速路") && StringUtil.isNotNull(unMainRoadFlag) && StringUtil.isTwoStringEqual(unMainRoadFlag,"1")){
                    String value = entry.getValue();
                    if(isFinish && (value.startsWith(",") || value.endsWith(","))){
                        validateJumpToRoadSectionActivity(roadSectionInfoBean,i,isFinish);
                        ToastUtil.shortToast(getContext(),"红线宽度(米)不能为空");
                        return false;
                    }
                    if(checkHxkdIsErrorWhenSave(value)){
                        validateJumpToRoadSectionActivity(roadSectionInfoBean,i,isFinish);
                        return false;
                    }
                }
                // Any empty field except id triggers these rules. On finish, an empty field that
                // is visible ("1") fails. An empty field that is not visible fails only when
                // photos are missing. With "快速路" and flag "1", both main and auxiliary photos are
                // required.
                if(StringUtil.isEmpty(entry.getValue()) && !entry.getKey().equals("id")){
                    if(isFinish) {
                        // A null visibility map means the section was never saved from its page,
                        // so validation stops with a toast and no jump.
                        if (roadSectionVisibleInfo != null) {
                            if (roadSectionVisibleInfo.get(entry.getKey()) != null && roadSectionVisibleInfo.get(entry.getKey()).equals("1")) {
                                validateJumpToRoadSectionActivity(roadSectionInfoBean, i, isFinish);
                                return false;
                            } else {
                                if (StringUtil.isTwoStringEqual(roadLevel, "快速路") && StringUtil.isNotNull(unMainRoadFlag) && StringUtil.isTwoStringEqual(unMainRoadFlag, "1")) {
                                    if (roadSectionInfoBean.getPhotos().size() == 0 || roadSectionInfoBean.getUnMainRoadPhotos().size() == 0) {
                                        validateJumpToRoadSectionActivity(roadSectionInfoBean, i, isFinish);
                                        return false;
                                    }
                                } else {
                                    if (roadSectionInfoBean.getPhotos().size() == 0) {
                                        validateJumpToRoadSectionActivity(roadSectionInfoBean, i, isFinish);
                                        return false;
                                    }
                                }
                            }

                        }else{
                            ToastUtil.shortToast(getContext(),"分段信息保存失败请先点击分段信息的保存按钮在进行校验!");
                            return false;
                        }
                    }else {
                        // In save mode, only empty fields marked required on the form's widget and
                        // visible in the section block.
                        if (presenter.getWidget(entry.getKey()) != null) {
                            if (presenter.getWidget(entry.getKey()).getElement() != null) {
                                if (presenter.getWidget(entry.getKey()).getElement().getWidget() != null) {
                                    if (presenter.getWidget(entry.getKey()).getElement().getWidget().getBooleanProperty("required", false)) {
                                        if (roadSectionVisibleInfo != null) {
                                            if (roadSectionVisibleInfo.get(entry.getKey()) != null && roadSectionVisibleInfo.get(entry.getKey()).equals("1")) {
                                                validateJumpToRoadSectionActivity(roadSectionInfoBean, i, isFinish);
                                                return false;
                                            }
                                        } else {
                                            ToastUtil.shortToast(getContext(), "分段信息保存失败请先点击分段信息的保存按钮在进行校验!");
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns true, after showing a toast, when a "min,max" width is bad. Limit -1 keeps trailing
     * empty parts, so "12," gives ["12", ""]. The value must contain a comma, or array[1] throws.
     * Empty sides are skipped.
     */
    private boolean checkHxkdIsErrorWhenSave(String value){
        String[] array = value.split(",", -1);
        String valueMin = array[0];
        String valueMax = array[1];

        // Leading or trailing dots are rejected before any parsing, e.g. "5." or ".5".
        if (!TextUtils.isEmpty(valueMin) && (valueMin.endsWith(".") || valueMin.startsWith("."))) {
            ToastUtil.shortToast(getContext(), "请输入正确的数字，0<红线宽度（m）≤120，最大值大于等于最小值");
            return true;
        }
        if (!TextUtils.isEmpty(valueMax)&& (valueMax.endsWith(".") || valueMax.startsWith("."))) {
            ToastUtil.shortToast(getContext(), "请输入正确的数字，0<红线宽度（m）≤120，最大值大于等于最小值");
            return true;
        }

        // Example: "30,20" fails here. It does not reach the range check below.
        if (!TextUtils.isEmpty(valueMin) && !TextUtils.isEmpty(valueMax) && Double.parseDouble(valueMax) < Double.parseDouble(valueMin)) {
            ToastUtil.shortToast(getContext(), "最小值不可大于最大值");
            return true;
        }

        // Each side must satisfy 0 < x ≤ 120, so "0,30" fails on the minimum and "10,121" fails on
        // the maximum.
        if (!TextUtils.isEmpty(valueMin) && (Double.parseDouble(valueMin) <= 0 || Double.parseDouble(valueMin) > 120)) {
            ToastUtil.shortToast(getContext(), "请输入正确的数字，0<红线宽度（m）≤120，最大值大于等于最小值");
            return true;
        }
        if (!TextUtils.isEmpty(valueMax) && (Double.parseDouble(valueMax) <= 0 || Double.parseDouble(valueMax)> 120)) {
            ToastUtil.shortToast(getContext(), "请输入正确的数字，0<红线宽度（m）≤120，最大值大于等于最小值");
            return true;
        }
        return false;
    }

    //打开校验未通过的分段信息界面
    private void validateJumpToRoadSectionActivity(RoadSectionInfoBean roadSectionInfoBean,int index,boolean isFinish){
        Intent intent = new Intent(getContext(), RoadBaseInfoSectionActivity.class);
        IntentLike intentLike = IntentLike.getClearIntentLike();

        // Photos are copied into new ArrayLists before being put as extras.
        List<String> photos = new ArrayList<>();
        List<String> unMainRoadphotos = new ArrayList<>();

        for(String photo:roadSectionInfoBean.getPhotos()){
            photos.add(photo);
        }

        for(String photo:roadSectionInfoBean.getUnMainRoadPhotos()){
            unMainRoadphotos.add(photo);
        }

        // Falls back to mStartParam when roadParam is null.
        if(roadParam != null) {
            intentLike.putExtra("roadParam", roadParam);
        }else{
            intentLike.putExtra("roadParam", mStartParam);
        }
        intentLike.putExtra("startDetailAddress", roadSectionInfoBean.getStartParam());
        intentLike.putExtra("endDetailAddress", roadSectionInfoBean.getEndParam());
        intentLike.putExtra("sectionLength", roadSectionInfoBean.getSectionLength());
        intentLike.putExtra("photos",(ArrayList)photos);
        intentLike.putExtra("unMainRoadphotos", (ArrayList)unMainRoadphotos);
        intentLike.putExtra("sectionParam",JsonUtil.getJson(roadSectionInfoBean.getRoadSectionInfos()));
        intentLike.putExtra("sectionIndex",index);
        intentLike.putExtra(EXTRA_FORM_STATE, 1);

        // isValidate and isFinish tell the section page that it was opened by a failed check, and
        // in which mode.
        intentLike.putExtra("isValidate",true);

        intentLike.putExtra("isFinish",isFinish);


        // Result code 1006 identifies this validation jump.
        this.startActivityForResult(intent, 1006);
    }

    /**
     * 对图形组件的非空检验
     */
    protected boolean checkEmptyByType(BaseFormWidget widget) {

        // Counts null, an empty String and an empty List as empty. Any other non-null value counts
        // as filled.
        Object object = widget.getValue();
        if (object == null) {
            return false;
        }

        boolean isStringEmpty = object instanceof String && StringUtil.isEmpty((String) object);
        if (isStringEmpty) {
            return false;
        }

        boolean isListEmpty = object instanceof List && ((List) object).size() == 0;
        if (isListEmpty) {
            return false;
        }

        return true;
    }

    @Override
    public void onNetworkChange(boolean isOnline, boolean isWifi) {
        // In offline mode, network changes are ignored and the base handling never runs.
        if (HouseUrlManager.OFFLINE) {
            return;
        }

        super.onNetworkChange(isOnline, isWifi);
    }

}
