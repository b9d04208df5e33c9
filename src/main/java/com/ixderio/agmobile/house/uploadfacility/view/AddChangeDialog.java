/*
 * Shows a title-less modal dialog where the user picks exactly one type from a map of labels to
 * integer codes, then hands the chosen code to an IAddChangeListent. Callers set the title,
 * message, type map and an optional list of allowed codes through the chaining setters, plus
 * setFragmentManager, before calling showDialog, because onCreateView reads those fields once when
 * it builds the view. If no map is set, LocalDictConfig.getObjectType() is used. The map is
 * narrowed to the allowed codes, and its first value becomes the preset code in mValue until the
 * spinner changes it.
 */
package com.ixderio.agmobile.house.uploadfacility.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.loadinglayout.ProgressLinearLayout;
import com.ixderio.agmobile.common.view.multispinner.AMMultiSpinner;
import com.ixderio.agmobile.house.R;
import com.ixderio.common.common.view.NewAGMultiSpinner;
import com.ixderio.common.dict.LocalDictConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择增加类型的dialog
 */

public class AddChangeDialog extends DialogFragment{

    private TextView tvTitle;
    private TextView tvMsg;
    private ImageView ivMarkCloseLegend;
    private NewAGMultiSpinner asChange;
    private TextView tvCancel;
    private TextView tvSure;

    private String mTitle;
    private String mMsg;
    private Map<String,Object> mObjectType;
    /**
     * Integer codes to offer; null or empty means every entry of mObjectType is shown.
     */
    private ArrayList<Integer> mAddTypes;
    /**
     * Selected code: presetValue seeds it, the spinner listener overwrites it, and -1 marks an
     * empty selection that the confirm button rejects.
     */
    private int mValue = 0;
    protected ProgressLinearLayout loading;
    protected FragmentManager manager;
    /**
     * Optional callback run after the close icon or cancel button dismisses the dialog; a
     * successful confirm does not call it.
     */
    private IAddChangeDialogDismiss dismiss;

    public void setDismissLis(IAddChangeDialogDismiss dismiss) {
        this.dismiss = dismiss;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public AddChangeDialog setShowType(ArrayList<Integer> addTypes){
        this.mAddTypes = addTypes;
        return this;
    }

    public AddChangeDialog setObjecType(Map<String,Object> objectType){
        this.mObjectType = objectType;
        return this;
    }

    public AddChangeDialog setTitle(String title){
        this.mTitle = title;
        return this;
    }

    public AddChangeDialog setMsg(String msg){
        this.mMsg = msg;
        return this;
    }

    public void setAddChangeListent(IAddChangeListent listent){
        this.mListent = listent;
    }
    public void setFragmentManager(FragmentManager manager){
        this.manager = manager;
    }
    /**
     * 监听增加变化对话框
     */
    public interface IAddChangeListent{
        void onSure(int value);
    }
    private IAddChangeListent mListent;

    public interface IAddChangeDialogDismiss{
        void dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With cancel, outside touches and the back key all blocked, the dialog closes only
        // through the close icon, the cancel button, or a confirm that has a listener and a valid
        // code.
        getDialog().setCancelable(false);// 设置点击屏幕Dialog不消失
        getDialog().setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {  //监听返回键


            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so it cannot close the dialog; all other
                // keys pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });

        View view = inflater.inflate(R.layout.addchange_dialog,container);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvMsg = (TextView)view.findViewById(R.id.tv_msg);
        ivMarkCloseLegend = (ImageView) view.findViewById(R.id.iv_mark_closeLegend);
        asChange = (NewAGMultiSpinner) view.findViewById(R.id.as_change);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);

        if(StringUtil.isNotNull(mTitle))
            tvTitle.setText(mTitle);
        if(StringUtil.isNotNull(mMsg))
            tvMsg.setText(mMsg);
        final AddChangeDialog dialog = this;
        ivMarkCloseLegend.setOnClickListener(v -> {
                dialog.dismiss();
                if(dismiss != null)
                    dismiss.dismiss();
        });
        tvCancel.setOnClickListener(v -> {
                dialog.dismiss();
                if(dismiss != null)
                    dismiss.dismiss();
        });

        if(mObjectType == null)
            mObjectType = LocalDictConfig.getObjectType();
        // Filtering into a LinkedHashMap keeps mObjectType's iteration order. The (int) cast
        // requires every value to be an Integer.
        if(mAddTypes != null && mAddTypes.size() > 0){
            Map<String, Object> mAddChangeType = new LinkedHashMap<>();
            for (Map.Entry<String, Object> obj:mObjectType.entrySet()){
                if(mAddTypes.contains((int)obj.getValue()))
                    mAddChangeType.put(obj.getKey(),obj.getValue());
            }
            asChange.setItemsMap(mAddChangeType);
            presetValue(mAddChangeType);
        }else{
            asChange.setItemsMap(mObjectType);
            presetValue(mObjectType);
        }
        // Single-select mode; selecting position 0 matches the first value that presetValue stored
        // in mValue.
        asChange.setAllowSelectCount(1);

        asChange.selectPosition(0);
        asChange.setOnItemClickListener(new AMMultiSpinner.OnItemClickListener() {
            @Override
            public void onItemClick(int id, List<Object> selectedIds, Object item, boolean isSelected) {
                // Deselecting the only item leaves no selection, so -1 is stored for the confirm
                // button to reject.
                if(selectedIds == null || selectedIds.size() == 0){
                    mValue = -1;
                    return;
                }
                mValue = (int)selectedIds.get(0);
            }
        });

        tvSure.setOnClickListener(view1 -> {
            // Without a listener, confirm does nothing. With one, a negative code shows a toast
            // and keeps the dialog open; otherwise the code is delivered and then the dialog is
            // dismissed.
            if(mListent != null){
                if(mValue < 0){
                    ToastUtil.shortToast(dialog.getContext(),"选择类型不能为空。");
                    return;
                }
                mListent.onSure(mValue);
                dialog.dismiss();
            }
        });

        return view;
    }
    public void  showDialog(){
        // Uses the manager passed to setFragmentManager with an empty tag, so setFragmentManager
        // must be called first.
        show(manager,"");
    }

    /**
     * Stores only the first value in the map's iteration order and returns; an empty map leaves
     * mValue unchanged.
     */
    private void presetValue(Map<String,Object> items){
        for (Object value : items.values()){
            mValue = (int) value;
            return;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
