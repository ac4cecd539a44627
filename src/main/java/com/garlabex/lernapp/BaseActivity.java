package com.garlabex.lernapp;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens: a loading dialog that showFlower() opens and showFlower_gone() closes.
 * Both may be called from any thread (HTTP callbacks); they do nothing once the screen is finishing.
 */
public class BaseActivity extends AppCompatActivity {

    private Dialog mDialog;

    public void showFlower() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (mDialog == null) {
                    mDialog = new Dialog(BaseActivity.this);
                    mDialog.setContentView(R.layout.loading_layout);
                    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    mDialog.setCanceledOnTouchOutside(false);
                }
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            }
        });
    }

    public void showFlower_gone() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null && mDialog.isShowing() && !isDestroyed()) {
                    mDialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        super.onDestroy();
    }
}
