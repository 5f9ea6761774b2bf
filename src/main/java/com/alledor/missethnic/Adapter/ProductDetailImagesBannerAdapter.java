/*
 * Feeds a ViewPager one ProductDetailImgFragment per image string in imgList, with the page count
 * equal to the list size. FragmentStatePagerAdapter may destroy off-screen pages and call getItem
 * again, so each call builds a new fragment from the string at that position.
 */
package com.alledor.missethnic.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.alledor.missethnic.Fragment.ProductDetailImgFragment;
import com.alledor.missethnic.Model.ProductDetailModel;
import com.alledor.missethnic.Utils.AppController;

import java.util.ArrayList;

public class ProductDetailImagesBannerAdapter extends FragmentStatePagerAdapter {
    private ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    private ArrayList<String> imgList;
    private TextView imglink;
    private TextView cardtitle, des;
    private NetworkImageView imageView;
    private ArrayList<ProductDetailModel> data;

    public ProductDetailImagesBannerAdapter(FragmentManager fragmentManager, ArrayList<ProductDetailModel> productdetailList, ArrayList<String> imglist) {
        super(fragmentManager);
        this.data = productdetailList;
        this.imgList = imglist;

    }

    @Override
    public Fragment getItem(int position) {
        // toString on the String element returns the same value, which becomes the fragment's
        // image argument.
        return ProductDetailImgFragment.getInstance(imgList.get(position).toString());
    }

    @Override
    public int getCount() {
        return imgList.size();
    }
}
