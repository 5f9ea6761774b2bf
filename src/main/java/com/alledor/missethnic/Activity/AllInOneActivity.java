/*
 * Shows one information page whose title comes from the "typeName" extra and whose body text is
 * fetched from the server's pages endpoint using the "type" extra. onCreate sets up the toolbar
 * and views, then calls GetPageAPI. When the response arrives, its listener hides the progress bar
 * and writes the first returned object's "description" into the text view.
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

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * One information page (About Us, Privacy Policy, ...): "typeName" is the title, the text of page
 * "type" comes from the server.
 */
public class AllInOneActivity extends AppCompatActivity {
    private ProgressBar progressBar;
    private TextView txtAllInOneDescription;
    int socketTimeout = 30000;
    /**
     * Volley retry policy with a 30-second timeout and zero retries, so the page request is sent
     * once and fails if no answer comes within 30 s.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_in_one);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarAllInOne);
        setSupportActionBar(toolbar);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_backarrowforall);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getIntent().getStringExtra("typeName"));

        progressBar = (ProgressBar) findViewById(R.id.progressBarAllInOne);
        txtAllInOneDescription = (TextView) findViewById(R.id.txtAllInOneDescription);

        // The type is appended to the query string as it stands; for example, a type of "about"
        // requests pages?type=about.
        GetPageAPI(getIntent().getStringExtra("type"));
    }

    private void GetPageAPI(String type) {
        // The bar stays visible until one of the two listeners runs, and both hide it.
        progressBar.setVisibility(View.VISIBLE);
        StringRequest strPage = new StringRequest(Request.Method.GET, "https://shop.example/Api/pages?type=" + type,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONArray array = new JSONArray(response);
                            // An empty array leaves the text view as laid out, and only the first
                            // element is read even if more arrive. Malformed JSON or a missing
                            // "description" key is printed, and the view also stays unchanged.
                            if (array.length() > 0) {
                                txtAllInOneDescription.setText(array.getJSONObject(0).getString("description"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "PageError : " + error.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        });
        strPage.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strPage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts as the back button, returning to whichever screen opened
            // this page.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
