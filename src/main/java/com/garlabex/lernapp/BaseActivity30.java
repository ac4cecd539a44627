/*
 * Adds status-bar styling and a keyboard-hiding helper to the loading dialog that the "30" screens
 * inherit.
 */
package com.garlabex.lernapp;

import android.content.Context;
import android.graphics.Color;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the "30" screens: the loading dialog of BaseActivity plus status bar and keyboard helpers.
 */
public class BaseActivity30 extends BaseActivity {

    //白色状态栏、深色图标
    public void WindowInit() {
        getWindow().setStatusBarColor(getColor(R.color.white));
        // setSystemUiVisibility replaces any other flags already set on the decor view.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    //首页：透明状态栏
    public void HomeWindow() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public void hideKeyboard(IBinder token) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when there is no input manager or no window token.
        if (imm != null && token != null) {
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
