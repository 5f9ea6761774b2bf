/*
 * Shows promotion banner cards in a RecyclerView and opens the product list for a banner's
 * category when its image is tapped. Binding copies each model's title, category id, discount
 * type, discount and percent flag into the row's text views, and loads the image with Glide from a
 * fixed upload folder plus the model's url. The click handler reads those values back from the
 * text views rather than from the list, so the views hold the row's state between bind and tap.
 * Before starting ProductListActivity, a tap also stores the category id in the shared
 * SessionManager.
 */
package com.alledor.missethnic.bannerAdapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alledor.missethnic.Activity.ProductListActivity;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.SessionManager;
import com.alledor.missethnic.bannermodel.SingleItemModel;

import java.util.ArrayList;

public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {

    /**
     * May be null; getItemCount then reports zero rows, so no binding happens.
     */
    private ArrayList<SingleItemModel> itemsList;
    private Context mContext;
    private SessionManager session;

    public SectionListDataAdapter(Context context, ArrayList<SingleItemModel> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
        // One SessionManager per adapter, reached by every holder's click handler through the
        // outer instance.
        session = new SessionManager(context);
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // create a new view

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_single_card, null);

        // The holder looks up all its views once here, so each bind only sets values.
        return new SingleItemRowHolder(v);

    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {

        // i indexes itemsList directly, so the list must not change size without notifying the
        // adapter.
        SingleItemModel singleItem = itemsList.get(i);

        holder.tvTitle.setText(singleItem.getName());
        String catid = singleItem.getCategory_id();

        String discounttype = singleItem.getDiscount_type();
        String discount = singleItem.getDiscount();
        String isper = singleItem.getIsper();
        String img = singleItem.getUrl();
        // These four views exist so the tap can read the values back. Each bind overwrites them,
        // so a recycled holder always sends the item it currently shows.
        holder.itemPromotionBannerCatID.setText(catid);
        holder.itemPromotionBannerDiscountType.setText(discounttype);
        holder.itemPromotionBannerDiscount.setText(discount);
        holder.itemPromotionBannerIs_per.setText(isper);

        // crossFade fades the loaded image in rather than swapping it in at once.
        Glide.with(mContext)
                .load("https://me.shop.example/uploads/dashboarbanner/" + img).crossFade()
                .into(holder.itemImage);

    }

    @Override
    public int getItemCount() {
        return (null != itemsList ? itemsList.size() : 0);
    }

    /**
     * A non-static inner class, so its listener can use the adapter's mContext and session.
     */
    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView tvTitle;
        protected ImageView itemImage;
        protected TextView itemPromotionBannerCatID;
        protected TextView itemPromotionBannerDiscountType;
        protected TextView itemPromotionBannerDiscount;
        protected TextView itemPromotionBannerIs_per;


        public SingleItemRowHolder(View view) {
            super(view);

            this.tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            this.itemImage = (ImageView) view.findViewById(R.id.itemImage);
            this.itemPromotionBannerCatID = (TextView) view.findViewById(R.id.itemPromotionBannerCatID);
            this.itemPromotionBannerDiscountType = (TextView) view.findViewById(R.id.itemPromotionBannerDiscountType);
            this.itemPromotionBannerDiscount = (TextView) view.findViewById(R.id.itemPromotionBannerDiscount);
            this.itemPromotionBannerIs_per = (TextView) view.findViewById(R.id.itemPromotionBannerIs_per);


            // Set once per holder rather than per bind; it reads whatever the views hold at tap
            // time.
            itemImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    String catid = itemPromotionBannerCatID.getText().toString();
                    String Disc_Type = itemPromotionBannerDiscountType.getText().toString();
                    String Disc = itemPromotionBannerDiscount.getText().toString();
                    String is_per = itemPromotionBannerIs_per.getText().toString();

                    // matches needs the whole text to be exactly Y. Both branches send
                    // main_cat_id, card_desc and is_per; only the Y branch adds card_desc_type.
                    // For example, is_per "N" starts the activity with three extras.
                    if (is_per.matches("Y")) {

                        Intent intent = new Intent(mContext, ProductListActivity.class);
                        intent.putExtra("main_cat_id", catid);
                        session.setmp_main_cat_id(catid);
                        intent.putExtra("card_desc_type", Disc_Type);
                        intent.putExtra("card_desc", Disc);
                        intent.putExtra("is_per", is_per);
                        // NEW_TASK allows starting from a non-activity Context; CLEAR_TOP with
                        // SINGLE_TOP reuses a running ProductListActivity and drops the activities
                        // above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);

                    } else {
                        Intent intent = new Intent(mContext, ProductListActivity.class);
                        intent.putExtra("main_cat_id", catid);
                        session.setmp_main_cat_id(catid);
                        intent.putExtra("card_desc", Disc);
                        intent.putExtra("is_per", is_per);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    }
                }
            });
        }

    }

}
