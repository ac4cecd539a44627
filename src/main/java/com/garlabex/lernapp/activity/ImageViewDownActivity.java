/*
 * Creates an activity that only runs the base class setup and sets no content view of its own.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.garlabex.lernapp.BaseActivity;

public class ImageViewDownActivity extends BaseActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
