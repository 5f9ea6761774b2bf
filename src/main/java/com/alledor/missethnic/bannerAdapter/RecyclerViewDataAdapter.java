/*
 * Binds each SectionDataModel to a row of list_item_dashboard_section: the title goes in
 * itemTitle, and the section's items go to a new SectionListDataAdapter in the row's horizontal
 * list. Each holder sets its layout manager once, while binding replaces the adapter. The section
 * list is read directly, so changes to it show only after a notify call.
 */
package com.alledor.missethnic.bannerAdapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alledor.missethnic.R;
import com.alledor.missethnic.bannermodel.SectionDataModel;

import java.util.ArrayList;

/**
 * Dashboard banner sections: one row per section, its title over a horizontal list of its
 * banner cards (SectionListDataAdapter).
 */
public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied; binding and getItemCount read it live.
     */
    private ArrayList<SectionDataModel> sectionList;
    private Context mContext;

    public RecyclerViewDataAdapter(Context context, ArrayList<SectionDataModel> sectionList) {
        this.sectionList = sectionList;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_dashboard_section, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        SectionDataModel section = sectionList.get(position);
        holder.itemTitle.setText(section.getHeaderTitle());
        // A new adapter on every bind means a recycled row never shows the previous section's
        // cards, at the cost of rebuilding them each time the row scrolls in.
        holder.recycler_view_list.setAdapter(new SectionListDataAdapter(mContext, section.getAllItemsInSection()));
    }

    @Override
    public int getItemCount() {
        return sectionList.size();
    }

    /**
     * An inner class rather than a static one, because its constructor needs the adapter's
     * mContext for the layout manager.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        protected TextView itemTitle;
        protected RecyclerView recycler_view_list;

        public MyViewHolder(View view) {
            super(view);
            itemTitle = (TextView) view.findViewById(R.id.itemTitle);
            recycler_view_list = (RecyclerView) view.findViewById(R.id.recycler_view_list);
            // Set in the holder rather than on bind, so a recycled row keeps its one horizontal
            // layout manager.
            recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            // Kept out of nested scrolling so that vertical drags scroll the outer list.
            recycler_view_list.setNestedScrollingEnabled(false);
        }
    }
}
