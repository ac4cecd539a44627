/*
 * Displays one system message: the name, time and body come from the intent extras "name", "time"
 * and "cont" and are copied straight into three text views, under a white status bar with dark
 * icons.
 */
package com.garlabex.lernapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.R;

/***
 * 系统消息详情
 */
public class SystemDetails extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.system_details_layout);
        Intent intent = getIntent();
        TextView tvname = findViewById(R.id.tv_name);//名字
        TextView tvTime = findViewById(R.id.tv_time);//时间
        TextView tvCont = findViewById(R.id.tv_cont);//内容
        // A missing extra gives null, and TextView shows null as empty text.
        tvname.setText(intent.getStringExtra("name"));
        tvTime.setText(intent.getStringExtra("time"));
        tvCont.setText(intent.getStringExtra("cont"));

    }
}
