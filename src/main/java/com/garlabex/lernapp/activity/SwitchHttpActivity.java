/*
 * Shows a fixed list of server base addresses in a single-column list and hands them, along with
 * this activity, to SwitchAdapter. Whatever happens when an entry is chosen is handled in that
 * adapter.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.SwitchAdapter;

import java.util.ArrayList;

public class SwitchHttpActivity extends BaseActivity30 {
    private ArrayList<String> list = new ArrayList<>();
    private SwitchAdapter adapter;
    private RecyclerView banjiView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.switch_layout);
        banjiView =findViewById(R.id.recyclerView);

        // Entries appear in the order they are added. The list is filled before the adapter is
        // created, so the first layout already has all five entries.
        list.add("http://192.168.3.83");
        list.add("http://203.0.113.10:18080");
        list.add("https://portal-a.example");
        list.add("https://portal-b.example");
        list.add("http://203.0.113.20:50080");

        adapter = new SwitchAdapter(list,SwitchHttpActivity.this);
        banjiView.setAdapter(adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        banjiView.setLayoutManager(gridLayoutManager);
    }

}
