/*
 * Collects a return reason and, for cash-on-delivery orders, refund bank details, then POSTs them
 * as form fields. The order id and payment type are read once from the intent in onCreate. The
 * click handler checks the fields from top to bottom and stops at the first empty one; only a full
 * pass calls sendReturnRequest. A plain-text "1" reply opens a confirmation dialog that leads to
 * ReturnOrdersListActivity. Any other reply, or a network error, shows a toast and leaves the form
 * as it was for another try.
 */
package com.alledor.missethnic.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;

import java.util.HashMap;
import java.util.Map;

/**
 * The return request of a delivered order ("getItemODID"): the reason, and where the order was paid
 * cash on delivery ("payment_type" C) the bank account the refund goes to.
 */
public class ReturnOrderActivity extends AppCompatActivity {
    private String getItemODID, payment_type;
    private Toolbar toolbarReturnOrder;
    private TextView lblOrderIdReturnOrder;
    private EditText txtReasonReturnOrder, txtAccountNameReturnOrder, txtAccountNoReturnOrder, txtIfscReturnOrder;
    private LinearLayout llRefundDetailsReturnOrder;
    private Button btnSubmitReturnOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_order);

        toolbarReturnOrder = (Toolbar) findViewById(R.id.toolbarReturnOrder);
        setSupportActionBar(toolbarReturnOrder);
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_backarrowforall);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        setTitle("Return Order");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Either extra may be null. A null payment_type fails every "C" check, so the bank fields
        // are neither shown here nor validated.
        getItemODID = getIntent().getStringExtra("getItemODID");
        payment_type = getIntent().getStringExtra("payment_type");

        lblOrderIdReturnOrder = (TextView) findViewById(R.id.lblOrderIdReturnOrder);
        txtReasonReturnOrder = (EditText) findViewById(R.id.txtReasonReturnOrder);
        llRefundDetailsReturnOrder = (LinearLayout) findViewById(R.id.llRefundDetailsReturnOrder);
        txtAccountNameReturnOrder = (EditText) findViewById(R.id.txtAccountNameReturnOrder);
        txtAccountNoReturnOrder = (EditText) findViewById(R.id.txtAccountNoReturnOrder);
        txtIfscReturnOrder = (EditText) findViewById(R.id.txtIfscReturnOrder);
        btnSubmitReturnOrder = (Button) findViewById(R.id.btnSubmitReturnOrder);

        lblOrderIdReturnOrder.setText(getItemODID);
        // Only "C" makes the bank section visible; no other payment type changes its visibility.
        if ("C".equals(payment_type)) {
            llRefundDetailsReturnOrder.setVisibility(View.VISIBLE);
        }

        btnSubmitReturnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // trim() rejects input made only of spaces. Only the first failing field gets an
                // error: with an empty reason and empty bank fields, just the reason is flagged.
                if (txtReasonReturnOrder.getText().toString().trim().equals("")) {
                    txtReasonReturnOrder.setError("Please enter the reason");
                } else if ("C".equals(payment_type) && txtAccountNameReturnOrder.getText().toString().trim().equals("")) {
                    txtAccountNameReturnOrder.setError("Please enter the account holder's name");
                } else if ("C".equals(payment_type) && txtAccountNoReturnOrder.getText().toString().trim().equals("")) {
                    txtAccountNoReturnOrder.setError("Please enter the account number");
                } else if ("C".equals(payment_type) && txtIfscReturnOrder.getText().toString().trim().equals("")) {
                    txtIfscReturnOrder.setError("Please enter the IFSC code");
                } else {
                    sendReturnRequest();
                }
            }
        });
    }

    private void sendReturnRequest() {
        // The dialog cannot be cancelled, which blocks repeat submits until one of the two
        // listeners dismisses it.
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);
        pDialog.show();
        StringRequest strReturn = new StringRequest(Request.Method.POST,
                "https://shop.example/Api/ReturnOrder", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("ReturnOrder", "ReturnOrder : " + response);
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                // matches("1") needs the whole body to be exactly 1, so a reply such as "1\n" or
                // any JSON counts as a refusal.
                if (response.matches("1")) {
                    showAlert();
                } else {
                    Toast.makeText(ReturnOrderActivity.this, "Sorry, this order can not be returned", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("ReturnOrder", "ReturnOrderError : " + error.getMessage());
                if (pDialog != null && pDialog.isShowing())
                    pDialog.dismiss();
                Toast.makeText(ReturnOrderActivity.this, "Sorry, something went wrong", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("order_id", getItemODID);
                params.put("reason", txtReasonReturnOrder.getText().toString().trim());
                params.put("payment_type", payment_type);
                params.put("account_name", txtAccountNameReturnOrder.getText().toString().trim());
                params.put("account_no", txtAccountNoReturnOrder.getText().toString().trim());
                params.put("ifsc", txtIfscReturnOrder.getText().toString().trim());
                return params;
            }
        };
        // No retry policy is set here, so Volley's default applies, unlike the zero-retry policy
        // of ProductDetailActivity's requests.
        AppController.getInstance().addToRequestQueue(strReturn);
    }

    public void showAlert() {
        // The dialog cannot be cancelled, so "ok" is the only way out, and it opens the returns
        // list. If that list is already in the task, CLEAR_TOP finishes the activities above it,
        // this one included.
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setMessage("Your return request has been submitted");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(ReturnOrderActivity.this, ReturnOrdersListActivity.class);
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
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
