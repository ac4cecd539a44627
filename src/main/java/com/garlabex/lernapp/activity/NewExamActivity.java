/*
 * Static detail screen: it sets a white status bar, loads new_exam_layout, puts a fixed title into
 * title_name and finishes when ll_view_back is tapped.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.R;

public class NewExamActivity extends BaseActivity {
    private LinearLayout back;
    private TextView title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR switches the status bar icons to dark, so they stay
        // visible on the white color set above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.new_exam_layout);
        back = findViewById(R.id.ll_view_back);
        title = findViewById(R.id.title_name);
        title.setText("考试详情");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
