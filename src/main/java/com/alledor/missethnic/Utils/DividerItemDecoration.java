package com.alledor.missethnic.Utils;

import android.content.Context;

/**
 * A line between the rows of a list, drawn for the orientation it is given.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
