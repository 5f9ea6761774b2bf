/*
 * Binds product models to recycler rows, picking the list or grid layout and placeholder from the
 * session's view type, which is read at every view creation and bind. Each row shows the name, the
 * selling price, the struck-through list price, the discount percent and the first product image,
 * loaded through the application's Volley ImageLoader. The holder keeps the product id from its
 * last bind, and a tap opens ProductDetailActivity with that id and a shared-element transition on
 * the image.
 */
package com.alledor.missethnic.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alledor.missethnic.Activity.ProductDetailActivity;
import com.alledor.missethnic.Model.SubCategoryWiseDataProductDetailModel;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;

/**
 * Product list rows: a grid cell when the session's view type is "0", a list row when it is "1"
 * (ProductListActivity builds a new adapter on each switch). Tapping a row opens
 * ProductDetailActivity.
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.MyViewHolder> {
    private Activity mactivity;
    private ArrayList<SubCategoryWiseDataProductDetailModel> productList;
    /**
     * One loader from the application singleton serves every row.
     */
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private SessionManager session;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public NetworkImageView imgProductListItem;
        public TextView txtProductListName, txtProductListPrice, txtProductListListPrice, txtProductListDiscount;
        /**
         * Overwritten on every bind, so a recycled holder opens the product it currently shows.
         */
        private String proId;

        public MyViewHolder(View view) {
            super(view);
            imgProductListItem = (NetworkImageView) view.findViewById(R.id.imgProductListItem);
            txtProductListName = (TextView) view.findViewById(R.id.txtProductListName);
            txtProductListPrice = (TextView) view.findViewById(R.id.txtProductListPrice);
            txtProductListListPrice = (TextView) view.findViewById(R.id.txtProductListListPrice);
            txtProductListDiscount = (TextView) view.findViewById(R.id.txtProductListDiscount);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent i = new Intent(mactivity, ProductDetailActivity.class);
            i.putExtra("proid", proId);
            // The image view is the shared element under the name "BigImage"; the detail screen's
            // view needs the same transition name for the animation to pair them.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(mactivity, imgProductListItem, "BigImage");
            mactivity.startActivity(i, options.toBundle());
        }
    }

    public ProductListAdapter(Context context, Activity activity, ArrayList<SubCategoryWiseDataProductDetailModel> productList) {
        this.mactivity = activity;
        this.productList = productList;
        session = new SessionManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any value but "1", such as "0", gives the grid layout. Since the view type isn't varied
        // per item, holders keep the layout chosen when they were created.
        int layout = session.getViewType().equals("1") ? R.layout.product_list_item : R.layout.product_grid_item;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SubCategoryWiseDataProductDetailModel pro = productList.get(position);
        holder.proId = pro.getMp_product_id();
        holder.txtProductListName.setText(pro.getProduct_name());
        holder.txtProductListPrice.setText("\u20b9" + pro.getSelling_price());
        holder.txtProductListListPrice.setText("\u20b9" + pro.getList_price());
        // The strike-through flag is ORed into the existing flags, so the other paint flags stay
        // set.
        holder.txtProductListListPrice.setPaintFlags(holder.txtProductListListPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.txtProductListDiscount.setText(pro.getDiscount() + "% Off");

        // Only the first of the comma-separated images is shown
        String img = pro.getImage().split(",")[0];
        // The same placeholder shows while loading and on error, matching the row's layout.
        int placeholder = session.getViewType().equals("1") ? R.drawable.missethnik_load_list : R.drawable.missethnik_load_grid;
        holder.imgProductListItem.setDefaultImageResId(placeholder);
        holder.imgProductListItem.setErrorImageResId(placeholder);
        // The first name from the comma-separated image string is appended to the upload folder
        // path; a string without commas is used whole.
        holder.imgProductListItem.setImageUrl("https://shop.example/uploads/Product/middle/" + img, imageLoader);
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }
}
