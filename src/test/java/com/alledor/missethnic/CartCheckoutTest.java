/*
 * Tests the shopping cart and checkout screens against the shop server's carts table, for guests
 * and for logged-in users. cartLine seeds cart rows, loggedInCart logs user 1 in with two lines,
 * and checkout() goes from the cart's checkout button to a CheckoutActivity whose totals have
 * loaded. Replies from the server arrive asynchronously, so every step that waits on one polls a
 * screen or session condition before asserting. The expected totals follow from two pieces priced
 * 1200 and 750, a cash-on-delivery charge of 50 a line and a 100-a-piece online discount.
 */
package com.alledor.missethnic;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alledor.missethnic.Activity.CheckoutActivity;
import com.alledor.missethnic.Activity.DashboardActivity;
import com.alledor.missethnic.Activity.LoginActivity;
import com.alledor.missethnic.Activity.PlaceOrderActivity;
import com.alledor.missethnic.Activity.ShoppingCartActivity;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest extends ShopTestCase {

    /**
     * Adds one cart row with every field as a string; guest rows carry a device id and an empty
     * user id, logged-in rows the reverse.
     */
    private void cartLine(String id, String uid, String did, String pid, String variant, String qty) throws JSONException {
        server.table("carts").put(new JSONObject().put("mp_cart_id", id).put("user_id", uid).put("device_id", did)
                .put("product_id", pid).put("variant", variant).put("cartqty", qty));
    }

    /** The row at the position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        // Nothing lays the list out in the test, so each call measures and lays it out at a fixed
        // 1080 by 1920 to bind view holders for the visible positions.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A position that is not laid out, off screen or not yet loaded, has no holder and gives
        // null, which callers poll on.
        return holder == null ? null : holder.itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private ShoppingCartActivity loggedInCart() throws Exception {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        // Marks the session logged in as user 1 before the cart opens, so the cart lists the two
        // user-1 rows seeded next.
        session.setlogin(true);
        session.setUserID("1");
        cartLine("1", "1", "", "101", "Red,M", "1");
        cartLine("2", "1", "", "104", "Blue,L", "1");
        return Robolectric.setupActivity(ShoppingCartActivity.class);
    }

    /** Checkout from the logged-in cart. */
    private CheckoutActivity checkout() throws Exception {
        ShoppingCartActivity cart = loggedInCart();
        cart.findViewById(R.id.btnCheckout).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, next).setup().get();
        // The online-payment banner text is the sign the checkout reply has been bound to the
        // screen; waiting on it keeps later total assertions from racing the reply.
        waitUntil(() -> text(checkout.findViewById(android.R.id.content), R.id.txtsettextflatonlinepayment).startsWith("PAY ONLINE: GET INSTANT 200"));
        return checkout;
    }

    private void applyCoupon(CheckoutActivity checkout, String code) {
        checkout.findViewById(R.id.btncouponcode).performClick();
        // The coupon button opens a dialog; the code is typed into that dialog and applied from
        // it.
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.editTextCouponCode)).setText(code);
        popup.findViewById(R.id.btncouponcodeApply).performClick();
    }

    private void checkPincode(CheckoutActivity checkout, String pin) {
        // Placing the order first asks for a pincode in a dialog; the check from that dialog
        // decides whether checkout goes on.
        checkout.findViewById(R.id.btnPlaceOrder).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.editTextcheckpincode)).setText(pin);
        popup.findViewById(R.id.btncheckpincode).performClick();
    }

    @Test
    public void guestChangesQuantityRemovesLinesAndIsSentToLogin() throws Exception {
        cartLine("1", "", "device-1", "101", "Red,M", "1");
        cartLine("2", "", "device-1", "104", "Blue,", "2");
        cartLine("3", "1", "", "102", "Blue,S", "1");
        // Three rows are seeded but only the two device-1 guest rows are expected in the list; the
        // user-1 row is not shown.
        ShoppingCartActivity cart = Robolectric.setupActivity(ShoppingCartActivity.class);
        RecyclerView list = cart.findViewById(R.id.listviewshowaddtocartdetaildisplayproduct);
        waitUntil(() -> row(list, 1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Red Silk Saree", text(row(list, 0), R.id.txtshowaddtocartproname));
        // The variant "Blue," has nothing after its comma, so the size shows empty.
        assertEquals("", text(row(list, 1), R.id.txtSize));

        row(list, 0).findViewById(R.id.cart_plus_img).performClick();
        // Plus raises the first line to 2 pieces, so its final price becomes 2 × 1200 = 2400.
        waitUntil(() -> text(row(list, 0), R.id.txtfinalprice).equals("\u20B92400"));
        assertEquals("2", text(row(list, 0), R.id.cart_product_quantity_txt));
        row(list, 1).findViewById(R.id.cart_minus_img).performClick();
        waitUntil(() -> text(row(list, 1), R.id.cart_product_quantity_txt).equals("1"));
        // Minus on the second line must also reach the server: row "2" drops from 2 to 1.
        assertEquals("1", server.table("carts").getJSONObject(1).getString("cartqty"));

        row(list, 0).findViewById(R.id.imgremovecartitem).performClick();
        // Removing asks for confirmation first; the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("1", text(row(list, 0), R.id.cart_product_quantity_txt));
        assertEquals(2, server.table("carts").length());
        // One of the three rows is gone, and the guest cart count in the session follows the
        // single line left.
        assertEquals(1, new SessionManager(cart).getKeyCntAsAGuest());

        cart.findViewById(R.id.btnCheckout).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A guest checkout goes to login and leaves a checkout flag in the session, which the
        // guest-login test below relies on to return to checkout.
        assertTrue(new SessionManager(cart).isCheckoutEnabled());

        row(list, 0).findViewById(R.id.imgremovecartitem).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removing the last line shows the empty-cart layout and hides the checkout button.
        waitUntil(() -> cart.findViewById(R.id.rlEmptyCaryLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cart.findViewById(R.id.btnCheckout).getVisibility());
        cart.findViewById(R.id.btnShopCartContinueShoppping).performClick();
        assertEquals(DashboardActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lineWhoseVariantHasNoSizeIsListed() throws Exception {
        // A variant with no comma at all must still list, with an empty size.
        cartLine("1", "", "device-1", "101", "Red", "1");
        ShoppingCartActivity cart = Robolectric.setupActivity(ShoppingCartActivity.class);
        RecyclerView list = cart.findViewById(R.id.listviewshowaddtocartdetaildisplayproduct);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals("", text(row(list, 0), R.id.txtSize));
    }

    @Test
    public void refusedRemoveClosesTheWaitDialogAndKeepsTheLine() throws Exception {
        RecyclerView list = loggedInCart().findViewById(R.id.listviewshowaddtocartdetaildisplayproduct);
        waitUntil(() -> row(list, 0) != null);
        // The remove call is answered with "0" instead of the normal reply, so the removal is
        // refused.
        server.register("cartRemove", call -> "0");
        row(list, 0).findViewById(R.id.imgremovecartitem).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait dialog must first appear and then be dismissed, even though the refusal leaves
        // both lines in place.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Dialog wait = ShadowDialog.getLatestDialog();
        waitUntil(() -> !wait.isShowing());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void quantityReplyAfterScrollingGoesToItsOwnLine() throws Exception {
        // Thirty identical lines make the list longer than one screen, so scrolling recycles the
        // first row's view holder.
        for (int i = 1; i <= 30; i++) {
            cartLine(String.valueOf(i), "", "device-1", "101", "Red,M", "1");
        }
        ShoppingCartActivity cart = Robolectric.setupActivity(ShoppingCartActivity.class);
        RecyclerView list = cart.findViewById(R.id.listviewshowaddtocartdetaildisplayproduct);
        waitUntil(() -> row(list, 0) != null);
        row(list, 0).findViewById(R.id.cart_plus_img).performClick();
        // Scrolling right after the tap means the reply arrives while row 0's view may be showing
        // another line.
        list.scrollBy(0, 10000);
        // The session price value is used as the sign that the plus reply has been handled.
        waitUntil(() -> new SessionManager(cart).getSetTotalCartPricePlus().equals("2400"));
        list.scrollToPosition(0);
        assertEquals("2", text(row(list, 0), R.id.cart_product_quantity_txt));
        assertEquals("1", text(row(list, 1), R.id.cart_product_quantity_txt));
    }

    @Test
    public void guestLogsInAtCheckoutAndCheckoutListsTheGuestLine() throws Exception {
        cartLine("1", "", "device-1", "101", "Red,M", "1");
        ShoppingCartActivity cart = Robolectric.setupActivity(ShoppingCartActivity.class);
        waitUntil(() -> row(cart.findViewById(R.id.listviewshowaddtocartdetaildisplayproduct), 0) != null);
        cart.findViewById(R.id.btnCheckout).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.edtLoginMobileEmail)).setText("9876543210");
        ((EditText) login.findViewById(R.id.edtLoginPassword)).setText("secret1");
        // The seeded user logs in from the screen the guest checkout opened; with the checkout
        // flag set, login leads to checkout instead of the dashboard.
        login.findViewById(R.id.btnLogin).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), next.getComponent().getClassName());
        CheckoutActivity checkout = Robolectric.buildActivity(CheckoutActivity.class, next).setup().get();
        RecyclerView lines = checkout.findViewById(R.id.listviewcheckoutpage);
        waitUntil(() -> row(lines, 0) != null);
        assertEquals(1, lines.getAdapter().getItemCount());
        // Checkout shows the one line the guest had added before logging in.
        assertEquals("Red Silk Saree", text(row(lines, 0), R.id.txtcheckoutproduct_name));
    }

    @Test
    public void checkoutWithCouponOnlineGoesToPlaceOrder() throws Exception {
        CheckoutActivity checkout = checkout();
        View screen = checkout.findViewById(android.R.id.content);
        // 1200 + 750, free shipping from 1000, cash on delivery 50 a line
        assertEquals("\u20B92050", text(screen, R.id.txtcarttotalcheckout));
        assertEquals("\u20B91950", text(screen, R.id.txttotalcheckout));
        assertEquals("\u20B9100", text(screen, R.id.txttotalCODcheckout));
        assertEquals("\u20B993", text(screen, R.id.txttotalGSTcheckout));
        assertEquals("Free Shipping", text(screen, R.id.txttotalshipcheckout));

        applyCoupon(checkout, "SAVE10");
        // With SAVE10 the total drops by 195, a tenth of 1950: 2050 − 195 = 1855, and the coupon
        // total shown is 1950 − 195 = 1755.
        waitUntil(() -> text(screen, R.id.txtcarttotalcheckout).equals("\u20B91855"));
        assertEquals("Coupon Applied Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, checkout.findViewById(R.id.linearlayoutTotalCouponCode).getVisibility());
        assertEquals("\u20B91755", text(screen, R.id.txtcp_total));

        // online: no cash-on-delivery charge, 100 off a piece
        checkout.findViewById(R.id.radio_online_paymeny).performClick();
        // Online payment removes the 100 cash-on-delivery charge and takes 100 off each of the two
        // pieces: 1855 − 100 − 200 = 1555.
        waitUntil(() -> text(screen, R.id.txtcarttotalcheckout).equals("\u20B91555"));

        checkPincode(checkout, "110001");
        waitUntil(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent next = shadowOf(checkout).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1555", next.getStringExtra("cTotal"));
        assertEquals("SAVE10", next.getStringExtra("couponCode"));
        // The place-order intent carries the final total, the coupon code and "P" for online
        // payment, and the accepted pincode is saved in the session.
        assertEquals("P", next.getStringExtra("pt"));
        assertEquals("110001", new SessionManager(checkout).getPincode());
    }

    @Test
    public void invalidCouponAndUnservedPincodeAreRefused() throws Exception {
        CheckoutActivity checkout = checkout();
        View screen = checkout.findViewById(android.R.id.content);
        applyCoupon(checkout, "NOSUCH");
        waitUntil(() -> "Invalid Coupon Code".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("\u20B92050", text(screen, R.id.txtcarttotalcheckout));
        // A refused coupon leaves the total at 2050 and keeps the coupon row hidden.
        assertEquals(View.GONE, checkout.findViewById(R.id.linearlayoutTotalCouponCode).getVisibility());

        // 110001 is served for online payment only, 744101 not at all
        for (String pin : new String[]{"110001", "744101"}) {
            // The toast is cleared each round so the second wait cannot be satisfied by the first
            // round's toast.
            ShadowToast.reset();
            // Payment is still cash on delivery here, so 110001 is refused as well as 744101.
            checkPincode(checkout, pin);
            waitUntil(() -> "Invalid Pincode".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertNull(shadowOf(checkout).getNextStartedActivity());
    }

    @Test
    public void checkoutBeforeAnyCouponSendsNoCodeAndReadsACountWithANewline() throws Exception {
        List<String> urls = new ArrayList<>();
        // Records the URL of each request as it finishes, so the test can see the exact checkout
        // query string.
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(request -> urls.add(request.getUrl()));
        // The cart count reply carries a trailing newline; checkout must still load with it.
        server.register("cartcount", call -> "2\n");
        checkout();
        // Before any coupon the code parameter is sent empty, with cash payment "C" and an empty
        // device id for the logged-in user.
        assertTrue(urls.toString(), urls.contains("https://shop.example/Api/checkout?uid=1&did=&ptyp=C&code="));
        assertFalse(urls.toString(), urls.toString().contains("code=null"));
    }

    @Test
    public void couponMessageZeroSendsTheUserHome() throws Exception {
        // A checkout reply with no products and a coupon message of "0" is substituted for the
        // normal one.
        server.register("checkout", call -> new JSONObject().put("productdetail", new JSONArray()).put("Total", "0")
                .put("TotalCOD", "0").put("TotalShip", "0").put("TotalGst", "0").put("CartTotal", "0").put("cpmsg", "0").put("cptotal", "0"));
        CheckoutActivity checkout = checkout();
        // On that reply the checkout screen starts the dashboard.
        assertEquals(DashboardActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
    }
}
