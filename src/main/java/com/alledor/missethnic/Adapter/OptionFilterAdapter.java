/*
 * Adapts a list of OptionValue objects for a list view, one inflated option_filter_item row per
 * value showing its name. The list is kept by reference, and a position also serves as the item
 * id.
 */
package com.alledor.missethnic.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.alledor.missethnic.Model.OptionValue;
import com.alledor.missethnic.R;

import java.util.ArrayList;

/**
 * The values of one filter option as check rows (SelectFilterProductActivity toggles the check).
 */
public class OptionFilterAdapter extends BaseAdapter {
    private ArrayList<OptionValue> values;

    public OptionFilterAdapter(Context context, ArrayList<OptionValue> values) {
        // The context isn't kept; rows are inflated from the parent's context in getView.
        this.values = values;
    }

    @Override
    public int getCount() {
        return values.size();
    }

    @Override
    public Object getItem(int position) {
        return values.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_filter_item, parent, false);
        }
        // Only the text is set here; a recycled row keeps its view and gets the new value's name.
        CheckedTextView checkedtxtoption = (CheckedTextView) convertView.findViewById(R.id.checkedtxtoption);
        checkedtxtoption.setText(values.get(position).getName());
        return convertView;
    }
}
