/*
 * Each page is the fragment stored in the matching CarListBean, so the page count equals the
 * question count and the list order is the page order.
 */
package com.garlabex.lernapp.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.garlabex.lernapp.Bean.CarListBean;

import java.util.ArrayList;

/**
 * 试题翻页：每页是对应 CarListBean 里保存的题目 Fragment。
 */
public class FragmentQuestAdapter extends FragmentPagerAdapter {
    private ArrayList<CarListBean> dataList;

    public FragmentQuestAdapter(FragmentManager fm, ArrayList<CarListBean> dataList) {
        // Only the question on screen is resumed; pre-created neighbouring pages stay started
        // until the user swipes to them.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return dataList.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }
}
