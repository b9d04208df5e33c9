/*
 * Backs the account box's drop-down list of saved logins. The constructor copies the users into a
 * master list and a shown list. getView binds one row per shown user and passes taps to the
 * listener; a delete tap removes the user from both lists before notifying. The Filter builds a
 * new shown list from the master list on a worker thread and swaps it in on the UI thread, so the
 * master list is locked wherever it is read or changed.
 */
package com.ixderio.common.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号输入框的下拉列表：按输入过滤登录过的账号，可选中或从列表中删除
 */
public class UserNameAdapter extends BaseAdapter implements Filterable {

    private final Context mContext;
    /**
     * Master list of every account not yet deleted, and the lock that deletion and filtering
     * share.
     */
    private final List<User> mAllUsers;
    /**
     * Users now on screen. Each filter result replaces it, and only UI-thread code touches it.
     */
    private List<User> mUsers;
    private OnItemClickListener mOnItemClickListener;

    public UserNameAdapter(Context context, List<User> users) {
        mContext = context;
        // The input is copied, so later changes to the caller's list are not seen; a null list
        // gives an empty adapter.
        mAllUsers = users == null ? new ArrayList<>() : new ArrayList<>(users);
        mUsers = new ArrayList<>(mAllUsers);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return mUsers.size();
    }

    @Override
    public User getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when the shown list shrinks.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.login_list_item_user_name, parent, false);
        User user = getItem(position);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        tv_name.setText(user.getLoginName());
        // Listeners are set again on every bind, so a recycled row reports the user it now shows.
        tv_name.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onNameClick(v, user);
            }
        });
        view.findViewById(R.id.iv_delete).setOnClickListener(v -> {
            synchronized (mAllUsers) {
                mAllUsers.remove(user);
            }
            // The user is removed from both lists so the row goes away now and does not return on
            // the next filter pass.
            mUsers.remove(user);
            notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onDeleteClick(v, user);
            }
        });
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<User> list = new ArrayList<>();
                synchronized (mAllUsers) {
                    for (User user : mAllUsers) {
                        // A null constraint keeps every user. Otherwise the match is a
                        // case-sensitive prefix: "ab" keeps "abc" but not "Abc".
                        if (constraint == null || user.getLoginName().startsWith(constraint.toString())) {
                            list.add(user);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                List<User> list = (List<User>) results.values;
                synchronized (mAllUsers) {
                    // Drops users that were deleted while filtering ran in the background.
                    list.retainAll(mAllUsers);
                }
                mUsers = list;
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return ((User) resultValue).getLoginName();
            }
        };
    }

    public interface OnItemClickListener {
        void onNameClick(View view, User user);

        void onDeleteClick(View view, User user);
    }
}
