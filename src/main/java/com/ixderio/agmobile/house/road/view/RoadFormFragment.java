package com.ixderio.agmobile.house.road.view;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.ixderio.agmobile.busi.bpm.record.model.FormRecord;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.view.widget.WEUICell;
import com.ixderio.agmobile.house.R;
import com.ixderio.agmobile.house.road.moudle.RoadFacilitlyBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionCountInfoBean;
import com.ixderio.agmobile.house.road.moudle.RoadSectionInfoBean;
import com.ixderio.agmobile.house.utils.BundleLike;
import com.ixderio.common.common.form.AgFormFragment;
import com.ixderio.common.common.form.OfflineSubmitManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.model.AGSelectParam;
import com.ixderio.common.common.widget.BaseFormWidget;
import com.ixderio.common.common.widget.WidgetListener;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Form fragment for road records. Its inputs come from a BundleLike passed in through
 * setBundleLike, not from the Fragment arguments.
 */
public class RoadFormFragment extends AgFormFragment implements WidgetListener {
    protected final int ADD_NEW = 1005; //新增
    protected final int MODIFY_ROAD = 1006; //修改

    public interface RoadSectionSubmitClickListener {

        void onItemClick(AGSelectParam roadParam, AGSelectParam StartParam, Map<String, String> mainroadSectionInfosVisible);
    }

    private RoadSectionInfoBean mainRoadSectionInfoBean;

    private SubmitkOnClickListener mSubmitkOnClickListener;

    public interface SubmitkOnClickListener {

        void onAddRoadFacilityItemClick(RoadFacilitlyBean data, int mode);
    }

    private BaseFormWidget checkOrAddFacility;
    private BaseFormWidget checkRoadSectionListBtn;

    private int mFacilityDrawType;

    private SubmitAddRoadInfoOnClickListener submitAddRoadInfoOnClickListener;

    public interface SubmitAddRoadInfoOnClickListener {

        void onAddRoadInfoItemClick();
    }

    public interface addRoadSectionClickListener {

        void onItemClick(List<RoadSectionInfoBean> roadSectionInfoBeanList);


    }

    public interface checkRoadFacilityClickListener {

        void onItemClick();


    }


    private RoadSectionSubmitClickListener roadSectionSubmitClickListener;

    private addRoadSectionClickListener mAddRoadSectionClickListener;
    private checkRoadFacilityClickListener mCheckRoadFacilityClickListener;

    private HashMap<String, String> mAddNewRoadFacilitlyInfoMap = new HashMap<>();
    private double mRoadLength;

    private double totalSectionLength;


    private RoadFacilitlyBean roadFacilitlyBean;


    private boolean isRoadFailityCheck;

    private RoadSectionInfoBean roadSectionInfoBean;
    private WEUICell mCell_section;


    private int index;


    private RoadSectionCountInfoBean roadSectionCountInfoBean;


    private String facilityLength;

    private String sectionlength;

    private String roadPhotoid;

    private String mBh;

    private List<RoadSectionInfoBean> roadSectionInfoBeanList = new ArrayList<RoadSectionInfoBean>();

    private List<WEUICell> weuiCellList = new ArrayList<>();
    private List<String> onlineRoadFacilityPhotoids = new ArrayList<String>();
    private List<String> onlineRoadPhotoids = new ArrayList<String>();
    private List<String> hisRoadSectionPhotoIds = new ArrayList<String>();
    private List<String> currentRoadSectionPhotoIds = new ArrayList<>();

    private Map<String, List<FileBean>> fileMap = new HashMap<String, List<FileBean>>();

    private ArrayList<FileBean> roadSectionPhotos;
    private ArrayList<FileBean> unMainRoadSectionPhotos;


    private boolean mIsAddFacInit = true;
    private boolean isHighWayRoad = false;
    private String mainRoadCoor = "";
    private List<RoadSectionInfoBean> upLoadRoadSectionInfoBeanList = new ArrayList<>();
    private Map<String, String> mainroadSectionInfosVisible = new HashMap<>();
    protected boolean initFormData = false;
    private AGSelectParam mStartParam;
    private AGSelectParam mEndParam;
    private AGSelectParam roadParam;
    private BundleLike mBundle;
    private boolean isOfflineSubmit;
    private boolean isSample;
    private String mStatus;
    private String dczc;

    /**
     * Must run before initArguments, which reads mBundle without a null check. newInstance does
     * this for you.
     */
    public void setBundleLike(BundleLike bundleLike) {
        mBundle = bundleLike;
    }

    public static RoadFormFragment newInstance(String formCode, BundleLike bundleLike, int formState) {
        RoadFormFragment fragment = new RoadFormFragment();
        // A null bundle is replaced, so callers may pass null and still get the form code and
        // state stored.
        if (bundleLike == null) {
            bundleLike = new BundleLike();
        }
        bundleLike.putExtra("code", formCode);
        bundleLike.putExtra(EXTRA_FORM_STATE, formState);

        fragment.setBundleLike(bundleLike);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // EventBus throws if the same subscriber registers twice, so re-running initArguments on
        // the same instance must skip registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // With no "code" extra the fragment falls back to the road base info form.
        mFormCode = mBundle.getStringExtra("code", "FROM_ROADBASEINFO_INFO");
        isOfflineSubmit = OfflineSubmitManager.getInstance().isOfflineSubmit();
        isSample = mBundle.getBooleanExtra("EXTRA_TASK_ISSAMPLE", false);
        mWorkflowId = mBundle.getStringExtra(EXTRA_APP_ID);
        mTitleText = mBundle.getStringExtra(EXTRA_TITLE);

        // Missing state defaults to 3, which the facility branch below treats like 2.
        mFormState = mBundle.getIntExtra(EXTRA_FORM_STATE, 3);
        Serializable serializable = mBundle.getSerializableExtra(EXTRA_FORM_RECORD);
        if (serializable != null) {
            // The cast throws ClassCastException if the extra holds any other Serializable type.
            mRecord = (FormRecord) serializable;
        }
        Serializable mSerializable = mBundle.getSerializableExtra(EXTRA_RELATIVE_OBJECTS);
        if (mSerializable != null) {
            mRelativeObjects = (Serializable[]) mSerializable;
        }
        // Every branch reads the start and end addresses. Only the facility form in state 2 or 3
        // also loads the existing facility from "data". Other states leave roadFacilitlyBean null.
        if ("FROM_ADDROADFACILITY_INFO".equals(mFormCode)) {
            if (mFormState == 2 || mFormState == 3) {
                mStartParam = (AGSelectParam) mBundle.getSerializableExtra("startDetailAddress");
                mEndParam = (AGSelectParam) mBundle.getSerializableExtra("endDetailAddress");
                roadFacilitlyBean = (RoadFacilitlyBean) mBundle.getSerializableExtra("data");
            } else {
                mStartParam = (AGSelectParam) mBundle.getSerializableExtra("startDetailAddress");
                mEndParam = (AGSelectParam) mBundle.getSerializableExtra("endDetailAddress");
            }
        } else {
            mStartParam = (AGSelectParam) mBundle.getSerializableExtra("startDetailAddress");
            mEndParam = (AGSelectParam) mBundle.getSerializableExtra("endDetailAddress");
            // roadParam is only assigned when the extra is present, so otherwise it keeps its
            // earlier value.
            Serializable ag = mBundle.getSerializableExtra("roadParam");
            if (ag != null) {
                roadParam = (AGSelectParam) ag;
            }
        }
        // The "bh" extra is ignored while offline, leaving mBh null.
        if (!HouseUrlManager.OFFLINE) {
            mBh = mBundle.getStringExtra("bh");
        }


        // Whatever record was read from EXTRA_FORM_RECORD, mRecord ends up as a new FormRecord
        // holding only the form code.
        mRecord = new FormRecord();
        mRecord.setFormCode(mFormCode);
    }


    @Override
    protected void initView() {
        super.initView();
        // Assumes the view_net_error layout contains tv_error and iv_error. Otherwise findViewById
        // returns null and the next calls throw.
        if (HouseUrlManager.OFFLINE) {//离线状态显示提示条
            view_net_error.setVisibility(View.VISIBLE);
            TextView tv_error = (TextView) view_net_error.findViewById(R.id.tv_error);
            ImageView iv_error = (ImageView) view_net_error.findViewById(R.id.iv_error);
            iv_error.setImageResource(R.mipmap.ico_offline);
            tv_error.setText(getContext().getText(R.string.form_offline_text_tip));
        }
    }

    @Override
    protected void onFormWillLoad() {
        super.onFormWillLoad();
    }
}
