/*
 * Shows the contents of the shopping cart and lets the user check out or go back to shopping.
 * onCreate sets up the toolbar, the vertical list and both buttons, and stores the device's
 * ANDROID_ID in the session. It then makes one GET request through the shared Volley queue. The
 * response listener turns the "productdetail" array into CartModel items and binds them to a
 * ShoppingCartAdapter. If the array is empty, it hides the list and the checkout button and shows
 * the empty-cart layout instead. A logged-in user's cart is looked up by user id, and a guest's
 * cart by device id.
 */
package com.alledor.missethnic.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.alledor.missethnic.Adapter.ShoppingCartAdapter;
import com.alledor.missethnic.Model.CartModel;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartActivity extends AppCompatActivity {

    private ShoppingCartAdapter adapter;
    /**
     * Cart rows in the order the server returned them; onCreate creates it empty, and the response
     * listener appends to it before handing it to the adapter.
     */
    private ArrayList<CartModel> showcartlist;
    private RecyclerView listviewshowaddtocartdetaildisplayproduct;
    private Toolbar toolbar;
    private SessionManager session;
    private Button btnCheckout, btnShopCartContinueShoppping;
    RelativeLayout rlEmptyCaryLayout;
    private TextView txtSubtotalordersummaryValue;
    CartModel modell = null;
    /**
     * Read once in onCreate, so it reflects the session at the time the screen opened; it is put
     * into the URL only when the session is logged in.
     */
    private String UserID;
    private ProgressBar progressBar;
    /**
     * The ANDROID_ID from Settings.Secure; it identifies a guest's cart in the request URL.
     */
    private String deviceid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends a custom analytics event each time the activity is created, including re-creation
        // after a configuration change.
        Answers.getInstance().logCustom(new CustomEvent("Visited ShoppingCartActivity"));
        setContentView(R.layout.activity_shoppingcart);

        /** Setup the toolbar. **/
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_backarrowforall);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must exist before GetShowCartAPI runs, because the response listener adds to it without
        // creating it.
        showcartlist = new ArrayList<>();
        session = new SessionManager(getApplicationContext());
        UserID = session.getUserID();

        listviewshowaddtocartdetaildisplayproduct = (RecyclerView) findViewById(R.id.listviewshowaddtocartdetaildisplayproduct);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),
                LinearLayoutManager.VERTICAL, false);
        listviewshowaddtocartdetaildisplayproduct.setLayoutManager(layoutManager);

        rlEmptyCaryLayout = (RelativeLayout) findViewById(R.id.rlEmptyCaryLayout);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        deviceid = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.d("deviceid", deviceid);
        // The same id used in the guest request is also stored in the session, so other screens
        // can read it.
        session.setKeyDeviceId(deviceid);

        btnCheckout = (Button) findViewById(R.id.btnCheckout);
        btnShopCartContinueShoppping = (Button) findViewById(R.id.btnShopCartContinueShoppping);

        btnCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /** moving into checkout activity  **/
                if (session.isLoggedIn()) {

                    Intent i = new Intent(ShoppingCartActivity.this, CheckoutActivity.class);
                    startActivity(i);

                } else {
                    // Sets the session's checkout flag before opening the login screen.
                    session.setCheckout(true);
                    /** Moving to Login screen if user not Login */
                    Intent i = new Intent(ShoppingCartActivity.this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK wipes the current task, so this cart screen and
                    // everything below it are finished; Back from login does not return here.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);

                }
            }
        });
        btnShopCartContinueShoppping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(ShoppingCartActivity.this, DashboardActivity.class);
                // With CLEAR_TOP, if a DashboardActivity is already in the stack, the activities
                // above it (this cart included) are finished and that instance is brought forward.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

        /** API CALL SHOW CART  **/
        GetShowCartAPI();
    }

    /**
     * Loads the cart once from onCreate. showcartlist is never cleared here, so calling this a
     * second time would append the same rows again. The progress bar stays visible until one of
     * the two listeners hides it.
     */
    private void GetShowCartAPI() {
        /** progress dialog creation **/
        ProgressDialog progressDialog = new ProgressDialog(ShoppingCartActivity.this);
        progressDialog.setMessage("Loading...");

        progressBar.setVisibility(View.VISIBLE);

       String url_GETshowdetaildis ="";

        // Only one id is sent per request. A logged-in user sends uid with an empty did. A guest
        // sends an empty uid, so device id "abc" gives "...cartShow?uid=&did=abc&device_type=A".
        if (session.isLoggedIn()) {
            url_GETshowdetaildis = "https://api.shop.example/Api/cartShow?uid=" + UserID + "&did=&device_type=A";
        } else {
            url_GETshowdetaildis = "https://api.shop.example/Api/cartShow?uid=" + "" + "&did=" + deviceid + "&device_type=A";
        }

        StringRequest strCart = new StringRequest(Request.Method.GET, url_GETshowdetaildis,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley calls this listener on the main thread, so views can be changed
                        // directly here.
                        VolleyLog.d("Login", "LoginActivity : " + response);

                        // The bar is hidden before parsing, so it also disappears when the JSON
                        // turns out to be malformed.
                        progressBar.setVisibility(View.GONE);
                        try {

                            // The response must be an object holding a "productdetail" array. If
                            // that key or any field below is missing, getString or getJSONArray
                            // throws, and control jumps to the toast. The adapter is set only
                            // after the loop, so rows parsed before the failure are never shown.
                            JSONObject object = new JSONObject(response);
                            JSONArray arr = object.getJSONArray("productdetail");
                            if (arr.length() > 0) {
                                for (int i = 0; i < arr.length(); i++) {
                                    // This is a new local object for each row and shadows the
                                    // unused field of the same name.
                                    CartModel modell = new CartModel();

                                    JSONObject jsonObject = arr.getJSONObject(i);

                                    String promo_status = jsonObject.getString("promo_status");
                                    String dis = jsonObject.getString("dis");
                                    String variant = jsonObject.getString("variant");
                                    String mp_cart_id = jsonObject.getString("mp_cart_id");

                                    String product_id = jsonObject.getString("product_id");
                                    String user_id = jsonObject.getString("user_id");

                                    // cartqty and quantity are read and stored separately; every
                                    // value is kept as the raw string and not parsed into a
                                    // number.
                                    String cartqty = jsonObject.getString("cartqty");
                                    String image = jsonObject.getString("image");
                                    String product_name = jsonObject.getString("product_name");
                                    String product_description = jsonObject.getString("product_description");

                                    String sku_number = jsonObject.getString("sku_number");
                                    String list_price = jsonObject.getString("list_price");
                                    String selling_price = jsonObject.getString("selling_price");
                                    String likes_count = jsonObject.getString("likes_count");

                                    String itemtotal = jsonObject.getString("itemtotal");
                                    String quantity = jsonObject.getString("quantity");

                                    modell.setPromo_status(promo_status);
                                    modell.setDis(dis);
                                    modell.setVariant(variant);
                                    modell.setMp_cart_id(mp_cart_id);

                                    modell.setProduct_id(product_id);
                                    modell.setUser_id(user_id);
                                    modell.setCartqty(cartqty);
                                    modell.setImage(image);
                                    modell.setProduct_name(product_name);
                                    modell.setProduct_description(product_description);
                                    modell.setSku_number(sku_number);
                                    modell.setList_price(list_price);

                                    modell.setSelling_price(selling_price);
                                    modell.setLikes_count(likes_count);
                                    modell.setItem_total(itemtotal);
                                    modell.setQuantity(quantity);

                                    showcartlist.add(modell);

                                }

                                // The adapter is built only after every row has parsed. Any
                                // exception from building or attaching it is just logged, which
                                // leaves the list blank.
                                try {

                                    adapter = new ShoppingCartAdapter(ShoppingCartActivity.this, getApplicationContext(), showcartlist);

                                    listviewshowaddtocartdetaildisplayproduct.setAdapter(adapter);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                /**If reulstset isn't available **/
                                listviewshowaddtocartdetaildisplayproduct.setVisibility(View.GONE);
                                rlEmptyCaryLayout.setVisibility(View.VISIBLE);
                                btnCheckout.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(ShoppingCartActivity.this, "Sorry, something went wrong", Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                VolleyLog.d("dff", "ShowCartActivity : " + error.getMessage());

                if (error instanceof TimeoutError) {
                } else if (error instanceof ServerError) {
                }

                // Every kind of Volley error ends the same way: the bar is hidden and a generic
                // toast is shown, with no retry.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(ShoppingCartActivity.this, "Server Not Responding. Please try again after sometime", Toast.LENGTH_LONG).show();

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                Log.d("URL ", params.toString());
                return params;
            }


        };
        // The request runs asynchronously; onCreate returns before either listener fires.
        AppController.getInstance().addToRequestQueue(strCart);
    }


    //ADAPTER EMPTY
    public void setnotifyEmptyAdapter(boolean isEmpty) {
        // Only true changes anything. Passing false does not bring the list or the checkout button
        // back.
        if (isEmpty) {
            listviewshowaddtocartdetaildisplayproduct.setVisibility(View.GONE);
            rlEmptyCaryLayout.setVisibility(View.VISIBLE);
            btnCheckout.setVisibility(View.GONE);
        }
    }

    //SET CART MODEL
    private void setCartModel(CartModel model) {

        String cartTotal = model.getCartTotal();

        txtSubtotalordersummaryValue.setText(cartTotal);

    }

    /**
     * Handle the menu button presses.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up in the toolbar behaves like the system Back key; returning true marks the
                // item as handled.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
