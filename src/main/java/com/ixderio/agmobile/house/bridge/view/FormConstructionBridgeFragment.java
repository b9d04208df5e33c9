/*
 * Runs the form with code FORM_BRIDGE_INFO2. initArguments prepares a fresh record and registers
 * with EventBus. onFormLoaded then attaches the widget listener and the date-picker callback.
 * setData pushes loaded values into widgets, and generateFormRecord trims the outgoing record. A
 * BridgeBuildTimeReCallEvent stores its time in jcsjTime, and the fspdrq picker reads that value
 * as its minimum each time it opens. onValueChange keeps one exclusive option alone in several
 * multi-selects and hides fspdrq when fsjszkdj is "未评定". The EventBus registration made in
 * initArguments is released in onDestroyView.
 */
package com.ixderio.agmobile.house.bridge.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.ICombineView;
import com.ixderio.agmobile.house.bridge.moudle.BridgeBuildTimeReCallEvent;
import com.ixderio.common.common.form.NewAGEditField;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.view.NewAGMultiCheck;
import com.ixderio.common.common.view.YearTimePicker;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements WidgetListener so that, once onFormLoaded calls addWidgetListener(this), the
 * presenter reports each widget change to onValueChange.
 */
public class FormConstructionBridgeFragment extends BridgeBaseFragment implements WidgetListener {
    /**
     * Minimum for the fspdrq picker, copied from the latest BridgeBuildTimeReCallEvent. It stays 0
     * until such an event arrives, so before that the picker's minimum is 0.
     */
    private long jcsjTime;
    private boolean isOfflineSubmit;//是否是离线提交

    /**
     * Writes the state into the caller's bundle under EXTRA_FORM_STATE and uses that same bundle
     * as the arguments, so the bundle must be non-null and is changed by this call.
     */
    public static FormConstructionBridgeFragment newInstance(int state, Bundle bundle) {
        FormConstructionBridgeFragment fragment = new FormConstructionBridgeFragment();
        bundle.putInt(EXTRA_FORM_STATE, state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The isRegistered check matters because greenrobot EventBus throws when one subscriber is
        // registered twice; with it, a repeated call on the same instance does not fail.
        if(!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // These run after super.initArguments, so the form code and the new empty record set here
        // replace any the base class assigned.
        mFormCode = "FORM_BRIDGE_INFO2";
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
        // Read once here; setData later uses it to decide whether an unparseable fspdrq value is
        // cleared or kept.
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();// 判断是否是离线提交
    }

    @Override
    protected void onFormLoaded() {
        super.onFormLoaded();
        mFormPresenter.addWidgetListener(this);
        final BaseFormWidget fspdrqWidget = mFormPresenter.getWidget("fspdrq");
        // The date is blanked on each load, so the field starts empty and shows the 请选择 hint until
        // a value is set.
        mFormPresenter.getWidget("fspdrq").setValue("");
        ICombineView fspdrqICombineView = (ICombineView) fspdrqWidget.getView();
        fspdrqICombineView.setHint("请选择");
        FragmentActivity parentAtivity = getActivity();
        // Only a BridgeTableActivity host is told the form is ready; with any other host no notice
        // is sent.
        if (parentAtivity instanceof BridgeTableActivity) {
            ((BridgeTableActivity) parentAtivity).formReadly();
        }
        BaseFormWidget widget = mFormPresenter.getWidget("fspdrq");
        if (widget != null) {
            final YearTimePicker fspdsjTimePicker = (YearTimePicker) widget.getView();
            // The minimum is applied in the show callback rather than once here, so a build time
            // received after the form loaded still limits the picker the next time it opens.
            fspdsjTimePicker.setTimePIckerShowClickListener(new YearTimePicker.TimePIckerShowClickListener() {
                @Override
                public void onItemClick() {
                    fspdsjTimePicker.setMinMillseconds(jcsjTime);
                }
            });
        }

    }

    /**
     * 给检测记录、维修记录、评定日期控件添加帮助说明
     */
    private void formWidgetHelpInfo() {
        // Each help text is attached only when its widget exists; the casts expect fsqljcjl and
        // fsjgwxjl to be NewAGEditField views and fspdrq a YearTimePicker.
        BaseFormWidget fsqljcjlWidget = mFormPresenter.getWidget("fsqljcjl");
        if (fsqljcjlWidget != null) {
            ((NewAGEditField) fsqljcjlWidget.getView()).showHelpInfo(true, "桥梁检测的时间、常规定期检测或结构定期检测以及检测的部位，如全桥或其他部位。", false);
        }
        BaseFormWidget fsjgwxjlWidget = mFormPresenter.getWidget("fsjgwxjl");
        if (fsjgwxjlWidget != null) {
            ((NewAGEditField) fsjgwxjlWidget.getView()).showHelpInfo(true, "桥梁加固、维修的时间、部位和内容。", false);
        }
        BaseFormWidget fspdrqWidget = mFormPresenter.getWidget("fspdrq");
        if (fspdrqWidget != null) {
            ((YearTimePicker) fspdrqWidget.getView()).showHelpInfo(true, "对桥梁技术状况评定的日期，年月日", false);
        }

    }

    @Override
    public FormRecord generateFormRecord() {
        FormRecord record = super.generateFormRecord();
        Map<String, String> values = record.getValues();
        // Removes fspdrq when it is empty, so an unpicked date is left out of the submitted values
        // instead of being sent as "". For example, {fspdrq: ""} becomes {}, while {fspdrq:
        // "2020-05-01"} is kept.
        if(values.containsKey("fspdrq") && TextUtils.isEmpty(values.get("fspdrq"))){
            values.remove("fspdrq");
        }
        return record;
    }

    /**
     * Sets each widget named by a key to its non-null value; keys with no widget are skipped. Only
     * fspdrq is converted first, from a millisecond count to yyyy-MM-dd text in the default locale
     * and time zone.
     */
    @Override
    public void setData(Map<String, Object> vals) {
        for (Map.Entry<String, Object> entry : vals.entrySet()) {
            BaseFormWidget widget = mFormPresenter.getWidget(entry.getKey());
            if (widget != null && entry.getValue() != null) {
                if (TextUtils.equals("fspdrq", entry.getKey())) {
                    // "0" is treated as no date and becomes "", so the widget is left empty rather
                    // than showing the date for new Date(0).
                    if (entry.getValue() != null && !TextUtils.equals("0", entry.getValue().toString())) {
                        try {
                            vals.put("fspdrq", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(Long.parseLong(entry.getValue().toString()))));
                        } catch (Exception e) {
                            // A value that is not a number, such as "2020-05-01", makes parseLong
                            // throw. In online mode the date is then cleared to "". In offline
                            // mode, or when submitting offline, the raw text is kept as it is.
                            if (!HouseUrlManager.OFFLINE && !isOfflineSubmit) {
                                vals.put("fspdrq", "");
                            } else {
                                vals.put("fspdrq", entry.getValue().toString());
                            }
                        }
                    } else {
                        vals.put("fspdrq", "");
                    }
                }


                // Values arrive as Object, so each widget gets the String.valueOf text of its
                // value; for example, a Long 5 is passed as "5".
                widget.setValue(String.valueOf(entry.getValue()));
            }
        }
    }

    @Override
    public void onValueChange(BaseFormWidget customerWidget, Object newValue, @Nullable Object oldValue, boolean userInput) {
        // 多选框选中“无”（或“未检测”、“不详”）时只保留该项；已选该项时再选其他项则清除该项。
        if (customerWidget.getElement().getElementCode().equals("fsssflx")) {
            NewAGMultiCheck widgetView = (NewAGMultiCheck) mFormPresenter.getWidget("fsssflx").getView();
            // Picking "无" replaces the whole selection and closes the popup; for example, {A, B}
            // becomes {无}.
            if (widgetView != null && newValue.toString().equals("无")) {
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add("无");
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
                widgetView.getPopuWindow().dismiss();
            } else if (widgetView != null && widgetView.getPopuWindow().getSelectedItems().contains("无")) {
                // Here another option was picked while "无" is still selected. The selection is
                // cleared and only the new option is kept, so {无} plus A becomes {A}.
                widgetView.getPopuWindow().clearSelection();
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add(newValue.toString());
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
            }
        }else if (customerWidget.getElement().getElementCode().equals("fsjszkdj")) {
            YearTimePicker widgetView = (YearTimePicker) mFormPresenter.getWidget("fspdrq").getView();
            // "未评定" hides the fspdrq date field; any other grade makes it visible again.
            if ("未评定".equals(newValue.toString())) {
                mFormPresenter.setWidgetVisible("fspdrq", false);
            } else {
                mFormPresenter.setWidgetVisible("fspdrq", true);
            }
        }else if (customerWidget.getElement().getElementCode().equals("fszzlx")) {
            NewAGMultiCheck widgetView = (NewAGMultiCheck) mFormPresenter.getWidget("fszzlx").getView();
            if (widgetView != null && newValue.toString().equals("无")) {
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add("无");
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
                widgetView.getPopuWindow().dismiss();
            } else if (widgetView != null && widgetView.getPopuWindow().getSelectedItems().contains("无")) {
                widgetView.getPopuWindow().clearSelection();
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add(newValue.toString());
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
            }
        }else if ("jclbQg".equals(customerWidget.getElement().getElementCode())) {
            NewAGMultiCheck widgetView = (NewAGMultiCheck) mFormPresenter.getWidget("jclbQg").getView();
            // For jclbQg the exclusive option is "未检测" instead of "无"; the keep-alone and clear
            // rules are otherwise the same.
            if (widgetView != null && "未检测".equals(newValue.toString())) {
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add("未检测");
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
                widgetView.getPopuWindow().dismiss();
            } else if (widgetView != null && widgetView.getPopuWindow().getSelectedItems().contains("未检测")) {
                widgetView.getPopuWindow().clearSelection();
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add(newValue.toString());
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
            }
        }else if ("jgwxbwQg".equals(customerWidget.getElement().getElementCode())) {
            NewAGMultiCheck widgetView = (NewAGMultiCheck) mFormPresenter.getWidget("jgwxbwQg").getView();
            if (widgetView != null && "无".equals(newValue.toString())) {
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add("无");
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
                widgetView.getPopuWindow().dismiss();
            } else if (widgetView != null && widgetView.getPopuWindow().getSelectedItems().contains("无")) {
                widgetView.getPopuWindow().clearSelection();
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add(newValue.toString());
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
            }
        }else if ("fsfhlx".equals(customerWidget.getElement().getElementCode())) {
            NewAGMultiCheck widgetView = (NewAGMultiCheck) mFormPresenter.getWidget("fsfhlx").getView();
            if (widgetView != null && "无".equals(newValue.toString())) {
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add("无");
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
                widgetView.getPopuWindow().dismiss();
            } else if (widgetView != null && widgetView.getPopuWindow().getSelectedItems().contains("无")) {
                widgetView.getPopuWindow().clearSelection();
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add(newValue.toString());
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
            }
        }else if ("fskzss".equals(customerWidget.getElement().getElementCode())) {
            NewAGMultiCheck widgetView = (NewAGMultiCheck) mFormPresenter.getWidget("fskzss").getView();
            // For fskzss the exclusive option is "不详"; as in the other branches, choosing it
            // closes the popup.
            if (widgetView != null && "不详".equals(newValue.toString())) {
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add("不详");
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
                widgetView.getPopuWindow().dismiss();
            } else if (widgetView != null && widgetView.getPopuWindow().getSelectedItems().contains("不详")) {
                widgetView.getPopuWindow().clearSelection();
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add(newValue.toString());
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
            }
        }else if ("fsdqlx".equals(customerWidget.getElement().getElementCode())) {
            NewAGMultiCheck widgetView = (NewAGMultiCheck) mFormPresenter.getWidget("fsdqlx").getView();
            if (widgetView != null && "无".equals(newValue.toString())) {
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add("无");
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
                widgetView.getPopuWindow().dismiss();
            } else if (widgetView != null && widgetView.getPopuWindow().getSelectedItems().contains("无")) {
                widgetView.getPopuWindow().clearSelection();
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add(newValue.toString());
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
            }
        }else if ("fsqtss".equals(customerWidget.getElement().getElementCode())) {
            NewAGMultiCheck widgetView = (NewAGMultiCheck) mFormPresenter.getWidget("fsqtss").getView();
            if (widgetView != null && "无".equals(newValue.toString())) {
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add("无");
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
                widgetView.getPopuWindow().dismiss();
            } else if (widgetView != null && widgetView.getPopuWindow().getSelectedItems().contains("无")) {
                widgetView.getPopuWindow().clearSelection();
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add(newValue.toString());
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
            }
        }else if ("fscyqk".equals(customerWidget.getElement().getElementCode())) {
            NewAGMultiCheck widgetView = (NewAGMultiCheck) mFormPresenter.getWidget("fscyqk").getView();
            if (widgetView != null && "无".equals(newValue.toString())) {
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add("无");
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
                widgetView.getPopuWindow().dismiss();
            } else if (widgetView != null && widgetView.getPopuWindow().getSelectedItems().contains("无")) {
                widgetView.getPopuWindow().clearSelection();
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add(newValue.toString());
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
            }
        }else if ("fsdazl".equals(customerWidget.getElement().getElementCode())) {
            NewAGMultiCheck widgetView = (NewAGMultiCheck) mFormPresenter.getWidget("fsdazl").getView();
            // fsdazl follows the same "无" rule as fsssflx, fszzlx, jgwxbwQg, fsfhlx, fsdqlx,
            // fsqtss and fscyqk above.
            if (widgetView != null && "无".equals(newValue.toString())) {
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add("无");
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
                widgetView.getPopuWindow().dismiss();
            } else if (widgetView != null && widgetView.getPopuWindow().getSelectedItems().contains("无")) {
                widgetView.getPopuWindow().clearSelection();
                ArrayList<String> selectedItems = new ArrayList<String>();
                selectedItems.add(newValue.toString());
                widgetView.getPopuWindow().setSelectedItems(selectedItems);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No request codes are handled here; every result goes only to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 接收桥梁建成时间，作为评定日期可选的最小值
     *
     * @param callEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBridgeBuildTimeEvent(BridgeBuildTimeReCallEvent callEvent) {
        if (callEvent != null) {
            // Delivered on the main thread (ThreadMode.MAIN), the same thread that opens the
            // picker. A null event leaves the previous value in place.
            jcsjTime = callEvent.getBridgeBuildTime();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initArguments; after this, build-time events no longer
        // update jcsjTime.
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }
}
