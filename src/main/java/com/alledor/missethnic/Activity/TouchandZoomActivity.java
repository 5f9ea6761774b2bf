/*
 * Shows one product image full screen with pinch zoom. The image file name comes from the
 * "imgzoom" extra and is loaded through the app's shared Volley ImageLoader into a TouchImageView,
 * with maximum zoom set to 4. Tapping the close icon finishes the activity.
 */
package com.alledor.missethnic.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;

public class TouchandZoomActivity extends AppCompatActivity {

    private TouchImageView zoomimgproduct;
    /**
     * Taken from the AppController singleton when the field is initialised, so the image requests
     * share the app-wide loader.
     */
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private ImageView imgcloseSlide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_touchand_zoom);


        zoomimgproduct = (TouchImageView) findViewById(R.id.zoomimgproduct);
        Intent i = getIntent();
        // The name is appended to a fixed base path unchanged: "a.jpg" gives ".../middle/a.jpg",
        // and a missing extra appends the text "null".
        String img = i.getStringExtra("imgzoom");
        /** Main pic display on ImageView**/
        zoomimgproduct.setImageUrl("https://api.shop.example/uploads/Product/middle/" + img, imageLoader);

        /**zooming value for  Product Image**/
        zoomimgproduct.setMaxZoom(4f);


        imgcloseSlide = (ImageView) findViewById(R.id.imgcloseSlide);
        imgcloseSlide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing this activity returns to whichever screen opened the zoom view.
                finish();
            }
        });
    }
}
