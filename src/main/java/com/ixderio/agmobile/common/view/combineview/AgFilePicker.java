/*
 * Attachment field for a form. It keeps the chosen files in the inherited mImageList, shows them
 * in an embedded list, and opens WEUIFilePickerActivity to add more. Tapping tv_content launches
 * the picker with the number of free slots. The host activity must pass its result to
 * onActivityResult, which turns each returned path into a FileBean and appends it through
 * addImages. The row list reads items, limit and the enable and read-only flags straight from this
 * owner, so each change to the list or flags is followed by notifyDataSetChanged.
 */
package com.ixderio.agmobile.common.view.combineview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.view.filepicker.ui.WEUIFilePickerActivity;
import com.ixderio.common.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 附件选择：列出已选文件，点选择打开文件选择界面；点文件、点删除交给监听处理
 */
public class AgFilePicker extends AGImagePicker {

    /**
     * Callbacks from the file rows; position is the adapter position at the moment of the tap.
     */
    public interface OnFilePickerClickListener {
        void onItemClick(View view, int position, FileBean fileInfo);

        /**
         * When a listener is set it takes over deletion: the row stays unless the handler calls
         * removeFile.
         */
        void onDeleteButtonClick(int position, FileBean deleteFileInfo);
    }

    /**
     * 文件选择界面的请求码
     */
    protected int REQ_FILE_PICKER;
    /**
     * Created by the layout in bindViews; its adapter exists only after setOwner, so getAdapter
     * calls depend on bindViews having run.
     */
    protected FileListView fcRecyclerView;
    protected TextView tv_content;
    protected OnFilePickerClickListener mOnFilePickerClickListener;

    public AgFilePicker(Context context) {
        super(context);
    }

    public AgFilePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AgFilePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param option 不使用，与 AgFilePicker(Context) 相同
     */
    public AgFilePicker(Context context, boolean option) {
        super(context);
    }

    public AgFilePicker(Context context, @Nullable AttributeSet attrs, boolean option) {
        super(context, attrs);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.view_filepicker;
    }

    @Override
    protected void bindViews() {
        tv_name = findViewById(R.id.tv_name);
        tv_requiredTag = findViewById(R.id.tv_requiredTag);
        tv_error = findViewById(R.id.tv_error);
        tv_content = findViewById(R.id.tv_content);
        fcRecyclerView = findViewById(R.id.rv_files);
        // setOwner creates the adapter, so it must run before any refresh.
        fcRecyclerView.setOwner(this);
        tv_content.setOnClickListener(v -> {
            // The picker opens only when enabled, editable and below the limit; with a limit of 3
            // and 3 files chosen, a tap does nothing.
            if (mEnable && !mReadOnly && fcRecyclerView.getItemCount() < fcRecyclerView.getMaxItemCount()) {
                jumpToFile(getActivity());
            }
        });
    }

    public void setOnFilePickerListener(OnFilePickerClickListener listener) {
        mOnFilePickerClickListener = listener;
    }

    @Override
    public void setPickerRequestCode(int requestCode) {
        // This setter and setRequestCode write the same field, so whichever runs last decides the
        // code that onActivityResult accepts.
        REQ_FILE_PICKER = requestCode;
    }

    @Override
    public void setRequestCode(int requestCode) {
        REQ_FILE_PICKER = requestCode;
    }

    @Override
    public int getRequestCode() {
        return REQ_FILE_PICKER;
    }

    /**
     * 打开文件选择界面，可选数为剩余名额
     */
    public void jumpToFile(Activity activity) {
        Intent intent = new Intent(getContext(), WEUIFilePickerActivity.class);
        // The picker may select only the remaining slots: a limit of 5 with 2 files chosen lets it
        // select 3.
        intent.putExtra(WEUIFilePickerActivity.EXTRA_SELECT_LIMIT,
                fcRecyclerView.getMaxItemCount() - fcRecyclerView.getItemCount());
        // With no activity nothing starts, because the result has to come back through an
        // activity.
        if (activity != null) {
            activity.startActivityForResult(intent, REQ_FILE_PICKER);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, cancelled picks and missing data are ignored, so several pickers
        // can share one activity.
        if (requestCode != REQ_FILE_PICKER || resultCode != Activity.RESULT_OK || data == null) return;
        ArrayList<String> paths = data.getStringArrayListExtra(WEUIFilePickerActivity.EXTRA_RESULT_PATHS);
        if (paths == null || paths.isEmpty()) return;
        ArrayList<FileBean> files = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            FileBean fileBean = new FileBean();
            fileBean.setPath(path);
            fileBean.setName(file.getName());
            // File.length gives 0 for a path that no longer exists; createTime records the moment
            // of picking, not the file's own time.
            fileBean.setSize(file.length());
            fileBean.setCreateTime(System.currentTimeMillis());
            files.add(fileBean);
        }
        // Goes through addImages so the refresh and the error hiding are shared with other
        // callers.
        addImages(files);
    }

    @Override
    public void addImages(ArrayList<FileBean> fileBeans) {
        if (fileBeans == null || fileBeans.isEmpty()) return;
        // Appends as given; the count limit is applied earlier, through the select limit passed to
        // the picker.
        mImageList.addAll(fileBeans);
        fcRecyclerView.getAdapter().notifyDataSetChanged();
        // Any non-empty addition hides the error text.
        showErrorText(false);
    }

    public void removeFile(int position) {
        // Out-of-range positions are ignored.
        if (position < 0 || position >= mImageList.size()) return;
        mImageList.remove(position);
        fcRecyclerView.getAdapter().notifyDataSetChanged();
        // The form check runs again, since the list has just shrunk.
        if (mIHelpValidate != null) {
            mIHelpValidate.validate();
        }
    }

    @Override
    public void removeImage(int position) {
        removeFile(position);
    }

    @Override
    public void setMaxLimit(int maxLimit) {
        // Only stored; it is read on the next tap of tv_content and on the next picker launch.
        mMaxLimit = maxLimit;
    }

    @Override
    public void setHint(String hint) {
        // A null or empty hint keeps the hint already shown.
        if (hint != null && !hint.isEmpty()) tv_content.setHint(hint);
    }

    @Override
    public void setEnable(boolean enable) {
        mEnable = enable;
        // Refreshes the rows so the delete buttons show or hide with the new flag.
        fcRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        mReadOnly = readOnly;
        // Same refresh as setEnable, because delete visibility depends on both flags.
        fcRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setValue(ArrayList<FileBean> value) {
        mImageList.clear();
        // Replaces the whole list, and null leaves it empty; unlike addImages, the error text is
        // left as it is.
        if (value != null) mImageList.addAll(value);
        fcRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public String getValidateUnit() {
        // Unit used in validation messages about the file count.
        return "个";
    }

    /**
     * 已选文件的列表：文件名与删除按钮（可编辑时）
     */
    public static class FileListView extends RecyclerView {

        /**
         * Source of items, limit and flags; set once in setOwner.
         */
        private AgFilePicker mOwner;

        public FileListView(Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            setLayoutManager(new LinearLayoutManager(context));
            setNestedScrollingEnabled(false);
        }

        void setOwner(AgFilePicker owner) {
            mOwner = owner;
            setAdapter(new FileAdapter());
        }

        public int getMaxItemCount() {
            // Reads the owner's limit directly, so a value from setMaxLimit applies at once.
            return mOwner.mMaxLimit;
        }

        public int getItemCount() {
            return mOwner.mImageList.size();
        }

        private class FileAdapter extends RecyclerView.Adapter<FileHolder> {

            @NonNull
            @Override
            public FileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new FileHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_filepicker_item, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull FileHolder holder, int position) {
                FileBean fileBean = mOwner.mImageList.get(position);
                holder.tv_file_name.setText(fileBean.getName());
                // The delete button shows only when the field is enabled and editable, the same
                // condition tv_content uses to open the picker.
                holder.iv_delete.setVisibility(mOwner.mEnable && !mOwner.mReadOnly ? VISIBLE : GONE);
                holder.itemView.setOnClickListener(v -> {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after earlier rows were removed. NO_POSITION means the row is
                    // leaving the list.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    if (mOwner.mOnFilePickerClickListener != null) {
                        mOwner.mOnFilePickerClickListener.onItemClick(v, pos, mOwner.mImageList.get(pos));
                    }
                });
                holder.iv_delete.setOnClickListener(v -> {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    if (mOwner.mOnFilePickerClickListener != null) {
                        mOwner.mOnFilePickerClickListener.onDeleteButtonClick(pos, mOwner.mImageList.get(pos));
                    } else {
                        // Without a listener the row is deleted directly, which also runs
                        // validation.
                        mOwner.removeFile(pos);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mOwner.mImageList.size();
            }
        }
    }

    private static class FileHolder extends RecyclerView.ViewHolder {
        final TextView tv_file_name;
        final View iv_delete;

        FileHolder(View itemView) {
            super(itemView);
            tv_file_name = itemView.findViewById(R.id.tv_file_name);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
