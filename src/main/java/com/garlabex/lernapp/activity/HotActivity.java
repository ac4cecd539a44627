/*
 * Creates the activity and shows the hot_layout screen; it loads no data and sets no listeners.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.R;

public class HotActivity extends BaseActivity  {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_layout);
    }



}
