/*
 * Hosts a signature pad with clear and commit buttons. On commit it saves the drawn bitmap to the
 * gallery and returns the file path and a timestamp to the caller through setResult. While open it
 * runs a WebLocationManager whose listener keeps the newest Location. Only addMarker uses that
 * location, to write a coordinate and time watermark onto a copy of an image. Location updates are
 * stopped in onDestroy, and getBas64 offers the signature as Base64 PNG text.
 */
package com.ixderio.common.common.view.signature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.ixderio.agmobile.common.lib.common.AppUtils;
import com.ixderio.agmobile.common.lib.file.FilePathUtil;
import com.ixderio.agmobile.common.lib.file.FileUrlUtil;
import com.ixderio.agmobile.common.lib.file.FileUtils;
import com.ixderio.agmobile.common.lib.location.LocationConfiguration;
import com.ixderio.agmobile.common.lib.location.LocationListener;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.common.R;
import com.ixderio.common.common.manager.WebLocationManager;
import com.ixderio.common.common.util.BitmapUtils;
import com.ixderio.common.common.util.DateFormatUtil;
import com.ixderio.common.common.util.WaterMarkUtil;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SignatureActivity extends Activity implements View.OnClickListener {

    private Paint paint;
    private Canvas canvas;
    private Bitmap baseBitmap;
    private Button clear_btn, commit_btn;
    private SignatureView viewSignature;
    public SignCallBackListener signCallBackListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signture);

        viewSignature = (SignatureView) findViewById(R.id.view_signature);
        commit_btn = (Button) findViewById(R.id.commit_btn);
        commit_btn.setClickable(false);
        commit_btn.setPressed(true);
        commit_btn.setOnClickListener(this);
        clear_btn = (Button) findViewById(R.id.clear_btn);
        clear_btn.setOnClickListener(this);

        paint = new Paint();
        paint.setStrokeWidth(10);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        // The bitmap is full-screen ARGB_8888 at 4 bytes per pixel, so 1080x1920 takes about 8.3
        // MB. getBas64 encodes the drawing held by viewSignature, not this bitmap.
        baseBitmap = Bitmap.createBitmap(wm.getDefaultDisplay().getWidth(),
                wm.getDefaultDisplay().getHeight(), Bitmap.Config.ARGB_8888);
        canvas = new Canvas(baseBitmap);
        canvas.drawColor(Color.WHITE);

        // 使用 WebLocationManager 获取位置
        mConfiguration = LocationConfiguration.getDefaultConfiguration(AppUtils.getApp());
        mLocationManager = new WebLocationManager();
        mLocationManager.init(AppUtils.getApp(), mConfiguration);
        // Locating starts as soon as the activity is created. mLocation stays null until the first
        // callback, and addMarker handles that case by leaving out the coordinate line.
        mLocationManager.startLocate(mConfiguration, mLocationListener, null);
    }


    protected LocationConfiguration mConfiguration;
    protected WebLocationManager mLocationManager;
    private Location mLocation;

    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location oldLocation, Location newLocation) {
            // Only the newest fix is kept. The previous location is discarded.
            mLocation = newLocation;
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping here ends the location updates started in onCreate once the activity is gone.
        if (mLocationManager != null) {
            mLocationManager.stopLocate();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.commit_btn){
            save();
        }else if(id == R.id.clear_btn){
            clear();
        }
    }

    public void save() {
        // Saving only goes ahead when the SignatureView's isDown flag is set. Otherwise the user
        // is asked to sign first.
        if( viewSignature.isDown == true){
            try {
                String signPath = BitmapUtils.saveImageToGallery(this, viewSignature.getCacheBitmap());
                String signTime = DateFormatUtil.getFormatYMDHMS(System.currentTimeMillis());
                // An empty path keeps the activity open with an error toast. An exception is
                // printed and shown as the same toast, and the activity likewise stays open.
                if(StringUtil.isNotEmpty(signPath)){
                    Intent intent = new Intent();
                    // The caller reads the saved image path and the formatted signing time from
                    // these two extra keys in its result handler.
                    intent.putExtra("EXTRA_FORM_SIGN_PATH", signPath);
                    intent.putExtra("EXTRA_FORM_SIGN_TIME", signTime);
                    setResult(RESULT_OK, intent);
                    finish();
                }else{
                    Toast.makeText(this,"签名出错，请联系系统管理员！",Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this,"签名出错，请联系系统管理员！",Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(this,"请先签名",Toast.LENGTH_SHORT).show();
        }


    }

    public String getBas64(){
        ByteArrayOutputStream bStream=new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect. Base64.DEFAULT inserts
        // line breaks into the output.
        viewSignature.getCacheBitmap().compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[]bytes=bStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }



    public void clear(){
        viewSignature.clear();
    }


    public String  addMarker(String imgFilePath){
        // The output name adds "_watermark" before the extension inside the image cache directory,
        // e.g. "sign.png" becomes "sign_watermark.png".
        String imgOutPath = FileUrlUtil.buildURL(FileUtils.getFilenameWithoutSubffix(imgFilePath)+ "_watermark"+ "."+ FileUtils.getFileSuffix(imgFilePath)
                , new FilePathUtil(this).getImageCachePath());
        List<String> contentList = new ArrayList<>();
        double lat = 0, lon = 0;
        if (mLocation != null) {
            // Longitude comes before latitude in the text, each with at most six decimals.
            contentList.add("经纬度：" + formatDoubleToString(mLocation.getLongitude()) + "，" + formatDoubleToString(mLocation.getLatitude()));
            lat = mLocation.getLatitude();
            lon = mLocation.getLongitude();
        }
        // Dividing by 1000 and later multiplying back drops the milliseconds from the stamped
        // time.
        long time = System.currentTimeMillis() / 1000;
        // Both branches append the time line and write the watermark the same way. The test only
        // decides whether a fix exists: a fix at exactly zero latitude or longitude still keeps
        // its coordinate line.
        if (lat != 0 && lon != 0) {
            if (time != 0) {
                contentList.add("时间：" + TimeUtil.getStringTimeYMDS(new Date(time * 1000)));
            }
            if (!ListUtil.isEmpty(contentList))
                WaterMarkUtil.addWaterMark(imgFilePath, imgOutPath, contentList, Color.GRAY);
        }else {
            if (time != 0) {
                contentList.add("时间：" + TimeUtil.getStringTimeYMDS(new Date(time * 1000)));
            }
            if (!ListUtil.isEmpty(contentList))
                WaterMarkUtil.addWaterMark(imgFilePath, imgOutPath, contentList, Color.GRAY);
        }
        return imgOutPath;
    }

    public static String formatDoubleToString(Double mDouble) {
        // The pattern allows up to six fraction digits and drops trailing zeros. Example:
        // 113.26441234 becomes "113.264412" and 23.1 stays "23.1".
        DecimalFormat numberFormat = new DecimalFormat("###.######");
        return numberFormat.format(mDouble);
    }

    public interface SignCallBackListener{
        void signCallBack(Bitmap bitmap);
    }

}
