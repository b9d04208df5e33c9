/*
 * Maps a photo's EXIF orientation tag to the clockwise rotation in degrees that turns the image
 * upright. Only the three plain rotations are recognised.
 */
package com.ixderio.agmobile.common.view.imagepicker.util;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 照片 EXIF 中记录的旋转角度，读不到时为 0
     */
    public static int getBitmapDegree(String path) {
        try {
            // A missing tag reads as ORIENTATION_NORMAL and falls to the default branch. Mirrored
            // or transposed values also fall there, so all of these give 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
