package com.alledor.missethnic.Activity;

import android.view.View;

/**
 * Told which view of which adapter row was tapped.
 */
public interface ItemClickListener {
    void itemClicked(View view, int position);
}
