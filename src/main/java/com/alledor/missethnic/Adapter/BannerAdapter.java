/*
 * Feeds a ViewPager with one SlideBannerFragment per banner, passing each banner's image name,
 * category id, discount and discount type. As a FragmentStatePagerAdapter it drops off-screen
 * fragments and saves their state, then calls getItem again to recreate them when they scroll back
 * into view.
 */
package com.alledor.missethnic.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alledor.missethnic.Fragment.SlideBannerFragment;
import com.alledor.missethnic.Model.BannerModel;
import com.alledor.missethnic.Utils.AppController;

import java.util.ArrayList;

public class BannerAdapter extends FragmentStatePagerAdapter {

    private TextView imglink , cardtitle, des;
    private NetworkImageView imageView;
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private ArrayList<BannerModel> data ;

    public BannerAdapter(FragmentManager fm, ArrayList<BannerModel> bannercardlist) {
        super(fm);
        data = bannercardlist;
    }

    @Override
    public Fragment getItem(int position) {
        // Called only when the pager needs a new fragment, so changes to the list appear only
        // after notifyDataSetChanged.
        return SlideBannerFragment.getInstance(data.get(position).getImagename(), data.get(position).getCategory_id(), data.get(position).getDiscount(), data.get(position).getDiscount_type());
    }

    @Override
    public int getCount() {
        return data.size();
    }

}
