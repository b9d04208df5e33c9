/*
 * Renders a list of organizations as rows showing the organization name and a selection marker,
 * while the adapter keeps the id of one selected organization. Clicking a row moves the selection
 * to that row's id and rebinds the whole list, so only rows whose id matches show the marker. The
 * click position and organization are then passed to an optional listener. getSelectedOrgId hands
 * the current choice back to the caller. When the list holds a single entry, the marker stays
 * hidden and clicks never change the selection.
 */
package com.ixderio.common.login.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixderio.agmobile.busi.common.organization.model.Organization;
import com.ixderio.common.R;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class OrganizationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Context mContext;
    private List<Organization> mDatas;
    private OnItemClickListener mOnItemClickListener;
    private String mSelectedOrgId;
    private Drawable mIcSelected;

    /**
     * selectedOrgId must not be null when the list has more than one item, because binding calls
     * equals on it.
     */
    public OrganizationListAdapter(Context context, List<Organization> datas, String selectedOrgId){
        this.mContext = context;
        this.mDatas = datas;
        this.mSelectedOrgId = selectedOrgId;
        mIcSelected = tintDrawable(R.mipmap.ic_selected_1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View orgView = LayoutInflater.from(mContext).inflate(R.layout.login_list_item_organization,parent,false);
        return new OrgHolder(orgView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OrgHolder){
            final OrgHolder orgHolder = (OrgHolder) holder;
            // The click lambda below captures this binding-time position and organization, so the
            // listener receives the values from the latest bind.
            final Organization organization = mDatas.get(position);
            orgHolder.tv_name.setText(organization.getOrgName());
            // A lone organization is never drawn as selected, whatever its id.
            if (getItemCount()==1){
                orgHolder.iv_selected.setVisibility(View.GONE);
            }else if (mSelectedOrgId.equals(organization.getOrgId())){
                orgHolder.iv_selected.setVisibility(View.VISIBLE);
            }else {
                orgHolder.iv_selected.setVisibility(View.GONE);
            }
            orgHolder.itemView.setOnClickListener(view -> {
                // A visible marker means the row is already selected, so clicking it (or the only
                // row) skips the rebind. notifyDataSetChanged rebinds every row, which is what
                // hides the marker on the previously selected row.
                if (getItemCount()!=1 && orgHolder.iv_selected.getVisibility() != View.VISIBLE){
                    mSelectedOrgId = organization.getOrgId();
                    OrganizationListAdapter.this.notifyDataSetChanged();
                }
                // The listener fires on every click, including clicks that leave the selection
                // unchanged.
                if (mOnItemClickListener != null){
                    mOnItemClickListener.onItemClick(position, organization);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    private class OrgHolder extends RecyclerView.ViewHolder{

        ImageView iv_icon,iv_selected;
        TextView  tv_name;

        public OrgHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            iv_selected = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(int position, Organization organization);
    }

    /**
     * 获取选中的部门id
     */
    public String getSelectedOrgId(){
        return mSelectedOrgId;
    }

    /**
     * 着色
     * @param ResId
     */
    private Drawable tintDrawable(@DrawableRes int ResId){
        // The icon is loaded through the skin library so it follows the active skin, and wrapped
        // so DrawableCompat tinting also works on older platform versions.
        Drawable menuIcon = SkinCompatResources.getDrawable(mContext,ResId);
        menuIcon = DrawableCompat.wrap(menuIcon);
        // The tint is the skin's primary color.
        DrawableCompat.setTint(menuIcon, SkinCompatResources.getColor(mContext,R.color.agmobile_primary));
        return menuIcon;
    }
}
