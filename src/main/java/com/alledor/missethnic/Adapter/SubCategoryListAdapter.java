/*
 * Shows subcategories in a RecyclerView and, on a tap, uses the local category table to decide
 * where to go next. Binding writes each model's title, category id and parent id into the row's
 * text views, and the click handler reads those same views back, so the id labels carry the row's
 * state from binding to clicking. One readable database handle and one session manager are created
 * in the constructor and shared by every row's click.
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
import com.alledor.missethnic.Activity.ProductListActivity;
import com.alledor.missethnic.Activity.SubCategoryActivity;
import com.alledor.missethnic.Model.SubCategoryModel;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.CircularNetworkImageView;
import com.alledor.missethnic.Utils.DBHelper;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SubCategoryListAdapter extends  RecyclerView.Adapter<SubCategoryListAdapter.MyViewHolder>{
    private Context mContext;
    private List<SubCategoryModel> categoryList;
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Opened readable in the constructor and queried on each row click to count child categories.
     */
    private SQLiteDatabase sd;
    DBHelper db;
    private SessionManager session;
    /**
     * Holds one row's views; only the row layout gets the click listener, so a tap anywhere on it
     * reaches onClick below.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView lblTitleSubCat,lblCategory_idSubCat,lblCategory_parentID;
        LinearLayout llCatLayoutSubCat;
        CircularNetworkImageView ImageSubCat;

        public MyViewHolder(View view) {
            super(view);

            lblTitleSubCat = (TextView) view.findViewById(R.id.lblTitleSubCat);
            llCatLayoutSubCat = (LinearLayout) view.findViewById(R.id.llCatLayoutSubCat);
            ImageSubCat = (CircularNetworkImageView) view.findViewById(R.id.ImageSubCat);
            lblCategory_idSubCat = (TextView) view.findViewById(R.id.lblCategory_idSubCat);
            lblCategory_parentID = (TextView) view.findViewById(R.id.lblCategory_parentID);


            // The listener is set on the layout rather than the item view, which is why onClick's
            // switch matches R.id.llCatLayoutSubCat.
            llCatLayoutSubCat.setOnClickListener(this);

        }

        // Opens the child categories if the clicked category has any, otherwise its product list
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.llCatLayoutSubCat:
                    // The ids come from the labels set in onBindViewHolder, so the click acts on
                    // whatever model was last bound to this holder.
                    String cid = lblCategory_idSubCat.getText().toString();
                    String parent_id = lblCategory_parentID.getText().toString();
                    String catTitle = lblTitleSubCat.getText().toString();
                    // Integer.parseInt throws NumberFormatException if the parent id label is
                    // empty or not numeric, and it runs before the query.
                    int p_id = Integer.parseInt(parent_id);
                    // A category has children when some row's parent_id equals its id; for
                    // example, clicking id "12" with two rows whose parent_id is 12 gives count 2
                    // and opens the subcategory screen.
                    String q = "select * from tbl_category WHERE parent_id=?";
                    Cursor c = sd.rawQuery(q, new String[]{cid});
                    int count = c.getCount();
                    // Only the row count is needed, so the cursor is closed at once.
                    c.close();
                    if (count > 0) {
                        Intent intent = new Intent(mContext, SubCategoryActivity.class);
                        intent.putExtra("main_cat_id", cid);
                        // The parent id is stored as the re-stringified int, so "07" would be
                        // saved as "7".
                        session.setSubCatParentId(String.valueOf(p_id));
                        intent.putExtra("cat_title", catTitle);
                        intent.putExtra("cattype", "SubCat");
                        mContext.startActivity(intent);
                    }
                    else {
                        // The product list receives the category id through the session, not an
                        // extra; its extras only mark the kind of listing.
                        session.setmp_main_cat_id(cid);
                        Intent intent = new Intent(mContext, ProductListActivity.class);
                        intent.putExtra("type", "M");
                        intent.putExtra("ALLTYPE", "SubCat");
                        // CLEAR_TOP with SINGLE_TOP reuses a product list already on the back
                        // stack instead of stacking another, and NEW_TASK allows starting from a
                        // context that is not an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                    break;
            }
        }
    }
    public SubCategoryListAdapter(Context mContext, List<SubCategoryModel>  categoryList) {
        this.mContext = mContext;
        this.categoryList = categoryList;
        db = new DBHelper(mContext);
        sd=db.getReadableDatabase();
        session = new SessionManager(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.subcategory_child_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SubCategoryModel pro = categoryList.get(position);
        holder.lblTitleSubCat.setText(pro.getTitle());
        holder.lblCategory_idSubCat.setText(pro.getMp_category_id());
        holder.lblCategory_parentID.setText(pro.getParent_id());

    }
    /**
     * Formats a millisecond timestamp as dd-MM-yyyy using a Calendar in the device's default time
     * zone.
     */
    private String getDate(long time) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(time);
        return DateFormat.format("dd-MM-yyyy", cal).toString();
    }
    @Override
    public int getItemCount() {
        // The list is kept by reference from the constructor, so the count follows the caller's
        // list.
        return categoryList.size();
    }
}
