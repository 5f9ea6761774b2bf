/*
 * Displays new-arrival products as cards with a shortened title, the current price, a
 * struck-through list price, a like count, a discount percentage and an image loaded by Glide.
 * onBindViewHolder stores each product's values, including the full image URL, in the holder's
 * TextViews. Tapping the thumbnail reads those values back, adds the product to the recent_views
 * table unless its id is already there, and opens ProductDetailActivity with that id. This is the
 * same table that FeatureProductsListAdapter writes, so a product opened from either list is
 * recorded once. All holders share the database handle opened in the constructor.
 */
package com.alledor.missethnic.Adapter;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import com.alledor.missethnic.Model.NewArraivalProdcuts;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.DBHelper;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.List;

public class NewArrivalProductsListAdapter extends RecyclerView.Adapter<NewArrivalProductsListAdapter.MyViewHolder> {

    private Context mContext;
    private List<NewArraivalProdcuts> productList;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    SessionManager session;
    DBHelper db;
    SQLiteDatabase sd;


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView title;
        public TextView DealsOfTheDayId;
        public TextView DealsOfTheDayListPrice;
        public TextView DealsOfTheDayLikesCount;
        public TextView DealsOfTheDayAmountPrice;
        public TextView DealsOfTheDayDiscount;
        private LinearLayout rlDealsOfTheDayItem;
        public TextView DealsOfTheDayImgLink;
        public ImageView overflow;
        public ImageView thumbnail;

        public MyViewHolder(View view)
        {
            super(view);
            // Fetches the singleton loader again if the field initializer left it null.
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();

            // These ids carry a NewArrival suffix because they come from
            // new_arrival_products_item, not from the featured-products layout.
            title = (TextView) view.findViewById(R.id.DealsOfTheDaytitleNewArrival);

            DealsOfTheDayId = (TextView) view.findViewById(R.id.DealsOfTheDayIdNewArrival);
            DealsOfTheDayListPrice = (TextView) view.findViewById(R.id.DealsOfTheDayListPriceNewArrival);
            DealsOfTheDayLikesCount = (TextView) view.findViewById(R.id.DealsOfTheDayLikesCountNewArrival);
            DealsOfTheDayAmountPrice = (TextView) view.findViewById(R.id.DealsOfTheDayAmountPriceNewArrival);
            DealsOfTheDayDiscount = (TextView) view.findViewById(R.id.DealsOfTheDayDiscountNewArrival);

            rlDealsOfTheDayItem = (LinearLayout) view.findViewById(R.id.rlDealsOfTheDayItemNewArrival);

            DealsOfTheDayImgLink = (TextView) view.findViewById(R.id.DealsOfTheDayImgLinkNewArrival);
            thumbnail = (ImageView) view.findViewById(R.id.DealsOfTheDaythumbnailNewArrival);
            // Only the thumbnail is clickable through this holder; the rest of the card has no
            // listener here.
            thumbnail.setOnClickListener(this);
        }
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            int thumbnailid = thumbnail.getId();
            try {
                if (id == thumbnailid) {
                    String getproId = DealsOfTheDayId.getText().toString();
                    String getproTitle = title.getText().toString();
                    String getproImgLink = DealsOfTheDayImgLink.getText().toString();
                    String getproPrice = DealsOfTheDayAmountPrice.getText().toString();
                    String getproListPrice = DealsOfTheDayListPrice.getText().toString();

                    // Only the count of rows for this pid matters, so the cursor is closed
                    // straight away, and an existing row is left unchanged.
                    String qry="SELECT * FROM recent_views WHERE "+"pid"+"=?";
                    Cursor res=sd.rawQuery(qry,new String[]{getproId});
                    int count=res.getCount();
                    res.close();
                    if(count==0){
                        try
                        {
                            ContentValues cv=new ContentValues();

                            // The displayed strings are stored as they are, so prices keep the
                            // rupee sign and image is the full URL rather than the bare file path.
                            cv.put("pid",getproId);
                            cv.put("name",getproTitle);
                            cv.put("image",getproImgLink);
                            cv.put("price",getproPrice);
                            cv.put("listprice",getproListPrice);
                            sd.insert("recent_views", null,cv);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Intent i=new Intent(mContext, ProductDetailActivity.class);
                    i.putExtra("proid",getproId);
                    // The shared-element transition named "BigImage" needs mContext to be an
                    // Activity; any other context makes the cast throw, the outer catch swallows
                    // it, and no detail screen opens.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, thumbnail,"BigImage");
                        mContext.startActivity(i, options.toBundle());
                    }else
                    {
                        mContext.startActivity(i);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public NewArrivalProductsListAdapter(Context mContext, List<NewArraivalProdcuts> productList) {
        this.mContext = mContext;
        this.productList = productList;
        session = new SessionManager(mContext);
        db = new DBHelper(mContext);
        sd = db.getReadableDatabase();
        // The second call leaves sd holding the writable database that the click handler's insert
        // needs.
        sd = db.getWritableDatabase();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.new_arrival_products_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NewArraivalProdcuts pro = productList.get(position);
        String productTitle = pro.getProduct();
        // The cut-off here is 20 characters: a 25-character title shows its first 20 followed by
        // "...", and a title of exactly 20 is given the dots as well.
        if (productTitle.length() >= 20) {

            holder.title.setText(productTitle.substring(0,20) + "...");
        } else {
            holder.title.setText(pro.getProduct());
        }
        holder.DealsOfTheDayId.setText(pro.getProduct_id());
        holder.DealsOfTheDayLikesCount.setText(String.valueOf(pro.getLikes_count()));
        holder.DealsOfTheDayAmountPrice.setText("\u20b9" + pro.getAmount());
        holder.DealsOfTheDayListPrice.setText("\u20b9" + pro.getList_price());

        // OR adds the strike-through flag without clearing flags already set on the view.
        holder.DealsOfTheDayListPrice.setPaintFlags(holder.DealsOfTheDayListPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The full URL is kept in this TextView so the click handler can read it back into
        // recent_views.
        holder.DealsOfTheDayImgLink.setText("https://images.example/uploads/Product/middle/" + pro.getImage_path());

        String url = "https://images.example/uploads/Product/middle/" + pro.getImage_path();
        // loading product image using Glide library
        Glide.with(mContext).load(url).crossFade().placeholder(R.drawable.missethnik_load_list).into(holder.thumbnail);

        // Integer percentage, truncated. List 1000 and amount 750 give 25000 / 1000 = 25. List 999
        // and amount 700 give 29900 / 999 = 29. A list price of 0 gives 0.
        int proAmount = pro.getAmount();
        int proListPrice = pro.getList_price();
        // If the amount is above the list price the figure turns negative: list 400 and amount 500
        // give -10000 / 400 = -25, shown as "-25% Off".
        int discount1 = (proListPrice - proAmount) * 100;
        int finaldiscount = proListPrice == 0 ? 0 : discount1 / proListPrice;

        holder.DealsOfTheDayDiscount.setText(finaldiscount+"% Off");

    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

}
