/*
 * Shows one image full-screen in a zoomable PhotoView and lets the user save it. The image
 * location comes from the "path" intent extra. Glide loads it for display, and the same string
 * goes to ImageSaver when the save button is tapped.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.util.ImageSaver;

public class ImageViewActivity extends BaseActivity30 {

    private PhotoView photoView;
    private TextView title;
    private String path;
    private LinearLayout back,save;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_layout);

        photoView = findViewById(R.id.pv_showbigger);
        title=findViewById(R.id.title_name);
        back = findViewById(R.id.ll_view_back);
        save = findViewById(R.id.ll_save);
        // The title is fixed text whatever image is shown.
        title.setText("我的证书");

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This is null if the launching intent has no "path" extra. The same value is used for
        // both display and saving.
        path = getIntent().getStringExtra("path");

        Glide.with(this)
                .load(path)
                .into(photoView);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageSaver.saveImageToGallery(ImageViewActivity.this, path);
            }
        });



    }
}
