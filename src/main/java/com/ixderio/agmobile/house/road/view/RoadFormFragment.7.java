package com.ixderio.agmobile.house.road.view;

import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.view.widget.WEUIButton;
import com.ixderio.agmobile.house.road.moudle.RoadFacilitlyBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.ixderio.common.common.form.AgFormFragment;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.widget.WidgetListener;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RoadFormFragment extends AgFormFragment implements WidgetListener {
    private SubmitkOnClickListener mSubmitkOnClickListener;
    private SubmitAddRoadInfoOnClickListener submitAddRoadInfoOnClickListener;
    private RoadSectionSubmitClickListener roadSectionSubmitClickListener;
    private addRoadSectionClickListener mAddRoadSectionClickListener;
    private checkRoadFacilityClickListener mCheckRoadFacilityClickListener;

    private AGSelectParam mEndParam;

    /*
    如果mIsAddFacInit为true的话，不应该走setFacParamEmpty
     */
    private boolean mIsAddFacInit;

    /**
     * Starts at 0, so the first non-zero draw type passed to setFacParamEmpty counts as a change.
     */
    private int mFacilityDrawType;

    public interface SubmitkOnClickListener {
        void onAddRoadFacilityItemClick(RoadFacilitlyBean roadFacilitlyBean,int drawType);
    }

    public interface SubmitAddRoadInfoOnClickListener {
        void onAddRoadInfoItemClick();
    }

    public interface RoadSectionSubmitClickListener {
        void onItemClick(AGSelectParam startParam,AGSelectParam endParam, Map<String, String> map);
    }

    public interface addRoadSectionClickListener {
        void onItemClick(List<RoadSectionInfoBean> data);
    }

    public interface checkRoadFacilityClickListener {
        void onItemClick();
    }

    @Override
    protected void submit(int checkSum) {
        // Only these two form codes submit anything; any other mFormCode makes submit a no-op.
        if ("FROM_ADDROADFACILITY_INFO".equals(mFormCode)) {
            // validate() runs only when a listener is set, so with no listener the form is neither
            // checked nor submitted.
            if (mSubmitkOnClickListener != null && validate()) {
                // Submission stops here while no geometry is drawn. setFacParamEmpty nulls
                // mEndParam when the facility type changes, so an old drawing never reaches the
                // listener with the wrong type.
                if(mEndParam == null||mEndParam.getAgFindResult()==null||mEndParam.getAgFindResult().getGeometry()==null){
                    DialogUtil.MessageBox(getActivity(),"提示","当前未绘制位置，或因变化了设施类型导致原位置信息失效，请点击新增位置信息按钮并完成位置信息添加后再次提交。");
                    return;
                }
                List<FileBean> fileBeans = (List<FileBean>) mFormPresenter.getFiles().get("photos");
                RoadFacilitlyBean roadFacilitlyBean = new RoadFacilitlyBean();
                roadFacilitlyBean.setFacilitieInfo(mFormPresenter.getWidgetValues());
                if(mEndParam!=null){
                    roadFacilitlyBean.setEndParam(mEndParam);
                }
                roadFacilitlyBean.setPhotoList(fileBeans);
                mSubmitkOnClickListener.onAddRoadFacilityItemClick(roadFacilitlyBean,checkSum);
            }
        } else if ("FROM_ROADSECTION_INFO".equals(mFormCode)) {
            if (roadSectionSubmitClickListener != null) {
                // Expects widgets keyed "startAddress" and "endAddress" whose values are
                // AGSelectParam. This branch sends the form without calling validate().
                AGSelectParam agStartParam = (AGSelectParam) mFormPresenter.getWidget("startAddress").getValue();
                AGSelectParam agEndParam = (AGSelectParam) mFormPresenter.getWidget("endAddress").getValue();
                // "1" for visible widgets, "0" for hidden ones
                Map<String, String> map = new HashMap<>();
                Map em = mFormPresenter.getWidgetValues();
                Iterator iter = em.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    // Values with no matching widget are left out of the map, so it holds only
                    // keys that resolve to widgets.
                    if (mFormPresenter.getWidget((String) entry.getKey()) == null) {
                        continue;
                    } else if (mFormPresenter.getWidget((String) entry.getKey()).isVisible()) {
                        String value = 1 + "";
                        map.put((String) entry.getKey(), value);
                    } else {
                        String value = 0 + "";
                        map.put((String) entry.getKey(), value);
                    }
                }
                roadSectionSubmitClickListener.onItemClick(agStartParam,agEndParam,map);
            }
        }
    }

    public void setSubmitkOnClickListener(SubmitkOnClickListener submitkOnClickListener) {
        this.mSubmitkOnClickListener = submitkOnClickListener;
    }

    public void setSubmitAddRoadInfoOnClickListener(SubmitAddRoadInfoOnClickListener submitAddRoadInfoOnClickListener) {
        this.submitAddRoadInfoOnClickListener = submitAddRoadInfoOnClickListener;
    }

    public void setRoadSectionSubmitClickListener(RoadSectionSubmitClickListener roadSectionSubmitClickListener) {
        this.roadSectionSubmitClickListener = roadSectionSubmitClickListener;
    }

    public void setmAddRoadSectionClickListener(addRoadSectionClickListener mAddRoadSectionClickListener) {
        this.mAddRoadSectionClickListener = mAddRoadSectionClickListener;
    }

    public void setmCheckRoadFacilityClickListener(checkRoadFacilityClickListener mCheckRoadFacilityClickListener) {
        this.mCheckRoadFacilityClickListener = mCheckRoadFacilityClickListener;
    }

    /**
     * Nothing is cleared when the draw type is unchanged, so the drawn position survives edits to
     * other fields. On a change it drops the position and resets the button label so the user must
     * draw again.
     */
    private void setFacParamEmpty(int facilityDrawType){
        if (!mIsAddFacInit) {
            if (mFacilityDrawType != facilityDrawType) {
                mFacilityDrawType = facilityDrawType;
                mEndParam = null;
                ((WEUIButton) mFormPresenter.getWidget("map_btn").getButton()).setText("新增设施位置信息");
            }
        }
    }

}
