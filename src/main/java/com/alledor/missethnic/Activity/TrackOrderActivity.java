/*
 * Shows tracking for the order whose id arrives in the "OID" extra. The id is displayed at once,
 * then one GET to the TrackOrder endpoint fills the awb number and shipment status from the first
 * element of the returned JSON array. A progress bar shows while the request runs and is hidden on
 * both success and error; a network error shows a toast. The toolbar's up arrow acts as back.
 */
package com.alledor.missethnic.Activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shipment of one order ("OID"): its awb number and where it is now.
 */
public class TrackOrderActivity extends AppCompatActivity {

    /**
     * Requests time out after 30 seconds, and with zero retries in the policy below each one is
     * sent only once.
     */
    int socketTimeout = 30000; // 30 seconds
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    private String OID;
    private Toolbar toolbarTrackOrder;
    private ProgressBar pgrTrackOrder;
    private TextView lblTrackOrderId, lblTrackAwbNumber, lblTrackShipmentStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);

        toolbarTrackOrder = (Toolbar) findViewById(R.id.toolbarTrackOrder);
        setSupportActionBar(toolbarTrackOrder);
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_backarrowforall);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        setTitle("Track Order");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Null if the extra is absent; string concatenation then makes the URL end in "null".
        OID = getIntent().getStringExtra("OID");

        pgrTrackOrder = (ProgressBar) findViewById(R.id.pgrTrackOrder);
        lblTrackOrderId = (TextView) findViewById(R.id.lblTrackOrderId);
        lblTrackAwbNumber = (TextView) findViewById(R.id.lblTrackAwbNumber);
        lblTrackShipmentStatus = (TextView) findViewById(R.id.lblTrackShipmentStatus);

        lblTrackOrderId.setText(OID);
        // Called from onCreate, so a fresh request goes out each time the activity is created.
        getTrackDetails();
    }

    private void getTrackDetails() {
        String url = "https://shop.example/Api/TrackOrder/" + OID;
        pgrTrackOrder.setVisibility(View.VISIBLE);

        JsonArrayRequest jsonArrayReq = new JsonArrayRequest(url,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        VolleyLog.v("Response:%n %s", response.toString());
                        pgrTrackOrder.setVisibility(View.GONE);
                        try {
                            // Only the first element is read and any others are ignored. An empty
                            // array shows the no-details message and leaves the awb label as the
                            // layout set it.
                            if (response.length() > 0) {
                                JSONObject c = response.getJSONObject(0);
                                String awb_no = c.getString("awb_no");
                                // An empty awb number is shown as "-".
                                lblTrackAwbNumber.setText(awb_no.equals("") ? "-" : awb_no);
                                lblTrackShipmentStatus.setText(c.getString("shipment"));
                            } else {
                                lblTrackShipmentStatus.setText("No tracking details found");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error: ", error.getMessage());
                pgrTrackOrder.setVisibility(View.GONE);
                Toast.makeText(TrackOrderActivity.this, "Server Not Responding. Please try again after sometime", Toast.LENGTH_LONG).show();
            }
        });
        jsonArrayReq.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(jsonArrayReq);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow does the same as the back button.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
