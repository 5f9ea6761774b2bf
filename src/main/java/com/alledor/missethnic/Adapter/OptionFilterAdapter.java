package com.alledor.missethnic.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.alledor.missethnic.Model.OptionValue;

import java.util.ArrayList;

public class OptionFilterAdapter extends BaseAdapter {
    private ArrayList<OptionValue> values;

    public OptionFilterAdapter(Context context, ArrayList<OptionValue> values) {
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
        return new View(parent.getContext());
    }
}
