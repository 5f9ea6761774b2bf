/*
 * Shows a splash screen that checks connectivity and asks a server whether the installed version
 * is still accepted before sending the user onward. onCreate sets up the session, database and
 * progress bar, then either shows a blocking offline alert or sends a Volley GET carrying the
 * hard-coded version. A reply of "1" starts a thread that waits SPLASH_TIME_OUT and opens the
 * dashboard or login screen. A reply of "0" shows a non-cancelable popup whose button clears the
 * stored session and opens the app's store page. On a network error the activity finishes,
 * toasting the server's JSON "message" for 405 and 500 replies; the SessionManager and DBHelper
 * made in onCreate are used by the later callbacks, and onDestroy closes the database.
 */
package com.alledor.missethnic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.facebook.login.LoginManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.alledor.missethnic.Activity.DashboardActivity;
import com.alledor.missethnic.Activity.LoginActivity;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.DBHelper;
import com.alledor.missethnic.Utils.NetConnectivity;
import com.alledor.missethnic.Utils.SessionManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {
    private List apps;
    private DBHelper db;
    HashMap<String, String> userDetails;
    private SessionManager session;
    private SQLiteDatabase sd;
    /**
     * Delay in milliseconds before leaving the splash after a "1" reply; 2000 ms is two seconds.
     */
    private static int SPLASH_TIME_OUT = 2000;
    HashMap<String, Integer> userCounter = null;
    int socketTimeout = 30000;
    /**
     * Each attempt waits up to 30000 ms (30 s), and zero retries means a single attempt, so a
     * server that does not answer reaches onErrorResponse after about 30 s.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    private ProgressBar pgrSplash = null;
    /**
     * Update popup, created only when the server answers "0".
     */
    Dialog dialog = null;
    /**
     * Sent to the server as the version query parameter; the server's answer about this value
     * decides which path onResponse takes.
     */
    private String appversion = "1.0.10";
    private String activityOnTop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        session = new SessionManager(getApplicationContext());
        pgrSplash = (ProgressBar) findViewById(R.id.pgrSplash);
        db = new DBHelper(this);
        // The database opened here is closed in onDestroy.
        sd = db.getReadableDatabase();
        // Requests the Firebase instance token; the returned value is not kept here.
        FirebaseInstanceId.getInstance().getToken();
        // When offline the server is never contacted, and the alert's only button finishes the
        // activity.
        if (!NetConnectivity.isOnline(this)) {
            showAlert("No internet connection");
        } else {
            checkAppCurrentVersionFromServer();
        }
    }

    @Override
    protected void onDestroy() {
        db.close();
        super.onDestroy();
    }

    private void checkAppCurrentVersionFromServer() {
        // The bar is hidden again on both success and error.
        pgrSplash.setVisibility(View.VISIBLE);
        // The version is appended to the query string without encoding.
        String url_GETversion = "https://app-server.example/Api/Version?version=" + appversion;
        StringRequest strVersion = new StringRequest(Request.Method.GET, url_GETversion, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Ver", "Version : " + response);
                if (response != "") {
                    // matches tests the whole reply, so only an exact "1" (no quotes or
                    // whitespace) takes this branch; a reply that is neither "1" nor "0" only
                    // hides the progress bar.
                    if (response.matches("1")) {
                        // The delay runs on its own thread so the Volley callback returns at once;
                        // navigation sits in finally, so it still happens if sleep is interrupted.
                        Thread t = new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(SPLASH_TIME_OUT);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // After the splash delay, open the dashboard for logged-in or skipped users, otherwise the login screen
                                    Intent intent;
                                    // Example: a logged-in session with an empty user ID fails
                                    // this test and reaches the dashboard only if skip is set,
                                    // otherwise login.
                                    if (session.isLoggedIn() && !session.getUserID().equals("")) {
                                        intent = new Intent(SplashScreenActivity.this, DashboardActivity.class);
                                    } else if (session.isSkip()) {
                                        intent = new Intent(SplashScreenActivity.this, DashboardActivity.class);
                                    } else {
                                        intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                    // Finishing after startActivity drops the splash, so Back from
                                    // the next screen does not return here.
                                    finish();
                                }
                            }
                        };
                        t.start();
                    } else if (response.matches("0")) {
                        dialog = new Dialog(SplashScreenActivity.this);
                        // The title has to be turned off before setContentView.
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.fe_input_popup);
                        // Not cancelable, so Back does not close it; the update button is the only
                        // way on.
                        dialog.setCancelable(false);
                        Button btnAppUpdate = (Button) dialog.findViewById(R.id.btnAppUpdate);
                        btnAppUpdate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showUpdatePopUp();
                            }
                        });
                        dialog.show();
                    }
                }
                // Runs after either branch, including a reply that matches neither "1" nor "0".
                pgrSplash.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pgrSplash.setVisibility(View.GONE);
                // The activity is finished before any message is built; displayMessage uses the
                // application context, so its toast does not depend on this activity.
                finish();
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                NetworkResponse response = error.networkResponse;
                // Only 405 and 500 replies with a body are examined, and their "message" field is
                // toasted; any other status, or a missing body, ends without a message.
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 405:
                            String json = new String(response.data);
                            String message = trimMessage(json, "message");
                            // trimMessage returns null when the body is not JSON or lacks the key,
                            // and then nothing is shown.
                            if (message != null) {
                                displayMessage(message);
                                return;
                            }
                            return;
                        case 500:
                            String errorJson = new String(response.data);
                            String errorMessage = trimMessage(errorJson, "message");
                            if (errorMessage != null) {
                                displayMessage(errorMessage);
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
            }

            // Parses json as an object and returns the string under key, or null if either step
            // throws JSONException; for example {"message":"Bad"} with key "message" gives "Bad".
            public String trimMessage(String json, String key) {
                String trimmedString = null;
                try {
                    JSONObject obj = new JSONObject(json);
                    trimmedString = obj.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return trimmedString;
            }

            public void displayMessage(String toastString) {
                Toast.makeText(getApplicationContext(), toastString, Toast.LENGTH_LONG).show();
                Log.d("RESPONSE-ERROR", toastString);
            }
        });
        strVersion.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strVersion);
    }

    /**
     * Clears the stored user session when the login type is M, F or G, also logging out of
     * Facebook for F, then opens this package's store page; a session with any other login type is
     * kept.
     */
    public void showUpdatePopUp() {
        if (session.isLoggedIn() && !session.getUserID().equals("")) {
            if (session.getLoginType().matches("M")) {
                session.usereditor.clear();
                session.usereditor.commit();
            } else if (session.getLoginType().matches("F")) {
                session.usereditor.clear();
                session.usereditor.commit();
                LoginManager.getInstance().logOut();
            } else if (session.getLoginType().matches("G")) {
                session.usereditor.clear();
                session.usereditor.commit();
            }
        }
        // The link is built from getPackageName, so it follows the installed package ID.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // The store opens as its own task and is not kept in history.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/")));
        }
    }

    /**
     * Non-cancelable alert whose ok button finishes the activity; onCreate uses it for the offline
     * case.
     */
    public void showAlert(String Msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(Msg);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Same session clearing and store launch as showUpdatePopUp, offered as an alert whose Cancel
     * button finishes the activity instead.
     */
    public void showAlertUpdateApp(String Msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(Msg);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (session.isLoggedIn() && !session.getUserID().equals("")) {
                    if (session.getLoginType().matches("M")) {
                        session.usereditor.clear();
                        session.usereditor.commit();
                    } else if (session.getLoginType().matches("F")) {
                        session.usereditor.clear();
                        session.usereditor.commit();
                        LoginManager.getInstance().logOut();
                    } else if (session.getLoginType().matches("G")) {
                        session.usereditor.clear();
                        session.usereditor.commit();
                    }
                }
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/")));
                }
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Logs and toasts a Base64 SHA digest of each signing certificate of this package.
     */
    public void printHashKey(Context ctx) {
        try {
            // GET_SIGNATURES is what fills info.signatures; the package name is fixed here rather
            // than read from getPackageName.
            PackageInfo info = getPackageManager().getPackageInfo("com.alledor.missethnic", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh digest per signature, so each printed hash covers one certificate only.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT ends the output with a line break.
                String sign = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                Log.e("MY KEY HASH:", sign);
                Toast.makeText(getApplicationContext(), sign, Toast.LENGTH_LONG).show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only logged, and a missing algorithm is ignored, so in both
            // cases no hash is shown.
            Log.d("nope", "nope");
        } catch (NoSuchAlgorithmException e) {
        }
    }
}
