/*
 * Shows the main layout and, on first creation only, puts a MenuFragment into its fl_main
 * container.
 */
package com.ixderio.agmobile.house;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

/**
 * 主界面：在activity_house_main的fl_main中放置菜单MenuFragment
 */
public class HouseMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_main);
        // On recreation the FragmentManager restores the existing MenuFragment, so adding one
        // again would give two.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            fm.beginTransaction().add(R.id.fl_main, new MenuFragment()).commit();
        }
    }
}
