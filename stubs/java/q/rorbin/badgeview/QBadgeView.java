// Stand-in for q.rorbin.badgeview.QBadgeView (BadgeView by qstumn, not served by any registry): draws
// its number or text in a red bubble at the top right corner of the target view, on the target's
// overlay.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class QBadgeView extends View implements Badge {

    private View target;
    private String badgeText;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Drawable overlay = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas, getBounds());
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };
    private final OnLayoutChangeListener layoutListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> overlay.setBounds(0, 0, right - left, bottom - top);

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QBadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundPaint.setColor(Color.rgb(230, 67, 64));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * Shows the badge on the given view (moving it off any view it was on before).
     */
    public Badge bindTarget(View target) {
        if (this.target != null) {
            this.target.getOverlay().remove(overlay);
            this.target.removeOnLayoutChangeListener(layoutListener);
        }
        this.target = target;
        overlay.setBounds(0, 0, target.getWidth(), target.getHeight());
        target.addOnLayoutChangeListener(layoutListener);
        target.getOverlay().add(overlay);
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        // Any nonzero number becomes its digits here, so -3 shows "-3" and 150 shows "150"; in
        // BadgeView a negative number draws a plain dot, and a number above 99 shows "99+" unless
        // exact mode is on.
        return setBadgeText(number == 0 ? null : String.valueOf(number));
    }

    @Override
    public Badge setBadgeText(String text) {
        badgeText = text == null || text.isEmpty() ? null : text;
        overlay.invalidateSelf();
        if (target != null) {
            target.invalidate();
        }
        return this;
    }

    private void drawBadge(Canvas canvas, Rect bounds) {
        if (badgeText == null) {
            return;
        }
        float padding = textPaint.getTextSize() / 3f;
        float height = textPaint.getTextSize() + padding;
        float width = Math.max(height, textPaint.measureText(badgeText) + 2 * padding);
        RectF bubble = new RectF(bounds.right - width, bounds.top, bounds.right, bounds.top + height);
        canvas.drawRoundRect(bubble, height / 2f, height / 2f, backgroundPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(badgeText, bubble.centerX(), bubble.centerY() - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
