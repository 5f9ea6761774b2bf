package com.alledor.missethnic.Activity;

import android.support.v7.app.AppCompatActivity;

public class ProductDetailActivity extends AppCompatActivity {
    public void setSelectedColorValues(String colorId, String colorName) {
    }

    public void setSelectedSizeValues(String sizeId, String sizeName) {
    }
}
