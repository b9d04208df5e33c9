package com.ixderio.agmobile.house.waterpipe.view;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ixderio.agmobile.house.sample.view.SampleResultDialog;

import java.util.ArrayList;

/**
 * What the facility survey tab screens share: their pages, the button row that the form state
 * shows, and the results handed to the sample dialog and the pages.
 */
public abstract class FacilityTabActivity extends AppCompatActivity {

    protected ArrayList<WatPipeBaseFragment> mFragments;
    protected ArrayList<String> mTitles;
    protected Button btn_delete, btn_submit, btn_save, btn_edit, btn_sample;

    protected ViewGroup btn_container;

    protected boolean isCanEdit = false;
    protected boolean isSample = false;
    protected SampleResultDialog sampleResultDialog = new SampleResultDialog();
    /**
     * Detail status, -1 until initData runs; setButtonState hides the save button when it is 2.
     */
    protected int mStatus = -1;

    /**
     * Shows the container first, then hides it or individual buttons per state: 3 is view, 2 is
     * edit, anything else is new.
     */
    protected void setButtonState(int formState) {
        btn_container.setVisibility(View.VISIBLE);
        if (formState == 3) {
            // View state with no edit right hides everything unless this is a sample task.
            if (!isCanEdit && !isSample) {
                btn_container.setVisibility(View.GONE);
            } else {
                // Sample tasks show only the sample button.
                if (isSample) {
                    btn_edit.setVisibility(View.GONE);
                    btn_delete.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    btn_save.setVisibility(View.GONE);
                    btn_sample.setVisibility(View.VISIBLE);
                } else { // 不可编辑，查看
                    // In view state with edit rights only the edit button is shown; tapping it
                    // switches to state 2.
                    if (isCanEdit) {
                        btn_edit.setVisibility(View.VISIBLE);
                        btn_delete.setVisibility(View.GONE);
                        btn_submit.setVisibility(View.GONE);
                        btn_save.setVisibility(View.GONE);
                    }
                }
            }
        } else if (formState == 2) {// 编辑
            btn_container.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_delete.setVisibility(View.VISIBLE);
            btn_submit.setVisibility(View.VISIBLE);
            if (mStatus == 0) {
                btn_delete.setVisibility(View.VISIBLE);
            }
            if (mStatus == 2) {
                btn_save.setVisibility(View.GONE);
            } else {
                btn_save.setVisibility(View.VISIBLE);
            }
            // Switching to edit makes every page editable again.
            for (WatPipeBaseFragment fragment : mFragments) {
                fragment.reEdit(true);
            }
        } else {// 新建
            btn_container.setVisibility(View.VISIBLE);
            btn_delete.setVisibility(View.VISIBLE);
            btn_edit.setVisibility(View.GONE);
            btn_submit.setVisibility(View.VISIBLE);
            if (mStatus == 2) {
                btn_save.setVisibility(View.GONE);
            } else {
                btn_save.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the sample dialog and to every page; each one ignores request codes it did
        // not start.
        if (sampleResultDialog != null) {
            sampleResultDialog.onActivityResult(requestCode, resultCode, data);
        }
        for (WatPipeBaseFragment fragment : mFragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected class MyPageAdapter extends FragmentPagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // With no titles the adapter's default title is used; otherwise titles must have at
            // least as many entries as there are pages.
            if (mTitles == null || mTitles.size() == 0) {
                return super.getPageTitle(position);
            }
            return mTitles.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
