/*
 * Pages a ViewPager through a fixed list of prebuilt views: each page is added to the container
 * when needed and removed when dropped, and the view itself serves as the page key.
 */
package com.garlabex.lernapp.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class CarPagerAdapter extends PagerAdapter {

    private ArrayList<View> viewLists;

    public CarPagerAdapter(ArrayList<View> viewLists) {
        this.viewLists = viewLists;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewLists.get(position));
    }

    @Override
    public int getCount() {
        return viewLists.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewLists.get(position));
        // Returning the view itself lets isViewFromObject match by identity; destroyItem only
        // detaches it, so the list keeps it for reuse.
        return viewLists.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


}
