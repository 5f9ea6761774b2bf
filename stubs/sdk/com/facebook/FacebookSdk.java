package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's FacebookSdk (not served here): keeps the application
 * context that sdkInitialize is given, with only the members the app calls.
 */
public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
