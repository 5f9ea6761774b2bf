/*
 * Shows one main banner slide: an image whose full address is supplied by the caller, with its
 * category id and discount values written into text views of the layout. The values pass from
 * getInstance to the arguments bundle, then to fields in onCreate, then to views in onViewCreated.
 * A tap anywhere on the slide reads them back from the views, stores the category id in the
 * session and opens ProductListActivity.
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
import com.alledor.missethnic.Activity.ProductListActivity;
import com.alledor.missethnic.R;
import com.alledor.missethnic.Utils.AppController;
import com.alledor.missethnic.Utils.SessionManager;

public class SlideBannerFragment extends Fragment {


    private String image;
    private String category_id;
    private String descount;
    private String descount_type;
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private SessionManager session;

    private TextView txtcategory_id;
    private TextView txtdescount;
    private TextView txtdescount_type;

    private NetworkImageView image_slide_for_main_banner;


    /**
     * The four argument keys written here must match the keys read in onCreate, or those fields
     * come back null.
     */
    public static SlideBannerFragment getInstance(String imagefrombanner, String category_id, String descount, String descount_type) {

        SlideBannerFragment slideBannerFragment = new SlideBannerFragment();
        Bundle args = new Bundle();
        args.putString("image", imagefrombanner);
        args.putString("category_id", category_id);
        args.putString("descount", descount);
        args.putString("descount_type", descount_type);
        slideBannerFragment.setArguments(args);
        return slideBannerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        image = getArguments().getString("image");
        category_id = getArguments().getString("category_id");
        descount = getArguments().getString("descount");
        descount_type = getArguments().getString("descount_type");

        // getActivity is non-null here because onCreate runs only after the fragment is attached.
        session = new SessionManager(getActivity());

        // Fetches the loader again in case the field initialiser produced null.
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_slide_banner, container, false);
        image_slide_for_main_banner = (NetworkImageView) v.findViewById(R.id.image_slide_for_main_banner);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NetworkImageView imageView = (NetworkImageView) view.findViewById(R.id.image_slide_for_main_banner);

        TextView catid = (TextView) view.findViewById(R.id.txtcategory_id);
        TextView descont = (TextView) view.findViewById(R.id.txtdescount);
        TextView descont_type = (TextView) view.findViewById(R.id.txtdescount_type);

        // Unlike the product image fragment, image is used as a complete address. The same banner
        // drawable serves as the placeholder while loading and as the image shown on failure.
        imageView.setImageUrl(image, imageLoader);
        imageView.setDefaultImageResId(R.drawable.missethnik_load_img_banner);
        imageView.setErrorImageResId(R.drawable.missethnik_load_img_banner);

        catid.setText(category_id);
        descont.setText(descount);
        descont_type.setText(descount_type);


        // The listener is on the slide's root view, so the whole slide is clickable. The handler's
        // view parameter is that same root, which is why findViewById on it finds the text views
        // written above.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                TextView catidValue = (TextView) view.findViewById(R.id.txtcategory_id);
                String catid_data = catidValue.getText().toString();

                TextView descont = (TextView) view.findViewById(R.id.txtdescount);
                String descont_data = descont.getText().toString();

                TextView descont_type = (TextView) view.findViewById(R.id.txtdescount_type);
                String descont_type_data = descont_type.getText().toString();

                Intent intent = new Intent(getActivity(), ProductListActivity.class);
                // Here the category reaches ProductListActivity only through the session, with no
                // main_cat_id extra. Only the two discount values go as extras, and no flags are
                // set, so the list opens on top of the current task.
                session.setmp_main_cat_id(catid_data);
                intent.putExtra("card_desc", descont_data);
                intent.putExtra("card_desc_type", descont_type_data);
                startActivity(intent);
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
