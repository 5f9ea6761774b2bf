/*
 * Checks a typed or SMS-filled code against the OTP held in the session and, on a match, opens
 * SetConfirmForgetPasswordActivity and finishes this screen. The number the code went to comes
 * from the "mobile" extra and is only displayed. SMS permissions are requested when RECEIVE_SMS
 * isn't granted, and a listener bound through SmsReceiver writes incoming message digits into the
 * code field.
 */
package com.alledor.missethnic.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.SessionManager;
import com.alledor.missethnic.Utils.SmsListener;
import com.alledor.missethnic.Utils.SmsReceiver;

public class VerificationActivity extends AppCompatActivity {
    private TextView txtVerificationMobile;
    private EditText edtVerificationCode;
    private Button btnVerifyCode;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification);
        session = new SessionManager(getApplicationContext());

        txtVerificationMobile = (TextView) findViewById(R.id.txtVerificationMobile);
        edtVerificationCode = (EditText) findViewById(R.id.edtVerificationCode);
        btnVerifyCode = (Button) findViewById(R.id.btnVerifyCode);

        txtVerificationMobile.setText("Enter the code sent to " + getIntent().getStringExtra("mobile"));

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECEIVE_SMS) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1; the SMS listener below is bound whatever the answer.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, 1);
        }

        /** The code from the shop's SMS fills the field **/
        SmsReceiver.bindListener(new SmsListener() {
            @Override
            public void messageReceived(String messageText) {
                // Every non-digit is removed, so "Your code is 4821." fills 4821, and digits
                // anywhere else in the message are joined in as well.
                edtVerificationCode.setText(messageText.replaceAll("[^0-9]", ""));
            }
        });

        btnVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry is trimmed, and a blank one is reported before any comparison with the
                // session OTP.
                if (edtVerificationCode.getText().toString().trim().equals("")) {
                    Toast.makeText(VerificationActivity.this, "Please enter code", Toast.LENGTH_SHORT).show();
                } else if (edtVerificationCode.getText().toString().trim().equals(session.getOtp())) {
                    Intent i = new Intent(VerificationActivity.this, SetConfirmForgetPasswordActivity.class);
                    // Together with finish() below, this removes this screen, so back doesn't
                    // return to it.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                    finish();
                } else {
                    Toast.makeText(VerificationActivity.this, "Invalid code, please try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
