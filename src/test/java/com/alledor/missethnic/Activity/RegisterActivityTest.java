/*
 * Drives sign-up through Robolectric, from the register form through the SMS code and the new
 * password to a login that reaches the dashboard, and checks the failure paths: an already
 * registered mobile, a malformed email and a wrong code. The register helper fills the form and
 * returns the next intent, and each later screen is built from the intent the previous one
 * started. The two static helpers build a real 3GPP SMS_RECEIVED broadcast, so SmsReceiver parses
 * a genuine PDU rather than a mocked message. Assertions read both the server's users table and
 * the session the activities write.
 */
package com.alledor.missethnic.Activity;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alledor.missethnic.R;
import com.alledor.missethnic.ShopTestCase;
import com.alledor.missethnic.Utils.SessionManager;
import com.alledor.missethnic.Utils.SmsReceiver;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import static com.alledor.missethnic.Activity.LoginActivityTest.login;
import static com.alledor.missethnic.Activity.LoginActivityTest.next;
import static com.alledor.missethnic.Activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends ShopTestCase {

    /**
     * Rebuilt before each test over the application context, so its getters show what the
     * activities stored during the test.
     */
    private SessionManager session;

    @Before
    public void openSession() {
        session = new SessionManager(RuntimeEnvironment.getApplication());
        // The SMS permission is granted up front so the verification screen's receiving path runs
        // instead of stopping at a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECEIVE_SMS);
    }

    /**
     * Fills mobile, name and email in that order, taps register, and hands back the intent from
     * the imported next helper.
     */
    private Intent register(String mobile, String name, String email) throws Exception {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.edt_mobileno_for_user, mobile);
        type(register, R.id.edt_usernameforuser, name);
        type(register, R.id.edt_emailforuser, email);
        register.findViewById(R.id.btnnewuser).performClick();
        return next(register);
    }

    /** GSM 7-bit packing, enough for letters, digits and spaces. */
    private static byte[] septets(String text) {
        // Rounds the packed bit count up to whole bytes: ten characters take 70 bits, so (70 + 7)
        // / 8 gives 9 bytes.
        byte[] out = new byte[(text.length() * 7 + 7) / 8];
        for (int i = 0; i < text.length(); i++) {
            int bit = i * 7, c = text.charAt(i);
            // The low bits of each septet go into the byte where its bit offset falls, shifted by
            // that offset; the byte cast drops whatever passes bit 7.
            out[bit / 8] |= (byte) (c << (bit % 8));
            // A septet starting at offset 0 or 1 fits within its byte; from offset 2 on, its high
            // bits spill into the next byte. For i = 2, bit = 14, so the low 2 bits go to byte 1
            // and c >> 2 puts the other 5 into byte 2.
            if (bit % 8 > 1) {
                out[bit / 8 + 1] |= (byte) (c >> (8 - bit % 8));
            }
        }
        return out;
    }

    /** The SMS_RECEIVED broadcast of one SMS-DELIVER PDU from an alphanumeric sender. */
    private static Intent sms(String sender, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00);
        pdu.write(0x04);
        // The sender length is given as the count of 4-bit halves its packed septets fill, rounded
        // up: "MISSETHNIC" gives (70 + 3) / 4 = 18.
        pdu.write((sender.length() * 7 + 3) / 4);
        pdu.write(0xD0);
        pdu.write(septets(sender), 0, septets(sender).length);
        pdu.write(0x00);
        pdu.write(0x00);
        pdu.write(new byte[]{0x52, 0x10, 0x10, 0x21, 0x43, 0x00, 0x00}, 0, 7);
        // The body length is given in characters, not bytes: "Your code is 123456" is 19 septets
        // but packs into 17 bytes.
        pdu.write(body.length());
        pdu.write(septets(body), 0, septets(body).length);
        // The PDU travels as an array of byte arrays under "pdus", with "format" telling the
        // parser which encoding to expect.
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu.toByteArray()}).putExtra("format", "3gpp");
    }

    @Test
    public void registerThenSmsCodeThenPasswordThenLogin() throws Exception {
        Intent next = register("9123456780", "Neha Rao", "neha@example.com");
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9123456780", next.getStringExtra("mobile"));
        // Index 1 is the new row, since the seeded table holds one user (the refused test below
        // still counts 1).
        JSONObject user = server.table("users").getJSONObject(1);
        assertEquals("neha@example.com", user.getString("email"));
        assertEquals(user.getString("userid"), session.getUserID());
        // Registration must leave the same code in the session as on the server, because
        // verification checks typed codes against the session.
        assertEquals(session.getOtp(), user.getString("otp"));

        VerificationActivity verify = Robolectric.buildActivity(VerificationActivity.class, next).setup().get();
        // The receiver is called directly with the verification screen as context; the next
        // assertion shows the code from the SMS body landing in the code field.
        new SmsReceiver().onReceive(verify, sms("MISSETHNIC", "Your code is " + user.getString("otp")));
        assertEquals(user.getString("otp"), ((EditText) verify.findViewById(R.id.edtVerificationCode)).getText().toString());
        verify.findViewById(R.id.btnVerifyCode).performClick();
        next = shadowOf(verify).getNextStartedActivity();
        assertEquals(SetConfirmForgetPasswordActivity.class.getName(), next.getComponent().getClassName());

        SetConfirmForgetPasswordActivity set = Robolectric.buildActivity(SetConfirmForgetPasswordActivity.class, next).setup().get();
        type(set, R.id.txtinputPasswordGetFromForgotPass, "nehapass");
        type(set, R.id.txtinputConfirmPasswordGetFromForgotPass, "nehapass");
        set.findViewById(R.id.btnSetPasswordConfrimFromForgotPass).performClick();
        next = next(set);
        // This reads the row object fetched before verification, so it passes only if the server
        // changes that same object when the password is set.
        assertEquals("nehapass", user.getString("password"));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // Login with the new password must reach the dashboard and store the registered name in
        // the session.
        assertEquals(DashboardActivity.class.getName(), login(login, "9123456780", "nehapass").getComponent().getClassName());
        assertTrue(session.isLoggedIn());
        assertEquals("Neha Rao", session.getKeyUsername());
    }

    @Test
    public void existingMobileIsSentToLogin() throws Exception {
        Intent next = register("9876543210", "Someone", "someone@example.com");
        // 9876543210 is the seeded user, so registration sends to login with a toast instead of to
        // verification.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Already Registered,try to Login", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.table("users").length());
        // No row is added and no user id is stored; the id getter reads back as an empty string.
        assertEquals("", session.getUserID());
    }

    @Test
    public void malformedEmailShowsMessageAndIsNotSent() {
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        type(register, R.id.edt_mobileno_for_user, "9123456780");
        type(register, R.id.edt_usernameforuser, "Neha Rao");
        type(register, R.id.edt_emailforuser, "neha.example.com");
        register.findViewById(R.id.btnnewuser).performClick();
        // The snackbar is posted to the main looper, so it only appears once the looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter valid Email ID",
                ((TextView) register.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        // No dialog opened, which is how the test sees that nothing was sent for the bad email.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongCodeShowsMessageAndStays() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        // The expected code is put straight into the session, so verification can be tested
        // without registering.
        session.setOtp("123456");
        VerificationActivity verify = Robolectric.buildActivity(VerificationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VerificationActivity.class).putExtra("mobile", "9123456780")).setup().get();
        type(verify, R.id.edtVerificationCode, "654321");
        verify.findViewById(R.id.btnVerifyCode).performClick();
        assertEquals("Invalid code, please try again", ShadowToast.getTextOfLatestToast());
        // A wrong code starts nothing and keeps the screen open.
        assertNull(shadowOf(verify).getNextStartedActivity());
        assertFalse(verify.isFinishing());
    }
}
