package com.garlabex.lernapp.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView subclass built with the activity as its context. It keeps fragments and titles in
 * two lists indexed alike.
 */
public class RepagerAdapter extends RecyclerView {
    private final List<Fragment> fragmentList = new ArrayList<>();
    private final List<String> fragmentTitleList = new ArrayList<>();

    public RepagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        fragmentTitleList.add(title);
    }

    /**
     * Titles follow the order of addFragment calls; an index past the end throws.
     */
    public CharSequence getPageTitle(int position) {
        return fragmentTitleList.get(position);
    }

}
