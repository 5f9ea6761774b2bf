/*
 * Fetches the signed-in user's wish list over HTTP when the view is created and shows it as a
 * vertical list, or shows an empty-state panel when the server returns no items. onCreateView
 * binds the views, reads the user id from SessionManager and opens a database handle, then sends a
 * Volley GET whose listeners run after the method returns. The response listener turns each JSON
 * object into a WishlistModel in userWishlist and hands that list, this fragment and the activity
 * to a WishlistAdapter. The DBHelper opened in onCreateView is closed in onDestroyView, so the two
 * lifecycle calls must stay paired.
 */
package com.alledor.missethnic.Fragment;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.alledor.missethnic.Adapter.WishlistAdapter;
import com.alledor.missethnic.Model.WishlistModel;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.DBHelper;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WishListFragment extends Fragment {

    private Toolbar toolbar;
    private ProgressBar progressBar;
    /**
     * Read once from the session in onCreateView and placed in the query string as is, so a later
     * session change is not picked up until the view is rebuilt.
     */
    private String userID;
    private FrameLayout frameuserwislist;
    private SessionManager session;
    private DBHelper dbHelper;
    private SQLiteDatabase sd;

    // for userdisplaywishlist
    private RecyclerView userlistviewdisplaywishlist;

    /**
     * Backing list for the adapter; a fresh list is made on each onCreateView, and the response
     * listener only appends to it.
     */
    private ArrayList<WishlistModel> userWishlist;
    private WishlistAdapter adapter;

    private LinearLayout lblEmptyWishlist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_wishlist, container, false);

        frameuserwislist = (FrameLayout) v.findViewById(R.id.frameuserwislist);
        userWishlist = new ArrayList<>();

        session = new SessionManager(getActivity());

        userID = session.getUserID();

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        dbHelper = new DBHelper(getActivity());
        sd = dbHelper.getReadableDatabase();
        sd = dbHelper.getWritableDatabase();

        userlistviewdisplaywishlist = (RecyclerView) v.findViewById(R.id.userlistviewdisplaywishlist);
        lblEmptyWishlist = (LinearLayout) v.findViewById(R.id.lblEmptyWishlist);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        userlistviewdisplaywishlist.setLayoutManager(layoutManager);
        // Nested scrolling is turned off so the list does not run its own scroll when it sits
        // inside a scrolling parent.
        userlistviewdisplaywishlist.setNestedScrollingEnabled(false);

        // The request is sent on every view creation, so coming back to this fragment fetches the
        // list again.
        GetUserDisplayWishListAPI();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the DBHelper created in onCreateView, so each view creation is matched by one
        // close.
        dbHelper.close();
    }

    // Shows the empty label when the wish list has no items left
    public void setnotifyEmptyAdapter(boolean isEmpty) {
        // Only the true case acts: passing false leaves visibility as it is, so this method cannot
        // bring the list back once it is hidden.
        if (isEmpty) {
            try {
                userlistviewdisplaywishlist.setVisibility(View.GONE);
                lblEmptyWishlist.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // for user display wishlist
    private void GetUserDisplayWishListAPI() {

        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        // The bar is hidden again in both the success listener and the error listener.
        progressBar.setVisibility(View.VISIBLE);
        String url_GETuserdisplauwishlist = "https://api.shop.example/Api/wishlistShow?uid=" + userID + "&device_type=A";

        StringRequest strWishlist = new StringRequest(com.android.volley.Request.Method.GET,
                url_GETuserdisplauwishlist, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                VolleyLog.d("Wishlist", "WishListFragment : " + response);
                progressBar.setVisibility(View.GONE);
                try {
                    JSONArray array = new JSONArray(response);
                    // An empty array such as [] takes the else branch and swaps the list for the
                    // empty-state panel.
                    if (array.length() > 0) {

                        for (int i = 0; i < array.length(); i++) {

                            JSONObject jsonObject = array.getJSONObject(i);

                            // getString throws if a key is absent, which jumps to the catch: with
                            // three objects where the third lacks "qty", two items are appended,
                            // no adapter is attached, and the error toast appears.
                            String mp_product_id = jsonObject.getString("mp_product_id");
                            String product_name = jsonObject.getString("product_name");
                            String list_price = jsonObject.getString("list_price");
                            String selling_price = jsonObject.getString("selling_price");
                            String likes_count = jsonObject.getString("likes_count");
                            String qty = jsonObject.getString("qty");
                            String image = jsonObject.getString("image");

                            WishlistModel wishlistItem = new WishlistModel();
                            wishlistItem.setMp_product_iddiswish(mp_product_id);
                            wishlistItem.setProduct_namediswish(product_name);
                            wishlistItem.setList_pricediswish(list_price);
                            wishlistItem.setSelling_pricediswish(selling_price);
                            wishlistItem.setLikes_countdiswish(likes_count);
                            wishlistItem.setQtydiswish(qty);
                            wishlistItem.setImagediswish(image);

                            userWishlist.add(wishlistItem);
                        }

                        // The adapter is built only after the whole array is parsed, and it
                        // receives this fragment, which gives it access to setnotifyEmptyAdapter.
                        adapter = new WishlistAdapter(WishListFragment.this, getActivity(), userWishlist);
                        userlistviewdisplaywishlist.setAdapter(adapter);
                        userlistviewdisplaywishlist.getAdapter().notifyDataSetChanged();

                    } else {
                        userlistviewdisplaywishlist.setVisibility(View.GONE);
                        lblEmptyWishlist.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The toast takes its context from the progress bar rather than from the
                    // activity.
                    Toast.makeText(progressBar.getContext(), "Sorry, something went wrong", Toast.LENGTH_LONG).show();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                if (error instanceof TimeoutError) {
                } else if (error instanceof ServerError) {

                }
                progressBar.setVisibility(View.GONE);
                if (pDialog.isShowing())
                    pDialog.dismiss();
                // Every error type, whether a timeout, a server error or anything else, ends in
                // this same toast after the bar is hidden.
                Toast.makeText(progressBar.getContext(), "Server Not Responding. Please try again after sometime", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();

                Log.d("URL ", params.toString());
                return params;
            }
        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strWishlist);

    }
}
