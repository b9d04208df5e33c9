/*
 * Captures a freehand signature: touch events extend a single Path, which is drawn every frame
 * with one stroke Paint and can also be rendered onto an off-screen bitmap for export.
 * onTouchEvent feeds touchDown and touchMove, and it sets isDown when the finger lifts;
 * setMakeImage builds the cached bitmap only once isDown is set. save writes that cached bitmap as
 * a PNG, optionally after clearBlank crops and rescales it. So setMakeImage, called directly or
 * through getCacheBitmap, must run after drawing and before save. clear wipes the cache and the
 * Path and resets isDown.
 */
package com.ixderio.common.common.view.signature;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SignatureView extends View {
	private int targetWidth = 100;
	private int targetHeight = 100;
	private final Paint mGesturePaint = new Paint();
	private final Path mPath = new Path();
	private int mPaintWidth = 11;
	private int mPenColor = Color.BLACK;
	private int mBackColor = Color.WHITE;

	private Context mContext;
	private Canvas cacheCanvas;
	/**
	 * Built by setMakeImage at the view's current size; save reads it as it is, so it reflects the
	 * Path only as of the last setMakeImage call.
	 */
	private Bitmap cachebBitmap;
	/**
	 * Set when a stroke ends and cleared by clear; while it is false, setMakeImage leaves the
	 * cached bitmap untouched.
	 */
	public boolean isDown = false;

	private long startTime;

	public SignatureView(Context context) {
		super(context);
		this.mContext = context;
		init(context);
	}

	public SignatureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init(context);
	}

	public SignatureView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.mContext = context;
		init(context);
	}

	/**
	 * The stroke width is taken from mPaintWidth only here, while the colour can change later
	 * through setmPenColor.
	 */
	public void init(Context context) {
		mContext = context;
		this.mGesturePaint.setAntiAlias(true);
		this.mGesturePaint.setStyle(Paint.Style.STROKE);
		this.mGesturePaint.setStrokeWidth(mPaintWidth);
		this.mGesturePaint.setColor(mPenColor);
	}

	public void setmPenColor(int mPenColor) {
		this.mPenColor = mPenColor;
		this.mGesturePaint.setColor(mPenColor);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDown(event);
			break;

		case MotionEvent.ACTION_MOVE:
			touchMove(event);
			break;

		case MotionEvent.ACTION_UP:
			Log.e("TAG", "onTouchEventup");
			// Marks that at least one stroke is complete, which enables setMakeImage.
			isDown = true;
			break;
		}
		// Every event triggers a redraw, including actions no case handles, such as ACTION_CANCEL;
		// returning true keeps the view receiving the MOVE and UP events of the gesture.
		invalidate();
		return true;
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The whole Path is redrawn each frame, so every stroke since the last clear stays vector
		// data until setMakeImage rasterises it.
		canvas.drawPath(this.mPath, this.mGesturePaint);

	}

	/**
	 * The last accepted touch point, which touchMove uses as the control point of the next curve.
	 */
	private float mX, mY;

	private void touchDown(MotionEvent event) {
		startTime = SystemClock.elapsedRealtime();

		float x = event.getX();
		float y = event.getY();
		this.mX = x;
		this.mY = y;
		// Each touch starts a separate subpath, so successive strokes are never joined by a line.
		this.mPath.moveTo(x, y);
	}

	private void touchMove(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		float lastX = this.mX;
		float lastY = this.mY;
		float dx = Math.abs(x - lastX);
		float dy = Math.abs(y - lastY);
		// ignore movements below 3 pixels
		if ((dx < 3.0F) && (dy < 3.0F))
			return;
		// A move is kept once either axis reaches 3 pixels; mX and mY are not updated for ignored
		// moves, so small moves add up. The curve ends halfway to the new point with the previous
		// point as control, e.g. last (10,10) and new (20,14) give quadTo(10,10,15,12).
		float midX = (x + lastX) / 2.0F;
		float midY = (y + lastY) / 2.0F;
		this.mPath.quadTo(lastX, lastY, midX, midY);
		this.mX = x;
		this.mY = y;
	}

	public void clear() {
		// Rebuilds the cache first so that cacheCanvas exists if a stroke was finished; if no
		// cache has ever been built, nothing happens, not even a Path reset.
		setMakeImage();
		if (cacheCanvas != null) {
			// CLEAR mode makes drawPaint erase every cached pixel to transparent; afterwards the
			// paint is left in SRC mode for later drawing.
			mGesturePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			cacheCanvas.drawPaint(mGesturePaint);
			mGesturePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
			mPath.reset();
			invalidate();
			isDown = false;
		}
	}

	public void save(String path) throws IOException {
		// Writes the cached bitmap uncropped.
		save(path, false, 0);
	}

	public void setMakeImage() {
		if (isDown) {
			// A new bitmap is allocated on every call, sized to the view; its width and height
			// must be positive, which holds once the view has been laid out.
			cachebBitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_8888);
			cacheCanvas = new Canvas(cachebBitmap);
			cacheCanvas.drawColor(mBackColor);
			cacheCanvas.drawPath(mPath, mGesturePaint);
		}
	}

	public Bitmap getCacheBitmap() {
		setMakeImage();
		return cachebBitmap;
	}

	public void save(String path, boolean clearBlank, int blank) throws IOException {
		Bitmap bitmap;
		if (clearBlank)
			bitmap = clearBlank(cachebBitmap, blank);
		else
			bitmap = cachebBitmap;
		// clearBlank returns null when cropping fails, so a missing cache and a failed crop both
		// end in this exception.
		if (bitmap == null)
			throw new IOException("Signature bitmap unavailable");
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect for this format.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream);
		byte[] bytes = byteStream.toByteArray();
		if (bytes != null) {
			File file = new File(path);
			// An existing file is removed before FileOutputStream recreates it; the finally block
			// closes the stream even if the write fails.
			if (file.exists())
				file.delete();
			OutputStream fileStream = new FileOutputStream(file);
			try {
				fileStream.write(bytes);
			} finally {
				fileStream.close();
			}
		}
	}

	public Bitmap getBitMap() {
		// Captures the view as currently displayed through the drawing cache, independent of
		// cachebBitmap and isDown.
		setDrawingCacheEnabled(true);
		buildDrawingCache();
		Bitmap bitmap = getDrawingCache();
		setDrawingCacheEnabled(false);
		return bitmap;
	}

	/**
	 * Crops the background-colored margins (keeping {@code blank} pixels around the drawing)
	 * and scales the result to targetHeight.
	 */
	private Bitmap clearBlank(Bitmap bitmap, int blank) {
		try {
			int left = 0;
			int height = bitmap.getHeight();
			int width = bitmap.getWidth();
			int[] pixels = new int[width];
			boolean found = false;
			int top = 0;
			// Reads one row at a time and stops at the first row holding a pixel whose ARGB value
			// differs exactly from mBackColor, so antialiased edge pixels also count as ink.
			for (int row = 0; row < height; row++) {
				bitmap.getPixels(pixels, 0, width, 0, row, width, 1);
				int length = pixels.length;
				for (int k = 0; k < length; k++) {
					if (pixels[k] != mBackColor) {
						top = row;
						found = true;
						break;
					}
				}
				if (found)
					break;
			}
			found = false;
			int lastRow = height - 1;
			int bottom = 0;
			// The same scan runs bottom-up to find the last inked row.
			for (int row = lastRow; row >= 0; row--) {
				bitmap.getPixels(pixels, 0, width, 0, row, width, 1);
				int length = pixels.length;
				for (int k = 0; k < length; k++) {
					if (pixels[k] != mBackColor) {
						bottom = row;
						found = true;
						break;
					}
				}
				if (found)
					break;
			}
			found = false;
			// Column scans need a buffer of height entries, read with stride 1 so that each column
			// lands contiguously.
			pixels = new int[height];
			int lastColumn = width - 1;
			int right = 0;
			for (int column = 0; column < width; column++) {
				bitmap.getPixels(pixels, 0, 1, column, 0, 1, height);
				int length = pixels.length;
				for (int k = 0; k < length; k++) {
					if (pixels[k] != mBackColor) {
						left = column;
						found = true;
						break;
					}
				}
				if (found)
					break;
			}
			found = false;
			for (int column = lastColumn; column > 0; column--) {
				bitmap.getPixels(pixels, 0, 1, column, 0, 1, height);
				int length = pixels.length;
				for (int k = 0; k < length; k++) {
					if (pixels[k] != mBackColor) {
						right = column;
						found = true;
						break;
					}
				}
				if (found)
					break;
			}
			// If no pixel differs from mBackColor, all four bounds stay 0 and the crop becomes the
			// top-left corner of blank+1 pixels per side, clamped to the bitmap.
			if (blank < 0)
				blank = 0;
			// Margins are clamped to the bitmap, e.g. left 5 with blank 10 gives cropLeft 0; the
			// +1 in the sizes below makes both bounds inclusive.
			int cropLeft = left - blank;
			if (cropLeft <= 0)
				cropLeft = 0;
			int cropTop = top - blank;
			if (cropTop <= 0)
				cropTop = 0;
			int cropRight = right + blank;
			if (cropRight > lastColumn)
				cropRight = lastColumn;
			int cropBottom = bottom + blank;
			if (cropBottom > lastRow)

				cropBottom = lastRow;
			bitmap = Bitmap.createBitmap(bitmap, cropLeft, cropTop, cropRight - cropLeft + 1, cropBottom - cropTop + 1);
			// Scales to targetHeight with integer arithmetic that keeps the aspect ratio, e.g. a
			// 300x150 crop with targetHeight 100 becomes 200x100.
			bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * targetHeight / bitmap.getHeight(), targetHeight, false);
			return bitmap;

		} catch (Exception e) {
			// Any failure, including a null input bitmap, is printed and reported as null, which
			// save turns into an IOException.
			e.printStackTrace();
			return null;
		}
	}

}
