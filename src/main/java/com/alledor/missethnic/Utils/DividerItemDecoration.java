package com.alledor.missethnic.Utils;

import android.content.Context;

/**
 * A line between the rows of a list; orientation 1 is vertical.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
