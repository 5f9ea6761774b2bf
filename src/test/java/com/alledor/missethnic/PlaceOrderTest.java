/*
 * Drives checkout under Robolectric against the table-backed `server` from `ShopTestCase`: the
 * delivery address list, the address form with its pincode lookup, removing addresses, and placing
 * the order. `checkedOut` writes the session as it stands after a cash-on-delivery checkout.
 * `placeOrder` opens the address list with intent extras, and `next` waits for the following
 * screen and builds it, so a test can chain list, form and list again. `address` and `cartLine`
 * put rows into the server tables under a chosen user id, letting tests check that only user 1's
 * rows are shown, ordered or removed. Row and text lookups are shared with `CartCheckoutTest`.
 */
package com.alledor.missethnic;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.alledor.missethnic.Activity.DashboardActivity;
import com.alledor.missethnic.Activity.PlaceOrderActivity;
import com.alledor.missethnic.Activity.PlaceOrderAddressActivity;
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

import static com.alledor.missethnic.CartCheckoutTest.row;
import static com.alledor.missethnic.CartCheckoutTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest extends ShopTestCase {

    /** Logged in as user 1 after a cash-on-delivery checkout that came to the total. */
    private SessionManager checkedOut(String total) {
        // The session is returned so a test can read back what the screens store in it, such as
        // the chosen address id.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setlogin(true);
        session.setUserID("1");
        session.setPaymentType("C");
        session.setPincode("560001");
        session.setCartTotalValue(total);
        return session;
    }

    /**
     * Extras carry the total, the coupon and payment type "C". A null coupon is still put under
     * the `couponCode` key.
     */
    private PlaceOrderActivity placeOrder(String total, String coupon) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceOrderActivity.class);
        intent.putExtra("cTotal", total).putExtra("couponCode", coupon).putExtra("pt", "C");
        return Robolectric.buildActivity(PlaceOrderActivity.class, intent).setup().get();
    }

    /** Follows the next started activity, which must be of the class. */
    private <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) throws Exception {
        // Unlike the order tests, this waits, because a screen may start its successor only after
        // an asynchronous answer. It then builds the started activity to resumed, so the test
        // continues on it.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(android.app.Activity form, int id, String value) {
        ((EditText) form.findViewById(id)).setText(value);
    }

    /**
     * Fills every field except city and state, which are left for the pincode lookup to fill.
     */
    private static void fillAddress(PlaceOrderAddressActivity form, String address, String pincode) {
        type(form, R.id.edt_placeoder_firstname, "Asha");
        type(form, R.id.edt_placeoder_lastname, "Verma");
        type(form, R.id.edt_address_for_placeorderaddress, address);
        type(form, R.id.edt_mobileno_for_placeorderaddress, "9876543210");
        type(form, R.id.edt_email_placeorder, "asha@example.com");
        type(form, R.id.edt_pincode_for_placeorderaddress, pincode);
    }

    /**
     * Reads the error from the `TextInputLayout` wrapping a field, so `id` is the layout's id, not
     * the `EditText`'s; null when no error is set.
     */
    private static String error(android.app.Activity form, int id) {
        CharSequence error = ((TextInputLayout) form.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Each address has `is_default` and `is_trash` "0", and its street is "House " plus its id so
     * rows can be told apart. `uid` sets which user owns it.
     */
    private void address(String id, String uid, String city) throws JSONException {
        server.table("addresses").put(new JSONObject().put("user_address_id", id).put("user_id", uid).put("b_firstname", "Asha")
                .put("b_lastname", "Verma").put("b_zipcode", "560001").put("b_address", "House " + id).put("b_city", city)
                .put("b_state", "Karnataka").put("b_country", "India").put("phone", "9876543210").put("email", "asha@example.com")
                .put("is_default", "0").put("is_trash", "0").put("create_date", "2026-12-01"));
    }

    /**
     * Cart lines get an empty `device_id` and a fixed variant. `uid` decides whose cart the line
     * is in.
     */
    private void cartLine(String id, String uid, String pid, String qty) throws JSONException {
        server.table("carts").put(new JSONObject().put("mp_cart_id", id).put("user_id", uid).put("device_id", "")
                .put("product_id", pid).put("variant", "Red,M").put("cartqty", qty));
    }

    @Test
    public void addressIsAddedThroughThePincodeLookupAndChanged() throws Exception {
        checkedOut("2050");
        PlaceOrderActivity place = placeOrder("2050", null);
        // With no addresses stored, the list screen shows its empty label first.
        waitUntil(() -> place.findViewById(R.id.lblEmptyAddress).getVisibility() == View.VISIBLE);
        place.findViewById(R.id.btnAddDeliveryAddress).performClick();
        PlaceOrderAddressActivity form = next(place, PlaceOrderAddressActivity.class);
        fillAddress(form, "12 MG Road", "560001");
        // City and state are only typed by the lookup on pincode 560001, so the test waits for the
        // city before reading the state.
        waitUntil(() -> text(form.findViewById(android.R.id.content), R.id.edt_city_for_placeorderaddress).equals("Bangalore"));
        assertEquals("Karnataka", text(form.findViewById(android.R.id.content), R.id.edt_state_for_placeorderaddress));
        form.findViewById(R.id.btnsubmitplaceorderaddress).performClick();

        // reopened without extras: the total and payment type come from the session
        PlaceOrderActivity reopened = next(form, PlaceOrderActivity.class);
        // `saved` is the row held in the table. Reading it again after the change shows whether
        // the edit updated this row in place; the table length staying 1 confirms no row was
        // appended.
        JSONObject saved = server.table("addresses").getJSONObject(0);
        assertEquals("1", saved.getString("user_id"));
        assertEquals("12 MG Road", saved.getString("b_address"));
        assertEquals("Bangalore", saved.getString("b_city"));
        assertEquals("India", saved.getString("b_country"));
        // The reopened screen got no extras, yet must show the total 2050 and cash on delivery, so
        // both come from what `checkedOut` stored.
        assertEquals("Amount payable: \u20B92050 (Cash on Delivery)", text(reopened.findViewById(android.R.id.content), R.id.lblPlaceOrderTotal));
        RecyclerView list = reopened.findViewById(R.id.rwDeliveryAddress);
        waitUntil(() -> row(list, 0) != null);
        assertEquals("Asha Verma", text(row(list, 0), R.id.username));

        row(list, 0).findViewById(R.id.lblChangeAddress).performClick();
        PlaceOrderAddressActivity change = next(reopened, PlaceOrderAddressActivity.class);
        assertEquals("Karnataka", text(change.findViewById(android.R.id.content), R.id.edt_state_for_placeorderaddress));
        type(change, R.id.edt_address_for_placeorderaddress, "14 MG Road");
        change.findViewById(R.id.btnsubmitplaceorderaddress).performClick();
        next(change, PlaceOrderActivity.class);
        assertEquals(1, server.table("addresses").length());
        assertEquals("14 MG Road", saved.getString("b_address"));
        assertEquals("Karnataka", saved.getString("b_state"));
    }

    @Test
    public void emptyFieldAndUnservedPincodeAreRefused() throws Exception {
        checkedOut("2050");
        // Opened with no extras, straight onto the form.
        PlaceOrderAddressActivity form = Robolectric.setupActivity(PlaceOrderAddressActivity.class);
        fillAddress(form, "", "744101");
        waitUntil(() -> text(form.findViewById(android.R.id.content), R.id.edt_state_for_placeorderaddress).equals("Andaman and Nicobar Islands"));
        form.findViewById(R.id.btnsubmitplaceorderaddress).performClick();
        // The empty-address error is set synchronously on submit, before any request is made.
        assertEquals("Please Enter Address", error(form, R.id.input_text_address));

        type(form, R.id.edt_address_for_placeorderaddress, "1 Aberdeen Bazaar");
        form.findViewById(R.id.btnsubmitplaceorderaddress).performClick();
        // With an address given, the unserved pincode 744101 is refused only after an answer, so
        // the test waits. No address row and no new screen may result.
        waitUntil(() -> "Pincode not serviceable".equals(error(form, R.id.input_text_pincode)));
        assertEquals(0, server.table("addresses").length());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    private static boolean checked(View row) {
        return ((CheckBox) row.findViewById(R.id.single_list_item_check_button)).isChecked();
    }

    @Test
    public void removingAnAddressKeepsTheSelectionOnItsAddress() throws Exception {
        checkedOut("2050");
        address("1", "1", "Bangalore");
        address("2", "1", "Mysore");
        address("3", "1", "Chennai");
        PlaceOrderActivity place = placeOrder("2050", null);
        RecyclerView list = place.findViewById(R.id.rwDeliveryAddress);
        waitUntil(() -> row(list, 2) != null);
        row(list, 1).findViewById(R.id.single_list_item_check_button).performClick();
        row(list, 0).findViewById(R.id.lblRemoveAddress).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(checked(row(list, 0)));
        assertFalse(checked(row(list, 1)));

        // the selected address itself
        row(list, 0).findViewById(R.id.lblRemoveAddress).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertFalse(checked(row(list, 0)));
        assertEquals(View.GONE, place.findViewById(R.id.btnProcessPay).getVisibility());
    }

    @Test
    public void orderIsPlacedForTheSelectedAddress() throws Exception {
        // 1200 + 2 x 750 = 2700, less 200 for FLAT200, free shipping, 50 cash on delivery a line
        SessionManager session = checkedOut("2600");
        cartLine("1", "1", "101", "1");
        cartLine("2", "1", "104", "2");
        cartLine("3", "2", "105", "1");
        address("1", "1", "Bangalore");
        address("2", "1", "Mysore");
        address("3", "2", "Chennai");
        // The second launch below has no extras, so the coupon asserted on the orders must carry
        // over from this first launch.
        placeOrder("2600", "FLAT200").finish();

        PlaceOrderActivity place = Robolectric.setupActivity(PlaceOrderActivity.class);
        RecyclerView list = place.findViewById(R.id.rwDeliveryAddress);
        waitUntil(() -> row(list, 1) != null);
        // Only user 1's two addresses are listed; user 2's Chennai address is left out.
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).findViewById(R.id.lblRemoveAddress).performClick();
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Removing the second address marks its row `is_trash` "1" instead of deleting it, as
        // table index 1 is address 2.
        assertEquals("1", server.table("addresses").getJSONObject(1).getString("is_trash"));

        // The pay button stays hidden until an address is checked, and checking one stores its id
        // in the session.
        assertEquals(View.GONE, place.findViewById(R.id.btnProcessPay).getVisibility());
        row(list, 0).findViewById(R.id.single_list_item_check_button).performClick();
        waitUntil(() -> row(list, 0) != null && place.findViewById(R.id.btnProcessPay).getVisibility() == View.VISIBLE);
        assertEquals("1", session.getUserAddressId());
        int seeded = server.table("orders").length();
        place.findViewById(R.id.btnProcessPay).performClick();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Your Order has been Placed Successfully".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));

        JSONArray orders = server.table("orders");
        // One order row is added per user 1 cart line. The totals match splitting the 200 discount
        // by each line's share and adding 50 cash on delivery per line: 1200 − 200×1200/2700 ≈
        // 1111.1, plus 50 gives 1161; 1500 − 111.1 + 50 ≈ 1439; 1161 + 1439 = 2600.
        assertEquals(seeded + 2, orders.length());
        JSONObject first = orders.getJSONObject(seeded), second = orders.getJSONObject(seeded + 1);
        assertEquals("104", second.getString("product_id"));
        assertEquals("2", second.getString("qty"));
        assertEquals("1161", first.getString("product_total"));
        assertEquals("1439", second.getString("product_total"));
        assertEquals("50", first.getString("cod_charge"));
        assertEquals("FLAT200", first.getString("coupon"));
        assertEquals("Bangalore", first.getString("b_city"));
        assertEquals("P", first.getString("status"));
        assertEquals("CB", first.getString("final_status"));
        assertTrue(first.getString("awb_no").length() > 0);
        // User 1's lines are cleared from the carts table, while user 2's single line remains.
        assertEquals(1, server.table("carts").length());

        // Confirming the success dialog must lead to the dashboard.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> shadowOf(place).peekNextStartedActivity() != null);
        assertEquals(DashboardActivity.class.getName(), shadowOf(place).getNextStartedActivity().getComponent().getClassName());
    }
}
