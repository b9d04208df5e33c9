/*
 * Base form fragment for bridge records: it switches the form between edit and view state, blanks
 * or restores input hints, and shows a fixed offline banner when HouseUrlManager.OFFLINE is set.
 * Widget visibility can be set once or saved into mVisibleTypes, so a caller can hide every saved
 * widget and later restore the saved flags. validate first compares the qmjk/qlzk widget pair and
 * the jcny/gjrq date pair. On submit it then walks every widget for value and emptiness checks,
 * and checks the qmjksQg and qlzksQg interval widgets when it reaches the dczc widget.
 */
package com.ixderio.agmobile.house.bridge.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGDivider;
import com.ixderio.agmobile.common.view.combineview.AGEditText;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.uploadfacility.util.FormHintUtil;
import com.ixderio.common.common.form.AgFormFragment;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.view.NewAGHelpInfoTextInterval;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.hjq.toast.ToastUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BridgeBaseFragment extends AgFormFragment {

    /**
     * Element ID to saved visibility flag; only saveWidgetVisible writes it, and only for IDs the
     * presenter resolves to a widget, so setAllGone and reSetVisible touch just those widgets.
     */
    protected Map<String,Boolean> mVisibleTypes =new HashMap<>();

    /**
     * Read from the EXTRA_TASK_ISSAMPLE argument in initArguments; false when the argument is
     * absent.
     */
    protected boolean isSample=false;

    public void reEdit(boolean isEdit) {
        // Does nothing before the presenter exists. mFormState is read back from the presenter
        // afterwards, so the field and the presenter hold the same state.
        if (mFormPresenter == null){
            return;
        }
        // 2：编辑状态，3：查看状态
        int state = isEdit ? 2 : 3;
        mFormPresenter.setFormState(state);
        this.mFormState = mFormPresenter.getFormState();

    }

    protected void cleanHine(){

        // Every widget except map_btn has its view cast to ICombineView, so any other widget whose
        // view does not implement it throws ClassCastException here.
        for (Map.Entry<String, BaseFormWidget> entry : mFormView.getWidgetMap().entrySet()) {
            if (StringUtil.isTwoStringEqual(entry.getKey(),"map_btn")){
                continue;
            }
            ICombineView view = (ICombineView) entry.getValue().getView();
            view.setHint("");
        }

    }

    protected void reSetHine(){

        // Only widgets whose element ID is a key in the hint config get a hint back; all others
        // keep their current hint, which is empty after cleanHine.
        Map<String, String> formHintConfig = FormHintUtil.getFormHintConfig();

        for (Map.Entry<String, BaseFormWidget> entry : mFormView.getWidgetMap().entrySet()) {

            if (formHintConfig.containsKey(entry.getKey())){
                ICombineView view = (ICombineView) entry.getValue().getView();

                view.setHint(formHintConfig.get(entry.getKey()));
            }

        }

    }

    public HashMap<String, ArrayList<FileBean>> getAllFiles(){
        // Hands back the presenter's own map, so it needs mFormPresenter to be set.
        return mFormPresenter.getFiles();
    }

    @Override
    protected void initArguments() {
        // A missing form-state argument defaults to 1; reEdit only ever sets 2 or 3.
        mFormState = getArguments().getInt(EXTRA_FORM_STATE, 1);
        isSample=getArguments().getBoolean("EXTRA_TASK_ISSAMPLE", false);
    }

    @Override
    protected void initView() {
        super.initView();
        //离线模式：给出提示
        if (HouseUrlManager.OFFLINE) {
            // Offline mode reuses the network-error view, swapping in the offline icon and tip
            // text, and leaves it visible.
            view_net_error.setVisibility(View.VISIBLE);
            TextView tv_error = (TextView) view_net_error.findViewById(R.id.tv_error);
            ImageView iv_error = (ImageView) view_net_error.findViewById(R.id.iv_error);
            iv_error.setImageResource(R.mipmap.ico_offline);
            tv_error.setText(getContext().getText(R.string.form_offline_text_tip));
        }
    }


    @Override
    public void onNetworkChange(boolean isAvailiable, boolean isWifi) {
        // While offline the superclass network handling is skipped entirely.
        if (HouseUrlManager.OFFLINE) {
            return;
        }
        super.onNetworkChange(isAvailiable, isWifi);
    }


    public void setData(Map<String , Object> map){
        // A key that names no widget and a null value are both ignored; other values are set as
        // text through String.valueOf, so Integer 12 becomes "12". The presenter must exist before
        // this is called.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }
    }

    protected void setWidgetVisible(String ElementId, boolean isDisplay){

        // Changes visibility without recording it, which lets setAllGone and reSetVisible run
        // without altering the saved flags.
        setAndSaveWidgetVisible(ElementId,isDisplay,false);

    }

    protected void saveWidgetVisible(String ElementId, boolean isDisplay){

        setAndSaveWidgetVisible(ElementId,isDisplay,true);

    }

    protected void setAllGone(){
        // Hides each saved widget but keeps its saved flag, so reSetVisible can bring back the
        // earlier state.
        for (Map.Entry<String, Boolean> entry : mVisibleTypes.entrySet()) {
            setWidgetVisible(entry.getKey(),false);
        }
    }

    protected void reSetVisible(){

        for (Map.Entry<String, Boolean> entry : mVisibleTypes.entrySet()) {
            setWidgetVisible(entry.getKey(),entry.getValue());
        }

    }

    protected void setAndSaveWidgetVisible(String ElementId, boolean isDisplay,boolean isSave){

        // With no presenter, or an ID that resolves to no widget, neither the map nor the view
        // changes.
        if (mFormPresenter == null){
            return;
        }

        BaseFormWidget widget = mFormPresenter.getWidget(ElementId);
        if (widget != null){

            if(isSave){

                mVisibleTypes.put(ElementId,isDisplay);

            }

            widget.setVisible(isDisplay);

        }

    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        // The button container is hidden after every load. Hints are cleared only in view state 3.
        btn_container.setVisibility(View.GONE);

        // 查看状态下清除提示
        if (mFormState==3){
            cleanHine();
        }

    }

    public boolean validate(boolean isSubmit) {
        //若包含桥面净宽和桥梁总宽则判断
        if( mFormView.getWidgetMap().containsKey("qmjk")&&mFormView.getWidgetMap().containsKey("qlzk")){
            String qmjk = ((AGEditText) mFormView.getWidgetMap().get("qmjk").getView()).getValue();
            String qlzk = ((AGEditText) mFormView.getWidgetMap().get("qlzk").getView()).getValue();
            if(!TextUtils.isEmpty(qmjk)&&!TextUtils.isEmpty(qlzk)){
                // For example, qmjk "12.5" and qlzk "10" gives 12.5 > 10, so a toast is shown and
                // validation returns false; equal values pass.
                if(Double.parseDouble(qmjk)>Double.parseDouble(qlzk)){
                    ToastUtils.show("桥面净宽不得大于桥梁总宽");
                    return false;
                }
            }
        }

        //若包含建成日期和改建日期则判断
        if(mFormView.getWidgetMap().containsKey("jcny")&&mFormView.getWidgetMap().containsKey("gjrq")){

            String jcny = ((YearTimePicker) mFormView.getWidgetMap().get("jcny").getView()).getValue();
            String gjrq = ((YearTimePicker) mFormView.getWidgetMap().get("gjrq").getView()).getValue();

            if(!TextUtils.isEmpty(jcny)&&!TextUtils.isEmpty(gjrq)){
                // A parse failure is only logged, and validation goes on as if the date pair
                // passed.
                try {
                    Date dateJCNY = TimeUtil.getDateTimeYMD(jcny);
                    Date dateGJ = TimeUtil.getDateTimeYMD(gjrq);

                    // Equal dates pass; only a jcny later than gjrq fails.
                    if(dateJCNY.getTime()>dateGJ.getTime()){
                        ToastUtils.show("桥梁改建日期不能早于建成日期");
                        return false;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }

        if (isSubmit) {

            // Widgets are checked in the map's iteration order, and the loop returns false at the
            // first one that fails.
            for (BaseFormWidget widget : mFormView.getWidgetMap().values()) {
                boolean ret = widget.validate();
                //空值校验
                boolean formElementNotEmpty = checkEmptyByType(widget);
                // The first property value is used as the widget's label; it both selects the two
                // skipped widgets and starts the toast messages below.
                String text = widget.getElement().getWidget().getProperties().get(0).getValue();

                if (TextUtils.equals(text,"检核状态")||TextUtils.equals(text,"检核意见")){
                    continue;
                }

                //校验通过或必填项不可见时不报错
                boolean isVisible = mScrollView != null && widget.isVisible() && widget.isEnable();
                // && binds tighter than ||, so a widget passes if it validated and is filled, or
                // is hidden or disabled, or is a divider (which holds no value), or is a
                // form_button, or is bz, gjrq or xcdcqk.
                if (ret && formElementNotEmpty || !isVisible || widget.getView() instanceof AGDivider || widget.getElement().getWidget().getWidgetCode().equals("form_button")||widget.getElement().getElementId().equals("bz")
                        ||widget.getElement().getElementId().equals("gjrq")||widget.getElement().getElementId().equals("xcdcqk")){

                    //桥梁总宽与桥面净宽
                    if ( "dczc".equals(widget.getElement().getElementId()) && mFormPresenter.getWidget("qmjksQg")!=null && mFormPresenter.getWidget("qlzksQg")!=null) {

                        NewAGHelpInfoTextInterval qmjkInterval = (NewAGHelpInfoTextInterval) mFormPresenter.getWidget("qmjksQg").getView();
                        NewAGHelpInfoTextInterval qlzkInterval = (NewAGHelpInfoTextInterval) mFormPresenter.getWidget("qlzksQg").getView();
                        if (qmjkInterval != null && qlzkInterval != null) {
                            String qmjk = qmjkInterval.getValue();
                            String qlzk = qlzkInterval.getValue();

                            String qmjksStartValue = qmjk.split(",", -1)[0];
                            String qmjksEndValue = qmjk.split(",", -1)[1];
                            String qlzksStartValue = qlzk.split(",", -1)[0];
                            String qlzksEndValue = qlzk.split(",", -1)[1];

                            if (StringUtil.isEmpty(qlzksEndValue) || StringUtil.isEmpty(qlzksStartValue)) {
                                ToastUtil.shortToast(getContext(), "桥梁总宽不能为空");
                                return false;
                            }

                            if (!validateQlzk(qmjkInterval,qlzkInterval)) {
                                ToastUtil.shortToast(getContext(), "桥梁总宽输入不合法");
                                return false;
                            }

                            if (StringUtil.isEmpty(qmjksStartValue) || StringUtil.isEmpty(qmjksEndValue)) {
                                ToastUtil.shortToast(getContext(), "桥面净宽不能为空");
                                return false;
                            }

                            if (!validateQmjk(qmjkInterval, qlzkInterval)) {
                                ToastUtil.shortToast(getContext(), "桥面净宽输入不合法");
                                return false;
                            }
                        }
                    }

                    continue;
                }

                // 到表单可见输入框的scrollview位置
                mScrollView.scrollTo(0, widget.getView().getTop());
                String message = null;
                // A filled but invalid widget gets the "invalid" message. An empty widget gets
                // only the "cannot be empty" message, even when it is also invalid.
                if (ret == false && formElementNotEmpty) {
                    message = widget.getElement().getWidget().getProperties().get(0).getValue() + "输入不合法";
                    ToastUtil.shortToast(getContext(), message);
                }
                if (!formElementNotEmpty) {
                    message = widget.getElement().getWidget().getProperties().get(0).getValue() + "不能为空";
                    ToastUtil.shortToast(getContext(), message);
                }

                return false;

            }
            return true;

        } else {

            // A non-submit call that passes the cross-field checks ends with the superclass
            // validation.
            return super.validate();

        }

    }

    /**
     * 校验控件内容是否为空
     */
    protected boolean checkEmptyByType(BaseFormWidget widget) {
        // Null, an empty string (as StringUtil.isEmpty judges it) and an empty list count as
        // empty; any other value, including a non-empty list or a non-string object, counts as
        // filled.
        Object value = widget.getValue();
        if (value == null) {
            return false;
        }

        if (value instanceof String) {
            String str = (String) value;
            return !StringUtil.isEmpty(str);
        } else if (value instanceof List){
            // Only the size is read, so the element type given in the cast is never checked.
            List<String> list = (List<String>) value;
            if (list.size()==0) {
                return false;
            }
        }

        return true;
    }

    /**
     * 校验桥梁总宽输入的是否符合要求
     */
    public boolean validateQlzk(NewAGHelpInfoTextInterval qmjkInterval , NewAGHelpInfoTextInterval qlzkInterval) {


        // Rules run in order, and the first failure puts its error text on the qlzk interval and
        // returns false. A rule is skipped when either value it compares is empty. Passing every
        // rule clears the qlzk error text.
        String qlzk = qlzkInterval.getValue();
        String qlzksStartValue = qlzk.split(",", -1)[0];
        String qlzksEndValue = qlzk.split(",", -1)[1];

        String qmjk = qmjkInterval.getValue();
        String qmjksStartValue = qmjk.split(",", -1)[0];
        String qmjksEndValue = qmjk.split(",", -1)[1];

        if (!TextUtils.isEmpty(qlzksStartValue) && !TextUtils.isEmpty(qlzksEndValue)) {
            // For example, qlzk "5,4" fails here because its end 4 is below its start 5.
            if (Double.parseDouble(qlzksEndValue) < Double.parseDouble(qlzksStartValue)) {
                qlzkInterval.setErrorText("最小值不可大于最大值");
                qlzkInterval.showErrorText(true);
                return false;
            }

        }

        if (!TextUtils.isEmpty(qmjksEndValue) && !TextUtils.isEmpty(qlzksEndValue)) {
            // For example, qmjk "3,12" with qlzk "4,10" fails here because 12 > 10.
            if (Double.parseDouble(qmjksEndValue) > Double.parseDouble(qlzksEndValue)) {
                qlzkInterval.setErrorText("桥梁总宽(最大值)不得小于桥面净宽(最大值)");
                qlzkInterval.showErrorText(true);
                return false;
            }

        }

        if (!TextUtils.isEmpty(qmjksStartValue) && !TextUtils.isEmpty(qlzksStartValue)) {
            if (Double.parseDouble(qmjksStartValue) > Double.parseDouble(qlzksStartValue)) {
                qlzkInterval.setErrorText("桥梁总宽不得小于桥面净宽");
                qlzkInterval.showErrorText(true);
                return false;
            }
        }

        if (!TextUtils.isEmpty(qlzksStartValue)) {
            // The bounds are exclusive, so 0 and 100 fail and 0.5 and 99.9 pass; each end is
            // checked on its own.
            if (Double.parseDouble(qlzksStartValue) <= 0 || Double.parseDouble(qlzksStartValue) >= 100) {
                qlzkInterval.setErrorText("请输入正确的数字，0<桥梁总宽（m）<100，最大值大于等于最小值");
                qlzkInterval.showErrorText(true);
                return false;
            }
        }

        if (!TextUtils.isEmpty(qlzksEndValue)) {
            if (Double.parseDouble(qlzksEndValue) <= 0 || Double.parseDouble(qlzksEndValue) >= 100) {
                qlzkInterval.setErrorText("请输入正确的数字，0<桥梁总宽（m）<100，最大值大于等于最小值");
                qlzkInterval.showErrorText(true);
                return false;
            }
        }

        qlzkInterval.showErrorText(false);

        return true;
    }

    /**
     * 校验桥面净宽输入的是否符合要求
     */
    public boolean validateQmjk(NewAGHelpInfoTextInterval qmjkInterval , NewAGHelpInfoTextInterval qlzkInterval) {

        // Mirrors validateQlzk with the roles swapped: the same ordered rules put their errors on
        // the qmjk interval, and passing every rule clears the qmjk error text.
        String qmjk = qmjkInterval.getValue();
        String qmjksStartValue = qmjk.split(",", -1)[0];
        String qmjksEndValue = qmjk.split(",", -1)[1];

        String qlzk = qlzkInterval.getValue();
        String qlzksStartValue = qlzk.split(",", -1)[0];
        String qlzksEndValue = qlzk.split(",", -1)[1];

        if (!TextUtils.isEmpty(qmjksStartValue) && !TextUtils.isEmpty(qmjksEndValue)) {
            if (Double.parseDouble(qmjksEndValue) < Double.parseDouble(qmjksStartValue)) {
                qmjkInterval.setErrorText("最小值不可大于最大值");
                qmjkInterval.showErrorText(true);
                return false;
            }

        }

        if (!TextUtils.isEmpty(qlzksEndValue) && !TextUtils.isEmpty(qmjksEndValue)) {
            // For example, qlzk ending at 10 with qmjk ending at 12 fails here, because the qmjk
            // end exceeds the qlzk end.
            if (Double.parseDouble(qlzksEndValue) < Double.parseDouble(qmjksEndValue)) {
                qmjkInterval.setErrorText("桥面净宽(最大值)不得大于桥梁总宽(最大值)");
                qmjkInterval.showErrorText(true);
                return false;
            }

        }

        if (!TextUtils.isEmpty(qlzksStartValue) && !TextUtils.isEmpty(qmjksStartValue)) {
            if (Double.parseDouble(qlzksStartValue) < Double.parseDouble(qmjksStartValue)) {
                qmjkInterval.setErrorText("桥面净宽不得大于桥梁总宽");
                qmjkInterval.showErrorText(true);
                return false;
            }
        }

        if (!TextUtils.isEmpty(qmjksStartValue)) {
            // The same exclusive range as for qlzk applies: a start of 0 or 100 fails.
            if (Double.parseDouble(qmjksStartValue) <= 0 || Double.parseDouble(qmjksStartValue) >= 100) {
                qmjkInterval.setErrorText("请输入正确的数字，0<桥面净宽（m）<100，最大值大于等于最小值");
                qmjkInterval.showErrorText(true);
                return false;
            }
        }

        if (!TextUtils.isEmpty(qmjksEndValue)) {
            if (Double.parseDouble(qmjksEndValue) <= 0 || Double.parseDouble(qmjksEndValue) >= 100) {
                qmjkInterval.setErrorText("请输入正确的数字，0<桥面净宽（m）<100，最大值大于等于最小值");
                qmjkInterval.showErrorText(true);
                return false;
            }
        }

        qmjkInterval.showErrorText(false);


        return true;
    }

    public boolean noNeedToInvestigateValidate() {
        // Always returns true without reading any form state.
        return true;
    }
}
