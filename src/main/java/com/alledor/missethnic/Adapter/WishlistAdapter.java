/*
 * Lists wishlist products in a RecyclerView with each product's name, price and first image, and
 * lets the user open a product or toggle it on the server. A tap on the row opens the product
 * detail screen with the product id read back from a label filled during binding. A tap on the
 * row's wishlist icon sends a GET request through the app's shared Volley queue with the product
 * id and the session's user id. A reply other than "1" removes that row from the backing list, and
 * when the list is then empty a WishListFragment owner is told through
 * setnotifyEmptyAdapter(true).
 */
package com.alledor.missethnic.Adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.alledor.missethnic.Activity.ProductDetailActivity;
import com.alledor.missethnic.Fragment.WishListFragment;
import com.alledor.missethnic.Model.WishlistModel;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.DBHelper;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WishlistAdapter extends RecyclerView.Adapter<WishlistAdapter.ViewHolderCategoryWiseData> {
    private static LayoutInflater inflater = null;
    private Context context;
    /**
     * Backing list taken by reference from the caller; removeAt mutates it directly, so the
     * caller's list shrinks too.
     */
    private ArrayList<WishlistModel> data;
    private SessionManager session;
    /**
     * Refreshed from the session on each icon click, just before the request URL is built.
     */
    private String userID;
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private Activity mactivity;
    /**
     * Used only to tell a WishListFragment owner that the last item was removed.
     */
    private Fragment mwishlistfrag;
    private DBHelper dbHelper;
    private SQLiteDatabase sd;

    public WishlistAdapter(Fragment wishlistFrag, Context c, ArrayList<WishlistModel> sdata) {
        this.context = c;
        this.mwishlistfrag = wishlistFrag;
        this.data = sdata;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        session = new SessionManager(context);
        dbHelper = new DBHelper(c);
        sd = dbHelper.getReadableDatabase();
        sd = dbHelper.getWritableDatabase();
        dbHelper.close();
    }


    @Override
    public ViewHolderCategoryWiseData onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wishlist_item, parent, false);
        return new ViewHolderCategoryWiseData(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderCategoryWiseData holder, int position) {

        WishlistModel userdisplaywishlist = data.get(position);
        String pname = userdisplaywishlist.getProduct_namediswish();
        holder.txtshowwishlistproname.setText(pname);

        holder.txtPrice.setText(userdisplaywishlist.getSelling_pricediswish());
        String img = userdisplaywishlist.getImagediswish();
        // Only the first of the comma-separated images is shown
        String images[] = img.split(",");
        try {
            img = images[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.imguserdisplaywishlist.setImageUrl("https://shop.example/uploads/Product/middle/" + img, this.imageLoader);
        holder.imguserdisplaywishlist.setDefaultImageResId(R.drawable.missethnik_load_grid);
        holder.imguserdisplaywishlist.setErrorImageResId(R.drawable.missethnik_load_grid);

        // The product id is kept in a label so both click handlers can read it back without
        // holding the model.
        holder.txtproductiddiswishlist.setText(userdisplaywishlist.getMp_product_iddiswish());


        // A new listener is made on each bind and reads the id from the holder when clicked, so it
        // always opens the product the row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pro_id = holder.txtproductiddiswishlist.getText().toString();
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("proid", pro_id);
                context.startActivity(intent);
            }

        });
    }


    /**
     * Holds one wishlist row's views and handles taps on its add/remove icon.
     */
    public class ViewHolderCategoryWiseData extends RecyclerView.ViewHolder implements View.OnClickListener {
        private NetworkImageView imguserdisplaywishlist;
        private ImageView imgaddorremovediswishlistuser;
        private TextView txtproductiddiswishlist, txtshowwishlistproname, txtPrice;

        public ViewHolderCategoryWiseData(final View item) {
            super(item);

            imguserdisplaywishlist = (NetworkImageView) item.findViewById(R.id.imguserdisplaywishlist);
            imgaddorremovediswishlistuser = (ImageView) item.findViewById(R.id.imgaddorremovediswishlistuser);
            txtproductiddiswishlist = (TextView) item.findViewById(R.id.txtproductiddiswishlist);
            txtshowwishlistproname = (TextView) item.findViewById(R.id.txtshowwishlistproname);
            txtPrice = (TextView) item.findViewById(R.id.txtPrice);
            // Only the icon is routed to onClick here; row taps use the listener set in
            // onBindViewHolder.
            imgaddorremovediswishlistuser.setOnClickListener(this);
        }

        // Toggles the product on the server wishlist; a response other than "1" means it was removed
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                case R.id.imgaddorremovediswishlistuser:
                    userID = session.getUserID();
                    String pro_id = txtproductiddiswishlist.getText().toString();
                    switch (view.getId()) {
                        case R.id.imgaddorremovediswishlistuser:
                            // The dialog cannot be cancelled and stays up until the response or
                            // error callback dismisses it.
                            final ProgressDialog pDialog = new ProgressDialog(context);
                            pDialog.setMessage("Please wait...");
                            pDialog.setCancelable(false);
                            pDialog.show();
                            // Both ids travel as query parameters of a GET request, and the
                            // server's plain-text reply decides whether the item was added or
                            // removed.
                            String url_GETaddwishlistdiswishlist = "https://shop.example/Api/wishlistAdd?pid=" + pro_id + "&uid=" + userID;
                            StringRequest wishlistRequest = new StringRequest(Request.Method.GET, url_GETaddwishlistdiswishlist, new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    VolleyLog.d("Login", "LoginActivity : " + response);
                                    pDialog.dismiss();
                                    // Exactly "1" means added; any other reply, including an empty
                                    // one, is treated as a removal.
                                    if (response.equals("1")) {
                                        imgaddorremovediswishlistuser.setImageResource(R.drawable.addwishlist);
                                        Toast.makeText(context, "Item Added In Wishlist", Toast.LENGTH_SHORT).show();
                                    } else {
                                        imgaddorremovediswishlistuser.setImageResource(R.drawable.removewishlist);
                                        Toast.makeText(context, "Item Remove In Wishlist", Toast.LENGTH_SHORT).show();
                                        // The position is read when the reply arrives, so it
                                        // reflects rows removed while this request was pending.
                                        removeAt(getAdapterPosition());
                                        // getItemCount reads the list after the removal; removing
                                        // the only item gives 0 and notifies the fragment.
                                        if(getItemCount() == 0 && mwishlistfrag instanceof WishListFragment){
                                            ((WishListFragment) mwishlistfrag).setnotifyEmptyAdapter(true);
                                        }

                                    }
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                                    if (error instanceof TimeoutError) {
                                    } else if (error instanceof ServerError) {
                                    }

                                    // Every error type ends the same way: the dialog closes and a
                                    // generic retry message is shown.
                                    if (pDialog.isShowing()) {
                                        pDialog.dismiss();
                                    }
                                    Toast.makeText(context, "Server Not Responding. Please try again after sometime", Toast.LENGTH_SHORT).show();
                                }
                            }) {
                                public String send_cart_and_user_details_to_server;

                                @Override
                                protected Map<String, String> getParams() throws AuthFailureError {
                                    Map<String, String> params = new HashMap<String, String>();
                                    Log.d("URL ", params.toString());
                                    return params;
                                }

                            };
                            // Volley delivers both callbacks on the main thread, which lets them
                            // update the icon, show toasts and change the adapter directly.
                            AppController.getInstance().addToRequestQueue(wishlistRequest);
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Removes the item, then notifies from that position onward so later rows rebind; removing
     * position 2 of 5 leaves 4 items and refreshes rows from 2.
     */
    private void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so it drops as soon as removeAt runs.
        return data.size();
    }


}
