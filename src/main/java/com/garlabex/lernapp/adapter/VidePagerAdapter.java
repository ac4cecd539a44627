/*
 * Serves a fixed list of ready-made Views to a ViewPager as its pages. instantiateItem adds the
 * page view to the container and returns that same view as the page key. That lets
 * isViewFromObject match by identity and lets destroyItem remove the page by casting the key back
 * to View.
 */
package com.garlabex.lernapp.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class VidePagerAdapter extends PagerAdapter {
    private ArrayList<View> mData;

    public VidePagerAdapter() {
    }

    public VidePagerAdapter(ArrayList<View> mData) {
        this.mData = mData;
    }



    // 销毁视图
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position,
                            @NonNull Object object) {

        container.removeView((View) object);
    }

    // 返回页面的总数
    @Override
    public int getCount() {
        return mData.size();
    }

    // 创建视图
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // The same View object is added each time its page is instantiated, so destroyItem must
        // have removed it before. Android lets a view have only one parent.
        container.addView(mData.get(position));

        return mData.get(position); // 返回对应的页面
    }

    // 判断视图是否与对象对应
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


}
