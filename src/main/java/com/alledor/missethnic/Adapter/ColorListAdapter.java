/*
 * Shows a product's colours as a single-choice list and reports the current choice to
 * ProductDetailActivity. indexpos holds the selected position and starts at 0, so the first colour
 * is preselected. A click stores the new position and rebinds every row. Binding the selected row
 * highlights it and passes its id and name through setSelectedColorValues.
 */
package com.alledor.missethnic.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alledor.missethnic.Activity.ProductDetailActivity;
import com.alledor.missethnic.Model.ColorPogo;
import com.alledor.missethnic.R;

import java.util.List;

public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.MyViewHolder> {

    private List<ColorPogo> mcolorList;
    private int indexpos = 0;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView name, id;
        private LinearLayout layoutSelectedColorList;

        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.lblSelectedColorNameFromColorItem);
            id = (TextView) view.findViewById(R.id.lblSelectedColorIdFromColorItem);
            layoutSelectedColorList = (LinearLayout) view.findViewById(R.id.layoutSelectedColorList);
        }
    }


    public ColorListAdapter(Context context, List<ColorPogo> colorList) {
        this.mcolorList = colorList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.color_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        ColorPogo colorPogo = mcolorList.get(position);
        holder.name.setText(colorPogo.getColorName());
        holder.id.setText(colorPogo.getColorId());


        // Both branches set the background, so a recycled row never keeps a stale highlight.
        if (indexpos == position) {
            holder.name.setBackgroundResource(R.drawable.stroke_color_selected);
            // Id and name are read back from the TextViews just filled, so they match this entry.
            // The callback runs only when the host context is a ProductDetailActivity, and it runs
            // again each time the selected row is rebound, for example on first layout and after
            // every click.
            String selectId = holder.id.getText().toString();
            String selectName = holder.name.getText().toString();
            if (context instanceof ProductDetailActivity) {
                ((ProductDetailActivity) context).setSelectedColorValues(selectId,selectName);
            }

        } else {
            holder.name.setBackgroundResource(R.drawable.stroke_color_default);
        }

        holder.layoutSelectedColorList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexpos = position;
                // A full rebind is needed because the previously selected row has to lose its
                // highlight while the new one gains it.
                notifyDataSetChanged();

            }
        });

    }

    @Override
    public int getItemCount() {
        return mcolorList.size();
    }

    /**
     * Ids equal positions, so an item's id changes whenever the list is reordered.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
