/*
 * Shows, in a vertical list, the orders that the server returns for the session's user with status
 * R, fetched with Volley and reloaded by a swipe gesture. onCreateView binds the views and creates
 * the shared row list and session. onViewCreated must run after it because it uses those fields to
 * register the refresh listener and start the first fetch. getUserOrdersHistory clears the list,
 * shows one progress indicator and queues a JSON array request. Its success listener turns each
 * entry's "rep" array into ReturnedOrder rows and sets a fresh adapter; its error listener stops
 * the indicators and may toast a server message.
 */
package com.alledor.missethnic.Fragment.orders_type;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.facebook.FacebookSdk;
import com.alledor.missethnic.Adapter.ReturnedTypeOrderListAdapter;
import com.alledor.missethnic.Model.ReturnedOrder;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.NetConnectivity;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReturnedOrdersFragment extends Fragment {

    /**
     * Replaced in onResponse each time a response parses without error; until that first happens
     * the RecyclerView has no adapter.
     */
    private ReturnedTypeOrderListAdapter adapter;
    /**
     * One list instance, created in onCreateView, cleared at the start of each fetch and filled by
     * onResponse; each new adapter receives this same reference.
     */
    private List<ReturnedOrder> returnedOrderList;
    /**
     * Holds the "rep" array of the response entry currently being parsed; only onResponse reads or
     * writes it.
     */
    private JSONArray carr;
    private RecyclerView rwMyOrders;
    private ProgressBar pgrMyOrders;
    private TextView lblEmptyMyorders;
    private SessionManager session;
    private SwipeRefreshLayout swipeRefreshLayoutReturned;
    /**
     * Volley timeout in milliseconds: 30000 ms is 30 seconds.
     */
    int socketTimeout = 30000;
    /**
     * Zero retries, so a request that passes the 30 s timeout goes straight to onErrorResponse
     * instead of being resent with the backoff multiplier.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
            0,
            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        final View vi = inflater.inflate(R.layout.fragment_returned_orders,container,false);
        rwMyOrders = (RecyclerView) vi.findViewById(R.id.rwMyOrdersReturned);
        swipeRefreshLayoutReturned = (SwipeRefreshLayout) vi.findViewById(R.id.swipeRefreshLayoutReturned);
        lblEmptyMyorders = (TextView) vi.findViewById(R.id.lblEmptyMyordersReturned);
        pgrMyOrders = (ProgressBar) vi.findViewById(R.id.pgrMyOrdersReturned);
        // Created here, before any fetch, because getUserOrdersHistory clears it first thing.
        returnedOrderList = new ArrayList<>();
        // Supplies the user id that getUserOrdersHistory puts in the request query.
        session = new SessionManager(getActivity());
        // Rows stack top to bottom, not in reverse.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rwMyOrders.setLayoutManager(layoutManager);
        return vi;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // This listener runs only on a user swipe; the first load below goes through neither it
        // nor the connectivity check.
        swipeRefreshLayoutReturned.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When offline, the swipe spinner is stopped and a toast is shown. When online,
                // the fetch starts and the gesture stays enabled.
                if(NetConnectivity.isOnline(getActivity())){
                    getUserOrdersHistory();
                    swipeRefreshLayoutReturned.setEnabled(true);
                }else {
                    swipeRefreshLayoutReturned.setRefreshing(false);
                    Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // First load as soon as the view exists; it relies on the views and the list bound in
        // onCreateView.
        getUserOrdersHistory();
    }

    /**
     * Each call rebuilds the list from the server: it empties returnedOrderList, builds the query
     * from the session user id and status R, and queues a request whose listeners update the views
     * when it completes.
     */
    private void getUserOrdersHistory() {
        // Emptied before the request, so a refresh replaces the rows instead of appending a second
        // copy of them.
        returnedOrderList.clear();
        String tag_json_obj = "json_obj_req";
        String url = "https://api.shop.example/Api/GetMyOrder?userid=" + session.getUserID()+ "&status=R";
        // During a swipe refresh the swipe spinner is already visible, so the centre progress bar
        // is shown only for other loads, such as the first one.
        if(!swipeRefreshLayoutReturned.isRefreshing()){
            pgrMyOrders.setVisibility(View.VISIBLE);
        }
        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    // This field and those declared after onResponse belong to the listener object
                    // and hold the current row's values; each is overwritten per element before it
                    // is copied into the model.
                    public String awb_no;

                    @Override
                    public void onResponse(JSONArray response) {
                        VolleyLog.v("Response:%n %s", response.toString());
                        try {
                            // Each top-level entry carries a "rep" array, and every element
                            // becomes one row. A missing key or a non-object element throws
                            // JSONException, which stops parsing; the progress bar and refresh
                            // spinner are then stopped.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject c = response.getJSONObject(i);
                                // getJSONArray throws JSONException if the entry has no "rep" key
                                // or its value is not an array.
                                carr = c.getJSONArray("rep");
                                // A non-empty array shows the list and hides the empty label
                                // before its rows are added.
                                if (carr.length() > 0) {
                                    rwMyOrders.setVisibility(View.VISIBLE);
                                    lblEmptyMyorders.setVisibility(View.GONE);
                                    for (int j = 0; j < carr.length(); j++) {
                                        JSONObject cj = carr.getJSONObject(j);
                                        // getString throws when a key is absent; a JSON null comes
                                        // back as the text "null".
                                        awb_no = cj.getString("awb_no");
                                        create_date = cj.getString("create_date");
                                        order_id = cj.getString("mp_order_id");
                                        image_path = cj.getString("image_name");
                                        product = cj.getString("product_name");
                                        // Adding order details to the model
                                        ReturnedOrder o = new ReturnedOrder();
                                        o.setOrderId(order_id);
                                        o.setOrderdate(create_date);
                                        o.setOrderImage(image_path);
                                        o.setOrderProductName(product);
                                        // setOrderawb_no is skipped when the server sent null, for
                                        // example {"awb_no": null} yields "null" here; any other
                                        // value is stored.
                                        if(!"null".equals(awb_no)){
                                            o.setOrderawb_no(awb_no);
                                        }
                                        // Rows are appended in response order: entry by entry,
                                        // then element by element within each "rep" array.
                                        returnedOrderList.add(o);
                                    }
                                }else if(returnedOrderList.isEmpty()){
                                    // An entry with an empty "rep" array switches to the
                                    // empty-state view unless an earlier entry gave rows. Rows
                                    // from later entries show the list again.
                                    pgrMyOrders.setVisibility(View.GONE);
                                    rwMyOrders.setVisibility(View.GONE);
                                    lblEmptyMyorders.setVisibility(View.VISIBLE);
                                }
                            }
                            // A new adapter is set on every response, so the list always shows
                            // returnedOrderList as just rebuilt.
                            adapter = new ReturnedTypeOrderListAdapter(getActivity(), returnedOrderList, getActivity());
                            rwMyOrders.setAdapter(adapter);
                            // Only a swipe-started fetch leaves the spinner running, so it is
                            // stopped here once the rows are shown.
                            if(swipeRefreshLayoutReturned.isRefreshing()){
                                swipeRefreshLayoutReturned.setRefreshing(false);
                            }
                            pgrMyOrders.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            // Rows parsed before the failure stay in returnedOrderList, but no new
                            // adapter is set on this path.
                            e.printStackTrace();
                            pgrMyOrders.setVisibility(View.GONE);
                            swipeRefreshLayoutReturned.setRefreshing(false);
                        }
                    }

                    // order_id, product, create_date and image_path receive each row's values in
                    // onResponse before the model is built.
                    public String order_id;
                    public String product;
                    public String create_date, shiptime, status, item_id, modsstatus;
                    public String image_path;

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: ", error.getMessage());
                // The progress bar and the swipe spinner are stopped on every error. Only status
                // 500 or 405 with a body also shows a message.
                pgrMyOrders.setVisibility(View.GONE);
                swipeRefreshLayoutReturned.setRefreshing(false);
                // networkResponse is null when no HTTP reply arrived, such as after the single 30
                // s attempt times out; then only the indicators are reset.
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    // Status codes other than 500 and 405 produce no message.
                    switch (response.statusCode) {
                        case 500:
                            // The body bytes are decoded with the platform default charset before
                            // being parsed as JSON.
                            String jsonError = new String(response.data);
                            jsonError = trimMessage(jsonError, "message");
                            if(jsonError != null) displayMessage(jsonError);
                            break;
                        case 405:
                            String jsonError1 = new String(response.data);
                            jsonError1 = trimMessage(jsonError1, "message");
                            if(jsonError1 != null) displayMessage(jsonError1);
                            break;
                    }
                }

            }

            // Returns the string at key from a JSON object body, or null when the body is not a
            // JSON object or lacks the key; {"message":"Out of stock"} with key "message" gives
            // "Out of stock", while a plain-text body gives null and no toast is shown.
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

            //Somewhere that we are going to display the message
            public void displayMessage(String toastString){
                // Uses the application context from FacebookSdk rather than getActivity(), and
                // logs the same text under the RESPONSE-ERROR tag.
                Toast.makeText(FacebookSdk.getApplicationContext(), toastString, Toast.LENGTH_LONG).show();
                Log.d("RESPONSE-ERROR",toastString);
            }
        });
        // The 30 s, no-retry policy is set before the request is queued; the tag "json_obj_req" is
        // passed with it to AppController's queue.
        jsonArrayReq.setRetryPolicy(policy);
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonArrayReq,tag_json_obj);
    }
}
