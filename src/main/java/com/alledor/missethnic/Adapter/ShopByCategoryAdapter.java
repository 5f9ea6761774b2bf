/*
 * Shows shop-by-category tiles in a RecyclerView, each with a title and a circular image that
 * Glide loads from the server's category image folder. Binding also writes the category id and the
 * full image address into the row's text views. Tapping the image reads the id and title back from
 * those views, saves the id in the session as the main category and opens the product list.
 */
package com.alledor.missethnic.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.alledor.missethnic.Activity.ProductListActivity;
import com.alledor.missethnic.Model.ShopByCategory;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.CircularNetworkImageView;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;

public class ShopByCategoryAdapter extends RecyclerView.Adapter<ShopByCategoryAdapter.MyViewHolder> {
    /**
     * Shared Volley image loader from the app singleton; the holder constructor fetches it again
     * if it is still null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    SessionManager session;
    private Context mContext;
    private ArrayList<ShopByCategory> categoryList;

    public ShopByCategoryAdapter(Context mContext, ArrayList<ShopByCategory> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
        session= new SessionManager(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_shop_by_category, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ShopByCategory ShopByCat = categoryList.get(position);
        String title = ShopByCat.getTitle();
        String ImgLink = ShopByCat.getImage();
        final String cat_id = ShopByCat.getMp_category_id();

        // The id and image address go into the row's own views so the click handler can read them
        // back without going through the model list.
        holder.cat_id.setText(cat_id);
        holder.txtShopByCatTitle.setText(title);
        String img = "https://shop.example/catuploads/" + ImgLink;
        holder.ImgLink.setText(img);
        // Glide shows the grid placeholder until the download finishes, then cross-fades to the
        // image; views are reused, so each bind starts a fresh load for the new address.
        Glide.with(mContext)
                .load(img)
                .crossFade()
                .placeholder(R.drawable.missethnik_load_grid)
                .into(holder.ImgshopByCat);

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtShopByCatTitle, ImgLink;
        public CircularNetworkImageView ImgshopByCat;
        public TextView cat_id;

        public MyViewHolder(View view) {
            super(view);
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();

            txtShopByCatTitle = (TextView) view.findViewById(R.id.txtShopByCatTitle);
            ImgLink = (TextView) view.findViewById(R.id.ImgLink);
            ImgshopByCat = (CircularNetworkImageView) view.findViewById(R.id.ImgshopByCat);

            cat_id = (TextView) view.findViewById(R.id.cat_id);
            // Only the image is clickable; taps elsewhere in the row do nothing here.
            ImgshopByCat.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Both values come from the bound views, so they belong to whichever category this
            // holder is showing at the moment of the tap.
            final String cid = cat_id.getText().toString();
            String ctitle = txtShopByCatTitle.getText().toString();

            if (view.getId() == R.id.ImgshopByCat) {
                // The category id travels through the session, not the intent; the intent carries
                // only the type "M" and the title.
                session.setmp_main_cat_id(cid);
                Intent intent = new Intent(mContext, ProductListActivity.class);
                intent.putExtra("type", "M");
                intent.putExtra("cat_title", ctitle);
                // NEW_TASK lets the start succeed even when the context is not an activity;
                // CLEAR_TOP with SINGLE_TOP reuses a product list already on the back stack
                // instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        }
    }
}
