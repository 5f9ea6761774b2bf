/*
 * Tests the dashboard home screen as it fills its sections from the shop server, and the
 * navigation from its banners, products, categories and search menu. The static helpers count a
 * list's items, fetch a bound row, read a text view, and pop the next started intent while
 * checking its target class. homeLoaded waits until all six home lists reach the sizes the seeded
 * data gives, so later assertions see complete sections. Other tests change the seeded data first
 * to check empty, failing or zero-price cases, or use a blocking server handler to check that
 * leaving the screen stops its banner timer.
 */
package com.alledor.missethnic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alledor.missethnic.Activity.DashboardActivity;
import com.alledor.missethnic.Activity.ProductDetailActivity;
import com.alledor.missethnic.Activity.ProductListActivity;
import com.alledor.missethnic.Activity.SearchActivity;
import com.alledor.missethnic.Activity.SubCategoryActivity;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest extends ShopTestCase {

    static int count(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // A missing list or one with no adapter yet counts as 0, so it can be polled before the
        // section has loaded.
        return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static View row(Activity a, int id, int position) {
        // Unlike the cart test's helper, this one does not lay the list out, so it is only used
        // once the counts show the list has bound.
        return ((RecyclerView) a.findViewById(id)).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static Intent started(Activity a, Class<?> expected) {
        // Taking the next started intent removes it from the queue, so a later call sees the
        // following one or null.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private DashboardActivity homeLoaded(ActivityController<DashboardActivity> c) throws Exception {
        DashboardActivity d = c.setup().get();
        // Each count is the size the seeded data gives that section; waiting for all of them keeps
        // any section from being read half-loaded.
        waitUntil(() -> count(d, R.id.recycler_ShopCategory) == 2 && count(d, R.id.recycler_viewProducts) == 3
                && count(d, R.id.recycler_viewProductsNA) == 4 && count(d, R.id.listviewCollationBanner) == 2
                && count(d, R.id.listviewPromotionBanner) == 2 && count(d, R.id.rvCategoryList) == 2);
        return d;
    }

    @Test
    public void dashboardOpensWithHomeSectionsFromTheShop() throws Exception {
        DashboardActivity d = homeLoaded(Robolectric.buildActivity(DashboardActivity.class));
        assertEquals(View.VISIBLE, d.findViewById(R.id.ScrollViewMainLayout).getVisibility());
        assertEquals(2, ((android.support.v4.view.ViewPager) d.findViewById(R.id.viewpagermainbanner)).getAdapter().getCount());
        assertEquals("Red Silk Saree", text(row(d, R.id.recycler_viewProducts, 0), R.id.DealsOfTheDaytitle));
        assertEquals("Blue Cotton Kurti", text(row(d, R.id.recycler_viewProductsNA, 0), R.id.DealsOfTheDaytitleNewArrival));
        assertEquals("Sarees", text(row(d, R.id.recycler_ShopCategory, 0), R.id.txtShopByCatTitle));

        // A dashboard banner section: its title over its cards, each card opening the banner's offer.
        View section = row(d, R.id.listviewPromotionBanner, 0);
        assertEquals("Cotton Saree Week", text(section, R.id.itemTitle));
        RecyclerView cards = section.findViewById(R.id.recycler_view_list);
        assertEquals(2, cards.getAdapter().getItemCount());
        View card = cards.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Cotton Saree Week", text(card, R.id.tvTitle));
        card.findViewById(R.id.itemImage).performClick();
        Intent list = started(d, ProductListActivity.class);
        assertEquals("4", list.getStringExtra("main_cat_id"));
        assertEquals("P", list.getStringExtra("card_desc_type"));
        assertEquals("15", list.getStringExtra("card_desc"));
        assertEquals("Y", list.getStringExtra("is_per"));
        // Opening a banner card also stores its main category id in the session.
        assertEquals("4", new SessionManager(d).getmp_main_cat_id());
    }

    @Test
    public void leavingHomeStopsItsBannerTimerAndDropsItsPendingAnswers() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        // The banner reply is held back until the screen has been destroyed, so it arrives after
        // the activity is gone.
        server.register("banner", call -> {
            left.await();
            return server.table("banners");
        });
        AtomicBoolean bannerDone = new AtomicBoolean();
        // Set once the banner request finishes; compareAndSet from false keeps it true after later
        // requests finish.
        AppController.getInstance().getRequestQueue().addRequestFinishedListener(r -> bannerDone.compareAndSet(false, r.getUrl().endsWith("/Api/banner")));
        // Threads that already existed are recorded, so only timer threads started by this
        // dashboard are looked for later.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Robolectric.buildActivity(DashboardActivity.class).setup().pause().stop().destroy();
        left.countDown();
        // Passes when the held banner request has finished and no new thread named like a
        // java.util.Timer thread is left running.
        waitUntil(() -> bannerDone.get() && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> !before.contains(t) && t.getName().startsWith("Timer-")));
    }

    @Test
    public void emptyOrFailingSectionHidesOnlyItsOwnLabel() throws Exception {
        // An empty categories list should hide only the shop-by-category label and its section.
        server.data.put("categories", new JSONArray());
        // Product index 7 loses its "created" field, which should hide the new-arrivals label
        // while featured products still show 3.
        server.table("products").getJSONObject(7).remove("created");
        DashboardActivity d = Robolectric.setupActivity(DashboardActivity.class);
        waitUntil(() -> d.findViewById(R.id.lblShopByCategory).getVisibility() == View.GONE
                && d.findViewById(R.id.lblNaProducts).getVisibility() == View.GONE
                && count(d, R.id.recycler_viewProducts) == 3);
        assertEquals(View.GONE, d.findViewById(R.id.linearlayoutlistviewshopByCategorymain).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.lblFeatureProducts).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.linearFeatureProduct).getVisibility());
    }

    @Test
    public void productWithoutListPriceShowsNoDiscount() throws Exception {
        // 106 is both featured and new
        server.table("products").getJSONObject(5).put("list_price", "0");
        DashboardActivity d = homeLoaded(Robolectric.buildActivity(DashboardActivity.class));
        // A list price of 0 shows "0% Off" in both the featured and the new-arrival row for the
        // same product.
        assertEquals("0% Off", text(row(d, R.id.recycler_viewProducts, 2), R.id.DealsOfTheDayDiscount));
        assertEquals("0% Off", text(row(d, R.id.recycler_viewProductsNA, 1), R.id.DealsOfTheDayDiscountNewArrival));
    }

    @Test
    public void productTapIsRecentlyViewed() throws Exception {
        ActivityController<DashboardActivity> c = Robolectric.buildActivity(DashboardActivity.class);
        DashboardActivity d = homeLoaded(c);
        // Nothing has been viewed yet, so the recently viewed link starts hidden.
        assertEquals(View.GONE, d.findViewById(R.id.viewAllRecently).getVisibility());

        row(d, R.id.recycler_viewProducts, 0).findViewById(R.id.DealsOfTheDaythumbnail).performClick();
        assertEquals("101", started(d, ProductDetailActivity.class).getStringExtra("proid"));
        // A product tap starts exactly one activity.
        assertNull(shadowOf(d).getNextStartedActivity());

        // Pausing and resuming reloads the recently viewed list, which now holds the tapped
        // product.
        c.pause().resume();
        waitUntil(() -> count(d, R.id.recycler_viewRecentlyViewed) == 1);
        assertEquals(View.VISIBLE, d.findViewById(R.id.viewAllRecently).getVisibility());
        View recent = row(d, R.id.recycler_viewRecentlyViewed, 0);
        assertEquals("Red Silk Saree", text(recent, R.id.recently_viewedtitle));
        recent.performClick();
        assertEquals("101", started(d, ProductDetailActivity.class).getStringExtra("proid"));
    }

    @Test
    public void categoryOpensSubCategoryThenProductList() throws Exception {
        DashboardActivity d = homeLoaded(Robolectric.buildActivity(DashboardActivity.class));
        assertEquals("Sarees", text(row(d, R.id.rvCategoryList, 0), R.id.txtTitleCategoryListPage));
        // Sarees, id 1, has subcategories, so the tap opens the subcategory screen rather than a
        // product list.
        row(d, R.id.rvCategoryList, 0).performClick();
        Intent sub = started(d, SubCategoryActivity.class);
        assertEquals("1", sub.getStringExtra("main_cat_id"));
        assertEquals("Sarees", sub.getStringExtra("cat_title"));

        SubCategoryActivity s = Robolectric.buildActivity(SubCategoryActivity.class, sub).setup().get();
        waitUntil(() -> s.findViewById(R.id.linearlayoutmainviewpager).getVisibility() == View.VISIBLE);
        assertEquals("Sarees", ((TextView) s.findViewById(R.id.lblTilteMainCat)).getText().toString());
        assertEquals(2, ((android.support.v4.view.ViewPager) s.findViewById(R.id.viewpagerSubCat)).getAdapter().getCount());
        assertEquals(2, count(s, R.id.rvsubcategoryList));
        assertEquals("Silk Sarees", text(row(s, R.id.rvsubcategoryList, 0), R.id.lblTitleSubCat));
        row(s, R.id.rvsubcategoryList, 0).performClick();
        Intent list = started(s, ProductListActivity.class);
        assertEquals("M", list.getStringExtra("type"));
        assertEquals("SubCat", list.getStringExtra("ALLTYPE"));
        // Tapping Silk Sarees opens the product list in "M" mode and stores 3 as the main category
        // id in the session.
        assertEquals("3", new SessionManager(s).getmp_main_cat_id());
    }

    @Test
    public void leafCategoryOpensTheProductList() throws Exception {
        // A top-level category (parent 0) is added that no other category lists as parent.
        server.table("categories").put(new JSONObject().put("mp_category_id", "6").put("title", "Dupattas")
                .put("parent_id", "0").put("image", "dupattas.png"));
        DashboardActivity d = Robolectric.setupActivity(DashboardActivity.class);
        waitUntil(() -> count(d, R.id.rvCategoryList) == 3);
        View leaf = row(d, R.id.rvCategoryList, 2);
        assertEquals("Dupattas", text(leaf, R.id.txtTitleCategoryListPage));
        // With no subcategories it goes straight to the product list, storing 6 in the session.
        leaf.performClick();
        Intent list = started(d, ProductListActivity.class);
        assertEquals("M", list.getStringExtra("type"));
        assertEquals("Dupattas", list.getStringExtra("cat_title"));
        assertEquals("6", new SessionManager(d).getmp_main_cat_id());
    }

    @Test
    public void searchFromTheDashboardSearchesEverything() throws Exception {
        DashboardActivity d = Robolectric.setupActivity(DashboardActivity.class);
        shadowOf(d).clickMenuItem(R.id.misearchproduct);
        started(d, SearchActivity.class);
        SessionManager session = new SessionManager(d);
        assertEquals(true, session.isSearchEnabled());
        // The search menu sets the session's search flag and a search origin of 0 before opening
        // search.
        assertEquals(0, session.getSearchFromWhere());
    }
}
