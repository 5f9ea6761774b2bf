/*
 * Clips every draw to the largest circle that fits the view, so any drawable set on it appears
 * round, whatever its source. setImageUrl sets a bitmap only when the loader delivers one; an
 * error leaves the current image in place.
 */
package com.alledor.missethnic.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * An image shown as a circle. It loads a URL through Volley's ImageLoader, and also serves as a
 * plain ImageView target for Glide.
 */
public class CircularNetworkImageView extends ImageView {
    private final Path circle = new Path();

    public CircularNetworkImageView(Context context) {
        super(context);
    }

    public CircularNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url, ImageLoader imageLoader) {
        // Volley's listener can be called first with a null bitmap while the image is still
        // loading and again with the result, hence the null check.
        imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    setImageBitmap(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw from the current size, so the clip follows any resize.
        circle.reset();
        // The radius is half the shorter side, so a 100x60 view shows a circle of radius 30
        // centred at (50, 30).
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(circle);
        super.onDraw(canvas);
    }
}
