package com.garlabex.lernapp.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages are created from fragment classes. The three lists are parallel and must stay the same
 * length and in the same index order.
 */
public class NewsViewPagerAdapter extends FragmentStateAdapter {
    private final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    private final List<Bundle> fragmentArgs = new ArrayList<>();

    public NewsViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public void addFragment(Class<? extends Fragment> fragmentClass, String title, Bundle args) {
        fragmentClasses.add(fragmentClass);
        tabTitles.add(title);
        fragmentArgs.add(args);
        notifyDataSetChanged();
    }

    @Override
    public boolean containsItem(long itemId) {
        // Item ids are positions, so an id counts as present whenever it is a valid index.
        final int position = (int) itemId;
        return position >= 0 && position < getItemCount();
    }


    @NonNull
    @Override
    public Fragment createFragment(int position) {
        try {
            // newInstance needs an accessible no-argument constructor; any reflection failure is
            // rethrown unchecked.
            Fragment fragment = fragmentClasses.get(position).newInstance();
            Bundle args = fragmentArgs.get(position);
            if (args != null) {
                // Copies the bundle so each created fragment gets its own arguments. When args is
                // null, the fragment's arguments are left unset.
                Bundle newArgs = new Bundle(args);
                fragment.setArguments(newArgs);
            }
            return fragment;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public int getItemCount() {
        return fragmentClasses.size();
    }

    @Override
    public long getItemId(int position) {
        // Since the id is the position, after an insert or remove the page now at that index is
        // treated as the same item.
        return position;
    }

    public String getTabTitle(int position) {
        return tabTitles.get(position);
    }

    public void updateTabTitle(int position, String newTitle) {
        if (position >= 0 && position < tabTitles.size()) {
            tabTitles.set(position, newTitle);
            notifyDataSetChanged();
        }
    }

    public void insertFragment(int position, Class<? extends Fragment> fragmentClass,
                               String title, Bundle args, ViewPager2 viewPager) {
        // A position equal to the current size appends to the end.
        if (position < 0 || position > fragmentClasses.size()) return;
        fragmentClasses.add(position, fragmentClass);
        tabTitles.add(position, title);
        fragmentArgs.add(position, args);
        // The notification is posted to the pager's queue, while the lists change immediately.
        viewPager.post(()-> notifyDataSetChanged());


    }

    public void removeFragment(int position, ViewPager2 viewPager) {
        if (position < 0 || position >= fragmentClasses.size()) return;
        fragmentClasses.remove(position);
        tabTitles.remove(position);
        fragmentArgs.remove(position);
        viewPager.post(() -> notifyDataSetChanged());
    }
    public void removeALLFragment( ViewPager2 viewPager) {

        fragmentClasses.clear();
        tabTitles.clear();
        fragmentArgs.clear();
        // 确保 UI 操作在主线程
        viewPager.post(() -> notifyDataSetChanged());
    }
}
