/*
 * Shows a list of returned orders, one row per ReturnedOrder, filling text fields from the entry
 * and loading the product image with Glide. The order id is shown wrapped in parentheses. A tap on
 * the view-details label strips them again and opens OrderDetailActivity with that id. Nothing is
 * written back, and the only state that binding and clicks share is what the row labels currently
 * display.
 */
package com.alledor.missethnic.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.alledor.missethnic.Activity.OrderDetailActivity;
import com.alledor.missethnic.Model.ReturnedOrder;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.DBHelper;
import com.alledor.missethnic.Utils.SessionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ReturnedTypeOrderListAdapter extends RecyclerView.Adapter<ReturnedTypeOrderListAdapter.MyViewHolder> {

    DBHelper db;
    SQLiteDatabase sd;
    SessionManager session;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private Context mContext;
    private List<ReturnedOrder> orderList;
    private Activity mactivity;

    /**
     * Keeps the caller's list by reference. The database helper is opened for reading, then for
     * writing, and closed before the constructor returns.
     */
    public ReturnedTypeOrderListAdapter(Context mContext, List<ReturnedOrder> orderList, Activity mactivity) {
        this.mContext = mContext;
        this.orderList = orderList;
        this.mactivity = mactivity;
        db = new DBHelper(this.mContext);
        sd = db.getReadableDatabase();
        sd = db.getWritableDatabase();
        db.close();
        session = new SessionManager(this.mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.returned_order_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ReturnedOrder pro = orderList.get(position);

        holder.lblOrderModStatus.setText(pro.getOrdermodsstatus());

        final String id = pro.getOrderId();
        // onClick removes these parentheses again. For example, "1234" is shown as "(1234)" and
        // passed on as "1234".
        holder.lblOrderId.setText("(" + id + ")");

        holder.lblOrderDate.setText(pro.getOrderdate());
        holder.OrderItemName.setText(pro.getOrderProductName());
        holder.OrderItemAWBNO.setText(pro.getOrderawb_no());
        holder.lblOrderItemIdMain.setText(pro.getItemid());


        // Image URL is a fixed base path plus the entry's image name.
        String ImageURL = "https://shop.example/uploads/Product/middle/" + pro.getOrderImage();

        // Glide shows the placeholder drawable until the download finishes, and it replaces any
        // earlier load on the same ImageView when a recycled holder is bound again.
        Glide.with(mContext)
                .load(ImageURL)
                .placeholder(R.drawable.missethnik_load_list) // loading image when actuall image is loding from url
                .into(holder.imgOrderProductItem);

        holder.OrderItemStatus.setText(pro.getOrderstatus());
        holder.lblOrderShipmentDate.setText(pro.getOrderShipmentDate());


    }

    /**
     * Formats epoch milliseconds as two-digit day, two-digit month and four-digit year joined by
     * dashes, using the device's default time zone.
     */
    private String getDate(long timeStamp) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(timeStamp);
        return DateFormat.format("dd-MM-yyyy", cal).toString();
    }

    // Copies the local database file to external storage
    private void exportDB() {
        // Copies the database file to a file at the external storage root, overwriting it. An
        // IOException is printed, and any other exception is dropped silently.
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            FileChannel source;
            FileChannel destination;
            String currentDBPath = "/data/" + mContext.getPackageName() + "/databases/dfg";
            String backupDBPath = "sds";
            File currentDB = new File(data, currentDBPath);
            File backupDB = new File(sd, backupDBPath);

            try {
                source = new FileInputStream(currentDB).getChannel();
                destination = new FileOutputStream(backupDB).getChannel();
                destination.transferFrom(source, 0, source.size());
                source.close();
                destination.close();
                Toast.makeText(mContext, "DB Exported!", Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    /**
     * Only the view-details label and the main row layout get this listener, and of those only the
     * label has a branch in onClick.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView lblCancledOrderShow, lblOrderShipmentDate, lblOrderItemIdMain, lblOrderModStatus, lblOrderId, OrderItemName, lblViewOrderDetail, OrderItemAWBNO, OrderItemStatus, lblOrderDate;

        public ImageView imgOrderProductItem;
        public LinearLayout llOrderItemLayout;
        public LinearLayout llOrderItemMainLayout;

        public MyViewHolder(View view) {
            super(view);
            if (imageLoader == null) {
                imageLoader = AppController.getInstance().getImageLoader();
            }
            OrderItemName = view.findViewById(R.id.OrderItemNameReturned);
            OrderItemAWBNO = view.findViewById(R.id.OrderItemAWBNOReturned);
            lblCancledOrderShow = view.findViewById(R.id.lblCancledOrderShowReturned);
            lblOrderShipmentDate = view.findViewById(R.id.lblOrderShipmentDateReturned);
            lblOrderItemIdMain = view.findViewById(R.id.lblOrderItemIdMainReturned);
            OrderItemStatus = view.findViewById(R.id.OrderItemStatusReturned);
            lblOrderModStatus = view.findViewById(R.id.lblOrderModStatusReturned);
            lblViewOrderDetail = view.findViewById(R.id.lblViewOrderDetailReturned);
            lblOrderId = view.findViewById(R.id.lblOrderIdReturned);
            imgOrderProductItem = view.findViewById(R.id.imgOrderProductItemReturned);
            llOrderItemLayout = view.findViewById(R.id.llOrderItemLayoutReturned);
            llOrderItemMainLayout = view.findViewById(R.id.llOrderItemMainLayoutReturned);

            lblOrderDate = view.findViewById(R.id.lblOrderDateReturned);

            lblViewOrderDetail.setOnClickListener(this);
            llOrderItemMainLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks on the main row layout also arrive here but match no branch, so they have no
            // effect.
            if (view.getId() == R.id.lblViewOrderDetailReturned)
            {
                try {
                    // Every parenthesis is removed, not just the outer pair, so an id that
                    // contained parentheses itself would lose them too.
                    String getItemODID = lblOrderId.getText().toString().replace(")", "").replace("(", "");

                    Intent i = new Intent(mactivity, OrderDetailActivity.class);
                    i.putExtra("getItemODID", getItemODID); // Pass your Data
                    mactivity.startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
