/*
 * Lets a user who is resetting a forgotten password choose a new one and sends it to the server.
 * The button handler checks both fields and only then calls SendNewPasswordSetToServer: each must
 * be non-blank and at least six characters after trimming, and the two must be equal. That method
 * posts the password with the session's user id through Volley. A body of "1" sends the user to
 * LoginActivity, any other body shows a toast, and a network or HTTP failure shows a blocking
 * alert whose only button reopens this screen.
 */
package com.alledor.missethnic.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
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

public class SetConfirmForgetPasswordActivity extends AppCompatActivity {
    private Button btnSetPasswordConfrimFromForgotPass;
    private EditText txtinputPasswordGetFromForgotPass, txtinputConfirmPasswordGetFromForgotPass;
    private TextInputLayout input_layoutPasswordGetFromForgotPass, input_layoutConfirmPasswordGetFromForgotPass;
    private SessionManager session;
    /**
     * Trimmed password captured just before the request is queued; getParams reads it when Volley
     * builds the body, so it must be set first.
     */
    private String password;

    int socketTimeout = 30000;// 30 seconds
    /**
     * Zero retries means a request that passes the 30-second timeout fails once and goes straight
     * to the error listener, so Volley never posts the password twice. The backoff multiplier has
     * no effect when there are no retries.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_confirm_forget_password);
        session = new SessionManager(getApplicationContext());

        txtinputPasswordGetFromForgotPass = (EditText) findViewById(R.id.txtinputPasswordGetFromForgotPass);
        txtinputConfirmPasswordGetFromForgotPass = (EditText) findViewById(R.id.txtinputConfirmPasswordGetFromForgotPass);
        btnSetPasswordConfrimFromForgotPass = (Button) findViewById(R.id.btnSetPasswordConfrimFromForgotPass);
        input_layoutPasswordGetFromForgotPass = (TextInputLayout) findViewById(R.id.input_layoutPasswordGetFromForgotPass);
        input_layoutConfirmPasswordGetFromForgotPass = (TextInputLayout) findViewById(R.id.input_layoutConfirmPasswordGetFromForgotPass);

        btnSetPasswordConfrimFromForgotPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two fields are checked separately, so one tap can show errors on both.
                // "abc12" has length 5 and is rejected; "abc123" has length 6 and passes.
                if (txtinputPasswordGetFromForgotPass.getText().toString().trim().equals("")) {
                    input_layoutPasswordGetFromForgotPass.setErrorEnabled(true);
                    input_layoutPasswordGetFromForgotPass.setError("Field cannot be blank");
                } else if (txtinputPasswordGetFromForgotPass.getText().toString().trim().length() <= 5) {
                    input_layoutPasswordGetFromForgotPass.setErrorEnabled(true);
                    input_layoutPasswordGetFromForgotPass.setError("Enter valid password");
                } else {
                    input_layoutPasswordGetFromForgotPass.setErrorEnabled(false);
                }
                // Only this chain can send. Its last step requires the confirm text to equal the
                // password text, so passing the confirm field's checks also means the password
                // field is valid.
                if (txtinputConfirmPasswordGetFromForgotPass.getText().toString().trim().equals("")) {
                    input_layoutConfirmPasswordGetFromForgotPass.setErrorEnabled(true);
                    input_layoutConfirmPasswordGetFromForgotPass.setError("Field cannot be blank");
                } else if (txtinputConfirmPasswordGetFromForgotPass.getText().toString().trim().length() <= 5) {
                    input_layoutConfirmPasswordGetFromForgotPass.setErrorEnabled(true);
                    input_layoutConfirmPasswordGetFromForgotPass.setError("Enter valid Confirm password");
                } else if (txtinputPasswordGetFromForgotPass.getText().toString().trim().equals("") ||
                        txtinputConfirmPasswordGetFromForgotPass.getText().toString().trim().equals("")) {
                    Toast.makeText(SetConfirmForgetPasswordActivity.this, "Something went wrong !", Toast.LENGTH_LONG).show();
                } else {
                    if (txtinputPasswordGetFromForgotPass.getText().toString().trim().equals(txtinputConfirmPasswordGetFromForgotPass.getText().toString().trim())) {
                        input_layoutConfirmPasswordGetFromForgotPass.setErrorEnabled(false);
                        SendNewPasswordSetToServer();
                    } else {
                        Toast.makeText(SetConfirmForgetPasswordActivity.this, "Password does not match please try again", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }

    Context context = this;

    /**
     * Shown from the error listener. Back or outside taps cannot dismiss it, and its button starts
     * this activity again with CLEAR_TOP, which finishes the current instance so the form comes
     * back empty.
     */
    public void ShowOopsAlerts() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage("Opps ,Server Not Responding. Please try again after sometime");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                Intent i = new Intent(SetConfirmForgetPasswordActivity.this, SetConfirmForgetPasswordActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

        alertDialog.show();
    }

    /**
     * Reads the password before building the request, shows a progress dialog that both callbacks
     * dismiss, and queues a form POST.
     */
    private void SendNewPasswordSetToServer() {

        password = txtinputPasswordGetFromForgotPass.getText().toString().trim();
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
        Log.d("URL InsertFeesDetail : ", "https://me.shop.example/Api/ChangePassword");
        StringRequest strChangePassword = new StringRequest(Request.Method.POST, "https://me.shop.example/Api/ChangePassword",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        VolleyLog.d("ff", "FeesDetailsError : " + response);
                        // Success is a body of exactly "1"; an empty body or any other text, such
                        // as "0", shows the generic failure toast.
                        if (!response.equals("")) {
                            if (response.matches("1")) {
                                Toast.makeText(SetConfirmForgetPasswordActivity.this, "Your Password Set Succesfully", Toast.LENGTH_LONG).show();
                                // CLEAR_TOP with NEW_TASK opens the login screen, and finish
                                // closes this screen so back does not return to it.
                                Intent i = new Intent(SetConfirmForgetPasswordActivity.this, LoginActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);
                                finish();
                            } else
                                Toast.makeText(SetConfirmForgetPasswordActivity.this, "Something went wrong,please try again later", Toast.LENGTH_LONG).show();
                        } else
                            Toast.makeText(SetConfirmForgetPasswordActivity.this, "Something went wrong,please try again later", Toast.LENGTH_LONG).show();
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        // The alert appears for every failure; 404, 405 and 500 responses with a
                        // body also get a toast carrying the server's message.
                        ShowOopsAlerts();
                        VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());

                        NetworkResponse networkResponse = error.networkResponse;
                        // networkResponse is null when no HTTP response arrived, as on a timeout,
                        // and then only the alert shows.
                        if (networkResponse != null && networkResponse.data != null) {
                            switch (networkResponse.statusCode) {
                                case 404:
                                    // The body is decoded with the platform default charset and
                                    // its "message" field is picked out, so {"message":"User not
                                    // found"} toasts "User not found".
                                    String json404 = new String(networkResponse.data);
                                    json404 = trimMessage(json404, "message");
                                    if (json404 != null) displayMessage(json404);
                                    break;
                                case 405:
                                    String json405 = new String(networkResponse.data);
                                    json405 = trimMessage(json405, "message");
                                    if (json405 != null) displayMessage(json405);
                                    break;
                                case 500:
                                    String json500 = new String(networkResponse.data);
                                    json500 = trimMessage(json500, "message");
                                    if (json500 != null) displayMessage(json500);
                                    break;
                            }

                        }
                    }

                    // Returns the string under key in a JSON object body, or null when the body is
                    // not a JSON object or lacks the key; getString throws JSONException in both
                    // cases.
                    public String trimMessage(String json, String key) {
                        String trimmedString = null;

                        try {
                            JSONObject obj = new JSONObject(json);
                            trimmedString = obj.getString(key);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return null;
                        }

                        return trimmedString;
                    }

                    // Uses the application context, so the toast does not need this activity's
                    // window.
                    public void displayMessage(String toastString) {
                        Toast.makeText(getApplicationContext(), toastString, Toast.LENGTH_LONG).show();
                        Log.d("RESPONSE-ERROR", toastString);
                    }
                }) {

            // Volley sends these as form fields for this POST; userid comes from the session, so a
            // user id must be stored there before this screen sends.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                params.put("password", password);
                params.put("userid", session.getUserID());

                Log.d("URL ", "URL : https://me.shop.example/Api/ChangePassworddata=");
                return params;
            }
        };
        // Set before queuing so the policy applies from the first attempt.
        strChangePassword.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strChangePassword);
    }
}
