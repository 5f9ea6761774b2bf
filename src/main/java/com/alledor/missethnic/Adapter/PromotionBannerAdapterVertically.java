/*
 * Lists promotion banners in list_item_promotion_banner_vertically rows, putting each banner's
 * title, category id, discount type, discount and percentage flag into TextViews and loading its
 * image with Glide. A tap on the banner image notifies clickListener if set, then reads the stored
 * values back from the row, saves the category id in SessionManager and starts
 * ProductListActivity. When the flag is exactly "Y" the intent carries discount type and discount;
 * otherwise it carries discount and the flag. Clicks depend on the bound TextViews, so a row must
 * be bound before its values are sent.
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
import com.alledor.missethnic.Fragment.HomeMainFragment;
import com.alledor.missethnic.Model.PromotionBannerModel;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.DBHelper;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;

public class PromotionBannerAdapterVertically extends RecyclerView.Adapter<PromotionBannerAdapterVertically.MyViewHolder> {

    /**
     * Backing list; its size drives getItemCount and each index feeds one onBindViewHolder call.
     */
    private ArrayList<PromotionBannerModel> mPromo_Banner_List;
    private Context context;
    private ItemClickListener clickListener;
    private RecyclerView recyclerViewInsideBanner;
    private DBHelper dbHelper;
    private SQLiteDatabase db;
    private HomeMainFragment fr;
    private SessionManager session;
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txt_is_percentage_PBanner_Ver;
        private TextView txtDisc_PBannner_Ver;
        private TextView txtTitleForP_Banner_Ver;
        private TextView txtDisc_Type_PBannner_Ver;
        private TextView txtCat_id_PBannner_Ver;
        private ImageView imgPromotion_banner_Ver;

        public MyViewHolder(View view) {
            super(view);
            txt_is_percentage_PBanner_Ver = (TextView) view.findViewById(R.id.txt_is_percentage_PBanner_Ver);
            txtDisc_PBannner_Ver = (TextView) view.findViewById(R.id.txtDisc_PBannner_Ver);
            txtTitleForP_Banner_Ver = (TextView) view.findViewById(R.id.txtTitleForP_Banner_Ver);
            txtDisc_Type_PBannner_Ver = (TextView) view.findViewById(R.id.txtDisc_Type_PBannner_Ver);
            txtCat_id_PBannner_Ver = (TextView) view.findViewById(R.id.txtCat_id_PBannner_Ver);
            imgPromotion_banner_Ver = (ImageView) view.findViewById(R.id.imgPromotion_banner_Ver);
            // Only the image listens for taps; the other views hold values for onClick.
            imgPromotion_banner_Ver.setOnClickListener(this);
        }

        public void onClick(View view) {
            if (clickListener != null)
                clickListener.itemClicked(view, getAdapterPosition());
            String cat_id = txtCat_id_PBannner_Ver.getText().toString();
            String Disc_Type = txtDisc_Type_PBannner_Ver.getText().toString();
            String Disc = txtDisc_PBannner_Ver.getText().toString();
            String is_per = txt_is_percentage_PBanner_Ver.getText().toString();
            if (view.getId() == R.id.imgPromotion_banner) {

            }
            // matches compares against the whole string, so only exactly "Y" selects this branch
            // and every other value, including empty text, goes to else.
            if (is_per.matches("Y")) {

                Intent intent = new Intent(context, ProductListActivity.class);
                intent.putExtra("main_cat_id", cat_id);
                // The category id is kept in the session besides being sent as the "main_cat_id"
                // extra.
                session.setmp_main_cat_id(cat_id);
                intent.putExtra("card_desc_type", Disc_Type);
                intent.putExtra("card_desc", Disc);
                // NEW_TASK allows a non-Activity context to start the screen; CLEAR_TOP with
                // SINGLE_TOP delivers the intent to an existing ProductListActivity rather than
                // adding another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            } else {

                Intent intent = new Intent(context, ProductListActivity.class);
                intent.putExtra("main_cat_id", cat_id);
                session.setmp_main_cat_id(cat_id);
                // This branch sends "is_per" instead of "card_desc_type", so ProductListActivity
                // receives different extras depending on the flag.
                intent.putExtra("card_desc", Disc);
                intent.putExtra("is_per", is_per);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        }
    }


    /**
     * Sets up the SessionManager that onClick uses; it must exist before the first tap.
     */
    public PromotionBannerAdapterVertically(Context context, ArrayList<PromotionBannerModel> bannerList) {
        this.mPromo_Banner_List = bannerList;
        this.context = context;
        fr = new HomeMainFragment();
        dbHelper = new DBHelper(context);
        db = dbHelper.getReadableDatabase();

        db = dbHelper.getWritableDatabase();
        dbHelper.close();
        session = new SessionManager(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_promotion_banner_vertically, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // position is below getItemCount, which is the list size, so this get stays in range.
        PromotionBannerModel pb = mPromo_Banner_List.get(position);

        String img = pb.getImage_name();
        String title = pb.getTitle();
        String disc_type = pb.getDiscount_type();
        String cat_id = pb.getCategory_id();
        String disc = pb.getDiscount();
        String is_percentage = pb.getIs_percentage();
        holder.txtTitleForP_Banner_Ver.setText(title);
        holder.txtCat_id_PBannner_Ver.setText(cat_id);
        holder.txtDisc_Type_PBannner_Ver.setText(disc_type);
        holder.txtDisc_PBannner_Ver.setText(disc);
        holder.txt_is_percentage_PBanner_Ver.setText(is_percentage);

        // Placeholder and error use the same drawable, so a failed load keeps the loading image.
        Glide.with(context).load("https://images.example/uploads/promotionbanner/" + img)
                .placeholder(R.drawable.missethnik_load_img_banner)
                .error(R.drawable.missethnik_load_img_banner)
                .into(holder.imgPromotion_banner_Ver);
    }


    @Override
    public int getItemCount() {
        return mPromo_Banner_List.size();
    }

    /**
     * Returns the position as the id, so ids shift when banners before it are inserted or removed.
     */
    public long getItemId(int position) {
        return position;
    }
}
