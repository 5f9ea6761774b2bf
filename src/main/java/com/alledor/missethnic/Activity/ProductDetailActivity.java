/*
 * Drives one product page from a single getProductDetail response. GetProductDetailAPI resets
 * every list and the chosen colour and size, parses the wishlist, cart, product, image, variant
 * and related arrays, then rebinds the texts, the three horizontal lists, and the image pager with
 * its dots. The colour and size adapters report the current choice back through
 * setSelectedColorValues and setSelectedSizeValues. The cart button reads those fields and then
 * either opens the cart or validates the choice and calls addToCartAPI. getBtnAddTocart holds the
 * button state, which is shared by the response handler, addToCartAPI and onResume, while the
 * session's cart count feeds the toolbar badge that is rebuilt on each invalidateOptionsMenu.
 */
package com.alledor.missethnic.Activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.alledor.missethnic.Adapter.ColorListAdapter;
import com.alledor.missethnic.Adapter.ProductDetailImagesBannerAdapter;
import com.alledor.missethnic.Adapter.RelatedProductsListAdapter;
import com.alledor.missethnic.Adapter.SizeListAdapter;
import com.alledor.missethnic.Model.ColorPogo;
import com.alledor.missethnic.Model.ProductDetailModel;
import com.alledor.missethnic.Model.RelatedProducts;
import com.alledor.missethnic.Model.Size;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The product page: images (tap to zoom), price and discount, colour and size choice, wishlist
 * toggle, add to cart / go to cart with the cart badge, and related products. Loads the same
 * getProductDetail as ProductDetailDiffActivity; "proid" is re-read when a SINGLE_TOP start
 * reaches this screen again.
 */
public class ProductDetailActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private ViewPager viewpagervisitproductdetail;
    private LinearLayout pager_indicator, layoutColorList, layoutSizeList;
    private TextView txtvisitproductname, txtsellingpricevisitproductdetail, txtpricevisitproductdetail,
            txtdiscountvisitproductdetail, txtProductDescription;
    private ImageView addorremovewishlist_for_visit;
    private Button btnAddToCardproductdetail;
    private ProgressBar progressBar;
    private RecyclerView recyclerColorList, recyclerSizeList, recyclerRelatedProducts;
    private SessionManager session;
    /**
     * userID is read from the session only when a product loads, so addToCartAPI and
     * wishlistAddAPI send the id seen at the last load. getBtnAddTocart is null until the first
     * response, and the button stays hidden until then.
     */
    private String product_id, userID, deviceid, getBtnAddTocart;
    /**
     * An empty string means nothing is chosen. The cart click tests the names against "", and the
     * response handler resets all four to "" before each parse.
     */
    private String selectedColorId = "", selectedColorName = "", selectedSizeId = "", selectedSizeName = "";
    /**
     * Holds the one model built from the latest response, which is passed to the image banner
     * adapter together with the image names.
     */
    private ArrayList<ProductDetailModel> productdetaildislist = new ArrayList<>();
    private ArrayList<String> Imagelist = new ArrayList<>();
    private ArrayList<ColorPogo> colorList = new ArrayList<>();
    private ArrayList<Size> sizeList = new ArrayList<>();
    private ArrayList<RelatedProducts> relatedList = new ArrayList<>();
    private ProductDetailImagesBannerAdapter adapter;
    /**
     * dotsCount is kept at 0 whenever no indicator is built, which makes the page listener skip
     * the dots array entirely.
     */
    private int dotsCount;
    private ImageView[] dots;
    /**
     * A 30000 ms timeout with 0 retries, shared by the detail, cart and wishlist requests. A
     * request that times out goes straight to its error listener and is not sent again.
     */
    int socketTimeout = 30000;
    RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        toolbar = findViewById(R.id.toolbarProdetaildd);
        setSupportActionBar(toolbar);
        // Replaces the default up arrow. Presses on it arrive as android.R.id.home in
        // onOptionsItemSelected and go to onBackPressed.
        Drawable upArrow = getResources().getDrawable(R.drawable.ic_backarrowforall);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        session = new SessionManager(getApplicationContext());
        // ANDROID_ID identifies a guest: it is sent as devaiceid or did whenever the session is
        // not logged in.
        deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        viewpagervisitproductdetail = findViewById(R.id.viewpagervisitproductdetaildd);
        pager_indicator = findViewById(R.id.viewPagerCountDots_product_detail);
        txtvisitproductname = findViewById(R.id.txtvisitproductname);
        txtsellingpricevisitproductdetail = findViewById(R.id.txtsellingpricevisitproductdetail);
        txtpricevisitproductdetail = findViewById(R.id.txtpricevisitproductdetail);
        txtdiscountvisitproductdetail = findViewById(R.id.txtdiscountvisitproductdetail);
        txtProductDescription = findViewById(R.id.txtProductDescription);
        addorremovewishlist_for_visit = findViewById(R.id.addorremovewishlist_for_visit);
        btnAddToCardproductdetail = findViewById(R.id.btnAddToCardproductdetail);
        progressBar = findViewById(R.id.progressBar);
        layoutColorList = findViewById(R.id.layoutColorList);
        layoutSizeList = findViewById(R.id.layoutSizeList);
        recyclerColorList = findViewById(R.id.recyclerColorList);
        recyclerSizeList = findViewById(R.id.recyclerSizeList);
        recyclerRelatedProducts = findViewById(R.id.recyclerRelatedProducts);
        recyclerColorList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerSizeList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerRelatedProducts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The list price is drawn struck through next to the selling price. The response handler
        // hides it when the discount is "0".
        txtpricevisitproductdetail.setPaintFlags(txtpricevisitproductdetail.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        addorremovewishlist_for_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wishlistAddAPI();
            }
        });

        btnAddToCardproductdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the Go to Cart state the button only opens the cart. Otherwise a size is
                // required only when the product has sizes, and a colour only when it has colours,
                // and size is checked first. For example, Red and M send "Red,M", while a product
                // with no variants sends ",".
                if (SessionManager.BTN_GO_TO_CART.equals(getBtnAddTocart)) {
                    Intent i = new Intent(ProductDetailActivity.this, ShoppingCartActivity.class);
                    // CLEAR_TOP finishes any activities above an existing ShoppingCartActivity in
                    // the task instead of stacking another copy on top of them.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                } else if (!sizeList.isEmpty() && selectedSizeName.equals("")) {
                    Toast.makeText(ProductDetailActivity.this, "Please Select Size", Toast.LENGTH_SHORT).show();
                } else if (!colorList.isEmpty() && selectedColorName.equals("")) {
                    Toast.makeText(ProductDetailActivity.this, "Please Select Color", Toast.LENGTH_SHORT).show();
                } else {
                    addToCartAPI(selectedColorName + "," + selectedSizeName);
                }
            }
        });

        // Highlights the indicator dot of the selected image page
        viewpagervisitproductdetail.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Resets every dot and then marks the selected one. With a single image dotsCount
                // is 0, so both the loop and the guarded highlight do nothing.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot_for_product_detail_images));
                }
                if (position < dotsCount) {
                    dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot_for_product_detail_images));
                }
            }
        });

        // The product id comes only from the "proid" extra. Every later request builds its URL
        // from this field.
        product_id = getIntent().getStringExtra("proid");
        GetProductDetailAPI();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return the new extras. The full reload below then replaces
        // every list, the selections and the pager for the new proid.
        setIntent(intent);
        product_id = intent.getStringExtra("proid");
        GetProductDetailAPI();
    }

    /** Called by ColorListAdapter each time the selected colour row binds. */
    public void setSelectedColorValues(String colorId, String colorName) {
        // Each call overwrites the previous one, so the last selected row to bind wins. The fields
        // are cleared on each reload before the adapters are recreated.
        selectedColorId = colorId;
        selectedColorName = colorName;
    }

    /** Called by SizeListAdapter each time the selected size row binds. */
    public void setSelectedSizeValues(String sizeId, String sizeName) {
        selectedSizeId = sizeId;
        selectedSizeName = sizeName;
    }

    private void setCartButton(String state) {
        // The stored state and the label change together. Any state other than BTN_GO_TO_CART
        // shows "Add to Cart".
        getBtnAddTocart = state;
        btnAddToCardproductdetail.setText(state.equals(SessionManager.BTN_GO_TO_CART) ? "Go to Cart" : "Add to Cart");
    }

    private void setPageViewIndicator() {
        // Builds one dot per page of the current adapter, so adapter must already be set. The
        // response handler calls this only after emptying pager_indicator, so dots never pile up
        // across reloads.
        dotsCount = adapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot_for_product_detail_images));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so each dot gets a 4 px gap on its left and right.
            params.setMargins(4, 0, 4, 0);

            // presentPosition is a final copy of i, so each listener jumps to its own page.
            // Returning true consumes every touch event on the dot.
            final int presentPosition = i;
            dots[presentPosition].setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    viewpagervisitproductdetail.setCurrentItem(presentPosition);
                    return true;
                }
            });

            pager_indicator.addView(dots[i], params);
        }
        // Starts with the first dot marked; later page changes are handled by the page listener.
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot_for_product_detail_images));
    }

    /**
     * Shows the spinner and hides the cart button until a reply arrives. A logged-in user is
     * identified by userid; a guest sends an empty userid plus the device id.
     */
    private void GetProductDetailAPI() {
        userID = session.getUserID();
        progressBar.setVisibility(View.VISIBLE);
        btnAddToCardproductdetail.setVisibility(View.GONE);
        String url_GETproductdetaildis;
        if (session.isLoggedIn()) {
            url_GETproductdetaildis = "https://api.shop.example/Api/getProductDetail?proid=" + Uri.encode(product_id) + "&userid=" + Uri.encode(userID);
        } else {
            url_GETproductdetaildis = "https://api.shop.example/Api/getProductDetail?proid=" + Uri.encode(product_id) + "&userid=" + "&devaiceid=" + Uri.encode(deviceid);
        }

        StringRequest strProductDetail = new StringRequest(Request.Method.GET, url_GETproductdetaildis,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("ProductDetail", "ProductDetailActivity : " + response);
                        progressBar.setVisibility(View.GONE);
                        // One model collects every field, so if an array holds several entries the
                        // last one's values win.
                        ProductDetailModel smodel = new ProductDetailModel();
                        productdetaildislist.clear();
                        Imagelist.clear();
                        colorList.clear();
                        sizeList.clear();
                        relatedList.clear();
                        // Clears the previous choice, so a newly loaded product never carries the
                        // old colour or size into addToCartAPI.
                        selectedColorId = selectedColorName = selectedSizeId = selectedSizeName = "";
                        try {
                            JSONObject object = new JSONObject(response);

                            // getJSONArray and getString throw when a key is missing, and that
                            // aborts the whole parse at the catch below.
                            JSONArray arrwishlist = object.getJSONArray("wishlist");
                            for (int i = 0; i < arrwishlist.length(); i++) {
                                smodel.setWishlistprodetaildis(arrwishlist.getJSONObject(i).getString("wishlist"));
                            }

                            JSONArray arrcart = object.getJSONArray("cart");
                            for (int i = 0; i < arrcart.length(); i++) {
                                smodel.setCartprodtetaildis(arrcart.getJSONObject(i).getString("cart"));
                            }

                            JSONArray arrproduct = object.getJSONArray("product");
                            for (int i = 0; i < arrproduct.length(); i++) {
                                JSONObject jsonObject = arrproduct.getJSONObject(i);
                                smodel.setMp_product_idprodetaildis(jsonObject.getString("mp_product_id"));
                                smodel.setProduct_nameprodetaildis(jsonObject.getString("product_name"));
                                smodel.setProduct_descriptionprodetaildis(jsonObject.getString("product_description"));
                                smodel.setList_priceprodetaildis(jsonObject.getString("list_price"));
                                smodel.setSelling_priceprodetaildis(jsonObject.getString("selling_price"));
                                smodel.setDiscountprodetaildis(jsonObject.getString("discount"));
                            }

                            JSONArray arrimg = object.getJSONArray("image");
                            for (int i = 0; i < arrimg.length(); i++) {
                                Imagelist.add(arrimg.getJSONObject(i).getString("image_name"));
                            }

                            // Row i of the variants holds the i-th colour and the i-th size; "" past the end of either.
                            JSONArray arrvariant = object.getJSONArray("variant");
                            for (int i = 0; i < arrvariant.length(); i++) {
                                JSONObject jsonObject = arrvariant.getJSONObject(i);
                                // Colour and size are filtered separately, so a row with Color
                                // "Red" and Size "" adds only a colour. Repeated values across
                                // rows are kept as separate entries.
                                if (!jsonObject.getString("Color").equals("")) {
                                    ColorPogo colorPogo = new ColorPogo();
                                    colorPogo.setColorId(jsonObject.getString("color_id"));
                                    colorPogo.setColorName(jsonObject.getString("Color"));
                                    colorList.add(colorPogo);
                                }
                                if (!jsonObject.getString("Size").equals("")) {
                                    Size size = new Size();
                                    size.setSizeId(jsonObject.getString("size_id"));
                                    size.setSizeName(jsonObject.getString("Size"));
                                    sizeList.add(size);
                                }
                            }

                            JSONArray arrrelated = object.getJSONArray("related");
                            for (int i = 0; i < arrrelated.length(); i++) {
                                JSONObject jsonObject = arrrelated.getJSONObject(i);
                                RelatedProducts related = new RelatedProducts();
                                related.setId(jsonObject.getString("mp_product_id"));
                                related.setName(jsonObject.getString("product_name"));
                                // Only the first comma-separated image name is used: "a.jpg,b.jpg"
                                // shows a.jpg from the middle-size uploads folder.
                                related.setImage("https://shop.example/uploads/Product/middle/" + jsonObject.getString("image").split(",")[0]);
                                related.setPrice(jsonObject.getString("selling_price"));
                                related.setListprice(jsonObject.getString("list_price"));
                                related.setCategory(jsonObject.getString("category"));
                                relatedList.add(related);
                            }
                        } catch (JSONException e) {
                            // JSON error
                            e.printStackTrace();
                            // Returning here leaves the spinner hidden, the cart button hidden and
                            // the previous texts and pager on screen.
                            return;
                        }

                        productdetaildislist.add(smodel);
                        txtvisitproductname.setText(smodel.getProduct_nameprodetaildis());
                        txtsellingpricevisitproductdetail.setText("\u20B9" + smodel.getSelling_priceprodetaildis());
                        txtpricevisitproductdetail.setText("\u20B9" + smodel.getList_priceprodetaildis());
                        txtdiscountvisitproductdetail.setText(smodel.getDiscountprodetaildis() + "% OFF");
                        // A discount of exactly "0" hides both the struck list price and the
                        // percentage. Any other string, for example "25", shows "25% OFF".
                        txtpricevisitproductdetail.setVisibility("0".equals(smodel.getDiscountprodetaildis()) ? View.GONE : View.VISIBLE);
                        txtdiscountvisitproductdetail.setVisibility("0".equals(smodel.getDiscountprodetaildis()) ? View.GONE : View.VISIBLE);
                        txtProductDescription.setText(smodel.getProduct_descriptionprodetaildis());
                        // A wishlist value of "1" shows addwishlist; anything else, including a
                        // missing value, shows removewishlist. This is the same mapping that
                        // wishlistAddAPI applies to its reply.
                        addorremovewishlist_for_visit.setImageResource("1".equals(smodel.getWishlistprodetaildis()) ? R.drawable.addwishlist : R.drawable.removewishlist);
                        setCartButton("1".equals(smodel.getCartprodtetaildis()) ? SessionManager.BTN_GO_TO_CART : SessionManager.BTN_ADD_TO_CART);
                        btnAddToCardproductdetail.setVisibility(View.VISIBLE);

                        layoutColorList.setVisibility(colorList.isEmpty() ? View.GONE : View.VISIBLE);
                        layoutSizeList.setVisibility(sizeList.isEmpty() ? View.GONE : View.VISIBLE);
                        // Fresh adapters are built on every load and given this activity, so the
                        // colour and size adapters can report the choice back through the setter
                        // methods.
                        recyclerColorList.setAdapter(new ColorListAdapter(ProductDetailActivity.this, colorList));
                        recyclerSizeList.setAdapter(new SizeListAdapter(ProductDetailActivity.this, sizeList));
                        recyclerRelatedProducts.setAdapter(new RelatedProductsListAdapter(ProductDetailActivity.this, relatedList));

                        adapter = new ProductDetailImagesBannerAdapter(getSupportFragmentManager(), productdetaildislist, Imagelist);
                        viewpagervisitproductdetail.setAdapter(adapter);
                        // Old dots are removed and dotsCount is zeroed first. A product with one
                        // image or none gets no indicator at all.
                        pager_indicator.removeAllViews();
                        dotsCount = 0;
                        if (Imagelist.size() > 1) {
                            setPageViewIndicator();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "ProductDetailError : " + error.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        });
        strProductDetail.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strProductDetail);
    }

    /** Adds the product with the chosen "colour,size" to the user's (or this device's) cart. */
    private void addToCartAPI(String variant) {
        String url_addtocart_api;
        if (session.isLoggedIn()) {
            // A logged-in user sends uid with an empty did; a guest sends did with an empty uid.
            // The variant is encoded, so "Red,M" arrives as a single value.
            url_addtocart_api = "https://shop.example/Api/cartAdd?pid=" + Uri.encode(product_id) + "&uid=" + Uri.encode(userID) + "&did=" + "&variant=" + Uri.encode(variant);
        } else {
            url_addtocart_api = "https://shop.example/Api/cartAdd?pid=" + Uri.encode(product_id) + "&uid=" + "&did=" + Uri.encode(deviceid) + "&variant=" + Uri.encode(variant);
        }
        progressBar.setVisibility(View.VISIBLE);
        StringRequest strAddToCart = new StringRequest(Request.Method.GET, url_addtocart_api,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        VolleyLog.d("AddToCart", " : " + response);
                        progressBar.setVisibility(View.GONE);
                        try {
                            JSONObject object = new JSONObject(response);
                            String success = object.getString("success");
                            String cnt = object.getString("cnt");
                            // Only a success of "1" stores cnt as the cart count, switches the
                            // button to Go to Cart and rebuilds the menu so the badge shows the
                            // new count. Any other value changes nothing and shows no message.
                            if (success.equals("1")) {
                                session.setKeyCntAsAGuest(Integer.parseInt(cnt));
                                setCartButton(SessionManager.BTN_GO_TO_CART);
                                invalidateOptionsMenu();
                                Toast.makeText(ProductDetailActivity.this, "Item Added To Cart", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "AddToCartError : " + error.getMessage());
                progressBar.setVisibility(View.GONE);
            }
        });
        strAddToCart.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strAddToCart);
    }

    /** Toggles the product in the user's wishlist; "1" means it was added. */
    private void wishlistAddAPI() {
        // Sends only uid, with no device id, and shows no spinner. The reply is plain text, not
        // JSON: "1" shows the added icon, and any other body shows the removed icon.
        String url_GETaddwishlist = "https://shop.example/Api/wishlistAdd?pid=" + product_id + "&uid=" + userID;
        StringRequest strAddWishlist = new StringRequest(Request.Method.GET, url_GETaddwishlist,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        if (response.equals("1")) {
                            addorremovewishlist_for_visit.setImageResource(R.drawable.addwishlist);
                            Toast.makeText(ProductDetailActivity.this, "Item Added In Wishlist", Toast.LENGTH_SHORT).show();
                        } else {
                            addorremovewishlist_for_visit.setImageResource(R.drawable.removewishlist);
                            Toast.makeText(ProductDetailActivity.this, "Item Remove In Wishlist", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("dff", "WishlistError : " + error.getMessage());
            }
        });
        strAddWishlist.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(strAddWishlist);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart screen marks a removed product; this one can then be added again.
        if (session.isProductRemoved() && session.getProductIdCart().equals(product_id)) {
            session.setProductRemoved(false);
            setCartButton(SessionManager.BTN_ADD_TO_CART);
        }
        // Rebuilds the menu on every resume so the badge reflects cart changes made on other
        // screens.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getMenuInflater().inflate(R.menu.main_menu, menu);
            MenuItem itemCart = menu.findItem(R.id.miaddcart);
            int cartcount = session.getKeyCntAsAGuest();
            // A count of 0 leaves the icon without a badge. The cast assumes the miaddcart icon is
            // a LayerDrawable; any exception is caught, so the menu is still returned as shown.
            if (cartcount != 0) {
                LayerDrawable icon = (LayerDrawable) itemCart.getIcon();
                ProductListActivity.setBadgeCount(this, icon, String.valueOf(cartcount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;

            case R.id.miaddcart:
                Intent i = new Intent(this, ShoppingCartActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                return true;

            case R.id.misearchproduct:
                session.setSearch(true);
                session.setSearchFromWhere(0);
                startActivity(new Intent(this, SearchActivity.class));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
