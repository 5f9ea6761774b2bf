/*
 * Lists the signed-in user's saved delivery addresses, lets them add, edit or remove one, and
 * posts the order. onCreate reads the total, payment type and coupon from SessionManager, shows
 * the payable amount, and binds the address list to AddUserOrderAddressAdpter with this activity
 * as its click listener. It then calls GetUserAddress. Row taps arrive in itemClicked, which opens
 * PlaceOrderAddressActivity for editing or calls RemoveAddress. The pay button calls PlaceOrder,
 * which sends the address id held in the session; a successful order resets the guest cart count
 * and shows a dialog that returns to the dashboard.
 */
package com.alledor.missethnic.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.alledor.missethnic.Adapter.AddUserOrderAddressAdpter;
import com.alledor.missethnic.Model.AddDeliveryAddressModelClass;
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
 * Picks the delivery address and places the order. Opened by CheckoutActivity with "cTotal",
 * "couponCode" and "pt", and again without extras by PlaceOrderAddressActivity once an address is
 * saved, so the total, payment type and coupon are read from the session.
 */
public class PlaceOrderActivity extends AppCompatActivity implements ItemClickListener {
    private Toolbar toolbar;
    private SessionManager session;
    private RecyclerView rwDeliveryAddress;
    private ProgressBar progressBar;
    private TextView lblPlaceOrderTotal, lblEmptyAddress;
    private Button btnProcessPay, btnAddDeliveryAddress;
    private ArrayList<AddDeliveryAddressModelClass> list;
    private AddUserOrderAddressAdpter adapter;
    /**
     * UserID is read from the session once in onCreate and used in every request URL and body.
     */
    private String UserID, cTotal, couponCode, pt;

    // Placing an order is tried once only, for at most 30 seconds.
    int socketTimeout = 30000;
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_backarrowforall);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        setTitle("Delivery Address");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        session = new SessionManager(getApplicationContext());
        UserID = session.getUserID();
        Intent i = getIntent();
        if (i.hasExtra("cTotal")) {
            // Checkout has already saved the total and the payment type; the coupon is kept here.
            session.setCouponCode(i.getStringExtra("couponCode"));
        }
        // Both entry paths read these values from the session, so values saved by checkout are
        // still available when the screen is reopened without extras.
        cTotal = session.getCartTotalValue();
        pt = session.getPaymentType();
        couponCode = session.getCouponCode();

        lblPlaceOrderTotal = (TextView) findViewById(R.id.lblPlaceOrderTotal);
        lblEmptyAddress = (TextView) findViewById(R.id.lblEmptyAddress);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btnProcessPay = (Button) findViewById(R.id.btnProcessPay);
        btnAddDeliveryAddress = (Button) findViewById(R.id.btnAddDeliveryAddress);
        // Any payment type other than "P" is labelled cash on delivery; for example, a total of
        // "499" with type "C" shows "Amount payable: ₹499 (Cash on Delivery)".
        lblPlaceOrderTotal.setText("Amount payable: \u20B9" + cTotal + (pt.equals("P") ? " (Online Payment)" : " (Cash on Delivery)"));

        list = new ArrayList<>();
        rwDeliveryAddress = (RecyclerView) findViewById(R.id.rwDeliveryAddress);
        rwDeliveryAddress.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter shares this list object, so filling or clearing it and then notifying the
        // adapter is enough to redraw.
        adapter = new AddUserOrderAddressAdpter(getApplicationContext(), list, PlaceOrderActivity.this);
        adapter.setClickListener(this);
        rwDeliveryAddress.setAdapter(adapter);

        btnAddDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(PlaceOrderActivity.this, PlaceOrderAddressActivity.class);
                // A "diff" of 0 asks the address form for a new, empty address.
                i.putExtra("diff", 0);
                startActivity(i);
            }
        });
        btnProcessPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaceOrder();
            }
        });

        GetUserAddress();
    }

    private void GetUserAddress() {
        progressBar.setVisibility(View.VISIBLE);
        String url = "https://shop.example/Api/GetUserAddress?uid=" + UserID;
        StringRequest strAddresses = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("PlaceOrder", "PlaceOrderActivity : " + response);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONArray jsonArray = new JSONArray(response);
                    // Clearing before the loop makes the list match the server's answer, and the
                    // empty label is shown when the array has no entries. A JSONException leaves
                    // the label as it was.
                    list.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        AddDeliveryAddressModelClass AddressModel = new AddDeliveryAddressModelClass();
                        AddressModel.setUser_address_id(jsonObject.getString("user_address_id"));
                        AddressModel.setB_firstname(jsonObject.getString("b_firstname"));
                        AddressModel.setB_lastname(jsonObject.getString("b_lastname"));
                        AddressModel.setB_zipcode(jsonObject.getString("b_zipcode"));
                        AddressModel.setB_address(jsonObject.getString("b_address"));
                        AddressModel.setB_city(jsonObject.getString("b_city"));
                        AddressModel.setB_state(jsonObject.getString("b_state"));
                        AddressModel.setB_country(jsonObject.getString("b_country"));
                        AddressModel.setPhone(jsonObject.getString("phone"));
                        AddressModel.setEmail(jsonObject.getString("email"));
                        list.add(AddressModel);
                    }
                    adapter.notifyDataSetChanged();
                    lblEmptyAddress.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "PlaceOrderActivity : " + error.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        });
        AppController.getInstance().addToRequestQueue(strAddresses);
    }

    /**
     * A row's change link opens the address form filled with the row, its remove link removes
     * the address.
     */
    @Override
    public void itemClicked(View view, final int position) {
        // A negative position is ignored, so list.get is never called with it.
        if (position < 0) {
            return;
        }
        AddDeliveryAddressModelClass deliv_add = list.get(position);
        if (view.getId() == R.id.lblChangeAddress) {
            Intent i = new Intent(PlaceOrderActivity.this, PlaceOrderAddressActivity.class);
            // A "diff" of 1, together with "changeAddress" and the change_ extras, opens the form
            // pre-filled with this row. The state goes under the plain key "state".
            i.putExtra("diff", 1);
            i.putExtra("changeAddress", "1");
            i.putExtra("change_fname", deliv_add.getB_firstname());
            i.putExtra("change_lname", deliv_add.getB_lastname());
            i.putExtra("change_address", deliv_add.getB_address());
            i.putExtra("change_mobile", deliv_add.getPhone());
            i.putExtra("change_email", deliv_add.getEmail());
            i.putExtra("change_user_address_id", deliv_add.getUser_address_id());
            i.putExtra("change_city", deliv_add.getB_city());
            i.putExtra("state", deliv_add.getB_state());
            i.putExtra("change_pincode", deliv_add.getB_zipcode());
            startActivity(i);
        } else if (view.getId() == R.id.lblRemoveAddress) {
            RemoveAddress(deliv_add.getUser_address_id(), position);
        }
    }

    private void RemoveAddress(String addressId, final int position) {
        // Both ids travel in the query string of a GET request.
        String url = "https://shop.example/Api/RemoveUserAddress?uid=" + UserID + "&aid=" + addressId;
        StringRequest strRemoveAddress = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("PlaceOrder", "PlaceOrderActivity : " + response);
                // Only a body of exactly "1" removes the row locally, through the adapter at the
                // position captured when the row was tapped. Any other body leaves the list
                // untouched and shows no message.
                if (response.equals("1")) {
                    adapter.removeAt(position);
                    lblEmptyAddress.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    Toast.makeText(PlaceOrderActivity.this, "Address Removed", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "PlaceOrderActivity : " + error.getMessage());
            }
        });
        AppController.getInstance().addToRequestQueue(strRemoveAddress);
    }

    private void PlaceOrder() {
        progressBar.setVisibility(View.VISIBLE);
        StringRequest strPlaceOrder = new StringRequest(Request.Method.POST, "https://shop.example/Api/PlaceOrder", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("PlaceOrder", "PlaceOrderActivity : " + response);
                progressBar.setVisibility(View.GONE);
                try {
                    String rep = new JSONObject(response).getString("rep");
                    // Success is recognised only by this exact "rep" text; any other text is shown
                    // to the user as the reason.
                    if (rep.equals("Order Placed Successfully")) {
                        // Resetting the guest cart count to 0 removes the badge when
                        // DashboardActivity rebuilds its menu.
                        session.setKeyCntAsAGuest(0);
                        showOrderPlaced();
                    } else {
                        Toast.makeText(PlaceOrderActivity.this, rep, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "PlaceOrderActivity : " + error.getMessage());
                progressBar.setVisibility(View.GONE);
                Toast.makeText(PlaceOrderActivity.this, "Server Not Responding. Please try again after sometime", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("uid", UserID);
                // The address id comes from the session, not from this list. This activity never
                // writes it, so it holds whatever was stored there before the tap.
                params.put("user_address_id", session.getUserAddressId());
                params.put("payment_type", pt);
                params.put("total", cTotal);
                params.put("coupon", couponCode);
                Log.d("URL ", params.toString());
                return params;
            }
        };
        strPlaceOrder.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strPlaceOrder);
    }

    private void showOrderPlaced() {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setMessage("Your Order has been Placed Successfully");
        // Not cancelable, so the only way out is the ok button.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(PlaceOrderActivity.this, DashboardActivity.class);
                // If a dashboard is already in the task, CLEAR_TOP closes every screen above it,
                // this one included.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow behaves like the back button.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
