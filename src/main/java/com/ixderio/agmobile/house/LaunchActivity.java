/*
 * Shows the launch screen, reads the offline flag from preferences, applies a default skin on the
 * first launch only, and sets the server URLs for the default environment. A background thread
 * then busy-waits until HouseApplication reports Realm ready, compacts the Realm database, and
 * pads the wait so the screen stays up for at least two seconds. Back on the UI thread it sets the
 * app status, opens the main screen through LoginActivity's intent and finishes itself.
 * getResources forces default configuration whenever the font scale is not 1, so system font-size
 * settings do not resize this screen.
 */
package com.ixderio.agmobile.house;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ixderio.agmobile.common.lib.sp.SharedPreferencesUtil;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.agmobile.house.appStatus.AppStatusManager;
import com.ixderio.common.common.manager.HouseUrlManager;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

/**
 * 启动界面
 */
public class LaunchActivity extends AppCompatActivity {

    private CompositeDisposable compositeDisposable;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        compositeDisposable=new CompositeDisposable();

        final SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this);
        boolean isFirstLaunch = sharedPreferencesUtil.getBoolean("isfirst", true);

        //读取是否离线模式的配置
        HouseUrlManager.OFFLINE= new SharedPreferencesUtil(getApplicationContext()).getBoolean("offline",false);


        if(isFirstLaunch){
            // SkinManager is initialised only when no instance exists, which guarantees
            // getInstance() is non-null on the next line.
            if (SkinManager.getInstance() == null) {
                SkinManager.init(getApplication());
            }
            SkinManager.getInstance().loadSkin("light_green", 1);
            sharedPreferencesUtil.setBoolean("isfirst",false);
        }

        // Runs on every launch, after OFFLINE has been read, so the URL setup always starts from
        // the default environment.
        HouseUrlManager.initUrl(HouseUrlManager.DEFAULT_ENVIRONMENT,HouseApplication.getHouseApplicationContext());


        //启动线程执行初始化数据库
        new Thread(){
            @Override
            public void run() {
                //记录开始启动时间
                long startTime = System.currentTimeMillis();
                //等待Realm初始化完成
                while(HouseApplication.isRealmInited !=true){

                }
                //数据库整理
                Realm.compactRealm(RealmUpload.getRealmConfig());

                //记录加载完成时间
                long endTime = System.currentTimeMillis();

                //如果耗时少于2000毫秒，则额外等待至2000毫秒
                long timeoutInterval = endTime-startTime;
                // Example: if waiting plus compaction took 500 ms, the thread sleeps 1500 ms more;
                // if it took 2500 ms, it does not sleep.
                if(timeoutInterval < 2000L){
                    try {
                        sleep(2000L-timeoutInterval);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //UI线程跳转到主页面
                LaunchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        AppStatusManager.getInstance().setAppStatus(1);
                        // The launch activity finishes right after starting the next one, so it is
                        // not left on the back stack.
                        startActivity(LoginActivity.getIntent(LaunchActivity.this, HouseMainActivity.class, true));
                        LaunchActivity.this.finish();
                    }
                });
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(compositeDisposable!=null){
            compositeDisposable.clear();
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1) {
            // The return value is discarded; the call is made for the reset that getResources
            // performs when the font scale differs from 1.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Example: at a system font scale of 1.3, setToDefaults resets every configuration field,
        // not only fontScale, and those defaults are applied before res is returned.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
