/*
 * Exercises the product list and the screens around it, namely filter, value selection,
 * sub-category and search. Each test opens real activities with Robolectric and reads back what
 * their adapters and views show. Inputs go in through the session and intent extras that the
 * screens read. Volley answers arrive asynchronously, so the helpers wait with waitUntil and
 * advance the main looper's clock for delayed work such as the 2-second paging. Two tests
 * synchronise on server so that a response stays pending while the user acts, which shows what a
 * screen does with a request still in flight.
 */
package com.alledor.missethnic.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alledor.missethnic.R;
import com.alledor.missethnic.ShopTestCase;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.DBHelper;
import com.alledor.missethnic.Utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The product list jobs: list and page, grid/list, sort, filter, search, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class ProductListJobsTest extends ShopTestCase {
    /**
     * Shares stored values with the screens; the tests seed category, search and filter state
     * through it.
     */
    private final SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());

    /** A category's list as a category tile opens it. */
    private ProductListActivity openCategory(String catid) throws Exception {
        // The category id is seeded in the session before the list starts, alongside the type and
        // title extras.
        session.setmp_main_cat_id(catid);
        return open(new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("type", "M").putExtra("cat_title", "Sarees"));
    }

    /**
     * Checks the requested class, then starts that activity with the exact intent the previous
     * screen sent, so extras pass through as they would in the app.
     */
    private <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> to) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(to, next).setup().get();
    }

    private ProductListActivity open(Intent intent) throws Exception {
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
        // Ready once either the adapter is set or the not-found panel shows, which covers both
        // results and empty answers.
        waitUntil(() -> rows(list).getAdapter() != null
                || list.findViewById(R.id.linearlayoutrecordnotfound).getVisibility() == View.VISIBLE);
        return list;
    }

    private static RecyclerView rows(android.app.Activity list) {
        return list.findViewById(R.id.getcategorywisedatalistview);
    }

    /** The product names the list's adapter shows, in order. */
    @SuppressWarnings("unchecked")
    private static List<String> names(ProductListActivity list) {
        RecyclerView rv = rows(list);
        List<String> names = new ArrayList<>();
        // Binds each position into a new holder, so rows beyond the visible ones are read too;
        // with no adapter the list comes back empty.
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, 0);
            rv.getAdapter().bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.txtProductListName)).getText().toString());
        }
        return names;
    }

    private static void drag(View view) {
        // Touches down at y 300, moves up in 20 px steps to 100, then lifts. That is a 200 px
        // upward drag toward the end of the list. Event times rise with each step (20 ms up to 200
        // ms, then 300 ms), so the gesture has a real velocity.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int y = 280; y >= 100; y -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void listsCategoryWithChildCategoriesPagesOnAndOpensDetail() throws Exception {
        ProductListActivity list = openCategory("1");
        // The first page gives four rows in this order.
        assertEquals(Arrays.asList("Red Silk Saree", "Blue Silk Saree", "Green Silk Saree", "Blue Cotton Saree"), names(list));

        // the first page fills the screen's bottom: the next page follows 2 s later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Page two adds a fifth product, after which the session holds the total count 5.
        waitUntil(() -> rows(list).getAdapter().getItemCount() == 5);
        assertEquals("Red Cotton Saree", names(list).get(4));
        assertEquals("5", session.getTotalPrdCount());

        // dragging to the end asks for a page past the last (2 s later): "[]" keeps the rows
        View more = list.findViewById(R.id.LoadMorePgr);
        // Advances the clock a little so pending posts run before the drag starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        synchronized (server) { // holds the stand-in's answer back while the request goes out
            drag(rows(list));
            // Steps the clock in 10 ms slices for up to 4 s and stops as soon as the loading bar
            // shows; the 2-second delay falls inside that window.
            for (int ms = 0; ms < 4000 && more.getVisibility() != View.VISIBLE; ms += 10) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            // The bar must show while the answer is held, which proves the drag asked for another
            // page.
            assertEquals(View.VISIBLE, more.getVisibility());
        }
        // Once the lock is released, the answer arrives and the bar is hidden again.
        waitUntil(() -> more.getVisibility() == View.GONE);
        // The empty page neither drops the five rows nor switches to the not-found panel.
        assertEquals(5, rows(list).getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.linearlayoutrecordnotfound).getVisibility());

        // Scrolls back so that position 0 has a view attached to click.
        rows(list).scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        rows(list).getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The first row's product id reaches the detail screen as proid.
        assertEquals("101", detail.getStringExtra("proid"));
    }

    @Test
    public void switchesBetweenGridAndList() throws Exception {
        ProductListActivity list = openCategory("2");
        RecyclerView rv = rows(list);
        // Opens as a two-column grid whose cards stack vertically.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) rv.getChildAt(0)).getOrientation());

        // The same icon toggles: one tap gives a one-column list of horizontal rows with the same
        // three items, and a second tap restores the grid.
        list.findViewById(R.id.imgListIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) rv.getChildAt(0)).getOrientation());
        assertEquals(3, rv.getAdapter().getItemCount());

        list.findViewById(R.id.imgListIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) rv.getChildAt(0)).getOrientation());
    }

    @Test
    public void sortsLowToHighDroppingThePageAskedInTheOldOrder() throws Exception {
        ProductListActivity list = openCategory("1");
        // Counts finished getCategoryWiseData requests; an array is used so the lambda can change
        // the count.
        int[] pages = {0};
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(request -> pages[0] += request.getUrl().endsWith("getCategoryWiseData") ? 1 : 0);
        synchronized (server) { // the next page, asked 2 s after the first, is still unanswered when the user sorts
            // Inside the lock, the 2-second delay fires the page-two request, which cannot be
            // answered until the block exits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            list.findViewById(R.id.btnmainsortproductdet).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            for (int i = 0; i < choices.getCount(); i++) {
                // Picks the choice by its label, so the order of the dialog's options does not
                // matter.
                if (choices.getAdapter().getItem(i).toString().equals("Price - Low to High")) {
                    choices.performItemClick(choices.getChildAt(i), i, i);
                }
            }
        }
        // Two finished requests: the held page two and the sorted reload.
        waitUntil(() -> pages[0] == 2);
        // Only the four sorted rows remain, so the page two asked for in the old order was not
        // appended.
        assertEquals(Arrays.asList("Blue Cotton Saree", "Red Cotton Saree", "Red Silk Saree", "Green Silk Saree"), names(list));
    }

    /** Ticks the value and returns the values the filter screen lists. */
    private static List<String> tick(FilterProductActivity filter, int box, String value) {
        // Idles first so the value list has laid out its rows; only attached children are scanned,
        // so values beyond the screen are missed.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView values = filter.findViewById(R.id.filter_value_listview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < values.getChildCount(); i++) {
            CheckBox check = values.getChildAt(i).findViewById(box);
            shown.add(check.getText().toString());
            if (shown.get(i).equals(value)) {
                // Clicks the checkbox itself, so its listener runs as it would for a user's tap.
                check.performClick();
            }
        }
        return shown;
    }

    private static View optionRow(FilterProductActivity filter, String name) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView options = filter.findViewById(R.id.filter_dialog_listview);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i).findViewById(R.id.lblFtitle)).getText().toString().equals(name)) {
                return options.getChildAt(i);
            }
        }
        // Fails the test with the missing option's name.
        throw new AssertionError(name);
    }

    @Test
    public void filtersByColourAndTicksTheChosenOptions() throws Exception {
        FilterProductActivity filter = openFilter();
        // Colour values show first when the filter screen opens; after Red is ticked, the brand
        // option shows its single value.
        assertEquals(Arrays.asList("Red", "Blue", "Green"), tick(filter, R.id.chkColorSelect, "Red"));
        optionRow(filter, "BRAND").performClick();
        assertEquals(Arrays.asList("Loom House"), tick(filter, R.id.chkBrandSelect, "Loom House"));
        filter.findViewById(R.id.lblApplyFilter).performClick();

        Intent next = shadowOf(filter).getNextStartedActivity();
        // Apply starts a new list carrying FilterApi in the filterproductapi extra.
        assertEquals("FilterApi", next.getStringExtra("filterproductapi"));
        ProductListActivity filtered = open(next);
        // The list opened from that intent holds three products.
        assertEquals(Arrays.asList("Red Silk Saree", "Green Silk Saree", "Red Cotton Saree"), names(filtered));

        filtered.findViewById(R.id.btnmainfilterproductdet).performClick();
        FilterProductActivity again = follow(filtered, FilterProductActivity.class);
        // Reopening the filter from the filtered list marks each option that has a ticked value
        // and leaves the others unmarked.
        assertEquals(View.VISIBLE, optionRow(again, "COLOR").findViewById(R.id.imgTicked).getVisibility());
        assertEquals(View.VISIBLE, optionRow(again, "BRAND").findViewById(R.id.imgTicked).getVisibility());
        assertEquals(View.GONE, optionRow(again, "MATERIAL").findViewById(R.id.imgTicked).getVisibility());
    }

    @Test
    public void valueChecksFollowTheTapsAndUncheckingEveryValueClearsTheSelection() throws Exception {
        session.setmp_main_cat_id("1");
        // A prior colour selection is seeded before the screen opens.
        session.setSelectOptionColorId("3,");
        SelectFilterProductActivity select = Robolectric.buildActivity(SelectFilterProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectFilterProductActivity.class).putExtra("key", "C")).setup().get();
        ListView values = select.findViewById(R.id.listViewSelectProductFilter);
        // Ready once the three colour values are attached as rows.
        waitUntil(() -> values.getChildCount() == 3);
        // The first tap must show a tick and the second removes it; after Done the stored colour
        // ids are empty.
        values.performItemClick(values.getChildAt(0), 0, 0);
        assertTrue(((CheckedTextView) values.getChildAt(0)).isChecked());
        values.performItemClick(values.getChildAt(0), 0, 0);
        select.findViewById(R.id.btnDone).performClick();
        assertEquals("", session.getSelectOptionColorId());
    }

    @Test
    public void subCategoryBannerStopsTurningOnceTheScreenIsGone() throws Exception {
        ActivityController<SubCategoryActivity> screen = Robolectric.buildActivity(SubCategoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubCategoryActivity.class).putExtra("main_cat_id", "1")).setup();
        // The full teardown runs before the page is read, so any later turn would be one that ran
        // after destroy.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // currentPage is read directly, so the field must stay visible to this package.
        int page = screen.get().currentPage;
        // Sleeps in real time, not just looper time, so a timer running on another thread would
        // have fired by now.
        Thread.sleep(3600); // the banner turns every 3 s
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page, screen.get().currentPage);
    }

    @Test
    public void searchesATermWithinTheCategory() throws Exception {
        ProductListActivity list = openCategory("1");
        shadowOf(list).clickMenuItem(R.id.misearchproduct);
        SearchActivity search = follow(list, SearchActivity.class);

        // An empty search box starts nothing.
        search.findViewById(R.id.imgSerachMain).performClick();
        assertNull(shadowOf(search).getNextStartedActivity());

        ((EditText) search.findViewById(R.id.txtSearchFromToolbar)).setText("cotton");
        search.findViewById(R.id.imgSerachMain).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        // The term reaches the new list as the search extra, and that list shows only the matching
        // products.
        assertEquals("cotton", next.getStringExtra("search"));
        assertEquals(Arrays.asList("Blue Cotton Saree", "Red Cotton Saree"), names(open(next)));

        // A later category list is no search, even after an overall search from the dashboard.
        session.setSearchFromWhere(0);
        // Category 4's own listing must come back in full.
        assertEquals(Arrays.asList("Blue Cotton Saree", "Red Cotton Saree"), names(openCategory("4")));
    }

    @Test
    public void noResultsShowsNotFoundWithWayHome() throws Exception {
        // Search state is seeded through the session; the term itself goes in as an extra.
        session.setSearch(true);
        session.setSearchFromWhere(1);
        session.setmp_main_cat_id("1");
        ProductListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("search", "velvet"));
        // A term with no matches shows the not-found panel.
        assertEquals(View.VISIBLE, list.findViewById(R.id.linearlayoutrecordnotfound).getVisibility());

        list.findViewById(R.id.btnbacktohome).performClick();
        Intent home = shadowOf(list).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), home.getComponent().getClassName());
        // The mask keeps only the CLEAR_TASK bit, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /** The filter screen as the category list's filter button opens it. */
    private FilterProductActivity openFilter() throws Exception {
        ProductListActivity list = openCategory("1");
        SQLiteDatabase db = new DBHelper(list).getReadableDatabase();
        // The filter button is pressed only once rows exist in the filteroption table.
        waitUntil(() -> DatabaseUtils.queryNumEntries(db, "filteroption") > 0);
        list.findViewById(R.id.btnmainfilterproductdet).performClick();
        return follow(list, FilterProductActivity.class);
    }

    @Test
    public void aRecycledOptionRowShowsOnlyItsOwnTick() throws Exception {
        // The colour-enabled flag is seeded before the list opens.
        session.setColorEnabled(true);
        FilterProductActivity filter = openFilter();
        RecyclerView options = filter.findViewById(R.id.filter_dialog_listview);
        RecyclerView.ViewHolder row = options.getChildViewHolder(optionRow(filter, "COLOR"));
        // Rebinds COLOR's holder to MATERIAL's position, as recycling would; the tick must follow
        // the data and be hidden.
        options.getAdapter().bindViewHolder(row, options.getChildAdapterPosition(optionRow(filter, "MATERIAL")));
        assertEquals(View.GONE, row.itemView.findViewById(R.id.imgTicked).getVisibility());
    }

    @Test
    public void recycledValueRowsKeepTheUsersTicksAndTally() throws Exception {
        // Red is stored as already applied before the screen opens.
        session.setSelectOptionColorId("1");
        session.setColorEnabled(true);
        FilterProductActivity filter = openFilter();
        tick(filter, R.id.chkColorSelect, "Red"); // unticks the applied Red
        optionRow(filter, "BRAND").performClick();
        // Switching away and back rebinds the colour values, and Red must still show unticked.
        optionRow(filter, "COLOR").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView values = filter.findViewById(R.id.filter_value_listview);
        assertFalse(((CheckBox) values.getChildAt(0).findViewById(R.id.chkColorSelect)).isChecked());

        tick(filter, R.id.chkColorSelect, "Blue");
        // A rebind like this comes from recycling, not from the user, so it must not change the
        // tally.
        values.getAdapter().bindViewHolder(values.getChildViewHolder(values.getChildAt(1)), 2); // Blue's row shows Green
        // colorCount is read by reflection, so renaming that field breaks this test; only Blue is
        // ticked at this point.
        assertEquals(1, (int) ReflectionHelpers.getField(filter, "colorCount")); // the colours ticked here
    }
}
