/*
 * Holds a list of ListShowBean items and shows each one as a row built from item_my_house.
 * onCreateViewHolder inflates the row and stores its views in an ItemViewHolder. onBindViewHolder
 * then fills six text fields from the bean at that position. A field is shown only when its value
 * is not null by StringUtil, and it is hidden otherwise. The photo view is hidden on every bind.
 */
package com.ixderio.agmobile.house.sample.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.myupload.modle.ListShowBean;
import com.ixderio.common.common.viewlist.BaseViewListAdapter;

public class SampleObjListAdapter extends BaseViewListAdapter<ListShowBean> {

    /**
     * Current user, read once when the adapter is built; nothing else in this adapter assigns it
     * later.
     */
    private User mUser;
    public SampleObjListAdapter(Context mContext) {
        super(mContext);
        mUser = LoginManager.getInstance().getCurrentUser();
    }
    @Override
    public BaseDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_house, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseDataViewHolder holder, int position) {
        // Runs the base adapter's binding first. The fields below are then set from mDatas at the
        // same position.
        super.onBindViewHolder(holder, position);
        // Only ItemViewHolder rows get their fields filled; a holder of any other type keeps
        // whatever the base binding gave it.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            ListShowBean bean = mDatas.get(position);
            // Hidden on every bind, so a recycled row never keeps an image from a previous item.
            viewHolder.iv.setVisibility(View.GONE);

            // Each call sets visibility in both directions, so a field hidden for one item is
            // shown again when the recycled row gets an item that has a value.
            noEmptySetText(bean.getLeftDownTv(), viewHolder.tv_left_down);
            noEmptySetText(bean.getLeftUpTv(), viewHolder.tv_left_up);
            noEmptySetText(bean.getMarkTv(), viewHolder.tv_mark_id);
            noEmptySetText(bean.getRightUpTv(), viewHolder.tv_right_up);

            noEmptySetText(bean.getRightDownTv(), viewHolder.tv_right_down);
            noEmptySetText(bean.getStrtype(), viewHolder.tv_type);

        }
    }

    /**
     * Makes the view VISIBLE and sets the text when StringUtil.isNull(text) is false, and makes it
     * GONE otherwise. When hidden, the view's old text is left in place but cannot be seen.
     */
    private void noEmptySetText(String text, TextView textView) {
        if (StringUtil.isNull(text)){
            textView.setVisibility(View.GONE);
        }else{
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Looks up the row's views once per inflated row so that binding does not repeat findViewById.
     * Any id missing from the layout leaves its field null.
     */
    public static class ItemViewHolder extends BaseDataViewHolder{
        TextView tv_mark_id;
        TextView tv_left_up;
        TextView tv_left_down;
        TextView tv_right_up;
        TextView tv_right_down;
        TextView tv_type;

        private ImageView iv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iv = (ImageView)itemView.findViewById(R.id.iv_photo);
            tv_left_up = (TextView)itemView.findViewById(R.id.tv_left_up);
            tv_left_down = (TextView)itemView.findViewById(R.id.tv_left_down);
            tv_right_up = (TextView)itemView.findViewById(R.id.tv_right_up);
            tv_right_down = (TextView)itemView.findViewById(R.id.tv_right_down);
            tv_mark_id = (TextView)itemView.findViewById(R.id.tv_mark_id);
            tv_type = (TextView)itemView.findViewById(R.id.tv_type);
        }
    }
}
