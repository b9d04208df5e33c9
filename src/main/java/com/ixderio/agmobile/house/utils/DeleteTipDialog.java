/*
 * Shows a non-cancelable delete confirmation that collects a reason and passes it to a
 * DeleteCallback. showTipDialog lists the dictionary items under a type code as single-choice
 * reasons through TipDialogAdapter, while showTipDialog2 asks only for free text. In both, the
 * positive button's listener is attached after show() so the dialog can stay open while input is
 * incomplete. The dialog is always cancelled before the callback fires.
 */
package com.ixderio.agmobile.house.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.busi.bpm.BpmInjection;
import com.ixderio.agmobile.busi.bpm.dict.model.DictItem;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.utils.model.DeleteDictItem;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeleteTipDialog {

    /**
     * Free-text variant. The reason list and tip text are hidden and only the text field is shown;
     * the callback receives null as the reason value, together with the entered text.
     */
    public static void showTipDialog2(Context context, String typeCode, final DeleteCallback deleteCallback) {
        View contentView = View.inflate(context, R.layout.dialog_delete_tip, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_content);
        recyclerView.setVisibility(View.GONE);
        TextView tvTipDialog = (TextView) contentView.findViewById(R.id.tv_delete_tip);
        tvTipDialog.setVisibility(View.GONE);
        final EditText etOther = (EditText) contentView.findViewById(R.id.et_other);
        etOther.setVisibility(View.VISIBLE);
        List<DictItem> dictItems = BpmInjection.provideDictRepository(context).getDictItemByParentTypeCode(typeCode);
        final List<DeleteDictItem> deleteDictItems = new ArrayList<>();
        if (dictItems == null || dictItems.isEmpty()) {
            tvTipDialog.setText("确定要删除吗？");
        } else {
            for (DictItem dictItem : dictItems) {
                DeleteDictItem deleteDictItem = new DeleteDictItem(dictItem);
                deleteDictItems.add(deleteDictItem);
            }
        }

        // With setCancelable(false), back presses and outside touches do not close the dialog, so
        // only the two buttons end it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false);
        builder.setView(contentView);
        // Passing null here and installing the real listener after show() stops the default
        // auto-dismiss. A missing reason can then show a toast while the dialog stays up.
        builder.setPositiveButton("删除",
                null);
        // The empty listener lets the button's default dismiss close the dialog without calling
        // the callback.
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
        final AlertDialog dialog = builder.show();
        // getButton returns the button only after the dialog has been shown, so this call must
        // follow builder.show().
        Button btnPositiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String otherStr = etOther.getText().toString();
                if (TextUtils.isEmpty(otherStr)) {
                    ToastUtil.shortToast(context, "请输入删除原因");
                } else {
                    dialog.cancel();
                    deleteCallback.delete(null, otherStr);
                }
            }
        });
    }

    /**
     * List variant. Each dictionary item under typeCode becomes a selectable DeleteDictItem; when
     * there are none, the list stays empty and the tip text asks for plain confirmation.
     */
    public static void showTipDialog(Context context, String typeCode, final DeleteCallback deleteCallback) {
        View contentView = View.inflate(context, R.layout.dialog_delete_tip, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_content);
        TextView tvTipDialog = (TextView) contentView.findViewById(R.id.tv_delete_tip);
        final EditText etOther = (EditText) contentView.findViewById(R.id.et_other);
        List<DictItem> dictItems = BpmInjection.provideDictRepository(context).getDictItemByParentTypeCode(typeCode);
        final List<DeleteDictItem> deleteDictItems = new ArrayList<>();
        if (dictItems == null || dictItems.isEmpty()) {
            tvTipDialog.setText("确定要删除吗？");
        } else {
            for (DictItem dictItem : dictItems) {
                DeleteDictItem deleteDictItem = new DeleteDictItem(dictItem);
                deleteDictItems.add(deleteDictItem);
            }
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        final TipDialogAdapter adapter = new TipDialogAdapter(context);
        adapter.setDatas(deleteDictItems);
        adapter.setOnItemClickListener(new BaseViewListAdapter.OnItemClickListener<DeleteDictItem>() {
            @Override
            public void onItemClick(View view, int position, DeleteDictItem data) {
                // Clearing every item before marking the tapped one keeps at most one reason
                // selected.
                for (DeleteDictItem deleteDictItem : deleteDictItems) {
                    deleteDictItem.setSelect(false);
                }
                data.setSelect(true);
                // Only the item whose value is "999" reveals the text field; picking any other
                // item hides it again, but text already typed stays in it.
                if (data.getDictItem().getValue().equals("999")) {
                    etOther.setVisibility(View.VISIBLE);
                } else {
                    etOther.setVisibility(View.GONE);
                }
                adapter.newNotifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
        builder.setView(contentView);
        builder.setPositiveButton("删除",
                null);
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
        final AlertDialog dialog = builder.show();
        Button btnPositiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no dictionary items, the delete goes ahead with reason value "999" and a
                // fixed note in place of user text.
                if (deleteDictItems.isEmpty()) {
                    dialog.cancel();
                    deleteCallback.delete("999", "未加载出删除原因字典");
                } else {
                    // The first selected item decides the result. Value "999" needs non-empty
                    // text; any other value is passed with an empty string.
                    for (int i = 0; i < deleteDictItems.size(); i++) {
                        DeleteDictItem deleteDictItem = deleteDictItems.get(i);
                        if (deleteDictItem.isSelect()) {
                            if (deleteDictItem.getDictItem().getValue().equals("999")) {
                                String otherStr = etOther.getText().toString();
                                if (TextUtils.isEmpty(otherStr)) {
                                    ToastUtil.shortToast(context, "请输入删除原因");
                                } else {
                                    dialog.cancel();
                                    deleteCallback.delete(deleteDictItem.getDictItem().getValue(), otherStr);
                                }
                            } else {
                                dialog.cancel();
                                deleteCallback.delete(deleteDictItem.getDictItem().getValue(), "");
                            }
                            // Returning here means the toast below appears only when nothing is
                            // selected. After the empty-text toast, the dialog stays open for
                            // another try.
                            return;
                        }
                    }
                    ToastUtil.shortToast(context, "请选择删除原因");
                }

            }
        });

    }

    /**
     * reasonValue is the chosen dictionary value, "999" with a fixed note when no dictionary
     * loaded, or null from showTipDialog2. reasonOther is the typed text, or empty for ordinary
     * reasons.
     */
    public interface DeleteCallback {
        void delete(String reasonValue, String reasonOther);
    }

    /**
     * Binds each DeleteDictItem to its label and to a check image whose selected state mirrors
     * isSelect, so a rebind after a tap shows the new selection.
     */
    static class TipDialogAdapter extends BaseViewListAdapter<DeleteDictItem> {

        public TipDialogAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog_delete_tip, parent, false);

            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(BaseDataViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

            DeleteDictItem deleteDictItem = mDatas.get(position);
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            viewHolder.ivCheck.setSelected(deleteDictItem.isSelect());
            viewHolder.tvContent.setText(deleteDictItem.getDictItem().getLabel());

        }
    }

    /**
     * Holds the check image and label views, looked up once from the item layout. The adapter
     * reads these private fields directly, which the enclosing class permits.
     */
    static class ItemViewHolder extends BaseViewListAdapter.BaseDataViewHolder {
        private final ImageView ivCheck;
        private final TextView tvContent;

        public ItemViewHolder(View itemView) {
            super(itemView);

            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);

        }
    }

}
