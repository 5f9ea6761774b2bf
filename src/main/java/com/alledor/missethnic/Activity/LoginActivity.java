/*
 * Signs a user in with a mobile number or email and a password, and also lets them skip sign-in,
 * open registration, or start a forgotten-password flow. The login button checks that both fields
 * are non-empty and stores the trimmed values in fields that getParams reads when Volley builds
 * the POST body. On a "rep" of "1" it records the user in SessionManager and moves on. The
 * forgot-password popup collects a mobile number; getForgotPasswordApi generates a pin, keeps it
 * in the session and sends it with the number, then opens VerificationActivity on success. Each
 * request shows a ProgressDialog that both of its listeners dismiss.
 */
package com.alledor.missethnic.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {
    private EditText edtLoginMobileEmail, edtLoginPassword, editTextForgotMobile;
    private Button btnLogin;
    private TextView txtForgotPassword, txtNewUserRegister, txtSkipLogin;
    private RelativeLayout activity_login;
    private SessionManager session;
    /**
     * Shared between the click handlers and the getParams overrides. They must be set before the
     * request is queued, because the body is built from them later.
     */
    private String str_username, str_password, str_forgotmobile;
    /**
     * Last generated pin; it is 0 until getForgotPasswordApi first generates one.
     */
    private int otp;
    /**
     * The most recent forgot-password popup, kept so the success listener can close it.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        edtLoginMobileEmail = (EditText) findViewById(R.id.edtLoginMobileEmail);
        edtLoginPassword = (EditText) findViewById(R.id.edtLoginPassword);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        txtForgotPassword = (TextView) findViewById(R.id.txtForgotPassword);
        txtNewUserRegister = (TextView) findViewById(R.id.txtNewUserRegister);
        txtSkipLogin = (TextView) findViewById(R.id.txtSkipLogin);
        activity_login = (RelativeLayout) findViewById(R.id.activity_login);
        session = new SessionManager(getApplicationContext());

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both checks look at the trimmed text, so input made only of spaces counts as
                // empty and shows the snackbar instead of sending a request.
                if (edtLoginMobileEmail.getText().toString().trim().equals("")) {
                    Snackbar snackbar = Snackbar.make(activity_login, "Please enter Mobile No or Email", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } else if (edtLoginPassword.getText().toString().trim().equals("")) {
                    Snackbar snackbar = Snackbar.make(activity_login, "Please enter password", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } else {
                    str_username = edtLoginMobileEmail.getText().toString().trim();
                    str_password = edtLoginPassword.getText().toString().trim();
                    getLoginApi();
                }
            }
        });

        txtSkipLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The skip flag is set before the dashboard opens. CLEAR_TOP with NEW_TASK, plus
                // finish, leaves the login screen off the back stack.
                session.setSkip(true);
                Intent i = new Intent(LoginActivity.this, DashboardActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        });

        txtNewUserRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(i);
            }
        });

        txtForgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popUpForgotPassword();
            }
        });
    }

    private void getLoginApi() {

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest strLogin = new StringRequest(Request.Method.POST,
                "https://shop.example/Api/login", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Login", "LoginActivity : " + response);
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                try {

                    JSONObject object = new JSONObject(response);

                    // matches takes a regular expression that must cover the whole string, so only
                    // a "rep" of exactly "1" counts as success; any other value shows the server's
                    // "message".
                    if (object.getString("rep").matches("1")) {
                        session.setlogin(true);
                        session.setUserID(object.getString("userid"));
                        session.setKeyUsername(object.getString("username"));
                        session.setKeyEmail(object.getString("email"));
                        // "M" is stored as the login type for this sign-in path.
                        session.setLoginType("M");

                        Intent i;
                        // A pending checkout flag sends the user straight to CheckoutActivity. The
                        // flag is cleared first, so later logins land on the dashboard.
                        if (session.isCheckoutEnabled()) {
                            session.setCheckout(false);
                            i = new Intent(LoginActivity.this, CheckoutActivity.class);
                        } else {
                            i = new Intent(LoginActivity.this, DashboardActivity.class);
                        }
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                        finish();
                    } else {
                        // A response that is not JSON, or lacks "rep" or "message", is only
                        // printed. The dialog is already dismissed, so the screen returns to idle
                        // without a message.
                        Toast.makeText(LoginActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Login", "LoginError : " + error.getMessage());
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                // Network failures, timeouts and HTTP errors all end here with one generic toast.
                Toast.makeText(LoginActivity.this, "Something went wrong,please try again later", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("username", str_username);
                params.put("password", str_password);
                // The device id stored in the session is sent alongside the credentials.
                params.put("did", session.getKeyDeviceId());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strLogin);
    }

    /**
     * Asks for the mobile number whose password is forgotten.
     */
    public void popUpForgotPassword() {

        // Inflated with a null parent because the AlertDialog supplies the window. The EditText
        // goes into a field so the click handler can read it.
        final View dialogView = getLayoutInflater().inflate(R.layout.popup_forgot_password, null);
        editTextForgotMobile = dialogView.findViewById(R.id.editTextForgotMobile);
        final Button btnForgotSendCode = dialogView.findViewById(R.id.btnForgotSendCode);

        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
        builder.setView(dialogView);

        dialog = builder.create();
        dialog.show();

        btnForgotSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editTextForgotMobile.getText().toString().trim().equals("")) {
                    Toast.makeText(LoginActivity.this, "Please enter Mobile No", Toast.LENGTH_SHORT).show();
                } else {
                    str_forgotmobile = editTextForgotMobile.getText().toString().trim();
                    getForgotPasswordApi();
                }
            }
        });
    }

    private void getForgotPasswordApi() {

        try {
            // generatePin lives in RegisterActivity. If it throws, the trace is printed, the
            // session is not updated, and otp keeps its earlier value, which is then sent.
            otp = RegisterActivity.generatePin();
            session.setOtp(String.valueOf(otp));
        } catch (Exception e) {
            e.printStackTrace();
        }
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest strForgot = new StringRequest(Request.Method.POST,
                "https://shop.example/Api/ForgotPassword", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Login", "ForgotPassword : " + response);
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                try {

                    JSONObject object = new JSONObject(response);

                    if (object.getString("rep").matches("1")) {
                        session.setUserID(object.getString("userid"));
                        // The popup is closed only on success; on failure it stays open so another
                        // number can be tried.
                        dialog.dismiss();

                        Intent i = new Intent(LoginActivity.this, VerificationActivity.class);
                        i.putExtra("mobile", str_forgotmobile);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } else {
                        Toast.makeText(LoginActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("Login", "ForgotPasswordError : " + error.getMessage());
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(LoginActivity.this, "Something went wrong,please try again later", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", str_forgotmobile);
                // The server receives the same pin that was saved in the session above.
                params.put("otp", String.valueOf(otp));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strForgot);
    }
}
