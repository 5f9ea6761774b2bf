/*
 * Drives LoginActivity and the screens it leads to under Robolectric. The tests press the real
 * buttons, then check which activity starts next and what SessionManager holds afterwards. Answers
 * to network requests arrive through Volley later, so the helpers wait with waitUntil before
 * asserting; clicks that send no request are checked at once. The forgotten-password case follows
 * the flow through VerificationActivity and SetConfirmForgetPasswordActivity and also checks the
 * users table behind server.
 */
package com.alledor.missethnic.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alledor.missethnic.R;
import com.alledor.missethnic.ShopTestCase;
import com.alledor.missethnic.Utils.SessionManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends ShopTestCase {

    /**
     * A separate SessionManager on the same application. It seeds values before a screen starts
     * and reads back what the screens wrote.
     */
    private SessionManager session;

    @Before
    public void openSession() {
        session = new SessionManager(RuntimeEnvironment.getApplication());
        // Granted before any activity starts, so screens that check RECEIVE_SMS find it already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECEIVE_SMS);
    }

    /** The next activity the screen starts, once Volley has answered. */
    static Intent next(Activity activity) throws Exception {
        // Peeking does not consume the intent, so the get that follows returns and removes that
        // same intent; calling get inside the loop would throw it away.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Fills both fields and taps login, then returns whichever activity the screen starts once the
     * request has been answered.
     */
    static Intent login(LoginActivity login, String name, String password) throws Exception {
        type(login, R.id.edtLoginMobileEmail, name);
        type(login, R.id.edtLoginPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        return next(login);
    }

    @Test
    public void loginByMobileOpensDashboardSignedIn() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Intent next = login(login, "9876543210", "secret1");
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        // A successful mobile login must mark the session signed in and fill it from the user
        // record: id 1, name, email and login type M.
        assertTrue(session.isLoggedIn());
        assertEquals("1", session.getUserID());
        assertEquals("Asha Verma", session.getKeyUsername());
        assertEquals("asha@example.com", session.getKeyEmail());
        assertEquals("M", session.getLoginType());
        // The login screen must finish itself after starting the dashboard.
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginByEmailFromGuestCheckoutReturnsToCheckout() throws Exception {
        // Seeded before the screen starts so the login sees a guest checkout in progress.
        session.setCheckout(true);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        Intent next = login(login, "asha@example.com", "secret1");
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        // The login clears the checkout flag after using it to choose the next screen.
        assertFalse(session.isCheckoutEnabled());
        assertTrue(session.isLoggedIn());
    }

    @Test
    public void skipOpensDashboardAsGuest() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // Skip sends no request, so the next activity is read directly without waiting.
        login.findViewById(R.id.txtSkipLogin).performClick();
        assertEquals(DashboardActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(session.isSkip());
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void forgottenPasswordSendsCodeThenSetsNewPassword() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.txtForgotPassword).performClick();
        // The forgot link opens a dialog, not an activity, so the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextForgotMobile)).setText("9876543210");
        dialog.findViewById(R.id.btnForgotSendCode).performClick();
        Intent next = next(login);
        assertEquals(VerificationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9876543210", next.getStringExtra("mobile"));
        // The first users row is read after the send-code request, so its otp holds whatever the
        // server has just stored.
        JSONObject user = server.table("users").getJSONObject(0);
        // The code the session keeps must equal the server's, and the session must already hold
        // the user id found by that mobile.
        assertEquals(session.getOtp(), user.getString("otp"));
        assertEquals("1", session.getUserID());

        // Built from the exact intent the login screen sent, so the mobile extra reaches it as it
        // would in the app.
        VerificationActivity verify = Robolectric.buildActivity(VerificationActivity.class, next).setup().get();
        type(verify, R.id.edtVerificationCode, user.getString("otp"));
        verify.findViewById(R.id.btnVerifyCode).performClick();
        // Verification sends no request here, so the next activity is taken without waiting.
        next = shadowOf(verify).getNextStartedActivity();
        assertEquals(SetConfirmForgetPasswordActivity.class.getName(), next.getComponent().getClassName());

        // The password screen is built from the verify screen's own intent, so it receives
        // whatever extras that screen added.
        SetConfirmForgetPasswordActivity set = Robolectric.buildActivity(SetConfirmForgetPasswordActivity.class, next).setup().get();
        type(set, R.id.txtinputPasswordGetFromForgotPass, "newsecret");
        type(set, R.id.txtinputConfirmPasswordGetFromForgotPass, "newsecret");
        set.findViewById(R.id.btnSetPasswordConfrimFromForgotPass).performClick();
        assertEquals(LoginActivity.class.getName(), next(set).getComponent().getClassName());
        // The row object read earlier now shows the new password, so the table hands out its live
        // rows rather than copies.
        assertEquals("newsecret", user.getString("password"));
        // Resetting the password does not sign the user in; the flow returns to login.
        assertFalse(session.isLoggedIn());
    }

    @Test
    public void emptyFieldWrongPasswordAndUnknownMobileShowTheirMessageAndStay() throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.btnLogin).performClick();
        // The snackbar is posted to the main looper, so the looper is idled before snackbar_text
        // is read; an empty field sends no request.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Please enter Mobile No or Email",
                ((TextView) login.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());

        type(login, R.id.edtLoginMobileEmail, "9876543210");
        type(login, R.id.edtLoginPassword, "wrong1");
        login.findViewById(R.id.btnLogin).performClick();
        // The toast appears only after the rejected request returns, hence the wait.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid Mobile No/Email or Password", ShadowToast.getTextOfLatestToast());
        assertFalse(session.isLoggedIn());

        login.findViewById(R.id.txtForgotPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextForgotMobile)).setText("9000000000");
        dialog.findViewById(R.id.btnForgotSendCode).performClick();
        // Counting toasts tells the new message apart from the previous one, which stays the
        // latest until the new one arrives.
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Mobile No is not registered", ShadowToast.getTextOfLatestToast());
        // An unknown mobile leaves the user id empty, as it was after the failed login.
        assertEquals("", session.getUserID());
        // Neither failure may start another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
