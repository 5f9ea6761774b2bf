/*
 * Lists product sizes as selectable items for the product detail screen. indexpos holds the single
 * selected position and starts at 0, so the first size begins selected. Binding highlights that
 * row and reports its id and name to the host when it is a ProductDetailActivity. A tap moves
 * indexpos and rebinds every row, which moves the highlight and reports the new choice.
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
import com.alledor.missethnic.Model.Size;
import com.alledor.missethnic.R;

import java.util.List;

public class SizeListAdapter extends RecyclerView.Adapter<SizeListAdapter.MyViewHolder> {
    private List<Size> msizeList;
    /**
     * Position of the selected size; with an empty list no row is bound, so nothing is selected or
     * reported.
     */
    private int indexpos = 0;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView id;
        private LinearLayout layoutSelectedSizeList;

        public MyViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.lblSelectedSizeNameFromSizeItem);
            id = (TextView) view.findViewById(R.id.lblSelectedSizeIdFromSizeItem);
            layoutSelectedSizeList = (LinearLayout) view.findViewById(R.id.layoutSelectedSizeList);
        }
    }

    public SizeListAdapter(Context context, List<Size> sizeList) {
        this.msizeList = sizeList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.size_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Size size = msizeList.get(position);
        holder.name.setText(size.getSizeName());
        holder.id.setText(size.getSizeId());

        // The report happens on every bind of the selected row, including rebinds caused by
        // scrolling, not only after a tap.
        if (indexpos == position) {
            holder.name.setBackgroundResource(R.drawable.stroke_size_selected);
            String selectId = holder.id.getText().toString();
            String selectName = holder.name.getText().toString();

            if (context instanceof ProductDetailActivity){
                ((ProductDetailActivity)context).setSelectedSizeValues(selectId, selectName);
            }
        } else {
            holder.name.setBackgroundResource(R.drawable.stroke_size_default);
        }

        holder.layoutSelectedSizeList.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the value captured when this row was bound;
                        // notifyDataSetChanged rebinds all rows, so each listener then gets a
                        // fresh position.
                        indexpos = position;
                        notifyDataSetChanged();
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return msizeList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
