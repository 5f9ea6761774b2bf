/*
 * Shows a paged grid or list of products loaded from a server, with the query built from intent
 * extras and session values read in onCreate. onCreate sets up the RecyclerView as a two-column
 * grid, then queues the first page request and two filter-parameter requests; those two rewrite
 * the local SQLite tables filteroption and tbl_min_and_max_val. Every page response appends rows
 * to GetCategoryWiseDataList, which each ProductListAdapter built here reads. The scroll listener
 * asks for the next page by raising start, and a sort choice clears the list and resets start to
 * 0. Volley delivers every callback on the main thread, so these fields are never touched
 * concurrently.
 */
package com.alledor.missethnic.Activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.facebook.FacebookSdk;
import com.alledor.missethnic.Adapter.FeatureProductsListAdapter;
import com.alledor.missethnic.Adapter.ProductListAdapter;
import com.alledor.missethnic.Model.FeatureProdcuts;
import com.alledor.missethnic.Model.SubCategoryWiseDataProductDetailModel;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.BadgeDrawable;
import com.alledor.missethnic.Utils.DBHelper;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below are shared by onCreate, the scroll listener and the Volley callbacks, which all
 * run on the main thread, so they need no locking.
 */
public class ProductListActivity extends AppCompatActivity {

    private int countProductItem;

    private BottomSheetBehavior bottomSheetBehavior;
    private Toolbar toolbar;
    private TextView toolbar_title;
    private ImageView imgListIcon, imgFiletImageShow;
    private DBHelper dbHelper;
    private SQLiteDatabase sd;

    private Button btnbacktohome;
    private ProgressBar progressBar, LoadMorePgr;

    private TextView lblnorecordfound;
    private LinearLayout linearlayoutrecordnotfound, linearlayoutfabSmoothToScroll;

    private ProductListAdapter productListAdapter;
    private FeatureProductsListAdapter delasAdapter;

    /**
     * Settings.Secure.ANDROID_ID, read in onCreate; it fills the did query value of the cart-count
     * request when no one is logged in.
     */
    private String DeviceId;
    private String UserID;

    private ArrayList<FeatureProdcuts> fpList;
    private RecyclerView getcategorywisedatalistview;
    private LinearLayout layoutcategorywishdata, layoutproductCountStrip;
    private ArrayList<SubCategoryWiseDataProductDetailModel> GetCategoryWiseDataList;
    private LinearLayoutManager layoutManager;

    private View MenuCartview;
    private SessionManager session;

    /**
     * Set to "" when the filterproductapi extra is absent; the exact value "FilterApi" makes
     * getParams send the filter values kept in the session.
     */
    private String filterApi;
    private String getMain_Cat_Id, getmain_cate_id;
    private String price;

    /**
     * maxVal comes from the session and becomes the upper bound of the "price" parameter; minVal
     * is only written by getMinMaxVal.
     */
    private String maxVal, minVal, searchterm;
    private Button btngridandlistforproductdetail;
    private String catid, catTitle;

    private RecyclerView.LayoutManager layoutManagerlistitem;
    /**
     * The policy built from this timeout applies only to the product-page request; zero retries
     * means a page is sent once and a 30-second timeout goes straight to the error listener.
     */
    int socketTimeout = 30000;//30 seconds
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    /**
     * Both default to "" and are sent as "dis"/"price" and "distypr"; is_per decides which
     * parameter card_des fills.
     */
    private String card_des = "", card_des_type = "";
    private String cattype, MainCatFilterType, is_per, ALLTYPE;
    private FloatingActionButton fabSmoothToScroll;

    private DrawerLayout drawer_layout_category_wise_data;

    private ExpandableListView expListMenu;
    private TextView txtusernameforuser, txtuseremailidforuser;

    private TextView txtcountproduct;

    private TextView notifCount;
    /**
     * start is the page number sent as "start": 0 is the first page, each bottom-of-list scroll
     * adds 1 and a new sort order resets it to 0.
     */
    private int start = 0, end = 0;
    private int visibleItemCount, totalItemCount;
    /**
     * Gate that allows one page load per drag: it is cleared when the end of the list is reached
     * and set again when a new drag begins.
     */
    private boolean userScrolled = true;
    private int pastVisiblesItems;
    private TextView btnmainfilterproductdet, btnmainsortproductdet;

    private RadioButton radiobtnpersonalize_for_me, radiobtnplowtohigh, radiobtnphightolow, radiobtnpdiscountlowtohigh, radiobtnpdiscounthightolow, radiobtnsort;
    private RadioGroup radioGroupSortProduct;
    private String sortBy = "";
    /**
     * 1-based positions shown on the counter strip as "position/total".
     */
    private int positionGridView;
    private int positionListView;
    private TextView txtproductcategoryname;

    /**
     * Value of the "Type" extra, sent as the "FP" parameter; "" when the extra is absent.
     */
    private String FPType = "";
    /**
     * Cart count taken from the session; 0 means the cart icon gets no badge.
     */
    private int cartcount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Facebook SDK is initialized before super.onCreate, so it is ready before anything
        // else in this activity runs.
        FacebookSdk.sdkInitialize(getApplicationContext());
        super.onCreate(savedInstanceState);

        //Fabric Crashlytics
        Answers.getInstance().logCustom(new CustomEvent("Visited ProductListActivity"));

        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_product_list);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_backarrowforall);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Created once and never replaced; every adapter built in this class wraps this same list,
        // so rows survive a grid/list switch and a sort only needs clear().
        GetCategoryWiseDataList = new ArrayList<>();

        session = new SessionManager(getApplicationContext());
        UserID = session.getUserID();

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imgListIcon = (ImageView) findViewById(R.id.imgListIcon);
        imgFiletImageShow = (ImageView) findViewById(R.id.imgFiletImageShow);

        layoutproductCountStrip = (LinearLayout) findViewById(R.id.layoutproductCountStrip);

        // For example, a session value of "2500" later goes out as price "0,2500" when the filter
        // branch of getParams runs.
        maxVal = session.getSelectValueInprogress();
        Intent i = getIntent();

        card_des = i.getStringExtra("card_desc");
        card_des_type = i.getStringExtra("card_desc_type");
        cattype = i.getStringExtra("cattype");

        // The main category id comes from the session, not the intent, and is sent as "catid" and
        // as the cid of both filter-parameter URLs.
        getMain_Cat_Id = session.getmp_main_cat_id();
        MainCatFilterType = i.getStringExtra("type");

        // Missing extras become "" so the later equals/matches calls cannot throw on null.
        if (cattype == null) {
            cattype = "";
        }

        if (MainCatFilterType == null) {
            MainCatFilterType = "";
        }

        // The search term is read only when session search is on; the flag is then rewritten to
        // whether a "search" extra arrived, so opening this screen without one turns search off.
        if (session.isSearchEnabled()) {
            searchterm = i.getStringExtra("search");
            session.setSearch(searchterm != null);
        }

        if (getMain_Cat_Id == null) {
            getMain_Cat_Id = "";
        }

        // matches("ALL") is a whole-string regex match, so only the exact value "ALL" clears the
        // category id and the requests then carry an empty catid and cid.
        ALLTYPE = i.getStringExtra("ALLTYPE");
        if (ALLTYPE == null) {
            ALLTYPE = "";
        } else if (ALLTYPE.matches("ALL")) {
            getMain_Cat_Id = "";
        }

        // Both are cleared only when both are null; if just one is null it stays null until
        // checkParamsForProductList turns null parameter values into "".
        if (card_des == null && card_des_type == null) {
            card_des = "";
            card_des_type = "";
        }

        is_per = i.getStringExtra("is_per");
        if (is_per == null) {
            is_per = "";
        }

        // Every new instance starts in grid mode ("0"); the scroll listener and the list/grid
        // toggle both read this session value.
        session.setViewType("0");

        DeviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        fabSmoothToScroll = (FloatingActionButton) findViewById(R.id.fabSmoothToScroll);
        // Tapping the button scrolls the product list back to its first row.
        fabSmoothToScroll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getcategorywisedatalistview.smoothScrollToPosition(0);
            }
        });

        lblnorecordfound = (TextView) findViewById(R.id.lblnorecordfound);


        btnbacktohome = (Button) findViewById(R.id.btnbacktohome);
        btnbacktohome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ProductListActivity.this, DashboardActivity.class);
                // NEW_TASK together with CLEAR_TASK drops the whole current task, so the dashboard
                // becomes the only screen and Back from it does not return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });

        linearlayoutrecordnotfound = (LinearLayout) findViewById(R.id.linearlayoutrecordnotfound);
        linearlayoutfabSmoothToScroll = (LinearLayout) findViewById(R.id.linearlayoutfabSmoothToScroll);

        fpList = new ArrayList<>();
        delasAdapter = new FeatureProductsListAdapter(ProductListActivity.this, fpList);

        setTitle("Example Boutique");
        dbHelper = new DBHelper(getApplicationContext());
        sd = dbHelper.getReadableDatabase();

        // The writable database replaces the readable handle; sd is later used for the deletes and
        // inserts in the filter-parameter callbacks.
        sd = dbHelper.getWritableDatabase();

        LoadMorePgr = (ProgressBar) findViewById(R.id.LoadMorePgr);
        getcategorywisedatalistview = (RecyclerView) findViewById(R.id.getcategorywisedatalistview);

        linearlayoutrecordnotfound.setVisibility(View.GONE);
        getcategorywisedatalistview.setNestedScrollingEnabled(false);

        Intent intent = getIntent();
        try {
            //for filter product code
            filterApi = intent.getStringExtra("filterproductapi");
            if (filterApi == null) {
                filterApi = "";
            } else {
                if (maxVal == null) {
                    price = "";
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }


        catTitle = intent.getStringExtra("cat_title");

        FPType = intent.getStringExtra("Type");
        if (FPType == null) {
            FPType = "";
        }

        // Two columns matches view type "0" set above; the toggle swaps this for a one-column
        // grid.
        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        getcategorywisedatalistview.setLayoutManager(layoutManager);

        // The adapter is not attached yet; the first non-empty page response attaches it, so until
        // then the RecyclerView has no adapter.
        productListAdapter = new ProductListAdapter(getApplicationContext(), ProductListActivity.this, GetCategoryWiseDataList);

        // The three requests run in parallel and may finish in any order; each filter callback
        // deletes tbl_min_and_max_val before inserting, so the table ends up holding the price
        // rows of whichever response arrives last.
        GetCategoryWiseDataAPI();
        getFilterProductAPIForSetVal();

        //for filter or sort
        getFilterProductAPI();

        txtcountproduct = (TextView) findViewById(R.id.txtcountproduct);

        layoutproductCountStrip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getcategorywisedatalistview.smoothScrollToPosition(0);
            }
        });

        // Updates the "position/total" counter and starts loading the next page when the visible
        // rows reach the end of the list.
        getcategorywisedatalistview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // These read the layoutManager field, which the list/grid toggle replaces, so they
                // always refer to the current layout.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                // Grid mode counts by the last visible row and list mode by the first; with last
                // visible position 5 in grid mode and a session total of 120, the strip reads
                // "6/120".
                if (session.getViewType().equals("0")) {
                    positionGridView = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() + 1;
                    txtcountproduct.setText(positionGridView + "/" + session.getTotalPrdCount());

                    // The strip is shown and then hidden again unless the position is past 4, so
                    // position 4 hides it and position 5 shows it.
                    layoutproductCountStrip.setVisibility(View.VISIBLE);
                    if (positionGridView > 4) {
                        layoutproductCountStrip.setVisibility(View.VISIBLE);
                    } else {
                        layoutproductCountStrip.setVisibility(View.GONE);
                    }
                } else if (session.getViewType().equals("1")) {
                    positionListView = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() + 1;
                    txtcountproduct.setText(positionListView + "/" + session.getTotalPrdCount());

                    layoutproductCountStrip.setVisibility(View.VISIBLE);
                    if (positionListView > 4) {
                        layoutproductCountStrip.setVisibility(View.VISIBLE);
                    } else {
                        layoutproductCountStrip.setVisibility(View.GONE);
                    }
                }

                // The end is reached when first visible plus visible count covers all items: with
                // 20 items, first visible 16 and 4 visible, 16+4 >= 20 triggers one load, and the
                // gate blocks more until the next drag.
                if (userScrolled && (visibleItemCount + pastVisiblesItems >= totalItemCount)) {
                    userScrolled = false;

                    // The next page is requested 2 seconds later; start is raised inside the
                    // Runnable, so the request sees the new page number.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                start = start + 1;
                                GetCategoryWiseDataAPI();
                                if (start > 0) {
                                    LoadMorePgr.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2000);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a drag re-arms the gate; programmatic scrolls such as
                // smoothScrollToPosition do not.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }
        });

        btngridandlistforproductdetail = (Button) findViewById(R.id.btngridandlistforproductdetail);
        // Toggles between list and grid by the icon's tag; with no tag set on the icon, neither
        // branch runs and the click does nothing.
        imgListIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btngridandlistforproductdetail.getText().toString();

                if (imgListIcon.getTag() != null && imgListIcon.getTag().toString().equals("list")) {
                    // List mode: view type "1", a one-column grid and a new adapter over the same
                    // list, so the rows already loaded stay on screen.
                    session.setViewType("1");
                    imgListIcon.setImageResource(R.drawable.gridlistpink);
                    imgListIcon.setTag("grid");

                    layoutManager = new GridLayoutManager(getApplicationContext(), 1);
                    getcategorywisedatalistview.setLayoutManager(layoutManager);

                    productListAdapter = new ProductListAdapter(getApplicationContext(), ProductListActivity.this, GetCategoryWiseDataList);
                    getcategorywisedatalistview.setAdapter(productListAdapter);
                    productListAdapter.notifyDataSetChanged();
                } else if (imgListIcon.getTag() != null && imgListIcon.getTag().toString().equals("grid")) {
                    // Grid mode restores view type "0", two columns and a fresh adapter over the
                    // same list.
                    session.setViewType("0");
                    imgListIcon.setImageResource(R.drawable.listitempink);
                    imgListIcon.setTag("list");

                    layoutManager = new GridLayoutManager(getApplicationContext(), 2);
                    getcategorywisedatalistview.setLayoutManager(layoutManager);

                    productListAdapter = new ProductListAdapter(getApplicationContext(), ProductListActivity.this, GetCategoryWiseDataList);
                    getcategorywisedatalistview.setAdapter(productListAdapter);
                    productListAdapter.notifyDataSetChanged();


                }
            }
        });


        btnmainfilterproductdet = (TextView) findViewById(R.id.btnmainfilterproductdet);
        btnmainsortproductdet = (TextView) findViewById(R.id.btnmainsortproductdet);

        // The filter indicator icon is shown only while the session reports an overall filter.
        if (session.isKeyIsOverallFilter()) {
            imgFiletImageShow.setVisibility(View.VISIBLE);
        } else {
            imgFiletImageShow.setVisibility(View.GONE);
        }

        try {
            // BottomSheetBehavior.from throws when the view is not a CoordinatorLayout child with
            // a bottom-sheet behavior; the exception is caught and bottomSheetBehavior then stays
            // null.
            bottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.activity_sort_product));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Main filter button
        btnmainfilterproductdet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The filter screen is started without expecting a result; filter values reach
                // this class only through the session and the filterproductapi extra.
                Intent intent = new Intent(ProductListActivity.this, FilterProductActivity.class);
                startActivity(intent);
            }
        });

        //Main sort button opens the sort context menu
        btnmainsortproductdet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is registered here and once more after this listener, so a long press
                // on it opens the same sort menu as a tap.
                registerForContextMenu(btnmainsortproductdet);
                openContextMenu(btnmainsortproductdet);
            }
        });
        registerForContextMenu(btnmainsortproductdet);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // All three items share the clicked view's id as their item id, so onContextItemSelected
        // can tell them apart only by title.
        super.onCreateContextMenu(menu, v, menuInfo);
            menu.setHeaderTitle("Sort By");
            menu.add(Menu.NONE, v.getId(), Menu.NONE, "Price - High to Low");
            menu.add(Menu.NONE, v.getId(), Menu.NONE, "Price - Low to High");
            menu.add(Menu.NONE, v.getId(), Menu.NONE, "Newest First");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each choice stores the server sort code ("LH", "HL" or "2"), clears the rows, drops any
        // page still loading in the old order and restarts paging from page 0 with the new order.
        if(item.getTitle()=="Price - Low to High")
        {
            sortBy = "LH";
            GetCategoryWiseDataList.clear();
            productListAdapter.notifyDataSetChanged();
            // "ProductList" is the tag every page request is queued with, so this drops only page
            // requests and leaves the filter-parameter requests running.
            AppController.getInstance().getRequestQueue().cancelAll("ProductList");
            getcategorywisedatalistview.scrollToPosition(0);
            start =0;
            GetCategoryWiseDataAPI();
        }
        else if(item.getTitle()=="Price - High to Low")
        {
            sortBy = "HL";
            GetCategoryWiseDataList.clear();
            productListAdapter.notifyDataSetChanged();
            AppController.getInstance().getRequestQueue().cancelAll("ProductList");
            getcategorywisedatalistview.scrollToPosition(0);
            start =0;
            GetCategoryWiseDataAPI();
        }
        else if(item.getTitle()=="Newest First")
        {
            sortBy = "2";
            GetCategoryWiseDataList.clear();
            productListAdapter.notifyDataSetChanged();
            AppController.getInstance().getRequestQueue().cancelAll("ProductList");
            getcategorywisedatalistview.scrollToPosition(0);
            start =0;
            GetCategoryWiseDataAPI();
        }
        // Returns true for every item, so a selection is consumed even when no title matched and
        // nothing changed.
        return true;
    }

    /**
     * POSTs one page of products for the current start, sort order and filters, appends the parsed
     * rows to GetCategoryWiseDataList and refreshes or attaches the adapter; HTTP errors toast the
     * server's "message" field.
     */
    private void GetCategoryWiseDataAPI() {
        final ProgressDialog pDialog = new ProgressDialog(this);

        // Page 0 shows the full-screen progress bar; later pages show only the footer bar under
        // the list.
        if (start == 0) {
            progressBar.setVisibility(View.VISIBLE);
            LoadMorePgr.setVisibility(View.GONE);
        } else if (start > 0) {
            LoadMorePgr.setVisibility(View.VISIBLE);
        }

        String url_GETcatergorywisedata = "https://shop.example/Api/getCategoryWiseData";

        StringRequest strCategoryWiseData = new StringRequest(Request.Method.POST, url_GETcatergorywisedata,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Login", "Product List : " + response);

                        progressBar.setVisibility(View.GONE);

                        // A body of exactly "[]" means no rows: on page 0 the "no record" panel
                        // appears, on later pages the spinners simply stop, which marks the end of
                        // the list.
                        if (response.equals("[]")) {

                            layoutproductCountStrip.setVisibility(View.GONE);

                            progressBar.setVisibility(View.GONE);
                            LoadMorePgr.setVisibility(View.GONE);
                            linearlayoutfabSmoothToScroll.setVisibility(View.GONE);
                            if (start > 0) {
                                linearlayoutrecordnotfound.setVisibility(View.GONE);
                            } else {
                                linearlayoutfabSmoothToScroll.setVisibility(View.GONE);
                                linearlayoutrecordnotfound.setVisibility(View.VISIBLE);
                            }

                        } else {
                            try {
                                linearlayoutrecordnotfound.setVisibility(View.GONE);

                                // Each field is read with getString, so a row missing any key
                                // throws; the catch then leaves rows from earlier indices in the
                                // list without a notify for this response.
                                JSONArray array = new JSONArray(response);
                                for (int i = 0; i < array.length(); i++) {

                                    JSONObject jsonObject = array.getJSONObject(i);

                                    // Every row carries the same total, so each write overwrites
                                    // the last, and the counter strip shows this value after the
                                    // slash.
                                    String count = jsonObject.getString("count");
                                    session.setTotalPrdCount(count);

                                    String wishlist = jsonObject.getString("wishlist");
                                    String mp_product_id = jsonObject.getString("mp_product_id");
                                    String promo_id = jsonObject.getString("promo_id");
                                    String available = jsonObject.getString("avals");
                                    String dis = jsonObject.getString("dis");
                                    String product_name = jsonObject.getString("product_name");

                                    String sku_number = jsonObject.getString("sku_number");
                                    String is_features = jsonObject.getString("is_features");
                                    String list_price = jsonObject.getString("list_price");
                                    String selling_price = jsonObject.getString("selling_price");
                                    String likes_count = jsonObject.getString("likes_count");
                                    String qty = jsonObject.getString("qty");
                                    String image = jsonObject.getString("image");
                                    String Color = jsonObject.getString("Color");
                                    String Size = jsonObject.getString("Size");
                                    String Occasion = jsonObject.getString("Occasion");
                                    String discount = jsonObject.getString("discount");

                                    String mprostartdate = jsonObject.getString("mprostartdate");
                                    String mproenddate = jsonObject.getString("mproenddate");
                                    String mproisactive = jsonObject.getString("mproisactive");

                                    SubCategoryWiseDataProductDetailModel smodel = new SubCategoryWiseDataProductDetailModel();

                                    smodel.setWishlist(wishlist);
                                    smodel.setMp_product_id(mp_product_id);
                                    smodel.setPromo_id(promo_id);
                                    smodel.setAvals(available);
                                    smodel.setDis(dis);

                                    smodel.setProduct_name(product_name);
                                    smodel.setSku_number(sku_number);
                                    smodel.setIs_features(is_features);
                                    smodel.setList_price(list_price);
                                    smodel.setSelling_price(selling_price);
                                    smodel.setLikes_count(likes_count);
                                    smodel.setQty(qty);
                                    smodel.setImage(image);
                                    smodel.setColor(Color);
                                    smodel.setSize(Size);
                                    smodel.setOccasion(Occasion);
                                    smodel.setDiscount(discount);

                                    smodel.setMprostartdate(mprostartdate);
                                    smodel.setMproenddate(mproenddate);
                                    smodel.setMproisactive(mproisactive);

                                    GetCategoryWiseDataList.add(smodel);
                                }

                                // The first page with data attaches the adapter; later pages, and
                                // pages after a grid/list switch, only notify the adapter already
                                // attached.
                                if (getcategorywisedatalistview.getAdapter() == null) {
                                    getcategorywisedatalistview.setAdapter(productListAdapter);
                                } else {
                                    productListAdapter.notifyDataSetChanged();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The footer bar is hidden after parsing whether or not a JSON error
                            // occurred.
                            LoadMorePgr.setVisibility(View.GONE);
                        }
                    }
                },

                //error response call

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());

                        // Timeouts and lost connections give no networkResponse, so they show no
                        // toast; a 500 also shows the "no record" panel, and since Java matches
                        // case labels by value, default placed before 405 does not catch 405.
                        NetworkResponse response = error.networkResponse;
                        if (response != null && response.data != null) {
                            switch (response.statusCode) {
                                case 500:

                                    String json = new String(response.data);
                                    json = trimMessage(json, "message");
                                    if (json != null) displayMessage(json);

                                    linearlayoutrecordnotfound.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    String jsondefault = new String(response.data);
                                    jsondefault = trimMessage(jsondefault, "message");
                                    if (jsondefault != null) displayMessage(jsondefault);
                                    break;
                                case 405:

                                    String ns = new String(response.data);
                                    ns = trimMessage(ns, "message");
                                    if (ns != null) displayMessage(ns);

                                    break;
                            }

                        }

                        if (end > 0) {
                            progressBar.setVisibility(View.VISIBLE);
                            LoadMorePgr.setVisibility(View.VISIBLE);
                        } else if (end == 0) {
                            progressBar.setVisibility(View.GONE);

                            if (pDialog.isShowing() && pDialog != null) {
                            }
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                if (!filterApi.matches("") && filterApi.matches("FilterApi")) {

                    // With maxVal "2500" this sends price "0,2500"; color, size, occasion and
                    // material ids all come from the session.
                    params.put("price", String.format("0,%s", maxVal));

                    String colorID = session.getSelectOptionColorId();
                    params.put("color", colorID);

                    String sizeID = session.getSelectOptionSizeId();
                    params.put("size", sizeID);

                    //getting searching results from OVERALL search,CATEGORY and SUBCATEGOTY
                    if (session.isSearchEnabled()) {
                        if (session.getSearchFromWhere() == 0) {
                            //OVERALL search
                            params.put("cattype", ALLTYPE);
                            params.put("catid", "");
                        } else if (session.getSearchFromWhere() == 1) {
                            //CATEGORY search
                            params.put("cattype", "");
                            params.put("catid", getMain_Cat_Id);
                        } else if (session.getSearchFromWhere() == 2) {
                            //SUBCATEGOTY search
                            params.put("cattype", "");
                            params.put("catid", getMain_Cat_Id);
                        }
                    } else {
                        params.put("cattype", ALLTYPE);
                        params.put("catid", getMain_Cat_Id);
                    }

                    // Paging sends only the page number in start; end is always empty.
                    params.put("start", String.valueOf(start));
                    params.put("end", "");

                    if (searchterm == null) {
                        params.put("searchval", "");
                    } else {
                        params.put("searchval", searchterm);
                    }

                    params.put("orders", sortBy);//for sorting product
                    params.put("dis", card_des);
                    params.put("distypr", card_des_type);
                    params.put("FP", FPType);

                    String OCC = session.getSelectOptionOccationId();
                    params.put("occasion", OCC);

                    String Material = session.getSelectOptionMaterialId();
                    params.put("material", Material);

                    params.put("userid", UserID);

                    params.put("device_type", "A");
                } else if (filterApi.equals("")) {

                    // is_per "N" sends card_des as "price"; "Y" or any other value sends it as
                    // "dis".
                    if (!is_per.equals("") && is_per.matches("N")) {
                        params.put("price", card_des);
                        params.put("dis", "");
                    } else if (!is_per.equals("") && is_per.matches("Y")) {
                        params.put("price", "");
                        params.put("dis", card_des);
                    } else {
                        params.put("price", "");
                        params.put("dis", card_des);
                    }

                    String colorID = "";
                    params.put("color", colorID);

                    String sizeID = "";
                    params.put("size", sizeID);

                    //getting searching results from OVERALL search,CATEGORY and SUBCATEGOTY
                    if (session.isSearchEnabled()) {
                        if (session.getSearchFromWhere() == 0) {
                            //OVERALL search
                            params.put("cattype", "ALL");
                            params.put("catid", "");
                        } else if (session.getSearchFromWhere() == 1) {
                            //CATEGORY search
                            params.put("cattype", "");
                            params.put("catid", getMain_Cat_Id);
                        }
                    } else {
                        params.put("cattype", ALLTYPE);
                        params.put("catid", getMain_Cat_Id);
                    }

                    params.put("start", String.valueOf(start));
                    params.put("end", "");

                    if (searchterm == null) {
                        params.put("searchval", "");
                    } else {
                        params.put("searchval", searchterm);
                    }

                    params.put("orders", sortBy);//for sorting product
                    params.put("distypr", card_des_type);
                    params.put("FP", FPType);

                    String OCC = "";
                    params.put("occasion", OCC);

                    String Material = "";
                    params.put("material", Material);

                    params.put("userid", UserID);
                    params.put("device_type", "A");
                }

                Log.d("URL ", params.toString());
                return checkParamsForProductList(params);
            }

            // Turns each null value into "" before Volley encodes the body; put on a key already
            // present is not a structural change to a HashMap, so the open iterator does not throw
            // ConcurrentModificationException.
            private Map<String, String> checkParamsForProductList(Map<String, String> map) {
                Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> pairs = it.next();
                    if (pairs.getValue() == null) {
                        map.put(pairs.getKey(), "");
                    }
                }
                return map;
            }
        };

        // The tag lets onContextItemSelected cancel all pending page requests at once with
        // cancelAll("ProductList").
        strCategoryWiseData.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strCategoryWiseData, "ProductList");
    }

    @Nullable
    public String trimMessage(String json, String key) {
        String trimmedString;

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
     * Shows the text as a long toast and also writes it to the log under RESPONSE-ERROR.
     */
    public void displayMessage(String toastString) {
        Toast.makeText(getApplicationContext(), toastString, Toast.LENGTH_LONG).show();
        Log.d("RESPONSE-ERROR", toastString);
    }

    /**
     * GETs the filter parameters for the main category and rewrites tbl_min_and_max_val with one
     * row per entry of the "price" array; the "filter" entries are only read, not stored.
     */
    public void getFilterProductAPIForSetVal() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");

        String url_GETFilterProduct = "https://shop.example/Api/filter-paramiter?cid=" + getMain_Cat_Id;
        StringRequest strFilterValues = new StringRequest(Request.Method.GET, url_GETFilterProduct,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {


                        // The old rows are deleted before parsing, so a body that fails to parse
                        // leaves the table empty.
                        sd.delete("tbl_min_and_max_val", null, null);

                        VolleyLog.d("", "FilterProduct : " + response);

                        pDialog.dismiss();

                        try {

                            JSONObject object = new JSONObject(response);
                            JSONArray array = object.getJSONArray("filter");

                            for (int i = 0; i < array.length(); i++) {

                                JSONObject jsonObject = array.getJSONObject(i);

                                // These reads store nothing, but a filter entry missing one of
                                // these keys throws and skips the price rows that follow.
                                jsonObject.getString("name");
                                jsonObject.getString("id");
                                jsonObject.getString("title");
                            }

                            JSONArray arrayPrice = object.getJSONArray("price");
                            for (int j = 0; j < arrayPrice.length(); j++) {
                                JSONObject jsonObjectprice = arrayPrice.getJSONObject(j);
                                String maxprice = jsonObjectprice.getString("maxprice");
                                String minprice = jsonObjectprice.getString("minprice");

                                ContentValues mcv = new ContentValues();
                                mcv.put("min_val", minprice);
                                mcv.put("max_val", maxprice);
                                sd.insert("tbl_min_and_max_val", null, mcv);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                //error response call

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());

                        if (!(error instanceof TimeoutError) && error instanceof ServerError) {
                        }


                        NetworkResponse response = error.networkResponse;
                        // Only 404, 405 and 500 bodies are shown as toasts; other status codes are
                        // only logged above.
                        if (response != null && response.data != null) {
                            switch (response.statusCode) {
                                case 404:

                                    String json = new String(response.data);
                                    json = trimMessage(json, "message");
                                    if (json != null) displayMessage(json);
                                    break;


                                case 405:

                                    String ns = new String(response.data);
                                    ns = trimMessage(ns, "message");
                                    if (ns != null) displayMessage(ns);

                                    break;

                                case 500:

                                    String errorJson = new String(response.data);
                                    errorJson = trimMessage(errorJson, "message");
                                    if (errorJson != null) displayMessage(errorJson);
                                    break;
                                default:

                                    break;

                            }
                        }

                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                Log.d("URL ", params.toString());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strFilterValues);
    }


    /**
     * Walks every row of tbl_min_and_max_val, leaving minVal holding the first column of the last
     * row; on an empty table minVal keeps its earlier value.
     */
    private void getMinMaxVal() {
        String q = "select * from tbl_min_and_max_val";
        Cursor c = sd.rawQuery(q, null);

        while (c.moveToNext()) {
            minVal = c.getString(0);
            c.getString(1);

        }

    }


    /**
     * Same endpoint as getFilterProductAPIForSetVal, but it also refills the filteroption table
     * with the name, id and title of each filter entry; errors are only logged.
     */
    public void getFilterProductAPI() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");

        String url_GETFilterProduct = "https://shop.example/Api/filter-paramiter?cid=" + getMain_Cat_Id;

        StringRequest strFilterOptions = new StringRequest(Request.Method.GET, url_GETFilterProduct,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Both tables are cleared before parsing, so a malformed body leaves both
                        // empty.
                        sd.delete("filteroption", null, null);
                        sd.delete("tbl_min_and_max_val", null, null);
                        VolleyLog.d("", "FilterProduct : " + response);

                        pDialog.dismiss();

                        try {
                            JSONObject object = new JSONObject(response);
                            JSONArray array = object.getJSONArray("filter");

                            for (int i = 0; i < array.length(); i++) {

                                JSONObject jsonObject = array.getJSONObject(i);

                                String oname = jsonObject.getString("name");
                                String id = jsonObject.getString("id");
                                String title = jsonObject.getString("title");

                                ContentValues cv = new ContentValues();
                                cv.put("name", oname);
                                cv.put("id", id);
                                cv.put("title", title);
                                // One row per filter option; the price array is handled only after
                                // every filter entry has been inserted.
                                sd.insert("filteroption", null, cv);
                            }

                            JSONArray arrayPrice = object.getJSONArray("price");
                            for (int j = 0; j < arrayPrice.length(); j++) {
                                JSONObject jsonObjectprice = arrayPrice.getJSONObject(j);
                                String maxprice = jsonObjectprice.getString("maxprice");
                                String minprice = jsonObjectprice.getString("minprice");

                                ContentValues mcv = new ContentValues();
                                mcv.put("min_val", minprice);
                                mcv.put("max_val", maxprice);
                                sd.insert("tbl_min_and_max_val", null, mcv);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                //error response call

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());

                        if (!(error instanceof TimeoutError) && error instanceof ServerError) {
                        }

                        if (pDialog.isShowing()) {
                            pDialog.dismiss();
                        }
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                Log.d("URL ", params.toString());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strFilterOptions);
    }

    private void getCountBadge() {
        String url_countbadge_api;

        // Exactly one of uid and did gets a value: the user id when logged in, otherwise the
        // device id.
        if (session.isLoggedIn()) {
            url_countbadge_api = "https://shop.example/Api/cartcount?uid=" + UserID + "&did=";
        } else {
            url_countbadge_api = "https://shop.example/Api/cartcount?uid=&did=" + DeviceId;
        }

        StringRequest strCountBadge = new StringRequest(Request.Method.GET, url_countbadge_api,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Login", "LoginActivity : " + response);

                        response.toString();
                    }
                },

                //error response call

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                Log.d("URL ", params.toString());
                return params;
            }
        };

        AppController.getInstance().addToRequestQueue(strCountBadge);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;

            case R.id.miaddcart:
                Intent i = new Intent(this, ShoppingCartActivity.class);
                // CLEAR_TOP removes any activities above an existing cart screen in the task and
                // brings that cart screen forward instead of stacking a second one.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                return true;

            case R.id.misearchproduct:
                Intent ii = new Intent(this, SearchActivity.class);
                // Origin 1 makes a later product list built from the search use the category
                // branches in getParams.
                session.setSearch(true);
                session.setSearchFromWhere(1);//From category search
                startActivity(ii);
                //falls through to the default handling

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cartcount = session.getKeyCntAsAGuest();
        invalidateOptionsMenu();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.main_menu, menu);

            MenuItem itemCart = menu.findItem(R.id.miaddcart);

            cartcount = session.getKeyCntAsAGuest();
            // A count of 0 leaves the icon as inflated; any other count draws it on the badge
            // layer, and a non-layered icon throws a ClassCastException that the catch absorbs.
            if (cartcount == 0) {
            } else {
                LayerDrawable icon = (LayerDrawable) itemCart.getIcon();
                setBadgeCount(this, icon, String.valueOf(cartcount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true always shows the menu, even when inflating or badging failed.
        return true;
    }

    /**
     * Puts count on the icon's R.id.ic_badge layer, reusing that layer when it is already a
     * BadgeDrawable; mutate() keeps the change from reaching other drawables that share the same
     * resource state.
     */
    public static void setBadgeCount(Context context, LayerDrawable icon, String count) {
        BadgeDrawable badge;

        //reuse the badge layer if it is already a BadgeDrawable
        Drawable reuse = icon.findDrawableByLayerId(R.id.ic_badge);
        if (reuse != null && reuse instanceof BadgeDrawable) {
            badge = (BadgeDrawable) reuse;
        } else {
            badge = new BadgeDrawable(context);
        }

        badge.setCount(count);
        icon.mutate();
        icon.setDrawableByLayerId(R.id.ic_badge, badge);
    }


}
