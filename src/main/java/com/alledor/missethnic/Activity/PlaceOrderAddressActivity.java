/*
 * Collects a delivery address, checks that its pincode is serviceable, and then saves it to the
 * shop server. In add mode (the "diff" extra is 0 or missing) the form starts empty; in edit mode
 * (diff 1) the form is prefilled from intent extras and the save updates the existing address id.
 * Each field is validated as it changes. Typing a pincode of six or more characters looks up
 * district, state and country and fills those fields. Submitting, by the button or the keyboard's
 * Done action on the pincode field, runs a fixed chain: validate every field, copy the text into
 * the string fields, run the serviceability GET, and on a "yes" reply POST the address and open
 * PlaceOrderActivity.
 */
package com.alledor.missethnic.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.alledor.missethnic.Model.AddDeliveryAddressModelClass;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that captures, checks and saves one delivery address before the order step.
 */
public class PlaceOrderAddressActivity extends AppCompatActivity {
    private Button btnsubmitplaceorderaddress;
    //Validation
    private EditText edt_placeoder_firstname,edt_placeoder_lastname,edt_address_for_placeorderaddress,edt_mobileno_for_placeorderaddress,
            edt_city_for_placeorderaddress,edt_phone_for_placeorderaddress,edt_email_placeorder,edt_Country_for_placeordercountry
            ,edt_pincode_for_placeorderaddress,edt_state_for_placeorderaddress;

    /**
     * Wrappers that show each field's error text; each validator sets or clears the error on one
     * of these.
     */
    private TextInputLayout input_text_firstname,input_text_lastname,input_text_pincode,input_text_State,
            input_text_address,input_text_mobile_no,input_text_phone,input_text_email,input_text_city,input_text_Country;
    private SessionManager session;
    private ArrayList<AddDeliveryAddressModelClass> list;

    /**
     * Values copied from the form only after all validators pass, and read later by the POST
     * parameters; in edit mode they first hold the intent extras.
     */
    private String fname,lname,address,country,mobileno,pincode,state,city;
    /**
     * Logged-in user id from the session, sent as the "uid" parameter.
     */
    private String UserID;
    private Timer timer;
    /**
     * Mode switch read from the intent: 0 adds a new address, 1 edits an existing one and selects
     * the update endpoint and the extra id parameter.
     */
    private int diff;
    private String changeAct="";
    private Toolbar toolbar;
    private String email;
    private TextView notifCount;

    // for max time to fetch try 30 secs inteval...
    int socketTimeout = 30000;//30 seconds
    /**
     * One attempt per request with a 30000 ms timeout, because retries are 0; a slow server
     * therefore reaches the error listener after about 30 s rather than being asked again.
     */
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    /**
     * Id of the address being edited; it is only filled and only sent when diff is 1.
     */
    private String user_address_id;
    private String is_defualt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_order_address);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_backarrowforall);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        setTitle("OrderDelivery");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // The session supplies the user id here, the default pincode in add mode, and the payment
        // type used later by the serviceability check.
        session = new SessionManager(getApplicationContext());
        UserID = session.getUserID();
        //Input Text Validation
        input_text_firstname = (TextInputLayout)findViewById(R.id.input_text_firstname);
        input_text_lastname = (TextInputLayout)findViewById(R.id.input_text_lastname);
        input_text_address = (TextInputLayout)findViewById(R.id.input_text_address);
        input_text_mobile_no = (TextInputLayout)findViewById(R.id.input_text_mobile_no);
        input_text_pincode = (TextInputLayout)findViewById(R.id.input_text_pincode);
        input_text_city = (TextInputLayout)findViewById(R.id.input_text_city);
        input_text_State = (TextInputLayout)findViewById(R.id.input_text_State);
        input_text_phone = (TextInputLayout)findViewById(R.id.input_text_phone);
        input_text_email = (TextInputLayout)findViewById(R.id.input_text_email);
        input_text_Country = (TextInputLayout)findViewById(R.id.input_text_Country);

        edt_placeoder_firstname = (EditText) findViewById(R.id.edt_placeoder_firstname);
        edt_placeoder_lastname = (EditText) findViewById(R.id.edt_placeoder_lastname);
        edt_address_for_placeorderaddress = (EditText) findViewById(R.id.edt_address_for_placeorderaddress);
        edt_mobileno_for_placeorderaddress = (EditText) findViewById(R.id.edt_mobileno_for_placeorderaddress);
        edt_pincode_for_placeorderaddress = (EditText) findViewById(R.id.edt_pincode_for_placeorderaddress);
        edt_city_for_placeorderaddress = (EditText) findViewById(R.id.edt_city_for_placeorderaddress);
        edt_state_for_placeorderaddress = (EditText) findViewById(R.id.edt_state_for_placeorderaddress);
        edt_phone_for_placeorderaddress = (EditText) findViewById(R.id.edt_phone_for_placeorderaddress);
        edt_email_placeorder = (EditText) findViewById(R.id.edt_email_placeorder);
        edt_Country_for_placeordercountry = (EditText) findViewById(R.id.edt_Country_for_placeordercountry);

        // These watchers are attached before the edit-mode prefill below, so each setText there
        // runs the matching validator at once; an empty or missing extra shows its error as soon
        // as the screen opens.
        edt_placeoder_firstname.addTextChangedListener(new MyTextWatcher(edt_placeoder_firstname));
        edt_placeoder_lastname.addTextChangedListener(new MyTextWatcher(edt_placeoder_lastname));
        edt_address_for_placeorderaddress.addTextChangedListener(new MyTextWatcher(edt_address_for_placeorderaddress));
        edt_mobileno_for_placeorderaddress.addTextChangedListener(new MyTextWatcher(edt_mobileno_for_placeorderaddress));
        edt_city_for_placeorderaddress.addTextChangedListener(new MyTextWatcher(edt_city_for_placeorderaddress));
        edt_state_for_placeorderaddress.addTextChangedListener(new MyTextWatcher(edt_state_for_placeorderaddress));
        edt_phone_for_placeorderaddress.addTextChangedListener(new MyTextWatcher(edt_phone_for_placeorderaddress));
        edt_email_placeorder.addTextChangedListener(new MyTextWatcher(edt_email_placeorder));
        edt_Country_for_placeordercountry.addTextChangedListener(new MyTextWatcher(edt_Country_for_placeordercountry));



        // A missing "diff" extra defaults to 0, so the screen runs in add mode unless the caller
        // asks for edit.
        Intent i = getIntent();
        diff = i.getIntExtra("diff",0);

        if (diff == 0) {
            // In add mode the session pincode is only stored in the field variable; it is not put
            // into the pincode box, so the user still types one.
            pincode = session.getPincode();
        } else if (diff == 1) {
            changeAct=i.getStringExtra("changeAddress");
            fname = i.getStringExtra("change_fname");
            lname = i.getStringExtra("change_lname");
            // The state comes from the "state" key, while every other prefill key uses the
            // "change_" prefix.
            address = i.getStringExtra("change_address");
            mobileno = i.getStringExtra("change_mobile");
            email = i.getStringExtra("change_email");
            user_address_id = i.getStringExtra("change_user_address_id");
            city = i.getStringExtra("change_city");
            state = i.getStringExtra("state");
            try {
                pincode = i.getStringExtra("change_pincode");
                edt_placeoder_firstname.setText(fname);
                edt_placeoder_lastname.setText(lname);
                edt_address_for_placeorderaddress.setText(address);
                edt_mobileno_for_placeorderaddress.setText(mobileno);
                // The phone box is filled from the same mobile extra as the mobile box.
                edt_phone_for_placeorderaddress.setText(mobileno);
                edt_email_placeorder.setText(email);
                // The pincode watcher that triggers the city/state lookup is attached later in
                // onCreate, so this prefill does not start a network lookup.
                edt_pincode_for_placeorderaddress.setText(pincode);
                edt_city_for_placeorderaddress.setText(city);
                // City, state and country stay disabled in edit mode; they normally change only
                // through the pincode lookup.
                edt_city_for_placeorderaddress.setEnabled(false);
                edt_state_for_placeorderaddress.setText(state);
                edt_state_for_placeorderaddress.setEnabled(false);
                edt_Country_for_placeordercountry.setText("India");
                edt_Country_for_placeordercountry.setEnabled(false);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        list= new ArrayList<>();
        btnsubmitplaceorderaddress = (Button) findViewById(R.id.btnsubmitplaceorderaddress);

        btnsubmitplaceorderaddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves focus to the pincode box and hides the keyboard before validation, so only
                // a failing validator's requestFocus shows the keyboard again.
                requestFocusOut(edt_pincode_for_placeorderaddress);
                // The && chain stops at the first failing validator, so only that field gets an
                // error and focus. For example, with an empty last name the first-name check
                // passes, the last-name check fails, and address, mobile and the later fields are
                // not checked on this click.
                if(validateFirstName() && validateLastName() && validateAddress() && validateMobile() && validatePincode() && validateCity() && validateState() && validateEmail() && validateCountry()){
                    // Values are copied only after validation succeeds, so CheckPincode and the
                    // POST always use the text that passed.
                    fname = edt_placeoder_firstname.getText().toString();
                    lname = edt_placeoder_lastname.getText().toString();
                    address = edt_address_for_placeorderaddress.getText().toString();
                    mobileno = edt_mobileno_for_placeorderaddress.getText().toString();
                    pincode = edt_pincode_for_placeorderaddress.getText().toString();
                    city = edt_city_for_placeorderaddress.getText().toString();
                    state = edt_state_for_placeorderaddress.getText().toString();
                    email = edt_email_placeorder.getText().toString();
                    country = edt_Country_for_placeordercountry.getText().toString();

                    CheckPincode();
                }
            }
        });

        edt_pincode_for_placeorderaddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires once the text reaches six characters ("123456" has length 6 > 5) and again
                // on every later change while it stays that long, so each extra keystroke sends
                // another lookup.
                if(s.length() > 5){
                    getCityAndState();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The pincode box has no MyTextWatcher; this is where its validation runs on every
                // change.
                validatePincode();
            }
        });

        edt_pincode_for_placeorderaddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Repeats the submit-button flow when the keyboard's Done action is pressed in the
                // pincode box.
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    requestFocusOut(edt_pincode_for_placeorderaddress);
                    if(validateFirstName() && validateLastName() && validateAddress() && validateMobile() && validatePincode() && validateCity() && validateState() && validateEmail() && validateCountry()){
                        fname = edt_placeoder_firstname.getText().toString();
                        lname = edt_placeoder_lastname.getText().toString();
                        address = edt_address_for_placeorderaddress.getText().toString();
                        mobileno = edt_mobileno_for_placeorderaddress.getText().toString();
                        pincode = edt_pincode_for_placeorderaddress.getText().toString();
                        city = edt_city_for_placeorderaddress.getText().toString();
                        state = edt_state_for_placeorderaddress.getText().toString();
                        email = edt_email_placeorder.getText().toString();
                        country = edt_Country_for_placeordercountry.getText().toString();

                        CheckPincode();
                    }else {
                        // Returning true consumes the Done action when validation fails, so the
                        // default Done handling does not run and the focused error field stays in
                        // front. A successful submit falls through and returns false.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * First network step of submitting: asks the server whether the typed pincode can be served
     * for the session's payment type. Only a body of exactly "yes" lets the flow go on to
     * AddOrderAddress.
     */
    private void CheckPincode() {

         final ProgressDialog pDialog = new ProgressDialog(this);
         pDialog.setMessage("Please wait...");
         // The user can cancel this dialog; the request still completes and its listener still
         // runs.
         pDialog.setCancelable(true);
         pDialog.show();
         // The pin comes straight from the box rather than the copied pincode field; both hold the
         // same text because the copy runs just before this call.
         String url = "https://shop.example/Api/Pincode?" + "pin="+edt_pincode_for_placeorderaddress.getText().toString()+"&type="+session.getPaymentType();

         StringRequest strPincode = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
             @Override
             public void onResponse(String response) {
                 VolleyLog.d("PlaceOrderAddress", "PlaceOrderAddressActivity : " +response);
                 if (response.equals("yes")){
                     input_text_pincode.setErrorEnabled(false);
                     // Re-enables the submit button in case it was disabled.
                     if (!btnsubmitplaceorderaddress.isEnabled()){
                         btnsubmitplaceorderaddress.setEnabled(true);
                     }
                     AddOrderAddress();
                 }else {
                     // Any reply other than "yes", including different case or extra whitespace,
                     // is treated as not serviceable. Focus then moves to the phone box, not the
                     // pincode box.
                     input_text_pincode.setError("Pincode not serviceable");
                     requestFocus(edt_phone_for_placeorderaddress);
                 }
                 // The dialog is closed on both branches, after AddOrderAddress has queued its
                 // request.
                 pDialog.dismiss();
             }
         }, new Response.ErrorListener() {
             @Override
             public void onErrorResponse(VolleyError error) {
                 VolleyLog.d("dff", "PlaceOrderAddressActivity : " + error.getMessage());
                 // A network failure only closes the dialog; no error is shown and the address is
                 // not saved.
                 pDialog.dismiss();
                 if (error instanceof TimeoutError) {

                 } else if (error instanceof ServerError) {
                 }
             }
         }) {
             @Override
             protected Map<String, String> getParams() throws AuthFailureError {
                 Map<String, String> params = new HashMap<>();
                 Log.d("URL ", params.toString());
                 return params;
             }
         };
         strPincode.setRetryPolicy(policy);
         AppController.getInstance().addToRequestQueue(strPincode);
     }

    /**
     * Looks up the typed pincode in a public postal service and fills city, state and country from
     * the first post office returned. Setting that text runs the MyTextWatcher validators on those
     * three fields.
     */
    private void getCityAndState(){
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait..");
        // Not cancelable, so the screen stays blocked until the reply or the 30 s timeout arrives.
        progressDialog.setCancelable(false);
        progressDialog.show();

        String url = "http://postalpincode.in/api/pincode/"+ edt_pincode_for_placeorderaddress.getText().toString();

        StringRequest strCityAndState = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("PlaceOrderAddress", "PlaceOrderAddressActivity : " +response);
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    // A reply without a "PostOffice" array, or with a null one, throws
                    // JSONException and falls into the catch below, which shows the same
                    // invalid-pincode error as an empty array.
                    JSONArray jsonArray = jsonObj.getJSONArray("PostOffice");
                    if (jsonArray.length() > 0){
                        for (int i=0; i<jsonArray.length();i++){
                            JSONObject obj = jsonArray.getJSONObject(i);
                            // Only the first post office is used; the loop still reads later
                            // entries, but ignores them.
                            if (i==0){
                                String city = obj.getString("District");
                                String State = obj.getString("State");
                                String Country = obj.getString("Country");
                                edt_city_for_placeorderaddress.setText(city);
                                edt_state_for_placeorderaddress.setText(State);
                                edt_Country_for_placeordercountry.setText(Country);
                            }
                        }
                    }else{
                        // An empty array means the service knows no post office for this pin, so
                        // the pincode is flagged and focused.
                        input_text_pincode.setError("Please Enter Valid PinCode");
                        requestFocus(edt_pincode_for_placeorderaddress);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    input_text_pincode.setError("Please Enter Valid PinCode");
                    requestFocus(edt_pincode_for_placeorderaddress);
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "PlaceOrderAddressActivity : " + error.getMessage());
                if (error instanceof TimeoutError) {

                } else if (error instanceof ServerError) {
                }
                // Network errors close the dialog and leave the city, state and country fields as
                // they were.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                Log.d("URL ", params.toString());
                return params;
            }
        };
        strCityAndState.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strCityAndState);

    }

    /**
     * Final step of submitting, reached only after a "yes" from CheckPincode: POSTs the form
     * values to the add or update endpoint, chosen by diff. A non-empty JSON array reply opens the
     * order screen.
     */
    private void AddOrderAddress() {

        String url_POSTAddAdress = null;
        // diff 1 selects the update endpoint and diff 0 selects the add endpoint; getParams below
        // uses the same switch to add the address id.
        if (diff == 1) {
           url_POSTAddAdress = "https://shop.example/Api/UpdateUserAddress";
        } else if (diff == 0) {
            url_POSTAddAdress = "https://shop.example/Api/AddUSerAddress";
        }

        StringRequest strAddAddress = new StringRequest(Request.Method.POST, url_POSTAddAdress, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("PlaceOrderAddress", "PlaceOrderAddressActivity : " +response);
                try {
                    // The reply must be a JSON array; an object or plain text throws and shows the
                    // "Something went wrong" toast.
                    JSONArray jsonArray = new JSONArray(response);
                    if (jsonArray.length() > 0){
                        for (int i=0; i<jsonArray.length();i++){
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Each element must carry every one of these keys; getString throws
                            // JSONException on a missing key, which ends in the same toast without
                            // navigating.
                            String user_address_id = jsonObject.getString("user_address_id");
                            String user_id = jsonObject.getString("user_id");
                            String b_firstname = jsonObject.getString("b_firstname");
                            String b_lastname = jsonObject.getString("b_lastname");
                            String b_zipcode = jsonObject.getString("b_zipcode");
                            String b_address = jsonObject.getString("b_address");
                            String b_city = jsonObject.getString("b_city");
                            String b_state = jsonObject.getString("b_state");
                            String b_country = jsonObject.getString("b_country");
                            String s_firstname = jsonObject.getString("s_firstname");
                            String s_lastname = jsonObject.getString("s_lastname");
                            String s_zipcode = jsonObject.getString("s_zipcode");
                            String s_address = jsonObject.getString("s_address");
                            String s_city = jsonObject.getString("s_city");
                            String s_state = jsonObject.getString("s_state");
                            String phone = jsonObject.getString("phone");
                            String email = jsonObject.getString("email");
                            String is_trash = jsonObject.getString("is_trash");
                            String is_default = jsonObject.getString("is_default");
                            String is_same = jsonObject.getString("is_same");
                            String create_date = jsonObject.getString("create_date");

                            AddDeliveryAddressModelClass AddressModel = new AddDeliveryAddressModelClass();
                            AddressModel.setUser_address_id(user_address_id);
                            AddressModel.setUser_id(user_id);
                            AddressModel.setB_firstname(b_firstname);
                            AddressModel.setB_lastname(b_lastname);
                            AddressModel.setB_zipcode(b_zipcode);
                            AddressModel.setB_address(b_address);
                            AddressModel.setB_city(b_city);
                            AddressModel.setB_state(b_state);
                            AddressModel.setB_country(b_country);
                            AddressModel.setS_firstname(s_firstname);
                            AddressModel.setS_lastname(s_lastname);
                            AddressModel.setS_zipcode(s_zipcode);
                            AddressModel.setS_address(s_address);
                            AddressModel.setS_city(s_city);
                            AddressModel.setS_state(s_state);
                            AddressModel.setPhone(phone);
                            AddressModel.setEmail(email);
                            AddressModel.setIs_trash(is_trash);
                            AddressModel.setIs_default(is_default);
                            AddressModel.setIs_same(is_same);
                            AddressModel.setCreate_date(create_date);
                        }
                        // Any non-empty array counts as success. CLEAR_TOP removes activities
                        // above an existing PlaceOrderActivity in the back stack, so returning
                        // from the order screen does not come back to this form.
                        Intent i = new Intent(PlaceOrderAddressActivity.this,PlaceOrderActivity.class);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    }else {
                        Toast.makeText(PlaceOrderAddressActivity.this,"Something went wrong",Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(PlaceOrderAddressActivity.this,"Something went wrong",Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "PlaceOrderAddressActivity : " + error.getMessage());
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    // Only 403, 404, 405 and 500 responses that carry a body show a message; other
                    // status codes, and failures with no response such as timeouts, are only
                    // logged.
                    switch (response.statusCode) {
                        case 403:
                            // The body is decoded with the platform default charset and then
                            // searched for a top-level "message" string.
                            String json = new String(response.data);
                            json = trimMessage(json, "message");
                            if (json != null) displayMessage(json);
                            break;
                        case 404 :
                            String json404 = new String(response.data);
                            json404 = trimMessage(json404, "message");
                            if (json404 != null) displayMessage(json404);
                            break;
                        case 405 :
                            String json405 = new String(response.data);
                            json405 = trimMessage(json405, "message");
                            if (json405 != null) displayMessage(json405);
                            break;

                        case 500:
                            String json500 = new String(response.data);
                            json500 = trimMessage(json500, "message");
                            if (json500 != null) displayMessage(json500);

                            break;
                    }
                }
            }

            // Returns the string under key from a JSON object body, or null if the body is not a
            // JSON object or has no such key; a null result makes the caller skip the toast.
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
                // Uses the application context, so the toast is shown even if this activity is
                // finishing.
                Toast.makeText(getApplicationContext(), toastString, Toast.LENGTH_LONG).show();
                Log.d("RESPONSE-ERROR", toastString);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The saved address is always sent with is_default "0". This local variable
                // shadows the field of the same name.
                String is_defualt = "0";
                Map<String, String> params = new HashMap<String, String>();
                // Only edit mode names the address to update; add mode leaves the server to assign
                // an id.
                if (diff == 1) {
                    params.put("user_address_id", user_address_id);
                }
                // Values come from the string fields filled at submit time, so later edits to the
                // boxes do not change a request that is already queued.
                params.put("uid", UserID);
                params.put("is_default",is_defualt);
                params.put("b_firstname",fname);
                params.put("b_lastname",lname);
                params.put("b_zipcode",pincode);
                params.put("b_address",address);
                params.put("b_city",city);
                params.put("b_state",state);
                params.put("b_country",country);
                params.put("phone",mobileno);
                params.put("email",email);

                Log.d("URL ", params.toString());
                return params;
            }
        };
        strAddAddress.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strAddAddress);
    }
    /**
     * Each validator follows the same pattern: on failure it sets the field's error, asks for
     * focus and returns false; on success it turns the error off and returns true.
     */
    private boolean validateCountry() {
        if (edt_Country_for_placeordercountry.getText().toString().trim().isEmpty()) {
            input_text_Country.setError("Please Enter Country");
            requestFocus(edt_Country_for_placeordercountry);
            return false;
        } else {
            input_text_Country.setErrorEnabled(false);
        }

            return true;

    }
    private boolean validateEmail() {
        String email = edt_email_placeorder.getText().toString().trim();
        if (email.isEmpty() || !isValidEmail(email)) {
            input_text_email.setError("Please enter valid Email ID");
            requestFocus(edt_email_placeorder);
            return false;
        } else {
            input_text_email.setErrorEnabled(false);
        }

        return true;
    }

    private boolean validateState(){
        String Str = edt_state_for_placeorderaddress.getText().toString().trim();
            if (Str.isEmpty()) {
                input_text_State.setError("Please Enter State");
                requestFocus(edt_state_for_placeorderaddress);
                return false;
            } else {
                input_text_State.setErrorEnabled(false);
            }

        return  true;
    }
    private boolean validateCity() {
        String Str = edt_city_for_placeorderaddress.getText().toString().trim();
        if (Str.isEmpty()) {
            input_text_city.setError("Please Enter City");
            requestFocus(edt_city_for_placeorderaddress);
            return false;
        } else {
            input_text_city.setErrorEnabled(false);
        }

        return true;
    }

    /**
     * Besides checking the pincode, a valid result disables the city, state and country boxes, so
     * after any valid pincode those fields can only change through the lookup.
     */
    private boolean validatePincode() {
        String Str = edt_pincode_for_placeorderaddress.getText().toString().trim();
            // The empty check uses trimmed text, but the length check counts the untrimmed text.
            // "12345" (5 characters) is rejected; any text of six or more characters that is not
            // blank passes, with no digit check.
            if (Str.isEmpty()) {
                input_text_pincode.setError("Please Enter PinCode");
                requestFocus(edt_pincode_for_placeorderaddress);
                return false;
            } else if (edt_pincode_for_placeorderaddress.getText().toString().length() < 6){
                input_text_pincode.setError("Please Enter valid Pincode");
                requestFocus(edt_pincode_for_placeorderaddress);
                return false;
            } else{
                edt_city_for_placeorderaddress.setEnabled(false);
                edt_state_for_placeorderaddress.setEnabled(false);
                edt_Country_for_placeordercountry.setEnabled(false);
                input_text_pincode.setErrorEnabled(false);
            }

        return true;
    }

    private boolean validateMobile() {
        String Str = edt_mobileno_for_placeorderaddress.getText().toString().trim();
            if (Str.isEmpty()) {
                input_text_mobile_no.setError("Please Enter Mobile No");
                requestFocus(edt_mobileno_for_placeorderaddress);
                return false;
            } else if (edt_mobileno_for_placeorderaddress.getText().toString().length() < 10){
                input_text_mobile_no.setError("Please valid Mobile No");
                requestFocus(edt_mobileno_for_placeorderaddress);
                return false;
            } else{
                input_text_mobile_no.setErrorEnabled(false);
            }

        return true;
    }

    private boolean validateAddress() {
        String Str = edt_address_for_placeorderaddress.getText().toString().trim();
            if (Str.isEmpty()) {
                input_text_address.setError("Please Enter Address");
                requestFocus(edt_address_for_placeorderaddress);
                return false;
            } else {
                input_text_address.setErrorEnabled(false);
            }

        return true;
    }

    private boolean validateLastName() {
        String last_name = edt_placeoder_lastname.getText().toString().trim();
            if (last_name.isEmpty()) {
                input_text_lastname.setError("Please Enter LastName");
                requestFocus(edt_placeoder_lastname);
                return false;
            } else {
                input_text_lastname.setErrorEnabled(false);
            }

        return true;
    }

    private boolean validateFirstName() {
        String first_name = edt_placeoder_firstname.getText().toString().trim();
            if (first_name.isEmpty()) {
                input_text_firstname.setError("Please Enter FirstNane");
                requestFocus(edt_placeoder_firstname);
                return false;
            } else {
                input_text_firstname.setErrorEnabled(false);
            }
        return true;
    }

    /**
     * Routes each field's text change to that field's validator by view id, so errors appear and
     * clear while the user types. A view with no case here, such as the phone box, gets no
     * validation.
     */
    private class MyTextWatcher implements TextWatcher {
        private View view;

        private MyTextWatcher(View view) {
            // Stores the field this watcher belongs to; afterTextChanged switches on its id.
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        public void afterTextChanged(Editable editable) {
            switch (view.getId()) {
                case R.id.edt_placeoder_firstname:
                    validateFirstName();
                    break;

                case R.id.edt_placeoder_lastname:
                    validateLastName();
                    break;

                case R.id.edt_email_placeorder:
                    validateEmail();
                    break;
                case R.id.edt_mobileno_for_placeorderaddress:
                    validateMobile();
                    break;
                case R.id.edt_address_for_placeorderaddress:
                    validateAddress();
                    break;
                case R.id.edt_city_for_placeorderaddress:
                    validateCity();
                    break;
                case R.id.edt_state_for_placeorderaddress:
                    validateState();
                    break;
                case R.id.edt_Country_for_placeordercountry:
                    validateCountry();
                    break;
            }
        }
    }

    /**
     * Shows the keyboard for the given field, but only if the field actually took focus; a
     * disabled field such as a locked city box cannot take focus, so the keyboard mode is left
     * unchanged.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Gives focus to the field, then hides the keyboard; submit uses this before validating so a
     * successful submit leaves the keyboard closed.
     */
    private void requestFocusOut(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }
    /**
     * The empty check keeps null or empty input from reaching the pattern matcher.
     */
    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
