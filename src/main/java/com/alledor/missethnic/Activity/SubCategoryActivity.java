/*
 * Shows the subcategories of one main category under a rotating banner pager. onCreate takes the
 * category id from the "main_cat_id" extra, or from the session if the extra is absent. It starts
 * a timer that advances the pager, then requests the category's banners over the network.
 * Subcategories are read synchronously from the local SQLite table tbl_category. The pager
 * position lives in currentPage, which both the timer's runnable and the page listener update,
 * each on the main thread. onDestroy stops the timer and closes the database helper.
 */
package com.alledor.missethnic.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.alledor.missethnic.Adapter.BannerAdapter;
import com.alledor.missethnic.Adapter.SubCategoryListAdapter;
import com.alledor.missethnic.Model.BannerModel;
import com.alledor.missethnic.Model.SubCategoryModel;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.DBHelper;
import com.alledor.missethnic.Utils.DividerItemDecoration;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses SubCategory display.
 */
public class SubCategoryActivity extends AppCompatActivity {
    private Toolbar toolbarSubcategory;
    private SubCategoryListAdapter adapter;
    private ArrayList<SubCategoryModel> SubCategoryList;
    private ViewPager viewpagerSubCat;
    private BannerAdapter mbannerAdapter;
    private ArrayList<BannerModel> bannercardlist;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    private RecyclerView rvsubcategoryList;
    /**
     * Replaced in onCreate by the intent extra or the session value. It is used both as the banner
     * request's cid and as the parent_id in the local query.
     */
    private String cat_id = "";
    private String cat_title = "";
    private SessionManager session;
    private String sub_cat = "";

    private TextView lblTilteMainCat;
    DBHelper db;
    private SQLiteDatabase sd;
    private Timer swipeTimer;
    /**
     * Timeout in milliseconds for the banner request.
     */
    int socketTimeout = 30000;
    /**
     * With a 30000 ms timeout and 0 retries, the banner request is tried once and gives up after
     * 30 seconds.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    LinearLayout linearlayoutmainviewpager, llSubCatListMainLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);

        /** Setup the toolbar. **/
        toolbarSubcategory = (Toolbar) findViewById(R.id.toolbarSubcategory);
        setSupportActionBar(toolbarSubcategory);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_backarrowforall);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        bannercardlist = new ArrayList<>();
        rvsubcategoryList = (RecyclerView) findViewById(R.id.rvsubcategoryList);
        lblTilteMainCat = (TextView) findViewById(R.id.lblTilteMainCat);

        linearlayoutmainviewpager = (LinearLayout) findViewById(R.id.linearlayoutmainviewpager);
        llSubCatListMainLayout = (LinearLayout) findViewById(R.id.llSubCatListMainLayout);
        viewpagerSubCat = (ViewPager) findViewById(R.id.viewpagerSubCat);

        /** Slider Page Dots. **/
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabDotsSubCat);
        // Passing true makes the dots follow the pager's adapter, so they appear once the banner
        // response sets one.
        tabLayout.setupWithViewPager(viewpagerSubCat, true);


        rvsubcategoryList.hasFixedSize();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvsubcategoryList.setLayoutManager(layoutManager);
        rvsubcategoryList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        db = new DBHelper(SubCategoryActivity.this);
        // This readable database stays open for the whole activity and is closed through the
        // helper in onDestroy.
        sd = db.getReadableDatabase();

        SubCategoryList = new ArrayList<>();
        session = new SessionManager(getApplicationContext());

        Intent i = getIntent();
        cat_id = i.getStringExtra("main_cat_id");
        cat_title = i.getStringExtra("cat_title");

        // The session fallback is used only when the extra is missing entirely; an empty string
        // from the intent is kept as it is.
        if (cat_id == null) {
            cat_id = session.getSubCatParentId();
        }

        lblTilteMainCat.setText(cat_title);
        //ForSliding
        viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Copies the selected page into currentPage, so a manual swipe changes where the
                // timer goes next.
                currentPage = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        // The first tick comes 500 ms after onCreate, and then one every 3000 ms.
        int delay = 500; // delay before the first swipe, in ms.
        int period = 3000; // repeat every 3 sec.

        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            public void run() {

                // Wraps to 0 when currentPage reaches 4, so the timer asks only for items 0 to 3,
                // whatever number of banners arrived.
                if (currentPage == 4) {
                    currentPage = 0;
                }
                // Postfix increment: the current value is shown, then currentPage moves on to the
                // next index.
                viewpagerSubCat.setCurrentItem(currentPage++, true);

            }
        };

        // Timer runs its task on a background thread; posting to a Handler created here on the
        // main thread moves each pager change back to the UI thread.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, delay, period);

        /** API for the category banners.**/
        BannerCardapi();

        /** Get the sub-category from the local-database id's.**/
        GetSubCategories();

    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so that no further updates are posted to this activity's
        // pager once it is destroyed.
        swipeTimer.cancel();
        db.close();
        super.onDestroy();
    }

    /**
     * Handle the menu button presses.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.miaddcart:

                // Opens the cart with CLEAR_TOP and NEW_TASK, so an existing cart instance in the
                // stack is brought forward and the activities above it are finished.
                Intent i = new Intent(this, ShoppingCartActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Index of the next banner page; the timer runnable and the page listener read and write it,
     * both on the main thread.
     */
    int currentPage = 0;

    /**
     * This method is use for get the sub-category from the local-database id's.
     */
    private void GetSubCategories() {

        try {
            String q = "select * from tbl_category WHERE parent_id=?";
            // The id is bound as a parameter. String.valueOf turns a null cat_id into the text
            // "null", which is then matched against parent_id.
            Cursor c = sd.rawQuery(q, new String[]{String.valueOf(cat_id)});

            while (c.moveToNext()) {
                // Columns are read by position from select *, so this depends on tbl_category's
                // column order: id, title, parent id, image. The local cat_id shadows the field.
                String cat_id = c.getString(0);
                String title = c.getString(1);
                String parent_id = c.getString(2);
                String image = c.getString(3);

                SubCategoryModel cg = new SubCategoryModel();
                cg.setMp_category_id(cat_id);
                cg.setTitle(title);
                cg.setImage(image);
                cg.setParent_id(parent_id);

                SubCategoryList.add(cg);

            }
            c.close();

        } catch (SQLiteException e) {
            e.printStackTrace();

        }

        // Attached even when no rows matched, in which case the list shows nothing.
        adapter = new SubCategoryListAdapter(this, SubCategoryList);
        rvsubcategoryList.setAdapter(adapter);

        // Fades the list in from fully transparent to opaque over 1200 ms as it becomes visible.
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(1200);
        llSubCatListMainLayout.startAnimation(fadeIn);
        llSubCatListMainLayout.setVisibility(View.VISIBLE);
    }

    /**
     * This method loads the banners of the category into the view pager.
     */

    private void BannerCardapi() {


        String url_mainbannercard = "https://api.shop.example/Api/categoryBanner?cid=" + cat_id;

        StringRequest strCategoryBanner = new StringRequest(Request.Method.GET, url_mainbannercard,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);

                        try {

                            // Expects a top-level JSON array of banner objects; each one must have
                            // all four keys, or parsing stops with JSONException.
                            JSONArray array = new JSONArray(response);
                            if (array.length() > 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);

                                    String image_name = jsonObject.getString("image_name");
                                    String category_id = jsonObject.getString("category_id");
                                    String discount = jsonObject.getString("discount");
                                    String discount_type = jsonObject.getString("discount_type");

                                    BannerModel bannermodel = new BannerModel();
                                    bannermodel.setImagename(image_name);
                                    bannermodel.setCategory_id(category_id);
                                    bannermodel.setDiscount(discount);
                                    bannermodel.setDiscount_type(discount_type);


                                    bannercardlist.add(bannermodel);

                                }

                                try {
                                    // The adapter is created only after every banner has parsed,
                                    // so a parse failure leaves the pager without an adapter.
                                    mbannerAdapter = new BannerAdapter(getSupportFragmentManager(), bannercardlist);
                                    viewpagerSubCat.setAdapter(mbannerAdapter);
                                    //adding onpagelistener
                                    viewpagerSubCat.addOnPageChangeListener(viewPagerPageChangeListener);


                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Animation fadeIn = new AlphaAnimation(0, 1);
                                fadeIn.setDuration(1000);
                                linearlayoutmainviewpager.startAnimation(fadeIn);
                                linearlayoutmainviewpager.setVisibility(View.VISIBLE);
                            } else {
                                // With no banners the whole banner area is hidden, and the timer's
                                // setCurrentItem calls have no pages to move to.
                                linearlayoutmainviewpager.setVisibility(View.GONE);
                            }

                        } catch (JSONException e) {
                            // Malformed JSON is only logged; the banner area's visibility is not
                            // changed.
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Network errors are only logged; the banner area is left as it was and the
                // subcategory list is unaffected.
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());


            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                Log.d("URL ", params.toString());
                return params;
            }


        };
        // Applies the single-attempt, 30-second policy from the field above.
        strCategoryBanner.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strCategoryBanner);

    }

}
