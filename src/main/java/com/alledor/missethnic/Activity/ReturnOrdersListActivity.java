/*
 * Lists the signed-in user's return requests. onCreate sets up the toolbar and a vertical
 * RecyclerView, then getAllReturnOrders issues a GET with the session's user ID in the path. The
 * response's "rep" array becomes ReturnOrderList items in returnOrderList, which is handed to a
 * new ReturnOrderListAdapter; an empty array swaps the list for an empty-message view. Network
 * errors and parse errors each hide the spinner and show a toast.
 */
package com.alledor.missethnic.Activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.alledor.missethnic.Adapter.ReturnOrderListAdapter;
import com.alledor.missethnic.Model.ReturnOrderList;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnOrdersListActivity extends AppCompatActivity {
    private SessionManager session;
    /**
     * Shared with the adapter; filled by the response handler and cleared only when a non-empty
     * array arrives.
     */
    private List<ReturnOrderList> returnOrderList;
    private RecyclerView rwReturnOrdersList;
    private ReturnOrderListAdapter adapter;
    private ProgressBar pgrReturnOrdersList;
    private TextView lnlEmptyMsg;
    private Toolbar toolbarReturnOrderslist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_orders_list);
        toolbarReturnOrderslist = (Toolbar)findViewById(R.id.toolbarReturnOrderslist);
        setSupportActionBar(toolbarReturnOrderslist);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_backarrowforall);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        setTitle("Return OpenOrder");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        session = new SessionManager(this);
        returnOrderList = new ArrayList<>();
        rwReturnOrdersList = (RecyclerView)findViewById(R.id.rwReturnOrdersList);
        pgrReturnOrdersList = (ProgressBar)findViewById(R.id.pgrReturnOrdersList);
        lnlEmptyMsg = (TextView)findViewById(R.id.lnlEmptyMsg);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rwReturnOrdersList.setLayoutManager(layoutManager);
        getAllReturnOrders();
    }

    private void getAllReturnOrders() {
        // The user ID is appended as the last path segment; the spinner is shown before the
        // request and every handler path hides it.
        String url = "https://shop.example/Api/GetAllReturnOrder/" + session.getUserID();
        pgrReturnOrdersList.setVisibility(View.VISIBLE);
        StringRequest strReturnOrders = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            // Scratch fields reused for each array element; after the loop they hold the last
            // item's values.
            public String order_id;
            public String image_path;
            public String reasons;
            public String create_date;
            public String payment_type;
            public String status;
            public JSONArray carr;

            @Override
            public void onResponse(String response) {
                VolleyLog.v("Response:%n %s", response);

                try {
                    JSONObject object = new JSONObject(response);
                     // getJSONArray throws if "rep" is missing or not an array, which lands in the
                     // catch and shows the error toast.
                     carr = object.getJSONArray("rep");
                    if (carr.length() > 0) {
                        // Cleared only when data arrived, so a refetch replaces rather than
                        // appends items.
                        returnOrderList.clear();
                        for (int j = 0; j < carr.length(); j++) {
                            JSONObject cj = carr.getJSONObject(j);
                              order_id = cj.getString("order_id");
                              reasons = cj.getString("reasons");
                              // The image URL comes from the "copy" key and the date from
                              // "crate_date"; these names must match the server's JSON exactly,
                              // and any missing key aborts the whole parse.
                              image_path = cj.getString("copy");
                              payment_type = cj.getString("payment_type");
                              create_date = cj.getString("crate_date");
                              status = cj.getString("status");
                              ReturnOrderList r = new ReturnOrderList();
                              r.setOrder_id(order_id);
                              r.setReason(reasons);
                              r.setReturned_date(create_date);
                              r.setImage(image_path);
                              r.setPayment_type(payment_type);
                              r.setStatus(status);
                            returnOrderList.add(r);
                        }
                    } else {
                        // With an empty array the list is hidden and the message shown; the
                        // adapter below is still attached, over the unchanged list.
                        pgrReturnOrdersList.setVisibility(View.GONE);
                        rwReturnOrdersList.setVisibility(View.GONE);
                        lnlEmptyMsg.setVisibility(View.VISIBLE);
                    }
                    // A new adapter is created on every response instead of notifying the existing
                    // one.
                    adapter = new ReturnOrderListAdapter(ReturnOrdersListActivity.this, returnOrderList, ReturnOrdersListActivity.this);

                    rwReturnOrdersList.setAdapter(adapter);
                    pgrReturnOrdersList.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    pgrReturnOrdersList.setVisibility(View.GONE);
                    Toast.makeText(ReturnOrdersListActivity.this, "Sorry, something went wrong", Toast.LENGTH_LONG).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the spinner is hidden; the list keeps whatever it showed before.
                pgrReturnOrdersList.setVisibility(View.GONE);
                Toast.makeText(ReturnOrdersListActivity.this, "Server Not Responding. Please try again after sometime", Toast.LENGTH_LONG).show();
            }
        });
        AppController.getInstance().addToRequestQueue(strReturnOrders);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed(); // Implemented by activity
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
