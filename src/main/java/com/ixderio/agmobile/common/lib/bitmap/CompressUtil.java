/*
 * Image helpers built on BitmapFactory and Matrix. compressThumbPicture chains them together. It
 * decodes with a power-of-two sample rate from calculateInSampleSize, then scales the result so
 * its longest side is THUMB_SIZE, and writes it as JPEG at THUMB_QUALITY.
 */
package com.ixderio.agmobile.common.lib.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片采样、旋转与缩略图
 */
public class CompressUtil {

    /** 缩略图最长边（像素） */
    public static final int THUMB_SIZE = 200;
    /** 缩略图 JPEG 质量 */
    public static final int THUMB_QUALITY = 80;

    /**
     * 按目标宽高采样解码：采样率取使图片不小于目标尺寸的最大 2 的幂
     */
    public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // An unreadable file leaves the bounds at -1, which gives a sample size of 1 and then a
        // null decode.
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        // Doubles the rate while the next halving still keeps both sides at or above the target.
        // For 1000x800 with a 200x200 target it goes 1, then 2 (500x400), then 4 (250x200), and
        // stops because 1000/8 = 125 < 200.
        while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * 顺时针旋转给定角度，角度为0时原样返回
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        // Any multiple of 360, including negative ones, returns the same instance. Otherwise a new
        // bitmap is created and the input is left unchanged.
        if (bitmap == null || degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The filter flag smooths the rotated pixels, and width and height swap for 90 and 270
        // degrees.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 生成缩略图（最长边 THUMB_SIZE）写成 JPEG 到 thumbPath
     */
    public static void compressThumbPicture(String srcPath, String thumbPath) throws IOException {
        Bitmap bitmap = decodeSampledBitmapFromFile(srcPath, THUMB_SIZE, THUMB_SIZE);
        if (bitmap == null) {
            throw new IOException("cannot decode " + srcPath);
        }
        // Sampling only brings the image near the target, so an exact scale follows. A 250x200
        // sample gives scale 0.8 and a 200x160 thumbnail, while images already within 200 keep
        // their size.
        float scale = (float) THUMB_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        File thumb = new File(thumbPath);
        File parent = thumb.getParentFile();
        // The mkdirs result is not checked, so a failed creation shows up as the IOException from
        // FileOutputStream.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(thumb)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, THUMB_QUALITY, out);
        }
    }
}
