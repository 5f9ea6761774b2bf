/*
 * Starts a product search from a toolbar text field. Tapping the search icon or pressing the
 * keyboard's search action both send non-empty text to ProductListActivity as the "search" extra
 * and also save it in SessionManager. Both paths ignore empty text. The toolbar's up arrow acts as
 * back.
 */
package com.alledor.missethnic.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.SessionManager;

public class SearchActivity extends AppCompatActivity {
    private Toolbar toolbarSearchActivity;
    private ImageView imgSerachMain;
    private EditText txtSearchFromToolbar;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        toolbarSearchActivity = (Toolbar) findViewById(R.id.toolbarSearchActivity);
        setSupportActionBar(toolbarSearchActivity);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_backarrowforall_black);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        txtSearchFromToolbar = (EditText) findViewById(R.id.txtSearchFromToolbar);
        imgSerachMain = (ImageView) findViewById(R.id.imgSerachMain);

        session = new SessionManager(getApplicationContext());

        imgSerachMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is compared without trimming, so a query of only spaces is still sent.
                if (!txtSearchFromToolbar.getText().toString().equals("")) {
                    Intent i = new Intent(SearchActivity.this, ProductListActivity.class);
                    // If a ProductListActivity is already in the task, the screens above it are
                    // closed instead of stacking another copy.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("search", txtSearchFromToolbar.getText().toString());
                    // Stored in the session as well as the extra, so later screens can read the
                    // last query without the Intent.
                    session.setSearchValue(txtSearchFromToolbar.getText().toString());
                    startActivity(i);
                }
            }
        });


        txtSearchFromToolbar.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;

                // Only the search IME action is handled; other actions such as done or next return
                // false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!txtSearchFromToolbar.getText().toString().equals("")) {
                        Intent i = new Intent(SearchActivity.this, ProductListActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("search", txtSearchFromToolbar.getText().toString());
                        session.setSearchValue(txtSearchFromToolbar.getText().toString());
                        startActivity(i);
                    }
                    // Reported as handled even for empty text, so the search key is consumed with
                    // no navigation.
                    handled = true;
                }
                return handled;


            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is routed to the same path as the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed(); // Implemented by activity
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
