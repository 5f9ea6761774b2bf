/*
 * Shows the shopping cart as a RecyclerView list and keeps it in step with the server. Binding
 * turns each cart line into a name, a quantity, a price after any promotion discount, the first
 * product image and a size, and stores the cart and product ids in hidden views. The holder's
 * click handler reads those ids back and sends GET requests to remove a line or to raise or lower
 * its quantity, naming the user id when logged in or the device id for guests. Successful replies
 * change the shared data list, rebind the affected row and update session values such as the cart
 * count and total. Removal first asks for confirmation through an alert dialog.
 */
package com.alledor.missethnic.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.alledor.missethnic.Activity.ItemClickListener;
import com.alledor.missethnic.Activity.ProductDetailActivity;
import com.alledor.missethnic.Activity.ShoppingCartActivity;
import com.alledor.missethnic.Model.CartModel;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.ViewHolderShowCart>{
    private static LayoutInflater inflater = null;
    private ArrayList<CartModel> data;
    private Context context;
    private Activity activity;
    private SessionManager session;
    private ItemClickListener clicklistener;
    private ItemClickListener clickListener;
    private String UserID, devicedid;
    private int cntt = 0;

    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    /**
     * The activity is used for dialogs and screen launches, the context for the session and
     * toasts; rows are later removed from this same list in place.
     */
    public ShoppingCartAdapter(Activity mactivity, Context c, ArrayList<CartModel> sdata) {
        this.context = c;
        this.activity = mactivity;
        this.data = sdata;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        session = new SessionManager(context);
    }

    /**
     * Optional listener that is told about every click in a row, with its adapter position, before
     * the adapter handles the click itself.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    @Override
    public ViewHolderShowCart onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_list_item, parent, false);
        return new ViewHolderShowCart(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderShowCart holder, int position) {
        // Stays 0 when the discount is missing, the literal text "null", or not a number, which
        // leaves the price undiscounted.
        int disprice = 0;
        final CartModel cartItem = data.get(position);
        holder.txtshowaddtocartproname.setText(cartItem.getProduct_name());
        String cartQuantityvalue = cartItem.getCartqty();
        // A stored quantity of "0" is displayed as 1.
        if (cartQuantityvalue.equals("0")) {
            holder.cart_product_quantity_txt.setText("1");
        } else {
            holder.cart_product_quantity_txt.setText(cartItem.getCartqty());
        }
        String promo_status = cartItem.getPromo_status();
        String finalPrice = cartItem.getItem_total();

        // A null promotion status throws before any price is set; the catch lets binding carry on
        // with the rest of the row.
        try {

            // Status "0" means no promotion, so the server's item total is shown unchanged.
            if (promo_status.equals("0")) {
                holder.txtfinalprice.setText("\u20B9" + finalPrice);
            } else {
                try {
                    String dis = cartItem.getDis();
                    if (!dis.matches("null")) {
                        disprice = Integer.parseInt(dis);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // The multiplication and division are done in int before conversion to double, so
                // the fraction is dropped: a total of 999 with a discount of 10 gives 9990 / 100 =
                // 99, and 999 - 99 = 900 is shown.
                double dissellingPrice = ((Integer.parseInt(finalPrice)) * disprice) / 100;
                double roundDisFinalprice = ((int) (Integer.parseInt(finalPrice) - dissellingPrice));
                // The promotion block is made visible for discounted lines.
                holder.LinearLayoutForPromotionAdd.setVisibility(View.VISIBLE);
                holder.txtfinalprice.setText("\u20B9" + String.valueOf(Math.round(roundDisFinalprice)));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        String cart_id = cartItem.getMp_cart_id();
        holder.txtcart.setText(cart_id);
        String img = cartItem.getImage();
        // The image field may hold several comma-separated file names; only the first is loaded,
        // from the server's middle-size product folder.
        String[] images = img.split(",");
        img = images[0];
        holder.imgshowaddtocart.setImageUrl("https://shop.example/uploads/Product/middle/" + img, imageLoader);
        holder.txtproductid.setText(cartItem.getProduct_id());

        // Tapping the row opens the product page for the id held in the hidden product id view.
        holder.llcartLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(activity, ProductDetailActivity.class);
                        String proid = holder.txtproductid.getText().toString();
                        i.putExtra("proid", proid);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        // On Lollipop and later the row is passed as a shared element named
                        // "ProductDetailAnimation", which only animates if the detail screen has a
                        // view with that transition name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, holder.llcartLayout, "ProductDetailAnimation");
                            activity.startActivity(i, options.toBundle());
                        } else {
                            activity.startActivity(i);
                        }
                    }
                }
        );

        // This replaces the listener the holder constructor set on the image, so after binding,
        // image taps open the product page and never reach the holder's onClick.
        holder.imgshowaddtocart.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent i = new Intent(activity, ProductDetailActivity.class);
                        String proid = holder.txtproductid.getText().toString();
                        i.putExtra("proid", proid);
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, holder.imgshowaddtocart, "BigImage");
                            activity.startActivity(i, options.toBundle());
                        } else {
                            activity.startActivity(i);
                        }
                    }
                }
        );

        String size = cartItem.getVariant();

        // The size is the second comma-separated part: "A,XL" shows XL, and text with no comma
        // shows nothing. The -1 limit keeps empty trailing parts, so "A," yields an empty second
        // part.
        String[] variantParts = size.split(",", -1);

        size = variantParts.length > 1 ? variantParts[1] : "";

        holder.txtSize.setText(size);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Asks before removing; only the Remove button sends the request, and the url, position and
     * product id are fixed at the moment the dialog opens.
     */
    public void showAlert(final String url, final int pos, final String pid) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                activity);
        alertDialog.setMessage("Do you want to remove this item");
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("Remove",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        removeItemFromServer(url, pos, pid);
                    }
                });
        alertDialog.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    /**
     * Sends the prepared remove URL as a GET while a non-cancellable progress dialog blocks the
     * screen; the dialog is dismissed on both reply and error. A reply with success "1" drops the
     * row at pos, then stores the removed product id, a removed flag and the server's new cart
     * count in the session.
     */
    private void removeItemFromServer(final String url, final int pos, final String pid){
        final ProgressDialog progressDialog =   new ProgressDialog(activity);
        progressDialog.setMessage("Please wait..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest removeRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("Login", " : " + response);
                        progressDialog.dismiss();
                        try {
                            JSONObject object = new JSONObject(response);
                            String success = object.getString("success");
                            String cnt = object.getString("cnt");
                            if (success.equals("1")) {
                                removeAt(pos);
                                // When the last line is removed no toast is shown; instead the
                                // host is told the cart is empty, but only if it is a
                                // ShoppingCartActivity.
                                if (getItemCount() == 0){
                                    if (activity instanceof ShoppingCartActivity){
                                        ((ShoppingCartActivity)activity).setnotifyEmptyAdapter(true);
                                    }

                                }else{
                                    Toast.makeText(context, "Item Remove From Cart", Toast.LENGTH_SHORT).show();
                                }
                                session.setProductIdCart(pid);
                                session.setProductRemoved(true);
                                // cnt must be an integer string; it is stored through
                                // setKeyCntAsAGuest whether or not the user is logged in.
                                session.setKeyCntAsAGuest(Integer.parseInt(cnt));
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
                        progressDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // For a GET request Volley does not send these params; every value is already in
                // the query string.
                Map<String, String> params = new HashMap<String, String>();
                Log.d("URL ", params.toString());
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(removeRequest);
    }

    /**
     * Removes the line from the shared list, tells the RecyclerView which row went away, then
     * rebinds rows from that position on so they pick up their shifted positions.
     */
    private void removeAt(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }

    /**
     * Holds the views of one cart row; the hidden cart id and product id text views carry values
     * from binding to click handling.
     */
    public class ViewHolderShowCart extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView imgremovecartitem, cart_minus_img, cart_plus_img ;
        private TextView txtshowaddtocartproname, txtfinalprice, txtcart, cart_product_quantity_txt, txtproductid, txtSize;
        private NetworkImageView imgshowaddtocart;
        private TextView txtProductSetProductPromotion;
        private LinearLayout llcartLayout, LinearLayoutForPromotionAdd;

        public ViewHolderShowCart(View view) {
            super(view);
            txtshowaddtocartproname = (TextView) view.findViewById(R.id.txtshowaddtocartproname);
            cart_product_quantity_txt = (TextView) view.findViewById(R.id.cart_product_quantity_txt);
            txtSize = (TextView) view.findViewById(R.id.txtSize);
            txtproductid = (TextView) view.findViewById(R.id.txtproductid);
            txtProductSetProductPromotion = (TextView) view.findViewById(R.id.txtProductSetProductPromotion);
            llcartLayout = (LinearLayout) view.findViewById(R.id.llcartLayout);
            LinearLayoutForPromotionAdd = (LinearLayout) view.findViewById(R.id.LinearLayoutForPromotionAdd);
            txtfinalprice = (TextView) view.findViewById(R.id.txtfinalprice);
            txtcart = (TextView) view.findViewById(R.id.txtcart);
            imgshowaddtocart = (NetworkImageView) view.findViewById(R.id.imgshowaddtocart);
            cart_minus_img = (ImageView) view.findViewById(R.id.cart_minus_img);
            cart_plus_img = (ImageView) view.findViewById(R.id.cart_plus_img);
            imgremovecartitem = (ImageView) view.findViewById(R.id.imgremovecartitem);
            // The holder itself handles remove, plus and minus, and the image only until
            // onBindViewHolder replaces that listener.
            imgremovecartitem.setOnClickListener(this);
            cart_plus_img.setOnClickListener(this);
            cart_minus_img.setOnClickListener(this);
            imgshowaddtocart.setOnClickListener(this);
        }

        @Override
        public void onClick(final View view) {
            // User and device ids are read from the session on every click, so a login or logout
            // since binding is picked up.
            UserID = session.getUserID();
            devicedid = session.getKeyDeviceId();
            final String cartid = txtcart.getText().toString();
            final String pid = txtproductid.getText().toString();

            // The external listener runs first, and the adapter still handles the click
            // afterwards.
            if (clickListener != null) clickListener.itemClicked(view, getAdapterPosition());

            if (view.getId() == R.id.imgremovecartitem) {
                String url_removecartitem_api;
                // Logged-in users are identified by uid; guests send an empty uid and their device
                // id instead.
                if (session.isLoggedIn())
                    url_removecartitem_api = "https://shop.example/Api/cartRemove" + "?uid=" + UserID + "&cid=" + cartid;
                else
                    url_removecartitem_api = "https://shop.example/Api/cartRemove" + "?uid=&cid=" + cartid + "&did=" + devicedid;
                // The position is taken now but used only when the server confirms, so the list
                // must not change while the dialog and request are pending.
                showAlert(url_removecartitem_api, getAdapterPosition(), pid);
            } else if (view.getId() == R.id.cart_plus_img) {
                String url_pluscart_api;
                // The plus request carries ptyp=P and the minus request ptyp=M; uid or did is left
                // empty in the same way as for removal.
                if (session.isLoggedIn())
                    url_pluscart_api = "https://shop.example/Api/updateQty" + "?cid=" + cartid + "&pid=" + pid + "&uid=" + UserID + "&did=" + "&ptyp=P";
                else
                    url_pluscart_api = "https://shop.example/Api/updateQty" + "?cid=" + cartid + "&pid=" + pid + "&uid=" + "&did=" + devicedid + "&ptyp=P";
                // The model is captured instead of the position, and its row is found again with
                // indexOf when the reply arrives, so the right row refreshes even if other rows
                // moved in between.
                final CartModel line = data.get(getAdapterPosition());
                StringRequest increaseQtyRequest = new StringRequest(Request.Method.GET, url_pluscart_api,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                VolleyLog.d("Cart", "Shopping Cart : " + response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String success = jsonObject.getString("success");
                                    String qty = jsonObject.getString("qty");
                                    String total = jsonObject.getString("total");
                                    // The returned total is saved in the session before success is
                                    // checked, so it is stored even when the server refuses the
                                    // change.
                                    session.setSetTotalCartPricePlus(total);
                                    // On success the server's quantity and line total replace the
                                    // model's values and only that row is rebound; otherwise a
                                    // toast says the quantity is not available.
                                    if (success.equals("1")) {
                                        line.setCartqty(qty);
                                        line.setItem_total(total);
                                        notifyItemChanged(data.indexOf(line));
                                    } else {
                                        Toast.makeText(context, "Quantity is not available", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network errors are only logged; the row keeps its old quantity
                                // and price.
                                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                            }
                        }) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        Log.d("URL ", params.toString());
                        return params;
                    }

                };

                AppController.getInstance().addToRequestQueue(increaseQtyRequest);
            } else if (view.getId() == R.id.cart_minus_img) {
                String url_minuscart_api;
                if (session.isLoggedIn())
                    url_minuscart_api = "https://shop.example/Api/updateQty" + "?cid=" + cartid + "&pid=" + pid + "&uid=" + UserID + "&did=" + "&ptyp=M";
                else
                    url_minuscart_api = "https://shop.example/Api/updateQty" + "?cid=" + cartid + "&pid=" + pid + "&uid=" + "&did=" + devicedid + "&ptyp=M";
                // Same flow as the plus button, differing only in ptyp=M in the query.
                final CartModel line = data.get(getAdapterPosition());
                StringRequest decreaseQtyRequest = new StringRequest(Request.Method.GET, url_minuscart_api,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                VolleyLog.d("ShoppingCart", "ShoppingCartActivity : " + response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String success = jsonObject.getString("success");
                                    String qty = jsonObject.getString("qty");
                                    String total = jsonObject.getString("total");
                                    // As with plus, the total is saved through the same session
                                    // setter before the success check.
                                    session.setSetTotalCartPricePlus(total);
                                    if (success.equals("1")) {
                                        line.setCartqty(qty);
                                        line.setItem_total(total);
                                        notifyItemChanged(data.indexOf(line));
                                    } else {
                                        Toast.makeText(context, "Quantity is not available", Toast.LENGTH_SHORT).show();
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
                            }
                        }) {

                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> params = new HashMap<String, String>();
                        Log.d("URL ", params.toString());
                        return params;
                    }

                };

                AppController.getInstance().addToRequestQueue(decreaseQtyRequest);
            }
        }
    }
}
