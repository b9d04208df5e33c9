package com.ixderio.agmobile.house;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.busi.common.login.model.Role;
import com.ixderio.agmobile.house.danger.source.DangerRepository;
import com.ixderio.agmobile.house.migration.DataMigrationActivity;
import com.ixderio.agmobile.house.migration.MigrationUtils;
import com.ixderio.agmobile.house.surveystatistic.source.SurveyStatisticRepository;
import com.ixderio.agmobile.house.surveystatistic.view.SurveyStatisticActivity;
import com.ixderio.agmobile.house.surveystatistic.view.dangerhouse.DangerStatisticAnalysisActivity;
import com.ixderio.agmobile.house.task.util.BeanCheckManager;
import com.ixderio.common.common.manager.HouseUrlManager;
import com.ixderio.common.common.manager.UserConstant;
import com.ixderio.common.common.model.MenuItem;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.util.ProgressDialogUtil;
import com.ixderio.common.common.view.AutoMenuView;
import com.ixderio.common.mine.model.OrgRankBean;
import com.hjq.toast.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends Fragment {

    /**
     * Filled in loadMenus, which also installs the click handler that decides offline blocking and
     * statistics navigation.
     */
    protected AutoMenuView shortcut_menu;

    private View mView;
    /**
     * Visibility is set in onResume from HouseUrlManager.OFFLINE, the flag LaunchActivity reads
     * from preferences.
     */
    protected LinearLayout mOfflineView;

    protected SurveyStatisticRepository mRepository;
    protected DangerRepository mDangerRepository;

    private ViewPager viewPager;

    /**
     * Holds the statistics request; clear() in onDestroy disposes it so a late response does not
     * open an activity.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_menu, container, false);
        // A new pair of repositories is created every time the view is created.
        mRepository = new SurveyStatisticRepository();
        mDangerRepository = new DangerRepository();

        setHasOptionsMenu(true);

        initView();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resets the shared BeanCheckManager state each time this screen returns to the
        // foreground.
        BeanCheckManager.getInstance().clear();

        if(HouseUrlManager.OFFLINE){
            mOfflineView.setVisibility(View.VISIBLE);
        }else{
            mOfflineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs after onCreateView has called initView, so shortcut_menu is already bound when the
        // items are set.
        loadMenus();

        // Either old directory triggers the prompt; the negative button does nothing, so the
        // prompt appears again the next time the view is created while that data still exists.
        if (MigrationUtils.isOriginalDataExists() || MigrationUtils.isOriginalMapExists()) {
            DialogUtil.MessageBox(getActivity(), "提示", "新版数据目录变更，需要迁移数据，确定跳转数据迁移界面？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(getActivity(), DataMigrationActivity.class);
                    startActivity(intent);
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }
    }

    protected void initView(){
        shortcut_menu = (AutoMenuView) mView.findViewById(R.id.shortcut_menu);
        mOfflineView = (LinearLayout) mView.findViewById(R.id.ll_offline_mode);

        viewPager = (ViewPager)mView.findViewById(R.id.viewPager_todo);

        //预留了2个fragment 给viewpager 使用
        List<Fragment> todoFragments = new ArrayList<>();
        todoFragments.add(new MenuTodoListFragment1());
        todoFragments.add(new MenuTodoListFragment2());
        // The child fragment manager is used because the pages are nested inside this fragment;
        // page 0 is MenuTodoListFragment1 and page 1 is MenuTodoListFragment2.
        TodoListViewPagerAdapter adpter = new TodoListViewPagerAdapter(getChildFragmentManager(), todoFragments);
        viewPager.setAdapter(adpter);
        viewPager.setCurrentItem(0);

        mView.findViewById(R.id.iv_notification).setOnClickListener(v->{
            // Toggles between pages 0 and 1, which matches the two fragments added above.
            viewPager.setCurrentItem(viewPager.getCurrentItem() == 0 ? 1 : 0);
        });
    }


    protected void loadMenus(){
        //重置用户身份标记
        UserConstant.isAdmin = false;
        UserConstant.isDistrict = false;
        UserConstant.isOrdinary = false;
        UserConstant.isSurvey = false;
        UserConstant.isCheck = false;
        UserConstant.isDanger = false;

        // Requires a logged-in user; its role list decides which shortcut items MenuConfig
        // returns.
        RealmList<Role> roles = LoginManager.getInstance().getCurrentUser().getRole();
        List<MenuItem> shortcutMenus = MenuConfig.getSimpleShortcutMenus(getContext(), roles);
        shortcut_menu.setMenuItems(shortcutMenus);
        shortcut_menu.setOnItemClickListener((position, item) -> {
            // Items are matched by display name. "调查统计" is in both checks, so it is blocked while
            // offline and opens statistics while online.
            if(("任务列表".equals(item.getName())||"抽样核查".equals(item.getName())||"调查统计".equals(item.getName())||"离线底图".equals(item.getName()))
                    &&HouseUrlManager.OFFLINE) {
                //提示框
                DialogUtil.MessageBox(getActivity(), "提示", "此功能只能在线模式进行查看");
                return true;
            }

            if("统计分析".equals(item.getName())||"调查统计".equals(item.getName())){

                // The progress dialog is dismissed in both the success and the error callback.
                ProgressDialogUtil.showProgressDialog(getContext(),true);

                // Results are observed on the main thread because the callbacks show toasts and
                // start activities.
                Disposable disposable = mRepository.getOrgRankBean()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            ProgressDialogUtil.dismissAll();
                            if (result.isSuccess() && result.getData() != null) {
                                OrgRankBean data = result.getData();
                                Intent intent = null;
                                // Any of these flags selects the danger statistics screen,
                                // otherwise the survey one is used; both receive the rank data as
                                // EXTRA_ORG_RANK.
                                if (UserConstant.isDangerAdmin || UserConstant.isAdministrativer || MenuConfig.isIndustrySectors_Gly() ||
                                        MenuConfig.isIndustrySectors_Normal() || UserConstant.isGuards_Gly) {
                                    intent = new Intent(this.getContext(), DangerStatisticAnalysisActivity.class);
                                } else {
                                    intent = new Intent(this.getContext(), SurveyStatisticActivity.class);
                                }
                                intent.putExtra("EXTRA_ORG_RANK", data);
                                getActivity().startActivity(intent);
                            } else {
                                ToastUtils.show("获取统计信息失败");
                            }
                        }, throwable -> {
                            ProgressDialogUtil.dismissAll();
                            throwable.printStackTrace();
                            ToastUtils.show("获取统计信息失败");
                        });
                compositeDisposable.add(disposable);
                // The handler returns true for the cases it handles itself and false for all other
                // items.
                return true;
            }

            return false;
        });
    }

    class TodoListViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragmentList;

        public TodoListViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // The same fragment instances from the list are returned, in the order they were
            // added.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.clear();
    }
}
