/*
 * Shows a dialog listing SampleResultHis records in a RecyclerView. showTipDialog inflates the
 * dialog layout, hands the list to a CheckResultDialogAdapter and wraps it in an AlertDialog that
 * closes only through its button. For each row the adapter fills in the opinion, the date, a
 * result label looked up in a local dictionary, and the checker's name and phone. When the record
 * has a file list, it also shows the attached images in a read-only picker.
 */
package com.ixderio.agmobile.house.uploadfacility.util;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.sample.model.SampleResultHis;
import com.ixderio.common.common.util.DateFormatUtil;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.view.NewAGImagePicker;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;
import com.ixderio.common.dict.LocalDictConfig;

import java.util.List;

public class CheckResultDialog {

    /**
     * Builds the dialog and shows it at once. The Context must be able to host a dialog, such as
     * an Activity.
     */
    public static void showTipDialog(final Context context, List<SampleResultHis> modRetList) {

        View view = View.inflate(context, R.layout.dialog_check_result, null);

        RecyclerView rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        rvContent.setLayoutManager(new LinearLayoutManager(context));
        CheckResultDialogAdapter adapter = new CheckResultDialogAdapter(context);
        adapter.setDatas(modRetList);
        rvContent.setAdapter(adapter);

        // With setCancelable(false), the back key and taps outside do not dismiss the dialog. The
        // negative button still closes it, because AlertDialog buttons dismiss on click even with
        // an empty listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false);
        builder.setView(view);
        builder.setNegativeButton("取消", (dialog, which) -> {
        });
        builder.show();
    }


    /**
     * Binds the SampleResultHis items in mDatas, supplied through setDatas, into item_hcjg rows
     * held by ItemViewHolder.
     */
    static class CheckResultDialogAdapter extends BaseViewListAdapter<SampleResultHis> {

        public CheckResultDialogAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_hcjg, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseDataViewHolder holder, int position) {
            // The base binding runs first, and then each text view in the row is set, so a
            // recycled holder does not keep text from an earlier item.
            super.onBindViewHolder(holder, position);

            SampleResultHis resultHis = mDatas.get(position);
            ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);

            itemViewHolder.tvContent.setText("意见:" + resultHis.getHcOpinion());
            itemViewHolder.tvTime.setText(DateFormatUtil.getFormatYMD(resultHis.getHcsj()));

            // Turns the stored pass value into its label using the local status dictionary. If
            // nothing matches, tvResult is left empty.
            List<DictItem> checkList = LocalDictConfig.getTypeStatus();
            itemViewHolder.tvResult.setText("");
            for (DictItem dictItem : checkList) {
                if (StringUtil.isTwoStringEqual(resultHis.getpPass(), dictItem.getValue())) {
                    itemViewHolder.tvResult.setText(dictItem.getLabel());
                    break;
                }
            }
            itemViewHolder.tvHcy.setText(resultHis.getHcy());
            itemViewHolder.tvPhone.setText(resultHis.getHcyPhone());

            // Each FileBean path is rewritten in place through GlideTokenImageLoader.getImgUrl,
            // which changes the record's own file list. A copy of that list is then given to the
            // picker, which is shown disabled and limited to 3 images.
            if (resultHis.getFileList() != null || resultHis.getFileList() != null) {
                List<FileBean> filePaths = resultHis.getFileList();
                for (FileBean filePath : filePaths) {
                    String json = filePath.getPath();
                    filePath.setPath(GlideTokenImageLoader.getImgUrl(json));
                }
                ((ItemViewHolder) holder).imagePicker.setMaxLimit(3);
                ((ItemViewHolder) holder).imagePicker.setEnable(false);
                ((ItemViewHolder) holder).imagePicker.setVisibility(View.VISIBLE);
                ((ItemViewHolder) holder).imagePicker.setMaxLimit(3);
                ((ItemViewHolder) holder).imagePicker.addImages(new java.util.ArrayList<>(resultHis.getFileList()));
            } else {
                ((ItemViewHolder) holder).imagePicker.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the row's text views and image picker, looked up once by their item_hcjg ids so that
     * binding does not search the view tree again.
     */
    static class ItemViewHolder extends BaseViewListAdapter.BaseDataViewHolder {
        private final TextView tvTime;
        private final TextView tvContent;
        private final TextView tvResult;
        private final TextView tvHcy;
        private final TextView tvPhone;
        protected NewAGImagePicker imagePicker;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvResult = (TextView) itemView.findViewById(R.id.tv_result);
            tvHcy = (TextView) itemView.findViewById(R.id.tv_hcy);
            tvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            imagePicker = (NewAGImagePicker) itemView.findViewById(R.id.ip_check_photo);
        }
    }

    /**
     * Callback shape for a delete action that receives a gcId and a user id.
     */
    public interface DeleteCallback {
        void delete(String gcId, String userId);
    }

}
