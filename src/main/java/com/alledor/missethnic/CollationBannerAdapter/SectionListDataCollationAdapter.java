/*
 * Shows a list of collection banners as RecyclerView cards, each with a title and a remotely
 * loaded image. onBindViewHolder copies each banner's category id, discount type, discount and
 * is_per values into the row's hidden text views. The image click listener set up in
 * SingleItemRowHolder reads those values back at tap time and opens ProductListActivity with them
 * as extras. Before the launch it also stores the category id through the shared SessionManager.
 */
package com.alledor.missethnic.CollationBannerAdapter;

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
import com.alledor.missethnic.CollactionBannerModel.SingleItemCollactionModel;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;

public class SectionListDataCollationAdapter extends RecyclerView.Adapter<SectionListDataCollationAdapter.SingleItemRowHolder> {

    /**
     * Kept by reference as passed in; getItemCount treats a null list as zero rows instead of
     * failing.
     */
    private ArrayList<SingleItemCollactionModel> itemsList;
    private Context mContext;
    private SessionManager session;

    public SectionListDataCollationAdapter(Context context, ArrayList<SingleItemCollactionModel> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
        // One SessionManager for the whole adapter, used by every row's click handler to record
        // the chosen category id.
        session = new SessionManager(context);
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent the root attributes of the item layout are not resolved against the
        // RecyclerView, so the row gets RecyclerView's default layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_single_card_collaction_banner, null);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {
        // Holders are reused across positions, so every bind must overwrite all four hidden
        // values; otherwise a recycled row would open the previous banner's category.
        final SingleItemCollactionModel singleItem = itemsList.get(i);
        holder.tvTitle.setText(singleItem.getName());
        String catid = singleItem.getCategory_id();
        String discounttype = singleItem.getDiscount_type();
        String discount = singleItem.getDiscount();
        String isper = singleItem.getIsper();
        // The hidden text views carry the banner data for the click handler
        holder.itemPromotionBannerCatID.setText(catid);
        holder.itemPromotionBannerDiscountType.setText(discounttype);
        holder.itemPromotionBannerDiscount.setText(discount);
        holder.itemPromotionBannerIs_per.setText(isper);

        // The image address is a fixed upload path with the model's url value appended; crossFade
        // fades the loaded image in over the previous content.
        Glide.with(mContext).load("https://shop.example/uploads/promotionbanner/"+singleItem.getUrl())
                .crossFade()
                .into(holder.itemImage);
    }

    @Override
    public int getItemCount() {
        return (null != itemsList ? itemsList.size() : 0);
    }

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

            // Attached once per holder when it is created, and it reads the text views only when
            // clicked, so it always acts on the banner bound last.
            this.itemImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    String catid = itemPromotionBannerCatID.getText().toString();

                    String Disc_Type = itemPromotionBannerDiscountType.getText().toString();
                    String Disc = itemPromotionBannerDiscount.getText().toString();
                    String is_per = itemPromotionBannerIs_per.getText().toString();

                    // Both branches build the same Intent: main_cat_id, card_desc_type, card_desc
                    // and is_per taken from the hidden views, and the category id saved to the
                    // session before the launch.
                    if(is_per.matches("Y")){
                        Intent intent = new Intent(mContext, ProductListActivity.class);
                        intent.putExtra("main_cat_id", catid);
                        session.setmp_main_cat_id(catid);
                        intent.putExtra("card_desc_type", Disc_Type);
                        intent.putExtra("card_desc", Disc);
                        intent.putExtra("is_per", is_per);
                        // NEW_TASK lets the launch work from a non-Activity context. With
                        // CLEAR_TOP plus SINGLE_TOP, an existing ProductListActivity in the task
                        // has the screens above it cleared and gets the new extras through
                        // onNewIntent instead of being recreated.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    }else{
                        Intent intent = new Intent(mContext, ProductListActivity.class);
                        intent.putExtra("main_cat_id", catid);
                        session.setmp_main_cat_id(catid);
                        intent.putExtra("card_desc_type", Disc_Type);
                        intent.putExtra("card_desc", Disc);
                        intent.putExtra("is_per", is_per);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);

                    }



                }
            });



        }
    }

}
