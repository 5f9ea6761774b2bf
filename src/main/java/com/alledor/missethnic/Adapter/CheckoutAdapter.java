/*
 * Binds a list of checkout entries into rows that each show the product's first image, its name,
 * quantity, id, final line total and a promotion tag. The RecyclerView calls onCreateViewHolder to
 * inflate list_item_checkout and cache its views in ViewHoldercheckout, then calls
 * onBindViewHolder to fill those views from the entry at that position. Tapping a row opens
 * ProductDetailActivity for the product id shown in that row.
 */
package com.alledor.missethnic.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alledor.missethnic.Activity.ProductDetailActivity;
import com.alledor.missethnic.Model.CheckoutModelClass;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;

import java.util.ArrayList;

public class CheckoutAdapter extends RecyclerView.Adapter<CheckoutAdapter.ViewHoldercheckout> {

    private Context context;
    private static LayoutInflater inflater=null;
    /**
     * Volley image loader taken from the app singleton and handed to every NetworkImageView, so
     * all row images go through the same loader.
     */
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private ArrayList<CheckoutModelClass> data;

    public CheckoutAdapter(Context context, ArrayList<CheckoutModelClass> checkoutItems) {
        this.context = context;
        this.data = checkoutItems;
        // Kept in a static field that every instance shares; rows are actually inflated from the
        // parent's context in onCreateViewHolder.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public ViewHoldercheckout onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_checkout, parent, false);
        return new ViewHoldercheckout(view);
    }

    @Override
    public void onBindViewHolder(final ViewHoldercheckout holder, int position) {
        CheckoutModelClass checkoutModelClass = data.get(position);
        String imgmain = checkoutModelClass.getImage();
        // The image field may hold several file names separated by commas, and only the first is
        // shown: "a.jpg,b.jpg" loads a.jpg, while a value with no comma is used whole.
        String[] items = imgmain.split(",");
        String img =items[0];
        String txtproductname = checkoutModelClass.getProduct_name();
        String txtqty = checkoutModelClass.getCartqty();
        String proid=checkoutModelClass.getProduct_id();
        String proStatus = checkoutModelClass.getPromo_status();

        String Promotion = checkoutModelClass.getApply();

        // Only the exact value "N" hides the tag; any other value shows it. Both branches set
        // visibility, so a recycled row never keeps the previous entry's state, and GONE also
        // frees the tag's space.
        if(Promotion.equals("N")){
            holder.txtPromotionApplyInCheckup.setVisibility(View.GONE);
        } else {
            holder.txtPromotionApplyInCheckup.setVisibility(View.VISIBLE);
            holder.txtPromotionApplyInCheckup.setText("Promotion Apply");
        }

        String ItemTotal = checkoutModelClass.getItemtotalfinal();
        // Drops a four-zero decimal tail, so "1250.0000" is shown as "1250" while "1250.5000"
        // stays as it is; the rupee sign is prepended in both cases.
        if (ItemTotal.endsWith(".0000")){
            ItemTotal = ItemTotal.substring(0, ItemTotal.length()-5);
        }
        try {
            holder.txtcheckoutFinalPrice.setText("\u20b9"+ItemTotal);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        holder.imgcheckout.setImageUrl("https://images.example/uploads/Product/middle/" + img, imageLoader);
        holder.txtcheckoutproduct_name.setText(txtproductname);
        holder.txtcheckoutqty.setText(txtqty);
        holder.txtcheckoutproid.setText(proid);
        // The id is read from the TextView when the click happens, so it is whatever this recycled
        // holder was last bound to, not the entry it was first created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pro_id = holder.txtcheckoutproid.getText().toString();
                Intent i = new Intent(context, ProductDetailActivity.class);
                // NEW_TASK allows the start from a non-Activity context. SINGLE_TOP with CLEAR_TOP
                // reuses a ProductDetailActivity already in the task and clears the screens above
                // it instead of stacking another copy.
                i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("proid", pro_id);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHoldercheckout extends RecyclerView.ViewHolder {
        private NetworkImageView imgcheckout;
        private TextView txtcheckoutproduct_name, txtcheckoutqty, txtcheckoutproid,
                txtcheckoutFinalPrice, txtPromotionApplyInCheckup;

        public ViewHoldercheckout(View view) {
            super(view);
            imgcheckout = (NetworkImageView) view.findViewById(R.id.imgcheckout);
            txtcheckoutproduct_name = (TextView) view.findViewById(R.id.txtcheckoutproduct_name);
            txtcheckoutqty = (TextView) view.findViewById(R.id.txtcheckoutqty);
            txtcheckoutproid = (TextView) view.findViewById(R.id.txtcheckoutproid);
            txtcheckoutFinalPrice = (TextView) view.findViewById(R.id.txtcheckoutFinalPrice);
            txtPromotionApplyInCheckup = (TextView) view.findViewById(R.id.txtPromotionApplyInCheckup);
        }
    }
}
