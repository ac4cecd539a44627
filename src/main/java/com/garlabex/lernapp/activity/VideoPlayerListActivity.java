/*
 * Shows a vertically swiped, full-screen pager of videos built from the launching intent's "path"
 * and "imgage" extras, currently as a one-item list. Selecting a page stores its index in
 * currentPosition and asks the adapter to play it. onResume replays that same index, onPause
 * pauses all videos and onDestroy releases every player, so the adapter follows the activity
 * lifecycle.
 */
package com.garlabex.lernapp.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.Bean.VideoPlayerBean;
import com.garlabex.lernapp.adapter.VideoListAdapter;

import java.util.Arrays;
import java.util.List;

public class VideoPlayerListActivity extends BaseActivity30 {

    private ViewPager2 viewPager;
    private VideoListAdapter videoAdapter;
    /**
     * Index of the last selected page; it starts at 0 so that onResume plays the first item before
     * any swipe happens.
     */
    private int currentPosition = 0;
    private String path;
    private String img;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = new ViewPager2(this);
        // Vertical orientation makes up/down swipes move between videos, and the pager itself is
        // the whole content view.
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        setContentView(viewPager);


        Intent intent = getIntent();
         path = intent.getStringExtra("path");
         img = intent.getStringExtra("imgage");
        List<VideoPlayerBean> videoList = Arrays.asList(
                new VideoPlayerBean(path, "User1", img, "This is video 1")
        );

        videoAdapter = new VideoListAdapter(this, videoList);
        viewPager.setAdapter(videoAdapter);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                videoAdapter.playVideoAtPosition(position);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoAdapter != null) {
            videoAdapter.releaseAllPlayers();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        videoAdapter.pauseAllVideos();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoAdapter.playVideoAtPosition(currentPosition);
    }
}
