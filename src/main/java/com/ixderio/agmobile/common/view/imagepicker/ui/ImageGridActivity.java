/*
 * Grid of device images for picking, started for a result. onCreate restores any pending camera
 * file, makes sure a loader is set, and loads MediaStore images newest first into mImages. The
 * first cell is a camera tile when ImagePicker shows the camera, so grid positions are shifted by
 * cameraOffset. In multi mode, taps toggle items in mSelected up to the limit and OK returns them;
 * in single mode a tap returns at once. A camera photo is added to the selection and returned
 * immediately.
 */
package com.ixderio.agmobile.common.view.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.ixderio.agmobile.common.view.imagepicker.ImagePicker;
import com.ixderio.agmobile.common.view.imagepicker.bean.ImageItem;
import com.ixderio.agmobile.common.view.imagepicker.loader.GlideImageLoader;
import com.ixderio.common.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择：相册中的图片按时间倒序排成网格，可先拍照；
 * 选满 ImagePicker 的数量上限为止，确定后以 ImagePicker.EXTRA_RESULT_ITEMS 返回
 */
public class ImageGridActivity extends Activity {

    /**
     * Request code for the camera app, used only inside this screen.
     */
    private static final int REQ_CAMERA = 1001;
    private static final String STATE_CAMERA_FILE = "state_camera_file";

    /**
     * All images from MediaStore, newest first; the grid indexes it with the camera offset
     * subtracted.
     */
    private final List<ImageItem> mImages = new ArrayList<>();
    private final ArrayList<ImageItem> mSelected = new ArrayList<>();
    private ImagePicker mImagePicker;
    private Button btn_ok;
    private File mCameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The camera file path is restored because this screen can be recreated while the camera
        // app is in front; without it the photo could not be found when the result arrives.
        String cameraPath = savedInstanceState != null ? savedInstanceState.getString(STATE_CAMERA_FILE) : null;
        if (cameraPath != null) {
            mCameraFile = new File(cameraPath);
        }
        setContentView(R.layout.imagepicker_activity_grid);
        mImagePicker = ImagePicker.getInstance();
        // Falls back to Glide so getView always has a loader.
        if (mImagePicker.getImageLoader() == null) {
            mImagePicker.setImageLoader(GlideImageLoader.getInstance());
        }
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        btn_ok = findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(v -> returnSelected());
        // Images are loaded before the adapter is attached, so the first layout already has every
        // cell.
        loadImages();
        GridView gridView = findViewById(R.id.gv_images);
        gridView.setAdapter(new ImageAdapter());
        gridView.setOnItemClickListener((parent, view, position, id) -> onItemClick(position));
        refreshOkButton();
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.DATE_ADDED};
        // try-with-resources closes the cursor; query may return null, which the loop condition
        // handles.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                // Column indexes follow the projection: path, MIME type, then add time in seconds.
                item.path = cursor.getString(0);
                item.mimeType = cursor.getString(1);
                item.addTime = cursor.getLong(2);
                mImages.add(item);
            }
        } catch (Exception e) {
            // A failed query is logged, and the grid shows whatever was read before the failure.
            e.printStackTrace();
        }
    }

    private int cameraOffset() {
        // 1 when the first cell is the camera tile; with the tile shown, position 3 maps to
        // mImages[2].
        return mImagePicker.isShowCamera() ? 1 : 0;
    }

    private void onItemClick(int position) {
        if (position < cameraOffset()) {
            takePicture();
            return;
        }
        ImageItem item = mImages.get(position - cameraOffset());
        // Single mode replaces any selection and returns right away.
        if (!mImagePicker.isMultiMode()) {
            mSelected.clear();
            mSelected.add(item);
            returnSelected();
            return;
        }
        // ImageItem keeps object-identity equality, which works here because every item comes from
        // the one mImages list.
        if (mSelected.contains(item)) {
            mSelected.remove(item);
        } else if (mSelected.size() >= mImagePicker.getSelectLimit()) {
            Toast.makeText(this, getString(R.string.imagepicker_select_limit, mImagePicker.getSelectLimit()),
                    Toast.LENGTH_SHORT).show();
            return;
        } else {
            mSelected.add(item);
        }
        ((BaseAdapter) ((GridView) findViewById(R.id.gv_images)).getAdapter()).notifyDataSetChanged();
        refreshOkButton();
    }

    private void takePicture() {
        // The camera is refused when the selection is full, because the photo is added on top of
        // it.
        if (mSelected.size() >= mImagePicker.getSelectLimit()) {
            Toast.makeText(this, getString(R.string.imagepicker_select_limit, mImagePicker.getSelectLimit()),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // Photos go to a "camera" folder in the external cache, or in the internal cache when no
        // external one exists; the name uses the current time in milliseconds.
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "camera");
        dir.mkdirs();
        mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The camera app writes through a FileProvider URI, with write permission granted to it.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".imagepicker.provider", mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQ_CAMERA);
        } catch (Exception e) {
            // Any launch failure, such as having no camera app, shows a toast.
            Toast.makeText(this, R.string.imagepicker_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCameraFile != null) {
            outState.putString(STATE_CAMERA_FILE, mCameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A photo is accepted only if the file exists. It is added after earlier picks, and since
        // takePicture checked the limit, the total can at most reach it.
        if (requestCode == REQ_CAMERA && resultCode == RESULT_OK && mCameraFile != null && mCameraFile.exists()) {
            // Camera items carry only the path: mimeType stays null and addTime stays 0.
            ImageItem item = new ImageItem();
            item.path = mCameraFile.getAbsolutePath();
            mSelected.add(item);
            returnSelected();
        }
    }

    private void refreshOkButton() {
        btn_ok.setEnabled(!mSelected.isEmpty());
        btn_ok.setText(getString(R.string.imagepicker_complete, mSelected.size(), mImagePicker.getSelectLimit()));
    }

    private void returnSelected() {
        Intent data = new Intent();
        // Sent as a Serializable list of ImageItem under EXTRA_RESULT_ITEMS.
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, mSelected);
        setResult(RESULT_OK, data);
        finish();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for the camera tile.
            return mImages.size() + cameraOffset();
        }

        @Override
        public Object getItem(int position) {
            // The camera cell has no item.
            return position < cameraOffset() ? null : mImages.get(position - cameraOffset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.imagepicker_item_image, parent, false);
            ImageView iv_thumb = view.findViewById(R.id.iv_thumb);
            CheckBox cb_check = view.findViewById(R.id.cb_check);
            // The camera cell shows the icon without a checkbox; image cells show the checkbox
            // only in multi mode.
            if (position < cameraOffset()) {
                iv_thumb.setImageResource(R.drawable.imagepicker_ic_camera);
                cb_check.setVisibility(View.GONE);
            } else {
                ImageItem item = mImages.get(position - cameraOffset());
                mImagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.path, iv_thumb);
                cb_check.setVisibility(mImagePicker.isMultiMode() ? View.VISIBLE : View.GONE);
                cb_check.setChecked(mSelected.contains(item));
            }
            return view;
        }
    }
}
