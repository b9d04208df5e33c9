/*
 * Writes images to disk as JPEG and returns where they went. compressPicture decodes a photo
 * against the window size, rotates it and halves it repeatedly until its in-memory size is at most
 * 260 KB, then saves it to the given path. saveMediaToStorage puts a Bitmap in the shared Pictures
 * collection, through MediaStore from Android 10 or directly into the public directory before
 * that, and on the newer path getRealPathFromURI turns the inserted content Uri back into a file
 * path. saveImageToGallery writes into a folder under the app's image cache path instead.
 */
package com.ixderio.common.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.ixderio.agmobile.common.lib.bitmap.CompressUtil;
import com.ixderio.agmobile.common.lib.file.AMFileUtil;
import com.ixderio.agmobile.common.lib.file.FilePathUtil;
import com.ixderio.agmobile.common.lib.other.DeviceUtil;
import com.ixderio.agmobile.common.view.imagepicker.util.BitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapUtils {
    public static void compressPicture(Context context, String path, String outPath) throws IOException {

        int degree = BitmapUtil.getBitmapDegree(path);

        // CompressUtil decodes the file sampled against the window width and height, then the
        // bitmap is rotated by the degree BitmapUtil reads for the same path, so every later step
        // works on the turned image.
        Bitmap bitmap = CompressUtil.decodeSampledBitmapFromFile(path, DeviceUtil.getWindowWidth(context), DeviceUtil.getWindowHeight(context));

        bitmap = CompressUtil.rotateBitmapByDegree(bitmap, degree);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // A sample size of 2 halves width and height on each decode, cutting the pixel and byte
        // count to about a quarter per loop pass.
        newOpts.inSampleSize = 2;
        // The bound is in KB of decoded pixel memory from getByteCount, not of JPEG file size.
        int MAX_LENGTH = 260;

        // Example at 4 bytes per pixel: 1080x1920 is 8100 KB, then 540x960 is 2025 KB, 270x480 is
        // 506 KB and 135x240 is about 127 KB, so the loop runs three times.
        while (bitmap.getByteCount() / 1024 > MAX_LENGTH) {
            baos.reset();
            // Quality 100 keeps the JPEG step from lowering quality; all the shrinking comes from
            // sampling on the decode that follows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.toByteArray().length, newOpts);
            baos.reset();
        }
        // 循环每轮结束都清空缓冲区（图片本身已足够小时循环不执行），这里写入最终的图片
        if (baos.size() == 0) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        byte[] bytes = baos.toByteArray();
        AMFileUtil.saveBytesToFile(bytes, new File(outPath));
    }

    /**
     * 保存bitmap到公共目录
     */
    public static String saveMediaToStorage(Context context, Bitmap bitmap) {
        String path = null;
        // The millisecond timestamp gives each save its own name unless two saves fall in the same
        // millisecond.
        String displayName = System.currentTimeMillis() + ".jpg";
        // From Android 10 the file goes through MediaStore with a RELATIVE_PATH in Pictures; older
        // versions write straight into the public Pictures directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            if (resolver != null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
                //EXTERNAL_CONTENT_URI代表外部存储器，该值不变
                Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Uri insertUri = resolver.insert(external, values);
                if (insertUri != null) {
                    // try-with-resources closes the MediaStore stream even when compress throws;
                    // an IOException is only printed, and the path is still looked up afterwards.
                    try (OutputStream out = resolver.openOutputStream(insertUri)) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                path = getRealPathFromURI(context, insertUri);
            }
        } else {//Android10  以下


            File imageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            //创建图片文件
            File file = new File(imageDir, displayName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
            path = file.getPath();
        }
        return path;
    }

    /**
     * 把Uri转换成  路径
     *
     * @param context
     * @param contentUri Uri
     * @return 路径
     */
    public static String getRealPathFromURI(Context context, Uri contentUri) {
        // Reads only the DATA column from the first row the Uri points to; finally closes the
        // cursor even when the column lookup throws.
        String[] proj = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(context, contentUri, proj, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();
        try {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            cursor.close();
        }
    }

    public static String saveImageToGallery(Context mContext, Bitmap bmp) {
        // Nested folders under FilePathUtil's image cache path are created on first use.
        File appDir = new File(new FilePathUtil(mContext).getImageCachePath() + File.separator + "hnzjfpc" + File.separator + "DzqmPic");
        if (!appDir.exists()) {
            Log.e("BitmapUtils", "去创建文件夹");
            appDir.mkdirs();
        }
        String fileName = "dzqm" + "_" + System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            Log.e("BitmapUtils", "开始保存图片");
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e("BitmapUtils", "保存图片失败:" + e.toString());
            Toast.makeText(mContext, "图片保存失败", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("BitmapUtils", "保存图片失败:" + e.toString());
            Toast.makeText(mContext, "图片保存失败", Toast.LENGTH_LONG).show();
        }
        // After a failed write and its toast, the method gives an empty string rather than null.
        return "";
    }
}
