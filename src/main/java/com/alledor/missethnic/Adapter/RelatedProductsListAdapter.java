/*
 * Shows a list of RelatedProducts in a RecyclerView and opens a product's detail screen when one
 * is tapped. onBindViewHolder fills each row with a shortened name, id, rupee-prefixed price,
 * struck-through list price, category and image URL, and loads the thumbnail with Glide. A tap on
 * the thumbnail or the row reads the id back from the row's id TextView and starts
 * ProductDetailActivity with it as "proid", using a shared-element transition on Lollipop and
 * later. Each launch is wrapped in a try/catch, so a failure is printed and the tap does nothing.
 */
package com.alledor.missethnic.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.alledor.missethnic.Activity.ProductDetailActivity;
import com.alledor.missethnic.Model.RelatedProducts;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;

import java.util.List;

public class RelatedProductsListAdapter extends RecyclerView.Adapter<RelatedProductsListAdapter.MyViewHolder> {

    private Context mContext;
    private List<RelatedProducts> productList;
    /**
     * Shared Volley loader from AppController; MyViewHolder fetches it again if this is null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    /**
     * Caches one row's views and handles its clicks; the product id comes from the text bound in
     * onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title,related_productsId,related_productsAmountPrice,related_productsListPrice,related_productsImgLink,related_productsCategoryName;
        public ImageView thumbnail, overflow;

        public LinearLayout related_productsProductItemlayout;

        public MyViewHolder(View view) {
            super(view);
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();
            thumbnail = (ImageView) view.findViewById(R.id.related_productsthumbnail);
            title = (TextView) view.findViewById(R.id.related_productstitle);
            related_productsId= (TextView) view.findViewById(R.id.related_productsId);
            related_productsAmountPrice= (TextView) view.findViewById(R.id.related_productsAmountPrice);
            related_productsListPrice= (TextView) view.findViewById(R.id.related_productsListPrice);
            related_productsImgLink= (TextView) view.findViewById(R.id.related_productsImgLink);
            related_productsCategoryName= (TextView) view.findViewById(R.id.related_productsCategoryName);
            related_productsProductItemlayout = (LinearLayout) view.findViewById(R.id.related_productsItemlayout);
            thumbnail.setOnClickListener(this);
            related_productsProductItemlayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == thumbnail.getId()) {
                // Any exception while building or starting the intent, such as a
                // ClassCastException when mContext is not an Activity, is printed and swallowed.
                try {
                    // Read at click time so a recycled holder sends the id of the item it
                    // currently shows.
                    String getproId = related_productsId.getText().toString();
                    Intent i = new Intent(mContext,ProductDetailActivity.class);
                    i.putExtra("proid",getproId);
                    // Without SINGLE_TOP, CLEAR_TOP finishes a standard-mode ProductDetailActivity
                    // already on the stack and creates a fresh one; NEW_TASK allows a start from a
                    // non-Activity context.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Scene transitions exist only from API 21; "BigImage" pairs the thumbnail
                    // with the matching named view in the detail screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, thumbnail, "BigImage");
                        mContext.startActivity(i, options.toBundle());
                    } else
                        mContext.startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else if(v.getId()==related_productsProductItemlayout.getId()){
                // The row branch repeats the thumbnail branch, so both targets open the same
                // screen the same way.
                try {
                    String getproId = related_productsId.getText().toString();
                    Intent i = new Intent(mContext,ProductDetailActivity.class);
                    i.putExtra("proid",getproId);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, thumbnail, "BigImage");
                        mContext.startActivity(i, options.toBundle());
                    } else
                        mContext.startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }
}


    /**
     * The list is kept by reference, so later changes show after the RecyclerView is notified and
     * rebinds.
     */
    public RelatedProductsListAdapter(Context mContext, List<RelatedProducts> productList) {
        this.mContext = mContext;
        this.productList = productList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.related_products_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RelatedProducts pro = productList.get(position);
        String title=pro.getName();
        // Names over 23 characters are cut and marked: a 30-character name shows its first 23
        // characters plus "...", 26 in all; shorter names are shown unchanged.
        if(title.length()>23) {
            title=title.substring(0,23);
            holder.title.setText(title+"...");
        }
        else
            holder.title.setText(pro.getName());
        holder.related_productsId.setText(pro.getId());
        holder.related_productsImgLink.setText(pro.getImage());
        holder.related_productsAmountPrice.setText("\u20B9"+pro.getPrice());
        holder.related_productsListPrice.setText(pro.getListprice());
        holder.related_productsCategoryName.setText(pro.getCategory());
        // OR adds strike-through while keeping the other paint flags, crossing out the list price.
        holder.related_productsListPrice.setPaintFlags(holder.related_productsListPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
         // Glide ties the request to mContext, shows the placeholder while loading, fades the
         // image in, and replaces any earlier load on this recycled ImageView.
         Glide.with(mContext).load(pro.getImage()).placeholder(R.drawable.placeholder).crossFade().into(holder.thumbnail);
    }

    @Override
    public int getItemCount() {
        // Row count follows the list's current size.
        return productList.size();
    }

}
