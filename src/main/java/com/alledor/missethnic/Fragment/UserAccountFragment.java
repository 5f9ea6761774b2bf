/*
 * Account screen that switches between guest and logged-in layouts according to SessionManager,
 * and sends taps from every row through one onClick. onCreateView initialises the Facebook SDK,
 * opens the local database and wires the rows. onActivityCreated then runs checkIfUserLogin, which
 * sets row visibility and loads the profile picture in one of three ways by stored login type.
 * Logout clears the user and count preferences, empties tbl_addtocart and returns to
 * LoginActivity. onDestroyView closes the database helper opened in onCreateView.
 */
package com.alledor.missethnic.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.alledor.missethnic.Activity.AllInOneActivity;
import com.alledor.missethnic.Activity.LoginActivity;
import com.alledor.missethnic.Activity.MyOrdersActivity;
import com.alledor.missethnic.Activity.ReturnOrdersListActivity;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.CircularNetworkImageView;
import com.alledor.missethnic.Utils.DBHelper;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is the click listener for every row; onClick tells the rows apart by view
 * id.
 */
public class UserAccountFragment extends Fragment implements View.OnClickListener{
    SessionManager session;
    ProgressBar progressUserProfileImgLoad;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    private LinearLayout llUserLoginLogout;
    private LinearLayout llUserLoginMyLovelist;
    private LinearLayout llUserLoginMyOrders;
    private LinearLayout llUserLoginMyReturnOrders;
    private LinearLayout llUserGuestLogin;

    private LinearLayout llUserGuestAboutUs;
    private LinearLayout llUserGuestPrivacy;
    private LinearLayout llUserGuestCancellation;
    private LinearLayout llUserGuestIPR;
    private LinearLayout llUserGuestTerms;
    private LinearLayout llUserGuestShippingpolicy;
    private LinearLayout llUserGuestRateus;

    private TextView lblUserAccountName, lblUserAccountEmail;

    private CircularNetworkImageView imgUserProfileImage;

    /**
     * Created in each onCreateView and closed in onDestroyView, so open and close pair up once per
     * view lifecycle.
     */
    DBHelper db;
    /**
     * Used by logout to delete the cart rows.
     */
    private SQLiteDatabase sd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Run on every view creation, before the Facebook LoginManager can be used in the logout
        // handler.
        FacebookSdk.sdkInitialize(getActivity());
        View v = inflater.inflate(R.layout.fragment_user_account, container, false);

        session = new SessionManager(getActivity());
        db = new DBHelper(getActivity());
        sd = db.getReadableDatabase();
        // sd keeps the writable database returned by this second call.
        sd = db.getWritableDatabase();

        progressUserProfileImgLoad = (ProgressBar) v.findViewById(R.id.progressUserProfileImgLoad);

        llUserGuestLogin = (LinearLayout) v.findViewById(R.id.llUserGuestLogin);

        llUserGuestAboutUs = (LinearLayout) v.findViewById(R.id.llUserGuestAboutUs);
        llUserGuestPrivacy = (LinearLayout) v.findViewById(R.id.llUserGuestPrivacy);
        llUserGuestCancellation = (LinearLayout) v.findViewById(R.id.llUserGuestCancellation);
        llUserGuestIPR = (LinearLayout) v.findViewById(R.id.llUserGuestIPR);
        llUserGuestRateus = (LinearLayout) v.findViewById(R.id.llUserGuestRateus);
        llUserGuestShippingpolicy = (LinearLayout) v.findViewById(R.id.llUserGuestShippingpolicy);
        llUserGuestTerms = (LinearLayout) v.findViewById(R.id.llUserGuestTerms);

        llUserLoginMyReturnOrders = (LinearLayout) v.findViewById(R.id.llUserLoginMyReturnOrders);
        llUserLoginMyLovelist = (LinearLayout) v.findViewById(R.id.llUserLoginMyLovelist);
        llUserLoginMyOrders = (LinearLayout) v.findViewById(R.id.llUserLoginMyOrders);
        llUserLoginLogout = (LinearLayout) v.findViewById(R.id.llUserLoginLogout);

        lblUserAccountName = (TextView) v.findViewById(R.id.lblUserAccountName);
        lblUserAccountEmail = (TextView) v.findViewById(R.id.lblUserAccountEmail);

        imgUserProfileImage = (CircularNetworkImageView) v.findViewById(R.id.imgUserProfileImage);

        llUserLoginLogout.setOnClickListener(this);

        llUserGuestAboutUs.setOnClickListener(this);
        llUserGuestPrivacy.setOnClickListener(this);

        llUserLoginMyLovelist.setOnClickListener(this);
        llUserLoginMyOrders.setOnClickListener(this);
        llUserLoginMyReturnOrders.setOnClickListener(this);

        llUserGuestCancellation.setOnClickListener(this);
        llUserGuestIPR.setOnClickListener(this);
        llUserGuestTerms.setOnClickListener(this);
        llUserGuestShippingpolicy.setOnClickListener(this);
        llUserGuestRateus.setOnClickListener(this);
        llUserGuestLogin.setOnClickListener(this);

        return v;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so every row and label is bound and getActivity is attached. It
        // also runs each time the view is recreated, so the login state is re-read after returning
        // to this screen.
        checkIfUserLogin();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        db.close();
    }

    private void checkIfUserLogin(){
        // The love-list row stays GONE in both the logged-in and the guest branch.
        if(session.isLoggedIn()){
            llUserGuestLogin.setVisibility(View.GONE);
            llUserLoginMyLovelist.setVisibility(View.GONE);
            llUserLoginMyOrders.setVisibility(View.VISIBLE);
            llUserLoginMyReturnOrders.setVisibility(View.VISIBLE);
            llUserLoginLogout.setVisibility(View.VISIBLE);

            lblUserAccountName.setText(session.getKeyUsername());
            lblUserAccountEmail.setText(session.getKeyEmail());

            String id = session.getSocialLoginId();
            String type = session.getLoginType();
            // G requests a thumbnail asynchronously and leaves the spinner running until the
            // response. F builds the Facebook Graph picture address from the social id. M shows
            // the bundled guestuser drawable via Glide. For any other type no image is loaded and
            // the spinner stays visible.
            if(type.matches("G")){
                fecthProfileImage();
            }else if(type.matches("F")){
                imgUserProfileImage.setImageUrl("https://graph.facebook.com/"+id+"/picture?type=large", imageLoader);
                progressUserProfileImgLoad.setVisibility(View.GONE);
                imgUserProfileImage.setVisibility(View.VISIBLE);
            }else if (type.matches("M")) {
                Glide.with(getActivity()).load(R.drawable.guestuser).into(imgUserProfileImage);
                imgUserProfileImage.setVisibility(View.VISIBLE);
                progressUserProfileImgLoad.setVisibility(View.GONE);
            }

            // The count preferences are reset every time the logged-in view is built, not only at
            // logout.
            session.counteditor.clear();
            session.counteditor.commit();

        }else{

            lblUserAccountName.setText("Welcome ");
            lblUserAccountEmail.setText("Guest");

            llUserGuestLogin.setVisibility(View.VISIBLE);
            llUserLoginMyLovelist.setVisibility(View.GONE);
            llUserLoginMyOrders.setVisibility(View.GONE);
            llUserLoginMyReturnOrders.setVisibility(View.GONE);
            llUserLoginLogout.setVisibility(View.GONE);
            progressUserProfileImgLoad.setVisibility(View.GONE);
        }
    }

    /**
     * Requests profile JSON for the stored social login id. On success it reads entry, then
     * gphoto$thumbnail, then $t as the image address: a response whose $t holds U loads U into the
     * profile view. If parsing fails, the spinner is still hidden and an empty image view is
     * shown. On a network error the handler only logs, so the spinner keeps showing and the image
     * stays hidden.
     */
    private void fecthProfileImage() {
        String url_GETprofileImage = "https://picasaweb.google.com/data/entry/api/user/"+ session.getSocialLoginId()+"?alt=json";
        StringRequest strProfileImage = new StringRequest(Request.Method.GET, url_GETprofileImage, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                VolleyLog.d("Login",
                        "LoginActivity : " + response);
                JSONObject jsonProfile;
                try {
                    jsonProfile = new JSONObject(response);
                    String jsonItemimage = jsonProfile.getJSONObject("entry").getJSONObject("gphoto$thumbnail").getString("$t");
                    imgUserProfileImage.setImageUrl(jsonItemimage, imageLoader);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // INVISIBLE keeps the spinner's layout space, unlike GONE used in the other
                // branches.
                progressUserProfileImgLoad.setVisibility(View.INVISIBLE);
                imgUserProfileImage.setVisibility(View.VISIBLE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only logs; the timeout and server-error branches take no action.
                VolleyLog.d("dff", "ShowCartActivity : " + error.getMessage());
                if (error instanceof TimeoutError) {
                } else if (error instanceof ServerError) {
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("URL ", params.toString());

                return params;
            }
        };

        // Queued on the app-wide Volley queue; the listeners above run on the main thread when the
        // request finishes.
        AppController.getInstance().addToRequestQueue(strProfileImage);
    }

    @Override
    public void onClick(View v) {

        // The G, F and M logout branches each clear the user preferences; only F also signs out of
        // the Facebook SDK login.
        if(v.getId() == R.id.llUserLoginLogout){
            if(session.getLoginType().matches("M")){
                session.usereditor.clear();
                session.usereditor.commit();

            }else if(session.getLoginType().matches("F")){
                session.usereditor.clear();
                session.usereditor.commit();
                LoginManager.getInstance().logOut();

            }else if(session.getLoginType().matches("G")){
                session.usereditor.clear();
                session.usereditor.commit();
            }

            // Shared by every login type: counts are cleared, and a delete with a null where
            // clause removes every row of the cart table.
            session.counteditor.clear();
            session.counteditor.commit();
            sd.delete("tbl_addtocart", null, null);
            Intent i=new Intent(getActivity(),LoginActivity.class);
            // Finishing the current activity as well keeps Back from returning to the logged-in
            // account screen.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            getActivity().finish();

        }else if(v.getId() == R.id.llUserGuestAboutUs){
            Intent i=new Intent(getActivity(),AllInOneActivity.class);
            // Each static page row opens AllInOneActivity with a numeric type code from 1 to 6 as
            // a string and a display title.
            i.putExtra("type", "1");
            i.putExtra("typeName", "About Us");
            startActivity(i);
        }else if(v.getId() == R.id.llUserGuestPrivacy){
            Intent i=new Intent(getActivity(),AllInOneActivity.class);
            i.putExtra("type", "2");
            i.putExtra("typeName", "Privacy Policy");
            startActivity(i);
        }else if(v.getId() == R.id.llUserLoginMyLovelist){
            // Swaps this fragment for the wish list inside containerDashboard, which must exist in
            // the hosting activity's layout. No back stack entry is added, so Back does not return
            // to this screen.
            Fragment Wishlistfragment = new WishListFragment();
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.containerDashboard, Wishlistfragment);
            fragmentTransaction.commit();
        }else if(v.getId() == R.id.llUserLoginMyOrders){
            Intent intent = new Intent(getActivity() , MyOrdersActivity.class);
            startActivity(intent);
        }else if(v.getId() == R.id.llUserLoginMyReturnOrders){
            Intent intent = new Intent(getActivity() , ReturnOrdersListActivity.class);
            startActivity(intent);
        }else if(v.getId() == R.id.llUserGuestCancellation){
            Intent i=new Intent(getActivity(),AllInOneActivity.class);
            i.putExtra("type", "3");
            i.putExtra("typeName", "Cancellation and returns");
            startActivity(i);
        }else if(v.getId() == R.id.llUserGuestIPR){
            Intent i=new Intent(getActivity(),AllInOneActivity.class);
            i.putExtra("type", "4");
            i.putExtra("typeName", "IPR Policy");
            startActivity(i);
        }else if(v.getId() == R.id.llUserGuestTerms){
            Intent i=new Intent(getActivity(),AllInOneActivity.class);
            i.putExtra("type", "5");
            i.putExtra("typeName", "Terms and Conditions");
            startActivity(i);
        }else if(v.getId() == R.id.llUserGuestShippingpolicy){
            Intent i=new Intent(getActivity(),AllInOneActivity.class);
            i.putExtra("type", "6");
            i.putExtra("typeName", "Shipping Policy");
            startActivity(i);
        }else if(v.getId() == R.id.llUserGuestRateus){
            // Tries the store app through the market scheme. If no app handles it,
            // ActivityNotFoundException triggers the fallback to the store's web page for the same
            // package.
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY drops the store screen from history once the user leaves it;
            // MULTIPLE_TASK with NEW_DOCUMENT opens it as a separate task each time.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
            }
        }else if(v.getId() == R.id.llUserGuestLogin){
            Intent intent = new Intent(getActivity() , LoginActivity.class);
            // CLEAR_TASK takes effect only together with NEW_TASK; it clears the current task so
            // LoginActivity becomes its root.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

    }
}
