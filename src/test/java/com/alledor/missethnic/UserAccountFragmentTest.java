/*
 * Exercises the account and wishlist tabs of DashboardActivity and the info page they open,
 * reading rows and started activities through DashboardActivityTest's static helpers. Each test
 * either starts as a guest or first writes seed user 1's session through logIn, then opens a tab
 * with tab. Lists that come from the server are polled with waitUntil. Removals are checked both
 * on screen and in the server's wishlist table.
 */
package com.alledor.missethnic;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alledor.missethnic.Activity.AllInOneActivity;
import com.alledor.missethnic.Activity.DashboardActivity;
import com.alledor.missethnic.Activity.LoginActivity;
import com.alledor.missethnic.Activity.ProductDetailActivity;
import com.alledor.missethnic.Utils.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.alledor.missethnic.DashboardActivityTest.count;
import static com.alledor.missethnic.DashboardActivityTest.row;
import static com.alledor.missethnic.DashboardActivityTest.started;
import static com.alledor.missethnic.DashboardActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserAccountFragmentTest extends ShopTestCase {

    /** The session LoginActivity leaves for the seed's user. */
    private void logIn() {
        // The name and e-mail written here are what accountShowsTheUser expects on screen.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setlogin(true);
        session.setUserID("1");
        session.setKeyUsername("Asha Verma");
        session.setKeyEmail("asha@example.com");
        session.setLoginType("M");
    }

    private DashboardActivity tab(int item) {
        // Clicks the bottom navigation item and idles the main looper, so the tab's fragment is
        // shown before the caller looks up its views.
        DashboardActivity d = Robolectric.setupActivity(DashboardActivity.class);
        d.findViewById(item).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return d;
    }

    private static String label(DashboardActivity d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void accountShowsTheUser() {
        logIn();
        DashboardActivity d = tab(R.id.navigation_account);
        assertEquals("Asha Verma", label(d, R.id.lblUserAccountName));
        assertEquals("asha@example.com", label(d, R.id.lblUserAccountEmail));
        // A logged-in user gets the orders and logout rows and no guest login row.
        assertEquals(View.VISIBLE, d.findViewById(R.id.llUserLoginMyOrders).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.llUserLoginLogout).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.llUserGuestLogin).getVisibility());
    }

    @Test
    public void guestSeesTheLoginRow() {
        DashboardActivity d = tab(R.id.navigation_account);
        // Only the joined text of the name and e-mail labels is fixed, so the words may be split
        // between the two labels either way.
        assertEquals("Welcome Guest", label(d, R.id.lblUserAccountName) + label(d, R.id.lblUserAccountEmail));
        assertEquals(View.GONE, d.findViewById(R.id.llUserLoginLogout).getVisibility());
        d.findViewById(R.id.llUserGuestLogin).performClick();
        started(d, LoginActivity.class);
    }

    @Test
    public void logoutOpensLoginAndSplashThenRoutesToLogin() throws Exception {
        logIn();
        DashboardActivity d = tab(R.id.navigation_account);
        // Logout starts LoginActivity, finishes the dashboard, clears the login flag and leaves
        // the user id as an empty string.
        d.findViewById(R.id.llUserLoginLogout).performClick();
        started(d, LoginActivity.class);
        assertTrue(d.isFinishing());
        SessionManager session = new SessionManager(d);
        assertFalse(session.isLoggedIn());
        assertEquals("", session.getUserID());

        // A fresh splash after logout routes to login. peekNextStartedActivity waits without
        // consuming the intent, which started then checks.
        SplashScreenActivity splash = Robolectric.setupActivity(SplashScreenActivity.class);
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        started(splash, LoginActivity.class);
    }

    @Test
    public void wishlistListsAndRemoves() throws Exception {
        logIn();
        // Seeds two wishlist rows for user 1, products 101 and 106, which are expected on screen
        // in that order.
        server.table("wishlist").put(new JSONObject().put("user_id", "1").put("product_id", "101"))
                .put(new JSONObject().put("user_id", "1").put("product_id", "106"));
        DashboardActivity d = tab(R.id.navigation_wishlist);
        waitUntil(() -> count(d, R.id.userlistviewdisplaywishlist) == 2);
        assertEquals("Red Silk Saree", text(row(d, R.id.userlistviewdisplaywishlist, 0), R.id.txtshowwishlistproname));
        row(d, R.id.userlistviewdisplaywishlist, 0).performClick();
        // Tapping a row opens the product page with that row's proid.
        assertEquals("101", started(d, ProductDetailActivity.class).getStringExtra("proid"));

        // Removing the first row deletes product 101 on the server and leaves 106 as the only row.
        row(d, R.id.userlistviewdisplaywishlist, 0).findViewById(R.id.imgaddorremovediswishlistuser).performClick();
        waitUntil(() -> count(d, R.id.userlistviewdisplaywishlist) == 1);
        assertEquals("106", server.table("wishlist").getJSONObject(0).getString("product_id"));
        assertEquals(1, server.table("wishlist").length());

        // Removing the last row empties the table and shows the empty label.
        row(d, R.id.userlistviewdisplaywishlist, 0).findViewById(R.id.imgaddorremovediswishlistuser).performClick();
        waitUntil(() -> d.findViewById(R.id.lblEmptyWishlist).getVisibility() == View.VISIBLE);
        assertEquals(0, server.table("wishlist").length());
    }

    @Test
    public void infoPageShowsItsText() throws Exception {
        DashboardActivity d = tab(R.id.navigation_account);
        d.findViewById(R.id.llUserGuestPrivacy).performClick();
        Intent page = started(d, AllInOneActivity.class);
        // The privacy row passes type 2 to AllInOneActivity.
        assertEquals("2", page.getStringExtra("type"));

        AllInOneActivity a = Robolectric.buildActivity(AllInOneActivity.class, page).setup().get();
        assertEquals("Privacy Policy", a.getSupportActionBar().getTitle().toString());
        // The expected text is the description in the second row of the seeded pages table; the
        // page fetches it from the server, hence the wait.
        String expected = server.table("pages").getJSONObject(1).getString("description");
        waitUntil(() -> ((TextView) a.findViewById(R.id.txtAllInOneDescription)).getText().toString().equals(expected));
    }
}
