/*
 * Shows a network image through an image matrix that fit() resets to the whole image, centred, at
 * zoom 1 whenever the drawable or the view size changes. Pinches and double taps both go through
 * zoomBy, which clamps the zoom between 1 and maxZoom and scales about the gesture point, while
 * drags post a translation. After each change keepInside shifts the matrix so the image stays
 * centred on an axis it doesn't fill and leaves no gap on an axis it overflows. The matrix and the
 * zoom field are shared state, and zoom must match the scale applied to the matrix since the last
 * fit.
 */
package com.alledor.missethnic.Activity;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A network image that fits the view and can be zoomed by pinching (up to the maximum zoom),
 * zoomed in or back by a double tap, and moved by dragging while zoomed.
 */
public class TouchImageView extends NetworkImageView {
    private final Matrix matrix = new Matrix();
    private float maxZoom = 3f;
    /**
     * Zoom relative to the fitted scale, not the matrix's absolute scale; 1 means the image as
     * fit() placed it.
     */
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed in, the factor 1/zoom takes the zoom back to 1; otherwise the target
                // is 2, or maxZoom if that is lower. For example, at zoom 2.5 the factor is 0.4,
                // which gives 1.
                zoomBy(zoom > 1f ? 1f / zoom : Math.min(2f, maxZoom), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are the previous position minus the current one, so negating them
                // moves the image with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                keepInside();
                return true;
            }
        });
    }

    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch, a drag and a double tap come from the same
        // stream; returning true keeps the rest of the gesture coming here.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Shows the whole image, centred, at zoom 1. */
    private void fit() {
        Drawable drawable = getDrawable();
        // There is nothing to fit until a drawable with a known width is set and the view has a
        // size; onSizeChanged calls fit again once layout gives one.
        if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamped target; the matrix is scaled by target/zoom. At zoom 2 with maxZoom 3, a factor
        // of 2 gives target 3 and a scale step of 1.5.
        float target = Math.max(1f, Math.min(maxZoom, zoom * factor));
        matrix.postScale(target / zoom, target / zoom, focusX, focusY);
        zoom = target;
        keepInside();
    }

    /** Moves the image back so that no gap shows at an edge it covers. */
    private void keepInside() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Image bounds in view coordinates, found by mapping the intrinsic rect through the
            // current matrix.
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(rect);
            matrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    /**
     * Offset along one axis for an image spanning start..end in a view of the given size. If it
     * fits, it is centred: width 200 in 300 starting at 10 returns 50 - 10 = 40. If it overflows,
     * a gap is closed: start 20 returns -20, and end 280 in 300 returns 20; otherwise the result
     * is 0.
     */
    private static float shift(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }
}
