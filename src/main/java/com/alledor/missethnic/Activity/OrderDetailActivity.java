/*
 * Shows one order item fetched from the server by the id this screen receives in its intent, and
 * offers cancelling, returning or tracking it. onCreate binds the views and, when online, calls
 * getOrderDetails. That response copies the item's JSON fields into the public string fields,
 * fills the labels and sets the text of the single action button from the item's final status. The
 * button's click handler reads that text back to choose between the reason popup and
 * ReturnOrderActivity. The popup's submit calls CancelOrder, which sends the chosen reason and
 * shows showAlert on success; every request carries requestTag and the shared retry policy.
 */
package com.alledor.missethnic.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.NetConnectivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the order id, the loaded order fields and the chosen cancel reason as instance state. The
 * network callbacks and the click handlers share this state, so each handler sees whatever the
 * last detail response or radio choice stored.
 */
public class OrderDetailActivity extends AppCompatActivity {

    int socketTimeout = 50000; // 50 seconds
    /**
     * With zero retries and a 50 second timeout, a request that times out or fails goes to its
     * error listener once and is not sent again. This matters for the cancel call, because that
     * call changes the order on the server.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    /**
     * This is the application-wide loader. The detail response passes it to imgOD to fetch the
     * product picture.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private String getItemODID;
    private final String requestTag = toString(); // this screen's requests, dropped when it is destroyed
    private String getModStatus;
    private String orderitemid;
    private Toolbar toolbarOrdeDetail;
    private ProgressBar pgrOrdeDetail;
    private TextView lblOrderDateOD, lblAwbNumber, lblOrderSubTotalOD, lblCODChargesOD, lblForwardChargesOD;
    private LinearLayout llOrderDetailBlock;
    private TextView lblOrderIdOD, lblOrderTotalOD, OrderItemNameOD, OrderItemQty, lblOrderItemSoldByOD, priceOD, lblPaymentTypeOD;
    private Button btnOrderCancelOrReturn, btnTrackOrder;
    private NetworkImageView imgOD;
    private TextView lblUserNameorder_detail, lblUserEmailorder_detail, lblUserAddressorder_detail,
            lblUserCityorder_detail, lblUserPincodeorder_detail, lblUserPhoneorder_detail;
    private RadioGroup radioCancelOrderReasons;
    private RadioButton rdbtnCancel;
    private View cancelReasonView;
    /**
     * Starts empty, so the popup's submit button does nothing until a radio button has been
     * checked. The radio listener overwrites it with the checked button's text, and submit may
     * swap that for the typed reason.
     */
    private String getCancelReason = "";
    private TextView lblOrderCancelledShow;
    /**
     * These fields are filled from the detail response and stay null until it arrives. The
     * org.json getString call returns the four-letter text "null" for a JSON null, so that is what
     * the display code compares against. payment_type is also forwarded to ReturnOrderActivity.
     */
    public String orderdate,awb_no,qty,product,is_delivered,is_intransit,return_date,return_ship,image_path,product_code;
    public String ship_charge,cods_charge,final_amount,order_no,single_amount,variants,payment_type,b_firstname,final_status,b_lastname,b_address,b_zipcode,phone,item_amount,mainDate,item_id,item_amout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or each lookup finds
        // nothing.
        setContentView(R.layout.activity_order_detail);

        toolbarOrdeDetail = (Toolbar) findViewById(R.id.toolbarOrdeDetail);
        setSupportActionBar(toolbarOrdeDetail);
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_backarrowforall);
        // getSupportActionBar is non-null here only because setSupportActionBar was just called
        // with the toolbar.
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        setTitle("OpenOrder Detail");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This id, read under the key "getItemODID", is used for the detail URL, the cancel
        // request's oid parameter and the extras passed to TrackOrderActivity and
        // ReturnOrderActivity. If the extra is absent, the value is null and is joined into URLs
        // as the text "null".
        getItemODID = getIntent().getStringExtra("getItemODID");

        pgrOrdeDetail = (ProgressBar) findViewById(R.id.pgrOrdeDetail);

        lblOrderDateOD = (TextView) findViewById(R.id.lblOrderDateOD);
        lblAwbNumber= (TextView) findViewById(R.id.lblAwbNumber);
        lblOrderSubTotalOD=(TextView) findViewById(R.id.lblOrderSubTotalOD);
        lblCODChargesOD=(TextView) findViewById(R.id.lblCODChargesOD);
        lblForwardChargesOD=(TextView) findViewById(R.id.lblForwardChargesOD);
        lblOrderCancelledShow = (TextView) findViewById(R.id.lblOrderCancelledShow);

        llOrderDetailBlock = (LinearLayout) findViewById(R.id.llOrderDetailBlock);

        lblOrderIdOD = (TextView) findViewById(R.id.lblOrderIdOD);
        lblOrderTotalOD = (TextView) findViewById(R.id.lblOrderTotalOD);
        OrderItemNameOD = (TextView) findViewById(R.id.OrderItemNameOD);
        btnOrderCancelOrReturn = (Button) findViewById(R.id.btnOrderCancelOrReturn);
        btnTrackOrder = (Button) findViewById(R.id.btnTrackOrder);
        OrderItemQty = (TextView) findViewById(R.id.OrderItemQty);
        lblOrderItemSoldByOD = (TextView) findViewById(R.id.lblOrderItemSoldByOD);
        priceOD = (TextView) findViewById(R.id.priceOD);
        lblPaymentTypeOD = (TextView) findViewById(R.id.lblPaymentTypeOD);
        imgOD = (NetworkImageView) findViewById(R.id.imgOD);

        // address
        lblUserNameorder_detail = (TextView) findViewById(R.id.lblUserNameorder_detail);
        lblUserEmailorder_detail = (TextView) findViewById(R.id.lblUserEmailorder_detail);
        lblUserAddressorder_detail = (TextView) findViewById(R.id.lblUserAddressorder_detail);
        lblUserCityorder_detail = (TextView) findViewById(R.id.lblUserCityorder_detail);
        lblUserPincodeorder_detail = (TextView) findViewById(R.id.lblUserPincodeorder_detail);
        lblUserPhoneorder_detail = (TextView) findViewById(R.id.lblUserPhoneorder_detail);

        // Passes the same order id under the key "OID", which is a different key from the one this
        // screen reads.
        btnTrackOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(OrderDetailActivity.this,TrackOrderActivity.class);
                i.putExtra("OID",getItemODID);
                startActivity(i);
            }
        });

        // When offline, only a toast is shown and no request is made. The labels and the action
        // button then keep whatever the layout gives them.
        if (NetConnectivity.isOnline(OrderDetailActivity.this)) {
            getOrderDetails();
        } else {
            Toast.makeText(this,"No Internet Connection", Toast.LENGTH_LONG).show();
        }

        // The button's text is set by the detail response from final_status, and it alone decides
        // what a click does. Text that matches none of the branches makes the click do nothing.
        btnOrderCancelOrReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // matches needs the pattern to cover the whole text. These literals contain no
                // pattern characters, so each branch is an exact comparison with the text set in
                // getOrderDetails.
                if (btnOrderCancelOrReturn.getText().toString().matches("Cancel Order")) {
                    popUpReasonCancelOrder();
                } else if (btnOrderCancelOrReturn.getText().toString().matches("Return Order")) {
                    Intent i = new Intent (OrderDetailActivity.this,ReturnOrderActivity.class);
                    // With CLEAR_TOP, if ReturnOrderActivity is already in the task, the
                    // activities above it are closed instead of a second copy being stacked on
                    // top.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("getItemODID",getItemODID);
                    i.putExtra("payment_type",payment_type);
                    startActivity(i);
                } else if (btnOrderCancelOrReturn.getText().toString().matches("Return Processing")) {
                }
            }

        });
    }

    /**
     * Builds the reason dialog from a freshly inflated layout on every call, so each popup opens
     * with no radio button checked. getCancelReason, however, keeps whatever value an earlier
     * popup left in it.
     */
    public void popUpReasonCancelOrder() {

        // Stored in a field because the radio listener looks up the checked button through this
        // view.
        cancelReasonView = getLayoutInflater().inflate(R.layout.list_item_cancel_order_reason, null);

        final EditText txtOtherReasonCancelOrder = (EditText) cancelReasonView.findViewById(R.id.txtOtherReasonCancelOrder);
        final LinearLayout layoutHideReason = (LinearLayout) cancelReasonView.findViewById(R.id.layoutHideReason);
        Button btnSubmitCancelOrder = (Button) cancelReasonView.findViewById(R.id.btnSubmitCancelOrder);

        final RadioGroup radioCancelOrderReasonss = (RadioGroup) cancelReasonView.findViewById(R.id.radioCancelOrderReasons);

        radioCancelOrderReasonss.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkID) {

                // The checked id read here matches the checkID argument, and the RadioButton found
                // under it supplies the reason text. For example, checking a button labelled
                // "other" sets getCancelReason to "other" and reveals the free-text row.
                int CheckID = radioCancelOrderReasonss.getCheckedRadioButtonId();

                rdbtnCancel = (RadioButton)cancelReasonView.findViewById(CheckID);
                getCancelReason = rdbtnCancel.getText().toString();

                // Only a button whose text is exactly "other" shows the free-text row. Picking any
                // other reason hides the row again, but text already typed into it stays in the
                // EditText.
                if (getCancelReason.matches("other")) {
                    layoutHideReason.setVisibility(View.VISIBLE);
                } else {
                    layoutHideReason.setVisibility(View.GONE);
                }

            }

        });

        btnSubmitCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Example: with reason "other" and "Wrong size" typed in the box, "Wrong size" is
                // what CancelOrder sends. With any other checked reason, the radio button's own
                // text is sent unchanged.
                if (!getCancelReason.equals("")) {
                    if (getCancelReason.equals("other")) {
                        getCancelReason = txtOtherReasonCancelOrder.getText().toString();
                    }
                    try {
                        // The exception can only come from URLEncoder given a charset name. UTF-8
                        // is a charset every Java platform must support.
                        CancelOrder();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

            }
        });

        // The inflated view is the dialog's whole content, so its only actions are the radio
        // buttons and the submit button. The back key still closes it, because cancelable is left
        // at its default.
        AlertDialog.Builder builder = new AlertDialog.Builder(OrderDetailActivity.this);
        builder.setView(cancelReasonView);

        final AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * The toolbar's up arrow behaves like the back key, returning to whichever screen opened this
     * one rather than to a fixed parent.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Both error listeners show this alert. It is not cancelable, so OK is the only way out. OK
     * opens MyOrdersActivity with CLEAR_TOP, so if that screen is already in the task, the screens
     * above it, this one included, are closed.
     */
    public void ShowOopsAlerts() {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setMessage("Server Not Responding. Please try again after sometime");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(OrderDetailActivity.this, MyOrdersActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        alertDialog.show();
    }

    /**
     * Loads the order by its id as a JSON array and paints the whole screen from it. The spinner
     * shown here is hidden again once either listener runs.
     */
    private void getOrderDetails() {
        String url = "https://store.example/Api/GetMySingleOrder/"+getItemODID;
        pgrOrdeDetail.setVisibility(View.VISIBLE);

        // A JsonArrayRequest built with only a URL and listeners makes a GET. Volley calls both
        // listeners on the main thread, which is why they can update the views directly.
        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    public JSONArray carr;
                    @Override
                    public void onResponse(JSONArray response) {
                        VolleyLog.v("Response:%n %s", response.toString());
                        // An empty array leaves every field and label untouched and only hides the
                        // progress bar below.
                        if (response.length() > 0) {

                            try {

                                // Each element overwrites the same fields, so with several
                                // elements the screen shows the last one. A missing key makes
                                // getString throw, which skips every label update below.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject c = response.getJSONObject(i);
                                    orderdate = c.getString("Order_date");
                                    return_date = c.getString("Return_date");
                                    awb_no = c.getString("awb_no");
                                    qty = c.getString("qty");
                                    product = c.getString("product_name");
                                    image_path = c.getString("image_name");
                                    ship_charge = c.getString("shipping_charge");
                                    cods_charge = c.getString("cod_charge");
                                    final_amount = c.getString("product_total");
                                    order_no = c.getString("mp_order_id");
                                    single_amount =  c.getString("product_amount");
                                    variants =  c.getString("variants");
                                    payment_type = c.getString("payment_type");

                                    b_firstname = c.getString("b_firstname");
                                    final_status = c.getString("final_status");
                                    b_lastname = c.getString("b_lastname");
                                    b_address = c.getString("b_address");
                                    b_zipcode = c.getString("b_zipcode");
                                    phone = c.getString("phone");
                                }


                                    /*-------------------Order Date-------------------*/
                                lblOrderDateOD.setText(orderdate);
                                   /*--------------------OrderNumber--------------------*/
                                lblOrderIdOD.setText(order_no);

                                  /*---------------OrderTotal-------------------*/
                                lblOrderTotalOD.setText("₹" + final_amount);
                                  /*-------------------ProductName-------------------*/
                                OrderItemNameOD.setText(product);
                                  /*--------------------OrderQuantity------------------*/
                                OrderItemQty.setText("Qty :" + qty);
                                  /*-------------------ProductPrice-------------------*/
                                priceOD.setText("₹" + single_amount);

                                pgrOrdeDetail.setVisibility(View.GONE);

                                // The server sends only a file name. It is appended to the product
                                // picture folder path and loaded through the shared ImageLoader.
                                imgOD.setImageUrl("https://store.example/uploads/Product/middle/" + image_path, imageLoader);

                                // A payment type other than "C" or "P" leaves this label with its
                                // layout text.
                                if (payment_type.matches("C")) {
                                    lblPaymentTypeOD.setText("(Cash on Delivery)");
                                } else if (payment_type.matches("P")){
                                    lblPaymentTypeOD.setText("(Online Payment)");
                                }

                                /*-------------------UserAddress---------------------*/
                                if (b_firstname.equals("null") || b_lastname.equals("null")) {
                                    // Each address line is hidden when its value came back as JSON
                                    // null. The name line is hidden if either the first or the
                                    // last name is missing.
                                    lblUserNameorder_detail.setVisibility(View.GONE);
                                } else {
                                    lblUserNameorder_detail.setText(b_firstname + " " + b_lastname);
                                }
                                if (b_address.equals("null")) {
                                    lblUserAddressorder_detail.setVisibility(View.GONE);
                                } else {
                                    lblUserAddressorder_detail.setText(b_address);
                                }
                                if (b_zipcode.equals("null")) {
                                    lblUserPincodeorder_detail.setVisibility(View.GONE);
                                } else {
                                    lblUserPincodeorder_detail.setText(b_zipcode);
                                }
                                if (phone.equals("null")) {
                                    lblUserPhoneorder_detail.setVisibility(View.GONE);
                                } else {
                                    lblUserPhoneorder_detail.setText(phone);
                                }

                                /*-------------------ForwardingCharges---------------*/
                                if (ship_charge.equals("null")) {
                                    // The two charges and the subtotal follow the same rule:
                                    // hidden on "null", otherwise prefixed with the rupee sign, so
                                    // "40" shows as "₹40".
                                    lblForwardChargesOD.setVisibility(View.GONE);
                                } else {
                                    lblForwardChargesOD.setText("₹" + ship_charge);
                                }

                                /*--------------------CODCharges--------------------*/
                                if (cods_charge.equals("null")) {
                                    lblCODChargesOD.setVisibility(View.GONE);
                                } else {
                                    lblCODChargesOD.setText("₹" + cods_charge);
                                }

                                // The subtotal label shows the single item amount, the same value
                                // that priceOD shows.
                                if (single_amount.equals("null")) {
                                    lblOrderSubTotalOD.setVisibility(View.GONE);
                                } else {
                                    lblOrderSubTotalOD.setText("₹" + single_amount);
                                }

                                // Unlike the other fields, the waybill label stays visible and
                                // shows a dash when the value is null, so "null" becomes "-".
                                if (awb_no.matches("null")) {
                                    lblAwbNumber.setText("-");
                                } else {
                                    lblAwbNumber.setText(awb_no);
                                }

                                SimpleDateFormat formatcon = new SimpleDateFormat("yyyy-MM-dd");
                                
                                if (return_date != null) {
                                    try {
                                        formatcon.parse(return_date);
                                        formatcon.parse(formatcon.format(new Date()));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Status "C" shows the cancelled notice and hides the action
                                // button. "CB", "ROB" and "RP" each give the button a text that
                                // the click handler in onCreate matches on. Any other status
                                // leaves the button as the layout defines it.
                                if (final_status.matches("C")) {
                                    lblOrderCancelledShow.setVisibility(View.VISIBLE);
                                    btnOrderCancelOrReturn.setVisibility(View.GONE);
                                } else {
                                    if (final_status.matches("CB")) {
                                        btnOrderCancelOrReturn.setText("Cancel Order");
                                        btnOrderCancelOrReturn.setVisibility(View.VISIBLE);
                                    } else if (final_status.matches("ROB")) {
                                        btnOrderCancelOrReturn.setText("Return Order");
                                        btnOrderCancelOrReturn.setVisibility(View.VISIBLE);
                                    } else if (final_status.matches("RP")) {
                                        btnOrderCancelOrReturn.setText("Return Processing");
                                        btnOrderCancelOrReturn.setVisibility(View.VISIBLE);
                                    } else if (final_status.matches("RP")) {
                                        btnOrderCancelOrReturn.setText("Return Processing");
                                        btnOrderCancelOrReturn.setVisibility(View.VISIBLE);
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Reached after success, after an empty array and after a JSONException,
                        // so the spinner never stays up once a response arrives.
                        pgrOrdeDetail.setVisibility(View.GONE);

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: ", error.getMessage());

                pgrOrdeDetail.setVisibility(View.GONE);
                // The alert appears for every failure, including timeouts and a missing
                // connection, before the server's own message is examined.
                ShowOopsAlerts();
                NetworkResponse response = error.networkResponse;
                // A response body exists only when the server actually answered. For 500 and 405,
                // a body such as {"message":"Invalid id"} adds the toast "Invalid id"; other codes
                // add nothing to the alert.
                if(response != null && response.data != null){
                    switch(response.statusCode){
                        case 500:
                            // new String(byte[]) decodes the body with the platform default
                            // charset.
                            String json = new String(response.data);
                            json = trimMessage(json, "message");
                            if(json != null) displayMessage(json);
                            break;
                        case 405:
                            String jsons = new String(response.data);
                            jsons = trimMessage(jsons, "message");
                            if(jsons != null) displayMessage(jsons);
                            break;
                    }
                }
            }

            // Returns the value of key from a JSON object body. It returns null when the body is
            // not a JSON object or lacks the key, and the callers treat null as nothing to show.
            public String trimMessage(String json, String key){
                String trimmedString = null;

                try{
                    JSONObject obj = new JSONObject(json);
                    trimmedString = obj.getString(key);
                } catch(JSONException e){
                    e.printStackTrace();
                    return null;
                }

                return trimmedString;
            }

            // Uses the application context, so the toast does not keep a reference to this
            // activity.
            public void displayMessage(String toastString){
                Toast.makeText(getApplicationContext(), toastString, Toast.LENGTH_LONG).show();
                Log.d("RESPONSE-ERROR",toastString);
            }
        });
        // Uses the same shared policy as the cancel call. The tag lets onDestroy drop this request
        // if the screen closes before the answer arrives.
        jsonArrayReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonArrayReq, requestTag);

    }

    /**
     * Shown only when the cancel reply says exactly "Product Cancel Successfully". Its OK button
     * leads back to MyOrdersActivity the same way as the error alert.
     */
    public void showAlert() {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setMessage("Your Order has been Cancelled Successfully");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(OrderDetailActivity.this, MyOrdersActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });
        alertDialog.show();
    }

    /**
     * Both buttons have empty handlers, so either one only closes the dialog.
     */
    public void AskRUSure() {
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setMessage("Are you sure you want to cancel the order..?");
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    /**
     * Sends the reason and the order id as query parameters of a GET request. The modal progress
     * dialog blocks the screen until one of the two listeners dismisses it.
     */
    private void CancelOrder() throws UnsupportedEncodingException {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        // URLEncoder encodes in form style, turning spaces into "+". Replacing them gives "%20",
        // which means a space anywhere in a URL. Example: "Changed my mind" becomes
        // "Changed+my+mind" and then "Changed%20my%20mind". A literal "+" in the reason has
        // already been encoded as "%2B", so the replace cannot touch it.
        String encodedData = URLEncoder.encode(getCancelReason, "UTF-8");
        encodedData = encodedData.replace("+", "%20");
        // The order id is appended without encoding, so it must already be safe to place in a URL.
        String url_cancelProduct = "https://store.example/Api/CancelProduct" + "?reason=" +encodedData+"&oid="+getItemODID;

        StringRequest strCancelOrder = new StringRequest(Request.Method.GET, url_cancelProduct,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Login", "LoginActivity : " + response);
                        // Dismissed before parsing, so a JSON failure below still frees the
                        // screen.
                        pDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(response);

                            // The reply must be a JSON object with a "rep" key. Only the exact
                            // success text leads to showAlert, and any other "rep" text is shown
                            // to the user as it is. A missing key or a non-JSON reply gives the
                            // generic toast instead.
                            if (obj.getString("rep").matches("Product Cancel Successfully")) {
                                showAlert();
                            } else {
                                Toast.makeText(OrderDetailActivity.this, obj.getString("rep"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(OrderDetailActivity.this, "Sorry, something went wrong", Toast.LENGTH_LONG).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                        pDialog.dismiss();
                        // On failure the user sees ShowOopsAlerts and a generic toast. When the
                        // server sent a JSON body with a "message", a second toast shows it.
                        // Unlike the detail request, this listener reads the message for every
                        // status code.
                        ShowOopsAlerts();
                        Toast.makeText(OrderDetailActivity.this, "Sorry, something went wrong", Toast.LENGTH_LONG).show();
                        NetworkResponse response = error.networkResponse;
                        if(response != null && response.data != null){
                            switch(response.statusCode){
                                case 500:
                                    String json = new String(response.data);
                                    json = trimMessage(json, "message");
                                    if(json != null) displayMessage(json);
                                    break;
                                case 405:
                                    String jsons = new String(response.data);
                                    jsons = trimMessage(jsons, "message");
                                    if(jsons != null) displayMessage(jsons);
                                    break;
                                default:
                                    String jsonss = new String(response.data);
                                    jsonss = trimMessage(jsonss, "message");
                                    if(jsonss != null) displayMessage(jsonss);
                                    break;
                            }
                        }
                    }
                    // Works like the helper in the detail request's error listener: it returns
                    // null when the body is not JSON or has no such key.
                    public String trimMessage(String json, String key){
                        String trimmedString = null;

                        try{
                            JSONObject obj = new JSONObject(json);
                            trimmedString = obj.getString(key);
                        } catch(JSONException e){
                            e.printStackTrace();
                            return null;
                        }

                        return trimmedString;
                    }
                    public void displayMessage(String toastString){
                        Toast.makeText(OrderDetailActivity.this, toastString, Toast.LENGTH_LONG).show();
                        Log.d("RESPONSE-ERROR",toastString);
                    }
                });


        strCancelOrder.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strCancelOrder, requestTag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An answer that came after the screen is gone would show its dialog on it.
        AppController.getInstance().getRequestQueue().cancelAll(requestTag);
    }


    /**
     * Turns a string of milliseconds since the epoch into month/day/year in the device's default
     * time zone; in UTC, "86400000" gives "01/02/1970". Any failure, such as "abc" being rejected
     * by Long.parseLong, is logged and yields the empty string.
     */
    private String getDate(String timeStampStr) {

        String dd = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            Date netDate = new Date(Long.parseLong(timeStampStr));
            dd = sdf.format(netDate);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dd;
    }
}
