/*
 * A form fragment that fixes its form code during argument setup, registers itself as the widget
 * listener once the form has loaded, and then shows or hides free-text widgets whose codes start
 * with "qt" as their paired choice widgets change. Visibility is set on two paths: setData reacts
 * to values pushed into the form, and onValueChange reacts to live selections. Both go through the
 * inherited presenter and helpers.
 */
package com.ixderio.agmobile.house.kitchenscrapsbuilt.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.view.combineview.IDictItem;
import com.ixderio.agmobile.house.waterpipe.view.WatPipeBaseFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;

import java.util.Map;

public class FormTeclndicatorFragment2 extends WatPipeBaseFragment implements WidgetListener {

  private String mCoor;
  private boolean isOfflineSubmit;

  /**
   * The bundle must be non-null, because the form state is written into it before it becomes the
   * fragment's arguments. The caller's own bundle is changed; no new one is made.
   */
  public static FormTeclndicatorFragment2 newInstance(int formState , Bundle bundle) {
    FormTeclndicatorFragment2 fragment = new FormTeclndicatorFragment2();
    bundle.putInt(EXTRA_FORM_STATE, formState);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected void initArguments() {
    super.initArguments();
    mFormCode = "FORM_SANITATION_CYLJYJSS_INFO4";
    isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
    mCoor = getArguments().getString("EXTRA_MAP_COOR");
    mRecord = new FormRecord();
    mRecord.setFormCode(mFormCode);
  }

  @Override protected void onFormLoaded() {
    super.onFormLoaded();
    // The listener is registered only after the base load step. The host is told the form is ready
    // only when it is a KitchenScrapsTabActivity; other hosts are skipped.
    mFormPresenter.addWidgetListener(this);
    FragmentActivity activity = getActivity();
    if (activity instanceof KitchenScrapsTabActivity) {
      ((KitchenScrapsTabActivity) activity).formReadly();
    }

  }

  @Override public void setData(Map<String, Object> map) {
    super.setData(map);

    // Only the "yclgx" entry matters, and it needs a non-null value and an existing widget. Once
    // found, qtyclgx is shown if the value's text contains "99999" and hidden otherwise: "1,99999"
    // shows it and "1,2" hides it. The method returns after that entry, and leaves visibility
    // untouched when there is no such entry or no qtyclgx widget.
    for(Map.Entry<String,Object> entry : map.entrySet()){
      if(mFormPresenter.getWidget(entry.getKey())!=null&&entry.getValue()!=null&&entry.getKey().equals("yclgx")){
        if(mFormPresenter.getWidget("qtyclgx")==null){
          return;
        }
        mFormPresenter.getWidget("qtyclgx").setVisible(entry.getValue().toString().contains("99999"));
        return;
      }
    }

  }

  /**
   * For every listed code, valueType must be an IDictItem or the cast fails; a null valueType
   * (cleared field) is ignored. Codes not listed are ignored.
   */
  @Override public void onValueChange(BaseFormWidget baseFormWidget, Object value, @Nullable Object item, boolean isChecked) {
    if (item == null) {
      return;
    }
    // Selecting "其他" or "无法查明" shows the matching free-text "qt..." field
    switch (baseFormWidget.getElement().getElementCode()) {
      case "lhyy":
        String lhyyName= ((IDictItem) item).getLabel();
        saveWidgetVisible("qtlhyy",lhyyName.equals("其他")||lhyyName.equals("无法查明"));
        break;

      // The same widget pair is also set from stored data in setData, which tests the raw value
      // text rather than the label.
      case "yclgx":
        String yclgx = ((IDictItem) item).getLabel();
        // Unlike the other cases, this shows qtyclgx only when isChecked is set. Otherwise it is
        // hidden, whatever label is chosen.
        saveWidgetVisible("qtyclgx",isChecked&&(yclgx.equals("其他")||yclgx.equals("无法查明")));
        break;

      case "yclzzclfs":
        String yclzzclfs = ((IDictItem) item).getLabel();
        saveWidgetVisible("qtyclzzclfs",yclzzclfs.equals("其他")||yclzzclfs.equals("无法查明"));
        break;

      case "wsclfs":
        String wsclfs = ((IDictItem) item).getLabel();
        saveWidgetVisible("qtwsclfs",wsclfs.equals("其他")||wsclfs.equals("无法查明"));
        break;

      case "zqclfsjcl":
        String zqclfsjcl = ((IDictItem) item).getLabel();
        saveWidgetVisible("qtzqclfsjcl",zqclfsjcl.equals("其他")||zqclfsjcl.equals("无法查明"));
        break;

      case "zzclfsjcl":
        String zzclfsjcl = ((IDictItem) item).getLabel();
        saveWidgetVisible("qtzzclfsjcl",zzclfsjcl.equals("其他")||zzclfsjcl.equals("无法查明"));
        break;

      case "zhcwxsqx":
        String zhcwxsqx = ((IDictItem) item).getLabel();
        saveWidgetVisible("qtzhcwxsqx",zhcwxsqx.equals("其他")||zhcwxsqx.equals("无法查明"));
        break;

      case "swzhwz":
        String swzhwz = ((IDictItem) item).getLabel();
        saveWidgetVisible("qtswzhwz",swzhwz.equals("其他")||swzhwz.equals("无法查明"));
        break;

      case "czdwt":
        String czdwt = ((IDictItem) item).getLabel();
        saveWidgetVisible("qtczdwt",czdwt.equals("其他")||czdwt.equals("无法查明"));
        break;
    }

  }

}
