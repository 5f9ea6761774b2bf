/*
 * Shows promotion banners in a RecyclerView, writing each banner's title, category id, discount
 * type, discount and percentage flag into TextViews of list_item_promotion_banner and loading its
 * image with Glide. Tapping the banner image first notifies clickListener if one is set, then
 * reads those values back from the row's TextViews, stores the category id in SessionManager and
 * opens ProductListActivity. The extras depend on the flag: exactly "Y" sends discount type and
 * discount, any other value sends discount and the flag itself. The click handler relies on
 * onBindViewHolder having filled the row's TextViews, since the values are not read from the list.
 */
package com.alledor.missethnic.Adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.alledor.missethnic.Activity.ItemClickListener;
import com.alledor.missethnic.Activity.ProductListActivity;
import com.alledor.missethnic.Model.PromotionDashboardBannerModel;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.DBHelper;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;

public class PromotionBannerAdapter extends RecyclerView.Adapter<PromotionBannerAdapter.MyViewHolder> {

    private ArrayList<PromotionDashboardBannerModel> mPromo_Banner_List;
    private Context context;
    private ItemClickListener clickListener;
    private RecyclerView recyclerViewInsideBanner;
    private String imgDashboardbanner;
    private DBHelper dbHelper;
    private SQLiteDatabase db;
    private SessionManager session;
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RecyclerView subCatPromotionBanner;
        private TextView txt_is_percentage_PBanner;
        private TextView txtDisc_PBannner;
        private TextView txtTitleForP_Banner;
        private TextView txtDisc_Type_PBannner;
        private TextView txtCat_id_PBannner;
        private ImageView imgPromotion_banner;
        private TextView txtDashboardPromotionTitle;

        public MyViewHolder(View view) {
            super(view);
            txtDashboardPromotionTitle = (TextView) view.findViewById(R.id.txtDashboardPromotionTitle);
            txt_is_percentage_PBanner = (TextView) view.findViewById(R.id.txt_is_percentage_PBanner);
            txtDisc_PBannner = (TextView) view.findViewById(R.id.txtDisc_PBannner);
            txtTitleForP_Banner = (TextView) view.findViewById(R.id.txtTitleForP_Banner);
            txtDisc_Type_PBannner = (TextView) view.findViewById(R.id.txtDisc_Type_PBannner);
            txtCat_id_PBannner = (TextView) view.findViewById(R.id.txtCat_id_PBannner);
            subCatPromotionBanner = (RecyclerView) view.findViewById(R.id.subCatPromotionBanner);
            imgPromotion_banner = (ImageView) view.findViewById(R.id.imgPromotion_banner);
            // Only the banner image is a click target; the text views carry data for onClick.
            imgPromotion_banner.setOnClickListener(this);
        }

        public void onClick(View view) {
            if (clickListener != null)
                clickListener.itemClicked(view, getAdapterPosition());
            String cat_id = txtCat_id_PBannner.getText().toString();
            String Disc_Type = txtDisc_Type_PBannner.getText().toString();
            String Disc = txtDisc_PBannner.getText().toString();
            String is_per = txt_is_percentage_PBanner.getText().toString();
            if (view.getId() == R.id.imgPromotion_banner) {

            }
            // String.matches needs the whole text to equal "Y", so "y", "Yes" or an empty flag all
            // take the else branch.
            if (is_per.matches("Y")) {

                Intent intent = new Intent(context, ProductListActivity.class);
                intent.putExtra("main_cat_id", cat_id);
                // The session keeps the category id as well as the intent, for code that reads it
                // from SessionManager.
                session.setmp_main_cat_id(cat_id);
                intent.putExtra("card_desc_type", Disc_Type);
                intent.putExtra("card_desc", Disc);
                // NEW_TASK lets startActivity work when context is not an Activity; CLEAR_TOP with
                // SINGLE_TOP hands the intent to an existing ProductListActivity on the stack
                // instead of stacking a second one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, ProductListActivity.class);
                intent.putExtra("main_cat_id", cat_id);
                session.setmp_main_cat_id(cat_id);

                intent.putExtra("card_desc", Disc);
                intent.putExtra("is_per", is_per);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        }
    }


    /**
     * Creates the SessionManager that onClick writes to, so the adapter must be constructed before
     * any banner is tapped.
     */
    public PromotionBannerAdapter(Context context, ArrayList<PromotionDashboardBannerModel> bannerList) {
        this.mPromo_Banner_List = bannerList;
        this.context = context;
        dbHelper = new DBHelper(context);
        db = dbHelper.getReadableDatabase();

        db = dbHelper.getWritableDatabase();
        dbHelper.close();
        session = new SessionManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_promotion_banner, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // getItemCount returns the list size, so position always indexes a valid banner.
        PromotionDashboardBannerModel pb = mPromo_Banner_List.get(position);

        String img = pb.getImage_name();
        String title = pb.getTitle();
        String disc_type = pb.getDiscount_type();
        String cat_id = pb.getCategory_id();
        String disc = pb.getDiscount();
        String is_percentage = pb.getIs_percentage();
        // The title goes into both the visible header view and the banner title view.
        holder.txtDashboardPromotionTitle.setText(title);
        holder.txtTitleForP_Banner.setText(title);
        holder.txtCat_id_PBannner.setText(cat_id);
        holder.txtDisc_Type_PBannner.setText(disc_type);
        holder.txtDisc_PBannner.setText(disc);
        holder.txt_is_percentage_PBanner.setText(is_percentage);

        // The error drawable matches the placeholder, so a failed download leaves the loading
        // image in place.
        Glide.with(context).load("https://images.example/uploads/promotionbanner/" + img)
                .placeholder(R.drawable.missethnik_load_img_banner)
                .error(R.drawable.missethnik_load_img_banner)
                .into(holder.imgPromotion_banner);
    }


    @Override
    public int getItemCount() {
        return mPromo_Banner_List.size();
    }

    /**
     * Ids equal positions, so a banner's id changes whenever banners before it are inserted or
     * removed.
     */
    public long getItemId(int position) {
        return position;
    }
}
