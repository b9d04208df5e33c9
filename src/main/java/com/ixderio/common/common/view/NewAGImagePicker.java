/*
 * Provides an image-picker form field on top of AGImagePicker that opens a multi-select gallery,
 * copies or recompresses the chosen images into the app's image cache, can stamp them with
 * coordinates, address and time, and shows them in a sortable nine-photo grid. Two collections
 * stay in step: mImageList holds a FileBean per image and photo_layout holds the strings it
 * displays, and both addImages and compress append to both and refresh the count indicator. When
 * watermarking is on, each constructor starts a WebLocationManager whose listener keeps the latest
 * fix in mLocation for camera shots. onDetachedFromWindow stops locating and onDestroy releases
 * the manager.
 */
package com.ixderio.common.common.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.location.Location;
import android.media.ExifInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixderio.agmobile.common.lib.bitmap.CompressUtil;
import com.ixderio.agmobile.common.lib.common.AppUtils;
import com.ixderio.agmobile.common.lib.file.AMFileOpUtil;
import com.ixderio.agmobile.common.lib.file.AMFileUtil;
import com.ixderio.agmobile.common.lib.file.FilePathUtil;
import com.ixderio.agmobile.common.lib.file.FileUrlUtil;
import com.ixderio.agmobile.common.lib.file.FileUtils;
import com.ixderio.agmobile.common.lib.imageloader.loader.DownLoadImageService;
import com.ixderio.agmobile.common.lib.imageloader.loader.GlideLoader;
import com.ixderio.agmobile.common.lib.imageloader.loader.ImageDownLoadCallBack;
import com.ixderio.agmobile.common.lib.location.DetailAddress;
import com.ixderio.agmobile.common.lib.location.LocationConfiguration;
import com.ixderio.agmobile.common.lib.location.LocationListener;
import com.ixderio.agmobile.common.lib.model.FileBean;
import com.ixderio.agmobile.common.lib.time.TimeUtil;
import com.ixderio.agmobile.common.lib.toast.ToastUtil;
import com.ixderio.agmobile.common.lib.validate.ListUtil;
import com.ixderio.agmobile.common.lib.validate.StringUtil;
import com.ixderio.agmobile.common.view.combineview.AGImagePicker;
import com.ixderio.agmobile.common.view.imagepicker.ImagePicker;
import com.ixderio.agmobile.common.view.imagepicker.bean.ImageItem;
import com.ixderio.agmobile.common.view.imagepicker.loader.GlideImageLoader;
import com.ixderio.agmobile.common.view.imagepicker.ui.ImageGridActivity;
import com.ixderio.agmobile.common.view.imagepicker.view.BGASortableNinePhotoLayout;
import com.ixderio.agmobile.common.view.skin.SkinManager;
import com.ixderio.common.R;
import com.ixderio.common.common.form.AgInjection;
import com.ixderio.common.common.manager.WebLocationManager;
import com.ixderio.common.common.util.BitmapUtils;
import com.ixderio.common.common.util.GlideTokenImageLoader;
import com.ixderio.common.common.util.WaterMarkUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 综合图片选择器组件控件
 */

public class NewAGImagePicker extends AGImagePicker {

    /**
     * 是否添加水印
     */
    private boolean addWaterMark = true;
    protected Context mContext;
    protected WebLocationManager mLocationManager;
    protected LocationConfiguration mConfiguration;
    /**
     * Latest position from mLocationListener, null until the first callback arrives; compress
     * reads it only for images judged to come from the camera.
     */
    private Location mLocation;
    private DetailAddress mAddress;
    private Button btn_download;
    private LinearLayout ll_title;

    /**
     * Field initializers, including mLocationListener, run before this body, so the listener
     * already exists when startLocate is called.
     */
    public NewAGImagePicker(Context context) {
        super(context);
        mContext = context;
        mImageList = new ArrayList<>();
        if (addWaterMark) {
            mConfiguration = LocationConfiguration.getDefaultConfiguration(AppUtils.getApp());
            mLocationManager = new WebLocationManager();
            mLocationManager.init(AppUtils.getApp(), mConfiguration);
            mLocationManager.startLocate(mConfiguration, mLocationListener, null);
        }
    }


    /**
     * Takes the second Location argument as the current fix and overwrites mLocation on every
     * update.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location, Location location1) {
            mLocation = location1;
        }
    };

    /**
     * 是否添加水印
     *
     * @param context
     * @param addWaterMark true 为添加水印
     */
    public NewAGImagePicker(Context context, boolean addWaterMark) {
        super(context);
        // Set before the location block below so that passing false skips starting the location
        // manager.
        this.addWaterMark = addWaterMark;
        mContext = context;
        mImageList = new ArrayList<>();
        if (addWaterMark) {
            mConfiguration = LocationConfiguration.getDefaultConfiguration(AppUtils.getApp());
            mLocationManager = new WebLocationManager();
            mLocationManager.init(AppUtils.getApp(), mConfiguration);
            mLocationManager.startLocate(mConfiguration, mLocationListener, null);
        }
    }

    public NewAGImagePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        if (addWaterMark) {
            mConfiguration = LocationConfiguration.getDefaultConfiguration(AppUtils.getApp());
            mLocationManager = new WebLocationManager();
            mLocationManager.init(AppUtils.getApp(), mConfiguration);
            mLocationManager.startLocate(mConfiguration, mLocationListener, null);
        }
    }

    public NewAGImagePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mImageList = new ArrayList<>();
        if (addWaterMark) {
            mConfiguration = LocationConfiguration.getDefaultConfiguration(AppUtils.getApp());
            mLocationManager = new WebLocationManager();
            mLocationManager.init(AppUtils.getApp(), mConfiguration);
            mLocationManager.startLocate(mConfiguration, mLocationListener, null);
        }
    }

    public NewAGImagePicker(Context context, AttributeSet attrs, boolean option) {
        super(context, attrs, option);
        mContext = context;
        mImageList = new ArrayList<>();
        if (addWaterMark) {
            mConfiguration = LocationConfiguration.getDefaultConfiguration(AppUtils.getApp());
            mLocationManager = new WebLocationManager();
            mLocationManager.init(AppUtils.getApp(), mConfiguration);
            mLocationManager.startLocate(mConfiguration, mLocationListener, null);
        }
    }

    public BGASortableNinePhotoLayout getPhotoLayout() {
        return photo_layout;
    }

    /**
     * 启用添加图片按钮
     */
    public void updatePlusEnable() {
        photo_layout.setPlusEnable(true);
    }

    protected boolean isAddWaterMark() {
        return addWaterMark;
    }

    @Override
    public void setEnable(boolean enable) {
        super.setEnable(enable);
    }

    /**
     * Besides the base behaviour, tints the title bar grey (#f0f0f0) while read-only and white
     * otherwise.
     */
    @Override
    public void setReadOnly(boolean readOnly) {
        super.setReadOnly(readOnly);
        if (readOnly) {
            ll_title.setBackgroundColor(Color.parseColor("#f0f0f0"));
        } else {
            ll_title.setBackgroundColor(Color.WHITE);
        }
    }


    @Override
    protected void initView(Context context, AttributeSet attrs, int layoutId) {
        super.initView(context, attrs, layoutId);
        // Inflates the layout through SkinManager into this view, so the download button and title
        // bar found below come from the skinned layout.
        View view = SkinManager.getInstance().inflate(context, layoutId, this);
        ll_title = findViewById(R.id.ll_title);


        btn_download = view.findViewById(R.id.btn_downloadphotos);


        // The download button starts hidden; nothing in this class makes it visible again.
        btn_download.setVisibility(View.GONE);
        btn_download.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Starts one gallery save per image through a new DownLoadImageService and
                // GlideLoader; the hosting context must implement ImageDownLoadCallBack, or the
                // cast throws ClassCastException.
                int lastIndex = 0;
                //批量下载图片
                for (int i = 0; i < mImageList.size(); i++) {
                    FileBean fileBean = mImageList.get(i);
                    lastIndex = i;

                    DownLoadImageService downLoadService = new DownLoadImageService(context, fileBean.getPath(), false, "AA", (ImageDownLoadCallBack) mContext);
                    GlideLoader glideLoader = new GlideLoader();
                    glideLoader.saveImageIntoGallery(downLoadService);

                }
                // For an empty list lastIndex stays 0 while size minus one is -1, so no toast
                // appears; with any images the loop ends at the last index and the toast shows.
                if (lastIndex == mImageList.size() - 1) {
                    ToastUtil.shortToast(context, "下载成功请移步到相册查看");
                }
            }
        });

        // Reads the isRequire attribute, defaulting to false, and recycles the TypedArray before
        // using the value to show or hide the required tag.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NewAGImagePicker);
        boolean isRequired = ta.getBoolean(R.styleable.NewAGImagePicker_isRequire, false);
        ta.recycle();
        showRequireTag(isRequired);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.view_new_imagepicker;
    }

    /**
     * Refreshes the indicator from the current size of mImageList.
     */
    public void updateLengthIndicator() {
        updateLengthIndicator(mImageList.size());
    }

    @Override
    public void addImages(ArrayList<FileBean> fileBeans) {
        //如果集合为空则直接返回
        if (ListUtil.isEmpty(fileBeans)) return;
        //生成图片的Url
        for (FileBean fileBean : fileBeans) {
            // Only non-null paths are rewritten through GlideTokenImageLoader.getImgUrl; beans
            // with a null path are still added to the list.
            if (fileBean.getPath() != null) {
                fileBean.setPath(GlideTokenImageLoader.getImgUrl(fileBean.getPath()));
            }
        }
        mImageList.addAll(fileBeans);

        // mImageList is updated before the grid so the indicator counts the new beans.
        updateLengthIndicator(mImageList.size());
        //创建一个数组用来接受图片的Url 并将它添加到数组
        ArrayList<String> photos = new ArrayList<>();
        for (FileBean fileBean:fileBeans){
            // The grid shows the thumbnail when one is set and falls back to the full path
            // otherwise, while mImageList keeps the full bean.
            if (StringUtil.isEmpty(fileBean.getThumbPath())){
                photos.add(fileBean.getPath());
            } else {
                photos.add(fileBean.getThumbPath());
            }
        }
        photo_layout.addMoreData(photos);
    }

    @Override
    public void jumpToImage(Activity activity) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // Installs GlideImageLoader only if the shared ImagePicker singleton has no loader yet,
        // keeping any loader set elsewhere.
        if (imagePicker.getImageLoader() == null) {
            imagePicker.setImageLoader(GlideImageLoader.getInstance());
        }
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);//不需要裁剪
        // Caps the selection at the free slots, e.g. a grid maximum of 9 with 4 shown allows 5
        // more picks.
        imagePicker.setSelectLimit(photo_layout.getMaxItemCount() - photo_layout.getItemCount());
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setEdit(false);
        Intent intent = new Intent(getContext(), ImageGridActivity.class);
        // With a null activity nothing is launched; otherwise the result returns to that activity
        // under REQ_IMAGE_PICKER.
        if (activity != null) {
            activity.startActivityForResult(intent, REQ_IMAGE_PICKER);
        }
    }

    @Override
    public void compress(final ArrayList<ImageItem> imageItems, final boolean isOriginal) {
        // Not cancelable, so the user waits until the whole list is processed; both the success
        // and error handlers dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage(getContext().getString(R.string.compress_ing));
        progressDialog.setCancelable(false);
        // Runs the four stages on the IO scheduler, gathers every bean with toList, and delivers
        // the list once on the main thread, so a failure in any stage for any image sends the
        // whole batch to the error handler.
        Disposable dis = Observable.fromIterable(imageItems)
                .flatMap(imageItem -> {
                    FileBean fileBean = new FileBean();
                    // Writes a compressed thumbnail into the thumbnail cache under the source
                    // file's own name.
                    String thumbFileName = FileUrlUtil.buildURL(new File(imageItem.path).getName(), new FilePathUtil(getContext()).getImageThumbCachePath());
                    CompressUtil.compressThumbPicture(imageItem.path, thumbFileName);
                    fileBean.setThumbPath(thumbFileName);
                    fileBean.setPath(imageItem.path);
                    fileBean.setOriginal(imageItem.isOriginal);
                    fileBean.setCreateTime(imageItem.addTime);
                    fileBean.setMimeType(imageItem.mimeType);
                    try {
                        ExifInterface exifInterface = new ExifInterface(imageItem.path);
                        // getLatLong leaves the array at zeros when the EXIF data has no position,
                        // and the check below then skips it; a point with latitude or longitude
                        // exactly 0 is also skipped.
                        float[] latLong = new float[2];
                        exifInterface.getLatLong(latLong);
                        if (latLong[0] != 0 && latLong[1] != 0) {
                            // Stores the EXIF position in uploadDate as "latitude,longitude",
                            // which the watermark stage splits again.
                            fileBean.setUploadDate(latLong[0] + "," + latLong[1]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return Observable.just(fileBean);
                })
                .map(fileBean -> {
                    String path = fileBean.getPath();
                    // The file keeps its own name and suffix but moves into a folder of the image
                    // cache named by a code from its source path, so files of the same name from
                    // different folders do not overwrite each other. When
                    // isOriginal is set it is copied unchanged, otherwise it is recompressed.
                    String imagePath = FileUrlUtil.buildURL(FileUtils.getFilenameWithoutSubffix(path) + "." + FileUtils.getFileSuffix(path), FileUrlUtil.buildURL(Integer.toHexString(path.hashCode()), new FilePathUtil(getContext()).getImageCachePath()));
                    // Both branches write to imagePath, and the bean's path is switched to that
                    // cached copy afterwards.
                    if (isOriginal) {
                        AMFileOpUtil.copyFile(path, imagePath);
                    } else {
                        BitmapUtils.compressPicture(getContext(), path, imagePath);
                    }
                    fileBean.setPath(imagePath);
                    return fileBean;
                })
                .flatMap(new Function<FileBean, ObservableSource<FileBean>>() {
                    @Override
                    public ObservableSource<FileBean> apply(@NonNull FileBean fileBean) throws Exception {
                        // With watermarking off the bean passes through unchanged.
                        if (addWaterMark) {
                            double lat = 0, lot = 0;
                            final List<String> marks = new ArrayList<>();
                            boolean isFromCamera = false;
                            // A bean with no MIME type and no positive creation time is treated as
                            // a fresh camera shot, using the device location and the current time
                            // instead of EXIF data.
                            if (TextUtils.isEmpty(fileBean.getMimeType()) && fileBean.getCreateTime() <= 0) {
                                isFromCamera = true;
                            }
                            final String imagePath = fileBean.getPath();
                            // The watermarked copy sits beside the cached image, for example
                            // "IMG_1.jpg" becomes "IMG_1_watermark.jpg" in the same folder.
                            String waterImagePath = FileUrlUtil.buildURL(FileUtils.getFilenameWithoutSubffix(imagePath) + "_watermark." + FileUtils.getFileSuffix(imagePath), new File(imagePath).getParent());
                            final long finalTime;
                            if (isFromCamera) {//来源于相机
                                if (mLocation != null) {
                                    lat = mLocation.getLatitude();
                                    lot = mLocation.getLongitude();
                                    // Coordinates are written longitude first, e.g. longitude
                                    // 113.2645381 and latitude 23.1291 give "113.264538，23.1291".
                                    marks.add("经纬度：" + formatDoubleToString(lot) + "，" + formatDoubleToString(lat));
                                }
                                // Kept in seconds like createTime, since both are multiplied by
                                // 1000 when formatted.
                                finalTime = System.currentTimeMillis() / 1000;
                            } else {
                                if (!TextUtils.isEmpty(fileBean.getUploadDate())) {
                                    String latLong[] = fileBean.getUploadDate().split(",");
                                    // A malformed value such as "23.1" with no comma is ignored; a
                                    // non-numeric part throws NumberFormatException, which sends
                                    // the batch to the error handler.
                                    if (latLong != null && latLong.length == 2) {
                                        lat = Double.parseDouble(latLong[0]);
                                        lot = Double.parseDouble(latLong[1]);
                                        if (lat != 0 && lot != 0) {
                                            marks.add("经纬度：" + formatDoubleToString(lot) + "，" + formatDoubleToString(lat));
                                        }
                                    }
                                }
                                finalTime = fileBean.getCreateTime();
                            }
                            // Without both coordinates no address lookup is made; the time mark is
                            // added if known and the image is stamped only when at least one mark
                            // exists.
                            if (lat == 0 || lot == 0) {
                                if (finalTime != 0) {
                                    marks.add("时间：" + TimeUtil.getStringTimeYMDS(new Date(finalTime * 1000)));
                                }
                                if (!ListUtil.isEmpty(marks)) {
                                    WaterMarkUtil.addWaterMark(imagePath, waterImagePath, marks, Color.WHITE);
                                    fileBean.setPath(waterImagePath);
                                }
                                return Observable.just(fileBean);
                            }
                            // Reverse-geocodes the WGS84 point; a lookup error is replaced by an
                            // empty DetailAddress so the image still gets its coordinate and time
                            // marks.
                            return AgInjection.provideRequestAddress()
                                    .parseLocation(lat, lot, "wgs84ll")
                                    .onErrorResumeNext(throwable -> {
                                        throwable.printStackTrace();
                                        DetailAddress address = new DetailAddress();
                                        return Observable.just(address);
                                    }).map(new Function<DetailAddress, FileBean>() {
                                        @Override
                                        public FileBean apply(@NonNull DetailAddress detailAddress) throws Exception {
                                            // The address lines are added only when a city came
                                            // back, so an empty fallback address adds nothing
                                            // here.
                                            if (detailAddress != null && StringUtil.isNotNull(detailAddress.getCity())) {
                                                marks.add("地址：" + detailAddress.getCity() + detailAddress.getDistrict());
                                                // Appends the street as its own line, written as
                                                // "null" if the street is missing.
                                                marks.add("" + detailAddress.getStreet());
                                            }
                                            if (finalTime != 0) {
                                                marks.add("时间：" + TimeUtil.getStringTimeYMDS(new Date(finalTime * 1000)));
                                            }

                                            if (!ListUtil.isEmpty(marks)) {
                                                WaterMarkUtil.addWaterMark(imagePath, waterImagePath, marks, Color.WHITE);
                                                fileBean.setPath(waterImagePath);
                                            }
                                            return fileBean;
                                        }
                                    }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends FileBean>>() {
                                        @Override
                                        public ObservableSource<? extends FileBean> apply(@NonNull Throwable throwable) throws Exception {
                                            return Observable.just(fileBean);
                                        }
                                    });
                        } else {
                            return Observable.just(fileBean);
                        }
                    }
                }).map(fileBean -> {
                    // Names, MIME type and size are taken from the final path, so a stamped image
                    // reports the _watermark file; createTime is then reset to the current time in
                    // milliseconds.
                    fileBean.setName(new File(fileBean.getPath()).getName());
                    fileBean.setThumbName(new File(fileBean.getThumbPath()).getName());
                    fileBean.setMimeType("image/" + FileUtils.getFileSuffix(fileBean.getPath()));
                    fileBean.setSize(AMFileUtil.getFileSize(new File(fileBean.getPath())));
                    fileBean.setCreateTime(System.currentTimeMillis());
                    return fileBean;
                }).toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> progressDialog.show())
                .subscribe(fileBeans -> {
                            progressDialog.dismiss();
                            mImageList.addAll(fileBeans);
                            updateLengthIndicator(mImageList.size());
                            ArrayList<String> photos = new ArrayList<>();
                            for (FileBean fileBean : fileBeans) {
                                // Unlike addImages, the grid here shows the processed full-size
                                // path rather than the thumbnail.
                                photos.add(fileBean.getPath());
                            }
                            photo_layout.addMoreData(photos);
                        }, throwable -> {
                            progressDialog.dismiss();
                            ToastUtil.shortToast(AppUtils.getApp(), AppUtils.getApp().getString(R.string.compress_failed));
                            ArrayList<String> photos = new ArrayList<>();
                            for (ImageItem imageItem : imageItems) {
                                photos.add(imageItem.path);
                            }
                            for (String path : photos) {
                                FileBean fileBean = new FileBean();
                                fileBean.setPath(path);
                                fileBean.setName(new File(fileBean.getPath()).getName());
                                fileBean.setMimeType("image/" + FileUtils.getFileSuffix(fileBean.getPath()));
                                fileBean.setSize(AMFileUtil.getFileSize(new File(fileBean.getPath())));
                                fileBean.setCreateTime(System.currentTimeMillis());
                                mImageList.add(fileBean);
                                updateLengthIndicator(mImageList.size());
                            }
                            photo_layout.addMoreData(photos);
                        });

        // Registered with compositeDisposable, which holds the subscription after this method
        // returns.
        compositeDisposable.add(dis);
    }

    @Override
    public Type getValueType() {
        try {
            // Reads the first generic interface of the direct superclass and returns its first
            // type argument; a non-parameterized interface or any exception, such as an empty
            // interface array, yields null.
            Type[] interfaces = getClass().getSuperclass().getGenericInterfaces();
            if (interfaces[0] instanceof ParameterizedType) {
                ParameterizedType bcParameterizedType = (ParameterizedType) interfaces[0];
                return bcParameterizedType.getActualTypeArguments()[0];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String formatDoubleToString(Double dou) {
        // Keeps at most six decimals and drops trailing zeros, e.g. 22.5 gives "22.5" and
        // 113.2645381 gives "113.264538".
        final DecimalFormat df = new DecimalFormat("###.######");
        return df.format(dou);
    }


    /**
     * Stores the geocoded address of the given fix in mAddress on the main thread; lookup errors
     * are ignored.
     */
    private void requestAddress(Location location) {
        final NewAGImagePicker self = this;
        AgInjection.provideRequestAddress()
                .parseLocation(location.getLatitude(), location.getLongitude(), "wgs84ll")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailAddress -> {
                    self.mAddress = detailAddress;
                }, throwable -> {
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing mLocationListener here does not affect a manager already destroyed just below.
        mConfiguration = null;
        mLocation = null;
        mLocationListener = null;
        if (mLocationManager != null) {
            mLocationManager.destroy();
            mLocationManager = null;
        }
    }

    public boolean isRequired() {
        // True only when the required tag exists and is currently visible.
        return tv_requiredTag != null && tv_requiredTag.getVisibility() == VISIBLE;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only stops locating; the manager itself is released in onDestroy.
        if (mLocationManager != null) {
            mLocationManager.stopLocate();
        }
    }
}
