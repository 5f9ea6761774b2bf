/*
 * Shows top-level categories with a title, a hidden id label and a round image loaded by Glide.
 * Tapping a row reads the id back from that label and counts the rows in the local tbl_category
 * whose parent_id matches it. A non-zero count opens SubCategoryActivity with the id and title. A
 * count of zero stores the id in the session and opens ProductListActivity with type "M" and the
 * title. The readable database is opened once in the constructor and shared by every holder's
 * click handler.
 */
package com.alledor.missethnic.Adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.alledor.missethnic.Activity.ProductListActivity;
import com.alledor.missethnic.Activity.SubCategoryActivity;
import com.alledor.missethnic.Model.CategoryModel;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.CircularNetworkImageView;
import com.alledor.missethnic.Utils.DBHelper;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.MyViewHolder> {

    private Context mContext;
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private SessionManager session;
    DBHelper db;
    private SQLiteDatabase sd;
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView txtTitleCategoryListPage;
        LinearLayout llCategoryLayoutClick;
        CircularNetworkImageView ImgCategoryListPage;
        public TextView cat_parentid;

        public MyViewHolder(View view) {
            super(view);
            txtTitleCategoryListPage = (TextView) view.findViewById(R.id.txtTitleCategoryListPage);
            llCategoryLayoutClick = (LinearLayout) view.findViewById(R.id.llCategoryLayoutClick);
            ImgCategoryListPage = (CircularNetworkImageView) view.findViewById(R.id.ImgCategoryListPage);
            // The category id is kept in a view, so the click handler reads the id of whatever row
            // this recycled holder currently shows.
            cat_parentid = (TextView) view.findViewById(R.id.cat_idCategoryListPage);
            llCategoryLayoutClick.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.llCategoryLayoutClick) {
                String cid=cat_parentid.getText().toString();
                String ctitle=txtTitleCategoryListPage.getText().toString();
                // The ? placeholder binds cid as an argument. For example, id "12" with two rows
                // whose parent_id is 12 gives a count of 2 and takes the sub-category path.
                String q="select * from tbl_category WHERE parent_id=?";
                Cursor c=sd.rawQuery(q, new String[]{cid});
                int count=c.getCount();
                // Only the count is needed, so the cursor is closed at once.
                c.close();
                // Categories with children open the sub-category screen, others go straight to products
                if(count>0){
                    Intent intent = new Intent(mContext, SubCategoryActivity.class);
                    intent.putExtra("main_cat_id",cid);
                    intent.putExtra("cat_title",ctitle);
                    // NEW_TASK allows starting from a non-Activity context, and CLEAR_TOP with
                    // SINGLE_TOP reuses an instance already in the task instead of stacking a
                    // copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
                else{
                    // On this path the category id travels through the session rather than the
                    // intent; only the type and title go as extras.
                    session.setmp_main_cat_id(cid);
                    Intent intent = new Intent(mContext, ProductListActivity.class);
                    intent.putExtra("type","M");
                    intent.putExtra("cat_title",ctitle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_SINGLE_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    private List<CategoryModel> categoryList;

    public CategoryListAdapter(Context mContext, List<CategoryModel> categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
        session = new SessionManager(mContext);
        // Opened once here; each click runs its count query through sd on the main thread.
        db=new DBHelper(mContext);
        sd=db.getReadableDatabase();
    }
    @Override
    public CategoryListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_group_item, parent, false);

        return new CategoryListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryListAdapter.MyViewHolder holder, int position) {

        CategoryModel pro = categoryList.get(position);
        holder.txtTitleCategoryListPage.setText(pro.getTitle());
        holder.cat_parentid.setText(pro.getMp_category_id());
        // Images come from a fixed category upload path plus the model's image name and cross-fade
        // in over the placeholder.
        Glide.with(mContext)
                .load("https://media.shop.example/catuploads/"+pro.getImage())
                .crossFade()
                .placeholder(R.drawable.missethnik_load_grid)
                .into(holder.ImgCategoryListPage);
    }

    private String getDate(long time) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(time);
        return DateFormat.format("dd-MM-yyyy", cal).toString();
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }
}
