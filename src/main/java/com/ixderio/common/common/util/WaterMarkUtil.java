package com.ixderio.common.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * 给图片加文字水印
 */
public class WaterMarkUtil {

    /**
     * Writes a copy of the image at srcPath to outPath with the lines of marks drawn in color at
     * its bottom-left corner, one under another, the text size scaled to the image width. A
     * ".png" outPath is saved as PNG, anything else as JPEG. Returns false when the image cannot
     * be read or written.
     */
    public static boolean addWaterMark(String srcPath, String outPath, List<String> marks, int color) {
        Bitmap src = BitmapFactory.decodeFile(srcPath);
        if (src == null) {
            return false;
        }
        Bitmap bitmap = src.copy(Bitmap.Config.ARGB_8888, true);
        src.recycle();
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(Math.max(12f, bitmap.getWidth() / 30f));
        paint.setShadowLayer(2f, 1f, 1f, Color.BLACK);
        float lineHeight = paint.getFontSpacing();
        float margin = lineHeight / 2;
        float y = bitmap.getHeight() - margin - lineHeight * (marks.size() - 1);
        for (String mark : marks) {
            canvas.drawText(mark, margin, y, paint);
            y += lineHeight;
        }
        File out = new File(outPath);
        if (out.getParentFile() != null && !out.getParentFile().exists()) {
            out.getParentFile().mkdirs();
        }
        Bitmap.CompressFormat format = outPath.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (OutputStream os = new FileOutputStream(out)) {
            return bitmap.compress(format, 90, os);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
