/*
 * About screen: sets a fixed title, makes the back row close the activity, and shows the app name
 * followed by V and the version name read from the package manager.
 */
package com.garlabex.lernapp.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.R;

// 关于我们：应用名称和版本号
public class AboutUSActivity extends BaseActivity {
    private TextView title, tv_banben;
    private View backim;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_layout);
        title = findViewById(R.id.title_name);
        backim = findViewById(R.id.ll_view_back);
        tv_banben = findViewById(R.id.tv_banben);
        title.setText("关于我们");
        backim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Two spaces separate the name from the version: with version 1.2 the line reads the app
        // name, two spaces, then V1.2, and with an empty version it ends in a bare V.
        tv_banben.setText(getString(R.string.app_name) + "  V" + getVersionName());
    }

    /**
     * 获取版本名称，查不到时为空串
     */
    private String getVersionName() {
        try {
            String name = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            // versionName is null when the package declares none; returning the empty string keeps
            // the text from reading Vnull.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
