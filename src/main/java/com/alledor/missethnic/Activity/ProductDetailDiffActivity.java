/*
 * Shows one product's detail screen. onCreate binds the views, reads the product id from the
 * launching intent and sends one Volley GET, whose response handler parses the JSON into a single
 * ProductDetailModel plus lists of image names, colors and sizes. Those lists feed an image
 * ViewPager adapter, and when there is more than one image a row of tappable dots is built beneath
 * the pager. The page-change listener set in onCreate and setPageViewIndicator share the dots
 * array and dotsCount, so highlighting relies on the response handler having built the dots first.
 */
package com.alledor.missethnic.Activity;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.alledor.missethnic.Adapter.ProductDetailImagesBannerAdapter;
import com.alledor.missethnic.Model.ProductDetailModel;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.DBHelper;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailDiffActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private TextView txtProductAmountByPromoDiscount, txtProductDescription, txtdiscountvisitproductdetail, txtpricevisitproductdetail,
            TextSizeDisplay, txtvisitproductname, txtsellingpricevisitproductdetail, txtuseremailidforuser, txtusernameforuser, toolbar_title,
            txtaddorremovewishlist_for_visit, TextColorDisplay, TextOccasionDisplay, txtsavediscountvisitproductdetail;
    private View MenuCartview;
    private TextView notifCount;
    private Spinner spinnerfreeSize, spnColorList;
    /**
     * product_id holds the "proid" extra and goes into the request URL, while product_name and
     * imgname are overwritten by each entry of their JSON arrays, so they end up holding the last
     * entry.
     */
    private String imgname, getmain_cate_id, getBtnAddTocart, color, size, product_id, userID, product_name, product_img, product_listprice, product_dis, sellingprice, promo_id;
    String qty;
    private ImageView displayroductdetail, sharewhatsupproductdetail, sharewhatsupproductdetaill1, addorremovewishlist_for_visit, left_nav_banner_for_disdetail, right_nav_banner_for_disdetail, imgBottomSheetSLideDown, imgShareProductInfo;
    private NetworkImageView imgvisitproductdetail;
    private LinearLayout activity_visit_product_detail, lastAddToCartButton, linearlike_for_visit, lin_upper_product_detail, llin_inner_button_product_detail, mainProductDetailLayout;
    private CoordinatorLayout coordinatorLayout;
    private DrawerLayout drawer_layout_productDetail;
    private NavigationView nav_view_visiting_shooping;
    private ExpandableListView expListMenu;
    private RelativeLayout mainlayoutProductDetail;
    private SessionManager session;
    private final int REQUEST_CODE_ASK_PERMISSIONS_FOR_AFTER_SCAN_CLICK = 124;
    private final int REQUEST_CODE_ASK_PERMISSIONS_FOR_ALL = 123;
    private SQLiteDatabase sd;
    private DBHelper dbHelper;
    private ViewPager viewpagervisitproductdetail;
    private ProgressBar progressBar;
    /**
     * Request timeout in milliseconds: 30000 ms is 30 seconds.
     */
    int socketTimeout = 30000;
    /**
     * Zero retries, so a request with no answer within the 30 second window fails once and goes to
     * the error listener instead of being sent again.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    private ArrayList<ProductDetailModel> productdetaildislist;
    int height = 0;
    private LinearLayout pager_indicator;
    /**
     * dotsCount is the number of indicator dots taken from the adapter count; it stays 0 until
     * setPageViewIndicator runs.
     */
    private int dotsCount, currentPage = 0,  lay_height = 0;
    /**
     * Android ID of the device, sent as the identifier in the request URL when no user is logged
     * in.
     */
    private String deviceid;
    /**
     * One ImageView per pager page, created in setPageViewIndicator and read by onPageSelected to
     * move the highlight.
     */
    private ImageView[] dots;
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private ProductDetailImagesBannerAdapter adapter;
    /**
     * Image names in the order the response lists them; it is passed to the adapter, and its size
     * decides whether dots are built.
     */
    private ArrayList<String> Imagelist;
    /**
     * One color and one size per variant entry, in response order, with repeated values kept.
     */
    private ArrayList<String> arrColor;
    private ArrayList<String> arrSize;
    private ScrollView scroll_main_product_detail;
    private Button btnAddToCardproductdetail, btnAddToCardproductdetail1, btnBuyNow, btnBuyNowl, btnWholesaleInquiry, btnWholesaleInquiry1;
    private int cnt = 0;
    private int suc = 1;
    /**
     * Last "cart" value read from the response; it stays empty when the cart array has no entries.
     */
    private String isAddtoCartOrNot = "";
    private BottomSheetBehavior<View> behavior;
    private BottomSheetBehavior mBottomSheetBehavior;
    private View bottomSheet;
    private BottomSheetDialog dialog;
    private int promoid = 0;

    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;


    /**
     * Binds the views, opens the database, reads the session user and device id, starts the
     * product request, then attaches the listener that moves the dot highlight.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail_diff);
        toolbar = findViewById(R.id.toolbarProdetaildd);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        session = new SessionManager(getApplicationContext());
        viewpagervisitproductdetail = findViewById(R.id.viewpagervisitproductdetaildd);
        pager_indicator = findViewById(R.id.viewPagerCountDots_product_detaildd);
        userID = session.getUserID();
        dbHelper = new DBHelper(getApplicationContext());
        sd = dbHelper.getWritableDatabase();
        sd = dbHelper.getReadableDatabase();
        // This second lookup replaces the one made just after the pager lookup, so the dots are
        // added to the view with this id.
        pager_indicator = findViewById(R.id.viewPagerCountDots_product_detail);
        spinnerfreeSize = findViewById(R.id.spinnerfreeSize);
        spnColorList = findViewById(R.id.spnColorList);
        progressBar = findViewById(R.id.progressBar);
        txtProductAmountByPromoDiscount = findViewById(R.id.txtProductAmountByPromoDiscount);
        sharewhatsupproductdetail = findViewById(R.id.sharewhatsupproductdetail);
        addorremovewishlist_for_visit = findViewById(R.id.addorremovewishlist_for_visit);
        txtaddorremovewishlist_for_visit = findViewById(R.id.txtaddorremovewishlist_for_visit);
        txtsellingpricevisitproductdetail = findViewById(R.id.txtsellingpricevisitproductdetail);
        txtvisitproductname = findViewById(R.id.txtvisitproductname);
        txtpricevisitproductdetail = findViewById(R.id.txtpricevisitproductdetail);
        btnAddToCardproductdetail = findViewById(R.id.btnAddToCardproductdetail);
        btnAddToCardproductdetail1 = findViewById(R.id.btnAddToCardproductdetail1);
        sharewhatsupproductdetaill1 = findViewById(R.id.sharewhatsupproductdetaill1);
        txtProductDescription = findViewById(R.id.txtProductDescription);
        btnBuyNowl = findViewById(R.id.btnBuyNowl);
        btnBuyNow = findViewById(R.id.btnBuyNow);
        txtdiscountvisitproductdetail = findViewById(R.id.txtdiscountvisitproductdetail);
        displayroductdetail = findViewById(R.id.displayroductdetail);
        productdetaildislist = new ArrayList<>();
        Imagelist = new ArrayList<>();
        imgShareProductInfo = findViewById(R.id.imgShareProductInfo);
        deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        setTitle("Sample Store");
        arrSize = new ArrayList<>();
        arrColor = new ArrayList<>();

        // The extra must be present in the launching intent, because the request built next
        // encodes it into the query string.
        product_id = getIntent().getStringExtra("proid");

        // Volley delivers responses on the main thread, so the response handler cannot run before
        // onCreate returns and the listener below is registered.
        GetProductDetailAPI();

        // Highlights the indicator dot of the selected image page
        viewpagervisitproductdetail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Resets every dot to the unselected drawable, then marks the chosen one; with three
            // dots and a swipe to page 2, dots 0 and 1 are plain and dot 2 is highlighted.
            @Override
            public void onPageSelected(int position) {
                Log.d("###onPageSelected, pos ", String.valueOf(position));
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot_for_product_detail_images));
                }
                dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot_for_product_detail_images));

                if (position + 1 == dotsCount) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds one dot per adapter page inside pager_indicator, makes each dot jump the pager to its
     * page when touched, and highlights the first dot; it runs only when the response returned
     * more than one image.
     */
    private void setPageViewIndicator() {
        Log.d("###setPageViewIndicator", " : called");
        dotsCount = adapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot_for_product_detail_images));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // setMargins takes pixels, so each dot gets 4 px of space on its left and right.
            params.setMargins(4, 0, 4, 0);

            // A final copy of the loop index is needed because the anonymous listener captures it;
            // each dot keeps its own page number.
            final int presentPosition = i;
            dots[presentPosition].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    viewpagervisitproductdetail.setCurrentItem(presentPosition);
                    // Returning true consumes the touch, so the dot does not pass the event on
                    // after switching the page.
                    return true;
                }
            });

            pager_indicator.addView(dots[i], params);
        }
        // The pager starts on page 0, so the first dot begins highlighted until onPageSelected
        // moves it.
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot_for_product_detail_images));
    }

    /**
     * Builds the product URL from the session state, sends it as a GET with the 30 second,
     * no-retry policy, and on success parses the wishlist, cart, product, image and variant arrays
     * before setting up the pager.
     */
    private void GetProductDetailAPI() {
        String url_GETproductdetaildis = null;
        if (session.isLoggedIn()) {
            // Logged in: for example proid=12 and userid=7 give
            // "...getProductDetail?proid=12&userid=7"; Uri.encode escapes any reserved characters
            // in the values.
            url_GETproductdetaildis = "https://api.shop.example/Api/getProductDetail?proid=" + Uri.encode(product_id) + "&userid=" + Uri.encode(userID);
        } else {
            // Guest: userid is sent empty and the device id goes in the devaiceid parameter
            // instead.
            url_GETproductdetaildis = "https://api.shop.example/Api/getProductDetail?proid=" + Uri.encode(product_id) + "&userid=" + "&devaiceid=" + Uri.encode(deviceid);
        }

        StringRequest strProductDetail = new StringRequest(Request.Method.GET, url_GETproductdetaildis,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("ProductDetail", "ProductDetailActivity : " + response);
                        // A single model collects the fields of every array below, and only this
                        // one object is added to the list.
                        ProductDetailModel smodel = new ProductDetailModel();
                        try {
                            JSONObject object = new JSONObject(response);

                            // getJSONArray throws JSONException when a key is absent or not an
                            // array, which jumps to the toast below, so all five arrays must be
                            // present for the pager to be built.
                            JSONArray arrwishlist = object.getJSONArray("wishlist");
                            // Each entry overwrites the same model field, so with several entries
                            // the last one wins.
                            for (int i = 0; i < arrwishlist.length(); i++) {
                                JSONObject jsonObject = arrwishlist.getJSONObject(i);
                                String wishlist = jsonObject.getString("wishlist");
                                smodel.setWishlistprodetaildis(wishlist);
                            }

                            JSONArray arrcart = object.getJSONArray("cart");
                            for (int i = 0; i < arrcart.length(); i++) {
                                JSONObject jsonObject = arrcart.getJSONObject(i);
                                // Also kept in the activity field, so the cart state outlives this
                                // handler.
                                isAddtoCartOrNot = jsonObject.getString("cart");
                                smodel.setCartprodtetaildis(isAddtoCartOrNot);
                            }

                            JSONArray arrproduct = object.getJSONArray("product");
                            for (int i = 0; i < arrproduct.length(); i++) {
                                JSONObject jsonObject = arrproduct.getJSONObject(i);

                                String mp_product_id = jsonObject.getString("mp_product_id");
                                String promo_id = jsonObject.getString("promo_id");
                                String avals = jsonObject.getString("avals");
                                String dis = jsonObject.getString("dis");

                                smodel.setPromo_id(promo_id);
                                smodel.setAvals(avals);
                                smodel.setDis(dis);

                                product_name = jsonObject.getString("product_name");
                                String product_description = jsonObject.getString("product_description");
                                String sku_number = jsonObject.getString("sku_number");
                                // This local qty shadows the qty field, so the field is not set
                                // here.
                                String qty = jsonObject.getString("qty");
                                String likes_count = jsonObject.getString("likes_count");
                                String list_price = jsonObject.getString("list_price");
                                String selling_price = jsonObject.getString("selling_price");
                                String discount = jsonObject.getString("discount");

                                smodel.setMp_product_idprodetaildis(mp_product_id);
                                smodel.setProduct_nameprodetaildis(product_name);
                                smodel.setProduct_descriptionprodetaildis(product_description);
                                smodel.setSku_numberprodetaildis(sku_number);
                                smodel.setQtyprodetaildis(qty);
                                smodel.setLikes_countprodetaildis(likes_count);
                                smodel.setList_priceprodetaildis(list_price);
                                smodel.setSelling_priceprodetaildis(selling_price);
                                smodel.setDiscountprodetaildis(discount);

                            }

                            JSONArray arrimg = object.getJSONArray("image");
                            for (int i = 0; i < arrimg.length(); i++) {
                                JSONObject jsonObject = arrimg.getJSONObject(i);
                                imgname = jsonObject.getString("image_name");
                                // Names are appended, so the list keeps every image in server
                                // order.
                                Imagelist.add(imgname);
                            }

                            //******************For Variant_type******************//

                            JSONArray arrvariant = object.getJSONArray("variant");
                            // With variants red/S and blue/M the model keeps only blue, M and the
                            // second occasion, while arrColor becomes [red, blue] and arrSize [S,
                            // M].
                            for (int i = 0; i < arrvariant.length(); i++) {
                                JSONObject jsonObject = arrvariant.getJSONObject(i);
                                String Color = jsonObject.getString("Color");
                                String Size = jsonObject.getString("Size");
                                String Occasion = jsonObject.getString("Occasion");

                                smodel.setColorprodetaildis(Color);
                                smodel.setSizeprodetaildis(Size);
                                smodel.setOccasionprodetaildis(Occasion);

                                arrColor.add(Color);
                                arrSize.add(Size);
                            }

                            // Added once per successful response, after all arrays have been read.
                            productdetaildislist.add(smodel);
                            // Any exception while building the adapter or dots is only printed,
                            // leaving the parsed lists and model in place.
                            try {
                                adapter = new ProductDetailImagesBannerAdapter(getSupportFragmentManager(),
                                                                                productdetaildislist, Imagelist);
                                viewpagervisitproductdetail.setAdapter(adapter);

                                viewpagervisitproductdetail.addOnPageChangeListener(viewPagerPageChangeListener);

                                // A single image or none gets no dots, and setPageViewIndicator is
                                // skipped.
                                if (Imagelist.size() > 1) {
                                    setPageViewIndicator();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            // JSON error
                            e.printStackTrace();
                            // Shown when the response is not valid JSON or lacks one of the
                            // required arrays or fields.
                            Toast.makeText(ProductDetailDiffActivity.this, "Sorry, something went wrong", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                if (error instanceof TimeoutError) {
                } else if (error instanceof ServerError) {
                } else {
                }
                // Hides the progress bar whatever kind of failure occurred.
                progressBar.setVisibility(View.GONE);
            }
        }) {
            public String send_cart_and_user_details_to_server;

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                Log.d("URL ", params.toString());
                return params;
            }
        };
        // Applies the 30 second, zero-retry policy before the request is queued.
        strProductDetail.setRetryPolicy(policy);
        // Queues on the shared application request queue; the response arrives later through the
        // listeners above.
        AppController.getInstance().addToRequestQueue(strProductDetail);
    }
}
