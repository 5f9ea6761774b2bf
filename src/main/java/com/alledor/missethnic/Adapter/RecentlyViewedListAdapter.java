/*
 * Shows a list of RecentView records in a RecyclerView and opens a product's detail screen when
 * one is tapped. onBindViewHolder copies each record's name, id, prices and image URL into a row's
 * text views and loads the thumbnail through Volley's NetworkImageView with the shared
 * ImageLoader. A tap on the thumbnail or the row reads the product id back from the row's id
 * TextView and starts ProductDetailActivity with it as the "proid" extra, with a shared-element
 * transition on Lollipop and later. Because the id travels through that TextView, a row must have
 * been bound before its clicks carry the right product.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alledor.missethnic.Activity.ProductDetailActivity;
import com.alledor.missethnic.Model.RecentView;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;

import java.util.List;

public class RecentlyViewedListAdapter extends RecyclerView.Adapter<RecentlyViewedListAdapter.MyViewHolder> {

    private Context mContext;
    private List<RecentView> productList;
    /**
     * Shared Volley loader from AppController; MyViewHolder fetches it again if this is null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    /**
     * Caches one row's views and handles its clicks; the product id is not stored here but read
     * from the bound text at click time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title,recently_viewedId,recently_viewedAmountPrice,recently_viewedListPrice,recently_viewedImgLink;
        public NetworkImageView thumbnail, overflow;

        public RelativeLayout recently_viewedProductItemlayout;

        public MyViewHolder(View view) {
            super(view);
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();
            thumbnail = (NetworkImageView) view.findViewById(R.id.recently_viewedthumbnail);
            title = (TextView) view.findViewById(R.id.recently_viewedtitle);
            recently_viewedId= (TextView) view.findViewById(R.id.recently_viewedId);
            recently_viewedAmountPrice= (TextView) view.findViewById(R.id.recently_viewedAmountPrice);
            recently_viewedListPrice= (TextView) view.findViewById(R.id.recently_viewedListPrice);
            recently_viewedImgLink= (TextView) view.findViewById(R.id.recently_viewedImgLink);
            recently_viewedProductItemlayout = (RelativeLayout) view.findViewById(R.id.recently_viewedProductItemlayout);
            thumbnail.setOnClickListener(this);
            recently_viewedProductItemlayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reading the text now rather than at construction gives the id of whatever item this
            // recycled holder currently shows.
            String getproId = recently_viewedId.getText().toString();
            // The thumbnail and the whole row both lead to the same detail screen with the same
            // intent; only the clicked view differs.
            if (v.getId() == thumbnail.getId()) {
                Intent i = new Intent(mContext, ProductDetailActivity.class);
                i.putExtra("proid", getproId);
                // NEW_TASK lets the start succeed from a non-Activity context; CLEAR_TOP with
                // SINGLE_TOP reuses a ProductDetailActivity already on the stack and hands it this
                // intent instead of stacking a new one.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                // Scene transitions exist only from API 21; "BigImage" pairs the thumbnail with
                // the view of that transition name in the detail screen, and the cast needs
                // mContext to be an Activity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, thumbnail, "BigImage");
                    mContext.startActivity(i, options.toBundle());
                } else
                    mContext.startActivity(i);
            }
            else if (v.getId() == recently_viewedProductItemlayout.getId()) {
                Intent i = new Intent(mContext, ProductDetailActivity.class);
                i.putExtra("proid", getproId);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, thumbnail, "BigImage");
                    mContext.startActivity(i, options.toBundle());
                } else
                    mContext.startActivity(i);
            }
        }
    }


    /**
     * The list is kept by reference, so later changes to it show after the RecyclerView is
     * notified and rebinds.
     */
    public RecentlyViewedListAdapter(Context mContext, List<RecentView> productList) {
        this.mContext = mContext;
        this.productList = productList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recently_viewed_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RecentView pro = productList.get(position);
        String titlestr=pro.getName();
        // Names over 20 characters are cut and marked: a 25-character name shows its first 20
        // characters plus "...", 23 in all; a name of exactly 20 is shown whole.
        if(titlestr.length()>20) {
            titlestr=titlestr.substring(0,20);
            holder.title.setText(titlestr+"...");
        }
        else
            holder.title.setText(titlestr);
        holder.recently_viewedId.setText(pro.getId());
        holder.recently_viewedImgLink.setText(pro.getImage());
        holder.recently_viewedAmountPrice.setText(pro.getPrice());
        holder.recently_viewedListPrice.setText(pro.getListprice());
        // OR adds strike-through while keeping the TextView's other paint flags, so the list price
        // appears crossed out next to the selling price.
        holder.recently_viewedListPrice.setPaintFlags(holder.recently_viewedListPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The loader fetches and caches the image by URL; the grid drawable set below stands in
        // while it loads and if it fails.
        holder.thumbnail.setImageUrl(pro.getImage(), imageLoader);
        holder.thumbnail.setDefaultImageResId(R.drawable.missethnik_load_grid);
        holder.thumbnail.setErrorImageResId(R.drawable.missethnik_load_grid);
    }

    @Override
    public int getItemCount() {
        // Row count follows the list's current size.
        return productList.size();
    }

}
