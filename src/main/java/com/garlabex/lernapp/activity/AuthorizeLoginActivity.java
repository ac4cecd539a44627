/*
 * Shows a login-confirmation screen under a white status bar, with a back control and a login
 * button. Back closes the screen, and the login button only shows a toast, so no login request is
 * made from here.
 */
package com.garlabex.lernapp.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.hjq.toast.Toaster;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.R;

//授权登录
public class AuthorizeLoginActivity extends BaseActivity implements View.OnClickListener{
    private TextView title,login;
    private ImageView back;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(getColor(R.color.white));
        // The light-status-bar flag draws dark status icons so they stay visible on the white bar
        // set just above.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.author_login_layout);
        title=findViewById(R.id.title_name);
        back=findViewById(R.id.title_left);
        login=findViewById(R.id.login_tv_btn);

        title.setText("登录确认");

        back.setOnClickListener(this);
        login.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id, since both views share this listener from onCreate.
        switch ((v.getId())){
            case R.id.title_left:
                finish();
                break;
            case R.id.login_tv_btn:
                Toaster.show("功能正在开发，尽请期待");
                break;
        }

    }



}
