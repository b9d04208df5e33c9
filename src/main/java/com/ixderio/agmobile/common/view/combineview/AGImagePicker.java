/*
 * Shows picked photos in a sortable nine-cell grid and keeps a list of FileBean records, one per
 * grid cell, in the same order. Tapping the add cell configures the ImagePicker instance and
 * starts ImageGridActivity from the hosting Activity under REQ_IMAGE_PICKER. The host must forward
 * its onActivityResult here. That result becomes FileBean records through compress and addImages.
 * A delete tap goes to the remove listener when one is set, otherwise straight to removeImage.
 * removeImage keeps the list, the grid and the count label in step and reruns validation.
 */
package com.ixderio.agmobile.common.view.combineview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.view.imagepicker.ImagePicker;
import com.ixderio.agmobile.common.view.imagepicker.bean.ImageItem;
import com.ixderio.agmobile.common.view.imagepicker.loader.GlideImageLoader;
import com.ixderio.agmobile.common.view.imagepicker.ui.ImageGridActivity;
import com.ixderio.agmobile.common.view.imagepicker.view.BGASortableNinePhotoLayout;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;

/**
 * 照片选择：九宫格显示已选照片，点添加打开图片选择界面，结果经宿主界面的 onActivityResult 传回
 */
public class AGImagePicker extends LinearLayout implements ICombineView<ArrayList<FileBean>>, IIntentView {

    /**
     * 删除按钮的监听；设置后由监听决定是否移除（调用 removeImage）
     */
    public interface OnImagePickerRemoveListener {
        /**
         * Receives the tapped cell's position, its displayed path and the grid's path list;
         * nothing is removed unless the listener calls removeImage itself.
         */
        void onDeleteButtonClick(View view, int position, String item, ArrayList<String> itemList);
    }

    /**
     * Index i here always matches grid cell i, which is why removeImage can drop the same position
     * from both.
     */
    protected ArrayList<FileBean> mImageList = new ArrayList<>();
    protected BGASortableNinePhotoLayout photo_layout;
    protected TextView tv_name;
    protected View tv_requiredTag;
    protected TextView tv_size;
    protected TextView tv_error;
    /**
     * 打开图片选择界面的请求码，由控件工厂分配
     */
    protected int REQ_IMAGE_PICKER;
    /**
     * The default limit of 9 is pushed to the grid and the count label in bindViews; setMaxLimit
     * changes both later.
     */
    protected int mMaxLimit = 9;
    protected boolean mEnable = true;
    /**
     * Read-only and disabled combine: the grid is editable only while mEnable is true and
     * mReadOnly is false.
     */
    protected boolean mReadOnly;
    protected ICombineView.IHelpValidate mIHelpValidate;
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();
    protected OnImagePickerRemoveListener mOnImagePickerRemoveListener;

    public AGImagePicker(Context context) {
        this(context, (AttributeSet) null);
    }

    public AGImagePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public AGImagePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * @param option 不使用，与其它构造方法相同
     */
    public AGImagePicker(Context context, AttributeSet attrs, boolean option) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // initView runs before the default layout is inflated so a subclass can inflate its own
        // layout there; bindViews then looks up the same ids in whichever layout was loaded, and
        // photo_layout must be present because it is used without a null check.
        initView(context, attrs, getViewLayout());
        // 子类在 initView 中已自行载入布局时不再载入
        if (getChildCount() == 0) {
            SkinManager.getInstance().inflate(context, getViewLayout(), this);
        }
        bindViews();
    }

    /**
     * 子类可在此读取自己的属性并载入 layoutId
     */
    protected void initView(Context context, AttributeSet attrs, int layoutId) {
    }

    protected int getViewLayout() {
        return R.layout.view_imagepicker;
    }

    protected void bindViews() {
        tv_name = findViewById(R.id.tv_name);
        tv_requiredTag = findViewById(R.id.tv_requiredTag);
        tv_size = findViewById(R.id.tv_size);
        tv_error = findViewById(R.id.tv_error);
        photo_layout = findViewById(R.id.photo_layout);
        // jumpToImage reads this count back from the grid to work out how many more photos may be
        // picked.
        photo_layout.setMaxItemCount(mMaxLimit);
        photo_layout.setDelegate(new BGASortableNinePhotoLayout.Delegate() {
            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout layout, View view, int position, ArrayList<String> models) {
                jumpToImage(getActivity());
            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout layout, View view, int position, String model, ArrayList<String> models) {
                if (mOnImagePickerRemoveListener != null) {
                    mOnImagePickerRemoveListener.onDeleteButtonClick(view, position, model, models);
                } else {
                    // Without a listener the cell is removed at once, from both the grid and
                    // mImageList.
                    removeImage(position);
                }
            }

            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout layout, View view, int position, String model, ArrayList<String> models) {
            }
        });
        // Starts the counter at zero of the limit, for example "0/9".
        updateLengthIndicator(0);
    }

    protected Activity getActivity() {
        Context context = getContext();
        // Walks the wrapper chain because a view's context can wrap the Activity; when no Activity
        // is found it returns null, and jumpToImage then starts nothing.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setOnImagePickerRemoveListener(OnImagePickerRemoveListener listener) {
        mOnImagePickerRemoveListener = listener;
    }

    /**
     * 打开图片选择界面，可选数为剩余名额
     */
    public void jumpToImage(Activity activity) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // An image loader is installed only when none is set yet, so one set elsewhere is kept.
        if (imagePicker.getImageLoader() == null) {
            imagePicker.setImageLoader(GlideImageLoader.getInstance());
        }
        imagePicker.setMultiMode(true);
        // Remaining slots: with a limit of 9 and 4 photos already shown, at most 5 can be chosen.
        imagePicker.setSelectLimit(photo_layout.getMaxItemCount() - photo_layout.getItemCount());
        imagePicker.setShowCamera(true);
        if (activity != null) {
            // The result goes to the Activity, not to this view, so the host must pass it to
            // onActivityResult for the request code to match.
            activity.startActivityForResult(new Intent(getContext(), ImageGridActivity.class), REQ_IMAGE_PICKER);
        }
    }

    /**
     * 把选中的图片加入列表；子类可先压缩、加水印
     */
    public void compress(ArrayList<ImageItem> imageItems, boolean isOriginal) {
        ArrayList<FileBean> fileBeans = new ArrayList<>();
        for (ImageItem imageItem : imageItems) {
            FileBean fileBean = new FileBean();
            // Name and size come from the file at the returned path; for a file that does not
            // exist, File.length gives 0.
            File file = new File(imageItem.path);
            fileBean.setPath(imageItem.path);
            fileBean.setName(file.getName());
            fileBean.setMimeType(imageItem.mimeType);
            fileBean.setSize(file.length());
            fileBean.setOriginal(isOriginal);
            // Creation time is the moment of picking, not the file's own timestamp.
            fileBean.setCreateTime(System.currentTimeMillis());
            fileBeans.add(fileBean);
        }
        addImages(fileBeans);
    }

    public void addImages(ArrayList<FileBean> fileBeans) {
        // Null or empty input is ignored, leaving the list, the grid and the label unchanged.
        if (fileBeans == null || fileBeans.isEmpty()) return;
        mImageList.addAll(fileBeans);
        ArrayList<String> photos = new ArrayList<>();
        for (FileBean fileBean : fileBeans) {
            // The grid shows the thumbnail path when it is non-empty and the full path otherwise,
            // while the FileBean keeps both.
            photos.add(fileBean.getThumbPath() != null && !fileBean.getThumbPath().isEmpty()
                    ? fileBean.getThumbPath() : fileBean.getPath());
        }
        photo_layout.addMoreData(photos);
        updateLengthIndicator(mImageList.size());
        // Adding hides any error text left from an earlier validation; unlike removeImage, it does
        // not rerun the validator.
        showErrorText(false);
    }

    public void removeImage(int position) {
        // Out-of-range positions are ignored, so the list and the grid stay the same length.
        if (position < 0 || position >= mImageList.size()) return;
        mImageList.remove(position);
        photo_layout.removeItem(position);
        updateLengthIndicator(mImageList.size());
        // Removal reruns the validator when one is registered, so the error state follows the
        // smaller count.
        if (mIHelpValidate != null) {
            mIHelpValidate.validate();
        }
    }

    /**
     * 显示已选数/上限
     */
    protected void updateLengthIndicator(int size) {
        if (tv_size != null) {
            // Shows the count against the current limit, for example 3 of 9 as "3/9".
            tv_size.setText(size + "/" + mMaxLimit);
        }
    }

    /**
     * 由宿主指定打开选择界面的请求码（宿主把结果转给 onActivityResult）
     */
    public void setPickerRequestCode(int requestCode) {
        REQ_IMAGE_PICKER = requestCode;
    }

    @Override
    public void setRequestCode(int requestCode) {
        REQ_IMAGE_PICKER = requestCode;
    }

    @Override
    public int getRequestCode() {
        return REQ_IMAGE_PICKER;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, cancelled picks or a missing intent are ignored, so the
        // host can forward every result here.
        if (requestCode != REQ_IMAGE_PICKER || resultCode != Activity.RESULT_OK || data == null) return;
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        if (items != null && !items.isEmpty()) {
            // Photos arriving by this route are always marked as not original.
            compress(items, false);
        }
    }

    @Override
    public void onDestroy() {
        compositeDisposable.clear();
    }

    @Override
    public void setMaxLimit(int maxLimit) {
        mMaxLimit = maxLimit;
        // The label is rebuilt with the current photo count, so a limit lowered below it shows,
        // for example, "5/3".
        photo_layout.setMaxItemCount(maxLimit);
        updateLengthIndicator(mImageList.size());
    }

    @Override
    public void setTextViewName(String name) {
        tv_name.setText(name);
    }

    @Override
    public void setTitleTextSize(int size) {
        tv_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    @Override
    public void setHint(String hint) {
    }

    /**
     * 子类可能在绑定控件前调用，故按 id 查找
     */
    @Override
    public void showRequireTag(boolean show) {
        if (tv_requiredTag == null) tv_requiredTag = findViewById(R.id.tv_requiredTag);
        tv_requiredTag.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setErrorText(String errorText) {
        tv_error.setText(errorText);
    }

    @Override
    public void showErrorText(boolean show) {
        tv_error.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void setEnable(boolean enable) {
        mEnable = enable;
        // Editable only when enabled and not read-only: setReadOnly(true) followed by
        // setEnable(true) still leaves the grid locked.
        photo_layout.setEditable(enable && !mReadOnly);
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        mReadOnly = readOnly;
        photo_layout.setEditable(mEnable && !readOnly);
    }

    @Override
    public void setValue(ArrayList<FileBean> value) {
        mImageList.clear();
        // The grid is emptied and the counter reset before addImages, so a null or empty value
        // leaves the picker empty.
        photo_layout.setData(new ArrayList<>());
        updateLengthIndicator(0);
        addImages(value);
    }

    @Override
    public ArrayList<FileBean> getValue() {
        // Returns the live list, not a copy, so changes made by a caller also change this view's
        // value without updating the grid.
        return mImageList;
    }

    @Override
    public void helpValidate(IHelpValidate validate) {
        mIHelpValidate = validate;
    }

    @Override
    public String getValidateName() {
        // The validation name is the title text at call time, so it follows setTextViewName.
        return tv_name.getText().toString();
    }

    @Override
    public String getValidateUnit() {
        return "张";
    }

    @Override
    public View getView() {
        return this;
    }
}
