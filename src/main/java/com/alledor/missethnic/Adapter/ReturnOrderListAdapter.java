/*
 * Shows a scrollable list of return requests, one row per ReturnOrderList entry, and lets the user
 * send courier details for pending returns or open a detail screen. onBindViewHolder turns each
 * entry's raw codes into display text and decides whether the courier button appears. The view
 * holder later reads those displayed texts back when a row is tapped. The courier button opens a
 * popup whose submit posts the order id, tracking id and courier name through the app-wide Volley
 * queue. A reply of exactly "1" leads to showAlert, whose Ok button returns to the dashboard, and
 * row or image taps start ReturnOrderItemDetailActivity with the label texts as extras.
 */
package com.alledor.missethnic.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.alledor.missethnic.Activity.DashboardActivity;
import com.alledor.missethnic.Activity.ReturnOrderItemDetailActivity;
import com.alledor.missethnic.Model.ReturnOrderList;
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
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReturnOrderListAdapter extends RecyclerView.Adapter<ReturnOrderListAdapter.MyViewHolder> {

    /**
     * Popup for courier details. All rows share this one field, so it always points at the most
     * recently opened popup, and the submit handler dismisses whatever it points to.
     */
    private Dialog dialog;
    DBHelper db;
    SQLiteDatabase sd;
    SessionManager session;
    /**
     * Volley image loader used by every row's NetworkImageView. It is fetched once per adapter,
     * and the holder constructor fetches it again if it came back null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private Context mContext;
    private List<ReturnOrderList> returnList;
    private Activity mactivity;

    /**
     * Keeps the caller's list by reference, so binding and getItemCount follow later changes once
     * the adapter is notified. The database is opened twice, and sd ends up holding the handle
     * from the writable call.
     */
    public ReturnOrderListAdapter(Context mContext, List<ReturnOrderList> returnList, Activity mactivity) {
        this.mContext = mContext;
        this.returnList = returnList;
        this.mactivity = mactivity;
        db = new DBHelper(this.mContext);
        sd = db.getReadableDatabase();
        sd = db.getWritableDatabase();
        session = new SessionManager(this.mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.return_orders_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ReturnOrderList pro = returnList.get(position);

        String status = pro.getStatus();
        String paymenttype = pro.getPayment_type();
        // Image URL is a fixed base path plus the entry's image name. The same full URL is also
        // stored in a label so the click handler can pass it to the detail screen.
        String ImageURL = "https://shop.example/returnimg/" + pro.getImage();
        holder.imgProductReturn.setImageUrl(ImageURL,imageLoader);
        holder.lblDateForReturnOrder.setText(pro.getReturned_date());
        holder.lblImageLinkReturnOrder.setText(ImageURL);
        holder.lblOrderIdForReturnOrder.setText(pro.getOrder_id());
        holder.lblReasonForReturnOrder.setText(pro.getReason());

        // matches is a regular-expression test, so with these plain letters it holds only for the
        // exact strings "C" or "P". Any other value sets no text, leaving whatever a recycled
        // holder showed before.
        if (paymenttype.matches("C")) {
            holder.lblPaymenttypeForReturnOrder.setText("COD");    
        } else if(paymenttype.matches("P")) {
            holder.lblPaymenttypeForReturnOrder.setText("PPD");
        }

        // Only the exact status "P" counts as pending and shows the courier button. Every other
        // value is shown as Cancelled, with the button removed from the layout.
        if (status.matches("P")) {
            holder.lblStatusForReturnOrder.setText("Pending");
            holder.btnPendingReturnOrder.setVisibility(View.VISIBLE);
        } else{
            holder.lblStatusForReturnOrder.setText("Cancelled");
            holder.btnPendingReturnOrder.setVisibility(View.GONE);
        }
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
        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            FileChannel source;
            FileChannel destination;
            // The source path is built under the system data directory from the package name. The
            // copy goes to a file directly under the external storage root, replacing any file
            // already there.
            String currentDBPath = "/data/" + mContext.getPackageName() + "/databases/dfg";
            String backupDBPath = "sds";
            File currentDB = new File(data, currentDBPath);
            File backupDB = new File(sd, backupDBPath);

            try {
                source = new FileInputStream(currentDB).getChannel();
                destination = new FileOutputStream(backupDB).getChannel();
                // Copies from position 0 up to the source size at that moment. The toast appears
                // only if both streams opened and the copy returned without an IOException.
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
        return returnList.size();
    }

    /**
     * Holds one row's views and handles taps on the courier button, the product image and the
     * whole row. Every action reads its data from the row's labels rather than from the list, so
     * it uses whatever the last bind wrote.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView lblDateForReturnOrder, lblImageLinkReturnOrder, lblOrderIdForReturnOrder, lblReasonForReturnOrder, lblStatusForReturnOrder, lblPaymenttypeForReturnOrder;
        public NetworkImageView imgProductReturn;
        private Button btnPendingReturnOrder;
        private RelativeLayout rlReturnOrderMainLayout;

        public MyViewHolder(View view) {
            super(view);
            if (imageLoader == null) {
                imageLoader = AppController.getInstance().getImageLoader();
            }
            lblReasonForReturnOrder = view.findViewById(R.id.lblReasonForReturnOrder);
            lblOrderIdForReturnOrder = view.findViewById(R.id.lblOrderIdForReturnOrder);
            rlReturnOrderMainLayout = view.findViewById(R.id.rlReturnOrderMainLayout);
            lblImageLinkReturnOrder = view.findViewById(R.id.lblImageLinkReturnOrder);
            lblStatusForReturnOrder = view.findViewById(R.id.lblStatusForReturnOrder);
            lblDateForReturnOrder = view.findViewById(R.id.lblDateForReturnOrder);
            btnPendingReturnOrder = view.findViewById(R.id.btnPendingReturnOrder);
            lblPaymenttypeForReturnOrder = view.findViewById(R.id.lblPaymenttypeForReturnOrder);
            imgProductReturn = view.findViewById(R.id.imgProductReturn);

            // The holder itself listens to all three views, and onClick tells them apart by view
            // id.
            btnPendingReturnOrder.setOnClickListener(this);
            imgProductReturn.setOnClickListener(this);
            rlReturnOrderMainLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.btnPendingReturnOrder) {

                // The order id is read from the label when the popup opens, and getParams uses
                // this captured value when the request is sent later.
                String OrderId = lblOrderIdForReturnOrder.getText().toString();


                // Each tap builds a new popup and stores it in the shared field, replacing the
                // reference to any earlier one.
                dialog = new Dialog(mactivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.pending_detail_popup);

                final EditText txtTrackerIdReturnOrder = (EditText) dialog.findViewById(R.id.txtTrackerIdReturnOrder);
                final EditText txtCourierCompanyReturnOrder = (EditText) dialog.findViewById(R.id.txtCourierCompanyReturnOrder);

                Button btnSubmitCourierDetailsReturnOrder = (Button) dialog.findViewById(R.id.btnSubmitCourierDetailsReturnOrder);
                btnSubmitCourierDetailsReturnOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both fields are read before the popup is dismissed. They are sent as
                        // typed, with no check for blank input.
                        final String TrackingID = txtTrackerIdReturnOrder.getText().toString();
                        final String CourierCompanyName = txtCourierCompanyReturnOrder.getText().toString();
                        dialog.dismiss();
                        // The progress dialog stays up until one of the two Volley callbacks
                        // dismisses it.
                        final ProgressDialog pDialog = new ProgressDialog(mactivity);
                        pDialog.setMessage("Submitting Details...");
                        pDialog.show();
                        // Volley delivers these callbacks on the main thread, so they can work
                        // with dialogs and toasts directly.
                        StringRequest setReturnDataRequest = new StringRequest(Request.Method.POST,
                                "https://shop.example/Api/SetReturnData", new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                VolleyLog.d("Login", "SetReturnData : " + response);
                                if (pDialog != null && pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }
                                // Success means the body is exactly "1". Anything else, including
                                // the same digit with surrounding whitespace, falls through to the
                                // toast.
                                if (response.matches("1")) {
                                    showAlert("Details Submitted Successfully");
                                } else {
                                    Toast.makeText(mactivity, "Something went wrong,please try again later", Toast.LENGTH_SHORT).show();
                                }

                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                VolleyLog.d("dff", "FeesDetailsError : " + error.getMessage());
                                if (pDialog != null && pDialog.isShowing()) {
                                    pDialog.dismiss();
                                }
                                Toast.makeText(mactivity, "Server Not Responding. Please try again after sometime", Toast.LENGTH_SHORT).show();
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() throws AuthFailureError {
                                Map<String, String> params = new HashMap<>();
                                params.put("order_id", OrderId);
                                params.put("tid", TrackingID);
                                params.put("cs", CourierCompanyName);
                                Log.d("URL ", params.toString());
                                return params;
                            }
                        };
                        // The request goes on the app-wide queue, so it runs off the main thread
                        // and outlives this click handler.
                        AppController.getInstance().addToRequestQueue(setReturnDataRequest);
                    }
                });
                dialog.show();
            } else if (view.getId() == R.id.imgProductReturn) {
                imgProductReturn.buildDrawingCache();
                imgProductReturn.getDrawingCache();
                // The extras carry the label texts, so the detail screen gets display values such
                // as Pending or COD rather than the raw codes, plus the full image URL.
                Intent i = new Intent(mactivity, ReturnOrderItemDetailActivity.class);

                i.putExtra("ReasonForReturnOrder", lblReasonForReturnOrder.getText().toString());
                i.putExtra("StatusForReturnOrder", lblStatusForReturnOrder.getText().toString());
                i.putExtra("PaymenttypeForReturnOrder", lblPaymenttypeForReturnOrder.getText().toString());
                i.putExtra("imageLink", lblImageLinkReturnOrder.getText().toString());
                // With SINGLE_TOP and CLEAR_TOP, an existing detail activity in the task is
                // brought forward and reused instead of a second one being stacked.
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Shared-element transitions need API 21. The names given here must match the
                // transition names the detail screen uses, or the views won't be paired in the
                // animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Pair<View, String> p1 = Pair.create((View) imgProductReturn, "profile");
                    Pair<View, String> p2 = Pair.create((View) lblReasonForReturnOrder, "reason");
                    Pair<View, String> p3 = Pair.create((View) lblStatusForReturnOrder, "status");
                    Pair<View, String> p4 = Pair.create((View) lblPaymenttypeForReturnOrder, "paymenttype");
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(mactivity, p1, p2, p3, p4);
                    mactivity.startActivity(i, options.toBundle());
                } else {
                    mactivity.startActivity(i);
                }

            }   else if (view.getId() == R.id.rlReturnOrderMainLayout) {
                imgProductReturn.buildDrawingCache();
                imgProductReturn.getDrawingCache();
                Intent i = new Intent(mactivity, ReturnOrderItemDetailActivity.class);

                i.putExtra("ReasonForReturnOrder", lblReasonForReturnOrder.getText().toString());
                i.putExtra("StatusForReturnOrder", lblStatusForReturnOrder.getText().toString());
                i.putExtra("PaymenttypeForReturnOrder", lblPaymenttypeForReturnOrder.getText().toString());
                i.putExtra("imageLink", lblImageLinkReturnOrder.getText().toString());
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Pair<View, String> p1 = Pair.create((View) imgProductReturn, "profile");
                    Pair<View, String> p2 = Pair.create((View) lblReasonForReturnOrder, "reason");
                    Pair<View, String> p3 = Pair.create((View) lblStatusForReturnOrder, "status");
                    Pair<View, String> p4 = Pair.create((View) lblPaymenttypeForReturnOrder, "paymenttype");
                    ActivityOptionsCompat options =
                            ActivityOptionsCompat.makeSceneTransitionAnimation(mactivity, p1, p2, p3, p4);
                    mactivity.startActivity(i, options.toBundle());
                } else {
                    mactivity.startActivity(i);
                }

            }
        }
    }

    /**
     * Shows a cancellable message whose Ok button opens DashboardActivity and clears the
     * activities above it. Dismissing the alert without pressing Ok only closes it and stays on
     * this screen.
     */
    public void showAlert(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mactivity);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(mactivity, DashboardActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mactivity.startActivity(i);
            }
        });
        alertDialog.show();
    }
}
