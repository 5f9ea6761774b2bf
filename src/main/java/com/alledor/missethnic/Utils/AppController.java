/*
 * Gives the whole process one networking setup. onCreate records the instance and starts the
 * Facebook SDK. getRequestQueue builds one Volley queue on first use, and getImageLoader puts an
 * image loader with a small in-memory bitmap cache on that same queue. Screens reach both through
 * getInstance, so these calls work only after onCreate has run.
 */
package com.alledor.missethnic.Utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;

/**
 * The application: owns the Volley request queue and image loader that every screen uses.
 * When the system property "shop.server" names a server (for example http://127.0.0.1:8080),
 * each request's scheme and host are replaced by it, keeping path and query.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    /**
     * Set in onCreate; getInstance returns null until then.
     */
    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        FacebookSdk.sdkInitialize(this);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Built on the first call and reused afterwards, so every request shares one queue and one
        // URL rewriter.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
                @Override
                public String rewriteUrl(String originalUrl) {
                    // Read on every request rather than once, so setting or clearing the property
                    // affects the next request without rebuilding the queue.
                    String server = System.getProperty("shop.server");
                    // The pattern matches the scheme, "://" and everything up to the first '/',
                    // '?' or '#', and the property value replaces all of it. The value must
                    // therefore carry its own scheme, and a URL with no path keeps only the
                    // server.
                    return TextUtils.isEmpty(server) ? originalUrl : originalUrl.replaceFirst("^[a-zA-Z]+://[^/?#]+", server);
                }
            }));
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                // LruCache counts entries unless sizeOf is overridden, so at most 20 bitmaps stay
                // cached and the least recently used is dropped first.
                private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag falls back to TAG, so every queued request carries a tag that
        // cancelAll can match.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        addToRequestQueue(req, TAG);
    }
}
