/*
 * Shows one returned item full screen. onCreate reads the reason, status, payment type and image
 * URL from the starting Intent and puts them straight into the labels and into a NetworkImageView
 * loaded through the app-wide ImageLoader. On API 21 and later it also sets explode transitions
 * for entering and leaving.
 */
package com.alledor.missethnic.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Explode;
import android.view.Window;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;

public class ReturnOrderItemDetailActivity extends AppCompatActivity {
    private Toolbar toolbarReturnOrderDetail;
    /**
     * Taken from AppController when the activity object is created; onCreate fetches it again only
     * if this returned null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private NetworkImageView imgProductReturnFullScreen;
    private TextView lblReasonForReturnOrderFullScreen, lblStatusForReturnOrderFullScreen, lblPaymenttypeForReturnOrderFullScreen;
    String reason, status, ptype, imgLink;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Content transitions must be requested before super.onCreate and setContentView add
        // content, so this block has to stay first.
        if(Build.VERSION.SDK_INT >= 21){
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
            getWindow().setEnterTransition(new Explode());
            getWindow().setExitTransition(new Explode());
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_order_item_detail);
        toolbarReturnOrderDetail = (Toolbar)findViewById(R.id.toolbarReturnOrderDetail);
        imgProductReturnFullScreen = (NetworkImageView) findViewById(R.id.imgProductReturnFullScreen);
        lblReasonForReturnOrderFullScreen = (TextView)findViewById(R.id.lblReasonForReturnOrderFullScreen);
        lblStatusForReturnOrderFullScreen = (TextView)findViewById(R.id.lblStatusForReturnOrderFullScreen);
        lblPaymenttypeForReturnOrderFullScreen = (TextView)findViewById(R.id.lblPaymenttypeForReturnOrderFullScreen);
        setSupportActionBar(toolbarReturnOrderDetail);

        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        Intent i = getIntent();

        // Extra keys must match those the launching screen puts; a missing key yields null.
        reason = i.getStringExtra("ReasonForReturnOrder");
        status = i.getStringExtra("StatusForReturnOrder");
        ptype = i.getStringExtra("PaymenttypeForReturnOrder");
        imgLink = i.getStringExtra("imageLink");
        // Volley fetches the image asynchronously; the labels are filled without waiting for it.
        imgProductReturnFullScreen.setImageUrl(imgLink, imageLoader);
        lblReasonForReturnOrderFullScreen.setText(reason);
        lblStatusForReturnOrderFullScreen.setText(status);
        lblPaymenttypeForReturnOrderFullScreen.setText(ptype);
    }
}
