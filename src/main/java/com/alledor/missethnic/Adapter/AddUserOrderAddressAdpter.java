/*
 * Shows the user's saved delivery addresses with a checkbox per row and keeps at most one of them
 * selected. The selected position lives in row_index. A checkbox click either sets it and stores
 * that address id in the session, or resets it to -1, and then rebinds every row so only the
 * matching row is checked and highlighted. The activity's pay and add-address buttons are found
 * once in the constructor. Binding the selected row shows them, while unchecking or removing the
 * selected row hides the pay button. Taps on a row or on its change and remove labels go to the
 * ItemClickListener with the row's adapter position.
 */
package com.alledor.missethnic.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alledor.missethnic.Activity.ItemClickListener;
import com.alledor.missethnic.Model.AddDeliveryAddressModelClass;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.SessionManager;

import java.util.ArrayList;

public class AddUserOrderAddressAdpter extends RecyclerView.Adapter<AddUserOrderAddressAdpter.ViewHolderAddUserAddress> {

    private Context context;
    private static LayoutInflater inflater = null;
    private ArrayList<AddDeliveryAddressModelClass> data;
    private ItemClickListener clicklistener = null;
    private String change_user_address_id;
    private String change_fname;
    private String change_lname;
    private String change_address;
    private String change_mobile;
    private String change_pincode;
    private String change_city;
    private String change_state;
    private String change_email;
    private String change_country;
    private Activity act;
    private Button btnProcessPay;
    private Button btnAddDeliveryAddress;
    /**
     * Position of the selected row, or -1 when no row is selected; onBindViewHolder compares each
     * position against it.
     */
    private int row_index = -1;
    private SessionManager session;
    private RadioButton lastCheckedRB = null;

    /**
     * The list is kept by reference, so removeAt changes the caller's list as well. The activity
     * must already have its content view set, or the two button lookups return null and later
     * visibility changes throw.
     */
    public AddUserOrderAddressAdpter(Context c , ArrayList<AddDeliveryAddressModelClass> sdata, Activity ac) {
        context = c;
        act = ac;
        data = sdata;
        session = new SessionManager(context);
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        btnProcessPay = (Button) act.findViewById(R.id.btnProcessPay);
        btnAddDeliveryAddress = (Button) act.findViewById(R.id.btnAddDeliveryAddress);
    }

    /**
     * Until this is set, row, change and remove taps are dropped by the null check in the holder's
     * onClick.
     */
    public void setClickListener(ItemClickListener clicklistener) {
        this.clicklistener = clicklistener;
    }

    /**
     * Rebinds all rows without changing row_index, so checkbox and highlight states are redrawn
     * from the current selection.
     */
    public void selectedItem() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolderAddUserAddress onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_get_delivery_address, parent, false);
        return new ViewHolderAddUserAddress(view);
    }

    /**
     * The rows after the removed one shift down by one, and so does row_index; removing the
     * selected row clears the selection as unchecking it does. Rebinding from that position onward
     * refreshes the position tags and click listeners that were captured with the old positions.
     */
    public void removeAt(int position) {
        // For example, with row 3 selected, removing row 1 leaves the same address selected, now
        // at index 2, while removing row 5 leaves row_index at 3.
        data.remove(position);
        if (position == row_index) {
            btnProcessPay.setVisibility(View.GONE);
            row_index = -1;
        } else if (position < row_index) {
            row_index--;
        }
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public void onBindViewHolder(ViewHolderAddUserAddress holder, final int position) {
        final AddDeliveryAddressModelClass deliv_add = data.get(position);
        String fname = deliv_add.getB_firstname(), lname = deliv_add.getB_lastname();
        holder.username.setText(fname + " " + lname);
        holder.userfname.setText(fname);
        holder.userlname.setText(lname);
        holder.useraddress.setText(deliv_add.getB_address());
        holder.userpincode.setText(deliv_add.getB_zipcode());
        holder.usercity.setText(deliv_add.getB_city());
        holder.userstate.setText(deliv_add.getB_state());
        holder.usercountry.setText(deliv_add.getB_country());
        holder.useraddres_id.setText(deliv_add.getUser_address_id());
        holder.user_email.setText(deliv_add.getEmail());
        // City and pincode share one label, separated by four spaces.
        holder.user_city.setText(deliv_add.getB_city() + "    " + deliv_add.getB_zipcode());
        holder.user_mobile_no.setText(deliv_add.getPhone());
        holder.single_list_item_check_button.setTag(position);
        holder.user_user_address_id.setText(deliv_add.getUser_address_id());
        // Both branches set the check state and the background because a recycled holder still
        // shows whatever row it displayed last.
        if (position == row_index) {
            holder.single_list_item_check_button.setChecked(true);
            // Binding only ever shows these buttons. The pay button is hidden only when a row is
            // unchecked or the selected row is removed.
            btnProcessPay.setVisibility(View.VISIBLE);
            btnAddDeliveryAddress.setVisibility(View.VISIBLE);
            holder.linearlayoutbackground.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.single_list_item_check_button.setChecked(false);
            holder.linearlayoutbackground.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // A new listener is set on each bind, replacing the one captured for this holder's
        // previous position.
        holder.single_list_item_check_button.setOnClickListener(onStateChangedListener(holder.single_list_item_check_button, position));

    }

    public class ViewHolderAddUserAddress extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView useraddres_id;
        private CheckBox single_list_item_check_button;
        private TextView username;
        private TextView userfname;
        private TextView userlname;
        private TextView useraddress;
        private TextView userpincode;
        private TextView usercity;
        private TextView userstate;
        private TextView usercountry;
        private TextView user_email;
        private TextView user_city;
        private TextView user_mobile_no;
        private TextView lblChangeAddress;
        private TextView lblRemoveAddress;
        private ImageView imgupdateaddress;
        private TextView user_user_address_id;
        private LinearLayout linearlayoutbackground;

        public ViewHolderAddUserAddress(View v) {
            super(v);
            useraddres_id = (TextView) v.findViewById(R.id.useraddres_id);
            username = (TextView) v.findViewById(R.id.username);
            user_email = (TextView) v.findViewById(R.id.user_email);
            user_city = (TextView) v.findViewById(R.id.user_city);
            user_mobile_no = (TextView) v.findViewById(R.id.user_mobile_no);
            user_user_address_id = (TextView) v.findViewById(R.id.user_user_address_id);
            userfname = (TextView) v.findViewById(R.id.userfname);
            userlname = (TextView) v.findViewById(R.id.userlname);
            useraddress = (TextView) v.findViewById(R.id.useraddress);
            userpincode = (TextView) v.findViewById(R.id.userpincode);
            usercity = (TextView) v.findViewById(R.id.usercity);
            userstate = (TextView) v.findViewById(R.id.userstate);
            usercountry = (TextView) v.findViewById(R.id.usercountry);
            lblChangeAddress = (TextView) v.findViewById(R.id.lblChangeAddress);
            lblRemoveAddress = (TextView) v.findViewById(R.id.lblRemoveAddress);
            imgupdateaddress = (ImageView) v.findViewById(R.id.imgupdateaddress);
            single_list_item_check_button = (CheckBox) v.findViewById(R.id.single_list_item_check_button);
            linearlayoutbackground = (LinearLayout) v.findViewById(R.id.linearlayoutbackground);
            // The whole row and both labels share one handler; the listener receives the clicked
            // view so it can tell them apart.
            itemView.setOnClickListener(this);
            itemView.setClickable(true);
            lblChangeAddress.setOnClickListener(this);
            lblRemoveAddress.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while a removal or other
            // layout change is still pending.
            if (clicklistener != null) clicklistener.itemClicked(view, getAdapterPosition());
        }
    }

    /**
     * Builds the click handler for one row's checkbox. Android toggles a checkbox before calling
     * onClick, so isChecked() here is the state the user just chose.
     */
    private View.OnClickListener onStateChangedListener(final CheckBox checkBox, final int position)
    {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AddDeliveryAddressModelClass deliv_add = data.get(position);
                change_fname = deliv_add.getB_firstname();
                change_lname = deliv_add.getB_lastname();
                change_address = deliv_add.getB_address();
                change_mobile = deliv_add.getPhone();
                change_pincode = deliv_add.getB_zipcode();
                change_city = deliv_add.getB_city();
                change_state = deliv_add.getB_state();
                change_email = deliv_add.getEmail();
                change_country = deliv_add.getB_country();
                change_user_address_id = deliv_add.getUser_address_id();
                // Checking a row replaces any earlier selection because row_index holds a single
                // position; the rebind below unchecks the old row.
                if (checkBox.isChecked()) {
                    row_index = position;
                    session.setUserAddressId(change_user_address_id);
                } else {
                    // Only the pay button is hidden here; the add-address button stays as binding
                    // left it.
                    btnProcessPay.setVisibility(View.GONE);
                    row_index = -1;
                }
                // A full rebind is needed because the previously selected row, wherever it is,
                // must lose its check and highlight.
                notifyDataSetChanged();
            }
        };
    }

}
