/*
 * Shows the sort-product layout; onCreate only inflates activity_sort_product and adds no
 * behaviour.
 */
package com.alledor.missethnic.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alledor.missethnic.R;

public class SortProduct extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_product);
    }
}
