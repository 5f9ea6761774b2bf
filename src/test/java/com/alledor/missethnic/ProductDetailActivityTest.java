/*
 * Drives ProductDetailActivity under Robolectric against the shop server that ShopTestCase starts.
 * It checks the product page, its colour and size lists, the add-to-cart button, the wishlist
 * heart and the zoom screen. Each test builds the activity through open with a proid extra and
 * then polls with waitUntil, because the page fills in only after the server replies on the main
 * looper. Cart and wishlist effects are checked both on screen and in the server's tables. Tests
 * that need a user or a removed cart line write that session state through SessionManager first.
 */
package com.alledor.missethnic;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alledor.missethnic.Activity.ProductDetailActivity;
import com.alledor.missethnic.Activity.ShoppingCartActivity;
import com.alledor.missethnic.Activity.TouchImageView;
import com.alledor.missethnic.Activity.TouchandZoomActivity;
import com.alledor.missethnic.Utils.BadgeDrawable;
import com.alledor.missethnic.Utils.SessionManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest extends ShopTestCase {

    /**
     * Returns the controller without running any lifecycle step, so each test chooses between
     * setup() and a partial create, start, resume sequence.
     */
    private ActivityController<ProductDetailActivity> open(String proid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("proid", proid);
        return Robolectric.buildActivity(ProductDetailActivity.class, intent);
    }

    private static String text(ProductDetailActivity a, int id) {
        // Throws ClassCastException if the view is not a TextView, and NullPointerException if no
        // view has that id.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(ProductDetailActivity a, int id) {
        return a.findViewById(id);
    }

    private void logIn() {
        // Stores a logged-in session for user id 1, the same user_id that togglesTheWishlist gives
        // its seeded wishlist row.
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setlogin(true);
        session.setUserID("1");
    }

    @Test
    public void showsProductRelatedProductsAndReloadsOnNewIntent() throws Exception {
        ActivityController<ProductDetailActivity> controller = open("101").setup();
        ProductDetailActivity a = controller.get();
        // Two laid-out related rows mean the product reply has been shown, so the text checks that
        // follow don't race the request.
        waitUntil(() -> list(a, R.id.recyclerRelatedProducts).getChildCount() == 2);
        assertEquals("Red Silk Saree", text(a, R.id.txtvisitproductname));
        assertEquals("\u20B91200", text(a, R.id.txtsellingpricevisitproductdetail));
        assertEquals("\u20B91500", text(a, R.id.txtpricevisitproductdetail));
        // 20% OFF agrees with the two prices: 1500 - 1200 = 300, which is 20% of 1500.
        assertEquals("20% OFF", text(a, R.id.txtdiscountvisitproductdetail));
        assertEquals("Red Silk Saree with a woven border.", text(a, R.id.txtProductDescription));
        assertEquals(2, ((ViewPager) a.findViewById(R.id.viewpagervisitproductdetaildd)).getAdapter().getCount());
        // One dot per pager page, so the dot count matches the two images.
        assertEquals(2, ((LinearLayout) a.findViewById(R.id.viewPagerCountDots_product_detail)).getChildCount());
        assertEquals(1, list(a, R.id.recyclerColorList).getAdapter().getItemCount());
        assertEquals(2, list(a, R.id.recyclerSizeList).getAdapter().getItemCount());
        assertEquals("Add to Cart", text(a, R.id.btnAddToCardproductdetail));

        // The second related row is product 103, which is the proid the started intent must carry.
        list(a, R.id.recyclerRelatedProducts).getChildAt(1).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("103", next.getStringExtra("proid"));

        // A SINGLE_TOP start reaches the open screen again with another product.
        controller.newIntent(new Intent().putExtra("proid", "108"));
        // The reload goes through the server again, so the test waits for the new name instead of
        // checking at once.
        waitUntil(() -> "Blue Cotton Kurti".equals(text(a, R.id.txtvisitproductname)));
        // Product 108 has no sizes: the size adapter is left empty and its whole section is
        // hidden.
        assertEquals(0, list(a, R.id.recyclerSizeList).getAdapter().getItemCount());
        assertEquals(LinearLayout.GONE, a.findViewById(R.id.layoutSizeList).getVisibility());
    }

    @Test
    public void guestPicksColourAndSizeAddsToCartThenGoesToCart() throws Exception {
        ActivityController<ProductDetailActivity> controller = open("103").setup();
        ProductDetailActivity a = controller.get();
        // Waits until both colours are laid out as children; clicking index 1 picks the second
        // colour.
        waitUntil(() -> list(a, R.id.recyclerColorList).getChildCount() == 2);
        list(a, R.id.recyclerColorList).getChildAt(1).performClick();
        // A condition that is already true only idles the main looper once, so the colour click's
        // posted work runs before Add to Cart is pressed.
        waitUntil(() -> true);
        a.findViewById(R.id.btnAddToCardproductdetail).performClick();
        waitUntil(() -> "Go to Cart".equals(text(a, R.id.btnAddToCardproductdetail)));

        JSONObject row = server.table("carts").getJSONObject(0);
        // A guest line has an empty user_id, and its device_id is the ANDROID_ID that ShopTestCase
        // set. The variant joins colour and size with a comma. No size is clicked, so the M comes
        // from the size list's own selection.
        assertEquals("", row.getString("user_id"));
        assertEquals("device-1", row.getString("device_id"));
        assertEquals("103", row.getString("product_id"));
        assertEquals("Red,M", row.getString("variant"));
        // The session now counts one guest cart line.
        assertEquals(1, new SessionManager(a).getKeyCntAsAGuest());
        Toolbar toolbar = a.findViewById(R.id.toolbarProdetaildd);
        // The cart menu icon is a LayerDrawable whose badge layer becomes a BadgeDrawable only
        // after the add reply, hence the wait.
        waitUntil(() -> ((LayerDrawable) toolbar.getMenu().findItem(R.id.miaddcart).getIcon()).findDrawableByLayerId(R.id.ic_badge) instanceof BadgeDrawable);

        // With the label now Go to Cart, a second click opens ShoppingCartActivity and adds no
        // second row on the server.
        a.findViewById(R.id.btnAddToCardproductdetail).performClick();
        assertEquals(ShoppingCartActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server.table("carts").length());

        // The cart removes the product and the user comes back: it can be added again.
        SessionManager session = new SessionManager(a);
        // These two session values mark product 103 as removed from the cart; the resume after the
        // pause is what reads them and turns the label back.
        session.setProductIdCart("103");
        session.setProductRemoved(true);
        controller.pause().resume();
        assertEquals("Add to Cart", text(a, R.id.btnAddToCardproductdetail));
    }

    @Test
    public void addToCartBeforeASizeIsChosenIsRefused() throws Exception {
        // Not laid out yet, so the size list has not reported a selection.
        ProductDetailActivity a = open("101").create().start().resume().get();
        // Unlike setup(), this sequence skips postCreate and visible(); waiting for the button to
        // be visible makes sure the product has loaded before the click.
        waitUntil(() -> a.findViewById(R.id.btnAddToCardproductdetail).getVisibility() == LinearLayout.VISIBLE);
        a.findViewById(R.id.btnAddToCardproductdetail).performClick();
        assertEquals("Please Select Size", ShadowToast.getTextOfLatestToast());
        // The refused click sends nothing, so the carts table stays empty.
        assertEquals(0, server.table("carts").length());
    }

    @Test
    public void togglesTheWishlist() throws Exception {
        logIn();
        // With the row seeded before the activity starts, the heart first shows
        // R.drawable.addwishlist. After the click removes the row, it shows
        // R.drawable.removewishlist.
        server.table("wishlist").put(new JSONObject().put("user_id", "1").put("product_id", "101"));
        ProductDetailActivity a = open("101").setup().get();
        ImageView heart = a.findViewById(R.id.addorremovewishlist_for_visit);
        waitUntil(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.addwishlist);
        heart.performClick();
        waitUntil(() -> shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.removewishlist);
        // The toggle deletes the seeded row on the server.
        assertEquals(0, server.table("wishlist").length());
        assertEquals("Item Remove In Wishlist", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageTapOpensZoomScreenWhichZooms() throws Exception {
        ProductDetailActivity a = open("101").setup().get();
        // The slide view exists only once the pager has built its first page from the loaded
        // images.
        waitUntil(() -> a.findViewById(R.id.image_slide_for_product_detail_display) != null);
        a.findViewById(R.id.image_slide_for_product_detail_display).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The zoom intent carries the file name of the first image.
        assertEquals("p101a.jpg", next.getStringExtra("imgzoom"));

        TouchandZoomActivity zoom = Robolectric.buildActivity(TouchandZoomActivity.class, next).setup().get();
        // Lets the zoom screen finish its posted start-up work before its image is replaced.
        shadowOf(Looper.getMainLooper()).idle();
        TouchImageView image = zoom.findViewById(R.id.zoomimgproduct);
        // A known 100 x 100 bitmap replaces the loaded image, so the scale read next is the fitted
        // baseline for the zoom check.
        image.setImageBitmap(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        float fitted = scale(image);
        long t = SystemClock.uptimeMillis();
        // Two taps at the same point, 100 ms apart and each 50 ms long, must act as a double tap
        // that doubles the fitted scale. For example, 1.5 becomes 3.0, within 0.01.
        for (long at : new long[]{t, t + 100}) {
            image.onTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 50, 50, 0));
            image.onTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        }
        assertEquals(2 * fitted, scale(image), 0.01f);
        zoom.findViewById(R.id.imgcloseSlide).performClick();
        // The close button finishes the zoom activity.
        assertTrue(zoom.isFinishing());
    }

    private static float scale(ImageView image) {
        // getValues fills the 3 x 3 matrix row by row; MSCALE_X is its horizontal scale entry.
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
