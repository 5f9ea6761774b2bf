/*
 * Drives the order screens under Robolectric against the table-backed `server` inherited from
 * `ShopTestCase`: order lists by tab, pull-to-refresh, order detail, cancelling, tracking, return
 * requests and courier details. Every test runs with user 1 in the session (set by `signIn`),
 * opens a screen through `start` or `detail`, and polls with `waitUntil` until the asynchronous
 * answer is bound to views. It then checks the views and the server's tables, reading order rows
 * through `order`. `next`, `row` and `pull` reproduce what a device would do: idling the main
 * looper so posted work runs, and calling the refresh listener that an undrawn animation would
 * call.
 */
package com.alledor.missethnic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alledor.missethnic.Activity.DashboardActivity;
import com.alledor.missethnic.Activity.MyOrdersActivity;
import com.alledor.missethnic.Activity.OrderDetailActivity;
import com.alledor.missethnic.Activity.ReturnOrderActivity;
import com.alledor.missethnic.Activity.ReturnOrderItemDetailActivity;
import com.alledor.missethnic.Activity.ReturnOrdersListActivity;
import com.alledor.missethnic.Activity.TrackOrderActivity;
import com.alledor.missethnic.Utils.SessionManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends ShopTestCase {

    /**
     * Runs before every test, so each screen is opened with user ID "1" already stored in the
     * session.
     */
    @Before
    public void signIn() {
        new SessionManager(RuntimeEnvironment.getApplication()).setUserID("1");
    }

    /**
     * Scans the orders table linearly by `mp_order_id` and returns null when no row matches. The
     * row returned is the one held in the table, so tests call `put` on it (for example status "R"
     * on 5002) to change what later requests see.
     */
    private JSONObject order(String id) throws Exception {
        for (int i = 0; i < server.table("orders").length(); i++) {
            if (server.table("orders").getJSONObject(i).getString("mp_order_id").equals(id)) {
                return server.table("orders").getJSONObject(i);
            }
        }
        return null;
    }

    /** The message dialog showing now (not a progress dialog), or null. */
    private static AlertDialog alert() {
        // `getLatestAlertDialog` keeps returning the last dialog even after it is dismissed, and
        // `ProgressDialog` is itself an `AlertDialog`. Both are filtered out so that `waitUntil(()
        // -> alert() != null)` waits for the result message and not for the loading spinner.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing() ? dialog : null;
    }

    /**
     * Extras are given as alternating key and value, so ("getItemODID", "5002", "payment_type",
     * "C") adds two string extras; an odd count throws `ArrayIndexOutOfBoundsException` on the
     * missing value. `setup` takes the activity through create, start and resume, so it is visible
     * when returned.
     */
    private static <T extends Activity> T start(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Clicks post their work, so the looper is idled before reading the started intent. If nothing
     * was started, `getNextStartedActivity` returns null and the component lookup throws. Only the
     * intent is returned; callers that need the next screen build it themselves.
     */
    private static Intent next(Activity activity, Class<?> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns -1 while no adapter is set, so a `waitUntil` on a row count keeps polling instead of
     * failing before the first answer arrives.
     */
    private static int rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static View row(Activity activity, int list, int position, int id) {
        // Idling for 100 ms lets pending layout passes bind view holders. A position that is not
        // laid out yet yields a null holder, and the chained call throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * Waits until the order id label shows the requested id, which only happens once the
     * single-order answer has been bound.
     */
    private static OrderDetailActivity detail(String id) throws Exception {
        OrderDetailActivity detail = start(OrderDetailActivity.class, "getItemODID", id);
        waitUntil(() -> text(detail, R.id.lblOrderIdOD).equals(id));
        return detail;
    }

    /**
     * The tables hold two open orders and one cancelled order (5003) for user 1, and none
     * returned. Tabs 0, 1 and 2 map to the opened, cancelled and returned lists. Going back to tab
     * 0 and clicking a row's detail link must pass that row's order id as `getItemODID`.
     */
    @Test
    public void ordersAreListedByTabAndOpenTheirDetail() throws Exception {
        MyOrdersActivity orders = start(MyOrdersActivity.class);
        waitUntil(() -> rows(orders, R.id.rwMyOrders) == 2);
        assertEquals("(5001)", ((TextView) row(orders, R.id.rwMyOrders, 0, R.id.lblOrderIdOpened)).getText().toString());
        TabLayout tabs = orders.findViewById(R.id.tabsMyOrders);
        tabs.getTabAt(1).select();
        waitUntil(() -> rows(orders, R.id.rwMyOrdersCancel) == 1);
        assertEquals("(5003)", ((TextView) row(orders, R.id.rwMyOrdersCancel, 0, R.id.lblOrderIdCanceled)).getText().toString());
        tabs.getTabAt(2).select();
        waitUntil(() -> orders.findViewById(R.id.lblEmptyMyordersReturned).getVisibility() == View.VISIBLE);

        tabs.getTabAt(0).select();
        waitUntil(() -> rows(orders, R.id.rwMyOrders) == 2);
        row(orders, R.id.rwMyOrders, 0, R.id.lblViewOrderDetailOpened).performClick();
        assertEquals("5001", next(orders, OrderDetailActivity.class).getStringExtra("getItemODID"));
    }

    @Test
    public void pullToRefreshShowsOrdersThatReachAnEmptyTab() throws Exception {
        MyOrdersActivity orders = start(MyOrdersActivity.class);
        ((TabLayout) orders.findViewById(R.id.tabsMyOrders)).getTabAt(2).select();
        waitUntil(() -> orders.findViewById(R.id.lblEmptyMyordersReturned).getVisibility() == View.VISIBLE);
        order("5002").put("status", "R");

        pull(orders.findViewById(R.id.swipeRefreshLayoutReturned));
        waitUntil(() -> rows(orders, R.id.rwMyOrdersReturned) == 1);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.rwMyOrdersReturned).getVisibility());
        assertEquals(View.GONE, orders.findViewById(R.id.lblEmptyMyordersReturned).getVisibility());
    }

    /**
     * Pulls as the widget does: its spinner shows, then its refresh listener is called. The widget
     * calls it once its spinner animation ends, which Robolectric does not draw.
     */
    private static void pull(SwipeRefreshLayout swipe) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    @Test
    public void pullToRefreshEndsItsSpinnerWhenOfflineOrTheRequestFails() throws Exception {
        MyOrdersActivity orders = start(MyOrdersActivity.class);
        ConnectivityManager manager = (ConnectivityManager) orders.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = shadowOf(manager);
        server.stop();
        int[] swipes = {R.id.swipeRefreshLayoutOpened, R.id.swipeRefreshLayoutCancel, R.id.swipeRefreshLayoutReturned};
        for (int i = 0; i < swipes.length; i++) {
            ((TabLayout) orders.findViewById(R.id.tabsMyOrders)).getTabAt(i).select();
            SwipeRefreshLayout swipe = orders.findViewById(swipes[i]);
            connectivity.setActiveNetworkInfo(null);
            pull(swipe);
            assertTrue(swipe.isEnabled() && !swipe.isRefreshing());
            connectivity.setActiveNetworkInfo(online);
            pull(swipe);
            waitUntil(() -> !swipe.isRefreshing());
        }
    }

    @Test
    public void anEmptyOrderGroupLeavesTheRowsOfAnotherShown() throws Exception {
        // The registered answer for `GetMyOrder` holds one group with a single order and a second
        // group with no orders. Each of the three lists must still show one row and stay visible,
        // so the empty group must not hide the rows of the other.
        server.register("GetMyOrder", call -> "[{\"rep\":[{\"awb_no\":\"null\",\"create_date\":\"2026-12-01\","
                + "\"mp_order_id\":\"5001\",\"image_name\":\"a.jpg\",\"product_name\":\"Red Silk Saree\"}]},{\"rep\":[]}]");
        MyOrdersActivity orders = start(MyOrdersActivity.class);
        int[] lists = {R.id.rwMyOrders, R.id.rwMyOrdersCancel, R.id.rwMyOrdersReturned};
        for (int i = 0; i < lists.length; i++) {
            ((TabLayout) orders.findViewById(R.id.tabsMyOrders)).getTabAt(i).select();
            int list = lists[i];
            waitUntil(() -> rows(orders, list) == 1);
            assertEquals(View.VISIBLE, orders.findViewById(list).getVisibility());
        }
    }

    @Test
    public void deliveredOrderShowsItsDetailAndOffersReturn() throws Exception {
        OrderDetailActivity detail = detail("5002");
        assertEquals("AWB5002", text(detail, R.id.lblAwbNumber));
        assertEquals("Blue Silk Saree", text(detail, R.id.OrderItemNameOD));
        assertEquals("₹2450", text(detail, R.id.lblOrderTotalOD));
        assertEquals("(Cash on Delivery)", text(detail, R.id.lblPaymentTypeOD));
        assertEquals("Asha Verma", text(detail, R.id.lblUserNameorder_detail));
        Button button = detail.findViewById(R.id.btnOrderCancelOrReturn);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals("Return Order", button.getText().toString());

        button.performClick();
        Intent next = next(detail, ReturnOrderActivity.class);
        assertEquals("5002", next.getStringExtra("getItemODID"));
        assertEquals("C", next.getStringExtra("payment_type"));
    }

    @Test
    public void openOrderIsCancelledWithAReason() throws Exception {
        OrderDetailActivity detail = detail("5001");
        Button button = detail.findViewById(R.id.btnOrderCancelOrReturn);
        assertEquals("Cancel Order", button.getText().toString());
        button.performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.radioCancelReasonBetterPrice).performClick();
        reasons.findViewById(R.id.btnSubmitCancelOrder).performClick();

        waitUntil(() -> alert() != null);
        assertEquals("C", order("5001").getString("status"));
        assertEquals("Found a better price elsewhere", order("5001").getString("reason"));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(detail, MyOrdersActivity.class);

        OrderDetailActivity again = detail("5001");
        assertEquals(View.VISIBLE, again.findViewById(R.id.lblOrderCancelledShow).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.btnOrderCancelOrReturn).getVisibility());
    }

    @Test
    public void trackShowsTheShipment() throws Exception {
        OrderDetailActivity detail = detail("5002");
        detail.findViewById(R.id.btnTrackOrder).performClick();
        // `next` only returns the intent, so the tracking screen is built from it. The shipment
        // status arriving asynchronously marks the moment the remaining labels are filled.
        TrackOrderActivity track = Robolectric.buildActivity(TrackOrderActivity.class, next(detail, TrackOrderActivity.class)).setup().get();
        waitUntil(() -> text(track, R.id.lblTrackShipmentStatus).equals("Delivered"));
        assertEquals("AWB5002", text(track, R.id.lblTrackAwbNumber));
        assertEquals("5002", text(track, R.id.lblTrackOrderId));
    }

    @Test
    public void returnRequestWithRefundDetailsIsListedAndProcessing() throws Exception {
        ReturnOrderActivity form = start(ReturnOrderActivity.class, "getItemODID", "5002", "payment_type", "C");
        assertEquals(View.VISIBLE, form.findViewById(R.id.llRefundDetailsReturnOrder).getVisibility());
        ((EditText) form.findViewById(R.id.txtReasonReturnOrder)).setText("Colour differs from the picture");
        ((EditText) form.findViewById(R.id.txtAccountNameReturnOrder)).setText("Asha Verma");
        ((EditText) form.findViewById(R.id.txtAccountNoReturnOrder)).setText("123456789");
        ((EditText) form.findViewById(R.id.txtIfscReturnOrder)).setText("SBIN0000001");
        form.findViewById(R.id.btnSubmitReturnOrder).performClick();

        waitUntil(() -> alert() != null);
        JSONObject ret = server.table("returns").getJSONObject(0);
        assertEquals("123456789", ret.getString("account_no"));
        assertEquals("R", order("5002").getString("status"));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ReturnOrdersListActivity list = Robolectric.buildActivity(ReturnOrdersListActivity.class,
                next(form, ReturnOrdersListActivity.class)).setup().get();
        waitUntil(() -> rows(list, R.id.rwReturnOrdersList) == 1);
        assertEquals("Colour differs from the picture", ((TextView) row(list, R.id.rwReturnOrdersList, 0, R.id.lblReasonForReturnOrder)).getText().toString());
        assertEquals("Pending", ((TextView) row(list, R.id.rwReturnOrdersList, 0, R.id.lblStatusForReturnOrder)).getText().toString());

        assertEquals("Return Processing", ((Button) detail("5002").findViewById(R.id.btnOrderCancelOrReturn)).getText().toString());
    }

    @Test
    public void pendingReturnTakesCourierDetails() throws Exception {
        order("5002").put("status", "R").put("final_status", "RP");
        server.table("returns").put(new JSONObject().put("order_id", "5002").put("user_id", "1").put("reasons", "Too small")
                .put("copy", "").put("payment_type", "C").put("crate_date", "2026-12-05").put("status", "P").put("tid", "").put("cs", ""));
        ReturnOrdersListActivity list = start(ReturnOrdersListActivity.class);
        waitUntil(() -> rows(list, R.id.rwReturnOrdersList) == 1);
        row(list, R.id.rwReturnOrdersList, 0, R.id.rlReturnOrderMainLayout).performClick();
        Intent item = next(list, ReturnOrderItemDetailActivity.class);
        Activity itemDetail = Robolectric.buildActivity(ReturnOrderItemDetailActivity.class, item).setup().get();
        assertEquals("Too small", text(itemDetail, R.id.lblReasonForReturnOrderFullScreen));
        assertEquals("COD", text(itemDetail, R.id.lblPaymenttypeForReturnOrderFullScreen));

        row(list, R.id.rwReturnOrdersList, 0, R.id.btnPendingReturnOrder).performClick();
        Dialog courier = ShadowDialog.getLatestDialog();
        ((EditText) courier.findViewById(R.id.txtTrackerIdReturnOrder)).setText("TRK77");
        ((EditText) courier.findViewById(R.id.txtCourierCompanyReturnOrder)).setText("Blue Courier");
        courier.findViewById(R.id.btnSubmitCourierDetailsReturnOrder).performClick();

        waitUntil(() -> alert() != null);
        JSONObject ret = server.table("returns").getJSONObject(0);
        assertEquals("TRK77", ret.getString("tid"));
        assertEquals("Blue Courier", ret.getString("cs"));
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        next(list, DashboardActivity.class);
    }

    @Test
    public void returnOrdersThatCannotLoadSaySo() throws Exception {
        server.stop();
        ReturnOrdersListActivity list = start(ReturnOrdersListActivity.class);
        waitUntil(() -> list.findViewById(R.id.pgrReturnOrdersList).getVisibility() == View.GONE);
        assertEquals("Server Not Responding. Please try again after sometime", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void orderDetailLeftBeforeItsFailedAnswerShowsNothing() throws Exception {
        server.register("GetMySingleOrder", call -> {
            throw new Exception("down");
        });
        ActivityController<OrderDetailActivity> detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("getItemODID", "5001"));
        synchronized (server) { // holds the stand-in's answer back until the screen is gone
            detail.setup().pause().stop().destroy();
        }
        // Sleeps 20 ms fifty times, idling the main looper after each, so about one second passes
        // for the failed answer to be posted and run on the destroyed screen. No message dialog
        // may appear.
        for (int ms = 0; ms < 1000; ms += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(alert());
    }

    @Test
    public void emptyReasonIsRefused() throws Exception {
        OrderDetailActivity detail = detail("5001");
        detail.findViewById(R.id.btnOrderCancelOrReturn).performClick();
        Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.btnSubmitCancelOrder).performClick();
        assertSame(reasons, ShadowDialog.getLatestDialog());

        ReturnOrderActivity form = start(ReturnOrderActivity.class, "getItemODID", "5002", "payment_type", "P");
        assertEquals(View.GONE, form.findViewById(R.id.llRefundDetailsReturnOrder).getVisibility());
        form.findViewById(R.id.btnSubmitReturnOrder).performClick();
        assertNotNull(((EditText) form.findViewById(R.id.txtReasonReturnOrder)).getError());
        assertSame(reasons, ShadowDialog.getLatestDialog());
        assertEquals("CB", order("5001").getString("final_status"));
        assertEquals(0, server.table("returns").length());
    }
}
