package com.alledor.missethnic;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.alledor.missethnic.Activity.DashboardActivity;
import com.alledor.missethnic.Activity.LoginActivity;
import com.alledor.missethnic.Utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest extends ShopTestCase {

    private Intent startedBy(SplashScreenActivity splash) throws Exception {
        waitUntil(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
        return shadowOf(splash).peekNextStartedActivity();
    }

    @Test
    public void acceptedVersionOpensLoginForNewUser() throws Exception {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        Intent next = null;
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
