/*
 * Runs the checkout screen: it fetches the cart's products and totals from the shop server for the
 * chosen payment type and coupon, shows the products in a horizontal list and the totals in a
 * summary card, and leads on to placing the order after a pincode check. The payment radio buttons
 * and the coupon dialog change the shared fields CODType and couponCode, then call GetCheckOutAPI
 * again, so each refresh uses the latest choice. Each checkout reply goes through
 * setCheckoutSummary, which stores the cart total and starts GetCartCount to rewrite the
 * online-payment banner. PlaceOrderActivity opens only after CheckPincode gets "yes".
 */
package com.alledor.missethnic.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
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
import com.alledor.missethnic.Adapter.CheckoutAdapter;
import com.alledor.missethnic.Model.CheckoutModelClass;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to its own two payment radio buttons through onCheckedChanged. Every request goes
 * through the shared Volley queue of AppController, whose replies are delivered on the main
 * thread, which is why the handlers update views directly.
 */
public class CheckoutActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Summary card views, filled by setCheckoutSummary with a rupee sign placed before the
     * server's string values.
     */
    private TextView txttotalcheckout, txttotalCODcheckout, txttotalshipcheckout, txtcarttotalcheckout,txttotalGSTcheckout,lbltotalshipcheckout,txtcp_total;
    private ProgressBar progressBar;
    private SessionManager session;
    /**
     * Read once in onCreate; GetCheckOutAPI sends UserId when the session is logged in and
     * DeviceId otherwise, while GetCartCount sends both.
     */
    private String UserId, DeviceId;
    /**
     * This same list instance is handed to the adapter, so GetCheckOutAPI clears and refills it in
     * place rather than replacing it.
     */
    private ArrayList<CheckoutModelClass> checkoutList;
    private CheckoutAdapter adapter;
    private String url_GETcheckout;
    private RecyclerView listviewcheckoutpage;
    private RadioGroup radiogroupcheckout;
    private RadioButton radio_cash_on_delivery, radio_online_paymeny;
    private Button btnPlaceOrder,btncouponcode;


    private Toolbar toolbar;
    private CardView cartviewCheckoutOrderSummary;
    private LinearLayout linearlayoutTotalCouponCode;
    /**
     * Socket timeout in milliseconds, so 100000 is 100 seconds; the policy below allows 0 retries,
     * so each request that uses it is tried once and gives up after that wait.
     */
    int socketTimeout = 100000;
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    /**
     * Cart total from the latest checkout reply; CheckPincode forwards it to PlaceOrderActivity as
     * cTotal, so it is null until a first reply has been shown.
     */
    private String carttotal;
    private LinearLayout linearlayouttotalCOD;
    private TextView txtsettextflatonlinepayment;
    /**
     * CODType is "C" for cash on delivery and "P" for online payment and starts as "C"; couponCode
     * stays empty until the coupon dialog accepts one, and getPincode holds the last pincode sent
     * for checking.
     */
    private String CODType = "C", couponCode = "", getPincode, checkPincode="";

    private EditText editTextcheckpincode;
    /**
     * The pincode dialog is kept in fields so the success handler in CheckPincode can dismiss it;
     * each call to popUpcheckPincode replaces both.
     */
    private AlertDialog dialog;
    private AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records a custom analytics event each time the screen is created.
        Answers.getInstance().logCustom(new CustomEvent("Visited CheckoutActivity"));
        setContentView(R.layout.activity_checkout);
        // Toolbar setup is wrapped so a failure there is only printed and the rest of the screen
        // still loads.
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);


            setSupportActionBar(toolbar);
            Drawable upArrow = getResources().getDrawable(R.drawable.ic_backarrowforall);

            getSupportActionBar().setHomeAsUpIndicator(upArrow);
            setTitle("Checkout");

            // add back arrow to toolbar
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        checkoutList = new ArrayList<>();
        // UserId and DeviceId are read once here, while the login state is asked again on every
        // GetCheckOutAPI call.
        session = new SessionManager(getApplicationContext());
        UserId = session.getUserID();
        DeviceId = session.getKeyDeviceId();
        txttotalcheckout = (TextView) findViewById(R.id.txttotalcheckout);
        txttotalCODcheckout = (TextView) findViewById(R.id.txttotalCODcheckout);
        txttotalshipcheckout = (TextView) findViewById(R.id.txttotalshipcheckout);
        txtcarttotalcheckout = (TextView) findViewById(R.id.txtcarttotalcheckout);
        txttotalGSTcheckout = (TextView) findViewById(R.id.txttotalGSTcheckout);
        txtcp_total = (TextView) findViewById(R.id.txtcp_total);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        lbltotalshipcheckout = (TextView) findViewById(R.id.lbltotalshipcheckout);
        cartviewCheckoutOrderSummary = (CardView) findViewById(R.id.cartviewCheckoutOrderSummary);
        linearlayoutTotalCouponCode = (LinearLayout) findViewById(R.id.linearlayoutTotalCouponCode);
        btncouponcode = (Button) findViewById(R.id.btncouponcode);
        listviewcheckoutpage = (RecyclerView) findViewById(R.id.listviewcheckoutpage);
        radiogroupcheckout = (RadioGroup) findViewById(R.id.radiogroupcheckout);
        linearlayouttotalCOD = (LinearLayout) findViewById(R.id.linearlayouttotalCOD);
        radio_cash_on_delivery = (RadioButton) findViewById(R.id.radio_cash_on_delivery);
        radio_online_paymeny = (RadioButton) findViewById(R.id.radio_online_paymeny);
        // Both buttons report to onCheckedChanged, which updates CODType and refreshes the
        // summary.
        radio_cash_on_delivery.setOnCheckedChangeListener(this);
        radio_online_paymeny.setOnCheckedChangeListener(this);
        btnPlaceOrder = (Button) findViewById(R.id.btnPlaceOrder);
        txtsettextflatonlinepayment = (TextView) findViewById(R.id.txtsettextflatonlinepayment);

        // The request is only queued here; its reply arrives later on the main thread, after the
        // adapter below has been created, so the response handler can attach it to the list.
        GetCheckOutAPI();

        adapter = new CheckoutAdapter(getApplicationContext(), checkoutList);
        // Products are laid out in a single horizontal row.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        listviewcheckoutpage.setLayoutManager(layoutManager);

        btncouponcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpApplyCouponCode();
            }
        });

        // Placing an order always starts with the pincode dialog; PlaceOrderActivity is opened
        // only from CheckPincode.
        btnPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUpcheckPincode();
            }
        });
    }

    /**
     * Shows a dialog asking for a coupon code. Empty input only toasts and keeps the dialog open;
     * any other text, including spaces since it is not trimmed, becomes couponCode and triggers a
     * fresh checkout request, whose cpmsg is then toasted by setCheckoutSummary. The dialog is a
     * local variable, so only its own button closes it this way.
     */
    public void popUpApplyCouponCode() {

        final View dialogView = getLayoutInflater().inflate(R.layout.popupapplycouponcode, null);
        final EditText editTextCouponCode = dialogView.findViewById(R.id.editTextCouponCode);
        final Button btncouponcodeApply = dialogView.findViewById(R.id.btncouponcodeApply);

        final AlertDialog.Builder couponDialogBuilder = new AlertDialog.Builder(CheckoutActivity.this);
        couponDialogBuilder.setView(dialogView);

        final AlertDialog dialog = couponDialogBuilder.create();
        dialog.show();

        btncouponcodeApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editTextCouponCode.getText().toString().equals("")) {
                    Toast.makeText(CheckoutActivity.this, "Please Enter CouponCode", Toast.LENGTH_SHORT).show();
                } else {
                    couponCode = editTextCouponCode.getText().toString();
                    // GetCheckOutAPI reads couponCode when it builds its URL, so the field has to
                    // be set before the call.
                    GetCheckOutAPI();
                    dialog.dismiss();
                }
            }
        });


    }

    /**
     * Shows the pincode dialog, where the button and the keyboard action run the same check. Input
     * that is empty or shorter than 5 characters only toasts, so "4000" is rejected while "400001"
     * is stored in getPincode and sent to CheckPincode. No upper length or digit check is made,
     * and the dialog stays open until a check succeeds.
     */
    public void popUpcheckPincode() {

        final View dialogView = getLayoutInflater().inflate(R.layout.popup_checkpincode, null);
        editTextcheckpincode = dialogView.findViewById(R.id.editTextcheckpincode);
        final Button btncheckpincode = dialogView.findViewById(R.id.btncheckpincode);

        builder = new AlertDialog.Builder(CheckoutActivity.this);
        builder.setView(dialogView);

        dialog = builder.create();
        dialog.show();

        btncheckpincode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editTextcheckpincode.getText().toString().equals("") || editTextcheckpincode.getText().toString().length() < 5) {
                    Toast.makeText(CheckoutActivity.this, "Please Enter Pincode No", Toast.LENGTH_SHORT).show();
                } else {
                    getPincode = editTextcheckpincode.getText().toString();
                    CheckPincode();

                }
            }
        });

        editTextcheckpincode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (editTextcheckpincode.getText().toString().equals("") || editTextcheckpincode.getText().toString().length() < 5) {
                    Toast.makeText(CheckoutActivity.this, "Please Enter Pincode No", Toast.LENGTH_SHORT).show();
                } else {
                    getPincode = editTextcheckpincode.getText().toString();
                    CheckPincode();
                }
                // Returning false lets the keyboard's default handling of the action go on after
                // this listener.
                return false;
            }
        });


    }

    /**
     * Asks the shop server whether the pincode is served for the current CODType. Only a body
     * exactly equal to "yes" opens PlaceOrderActivity with the cart total, coupon code and payment
     * type, after saving the type and pincode in the session; any other body toasts "Invalid
     * Pincode". On a network error only the progress dialog closes, and the pincode dialog stays
     * up for another try.
     */
    private void CheckPincode() {
        final ProgressDialog pDialog = new ProgressDialog(CheckoutActivity.this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(true);
        pDialog.show();

        // The pincode is URI-encoded; CODType goes in as is since it only ever holds "C" or "P".
        String url_GETpincode = "https://shop.example/Api/Pincode?pin=" + Uri.encode(getPincode) + "&type=" + CODType;


        StringRequest strPincode = new StringRequest(Request.Method.GET, url_GETpincode,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("PlaceOrderAddress", "PlaceOrderAddressActivity : " + response);

                        // The comparison is exact, so a body such as "yes\n" or "Yes" counts as an
                        // invalid pincode.
                        if (response.equals("yes")) {
                            Intent intent = new Intent(CheckoutActivity.this, PlaceOrderActivity.class);
                            intent.putExtra("cTotal", carttotal);
                            intent.putExtra("couponCode", couponCode);
                            intent.putExtra("pt", CODType);
                            // Payment type and pincode are saved in the session; the pincode
                            // reaches the next screen only this way, not as an extra.
                            session.setPaymentType(CODType);
                            session.setPincode(getPincode);

                            startActivity(intent);
                            // Closes the pincode dialog held in the field; the progress dialog is
                            // closed just below in both branches.
                            dialog.dismiss();


                        } else {
                            Toast.makeText(CheckoutActivity.this, "Invalid Pincode", Toast.LENGTH_SHORT).show();
                        }

                        pDialog.dismiss();

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "PlaceOrderAddressActivity : " + error.getMessage());
                pDialog.dismiss();
                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }

            }
        }) {
            // Returns an empty map; every input of this request travels in the query string.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                Log.d("URL ", params.toString());

                return params;
            }
        };

        strPincode.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strPincode);
    }

    // Looks up city and state for the entered pincode and stores them in the session
    private void getCityAndState(){
        // The pincode is sent to the public geocoding service as a free-text address.
        String url_GETgeocode = "https://maps.googleapis.com/maps/api/geocode/json?address=" + Uri.encode(getPincode) + "&sensor=true";

        StringRequest strGeocode = new StringRequest(Request.Method.GET, url_GETgeocode,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("PlaceOrderAddress", "PlaceOrderAddressActivity : " + response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            JSONArray results = obj.getJSONArray("results");
                            // Walks every result and, inside each, reads the component at index 2
                            // as the city and index 3 as the state; a later result overwrites what
                            // an earlier one stored. Starting j at 1 skips index 0, and a result
                            // with fewer than 3 components stores nothing.
                            for(int i=0; i < results.length(); i++){
                                JSONArray addressComponents = results.getJSONObject(i).getJSONArray("address_components");
                                for(int j=1; j < addressComponents.length();j++){
                                    JSONObject component = addressComponents.getJSONObject(j);
                                    if(j == 2){
                                         String city = component.getString("long_name");
                                        session.setCityFromP(city);
                                    }else if(j == 3){
                                        String state = component.getString("long_name");
                                        session.setStateFromP(state);
                                    }
                                }
                            }
                        }catch(JSONException e){
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "PlaceOrderAddressActivity : " + error.getMessage());

                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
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

        strGeocode.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strGeocode);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow is handled like the back key and reported as consumed; every other item
        // goes to the superclass.
        boolean returnTo = true;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                onBackPressed();
                returnTo = true;
                break;

            default:
                returnTo = super.onOptionsItemSelected(item);
        }
        return returnTo;
    }


    /**
     * Only a button that became checked changes CODType and the COD total row: cash on delivery
     * gives "C" and shows the row, online payment gives "P" and hides it. Unchecking the other
     * button calls this method again with isChecked false, and the refresh at the end runs in both
     * cases, so one switch can queue more than one checkout request.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked == true) {
            if (buttonView.getId() == R.id.radio_cash_on_delivery) {
                CODType = "C";
                radio_online_paymeny.setChecked(false);
                linearlayouttotalCOD.setVisibility(View.VISIBLE);

            } else if (buttonView.getId() == R.id.radio_online_paymeny) {
                CODType = "P";
                radio_cash_on_delivery.setChecked(false);
                linearlayouttotalCOD.setVisibility(View.GONE);
            }
        }
        GetCheckOutAPI();
    }

    /**
     * Builds the checkout URL from the login state, CODType and couponCode, then refills
     * checkoutList and the summary from the reply. A logged-in session sends uid with an empty
     * did, a guest sends did with an empty uid, and with no coupon the code parameter is empty.
     * The progress bar stays visible until one of the two handlers runs.
     */
    private void GetCheckOutAPI() {
        final ProgressDialog pDialog = new ProgressDialog(CheckoutActivity.this);
        pDialog.setMessage("Loading...");

        progressBar.setVisibility(View.VISIBLE);

        if (session.isLoggedIn()) {
            url_GETcheckout = "https://shop.example/Api/checkout?uid=" + UserId + "&did=" + "&ptyp=" + CODType + "&code=" + Uri.encode(couponCode);
        } else {
            url_GETcheckout = "https://shop.example/Api/checkout?uid=" + "&did=" + DeviceId + "&ptyp=" + CODType + "&code=" + Uri.encode(couponCode);
        }

        StringRequest strCheckout = new StringRequest(Request.Method.GET, url_GETcheckout,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        cartviewCheckoutOrderSummary.setVisibility(View.VISIBLE);

                        VolleyLog.d("Checkout", "CheckoutActivity : " + response);
                        pDialog.dismiss();
                        CheckoutModelClass checkoutModelClass = new CheckoutModelClass();
                        try {

                            JSONObject object = new JSONObject(response);
                            // productdetail is read before the list is cleared, so a reply without
                            // it throws first and leaves the old products in the list.
                            JSONArray jsonArray = object.getJSONArray("productdetail");
                            checkoutList.clear();

                            // Each product gets a new model with all its fields copied as strings;
                            // a missing key throws and skips the rest of the reply, the summary
                            // included.
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                String apply = jsonObject.getString("apply");
                                String promo_status = jsonObject.getString("promo_status");

                                String itemtotalfinal = jsonObject.getString("itemtotalfinal");

                                String mp_cart_id = jsonObject.getString("mp_cart_id");
                                String product_id = jsonObject.getString("product_id");
                                String user_id = jsonObject.getString("user_id");

                                String cartqty = jsonObject.getString("cartqty");
                                String image = jsonObject.getString("image");
                                String product_name = jsonObject.getString("product_name");

                                String product_description = jsonObject.getString("product_description");
                                String sku_number = jsonObject.getString("sku_number");
                                String list_price = jsonObject.getString("list_price");

                                String selling_price = jsonObject.getString("selling_price");
                                String itemtotal = jsonObject.getString("itemtotal");
                                String discountt = jsonObject.getString("discount");

                                String likes_count = jsonObject.getString("likes_count");
                                String quantity = jsonObject.getString("quantity");
                                String Cod = jsonObject.getString("Cod");
                                String Ship = jsonObject.getString("Ship");


                                checkoutModelClass = new CheckoutModelClass();

                                checkoutModelClass.setApply(apply);
                                checkoutModelClass.setItemtotalfinal(itemtotalfinal);
                                checkoutModelClass.setPromo_status(promo_status);
                                checkoutModelClass.setMp_cart_id(mp_cart_id);
                                checkoutModelClass.setProduct_id(product_id);
                                checkoutModelClass.setUser_id(user_id);
                                checkoutModelClass.setCartqty(cartqty);
                                checkoutModelClass.setImage(image);
                                checkoutModelClass.setProduct_name(product_name);
                                checkoutModelClass.setProduct_description(product_description);
                                checkoutModelClass.setSku_number(sku_number);
                                checkoutModelClass.setList_price(list_price);
                                checkoutModelClass.setSelling_price(selling_price);
                                checkoutModelClass.setItemtotal(itemtotal);
                                checkoutModelClass.setLikes_count(likes_count);
                                checkoutModelClass.setDiscountt(discountt);
                                checkoutModelClass.setQuantity(quantity);
                                checkoutModelClass.setCod(Cod);
                                checkoutModelClass.setShip(Ship);

                                checkoutList.add(checkoutModelClass);

                            }

                            // The totals are set on the last product's model, or on the empty
                            // model created above when productdetail is empty, and that model
                            // alone carries them to setCheckoutSummary.
                            String Total = object.getString("Total");
                            String TotalCOD = object.getString("TotalCOD");
                            String TotalShip = object.getString("TotalShip");
                            String TotalGst = object.getString("TotalGst");
                            String CartTotal = object.getString("CartTotal");
                            String cpmsg = object.getString("cpmsg");
                            String cptotal = object.getString("cptotal");

                            // TotalCOD is saved before the summary runs because setCheckoutSummary
                            // reads it back from the session for the free-shipping banner.
                            session.setCartCodValue(TotalCOD);

                            checkoutModelClass.setTotal(Total);
                            checkoutModelClass.setTotalCOD(TotalCOD);
                            checkoutModelClass.setTotalShip(TotalShip);
                            checkoutModelClass.setTotalGst(TotalGst);
                            checkoutModelClass.setCartTotal(CartTotal);
                            checkoutModelClass.setCpmsg(cpmsg);
                            checkoutModelClass.setCptotal(cptotal);


                            // Setting the adapter again after each refill makes the list rebind to
                            // the new contents of checkoutList.
                            listviewcheckoutpage.setAdapter(adapter);

                            setCheckoutSummary(checkoutModelClass);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());

                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
                // Only 500 and 405 replies with a body reach the user: their JSON "message" value
                // is toasted, while a body that is not such JSON shows nothing. Every other error
                // is only logged.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 500:
                            String json = new String(networkResponse.data);
                            json = trimMessage(json, "message");
                            if (json != null) displayMessage(json);
                            break;
                        case 405:
                            String json405 = new String(networkResponse.data);
                            json405 = trimMessage(json405, "message");
                            if (json405 != null) displayMessage(json405);
                            break;
                    }
                }
                // The progress bar is hidden on every error so the screen does not stay in its
                // loading state.
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                Log.d("URL ", params.toString());

                return params;
            }
        };

        strCheckout.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strCheckout);
    }

    /**
     * Fetches the cart item count for the current payment type and coupon, sending both uid and
     * did, and turns it into the online-payment banner. It is started at the end of
     * setCheckoutSummary, so its reply, when it parses, replaces any banner text that method
     * wrote.
     */
    private void GetCartCount() {
        final ProgressDialog pDialog = new ProgressDialog(CheckoutActivity.this);
        pDialog.setMessage("Loading...");

        String url_GETcartcount = "https://shop.example/Api/cartcount?uid=" + UserId + "&did=" + DeviceId + "&ptyp=" + CODType + "&code=" + Uri.encode(couponCode);

        StringRequest strCartCount = new StringRequest(Request.Method.GET, url_GETcartcount,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        cartviewCheckoutOrderSummary.setVisibility(View.VISIBLE);

                        VolleyLog.d("GetCount", "CheckoutActivity : " + response);
                        // The online-payment discount is 100 per item in the cart
                        try {
                            // trim lets a body with surrounding whitespace, such as " 3\n", still
                            // parse as 3.
                            int total = Integer.parseInt(response.trim()) * 100;

                            // For a reply of "3" this reads "PAY ONLINE: GET INSTANT 300Rs. DISCOUNT".
                            // A body that is not an integer leaves the line as it was.
                            txtsettextflatonlinepayment.setText("PAY ONLINE: GET INSTANT " + total + "Rs. DISCOUNT");
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());

                if (error instanceof NetworkError) {
                } else if (error instanceof ServerError) {
                } else if (error instanceof AuthFailureError) {
                } else if (error instanceof ParseError) {
                } else if (error instanceof NoConnectionError) {
                } else if (error instanceof TimeoutError) {
                }
                // Same display as in GetCheckOutAPI: only 500 and 405 bodies whose JSON has a
                // "message" reach the user as a toast.
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    switch (networkResponse.statusCode) {
                        case 500:
                            String json = new String(networkResponse.data);
                            json = trimMessage(json, "message");
                            if (json != null) displayMessage(json);
                            break;
                        case 405:
                            String json405 = new String(networkResponse.data);
                            json405 = trimMessage(json405, "message");
                            if (json405 != null) displayMessage(json405);
                            break;
                    }
                }
                progressBar.setVisibility(View.GONE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                Log.d("URL ", params.toString());

                return params;
            }
        };

        strCartCount.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strCartCount);
    }

    /**
     * Writes the totals of one model to the summary card and records the cart total in carttotal
     * and the session for the order step. cpmsg and cptotal decide the coupon feedback and its
     * row, a TotalShip of "0" switches to the free-shipping display, and GetCartCount is started
     * last to refresh the banner.
     */
    private void setCheckoutSummary(CheckoutModelClass checkoutModelClass) {

        String total = checkoutModelClass.getTotal();
        String totalcod = checkoutModelClass.getTotalCOD();
        final String totalship = checkoutModelClass.getTotalShip();
        // carttotal is the value CheckPincode later forwards as cTotal.
        carttotal = checkoutModelClass.getCartTotal();
        session.setCartTotalValue(carttotal);
        String cp_msg = checkoutModelClass.getCpmsg();
        checkoutModelClass.getApply();
        String TotalGst = checkoutModelClass.getTotalGst();
        txttotalGSTcheckout.setText("₹" + TotalGst);


        // A non-empty cpmsg other than "0" is shown only after the user has entered a coupon code,
        // so server messages before any coupon stay silent. "0" sends the user to the dashboard.
        if (!cp_msg.equals("") && !cp_msg.equals("0")) {
            if (!couponCode.equals("")) {
                Toast.makeText(this, cp_msg, Toast.LENGTH_SHORT).show();
            }
        } else if (cp_msg.equals("0")) {

            // CLEAR_TOP with NEW_TASK brings up the dashboard and closes the activities above it
            // when it is already in the task's back stack.
            Intent i = new Intent(this, DashboardActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
        final String cptotal = checkoutModelClass.getCptotal();

        // A coupon total of "" or "0" hides the discount row; matches("0") is true only for
        // exactly "0", so "0.00" still shows the row as ₹0.00.
        if (cptotal.equals("") || cptotal.matches("0")) {
            linearlayoutTotalCouponCode.setVisibility(View.GONE);
        }else{
            linearlayoutTotalCouponCode.setVisibility(View.VISIBLE);
            txtcp_total.setText("₹" + cptotal);
        }

        txttotalcheckout.setText("₹" + total);
        txttotalCODcheckout.setText("₹" + totalcod);

        // Free shipping is signalled by exactly "0": the label is hidden, the amount reads "Free
        // Shipping", and the banner uses the TotalCOD saved by GetCheckOutAPI, e.g. "PAY ONLINE:
        // GET INSTANT 50Rs. DISCOUNT" for a TotalCOD of "50".
        if (totalship.equals("0")) {
            lbltotalshipcheckout.setVisibility(View.GONE);
            txttotalshipcheckout.setTextColor(Color.parseColor("#2f612f"));
            txttotalshipcheckout.setText("Free Shipping");
            txtsettextflatonlinepayment.setText("PAY ONLINE: GET INSTANT " + session.getCartCodValue() + "Rs. DISCOUNT");
        } else {
            lbltotalshipcheckout.setVisibility(View.VISIBLE);
            txttotalshipcheckout.setTextColor(Color.parseColor("#2f612f"));
            txttotalshipcheckout.setText("₹" + totalship);
        }

        txtcarttotalcheckout.setTextColor(Color.parseColor("#2f612f"));
        txtcarttotalcheckout.setText("₹" + carttotal);
        // Started after the summary is written, so its banner text replaces the one set above
        // whenever the count parses.
        GetCartCount();


    }

    /**
     * Returns the string under key in the JSON text, or null when the text is not a JSON object or
     * lacks the key, since getString throws for a missing key; callers check for null before
     * showing it. For {"message":"Server down"} and key "message" it returns "Server down".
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
     * Shows the text as a long toast on the application context and copies it to the log under the
     * tag RESPONSE-ERROR.
     */
    public void displayMessage(String toastString) {
        Toast.makeText(getApplicationContext(), toastString, Toast.LENGTH_LONG).show();
        Log.d("RESPONSE-ERROR", toastString);
    }


}
