/*
 * Lists canceled order items. Each CancelOrder's status, order id, dates, product name, waybill
 * number and item id are bound into a row, and the product image is loaded with Glide from a fixed
 * upload path plus the image name. Tapping the view-detail label reads the order id back from its
 * label and strips the parentheses that binding added. It then opens OrderDetailActivity with that
 * id under the key getItemODID. Navigation uses the Activity passed to the constructor, while
 * image loading uses the Context.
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
import com.alledor.missethnic.Model.CancelOrder;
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

public class CanlcelOrderListAdapter extends RecyclerView.Adapter<CanlcelOrderListAdapter.MyViewHolder> {

    private Context mContext;
    private List<CancelOrder> orderList;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private Activity mactivity;
    SessionManager session;
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView OrderItemName,OrderItemAWBNO,lblCancledOrderShow,lblOrderShipmentDate,lblOrderItemIdMain, OrderItemStatus, lblOrderModStatus, lblViewOrderDetail, lblOrderId;
        public LinearLayout llOrderItemLayout, llOrderItemMainLayout;
        public TextView lblOrderDate;
        public ImageView imgOrderProductItem;
        public MyViewHolder(View view) {
            super(view);
            // The field initializer has already fetched the loader; this repeats the lookup only
            // if that call returned null.
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();

            OrderItemName = (TextView) view.findViewById(R.id.OrderItemNameCanceled);
            OrderItemAWBNO = (TextView) view.findViewById(R.id.OrderItemAWBNOCanceled);
            lblCancledOrderShow = (TextView) view.findViewById(R.id.lblCancledOrderShowCanceled);
            lblOrderShipmentDate = (TextView) view.findViewById(R.id.lblOrderShipmentDateCanceled);
            lblOrderItemIdMain = (TextView) view.findViewById(R.id.lblOrderItemIdMainCanceled);
            OrderItemStatus = (TextView) view.findViewById(R.id.OrderItemStatusCanceled);
            lblOrderModStatus = (TextView) view.findViewById(R.id.lblOrderModStatusCanceled);
            lblViewOrderDetail = (TextView) view.findViewById(R.id.lblViewOrderDetailCanceled);
            lblOrderId = (TextView) view.findViewById(R.id.lblOrderIdCanceled);
            imgOrderProductItem = (ImageView) view.findViewById(R.id.imgOrderProductItemCanceled);
            llOrderItemLayout = (LinearLayout) view.findViewById(R.id.llOrderItemLayoutCanceled);
            llOrderItemMainLayout = (LinearLayout) view.findViewById(R.id.llOrderItemMainLayoutCanceled);
            lblOrderDate = (TextView) view.findViewById(R.id.lblOrderDateCanceled);
            lblViewOrderDetail.setOnClickListener(this);
            // The main layout is also routed to onClick, but only the detail label's id starts
            // navigation.
            llOrderItemMainLayout.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.lblViewOrderDetailCanceled){
                try
                {
                    // The id round-trips through the label text: binding writes "(1042)" and this
                    // line turns it back into "1042", so the two formats must change together.
                    String getItemODID = lblOrderId.getText().toString().replace(")", "").replace("(", "");
                    // The activity is started from an Activity rather than a plain Context, so no
                    // FLAG_ACTIVITY_NEW_TASK is needed.
                    Intent i = new Intent(mactivity,OrderDetailActivity.class);
                    i.putExtra("getItemODID",getItemODID);
                    mactivity.startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * The list is held by reference, so the caller must notify the adapter after changing it.
     */
    public CanlcelOrderListAdapter(Context mContext, List<CancelOrder> orderList, Activity activity) {

        this.mContext = mContext;
        this.orderList = orderList;
        this.mactivity = activity;
        session = new SessionManager(mContext);

    }
    @Override
    public CanlcelOrderListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.canceled_order_item, parent, false);

        return new CanlcelOrderListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CanlcelOrderListAdapter.MyViewHolder holder, int position) {

        CancelOrder pro = orderList.get(position);
        holder.lblOrderModStatus.setText(pro.getOrdermodsstatus());
        String id = pro.getOrderId();
        // Wrapped in parentheses for display; the click handler strips them off again.
        holder.lblOrderId.setText("(" + id + ")");
        holder.lblOrderDate.setText(pro.getOrderdate());
        holder.OrderItemName.setText(pro.getOrderProductName());
        holder.OrderItemAWBNO.setText(pro.getOrderawb_no());
        holder.lblOrderItemIdMain.setText(pro.getItemid());
        // A null image name is concatenated as the text "null", so the request goes to a URL
        // ending in that word.
        String imageUrl = "https://media.shop.example/uploads/Product/middle/" + pro.getOrderImage();

        // Glide cancels any earlier request on the same ImageView, so a recycled row does not
        // later show the previous item's image. The placeholder shows until the load finishes.
        Glide.with(mContext).load(imageUrl)
                .placeholder(R.drawable.missethnik_load_list)
                .into(holder.imgOrderProductItem);
        holder.OrderItemStatus.setText(pro.getOrderstatus());
        holder.lblOrderShipmentDate.setText(pro.getOrderShipmentDate());
    }

    private String getDate(long time) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(time);
        return DateFormat.format("dd-MM-yyyy", cal).toString();
    }

    private void exportDB(){
        try {

            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();

            String currentDBPath= "/data/"+mContext.getPackageName()+"/databases/"+"dfg";
            String backupDBPath  = "sds";
            File currentDB = new File(data, currentDBPath);
            File backupDB = new File(sd, backupDBPath);

            FileChannel src = null;
            try {
                src = new FileInputStream(currentDB).getChannel();
                FileChannel dst = new FileOutputStream(backupDB).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                Toast.makeText(mContext, "DB Exported!", Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {}

    }
    @Override
    public int getItemCount() {
        return orderList.size();
    }
}
