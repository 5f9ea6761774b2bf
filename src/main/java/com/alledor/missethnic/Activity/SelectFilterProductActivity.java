/*
 * Lets the user pick values for one product filter type and stores the picks in the session for
 * the filter screen. onCreate reads the category id from the session and the type letter from the
 * launching intent. getFilterProductAPI then fetches the category's filter parameters with Volley
 * and fills the list with only the entries of that type. Row taps only redraw the check mark. The
 * Done button reads the list's checked positions, writes comma-joined names and ids for that type
 * into SessionManager (or blanks them when nothing is checked), and returns to
 * FilterProductActivity. getProductFilterOption fills the same list from the local database
 * instead.
 */
package com.alledor.missethnic.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.alledor.missethnic.Adapter.OptionFilterAdapter;
import com.alledor.missethnic.Model.OptionValue;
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

public class SelectFilterProductActivity extends AppCompatActivity {

    private ListView listViewSelectProductFilter;
    private Button btnDone;
    private DBHelper dbHelper;
    /**
     * Database handle from DBHelper; only getProductFilterOption queries it, so onCreate must open
     * it before that method runs.
     */
    private SQLiteDatabase sd;
    /**
     * Filter type letter from the intent extra "key": "C", "S", "M" or "O" select COLOR, SIZE,
     * MATERIAL or OCCATION rows, and any other value leaves the list empty and clears nothing on
     * Done.
     */
    private String optionKey;
    /**
     * Category id from the session, sent as the cid query parameter of the filter request.
     */
    private String catid;
    /**
     * Root layout, hidden while the request runs and shown only after a parsed response has bound
     * the adapter.
     */
    private RelativeLayout activity_select_filter_product;

    /**
     * Rows for the selected type, appended by the response parser or by getProductFilterOption;
     * nothing in this class removes entries.
     */
    ArrayList<OptionValue> titleList = new ArrayList<OptionValue>();
    /**
     * Created only in the response handler over titleList; until then the list has no rows to tap
     * or check.
     */
    private OptionFilterAdapter adapter;
    /**
     * After each append in the Done handler these point at that handler's local name and id
     * buffers.
     */
    private StringBuffer val = null;
    private StringBuffer id = null;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppCompat only accepts a window feature request before content is set, so this must stay
        // ahead of setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_select_filter_product);
        session = new SessionManager(getApplicationContext());
        catid = session.getmp_main_cat_id();

        Intent i = getIntent();
        // The caller must supply the "key" extra, because the response parser and the Done handler
        // call matches on it.
        optionKey = i.getStringExtra("key");

        listViewSelectProductFilter = (ListView) findViewById(R.id.listViewSelectProductFilter);
        btnDone = (Button) findViewById(R.id.btnDone);
        dbHelper = new DBHelper(getApplicationContext());
        sd = dbHelper.getWritableDatabase();
        sd = dbHelper.getReadableDatabase();
        activity_select_filter_product = (RelativeLayout) findViewById(R.id.activity_select_filter_product);
        // The request is only queued here; its callback runs later on the main thread, so the
        // listeners below are attached before any row can appear.
        getFilterProductAPI();
        listViewSelectProductFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OptionValue item = (OptionValue) parent.getAdapter().getItem(position);
                CheckedTextView im = (CheckedTextView) view.findViewById(R.id.checkedtxtoption);
                SparseBooleanArray checked = listViewSelectProductFilter.getCheckedItemPositions();
                ArrayList<OptionValue> selectedItems = new ArrayList<OptionValue>();
                for (int i = 0; i < checked.size(); i++) {
                    selectedItems.add((OptionValue) adapter.getItem(position));
                }
                // The list has already toggled the row's check; the mark follows it.
                if (!listViewSelectProductFilter.isItemChecked(position)) {
                    im.setCheckMarkDrawable(R.drawable.uncheckedoption);
                    im.setChecked(false);
                } else {
                    im.setCheckMarkDrawable(R.drawable.checkedoption);
                    im.setChecked(true);
                }
            }
        });
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ListView keeps entries for rows that were checked and then unchecked, with a
                // false value, so the loop below tests valueAt as well as reading keyAt.
                SparseBooleanArray checked = listViewSelectProductFilter.getCheckedItemPositions();
                // With no row checked, the else branch clears this type's stored selection instead
                // of leaving an older one in the session.
                if (listViewSelectProductFilter.getCheckedItemCount() > 0) {
                    ArrayList<OptionValue> selectedItems = new ArrayList<OptionValue>();
                    // One name buffer and one id buffer serve every selected row, and titleList
                    // holds a single type, so all rows append to the same pair. Rows come in
                    // position order: Red (id 3) at position 0 and Blue (id 7) at position 2 store
                    // "Red,Blue," and "3,7,", trailing comma included.
                    StringBuffer retval = new StringBuffer("");
                    StringBuffer retid = new StringBuffer("");
                    for (int i = 0; i < checked.size(); i++) {
                        // Item position in adapter
                        int position = checked.keyAt(i);
                        if (checked.valueAt(i)) {
                            selectedItems.add((OptionValue) adapter.getItem(position));
                        }
                    }
                    // Parallel arrays indexed like selectedItems: display name, server id and
                    // option type.
                    String[] outputStrArr = new String[selectedItems.size()];
                    String[] outputStrArrId = new String[selectedItems.size()];
                    String[] outputStrArrOption = new String[selectedItems.size()];
                    for (int i = 0; i < selectedItems.size(); i++) {
                        outputStrArr[i] = selectedItems.get(i).getName();
                        outputStrArrId[i] = selectedItems.get(i).getId();
                        outputStrArrOption[i] = selectedItems.get(i).getOption();

                        String name = outputStrArr[i];
                        String Oid = outputStrArrId[i];
                        String option = outputStrArrOption[i];
                        // Each type writes its own session keys, and the value is rewritten after
                        // every row, so the last iteration leaves the complete list. An option
                        // outside the four names appends nothing but is still recorded by
                        // setSelectOption.
                        if (option.equals("COLOR")) {
                            val = retval.append(name + ",");
                            id = retid.append(Oid + ",");

                            session.setSelectOptionColorId(String.valueOf(id));
                            session.setSelectValueColor(String.valueOf(val));

                        } else if (option.equals("SIZE")) {
                            val = retval.append(name + ",");
                            id = retid.append(Oid + ",");

                            session.setSelectOptionSizeId(String.valueOf(id));
                            session.setSelectValueSize(String.valueOf(val));
                        } else if (option.equals("MATERIAL")) {
                            val = retval.append(name + ",");
                            id = retid.append(Oid + ",");

                            session.setSelectOptionMaterialId(String.valueOf(id));
                            session.setSelectValueMaterail(String.valueOf(val));
                        } else if (option.equals("OCCATION")) {
                            val = retval.append(name + ",");
                            id = retid.append(Oid + ",");

                            session.setSelectOptionOccationId(String.valueOf(id));
                            session.setSelectValueOccation(String.valueOf(val));
                        }

                        try {
                            String idOption = retid.substring(0, id.length() - 1);
                            String valOption = retval.substring(0, val.length() - 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Records which type was chosen; every selected row writes the same value.
                        session.setSelectOption(option);

                    }
                } else {
                    // matches requires the whole string to equal the pattern, so only the exact
                    // single letters clear a type.
                    if (optionKey.matches("C")) {
                        session.setSelectValueColor("");
                        session.setSelectOptionColorId("");
                    } else if (optionKey.matches("S")) {
                        session.setSelectValueSize("");
                        session.setSelectOptionSizeId("");
                    } else if (optionKey.matches("M")) {
                        session.setSelectValueMaterail("");
                        session.setSelectOptionMaterialId("");
                    } else if (optionKey.matches("O")) {
                        session.setSelectValueOccation("");
                        session.setSelectOptionOccationId("");
                    }
                }
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing FilterProductActivity in the back
                // stack is brought forward and the activities above it, this one included, are
                // finished.
                Intent i = new Intent(SelectFilterProductActivity.this, FilterProductActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
    }


    /**
     * Fetches the filter parameters for catid and rebuilds the list from them. The body must be a
     * JSON object whose "filter" array holds objects with "name", "id" and "title". A "price"
     * array of objects with "maxprice" and "minprice" must also be present: getJSONArray throws
     * when it is absent, and the adapter is then never set.
     */
    public void getFilterProductAPI() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        // Hidden until the response binds the list, so the screen stays blank while loading or
        // after a failure.
        activity_select_filter_product.setVisibility(View.GONE);
        String url_GETFilterProduct = "https://me.shop.example/Api/filter-paramiter?cid=" + catid;
        StringRequest strFilterValues = new StringRequest(Request.Method.GET, url_GETFilterProduct,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("", "FilterProduct : " + response);
                        pDialog.dismiss();
                        try {
                            // A body that is not a JSON object throws JSONException here, which
                            // skips binding and leaves the layout hidden.
                            JSONObject object = new JSONObject(response);
                            if (response.length() > 0) {
                                JSONArray array = object.getJSONArray("filter");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    String oname = jsonObject.getString("name");
                                    String id = jsonObject.getString("id");
                                    String title = jsonObject.getString("title");

                                    // Keeps only rows whose name equals the type picked by
                                    // optionKey. With key "S", an entry {name: SIZE, id: 12,
                                    // title: XL} becomes an OptionValue with option SIZE, id 12
                                    // and label XL, while COLOR entries are skipped.
                                    if (oname.matches("COLOR") && optionKey.matches("C")) {
                                        OptionValue v = new OptionValue();
                                        v.setOption(oname);
                                        v.setId(id);
                                        v.setName(title);
                                        titleList.add(v);
                                    } else if (oname.matches("SIZE") && optionKey.matches("S")) {
                                        OptionValue v = new OptionValue();
                                        v.setOption(oname);
                                        v.setId(id);
                                        v.setName(title);
                                        titleList.add(v);
                                    } else if (oname.matches("MATERIAL") && optionKey.matches("M")) {
                                        OptionValue v = new OptionValue();
                                        v.setOption(oname);
                                        v.setId(id);
                                        v.setName(title);
                                        titleList.add(v);
                                    } else if (oname.matches("OCCATION") && optionKey.matches("O")) {
                                        OptionValue v = new OptionValue();
                                        v.setOption(oname);
                                        v.setId(id);
                                        v.setName(title);
                                        titleList.add(v);
                                    }
                                }
                                JSONArray arrayPrice = object.getJSONArray("price");
                                for (int j = 0; j < arrayPrice.length(); j++) {
                                    JSONObject jsonObjectprice = arrayPrice.getJSONObject(j);
                                    String maxprice = jsonObjectprice.getString("maxprice");
                                    String minprice = jsonObjectprice.getString("minprice");
                                }
                                // Bound only after the whole response is read; when no entry
                                // matches the type, the list is shown empty.
                                adapter = new OptionFilterAdapter(getApplicationContext(), titleList);
                                listViewSelectProductFilter.setAdapter(adapter);
                                activity_select_filter_product.setVisibility(View.VISIBLE);
                            } else {
                                activity_select_filter_product.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                        // Only timeouts and server errors get a toast; other failures, such as no
                        // connection, are only logged and leave the layout hidden.
                        if (error instanceof TimeoutError || error instanceof ServerError) {
                            Toast.makeText(SelectFilterProductActivity.this, "Timeout Error", Toast.LENGTH_SHORT).show();
                        }
                        if (pDialog.isShowing())
                            pDialog.dismiss();
                    }
                }
        ) {

            // Returns an empty map, so no parameters are added beyond the cid already in the URL.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                Log.d("URL ", params.toString());
                return params;
            }
        };
        // Queued on the app-wide Volley queue; Volley delivers both callbacks on the main thread,
        // so they may touch the views.
        AppController.getInstance().addToRequestQueue(strFilterValues);
    }

    /**
     * Fills titleList from the local filteroption table instead of the server, reading column 0 as
     * option name, 1 as id and 2 as title. Only COLOR with key C and SIZE with key S are matched;
     * other keys add nothing. It rebinds the adapter field, which is null unless a server response
     * has already created it over titleList.
     */
    public void getProductFilterOption() {
        String q = "select * from filteroption";
        Cursor c = sd.rawQuery(q, null);
        while (c.moveToNext()) {
            String oname = c.getString(0);
            if (oname.matches("COLOR") && optionKey.matches("C")) {
                String option = c.getString(0);
                String oid = c.getString(1);
                String otitle = c.getString(2);
                OptionValue v = new OptionValue();
                v.setOption(option);
                v.setId(oid);
                v.setName(otitle);
                titleList.add(v);
            } else if (oname.matches("SIZE") && optionKey.matches("S")) {
                String option = c.getString(0);
                String oid = c.getString(1);
                String otitle = c.getString(2);
                OptionValue v = new OptionValue();
                v.setOption(option);
                v.setId(oid);
                v.setName(otitle);
                titleList.add(v);
            }
        }
        listViewSelectProductFilter.setAdapter(adapter);
    }
}
