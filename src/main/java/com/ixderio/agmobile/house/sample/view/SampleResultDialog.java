/*
 * Shows a modal dialog for recording a sample-check result: a single-choice result spinner, an
 * opinion field and a photo picker of up to 10 images. Callers set the task bean, the result map,
 * the title, the enable flag and the no-photo flag through the setters before the view is built,
 * because onCreateView reads them only once. The dialog prefills from the bean, keeps mValue and
 * mResultTypeValue in step with the spinner, and on Sure checks the inputs before passing value,
 * opinion, old pass value, removed online photo ids and photos to ISampleResultListent. When
 * disabled, it becomes a read-only view of the same data.
 */
package com.ixderio.agmobile.house.sample.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.loadinglayout.ProgressLinearLayout;
import com.ixderio.agmobile.common.view.multispinner.AMMultiSpinner;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.sample.model.SampleTaskObjectBean;
import com.ixderio.agmobile.house.uploadfacility.moudle.FileListBean;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.view.NewAGMultiSpinner;
import com.ixderio.common.common.view.UnBlackAGEditField;
import com.ixderio.common.dict.LocalDictConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SampleResultDialog extends DialogFragment {

    /**
     * Used only by showDialog, so setFragmentManager must be called before showDialog.
     */
    protected FragmentManager manager;

    private TextView tvCancel;
    private TextView tvSure;
    private TextView tvResultRead;
    private TextView tvUsername;
    private TextView tvPhone;
    private TextView tvTime;
    private TextView tvTitle;

    /**
     * Without a listener the Sure button does nothing, not even the input checks.
     */
    private ISampleResultListent mListent;

    private LinearLayout llUser;
    private LinearLayout llBtns;
    private LinearLayout llResult;
    private NewAGMultiSpinner asResult;
    private UnBlackAGEditField afSuggest;
    /**
     * Called after the close icon or Cancel dismisses the dialog, but not after a successful Sure.
     */
    private IAddChangeDialogDismiss dismiss;
    private ImageView ivMarkCloseLegend;
    /**
     * Display label of the current result; the Sure check for a required opinion looks for the
     * character "不" in this text.
     */
    private String mResultTypeValue;
    /**
     * Selected result value, comma-joined when several are picked; null, empty or "0" makes Sure
     * show an error toast.
     */
    private String mValue;
    /**
     * pPass of the bean as it was on opening, or "0" when no bean was given; passed unchanged to
     * onSure.
     */
    private String mOldPpass;
    private String mTitle;
    /**
     * When false, onCreateView builds the read-only layout and sets no spinner or Sure listeners.
     */
    private boolean mEnable = true;
    /**
     * Ids of the photos preloaded from the bean; at Sure, ids still in the picker are removed, so
     * what is left is the photos the user deleted.
     */
    private ArrayList<String> mOnlinePhotos=new ArrayList<>();

    public void setDismissLis(IAddChangeDialogDismiss dismissLis){
        dismiss=dismissLis;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The picker is created in onCreateView, so this expects the view to have been built
        // before the dialog is dismissed.
        mImagePicker.onDestroy();
    }

    /**
     * Callback for the close icon and the Cancel button.
     */
    public interface IAddChangeDialogDismiss{
        public void dismiss();
    }

    /**
     * Receives the result; photos is keyed by "photofile", and onlineIds lists preloaded photo ids
     * no longer in the picker.
     */
    public interface ISampleResultListent{
        /** 确定 */
        void onSure(String value, String suggest ,String oldPpass,String onlineIds,Map<String,List<? extends FileBean>> photos);

    }

    protected ProgressLinearLayout loading;

    protected NewAGImagePicker mImagePicker;

    /**
     * Spinner items as label to value; onCreateView falls back to LocalDictConfig.getResultType
     * when this is null.
     */
    private LinkedHashMap<String, Object> mObjectType;
    protected SampleTaskObjectBean mSampleBean;
    /**
     * When true, the photo picker shows no required tag and Sure accepts zero photos.
     */
    protected boolean mNoNeedPic;

    public SampleResultDialog setSampleTaskObjectBean(SampleTaskObjectBean sampleTaskObjectBean) {
        mSampleBean = sampleTaskObjectBean;
        return this;
    }

    public void setNoNeedPic(boolean noNeedPic) {
        mNoNeedPic = noNeedPic;
    }

    /**
     * @param objectType   map< label,value>
     */
    public SampleResultDialog setObjecType(LinkedHashMap<String, Object> objectType){
        // Insertion order matters: with no saved pPass, the first entry becomes the default
        // selection and value.
        mObjectType=objectType;
        return this;
    }

    public SampleResultDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public SampleResultDialog setEnable(boolean enable) {
        mEnable = enable;
        return this;
    }

    public void setSampleResultListent(ISampleResultListent sampleResultListent) {
        this.mListent = sampleResultListent;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.manager = fragmentManager;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back is consumed by the key listener and outside touches are ignored, so only the close
        // icon, Cancel or Sure can close the dialog.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK ){
                    return true;
                }else {
                    return false;
                }
            }
        });
        View view = inflater.inflate(R.layout.sample_result_dialog,container);
        llUser = (LinearLayout) view.findViewById(R.id.ll_user);
        tvUsername = (TextView) view.findViewById(R.id.tv_username);
        tvPhone = (TextView) view.findViewById(R.id.tv_phone);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ivMarkCloseLegend = (ImageView) view.findViewById(R.id.iv_mark_closeLegend);
        llResult = (LinearLayout) view.findViewById(R.id.ll_result);
        llBtns = (LinearLayout) view.findViewById(R.id.ll_btns);
        asResult = (NewAGMultiSpinner) view.findViewById(R.id.as_result);
        afSuggest = (UnBlackAGEditField) view.findViewById(R.id.af_suggest);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvResultRead = (TextView) view.findViewById(R.id.tv_result_read);
        afSuggest.setTitle("核查意见");
        // 意见标题颜色
        afSuggest.setTitleTextColor(R.color.agmobile_text_body);
        // 意见标题大小
        afSuggest.setTitleTextSize(16);
        afSuggest.setMaxLimit(1000);
        mImagePicker = (NewAGImagePicker) view.findViewById(R.id.ip_check_photo);
        // Caps the picker at 10 photos; with mNoNeedPic the label shows the 0 to 10 range.
        mImagePicker.setMaxLimit(10);
        mImagePicker.showRequireTag(!mNoNeedPic);
        if(mNoNeedPic){
            mImagePicker.setTextViewName("核查照片(0~10张)");
        }

        if(mSampleBean!=null){
            ArrayList<FileListBean> fileList = mSampleBean.getFileList();
            if(fileList != null && fileList.size()>0) {
                ArrayList<FileBean> fileBeen = new ArrayList<>();
                for (FileListBean listBean : fileList) {
                    FileBean fileBean = new FileBean();
                    fileBean.setId(listBean.getFileId());
                    // Remembers each preloaded id so that Sure can tell which server photos the
                    // user removed.
                    mOnlinePhotos.add(listBean.getFileId());
                    fileBean.setPath(GlideTokenImageLoader.getImgUrl(listBean.getFilePath()));
                    fileBeen.add(fileBean);
                }
                mImagePicker.addImages(fileBeen);
            }
        }
        if (StringUtil.isNotNull(mTitle)) {
            tvTitle.setText(mTitle);
        }
        // Close icon and Cancel act the same: dismiss, then notify the dismiss callback if one is
        // set.
        ivMarkCloseLegend.setOnClickListener(v -> {
            dismiss();
            if(dismiss!=null){
                dismiss.dismiss();
            }
        });

        tvCancel.setOnClickListener(v -> {
            dismiss();
            if(dismiss!=null){
                dismiss.dismiss();
            }
        });

        if (mObjectType == null) {
            mObjectType = LocalDictConfig.getResultType();
        }
        // At most one item can be selected, and it can be unchecked, which gives the
        // empty-selection branch in the click listener.
        asResult.setItemsMap(mObjectType);
        asResult.setAllowCancelCheck(true);
        asResult.setAllowSelectCount(1);

        // With a saved pPass, the spinner is preselected by matching dictionary labels from
        // LocalDictConfig.getTypeStatus, not labels from mObjectType.
        if(mSampleBean!=null&&!StringUtil.isNull(mSampleBean.getpPass())){

            mValue = mSampleBean.getpPass();

            List<DictItem> dictItems = LocalDictConfig.getTypeStatus();
            ArrayList<String> labels = new ArrayList<>();
            for (DictItem item : dictItems){
                if (StringUtil.isTwoStringEqual(item.getValue(),mValue)){
                    labels.add(item.getLabel());
                }
            }
            asResult.selectItems(labels);

            // The opinion is optional only when the value is exactly "1"; any other value marks it
            // required.
            if(StringUtil.isTwoStringEqual(mValue,"1")){
                afSuggest.showRequireTag(false);
            }else{
                afSuggest.showRequireTag(true);
            }

            // Value "4" gets a fixed label; any other value takes the label the spinner now shows.
            mResultTypeValue = StringUtil.isTwoStringEqual("4",mValue)?"待复核":asResult.getLable();

        }else{
            // With no saved value, position 0 is selected and the first map entry supplies both
            // the label and the value; an empty map leaves mValue null, so Sure rejects it.
            asResult.selectPosition(0);
            Iterator<Map.Entry<String, Object>> iterator = mObjectType.entrySet().iterator();
            if (iterator.hasNext()){
                Map.Entry<String, Object> next = iterator.next();
                mValue = String.valueOf(next.getValue());
                mResultTypeValue = next.getKey();
            }
        }

        if(mSampleBean!=null){

            // Read here, before any spinner change, so onSure gets the value the record had when
            // the dialog opened.
            mOldPpass = mSampleBean.getpPass();
            if(StringUtil.isNotNull(mSampleBean.getpOpinion())){
                afSuggest.setValue(mSampleBean.getpOpinion());
            }

            if(StringUtil.isNotNull(mSampleBean.getUserId()) &&
                    StringUtil.isNotNull(mSampleBean.getUserName())) {
                llUser.setVisibility(View.VISIBLE);
                tvUsername.setText(mSampleBean.getUserName());
                tvPhone.setText(mSampleBean.getMobile());
                try {
                    // checkDate is read as epoch milliseconds; if formatting fails the exception
                    // is printed and the time view stays blank.
                    tvTime.setText(TimeUtil.getStringTimeYMDS(new Date(mSampleBean.getCheckDate())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                llUser.setVisibility(View.GONE);
            }
        }else{
            mOldPpass = "0";
        }

        if(mEnable) {

            asResult.setOnItemClickListener(new AMMultiSpinner.OnItemClickListener() {
                @Override
                public void onItemClick(int id, List<Object> selectedvalues, Object item, boolean isClick) {
                    // Unchecking the single item clears both fields, so Sure then reports an empty
                    // type.
                    if (selectedvalues == null || selectedvalues.size() == 0) {
                        mValue = "";
                        mResultTypeValue = "";
                        afSuggest.showRequireTag(false);
                        return;
                    }

                    // Joins the selected values with commas, e.g. ["2"] gives "2"; with a limit of
                    // one there is normally a single value.
                    StringBuilder mValueBuilder = new StringBuilder();
                    for (int i = 0; i < selectedvalues.size(); i++) {
                        if (i != 0) {
                            mValueBuilder.append(",");
                        }
                        mValueBuilder.append(selectedvalues.get(i));
                    }
                    mValue = mValueBuilder.toString();

                    // Same rule as the prefill: only the value "1" makes the opinion optional.
                    if (mValue.length() == 1 && mValue.equals("1")) {
                        afSuggest.showRequireTag(false);
                    } else {
                        afSuggest.showRequireTag(true);
                    }

                    mResultTypeValue = item.toString();
                }

            });

            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (mListent != null) {
                        // Checks run in order: result type, then photos (unless mNoNeedPic), then
                        // opinion; each failure shows a toast and keeps the dialog open.
                        if (StringUtil.isNull(mValue) || StringUtil.isTwoStringEqual("0", mValue)) {
                            ToastUtil.shortToast(getContext(), "选择类型不能为空。");
                            return;
                        }
                        // A null picker value always fails; an empty list fails only when photos
                        // are required.
                        if(mImagePicker.getValue() == null || (mImagePicker.getValue().size() == 0 && !mNoNeedPic)){
                            ToastUtil.shortToast(getContext(), "检核照片不能为空。");
                            return;
                        }
                        String advice = afSuggest.getValue();
                        // The opinion is required only when the result label contains "不"; the
                        // required tag shown earlier does not enforce anything here.
                        if (StringUtil.isNull(advice) && StringUtil.isNotNull(mResultTypeValue) && mResultTypeValue.contains("不")) {
                            ToastUtil.shortToast(getContext(), "意见填写不能为空!");
                            return;
                        }
                        Map<String,List<? extends FileBean>> photos = new HashMap<>();
                        photos.put("photofile",mImagePicker.getValue());
                        String onlineIds="";
                        // Example: preloaded ids [a,b,c] with a and c still in the picker leaves
                        // [b], so onlineIds is "b".
                        if(mOnlinePhotos!=null &&mOnlinePhotos.size()>0){
                            Iterator<Map.Entry<String, List<? extends FileBean>>> it = photos.entrySet().iterator();
                            while(it.hasNext()){
                                Map.Entry<String, List<? extends FileBean>> entry = it.next();
                                List<? extends FileBean> fileBeen = entry.getValue();
                                for(FileBean bean :fileBeen) {
                                    for (int i = 0; i <mOnlinePhotos.size(); i++) {
                                        if(TextUtils.equals(mOnlinePhotos.get(i),bean.getId())){
                                            mOnlinePhotos.remove(i);
                                        }
                                    }
                                }
                            }
                            // Joins the remaining ids with commas and no trailing separator; it
                            // stays "" when every preloaded photo is kept.
                            if(mOnlinePhotos.size()>0) {
                                StringBuilder builder = new StringBuilder();
                                for (int j = 0; j < mOnlinePhotos.size(); j++) {
                                    builder.append(mOnlinePhotos.get(j));
                                    if (j != mOnlinePhotos.size() - 1) {
                                        builder.append(",");
                                    }
                                }
                                onlineIds =builder.toString();
                            }
                        }
                        // The listener is called first, then a progress dialog is shown and this
                        // dialog closes; nothing in this class hides that progress dialog.
                        mListent.onSure(mValue, advice ,mOldPpass,onlineIds,photos);
                        ProgressDialogUtil.showProgressDialog(getContext(),true);
                        dismiss();
                    }

                }
            });
        }else{
            // Read-only mode hides the spinner and buttons and shows the result label as text
            // instead.
            afSuggest.setEnable(false);
            llResult.setEnabled(false);
            llBtns.setVisibility(View.GONE);
            asResult.setVisibility(View.GONE);
            tvResultRead.setVisibility(View.VISIBLE);
            tvResultRead.setText(mResultTypeValue);
            tvSure.setVisibility(View.GONE);
            mImagePicker.setEnable(false);
            // The picker stays visible only if it already holds photos, such as those preloaded
            // from the bean.
            mImagePicker.setVisibility(mImagePicker.getValue().size()!=0 ? View.VISIBLE:View.GONE);
        }

        return view;
    }

    /**
     * Shows the dialog with an empty tag through the manager given to setFragmentManager.
     */
    public void showDialog() {
        show(manager, "");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards picker results so that photos chosen from the camera or gallery reach the
        // picker.
        if (mImagePicker != null) {
            mImagePicker.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
