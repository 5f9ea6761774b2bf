/*
 * Shows one product image, loaded by file name through the app-wide Volley ImageLoader. Tapping
 * the image opens TouchandZoomActivity with the same file name. Instances must be made with
 * getInstance, which stores the file name in the arguments bundle that onCreate reads back before
 * onCreateView builds the full image address.
 */
package com.alledor.missethnic.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alledor.missethnic.Activity.TouchandZoomActivity;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;

public class ProductDetailImgFragment extends Fragment {

    /**
     * Holds only the bare file name; the full address is built in onCreateView.
     */
    private String imageproductdetail;

    /**
     * Initialised when the fragment is constructed, taken from the AppController singleton.
     */
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    private TextView txtproductnamedisproduct;
    private TextView txtlistpricedisproductdetail;
    private TextView txtdescountdisproductdetail;
    private TextView txtseelingpricedisproductdetail;

    private String productname;
    private String list_price;
    private String product_discount;
    private String seeling_price;

    String mainimage;

    private NetworkImageView image_slide_for_product_detail_display;


    /**
     * Putting the file name in the arguments bundle, rather than a field, lets it survive when the
     * system recreates the fragment, because arguments are restored with it.
     */
    public static ProductDetailImgFragment getInstance(String imageuploadproductdetail){

        ProductDetailImgFragment fragment = new ProductDetailImgFragment();
        Bundle args = new Bundle();
        args.putString("imageproductdetail", imageuploadproductdetail);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: if the fragment was created without getInstance, getArguments returns null
        // and this line throws.
        imageproductdetail = getArguments().getString("imageproductdetail");

        // Fetches the loader again in case the field initialiser produced null.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_display_product_detail_img, container, false);

        NetworkImageView imageView = (NetworkImageView) v.findViewById(R.id.image_slide_for_product_detail_display);
        TextView productname = (TextView) v.findViewById(R.id.txtproductnamedisproduct);
        TextView list_price = (TextView) v.findViewById(R.id.txtdescountdisproductdetail);
        TextView product_discount = (TextView) v.findViewById(R.id.txtlistpricedisproductdetail);
        TextView seeling_price = (TextView) v.findViewById(R.id.txtseelingpricedisproductdetail);
        TextView dispproductimg = (TextView) v.findViewById(R.id.txtdispproductimg);

        // The address is the middle-size product upload path plus the file name; NetworkImageView
        // asks the shared loader to fetch and cache it.
        imageView.setImageUrl("https://shop.example/uploads/Product/middle/" + imageproductdetail, imageLoader);

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity() , TouchandZoomActivity.class);
                // Passes only the bare file name under the key imgzoom, not the full address.
                intent.putExtra("imgzoom", imageproductdetail);
                startActivity(intent);

            }
        });


        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
