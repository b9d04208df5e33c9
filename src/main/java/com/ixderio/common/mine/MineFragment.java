/*
 * Shows the signed-in user's profile page: a name, a role line built from the selected
 * organization plus each role flag set in UserConstant, and switches for offline mode and offline
 * maps. onCreate registers with EventBus and creates the disposable container. onAttach supplies
 * the context that onCreateView hands to the preferences helper, and initView then wires the
 * views. Logout can start from the exit row or from a "logout" String event. It stops map
 * downloads and asks the server to end the session unless offline; after either server outcome it
 * clears login data, keys and role flags and opens the login screen in a fresh task.
 */
package com.ixderio.common.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.User;
import com.ixderio.agmobile.busi.common.organization.model.Organization;
import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.lib.ui.DisplayUtils;
import com.ixderio.agmobile.common.view.widget.WEUISwitch;
import com.ixderio.common.R;
import com.ixderio.common.common.BaseApplication;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.login.NewAgSsoAccountLoginMethod;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.realm.RealmList;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment {
    /**
     * Root of the inflated layout; initView and onResume look up their views from it, so onResume
     * relies on onCreateView having already run.
     */
    private View mView;
    private SharedPreferencesUtil mPreferencesUtil;
    /**
     * Set by either onAttach overload and cleared in onDetach; the preferences helper and
     * stopDownloadMap read it, so both need the fragment to be attached.
     */
    private Context mContext;
    /**
     * Holds the pending server logout request, so the next logout call cancels it with clear()
     * before starting again.
     */
    protected CompositeDisposable mCompositeDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets receiveLogout get posted events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.mine_fragment, null);
        // mContext is already set here because onAttach runs before onCreateView.
        mPreferencesUtil = new SharedPreferencesUtil(mContext);

        initView();

        return mView;
    }

    private void initView() {
        View rlSetting = mView.findViewById(R.id.rl_my_setting);
        View rlExit = mView.findViewById(R.id.rl_exit);
        View cardView = mView.findViewById(R.id.cl_name_card);

        WEUISwitch weuiSwitch = (WEUISwitch) mView.findViewById(R.id.weui_switch);
        WEUISwitch weuiSwitch2 = (WEUISwitch) mView.findViewById(R.id.weui_switch_offline_map);
        ViewGroup offlineLayout = (ViewGroup) mView.findViewById(R.id.rl_offline);
        ViewGroup offlineMapLayout = (ViewGroup) mView.findViewById(R.id.rl_offline_map);

        TextView tvUserName = mView.findViewById(R.id.tv_username);
        TextView tvRoleName = mView.findViewById(R.id.tv_org);

        View viewPlaceHolder = mView.findViewById(R.id.view_place_holder);
        int statusBarHeight = DisplayUtils.getStatusHeight(getContext());
        ViewGroup.LayoutParams params = viewPlaceHolder.getLayoutParams();
        // The placeholder takes the status bar's height, so the header content starts below the
        // status bar.
        params.height = statusBarHeight;
        viewPlaceHolder.setLayoutParams(params);

        mView.findViewById(R.id.btn_back).setOnClickListener(v -> getActivity().finish());

        User user = LoginManager.getInstance().getCurrentUser();
        String roleName = "";
        // With one organization its name is used; with two or more, getOrgSelected picks the
        // index, e.g. three organizations and a selected index of 2 give the third one.
        RealmList<Organization> orgs = user.getOrganizations();
        if (orgs != null && !orgs.isEmpty()) {
            Organization org;
            if (orgs.size() < 2) {
                org = orgs.get(0);
            } else {
                org = orgs.get(user.getOrgSelected());
            }
            if (org != null) {
                roleName = org.getOrgName();
            }
        }
        // Both a null name and the literal text "null" become empty, so the role labels are not
        // appended after "null".
        if (roleName == null || ("null").equals(roleName)) {
            roleName = "";
        }
        //危险源添加的
        if (UserConstant.isDanger) {
            // Each set flag appends its label plus a trailing space, in this fixed order, right
            // after the organization name; e.g. org name "A" with isDanger and isDangerAdmin set
            // yields "A普查员 管理员 ".
            roleName += "普查员 ";
        }
        if (UserConstant.isDangerAdmin) {
            roleName += "管理员 ";
        }
        if (UserConstant.isDangerQC) {
            roleName += "村（社区）主要负责人 ";
        }
        if (UserConstant.isDangerExperts) {
            roleName += "专业技术员 ";
        }

        //住建数字巡查
        if (UserConstant.isAdministrativer) {
            roleName += "行政管理员 ";
        }
        if (UserConstant.isInvestigater) {
            roleName += "排查员 ";
        }
        if (UserConstant.isCounterchecker) {
            roleName += "复查员 ";
        }
        if (UserConstant.isAuthenticater) {
            roleName += "住建部门普通用户 ";
        }
        if (UserConstant.isSpotChecker) {
            roleName += "抽查员 ";
        }
        if (UserConstant.isSuperVersion) {
            roleName += "督查员 ";
        }

        if (UserConstant.isDrug) {
            roleName += "药品管理部门普通用户 ";
        }
        if (UserConstant.isPeople) {
            roleName += "民宗部门普通用户 ";
        }
        if (UserConstant.isCivil) {
            roleName += "民政部门普通用户 ";
        }
        if (UserConstant.isHealthcare) {
            roleName += "卫健委普通用户 ";
        }
        if (UserConstant.isCulture) {
            roleName += "文旅部门普通用户 ";
        }
        if (UserConstant.isBusiness) {
            roleName += "商务部门普通用户 ";
        }
        if (UserConstant.isAgriculture) {
            roleName += "农业农村部门普通用户 ";
        }
        if (UserConstant.isHumanSocial) {
            roleName += "人社部门普通用户 ";
        }
        if (UserConstant.isEducation) {
            roleName += "教育部门普通用户 ";
        }
        if (UserConstant.isPolice) {
            roleName += "公安部门普通用户 ";
        }
        if (UserConstant.isEmergency) {
            roleName += "应急部门普通用户 ";
        }
        if (UserConstant.isFire) {
            roleName += "消防部门普通用户 ";
        }
        if (UserConstant.isNature) {
            roleName += "自然资源部门普通用户 ";
        }
        if (UserConstant.isMarket) {
            roleName += "市场监管部门普通用户 ";
        }

        if (UserConstant.isDrug_Gly) {
            roleName += "药品管理部门管理员 ";
        }
        if (UserConstant.isPeople_Gly) {
            roleName += "民宗部门管理员 ";
        }
        if (UserConstant.isCivil_Gly) {
            roleName += "民政部门管理员 ";
        }
        if (UserConstant.isHealthcare_Gly) {
            roleName += "卫健委管理员 ";
        }
        if (UserConstant.isCulture_Gly) {
            roleName += "文旅部门管理员 ";
        }
        if (UserConstant.isBusiness_Gly) {
            roleName += "商务部门管理员 ";
        }
        if (UserConstant.isAgriculture_Gly) {
            roleName += "农业农村部门管理员 ";
        }
        if (UserConstant.isHumanSocial_Gly) {
            roleName += "人社部门管理员 ";
        }
        if (UserConstant.isEducation_Gly) {
            roleName += "教育部门管理员 ";
        }
        if (UserConstant.isPolice_Gly) {
            roleName += "公安部门管理员 ";
        }
        if (UserConstant.isEmergency_Gly) {
            roleName += "应急部门管理员 ";
        }
        if (UserConstant.isFire_Gly) {
            roleName += "消防部门管理员 ";
        }
        if (UserConstant.isNature_Gly) {
            roleName += "自然资源部门管理员 ";
        }
        if (UserConstant.isMarket_Gly) {
            roleName += "市场监管部门管理员 ";
        }

        // Checked last, so when set its label ends the role line.
        if (UserConstant.isGuards_Gly) {
            roleName += "住建部门管理员 ";
        }

        tvUserName.setText(user.getUserName());
        // The role text may end with a space left by the last appended label.
        tvRoleName.setText(roleName);

        rlExit.setOnClickListener(v -> logout());

        cardView.setOnClickListener(view -> startActivity(new Intent(getContext(), SelfProActivity.class)));
        rlSetting.setOnClickListener(view -> startActivity(new Intent(getContext(), SettingsActivity.class)));

        // The switch states are applied 100 ms later on the main thread, which is after initView
        // has returned and the change listeners below are registered.
        Observable.just("").delay(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(s ->
        {
            weuiSwitch.setChecked(HouseUrlManager.OFFLINE, true);
        });

        Observable.just("").delay(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(s ->
        {
            weuiSwitch2.setChecked(HouseUrlManager.OFFLINE_MAP, true);
        });

        weuiSwitch.setOnCheckedChangeListener(new WEUISwitch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(WEUISwitch view, boolean isChecked) {
                // The static flag is shared app-wide, and the stored "offline" value keeps the
                // choice across restarts.
                HouseUrlManager.OFFLINE = isChecked;
                new SharedPreferencesUtil(MineFragment.this.getActivity()).setBoolean("offline", isChecked);

                // The offline-map row only shows while offline mode is on; turning offline off
                // hides it but leaves OFFLINE_MAP and its stored value unchanged.
                if (HouseUrlManager.OFFLINE) {
                    offlineMapLayout.setVisibility(View.VISIBLE);
                } else {
                    offlineMapLayout.setVisibility(View.GONE);

                }
            }
        });

        weuiSwitch2.setOnCheckedChangeListener(new WEUISwitch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(WEUISwitch view, boolean isChecked) {
                // Stored under "offline_map", next to the "offline" key used by the first switch.
                HouseUrlManager.OFFLINE_MAP = isChecked;
                new SharedPreferencesUtil(MineFragment.this.getActivity()).setBoolean("offline_map", isChecked);
            }
        });

        // When offline use is not allowed, the whole offline section is hidden; the online logout
        // path sets this flag to false.
        if (!HouseUrlManager.IS_ALLOW_OFFLINE) {
            offlineLayout.setVisibility(View.GONE);
        }
        // Initial visibility follows OFFLINE as it is now, before the delayed switch update runs.
        if (HouseUrlManager.OFFLINE) {
            offlineMapLayout.setVisibility(View.VISIBLE);
        } else {
            offlineMapLayout.setVisibility(View.GONE);
        }
    }

    public void logout() {
        // Cancels any earlier pending server logout, so a repeated call does not leave two
        // requests running.
        mCompositeDisposable.clear();
        //取消地图下载
        stopDownloadMap();
        // In offline mode no server call is made and the local state is cleared at once.
        if (HouseUrlManager.OFFLINE) {
            clearAndJumpOut();
        } else {
            // Offline use is turned off before the request, so the offline section stays hidden
            // until something sets the flag again.
            HouseUrlManager.IS_ALLOW_OFFLINE = false;
            // Both callbacks call clearAndJumpOut, so the local logout happens whether the server
            // request succeeds or fails.
            Disposable disposable = new NewAgSsoAccountLoginMethod().userExit(new SimpleCallBack<String>() {
                @Override
                public void onError(ApiException e) {
                    clearAndJumpOut();
                }

                @Override
                public void onSuccess(String s) {
                    clearAndJumpOut();
                }
            });
            mCompositeDisposable.add(disposable);
        }
    }

    public void stopDownloadMap(){
        // Sends a broadcast on the action "house.startdownload" with -1 as the position extra,
        // which the existing comment above names as cancelling map downloads; it needs mContext,
        // so the fragment must be attached.
        Intent intent = new Intent("house.startdownload");
        intent.putExtra("position", -1);
        mContext.sendBroadcast(intent);
    }

    /**
     * This clears the stored authentication, the login state and the key and encryption settings,
     * then opens the login screen from the application context, so it also runs after the
     * fragment is detached.
     */
    private void clearAndJumpOut() {
        // Empties the stored authentication value under "fdAuthentication" rather than removing
        // the key.
        mPreferencesUtil.setString("fdAuthentication", "");
        LoginManager.getInstance().logoff();
        // The public key, its timestamp and the encrypt flag are reset, so the next login starts
        // without the old session's key.
        HouseUrlManager.PUBLIC_KEY = "";
        HouseUrlManager.PUBLIC_KEY_TIMESTAMP = 0;
        HouseUrlManager.IS_ENCRYPT = false;
        Intent intent = new Intent();
        intent.setAction("com.ixderio.agmobile.fxpc.LoginActivity");
        // NEW_TASK is required to start an activity from the application context, and CLEAR_TASK
        // removes the existing activities, so back does not return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The role flags below are reset before startActivity, so they are cleared even if it
        // throws.
        try {
            //清空普查权限
            UserConstant.isDanger = false;
            UserConstant.isDangerExperts = false;
            UserConstant.isDangerQC = false;

            UserConstant.isDangerAdmin = false;

            //清空住建排查权限
            UserConstant.isInvestigater = false;
            UserConstant.isCounterchecker = false;
            UserConstant.isAuthenticater = false;
            UserConstant.isSpotChecker = false;
            UserConstant.isAdministrativer = false;
            UserConstant.isSuperVersion = false;

            //其他部门
            UserConstant.isDrug = false;
            UserConstant.isPeople = false;
            UserConstant.isCivil = false;
            UserConstant.isHealthcare = false;
            UserConstant.isCulture = false;
            UserConstant.isBusiness = false;
            UserConstant.isAgriculture = false;
            UserConstant.isHumanSocial = false;
            UserConstant.isEducation = false;
            UserConstant.isPolice = false;
            UserConstant.isEmergency = false;
            UserConstant.isFire = false;
            UserConstant.isNature = false;
            UserConstant.isMarket = false;

            UserConstant.isDrug_Gly = false;
            UserConstant.isPeople_Gly = false;
            UserConstant.isCivil_Gly = false;
            UserConstant.isHealthcare_Gly = false;
            UserConstant.isCulture_Gly = false;
            UserConstant.isBusiness_Gly = false;
            UserConstant.isAgriculture_Gly = false;
            UserConstant.isHumanSocial_Gly = false;
            UserConstant.isEducation_Gly = false;
            UserConstant.isPolice_Gly = false;
            UserConstant.isEmergency_Gly = false;
            UserConstant.isFire_Gly = false;
            UserConstant.isNature_Gly = false;
            UserConstant.isMarket_Gly = false;

            UserConstant.isGuards_Gly = false;
            // Uses the application context rather than mContext, so this call does not depend on
            // the fragment being attached.
            BaseApplication.getHouseApplicationContext().startActivity(intent);
        } catch (Exception e) {
            // The exception is only printed; the stored login data and flags were already reset by
            // then.
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread; any String posted to the default bus reaches this method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveLogout(String logoutFlag) {
        // Only the exact text "logout" starts a logout; other strings are ignored.
        if ("logout".equals((logoutFlag))) {
            logout();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus no longer delivers to this destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Guards against a null context so an existing value is not overwritten with null.
        if (context != null) {
            mContext = context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        // This Activity overload stores into the same field as the Context overload.
        super.onAttach(activity);
        if (activity != null) {
            mContext = activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no context after detaching; stopDownloadMap and new
        // preference helpers need it set again by onAttach.
        mContext = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so the name set by initView is replaced here.
        User user = LoginManager.getInstance().getCurrentUser();
        //优先显示本地保存的用户名
        String name = TextUtils.isEmpty(mPreferencesUtil.getString("userName", "")) ? user.getUserName() : mPreferencesUtil.getString("userName", "用户名");

        TextView tvUserName = mView.findViewById(R.id.tv_username);
        tvUserName.setText(name);
    }
}
