/*
 * Registers a new user. The button handler checks the mobile, name and email fields in turn and
 * stops at the first failure with a snackbar. Only when all of them pass does it copy the text
 * into string fields and call getRegisterApi. That method posts the form together with a freshly
 * generated one-time code and the device ID from SessionManager, then acts on the server's "rep"
 * value. An existing account goes to LoginActivity; otherwise the returned ID, name and email are
 * saved to the session and VerificationActivity opens with the mobile number.
 */
package com.alledor.missethnic.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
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

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends AppCompatActivity {
    private EditText edt_mobileno_for_user, edt_usernameforuser, edt_emailforuser;
    private TextView txtsetLogin;
    private Button btnnewuser;
    /**
     * Copies of the field text taken at submit time; getParams and the success handler read these
     * rather than the live fields.
     */
    private String str_mobilenoforuser, str_usernameforuser, str_emailforuser;
    private SessionManager session;
    /**
     * Last generated code; set inside getParams and left unchanged if generation throws, so it
     * starts at 0.
     */
    private int otp;
    private RelativeLayout activity_register_user;
    private String DeviceID;

    /**
     * Rejects empty input first, then requires the platform email pattern to match the whole
     * string.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    // Six-digit one-time code, retried once if it falls out of range
    public static int generatePin() throws Exception {
        final int MAX = 999999, MIN = 100000;

        Random generator = new SecureRandom();

        // nextInt(99999) returns 0 to 99998, so num spans 99999 to 199997; a draw of 0 gives
        // 99999, below MIN, which triggers the single retry.
        int num = generator.nextInt(99999) + 99999;

        if (num < MIN || num > MAX) {
            num = generator.nextInt(99999) + 99999;

            // A second out-of-range draw throws rather than looping again, and the caller in
            // getParams only prints the exception.
            if (num < MIN || num > MAX) {
                throw new Exception("Unable to generate PIN at this time..");
            }
        }

        return num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        edt_mobileno_for_user = (EditText) findViewById(R.id.edt_mobileno_for_user);
        edt_usernameforuser = (EditText) findViewById(R.id.edt_usernameforuser);
        edt_emailforuser = (EditText) findViewById(R.id.edt_emailforuser);
        btnnewuser = (Button) findViewById(R.id.btnnewuser);
        txtsetLogin = (TextView) findViewById(R.id.txtsetLogin);
        activity_register_user = (RelativeLayout) findViewById(R.id.activity_register_user);
        session = new SessionManager(getApplicationContext());
        // Read once here; sent as "did" on every registration request from this screen.
        DeviceID = session.getKeyDeviceId();

        btnnewuser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_mobileno_for_user.getText().toString().equals("")) {
                    Snackbar snackbar = Snackbar.make(activity_register_user, "Please enter Mobile No", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } else if (edt_usernameforuser.getText().toString().equals("")) {
                    Snackbar snackbar = Snackbar.make(activity_register_user, "Please enter username", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } else if (edt_emailforuser.getText().toString().equals("")) {
                    // For an empty email, validateEmail shows its own prompt, focuses the field
                    // and returns false.
                    if (validateEmail()) {
                        Snackbar snackbar = Snackbar.make(activity_register_user, "Please enter email", Snackbar.LENGTH_SHORT);
                        snackbar.show();
                    }
                } else if (edt_mobileno_for_user.length() < 9) {
                    Snackbar snackbar = Snackbar.make(activity_register_user, "Please enter valid mobile no", Snackbar.LENGTH_SHORT);
                    snackbar.show();
                } else if (validateEmail()) {
                    str_mobilenoforuser = edt_mobileno_for_user.getText().toString();
                    str_usernameforuser = edt_usernameforuser.getText().toString();
                    str_emailforuser = edt_emailforuser.getText().toString();
                    getRegisterApi();
                }
            }
        });

        txtsetLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RegisterActivity.this, LoginActivity.class);
                // Clearing the task leaves LoginActivity as the only screen, so back does not
                // return here.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

            }
        });
    }

    private void getRegisterApi() {

        // Stays up until one of the two listeners dismisses it; both check isShowing first.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        StringRequest strRegister = new StringRequest(Request.Method.POST,
                "https://shop.example/Api/register", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Login", "LoginActivity : " + response);
                // Dismissed before parsing, so malformed JSON still clears the dialog.
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                try {

                    JSONObject object = new JSONObject(response);

                    String rep = object.getString("rep");
                    // matches() with this literal, which has no regex metacharacters, acts as an
                    // exact comparison of the whole string.
                    if(rep.matches("User already Exists")){

                        Toast.makeText(RegisterActivity.this, "Already Registered,try to Login", Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(RegisterActivity.this, LoginActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }else {
                        // Any other rep is taken as the new user ID; a missing username or email
                        // key throws before the session is touched, leaving the user on this
                        // screen.
                        String username = object.getString("username");
                        String email = object.getString("email");

                        session.setUserID(rep);
                        session.setKeyUsername(username);
                        session.setKeyEmail(email);

                        Intent i = new Intent(RegisterActivity.this, VerificationActivity.class);
                        // VerificationActivity receives the number typed here, not a value from
                        // the server.
                        i.putExtra("mobile", str_mobilenoforuser);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                try {
                    otp = generatePin();
                    session.setOtp(String.valueOf(otp));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Map<String, String> params = new HashMap<>();
                params.put("did", DeviceID);
                params.put("mobile", str_mobilenoforuser);
                params.put("otp", String.valueOf(otp));
                params.put("fname", str_usernameforuser);
                params.put("email", str_emailforuser);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strRegister);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed(); // Implemented by activity
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private boolean validateEmail() {
        String email = edt_emailforuser.getText().toString().trim();

        if (email.isEmpty() || !isValidEmail(email)) {
            Snackbar snackbar = Snackbar.make(activity_register_user, "Please enter valid Email ID", Snackbar.LENGTH_SHORT);
            snackbar.show();
            // Moves focus to the email field so the user can correct it.
            requestFocus(edt_emailforuser);
            return false;
        } else {
            return true;
        }

    }

    private void requestFocus(View view) {
        // The soft-keyboard mode is changed only when the view actually accepted focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
