/*
 * Paints the count as a filled circle with centred white text in the top-right corner of the
 * drawable's bounds. The paints are configured once in the constructor and reused. setCount stores
 * the text and requests a redraw, and draw lays out the circle again from the current bounds each
 * time. The count is drawn exactly as given, so long text is not shortened to fit.
 */
package com.alledor.missethnic.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The cart count drawn as a red circle in the corner of the cart icon; nothing is drawn for an
 * empty count or 0.
 */
public class BadgeDrawable extends Drawable {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();
    private String count = "";

    public BadgeDrawable(Context context) {
        badgePaint.setColor(0xFFD32F2F);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Scaled density makes the text 10 sp, so it follows the user's font-size setting.
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCount(String count) {
        this.count = count;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (count == null || count.isEmpty() || count.equals("0")) {
            return;
        }
        Rect bounds = getBounds();
        // The radius is a quarter of the larger side. For 48x48 bounds it is 12, and the centre
        // sits 12 px in from the right and top edges, so the circle fills the top-right quarter.
        float radius = Math.max(bounds.width(), bounds.height()) / 4f;
        float centerX = bounds.right - radius;
        float centerY = bounds.top + radius;
        canvas.drawCircle(centerX, centerY, radius, badgePaint);
        textPaint.getTextBounds(count, 0, count.length(), textBounds);
        // Adding half the measured text height moves the baseline down so the digits sit
        // vertically centred on the circle; Align.CENTER handles the horizontal centring.
        canvas.drawText(count, centerX, centerY + textBounds.height() / 2f, textPaint);
    }

    /**
     * Alpha and colour filters have no effect, so fading or tinting the host leaves the badge
     * unchanged.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
