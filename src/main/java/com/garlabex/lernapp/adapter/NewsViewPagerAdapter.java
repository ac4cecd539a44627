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
 * Pages are created from fragment classes. The four lists are parallel and must stay the same
 * length and in the same index order.
 */
public class NewsViewPagerAdapter extends FragmentStateAdapter {
    private final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
    private final List<String> tabTitles = new ArrayList<>();
    private final List<Bundle> fragmentArgs = new ArrayList<>();
    private final List<Long> itemIds = new ArrayList<>();
    private long nextItemId = 0;

    public NewsViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    /** Pages go into the fragment's own child fragments and follow its view. */
    public NewsViewPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public void addFragment(Class<? extends Fragment> fragmentClass, String title, Bundle args) {
        fragmentClasses.add(fragmentClass);
        tabTitles.add(title);
        fragmentArgs.add(args);
        itemIds.add(nextItemId++);
        notifyDataSetChanged();
    }

    @Override
    public boolean containsItem(long itemId) {
        // Each page keeps its own id, so an id counts as present while its page is in the list.
        return itemIds.contains(itemId);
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
        // Each page keeps its own id, so an insert or remove does not change other pages' ids.
        return itemIds.get(position);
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
        // The lists change and the notification is sent in one step on the pager's queue, since
        // callers may run on a network thread. A position equal to the current size appends.
        viewPager.post(() -> {
            if (position < 0 || position > fragmentClasses.size()) return;
            fragmentClasses.add(position, fragmentClass);
            tabTitles.add(position, title);
            fragmentArgs.add(position, args);
            itemIds.add(position, nextItemId++);
            notifyDataSetChanged();
        });


    }

    public void removeFragment(int position, ViewPager2 viewPager) {
        viewPager.post(() -> {
            if (position < 0 || position >= fragmentClasses.size()) return;
            fragmentClasses.remove(position);
            tabTitles.remove(position);
            fragmentArgs.remove(position);
            itemIds.remove(position);
            notifyDataSetChanged();
        });
    }
    public void removeALLFragment( ViewPager2 viewPager) {

        // 确保 UI 操作在主线程
        viewPager.post(() -> {
            fragmentClasses.clear();
            tabTitles.clear();
            fragmentArgs.clear();
            itemIds.clear();
            notifyDataSetChanged();
        });
    }
}
