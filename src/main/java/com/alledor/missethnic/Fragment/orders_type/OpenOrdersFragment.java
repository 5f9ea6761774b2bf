/*
 * Loads the user's order records for status P from the server and lists them vertically, with
 * swipe-to-refresh and an empty-state label. onCreateView binds the views and builds the list and
 * the session, and onViewCreated attaches a refresh listener that reloads only while online, then
 * starts the first load. getUserOrdersHistory clears openOrderList and queues a Volley JSON array
 * request. On success, each element's "rep" array becomes OpenOrder items behind a new adapter; on
 * failure, the indicators stop and a server message may be shown. The list, the adapter and both
 * indicators are fields these callbacks share.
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
import com.alledor.missethnic.Adapter.OpenOrderListAdapter;
import com.alledor.missethnic.Model.OpenOrder;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.NetConnectivity;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenOrdersFragment extends Fragment {

    //Volley socket
    int socketTimeout = 30000; // 30 seconds
    /**
     * A timeout of 30 seconds with no retries: one attempt per request, then the error listener.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    /**
     * Holds the "rep" array of the current outer element and is replaced on each outer pass.
     */
    private JSONArray carr;
    /**
     * Cleared at the start of every load and refilled by the response, so a refresh never stacks
     * duplicates.
     */
    private List<OpenOrder> openOrderList;
    private SessionManager session;
    private RecyclerView rwMyOrders;
    private OpenOrderListAdapter adapter;
    private TextView lblEmptyMyorders;
    private SwipeRefreshLayout swipeRefreshLayoutOpened;
    private ProgressBar pgrMyOrders;

    /**
     * The framework needs this public no-argument constructor to re-create the fragment.
     */
    public OpenOrdersFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View vi = inflater.inflate(R.layout.fragment_open_orders, container, false);
        rwMyOrders = (RecyclerView) vi.findViewById(R.id.rwMyOrders);
        lblEmptyMyorders = (TextView) vi.findViewById(R.id.lblEmptyMyorders);
        swipeRefreshLayoutOpened = (SwipeRefreshLayout) vi.findViewById(R.id.swipeRefreshLayoutOpened);
        pgrMyOrders = (ProgressBar) vi.findViewById(R.id.pgrMyOrders);

        openOrderList = new ArrayList<>();
        session = new SessionManager(getActivity());

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rwMyOrders.setLayoutManager(layoutManager);

        return vi;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listener is attached before the first load, and both happen once per view creation.
        swipeRefreshLayoutOpened.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a connection, the spinner stops and a toast appears, and no request is
                // queued.
                if(NetConnectivity.isOnline(getActivity())){
                    getUserOrdersHistory();
                    swipeRefreshLayoutOpened.setEnabled(true);
                }else{
                    swipeRefreshLayoutOpened.setRefreshing(false);
                    Toast.makeText(getActivity(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Sending json request
        getUserOrdersHistory();
    }

    //Of loading orders
    private void getUserOrdersHistory() {
        openOrderList.clear();
        // Tag used to cancel the request
        String tag_json_obj = "json_obj_req";
        String url = "https://api.shop.example/Api/GetMyOrder?userid="+session.getUserID()+"&status=P";

        // show the progress bar unless the swipe refresh indicator is already showing
        if(!swipeRefreshLayoutOpened.isRefreshing()){
            pgrMyOrders.setVisibility(View.VISIBLE);
        }

        // Volley's json array request object
        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    // Per-item values kept as listener fields and overwritten for each parsed
                    // order.
                    public String status, modsstatus,awb_no, order_id, item_id, shiptime, create_date, product, image_path;
                    @Override
                    public void onResponse(JSONArray response) {
                        VolleyLog.v("Response:%n %s", response.toString());
                        try {
                            // A missing "rep" array in any element throws and ends the whole parse
                            // in the catch.
                            for (int i = 0; i < response.length(); i++) {

                                JSONObject c = response.getJSONObject(i);

                                carr = c.getJSONArray("rep");

                                if(carr.length() > 0){
                                    rwMyOrders.setVisibility(View.VISIBLE);
                                    lblEmptyMyorders.setVisibility(View.GONE);
                                    for(int j=0; j<carr.length(); j++){
                                        JSONObject cj = carr.getJSONObject(j);
                                        awb_no = cj.getString("awb_no");
                                        create_date = cj.getString("create_date");
                                        order_id = cj.getString("mp_order_id");
                                        image_path = cj.getString("image_name");
                                        product = cj.getString("product_name");

                                        // adding to order list
                                        OpenOrder o = new OpenOrder();
                                        o.setOrderId(order_id);
                                        o.setOrderdate(create_date);
                                        o.setOrderImage(image_path);
                                        o.setOrderProductName(product);

                                        // A JSON null reaches this point as the text "null" from
                                        // getString, so the awb_no setter is skipped for it.
                                        if(!"null".equals(awb_no)){
                                            o.setOrderawb_no(awb_no);
                                        }

                                        openOrderList.add(o);
                                    }
                                }else if(openOrderList.isEmpty()){
                                    pgrMyOrders.setVisibility(View.GONE);
                                    rwMyOrders.setVisibility(View.GONE);
                                    lblEmptyMyorders.setVisibility(View.VISIBLE);
                                }
                            }
                            // A new adapter is attached on every successful response, including an
                            // empty one, replacing the previous adapter.
                            adapter = new OpenOrderListAdapter(getActivity(), openOrderList, getActivity());
                            rwMyOrders.setAdapter(adapter);
                            if(swipeRefreshLayoutOpened.isRefreshing()){
                                swipeRefreshLayoutOpened.setRefreshing(false);
                            }
                            // Needed because the loop hides the bar only on the empty path.
                            pgrMyOrders.setVisibility(View.GONE);
                        } catch (JSONException e) {
                            // Orders appended before the failing item remain in the list, but no
                            // adapter is attached for them.
                            e.printStackTrace();
                            pgrMyOrders.setVisibility(View.GONE);
                            swipeRefreshLayoutOpened.setRefreshing(false);

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: ", error.getMessage());
                //stop loading,
                pgrMyOrders.setVisibility(View.GONE);
                swipeRefreshLayoutOpened.setRefreshing(false);

                String json = null;

                NetworkResponse response = error.networkResponse;
                // A toast follows only for 405 or 500 replies with a body; other failures, such as
                // timeouts, just stop the indicators.
                if (response != null && response.data != null) {
                    switch (response.statusCode) {
                        case 405:
                            // Decodes the reply bytes with the default charset.
                            json = new String(response.data);
                            json = trimMessage(json, "message");
                            if (json != null) displayMessage(json);
                            break;
                        case 500:
                            json = new String(response.data);
                            json = trimMessage(json, "message");
                            if (json != null) displayMessage(json);
                            break;
                    }
                }
            }
            //Handling message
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

            //Somewhere that has access to a context
            public void displayMessage(String toastString) {

                // The SDK's application context keeps the toast working even if the fragment has
                // been detached.
                Toast.makeText(FacebookSdk.getApplicationContext(), toastString, Toast.LENGTH_LONG).show();
                Log.d("RESPONSE-ERROR", toastString);
            }
        });

        // Set before queueing so the request carries the single-attempt policy from the start.
        jsonArrayReq.setRetryPolicy(policy);
        // Access the RequestQueue through your singleton class.
        AppController.getInstance().addToRequestQueue(jsonArrayReq, tag_json_obj);
    }
}
