/*
 * Binds each OpenOrder in orderList to an opened_order_item row, copying the order's text fields
 * into labels and loading its product image with Glide from a fixed upload path plus the order's
 * image name. A tap on the detail label reads the order id back from the row's lblOrderId label,
 * strips the parentheses that onBindViewHolder added, and starts OrderDetailActivity with it as
 * the "getItemODID" extra. The view holder uses the outer adapter's mactivity and imageLoader, so
 * the adapter must be built with the Activity before any row is tapped. A date formatter and a
 * file-copy routine sit beside the binding code.
 */
package com.alledor.missethnic.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.alledor.missethnic.Model.OpenOrder;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.SessionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Shows one opened_order_item row per OpenOrder in orderList. Only the "view order detail" label
 * opens OrderDetailActivity.
 */
public class OpenOrderListAdapter extends RecyclerView.Adapter<OpenOrderListAdapter.MyViewHolder> {

    private Context mContext;
    private List<OpenOrder> orderList;
    /**
     * Volley image loader taken from the application singleton when the adapter is created; the
     * holder constructor fetches it again if it is still null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private Activity mactivity;
    /**
     * Created in the constructor from mContext, so it exists before any row is bound.
     */
    SessionManager session;
    /**
     * Caches the row's views once per inflated layout, so rebinding a recycled row only sets text
     * and image.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView  OrderItemName, OrderItemAWBNO,lblCancledOrderShow,lblOrderShipmentDate,lblOrderItemIdMain,OrderItemStatus,lblOrderModStatus,lblViewOrderDetail,lblOrderId ,lblOrderDate;
        public ImageView imgOrderProductItem;
        public LinearLayout llOrderItemLayout,llOrderItemMainLayout;

        public MyViewHolder(View view) {
            super(view);
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();

            OrderItemName = (TextView) view.findViewById(R.id.OrderItemNameOpened);
            OrderItemAWBNO = (TextView) view.findViewById(R.id.OrderItemAWBNOOpened);
            lblCancledOrderShow = (TextView) view.findViewById(R.id.lblCancledOrderShowOpened);
            lblOrderShipmentDate = (TextView) view.findViewById(R.id.lblOrderShipmentDateOpened);
            lblOrderItemIdMain = (TextView) view.findViewById(R.id.lblOrderItemIdMainOpened);
            OrderItemStatus = (TextView) view.findViewById(R.id.OrderItemStatusOpened);
            lblOrderModStatus = (TextView) view.findViewById(R.id.lblOrderModStatusOpened);
            lblViewOrderDetail = (TextView) view.findViewById(R.id.lblViewOrderDetailOpened);
            lblOrderId = (TextView) view.findViewById(R.id.lblOrderIdOpened);

            imgOrderProductItem = (ImageView) view.findViewById(R.id.imgOrderProductItemOpened);
            llOrderItemLayout = (LinearLayout) view.findViewById(R.id.llOrderItemLayoutOpened);
            llOrderItemMainLayout = (LinearLayout) view.findViewById(R.id.llOrderItemMainLayoutOpened);
            lblOrderDate = (TextView) view.findViewById(R.id.lblOrderDateOpened);
            lblViewOrderDetail.setOnClickListener(this);
            llOrderItemMainLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.lblViewOrderDetailOpened) {
                try {
                    // strip the parentheses added around the id in onBindViewHolder
                    String getItemODID = lblOrderId.getText().toString().replace(")","").replace("(","");


                    // The intent is built from mactivity, the Activity passed to the constructor,
                    // not from mContext.
                    Intent i = new Intent(mactivity, OrderDetailActivity.class);
                    i.putExtra("getItemODID", getItemODID);

                    mactivity.startActivity(i);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public OpenOrderListAdapter(Context mContext, List<OpenOrder> orderList, Activity ac) {
        this.mContext = mContext;
        this.orderList = orderList;
        this.mactivity = ac;
        session = new SessionManager(mContext);
    }

    @Override
    public OpenOrderListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.opened_order_item, parent, false);

        return new OpenOrderListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final OpenOrderListAdapter.MyViewHolder holder, final int position) {
        // position always lies within orderList because getItemCount returns its size.
        final OpenOrder pro = orderList.get(position);

        holder.lblOrderModStatus.setText(pro.getOrdermodsstatus());
        String id = pro.getOrderId();
        // The id is shown in parentheses, e.g. "1234" becomes "(1234)"; onClick removes every "("
        // and ")" to send "1234" back out.
        holder.lblOrderId.setText("(" + id + ")");

        holder.lblOrderDate.setText(pro.getOrderdate());

        holder.OrderItemName.setText(pro.getOrderProductName());
        holder.OrderItemAWBNO.setText(pro.getOrderawb_no());
        holder.lblOrderItemIdMain.setText(pro.getItemid());

        // String concatenation turns a null image name into the text "null" at the end of the URL.
        String imageUrl = "https://images.example/uploads/Product/middle/" + pro.getOrderImage();

        // The placeholder drawable stays in the ImageView until Glide finishes loading, so a
        // recycled row never briefly shows the previous order's image.
        Glide.with(mContext).load(imageUrl)
                .placeholder(R.drawable.missethnik_load_list)
                .into(holder.imgOrderProductItem);
        holder.OrderItemStatus.setText(pro.getOrderstatus());

        holder.lblOrderShipmentDate.setText(pro.getOrderShipmentDate());

    }


    /**
     * Formats epoch milliseconds as day-month-year in the device's time zone; in a UTC zone
     * 86400000 gives "02-01-1970".
     */
    private String getDate(long timeStamp) {

        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);

        calendar.setTimeInMillis(timeStamp);

        return DateFormat.format("dd-MM-yyyy", calendar).toString();

    }


    /**
     * Copies a database file under the app's data directory to a file in external storage, showing
     * a toast only after the copy finishes; IOExceptions are printed, and any other exception is
     * caught and ignored.
     */
    private void exportDB() {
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
                // Transfers source.size() bytes from position 0, so the destination receives the
                // whole file as it is at that moment.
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

    /**
     * orderList must not be null, or this throws as soon as the list is laid out.
     */
    @Override
    public int getItemCount() {
        return orderList.size();
    }
}
