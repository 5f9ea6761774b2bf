/*
 * Checks where SplashScreenActivity sends the user. After the server's version check it opens
 * LoginActivity or DashboardActivity depending on the session, and it shows an update dialog when
 * the version is refused. With no network it shows an alert instead. Tests that depend on the
 * server's reply poll with waitUntil; the offline case shows its alert during setup and needs no
 * wait.
 */
package com.alledor.missethnic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;

import com.alledor.missethnic.Activity.DashboardActivity;
import com.alledor.missethnic.Activity.LoginActivity;
import com.alledor.missethnic.Utils.SessionManager;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest extends ShopTestCase {

    /**
     * Sets up a new splash, waits until it finishes after routing, and returns the class name of
     * the activity it started. Each call reads only its own splash's started intents, so repeated
     * calls in one test don't see each other's.
     */
    private String nextScreen() throws Exception {
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        waitUntil(splash::isFinishing);
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void acceptedVersionOpensLoginForNewUser() throws Exception {
        // With the seeded versions and an empty session, the splash goes to login.
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void acceptedVersionOpensDashboardForLoggedInOrSkippedUser() throws Exception {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setlogin(true);
        session.setUserID("1");
        // A logged-in session leads to the dashboard, and after logout so does a session marked as
        // skipped.
        assertEquals(DashboardActivity.class.getName(), nextScreen());
        session.setlogin(false);
        session.setSkip(true);
        assertEquals(DashboardActivity.class.getName(), nextScreen());
    }

    @Test
    public void refusedVersionShowsTheUpdateDialog() throws Exception {
        // The seed's version list is replaced by the single entry 2.0.0, so the check refuses the
        // running app.
        server.data.put("versions", new JSONArray().put("2.0.0"));
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Button) dialog.findViewById(R.id.btnAppUpdate)).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        // The update button opens the app's store page, found by its package name.
        assertEquals("https://play.google.com/store/apps/details?id=com.alledor.missethnic", store.getDataString());
    }

    @Test
    public void offlineShowsTheAlertAndOkCloses() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the alert appears during setup, so it is read without waiting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No internet connection", shadowOf(alert).getMessage().toString());
        alert.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the OK button's work before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }
}
