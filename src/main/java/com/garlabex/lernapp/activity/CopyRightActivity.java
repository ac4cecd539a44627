package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.R;

public class CopyRightActivity extends BaseActivity30 {
    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.copy_right_layout);
        // The back control here is an ImageView with the id tv_cel, not a layout row.
        ImageView back = findViewById(R.id.tv_cel);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
