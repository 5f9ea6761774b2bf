/*
 * Runs the main screen. A bottom navigation swaps the home, wishlist and account fragments into
 * one container, a drawer lists the top-level categories, and the toolbar menu opens the cart or
 * search. onCreate wires the views, opens the category table through DBHelper and starts
 * GetCategories. That response both rewrites tbl_category and fills the drawer list. The cart
 * badge is read from the session each time the menu is built, and onResume forces that rebuild.
 */
package com.alledor.missethnic.Activity;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.alledor.missethnic.Adapter.CategoryListAdapter;
import com.alledor.missethnic.Fragment.HomeMainFragment;
import com.alledor.missethnic.Fragment.UserAccountFragment;
import com.alledor.missethnic.Fragment.WishListFragment;
import com.alledor.missethnic.Model.CategoryModel;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.DBHelper;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main window: home, wishlist and account tabs in containerDashboard, the category drawer,
 * and the cart and search menu.
 */
public class DashboardActivity extends AppCompatActivity {

    private SessionManager session;
    private SQLiteDatabase sd;
    private RecyclerView rvCategoryList;
    private ArrayList<CategoryModel> categoryList;
    private int cartcount;
    int socketTimeout = 30000;
    /**
     * Thirty-second timeout with zero retries, so the category download is attempted once.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawerDashboard);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        // syncState draws the drawer icon to match the drawer's current open or closed state.
        toggle.syncState();

        session = new SessionManager(getApplicationContext());
        // Opened writable because GetCategories deletes and inserts rows in tbl_category.
        sd = new DBHelper(this).getWritableDatabase();

        categoryList = new ArrayList<>();
        rvCategoryList = (RecyclerView) findViewById(R.id.rvCategoryList);
        rvCategoryList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps this same list object; GetCategories adds to it later and then only
        // has to notify the adapter.
        rvCategoryList.setAdapter(new CategoryListAdapter(this, categoryList));

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Any id other than wishlist or account, including home, falls to the default and
                // shows HomeMainFragment. Each tap creates a new fragment instance.
                switch (item.getItemId()) {
                    case R.id.navigation_wishlist:
                        showFragment(new WishListFragment());
                        return true;
                    case R.id.navigation_account:
                        showFragment(new UserAccountFragment());
                        return true;
                    default:
                        showFragment(new HomeMainFragment());
                        return true;
                }
            }
        });
        // On recreation the fragment manager restores the last shown tab, so home is added only on
        // a fresh start and is not put over the restored one.
        if (savedInstanceState == null) {
            showFragment(new HomeMainFragment());
        }

        GetCategories();
    }

    private void showFragment(Fragment fragment) {
        // Answers for the tab that goes would find it without its activity: its requests are dropped.
        AppController.getInstance().getRequestQueue().cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                // Returns true, meaning cancel, for every request except those tagged "category",
                // so the drawer download started in onCreate survives tab changes.
                return !"category".equals(request.getTag());
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.containerDashboard, fragment).commit();
    }

    /**
     * Fills tbl_category with the whole category tree from the server; the top categories
     * (parent 0) go into the drawer.
     */
    private void GetCategories() {
        StringRequest strCategory = new StringRequest(Request.Method.GET, "https://shop.example/Api/category",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // All rows are deleted before the loop, so the table ends up holding
                            // exactly the objects of this response. A JSONException part way
                            // through leaves only the rows inserted before it.
                            sd.delete("tbl_category", null, null);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                ContentValues cv = new ContentValues();
                                cv.put("category_id", jsonObject.getString("category_id"));
                                cv.put("title", jsonObject.getString("title"));
                                cv.put("parent_id", jsonObject.getString("parent_id"));
                                cv.put("image", jsonObject.getString("image"));
                                sd.insert("tbl_category", null, cv);

                                // parent_id is compared as text. An object with parent_id "0"
                                // becomes a drawer entry as well as a table row, while one with
                                // parent_id "7" is stored in the table only.
                                if (jsonObject.getString("parent_id").equals("0")) {
                                    CategoryModel cm = new CategoryModel();
                                    cm.setMp_category_id(jsonObject.getString("category_id"));
                                    cm.setTitle(jsonObject.getString("title"));
                                    cm.setImage(jsonObject.getString("image"));
                                    categoryList.add(cm);
                                }
                            }
                            // notifyDataSetChanged runs once after the loop, so the drawer redraws
                            // with all the new top categories together.
                            rvCategoryList.getAdapter().notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                VolleyLog.d("dff", "CategoryError : " + volleyError.getMessage());
            }
        });
        strCategory.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strCategory, "category");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.main_menu, menu);
            MenuItem itemCart = menu.findItem(R.id.miaddcart);
            // The badge count is the guest cart count stored in the session; when it is 0, no
            // badge is drawn.
            cartcount = session.getKeyCntAsAGuest();
            if (cartcount != 0) {
                // The cart icon must be a LayerDrawable for the badge helper. Any exception while
                // inflating or badging is printed, and the menu is still shown because true is
                // returned.
                LayerDrawable icon = (LayerDrawable) itemCart.getIcon();
                ProductListActivity.setBadgeCount(this, icon, String.valueOf(cartcount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.miaddcart:
                Intent i = new Intent(this, ShoppingCartActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                return true;

            case R.id.misearchproduct:
                Intent ii = new Intent(this, SearchActivity.class);
                session.setSearch(true);
                session.setSearchFromWhere(0);//overall search
                startActivity(ii);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the menu so onCreateOptionsMenu rereads the cart count after returning from a
        // screen that changed it, for example after an order placement resets it to 0.
        invalidateOptionsMenu();
    }
}
