/*
 * Shows the user's orders in a tabbed pager with open, cancelled and returned pages.
 * OrdersPagerAdapter creates each page's fragment and supplies the tab labels, and
 * setupWithViewPager builds the tabs from that adapter.
 */
package com.alledor.missethnic.Activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.alledor.missethnic.Fragment.orders_type.CancelOrdersFragment;
import com.alledor.missethnic.Fragment.orders_type.OpenOrdersFragment;
import com.alledor.missethnic.Fragment.orders_type.ReturnedOrdersFragment;
import com.alledor.missethnic.R;

/**
 * The user's orders in three tabs: open (status P), cancelled (C) and returned (R).
 */
public class MyOrdersActivity extends AppCompatActivity {
    private Toolbar toolbarMyOrders;
    private TabLayout tabsMyOrders;
    private ViewPager viewpagerMyOrders;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders);

        toolbarMyOrders = (Toolbar) findViewById(R.id.toolbarMyOrders);
        setSupportActionBar(toolbarMyOrders);
        final Drawable upArrow = getResources().getDrawable(R.drawable.ic_backarrowforall);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);
        setTitle("My Orders");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        viewpagerMyOrders = (ViewPager) findViewById(R.id.viewpagerMyOrders);
        viewpagerMyOrders.setAdapter(new OrdersPagerAdapter(getSupportFragmentManager()));
        tabsMyOrders = (TabLayout) findViewById(R.id.tabsMyOrders);
        // Passing true makes the tabs rebuild themselves whenever the adapter's data changes.
        tabsMyOrders.setupWithViewPager(viewpagerMyOrders, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Static, so the adapter holds no reference to the activity; the three titles decide the page
     * count.
     */
    private static class OrdersPagerAdapter extends FragmentStatePagerAdapter {
        private final String[] titles = {"Open", "Cancelled", "Returned"};

        OrdersPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions match titles: 1 is Cancelled, 2 is Returned, and 0 or any other value is
            // Open. A new fragment is created each time the pager asks, since the state adapter
            // may destroy off-screen pages and keep only their saved state.
            switch (position) {
                case 1:
                    return new CancelOrdersFragment();
                case 2:
                    return new ReturnedOrdersFragment();
                default:
                    return new OpenOrdersFragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Indexes titles directly, relying on the pager never asking beyond getCount, which
            // returns 3.
            return titles[position];
        }
    }
}
