package com.garlabex.lernapp;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.ConfigBean;
import com.garlabex.lernapp.fragment.HomeFragment2;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;

import java.util.ArrayList;
import java.util.List;

/** For the tests of the home news tabs: a fresh process's city and config state, and the tab helpers. */
public abstract class HomeTestBase extends ServerTestBase {

    @Before
    public void freshProcess() {
        AppCtion.configBean = new ConfigBean();
        AppCtion.city_code = AppCtion.city_name = AppCtion.city_local = "";
        AppCtion.cityisSucc = false;
    }

    @After
    public void leaveHome() {
        HomeFragment2 f = HomeFragment2.getInstances();
        if (f != null && EventBus.getDefault().isRegistered(f)) EventBus.getDefault().unregister(f);
    }

    static List<String> tabs(Activity h) {
        TabLayout t = h.findViewById(R.id.tabLayout);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < t.getTabCount(); i++) out.add(String.valueOf(t.getTabAt(i).getText()));
        return out;
    }

    /** Taps the news tab with that title and returns the page it shows. */
    static View openTab(FragmentActivity h, String title, Class<? extends Fragment> page) {
        TabLayout t = h.findViewById(R.id.tabLayout);
        t.getTabAt(tabs(h).indexOf(title)).select();
        return shown(h, page);
    }

    /** The view of the resumed fragment of that class (the pager's current page). */
    static View shown(FragmentActivity h, Class<? extends Fragment> cls) {
        Fragment[] f = new Fragment[1];
        waitUntil(() -> {
            for (Fragment x : fragments(h.getSupportFragmentManager()))
                if (cls.isInstance(x) && x.isResumed() && x.getView() != null) f[0] = x;
            return f[0] != null;
        });
        return f[0].getView();
    }

    static int rows(View page) {
        RecyclerView rv = page.findViewById(R.id.recyclerView);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }
}
