/*
 * Hosts a single import list page titled for local import and guards leaving it while an import
 * runs. The shared InputManager flag decides whether back asks for confirmation. On destroy, the
 * fragment first cancels its pending work and clears that flag, and then the current user's
 * decrypted-data folder is removed.
 */
package com.ixderio.agmobile.house.offline.input.view;

import com.ixderio.agmobile.busi.common.login.LoginManager;
import com.ixderio.agmobile.common.lib.file.AMFileUtil;
import com.ixderio.agmobile.house.offline.input.InputManager;
import com.ixderio.common.common.manager.TaskConstant;
import com.ixderio.common.common.util.DialogUtil;
import com.ixderio.common.common.viewlist.BaseViewListActivity;
import com.ixderio.common.common.viewlist.BaseViewListFragment;

import java.io.File;
import java.util.ArrayList;

public class InputActivity extends BaseViewListActivity {
    private InputFragment mFragment;
    private String loginName;

    @Override
    protected void initView() {
        super.initView();
        mView.setBackButtonListener(v->{
            onBackPressed();
        });
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        // The login name is kept because onDestroy formats it into the decrypted-data folder path.
        loginName = LoginManager.getInstance().getCurrentUser().getLoginName();
        mTitleText = "本地导入";

    }

    @Override
    protected ArrayList<? extends BaseViewListFragment> getFragments() {
        ArrayList<BaseViewListFragment> fragments = new ArrayList<>();
        mFragment = new InputFragment();
        fragments.add(mFragment);
        return fragments;
    }

    @Override
    public void onBackPressed() {
        // While the flag is set, leaving needs confirmation: the positive button calls the base
        // back handler, and the negative one only closes the dialog.
        if (InputManager.getInstance().isInputing){
            DialogUtil.MessageBox(this, "提示", "正在导入数据，现在退出会导致导入失败或部分数据丢失，是否仍要退出？", (dialog, which) -> {
                dialog.dismiss();
                super.onBackPressed();

            }, (dialog, which) -> {
                dialog.dismiss();
            });
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the fragment and adapter subscriptions and resets the flag before the folder
        // they may be writing to is deleted.
        mFragment.onBackPressed();
        AMFileUtil.deleteFile(new File(String.format(TaskConstant.DECRYPT_DIR(),loginName)));
        super.onDestroy();
    }
}
