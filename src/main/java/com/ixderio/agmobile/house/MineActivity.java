/*
 * Hosts MineFragment inside the fl_main container of the house main layout and makes the status
 * bar transparent. Like LaunchActivity, it pins the font scale to the default configuration, so
 * system font-size settings do not resize this screen.
 */
package com.ixderio.agmobile.house;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.ixderio.agmobile.common.lib.ui.DisplayUtils;
import com.ixderio.agmobile.common.view.imagepicker.view.SystemBarTintManager;
import com.ixderio.common.mine.MineFragment;

public class MineActivity extends AppCompatActivity {
    private SystemBarTintManager tintManager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_main);

        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only on a fresh start; after recreation the FragmentManager
        // restores the earlier one, and adding it again would stack two copies.
        if (savedInstanceState == null) {
            MineFragment fragment = new MineFragment();
            fm.beginTransaction().add(R.id.fl_main, fragment).commit();
        }


        // 状态栏设为透明
        setStatusBarColor(Color.TRANSPARENT);

    }
    protected void setStatusBarColor(int color) {
        // A new tint manager is created on every call to this method.
        tintManager = new SystemBarTintManager(this);
        // make the status bar transparent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            DisplayUtils.setStatusBarTransparentLollipop(this, color);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            DisplayUtils.setStatusBarTransparent(this);
        }

        tintManager.setStatusBarTintEnabled(true);
        // set a custom tint color for all system bars
        tintManager.setTintColor(color);
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Example: at a font scale of 1.15, the whole configuration is reset to defaults before
        // res is returned, so layouts use scale 1.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
