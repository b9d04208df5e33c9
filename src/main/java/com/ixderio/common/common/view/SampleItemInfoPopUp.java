/*
 * Wraps a PopupWindow that shows a field's check result and its change note. The constructor
 * inflates the layout once and fixes whether the confirm button is shown. show binds a bean
 * through setData and drops the window below an anchor. On confirm the window closes, and then the
 * bean last set is passed to the listener if one is registered.
 */
package com.ixderio.common.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixderio.common.R;
import com.ixderio.common.common.model.SampleItemInfoPopUpBean;

/**
 * 字段的抽样核查信息弹窗：显示核查结果与变更说明；可编辑时确定按钮把信息交给监听
 */
public class SampleItemInfoPopUp {

    public interface ISampleItemInfoPopUpClick {
        void clickSure(SampleItemInfoPopUpBean data);
    }

    /**
     * Set once at construction; the button's visibility follows it and never changes afterwards.
     */
    private final boolean mCanEdit;
    private PopupWindow mPopupWindow;
    private final TextView tv_result;
    private final TextView tv_change;
    /**
     * The bean last given to setData, which may be null; this is what clickSure receives.
     */
    private SampleItemInfoPopUpBean mData;
    private ISampleItemInfoPopUpClick mClick;

    public SampleItemInfoPopUp(Context context, boolean canEdit) {
        mCanEdit = canEdit;
        // Inflated with no parent, since the PopupWindow sets the size itself.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_sample_item_info_popup, null);
        tv_result = contentView.findViewById(R.id.tv_result);
        tv_change = contentView.findViewById(R.id.tv_change);
        View btn_sure = contentView.findViewById(R.id.btn_sure);
        btn_sure.setVisibility(canEdit ? View.VISIBLE : View.GONE);
        btn_sure.setOnClickListener(v -> {
            // Dismisses before calling back, so the listener sees the window already closed.
            mPopupWindow.dismiss();
            if (mClick != null) {
                mClick.clickSure(mData);
            }
        });
        // focusable true lets the window take focus, so the back key closes it.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable is set so that, together with outside-touchable, a
        // touch outside the window closes it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
    }

    public boolean isCanEdit() {
        return mCanEdit;
    }

    public void setCliskListent(ISampleItemInfoPopUpClick click) {
        mClick = click;
    }

    public void setData(SampleItemInfoPopUpBean data) {
        mData = data;
        Context context = tv_result.getContext();
        String result = data == null ? null : data.getResult();
        // Only the string "0" shows the "no" text. Every other value, including null, "" or a null
        // bean, shows the "yes" text.
        tv_result.setText("0".equals(result) ? context.getString(R.string.sample_info_result_no)
                : context.getString(R.string.sample_info_result_yes));
        String changeMsg = data == null ? null : data.getChangeMsg();
        tv_change.setText(changeMsg == null ? "" : changeMsg);
        // The note is hidden when it is null or empty.
        tv_change.setVisibility(changeMsg == null || changeMsg.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void show(View anchor, SampleItemInfoPopUpBean data) {
        setData(data);
        mPopupWindow.showAsDropDown(anchor);
    }
}
