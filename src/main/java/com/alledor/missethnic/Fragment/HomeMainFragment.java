/*
 * Builds a shopping home screen from several HTTP endpoints and a local SQLite database.
 * onCreateView binds the views, links the "view all" controls to ProductListActivity, starts a
 * timer that auto-advances the banner pager, and sends the banner request. Only when that banner
 * response arrives are the category, featured, new-arrival, promotion and dashboard requests
 * queued and the recently viewed rows read. Each response handler fills a list field created in
 * onCreateView, attaches an adapter and shows or hides its own section. The database handle and
 * the Volley request tags are shared by those handlers and released together in onDestroyView.
 */
package com.alledor.missethnic.Fragment;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.alledor.missethnic.Activity.ProductListActivity;
import com.alledor.missethnic.Adapter.BannerAdapter;
import com.alledor.missethnic.Adapter.FeatureProductsListAdapter;
import com.alledor.missethnic.Adapter.NewArrivalProductsListAdapter;
import com.alledor.missethnic.Adapter.PromotionBannerAdapter;
import com.alledor.missethnic.Adapter.PromotionBannerAdapterVertically;
import com.alledor.missethnic.Adapter.RecentlyViewedListAdapter;
import com.alledor.missethnic.Adapter.ShopByCategoryAdapter;
import com.alledor.missethnic.CollactionBannerModel.SectionDataCollationModel;
import com.alledor.missethnic.Model.BannerModel;
import com.alledor.missethnic.Model.FeatureProdcuts;
import com.alledor.missethnic.Model.NewArraivalProdcuts;
import com.alledor.missethnic.Model.PromotionBannerModel;
import com.alledor.missethnic.Model.PromotionDashboardBannerModel;
import com.alledor.missethnic.Model.RecentView;
import com.alledor.missethnic.Model.ShopByCategory;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.DBHelper;
import com.alledor.missethnic.Utils.SessionManager;
import com.alledor.missethnic.bannerAdapter.RecyclerViewDataAdapter;
import com.alledor.missethnic.bannermodel.SectionDataModel;
import com.alledor.missethnic.bannermodel.SingleItemModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each home section pairs a list field, an adapter and a container view. The response handlers add
 * to the list and then toggle the container, so the view fields they touch must already be bound
 * in onCreateView before the first request is queued.
 */
public class HomeMainFragment extends Fragment {

    private ViewPager viewpagermainbanner;
    private ArrayList<BannerModel> bannercardlist;
    private BannerAdapter adapter;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    private TextView toolbar_title;
    private Toolbar toolbar;
    private DrawerLayout mDrawerLayout;
    private BottomNavigationView navigation;
    private View MenuCartview;
    private ExpandableListView expListMenu;
    LayoutInflater layoutInflater;
    BottomSheetBehavior bottomSheetBehavior;


    private RecyclerView listviewPromotionBannerVertically;
    private PromotionBannerAdapterVertically promotionBannerAdapterVertically;
    private ArrayList<PromotionBannerModel> mListPromotionBannerVertically;

    private RecyclerView listviewPromotionBanner;
    private PromotionBannerAdapter promotionBannerAdapter;
    private ArrayList<PromotionDashboardBannerModel> mListPromotionBanner;

    /**
     * Index of the next banner page the timer will show. Both the page-change listener and the
     * timer runnable write it, and both run on the main thread. The runnable compares it with
     * bannercardlist.size() to wrap back to the first page.
     */
    int currentPage = 0;
    /**
     * Started in onCreateView and cancelled in onDestroyView. It does no UI work itself and only
     * posts the Update runnable to a main-thread handler.
     */
    private Timer swipeTimer;

    private String UserID, setusername, setemail;
    private SessionManager session;

    private int cnt;
    private TextView notifCount;
    /**
     * The helper owns the database that sd points to, so closing the helper in onDestroyView also
     * ends sd.
     */
    private DBHelper dbHelper;
    /**
     * Used by selectRecentlyViewRecords to read recent_views and by GetPromotionBannerr to rewrite
     * insidebanner.
     */
    private SQLiteDatabase sd;

    private LinearLayout viewAllRecently;

    private ImageView imgLoadMissHome;

    private RecyclerView recycler_viewDealsOfTheDay, recycler_viewProductsNA, recycler_viewRecentlyViewed, recycler_ShopCategory, listviewCollationBanner, listviewforcategorywiseproductdetail;
    private FeatureProductsListAdapter delasAdapter;
    private RecentlyViewedListAdapter recentlyviewedAdapter;
    private ShopByCategoryAdapter ShopByCatAdapter;
    private List<RecentView> recentViewList;
    private ArrayList<FeatureProdcuts> fpList;
    private ArrayList<ShopByCategory> sbCatList;
    private NewArrivalProductsListAdapter NAdelasAdapter;
    private ArrayList<NewArraivalProdcuts> naList;


    private ProgressBar progressBar;
    /**
     * Socket timeout in milliseconds. 100000 ms lets one request wait about 100 seconds before it
     * fails.
     */
    int socketTimeout = 100000;
    /**
     * Zero retries, so a timed-out request fails once instead of being sent again. Every request
     * here uses this policy except the dashboard banner request, which never sets one.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    private TextView lblFeatureProducts, lblNaProducts, lblShopByCategory, lblViewAllBestOfFP, lblViewAllBestOfNA, txtCollationPromotionTitle, txtDashboardPromotionTitle;
    private ImageView imgAllProducts;
    private LinearLayout linearlayoutlistviewshopByCategorymain, linearFeatureProduct, linearNAProduct, layoutDashboardBanner, layoutCollationBanner, cardLayoyuAllProducts;
    private ScrollView ScrollViewMainLayout;
    private String imgDashboardbanner;

    private Button btnmainfilterproduct, btnmainsortproduct;
    private RadioButton radiobtnphightolow, radiobtnplowtohigh, radiobtnsort, radiobtnpersonalize_for_me, radiobtnpdiscountlowtohigh, radiobtnpdiscounthightolow;
    private String getmain_cate_id;
    private LinearLayout imgAllProductsLayout, imgAllProductsLayoutcollation;

    private TextView txtusernameforuser, txtuseremailidforuser;
    private ImageView left_nav_banner, right_nav_banner;
    private RecyclerViewDataAdapter adapterPromotion;
    /**
     * One SectionDataModel per dashboard banner entry, filled by getDashboardPromotion.
     */
    ArrayList<SectionDataModel> allSampleData;
    /**
     * Created here for collection banner sections; no shown method fills it.
     */
    ArrayList<SectionDataCollationModel> allSampleDataCollaction;
    private String deviceId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Attached with attachToRoot false so the fragment manager adds the root to the container,
        // not the inflater.
        View v = inflater.inflate(R.layout.home_main_fragment, container, false);

        // The lists are created fresh for each new view, so a re-created view starts empty instead
        // of appending to results from an earlier one.
        fpList = new ArrayList<>();
        naList = new ArrayList<>();
        sbCatList = new ArrayList<>();
        recentViewList = new ArrayList<>();

        // Both adapters are built over the same list objects the handlers later fill. A response
        // therefore only has to add items and attach the adapter.
        delasAdapter = new FeatureProductsListAdapter(getActivity(), fpList);
        NAdelasAdapter = new NewArrivalProductsListAdapter(getActivity(), naList);

        dbHelper = new DBHelper(getActivity());
        sd = dbHelper.getReadableDatabase();
        // Opening the writable database second leaves sd as the writable handle.
        // GetPromotionBannerr needs that handle to delete and insert rows.
        sd = dbHelper.getWritableDatabase();

        viewpagermainbanner = (ViewPager) v.findViewById(R.id.viewpagermainbanner);
        // A 50-pixel gap between neighbouring banner pages.
        viewpagermainbanner.setPageMargin(50);
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tabDots);
        // With autoRefresh set to true, the dot indicator rebuilds itself when BannerCardapi
        // attaches the adapter later. That is why the dots can be linked before any banner data
        // exists.
        tabLayout.setupWithViewPager(viewpagermainbanner, true);

        cardLayoyuAllProducts = (LinearLayout) v.findViewById(R.id.cardLayoyuAllProducts);

        session = new SessionManager(getActivity());

        bannercardlist = new ArrayList<>();

        progressBar = (ProgressBar) v.findViewById(R.id.progressBarDashBoard);
        allSampleData = new ArrayList<>();
        allSampleDataCollaction = new ArrayList<>();

        ScrollViewMainLayout = (ScrollView) v.findViewById(R.id.ScrollViewMainLayout);

        imgAllProducts = (ImageView) v.findViewById(R.id.imgAllProducts);
        recycler_viewDealsOfTheDay = (RecyclerView) v.findViewById(R.id.recycler_viewProducts);

        listviewCollationBanner = (RecyclerView) v.findViewById(R.id.listviewCollationBanner);

        lblFeatureProducts = (TextView) v.findViewById(R.id.lblFeatureProducts);
        recycler_viewRecentlyViewed = (RecyclerView) v.findViewById(R.id.recycler_viewRecentlyViewed);

        recycler_ShopCategory = (RecyclerView) v.findViewById(R.id.recycler_ShopCategory);
        lblShopByCategory = (TextView) v.findViewById(R.id.lblShopByCategory);
        linearlayoutlistviewshopByCategorymain = (LinearLayout) v.findViewById(R.id.linearlayoutlistviewshopByCategorymain);
        linearFeatureProduct = (LinearLayout) v.findViewById(R.id.linearFeatureProduct);
        imgLoadMissHome = (ImageView) v.findViewById(R.id.imgLoadMissHome);
        layoutDashboardBanner = (LinearLayout) v.findViewById(R.id.layoutDashboardBanner);
        layoutCollationBanner = (LinearLayout) v.findViewById(R.id.layoutCollationBanner);
        viewAllRecently = (LinearLayout) v.findViewById(R.id.viewAllRecently);
        UserID = session.getUserID();
        deviceId = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);


        // Horizontal row for featured products. Turning nested scrolling off lets the enclosing
        // ScrollView take vertical drags, so this row does not scroll on its own.
        LinearLayoutManager layoutDeals = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler_viewDealsOfTheDay.setLayoutManager(layoutDeals);
        recycler_viewDealsOfTheDay.setNestedScrollingEnabled(false);
        recycler_viewDealsOfTheDay.smoothScrollBy(0, 0);

        // Built over recentViewList, which selectRecentlyViewRecords clears and refills in place.
        // One adapter instance therefore stays valid across every onResume reload.
        recentlyviewedAdapter = new RecentlyViewedListAdapter(getActivity(), recentViewList);
        LinearLayoutManager layoutRecentlyViewed = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler_viewRecentlyViewed.setLayoutManager(layoutRecentlyViewed);
        recycler_viewDealsOfTheDay.setNestedScrollingEnabled(false);
        recycler_viewDealsOfTheDay.smoothScrollBy(0, 0);

        linearNAProduct = (LinearLayout) v.findViewById(R.id.linearNAProduct);
        lblNaProducts = (TextView) v.findViewById(R.id.lblNaProducts);
        lblViewAllBestOfNA = (TextView) v.findViewById(R.id.lblViewAllBestOfNA);
        recycler_viewProductsNA = (RecyclerView) v.findViewById(R.id.recycler_viewProductsNA);
        lblViewAllBestOfFP = (TextView) v.findViewById(R.id.lblViewAllBestOfFP);

        LinearLayoutManager layoutDealsNa = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler_viewProductsNA.setLayoutManager(layoutDealsNa);
        recycler_viewProductsNA.setNestedScrollingEnabled(false);
        recycler_viewProductsNA.smoothScrollBy(0, 0);

        // The new-arrival "view all" link opens the product list with Type "2" and ALLTYPE "ALL".
        lblViewAllBestOfNA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ProductListActivity.class);
                i.putExtra("Type", "2");
                i.putExtra("ALLTYPE", "ALL");
                startActivity(i);
            }
        });

        // The featured "view all" link passes Type "1" with ALLTYPE "ALL".
        lblViewAllBestOfFP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ProductListActivity.class);
                i.putExtra("Type", "1");
                i.putExtra("ALLTYPE", "ALL");
                startActivity(i);
            }
        });

        // The all-products image passes only ALLTYPE "ALL", with no Type extra.
        imgAllProducts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), ProductListActivity.class);
                i.putExtra("ALLTYPE", "ALL");
                startActivity(i);
            }
        });



        mListPromotionBanner = new ArrayList<PromotionDashboardBannerModel>();
        // Filled by GetPromotionBannerr and shown through listviewCollationBanner.
        mListPromotionBannerVertically = new ArrayList<PromotionBannerModel>();


        // Vertical list that getDashboardPromotion fills with one section per dashboard banner.
        listviewPromotionBanner = (RecyclerView) v.findViewById(R.id.listviewPromotionBanner);
        LinearLayoutManager layoutDashboardPromotionBanner = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listviewPromotionBanner.setLayoutManager(layoutDashboardPromotionBanner);
        listviewPromotionBanner.setNestedScrollingEnabled(false);
        listviewPromotionBanner.smoothScrollBy(0, 0);

        // Vertical list that GetPromotionBannerr fills with promotion banner rows.
        LinearLayoutManager layoutCollactionPromotionBanner = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listviewCollationBanner.setLayoutManager(layoutCollactionPromotionBanner);
        listviewCollationBanner.setNestedScrollingEnabled(false);
        listviewCollationBanner.smoothScrollBy(0, 0);

        // Points the auto-advance timer at the page after the one the user lands on, so it
        // continues from there instead of jumping back.
        viewPagerPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // For example, if the user swipes to page 1, currentPage becomes 2. The next tick
                // then shows page 2 instead of repeating page 1.
                currentPage = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        // Auto-advance the banner pager every 3 seconds, wrapping back to the first page
        final Handler handler = new Handler();
        // The handler was created on the main thread, so this runs there, where the ViewPager may
        // be changed. With 3 banners, ticks show pages 0, 1 and 2 while currentPage moves to 1, 2
        // and 3. On the next tick 3 equals the size, so it resets to 0 and shows page 0 again.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == bannercardlist.size()) {
                    currentPage = 0;
                }
                // Post-increment: the pager shows the current value, and the stored index already
                // points at the following page.
                viewpagermainbanner.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        // The TimerTask runs on the timer's own background thread, so it never touches views and
        // only hands Update to the main-thread handler. The first tick is after 500 ms, then one
        // every 3000 ms.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 500, 3000);
        // Starts the load chain. Every other section request is sent from the success handler of
        // this one request.
        BannerCardapi();
        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner timer, this screen's pending requests and its database go with its views.
        swipeTimer.cancel();
        // These three tags cover every request queued here. The banner and category requests use
        // "home", featured and new arrivals share "json_array_req1", and the promotion and
        // dashboard banners share "json_array_req2". Cancelling them keeps late responses from
        // reaching views that no longer exist.
        for (String tag : new String[] {"home", "json_array_req1", "json_array_req2"}) {
            AppController.getInstance().getRequestQueue().cancelAll(tag);
        }
        // This closes the database sd refers to, so nothing may query sd after this point.
        dbHelper.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void BannerCardapi() {
        // The spinner shows and the whole content area stays hidden until the banner response
        // comes back.
        progressBar.setVisibility(View.VISIBLE);
        ScrollViewMainLayout.setVisibility(View.GONE);
        // Expects a JSON array of objects with image_name, category_id, discount and
        // discount_type, all read as strings.
        StringRequest strBanner = new StringRequest(Request.Method.GET, "https://shop.example/Api/banner",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Card", "BannerCard: " + response);
                        JSONArray jsonArray;
                        try {
                            // If any object lacks one of the four keys, getString throws and
                            // control jumps to the outer catch. The banners parsed so far stay in
                            // the list, but no adapter is attached. The code after the catch,
                            // including all section loads, still runs.
                            jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                final JSONObject jsonObject = jsonArray.getJSONObject(i);
                                final String image_name = jsonObject.getString("image_name");
                                final String category_id = jsonObject.getString("category_id");
                                final String discount = jsonObject.getString("discount");
                                final String discount_type = jsonObject.getString("discount_type");

                                BannerModel bannermodel = new BannerModel();
                                bannermodel.setImagename(image_name);
                                bannermodel.setCategory_id(category_id);
                                bannermodel.setDiscount(discount);
                                bannermodel.setDiscount_type(discount_type);
                                // bannercardlist is the same list whose size the timer's Update
                                // runnable reads to wrap around.
                                bannercardlist.add(bannermodel);
                            }
                            try {
                                // Banner pages are supplied through the fragment manager.
                                // Attaching the adapter also rebuilds the dot indicator.
                                adapter = new BannerAdapter(getFragmentManager(), bannercardlist);
                                viewpagermainbanner.setAdapter(adapter);
                                // The listener is added only once pages exist, so manual swipes
                                // steer the timer from then on.
                                viewpagermainbanner.addOnPageChangeListener(viewPagerPageChangeListener);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Shows the placeholder drawable until the all-products image downloads,
                        // then cross-fades to it.
                        Glide.with(getActivity())
                                .load("https://shop.example/uploads/allcategory/allcategory.jpg")
                                .placeholder(R.drawable.missethnik_load_img_banner)
                                .crossFade()
                                .into(imgAllProducts);
                        // Revealed after the banner response on both paths, whether parsing
                        // succeeded or failed.
                        cardLayoyuAllProducts.setVisibility(View.VISIBLE);

                        // These six loads start together and finish in any order. Each one touches
                        // only its own section, except GetPromotionBannerr, which also toggles the
                        // spinner and the content area.
                        ShopByCategory();
                        GetFeatureProducts();
                        GetNewArriavalProducts();
                        selectRecentlyViewRecords();
                        GetPromotionBannerr();
                        getDashboardPromotion();
                        // These lines run after GetPromotionBannerr has already shown the spinner
                        // and hidden the content. As a result, the content area ends up visible
                        // while the section requests are still pending.
                        progressBar.setVisibility(View.GONE);
                        Animation fadeIn = new AlphaAnimation(0, 1);
                        fadeIn.setDuration(1200);
                        ScrollViewMainLayout.setVisibility(View.VISIBLE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure only the spinner is hidden. The content area stays hidden and no
                // section request is sent.
                VolleyLog.d("dff", "FeesDetailsError : " + volleyError.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Returns an empty map, which is logged as {}.
                Map<String, String> params = new HashMap<String, String>();
                Log.d("URL ", params.toString());
                return params;
            }


        };
        strBanner.setRetryPolicy(policy);
        // Queued under "home", which onDestroyView cancels.
        AppController.getInstance().addToRequestQueue(strBanner, "home");
    }

    private void GetFeatureProducts() {


        // Shares its tag with the new-arrival request, so both are cancelled together.
        String tag_json_arry1 = "json_array_req1";
        // start and end are sent blank. The datatype value FP here and NA in the new-arrival
        // request decides which list the endpoint returns.
        String fpUrl = "https://shop.example/Api/featureproduct?start=&end=&datatype=FP";

        final JsonArrayRequest req1 = new JsonArrayRequest(fpUrl, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // An empty array hides the label and the whole featured row.
                if (response.length() > 0) {
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject c = response.getJSONObject(i);
                            //Retreive The Values
                            final String product_id = c.getString("mp_product_id");
                            final String product = c.getString("product_name");
                            final String sku_number = c.getString("sku_number");
                            final String is_features = c.getString("is_features");
                            // getInt also accepts numeric strings, so "1299" becomes 1299. A
                            // non-numeric value throws and stops the loop.
                            final int list_price = c.getInt("list_price");
                            final int amount = c.getInt("selling_price");
                            final int likes_count = c.getInt("likes_count");
                            final String qty = c.getString("qty");
                            String image_path = c.getString("image");
                            // Only the first of the comma-separated image names is kept. For
                            // example, "a.jpg,b.jpg" gives "a.jpg", and a value with no comma is
                            // kept whole.
                            final String[] split_image_name = image_path.split(",");
                            String image_path1 = split_image_name[0];


                            FeatureProdcuts fp = new FeatureProdcuts();
                            //Set The Values
                            fp.setProduct_id(product_id);
                            fp.setProduct(product);
                            fp.setAmount(amount);
                            fp.setList_price(list_price);
                            fp.setLikes_count(likes_count);
                            fp.setSku_number(sku_number);
                            fp.setIs_features(is_features);
                            fp.setQty(qty);
                            fp.setImage_path(image_path1);
                            fpList.add(fp);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    recycler_viewDealsOfTheDay.setAdapter(delasAdapter);
                    lblFeatureProducts.setVisibility(View.VISIBLE);
                    // Fades the row from fully transparent to opaque over 1000 ms.
                    Animation fadeIn = new AlphaAnimation(0, 1);
                    fadeIn.setDuration(1000);
                    linearFeatureProduct.startAnimation(fadeIn);
                    linearFeatureProduct.setVisibility(View.VISIBLE);


                } else {
                    lblFeatureProducts.setVisibility(View.GONE);
                    linearFeatureProduct.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("err", "Error: " + error.getMessage());
                // Errors hide only the label. The row keeps whatever visibility the layout gave
                // it.
                lblFeatureProducts.setVisibility(View.GONE);
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    // Only status 500 or 405 with a response body produces a toast. Other codes,
                    // and failures with no response such as timeouts, are only logged.
                    switch (response.statusCode) {


                        case 500:
                            // The body bytes are decoded with the platform default charset.
                            String json = new String(response.data);
                            json = trimMessage(json, "message");
                            if (json != null) displayMessage(json);
                            break;
                        case 405:
                            String json1 = new String(response.data);
                            json1 = trimMessage(json1, "message");
                            if (json1 != null) displayMessage(json1);
                            break;
                    }
                }
            }

            // Returns the string under key, or null when the body is not a JSON object or lacks
            // the key. For example, {"message":"Server busy"} gives "Server busy", and an HTML
            // error page gives null. onErrorResponse calls this copy because methods of the
            // anonymous class are found before the fragment's own.
            public String trimMessage(String json, String key) {
                String trimmedString = null;

                try {
                    JSONObject obj = new JSONObject(json);
                    trimmedString = obj.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                return trimmedString;
            }

            public void displayMessage(String toastString) {
                // Shows the message as a long toast and logs it under RESPONSE-ERROR.
                Toast.makeText(getActivity(), toastString, Toast.LENGTH_LONG).show();
                Log.d("RESPONSE-ERROR", toastString);
            }
        });
        req1.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(req1, tag_json_arry1);
    }

    /**
     * Follows GetFeatureProducts key for key and with the same error handling, but fills naList
     * and the new-arrival row.
     */
    private void GetNewArriavalProducts() {


        String tag_json_arry1 = "json_array_req1";
        // The same endpoint as featured products, with datatype NA.
        String naUrl = "https://shop.example/Api/featureproduct?start=&end=&datatype=NA";

        final JsonArrayRequest req1 = new JsonArrayRequest(naUrl, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                if (response.length() > 0) {
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject c = response.getJSONObject(i);
                            //Retreive The Values
                            final String product_id = c.getString("mp_product_id");
                            final String product = c.getString("product_name");
                            final String sku_number = c.getString("sku_number");
                            final String is_features = c.getString("is_features");
                            final int list_price = c.getInt("list_price");
                            final int amount = c.getInt("selling_price");
                            final int likes_count = c.getInt("likes_count");
                            final String qty = c.getString("qty");
                            String image_path = c.getString("image");
                            // Keeps only the first comma-separated image name, as in the featured
                            // parser.
                            final String[] split_image_name = image_path.split(",");
                            String image_path1 = split_image_name[0];


                            NewArraivalProdcuts nap = new NewArraivalProdcuts();
                            //Set The Values
                            nap.setProduct_id(product_id);
                            nap.setProduct(product);
                            nap.setAmount(amount);
                            nap.setList_price(list_price);
                            nap.setLikes_count(likes_count);
                            nap.setSku_number(sku_number);
                            nap.setIs_features(is_features);
                            nap.setQty(qty);
                            nap.setImage_path(image_path1);
                            naList.add(nap);
                        }
                    } catch (JSONException e) {
                        // Items parsed before a failure stay in naList and are still shown once
                        // the adapter is attached below.
                        e.printStackTrace();
                    }
                    recycler_viewProductsNA.setAdapter(NAdelasAdapter);
                    lblNaProducts.setVisibility(View.VISIBLE);
                    Animation fadeIn = new AlphaAnimation(0, 1);
                    fadeIn.setDuration(1000);
                    linearNAProduct.startAnimation(fadeIn);
                    linearNAProduct.setVisibility(View.VISIBLE);
                } else {
                    lblNaProducts.setVisibility(View.GONE);
                    linearNAProduct.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("err", "Error: " + error.getMessage());
                // Hides only the label. The product row keeps its current visibility.
                lblNaProducts.setVisibility(View.GONE);
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    // Only 500 and 405 with a body reach the toast. Anything else is just logged.
                    switch (response.statusCode) {


                        case 500:
                            String json = new String(response.data);
                            json = trimMessage(json, "message");
                            if (json != null) displayMessage(json);
                            break;
                        case 405:
                            String json1 = new String(response.data);
                            json1 = trimMessage(json1, "message");
                            if (json1 != null) displayMessage(json1);
                            break;
                    }
                }
            }

            // Returns the key's string value, or null when parsing fails or the key is absent.
            public String trimMessage(String json, String key) {
                String trimmedString = null;

                try {
                    JSONObject obj = new JSONObject(json);
                    trimmedString = obj.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                return trimmedString;
            }

            // A long toast plus a log line under RESPONSE-ERROR.
            public void displayMessage(String toastString) {
                Toast.makeText(getActivity(), toastString, Toast.LENGTH_LONG).show();
                Log.d("RESPONSE-ERROR", toastString);
            }


        });
        req1.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(req1, tag_json_arry1);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rereads recent_views each time the fragment resumes, so products viewed elsewhere appear
        // when the user returns. On first start this runs once here and again after the banner
        // response.
        selectRecentlyViewRecords();
    }

    private void getCartCountFromSession() {
        // Guest cart count from the session. When notifCount is null nothing changes. Zero hides
        // the badge, and for example 3 shows the text "3".
        int cartcount = session.getKeyCntAsAGuest();
        if (notifCount != null) {
            if (cartcount == 0) {
                notifCount.setVisibility(View.GONE);
            } else {
                if (notifCount != null) {
                    notifCount.setText("" + cartcount);
                    notifCount.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    private void ShopByCategory() {

        // Expects a JSON array of category objects with mp_category_id, parent_id, title and
        // image.
        StringRequest strShopByCategory = new StringRequest(Request.Method.GET, "https://shop.example/Api/homeround",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Shop Category", "ShopCategory: " + response);

                        // An empty array "[]" hides the grid and its label.
                        if (!response.equals("[]")) {
                            JSONArray jsonArray;
                            try {
                                jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // A missing key throws, skipping the adapter setup and leaving
                                    // the section at its layout default.
                                    final String mp_category_id = jsonObject.getString("mp_category_id");
                                    final String parent_id = jsonObject.getString("parent_id");
                                    final String title = jsonObject.getString("title");
                                    final String image = jsonObject.getString("image");

                                    ShopByCategory sbCat = new ShopByCategory();
                                    sbCat.setMp_category_id(mp_category_id);
                                    sbCat.setTitle(title);
                                    sbCat.setParent_id(parent_id);
                                    sbCat.setImage(image);
                                    sbCatList.add(sbCat);
                                }


                                // A new adapter is created on each response, over sbCatList.
                                ShopByCatAdapter = new ShopByCategoryAdapter(getActivity(), sbCatList);
                                // Four columns, so 10 categories fill rows of 4, 4 and 2.
                                GridLayoutManager layoutShopByCat = new GridLayoutManager(getActivity(), 4);
                                recycler_ShopCategory.setLayoutManager(layoutShopByCat);
                                recycler_ShopCategory.setAdapter(ShopByCatAdapter);
                                recycler_ShopCategory.setNestedScrollingEnabled(false);
                                recycler_ShopCategory.smoothScrollBy(0, 0);
                                lblShopByCategory.setVisibility(View.VISIBLE);
                                Animation fadeIn = new AlphaAnimation(0, 1);
                                fadeIn.setDuration(1000);
                                linearlayoutlistviewshopByCategorymain.startAnimation(fadeIn);
                                linearlayoutlistviewshopByCategorymain.setVisibility(View.VISIBLE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            linearlayoutlistviewshopByCategorymain.setVisibility(View.GONE);
                            lblShopByCategory.setVisibility(View.GONE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Failures are only logged, so the section keeps its layout default
                        // visibility.
                        VolleyLog.d("dff", "FeesDetailsError : " + volleyError.getMessage());
                        if (volleyError instanceof TimeoutError) {
                        } else if (volleyError instanceof ServerError) {

                        }
                    }
                }) {
            @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        Log.d("URL ", params.toString());
                        return params;
                    }

                };
                strShopByCategory.setRetryPolicy(policy);
                // Tagged "home" like the banner request, so onDestroyView cancels both together.
                AppController.getInstance().addToRequestQueue(strShopByCategory, "home");
    }

    private void selectRecentlyViewRecords() {
        // Columns are read by position, so the query depends on recent_views having id, name,
        // image, selling price and list price as its first five columns, in that order.
        String qry = "SELECT * FROM recent_views";
        Cursor cr = sd.rawQuery(qry, null);
        // With zero rows the section is hidden and the list is not cleared. Any earlier entries
        // stay in memory but are no longer shown.
        if (cr.getCount() > 0) {
            // Clearing first stops duplicates, because this method runs on every resume as well as
            // after the banner response.
            recentViewList.clear();
            while (cr.moveToNext()) {
                String id = cr.getString(0);
                String name = cr.getString(1);
                String img = cr.getString(2);
                String amount = cr.getString(3);
                String list_price = cr.getString(4);


                RecentView pd = new RecentView();
                pd.setId(id);
                pd.setName(name);
                pd.setImage(img);
                pd.setPrice(amount);
                pd.setListprice(list_price);

                recentViewList.add(pd);
            }
            recycler_viewRecentlyViewed.setAdapter(recentlyviewedAdapter);
            viewAllRecently.setVisibility(View.VISIBLE);
        } else {
            viewAllRecently.setVisibility(View.GONE);
        }
        // The cursor is closed on both the empty and the filled path.
        cr.close();
    }


    private void GetPromotionBannerr() {

        // Shares "json_array_req2" with the dashboard banner request.
        String tag_json_arry2 = "json_array_req2";

        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);
        // Set synchronously during the banner response. The lines after this call in BannerCardapi
        // override both settings.
        progressBar.setVisibility(View.VISIBLE);
        ScrollViewMainLayout.setVisibility(View.GONE);

        // Expects a JSON array of promotion banner objects. All nine keys are read as strings.
        String url_GETPromoBannner = "https://shop.example/Api/promotionBanner";
        final JsonArrayRequest req1 = new JsonArrayRequest(url_GETPromoBannner, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // If length of Json Array is greater than 0
                if (response.length() > 0) {
                    try {
                        // All rows are wiped before the new inserts, so the table mirrors the
                        // latest list. This happens only for a non-empty response; an empty array
                        // keeps the previous rows. If parsing fails partway, the table holds only
                        // the rows inserted before the failure.
                        sd.delete("insidebanner", null, null);
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);
                            final String mp_promotion_banner_id = obj.getString("mp_promotion_banner_id");
                            final String title = obj.getString("title");
                            final String image_name = obj.getString("image_name");
                            final String category_id = obj.getString("category_id");
                            final String discount_type = obj.getString("discount_type");
                            final String discount = obj.getString("discount");
                            final String is_percentage = obj.getString("is_percentage");
                            final String is_status = obj.getString("is_status");
                            final String is_delete = obj.getString("is_delete");


                            // Stores five of the nine fields. The banner id, is_percentage,
                            // is_status and is_delete go only into the in-memory model.
                            ContentValues cv = new ContentValues();
                            cv.put("category_id", category_id);
                            cv.put("discount_type", discount_type);
                            cv.put("discount", discount);
                            cv.put("title", title);
                            cv.put("img", image_name);
                            sd.insert("insidebanner", null, cv);


                            PromotionBannerModel pm = new PromotionBannerModel();
                            //Set the Values
                            pm.setMp_promotion_banner_id(mp_promotion_banner_id);
                            pm.setTitle(title);
                            pm.setImage_name(image_name);
                            pm.setCategory_id(category_id);
                            pm.setDiscount_type(discount_type);
                            pm.setDiscount(discount);
                            pm.setIs_percentage(is_percentage);
                            pm.setIs_status(is_status);
                            pm.setIs_delete(is_delete);
                            // Appended without clearing. The list is created fresh in
                            // onCreateView, and this handler runs once per banner response.
                            mListPromotionBannerVertically.add(pm);

                        }
                        // This adapter goes into listviewCollationBanner. It is attached only when
                        // every item parsed, because a JSONException skips this line.
                        promotionBannerAdapterVertically = new PromotionBannerAdapterVertically(getActivity(), mListPromotionBannerVertically);
                        listviewCollationBanner.setAdapter(promotionBannerAdapterVertically);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Hides the spinner and reveals the content and the collection section. This
                    // runs even if parsing failed partway.
                    progressBar.setVisibility(View.GONE);
                    Animation fadeIn = new AlphaAnimation(0, 1);
                    fadeIn.setDuration(1200);
                    ScrollViewMainLayout.setVisibility(View.VISIBLE);
                    layoutCollationBanner.setVisibility(View.VISIBLE);

                } else {
                    layoutCollationBanner.setVisibility(View.GONE);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("err", "Error: " + error.getMessage());
                // An error hides the collection section and the spinner.
                layoutCollationBanner.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    // Only 500 and 405 with a body produce a toast.
                    switch (response.statusCode) {


                        case 500:
                            String json = new String(response.data);
                            json = trimMessage(json, "message");
                            if (json != null) displayMessage(json);
                            break;
                        case 405:
                            String json1 = new String(response.data);
                            json1 = trimMessage(json1, "message");
                            if (json1 != null) displayMessage(json1);
                            break;
                    }
                }
            }

            // Returns the key's string value, or null when the body is not JSON or lacks the key.
            public String trimMessage(String json, String key) {
                String trimmedString = null;

                try {
                    JSONObject obj = new JSONObject(json);
                    trimmedString = obj.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                return trimmedString;
            }

            // A long toast plus a log line.
            public void displayMessage(String toastString) {
                Toast.makeText(getActivity(), toastString, Toast.LENGTH_LONG).show();
                Log.d("RESPONSE-ERROR", toastString);
            }
        });
        req1.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(req1, tag_json_arry2);
    }

    private void getDashboardPromotion() {

        // Shares "json_array_req2" with the promotion banner request.
        String tag_json_arry2 = "json_array_req2";

        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.setCancelable(false);

        // Each object carries banner metadata plus image_name, which may hold several
        // comma-separated image names.
        String url_GETDashboardBanner = "https://shop.example/Api/dashboard-banner";
        final JsonArrayRequest req1 = new JsonArrayRequest(url_GETDashboardBanner, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // If length of Json Array is greater than 0
                if (response.length() > 0) {
                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject obj = response.getJSONObject(i);
                            final String mp_dashboard_banner_id = obj.getString("mp_dashboard_banner_id");
                            final String category_id = obj.getString("category_id");
                            final String discount_type = obj.getString("discount_type");
                            final String discount = obj.getString("discount");
                            final String is_percentage = obj.getString("is_percentage");
                            final String is_status = obj.getString("is_status");
                            final String is_delete = obj.getString("is_delete");
                            final String title = obj.getString("title");
                            final String image_name = obj.getString("image_name");

                            // For example, "a.jpg,b.jpg" gives two images and so two items in one
                            // section. A value with no comma gives a single item.
                            String[] images = image_name.split(",");

                            SectionDataModel dm = new SectionDataModel();
                            ArrayList<SingleItemModel> allSingleItems = new ArrayList<SingleItemModel>();
                            // Each image becomes one item. Every item repeats the entry's
                            // category, discount, percentage flag and title, so tapping any image
                            // carries the same promotion data.
                            for (String imgDashboardbanner : images) {
                                SingleItemModel sm = new SingleItemModel();
                                sm.setUrl(imgDashboardbanner);
                                sm.setCategory_id(category_id);
                                sm.setDiscount_type(discount_type);
                                sm.setDiscount(discount);
                                sm.setIsper(is_percentage);
                                sm.setName(title);
                                allSingleItems.add(sm);
                            }
                            // The section header uses the same title as its items.
                            dm.setHeaderTitle(title);
                            dm.setAllItemsInSection(allSingleItems);
                            allSampleData.add(dm);
                        }
                        // Attached to listviewPromotionBanner only when every entry parsed. A
                        // JSONException skips this line but still shows the section below.
                        adapterPromotion = new RecyclerViewDataAdapter(getActivity(), allSampleData);
                        listviewPromotionBanner.setAdapter(adapterPromotion);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The section is shown after a non-empty response even if parsing failed
                    // partway.
                    layoutDashboardBanner.setVisibility(View.VISIBLE);
                } else {
                    layoutDashboardBanner.setVisibility(View.GONE);
                }
                // The dialog is dismissed on both the success and the error path.
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("err", "Error: " + error.getMessage());
                // An error leaves layoutDashboardBanner at its current visibility. Only 500 and
                // 405 with a body produce a toast.
                pDialog.dismiss();
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    switch (response.statusCode) {


                        case 500:
                            String json = new String(response.data);
                            json = trimMessage(json, "message");
                            if (json != null) displayMessage(json);
                            break;
                        case 405:
                            String json1 = new String(response.data);
                            json1 = trimMessage(json1, "message");
                            if (json1 != null) displayMessage(json1);
                            break;
                    }
                }
            }

            // Returns the key's value, or null when the body is not a JSON object or lacks the
            // key.
            public String trimMessage(String json, String key) {
                String trimmedString = null;

                try {
                    JSONObject obj = new JSONObject(json);
                    trimmedString = obj.getString(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }

                return trimmedString;
            }

            // A long toast plus a log line.
            public void displayMessage(String toastString) {
                Toast.makeText(getActivity(), toastString, Toast.LENGTH_LONG).show();
                Log.d("RESPONSE-ERROR", toastString);
            }
        });

        // No retry policy is set, so Volley's default policy applies instead of the 100-second,
        // no-retry policy the other requests use.
        AppController.getInstance().addToRequestQueue(req1, tag_json_arry2);
    }

    /**
     * Fragment-level parser with the same rule as the inner copies. For example, {"message":"Not
     * found"} gives "Not found", while a non-JSON body or a missing key gives null.
     */
    @Nullable
    public String trimMessage(String json, String key) {
        String trimmedString = null;

        try {
            JSONObject obj = new JSONObject(json);
            trimmedString = obj.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return trimmedString;
    }

    /**
     * Shows a long toast through the fragment's activity and logs the same text under
     * RESPONSE-ERROR.
     */
    public void displayMessage(String toastString) {
        Toast.makeText(getActivity(), toastString, Toast.LENGTH_LONG).show();
        Log.d("RESPONSE-ERROR", toastString);
    }
}
