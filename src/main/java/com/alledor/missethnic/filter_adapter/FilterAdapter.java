/*
 * Lists the filter categories as selectable rows. Each row shows a tick when the session has that
 * filter enabled and is highlighted when it is the selected row. The selection lives in indexpos.
 * A tap updates it, rebinds every row, maps the title to a type code from "0" to "4", saves that
 * code with setProAdapterType, and passes the same code to the host when the host is a
 * FilterProductActivity.
 */
package com.alledor.missethnic.filter_adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alledor.missethnic.Activity.FilterProductActivity;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.SessionManager;
import com.alledor.missethnic.filter_models.FilterModel;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.MyViewHolder> {
    /**
     * Used both to build the SessionManager and to call back into the host activity.
     */
    Activity mactivity;
    public String mtype= "";
    public int mcount = 0;
    /**
     * Position of the highlighted row; starting at 0 highlights the first row before any tap.
     */
    int indexpos = 0;
    private List<FilterModel> filterList;
    private SessionManager session;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView lblFtitle,lblFcount,lblFId;
        public LinearLayout rlFilterLayout;
        private ImageView imgTicked;

        public MyViewHolder(View view) {
            super(view);
            lblFtitle = (TextView) view.findViewById(R.id.lblFtitle);
            lblFcount = (TextView) view.findViewById(R.id.lblFcount);
            lblFId = (TextView) view.findViewById(R.id.lblFId);
            rlFilterLayout = (LinearLayout) view.findViewById(R.id.rlFilterLayout);
            imgTicked = (ImageView) view.findViewById(R.id.imgTicked);

        }
    }


    /**
     * filterList must not be null, because getItemCount calls size on it unchecked.
     */
    public FilterAdapter(List<FilterModel> filterList,Activity activity) {
        this.filterList = filterList;
        this.mactivity =activity;
        session = new SessionManager(mactivity);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.filter_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        FilterModel filter = filterList.get(position);
        holder.lblFtitle.setText(filter.getFtitle());
        // matches() needs the whole title to equal the word, case included. Any other title skips
        // the tick check. The tick is hidden first, as a recycled holder may still show another
        // row's.
        holder.imgTicked.setVisibility(View.GONE);
        if( filter.getFtitle().matches("COLOR")){
            if( session.isColorEnabled()){
                holder.imgTicked.setVisibility(View.VISIBLE);
            }
        }
        else if( filter.getFtitle().matches("MATERIAL")){
            if( session.isMaterialEnabled()){
                 holder.imgTicked.setVisibility(View.VISIBLE);
            }
        }
        else if( filter.getFtitle().matches("OCCASION")){
            if( session.isOccasionEnabled()){
                 holder.imgTicked.setVisibility(View.VISIBLE);
            }
        }
        else if( filter.getFtitle().matches("SIZE")){
            if( session.isSizeEnabled()){
                holder.imgTicked.setVisibility(View.VISIBLE);
            }
        }
        else if( filter.getFtitle().matches("BRAND")){
            if( session.isBrandEnabled()){
                holder.imgTicked.setVisibility(View.VISIBLE);
            }
        }

        holder.lblFId.setText(filter.getFid());

        // Only the row at indexpos gets the highlight. The else branch restores the plain colours,
        // which a recycled holder may have kept from a highlighted row.
        if(indexpos == position){
            holder.rlFilterLayout.setBackgroundColor(Color.parseColor("#DC2f81"));
            holder.lblFtitle.setTextColor(Color.parseColor("#ffffff"));
        }
        else{
            holder.rlFilterLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.lblFtitle.setTextColor(Color.parseColor("#6d6e70"));
        }

        // Replaced on each bind, so the listener captures the position this row was bound at.
        holder.rlFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                indexpos = position;
                // Rebinds all rows, so the old highlight is cleared and the new one painted in the
                // same pass.
                notifyDataSetChanged();
                // The title is read back from the view. A title matching none of the five branches
                // still moves the highlight but leaves the session type and the host unchanged.
                String filterType = holder.lblFtitle.getText().toString();
                if(filterType.matches("COLOR")){
                    // Codes are COLOR 0, SIZE 1, BRAND 2, OCCASION 3 and MATERIAL 4. This order
                    // differs from the tick checks above, so a new filter needs both lists
                    // updated.
                    session.setProAdapterType("0");
                    // With any other host activity, only the session value changes.
                    if (mactivity instanceof FilterProductActivity) {
                        ((FilterProductActivity)mactivity).setnotifyFilterTypeAdapter("0");
                    }
                }
                else if(filterType.matches("SIZE")){
                    session.setProAdapterType("1");
                    if (mactivity instanceof FilterProductActivity) {
                        ((FilterProductActivity)mactivity).setnotifyFilterTypeAdapter("1");
                    }
                }
                else if(filterType.matches("BRAND")){
                    session.setProAdapterType("2");
                    if (mactivity instanceof FilterProductActivity) {
                        ((FilterProductActivity)mactivity).setnotifyFilterTypeAdapter("2");
                    }
                }
                else if(filterType.matches("OCCASION")){
                    session.setProAdapterType("3");
                    if (mactivity instanceof FilterProductActivity) {
                        ((FilterProductActivity)mactivity).setnotifyFilterTypeAdapter("3");
                    }
                }
                else if(filterType.matches("MATERIAL")){
                    session.setProAdapterType("4");
                    if (mactivity instanceof FilterProductActivity) {
                        ((FilterProductActivity)mactivity).setnotifyFilterTypeAdapter("4");
                    }
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // Read on each layout pass, so the list's size must always match what the adapter was last
        // notified of.
        return filterList.size();
    }
}
