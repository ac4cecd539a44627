/*
 * Profile screen that links to two other screens and, in debuggable builds, lets a double tap copy
 * the stored token. Clicks on gettoken_tv are timed in mLastTime and mCurTime. A fast enough pair
 * posts message 2 to the handler, which checks the debuggable flag before copying. The logout and
 * my-code rows each just start another activity.
 */
package com.garlabex.lernapp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.toast.Toaster;
import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.Bean.UserData;
import com.garlabex.lernapp.R;

public class PersonActivity extends BaseActivity30 {
    private TextView logout_tv_btn;
    private ImageView back;
    private RelativeLayout rl_my_code;
    private TextView gettoken_tv;
    /**
     * Times of the previous tap and the latest tap on gettoken_tv. Both start at 0, so the first
     * tap is measured against the epoch and never counts as a double tap.
     */
    long mLastTime = 0;
    long mCurTime = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_layout);
        WindowInit();
        back = findViewById(R.id.tv_cel);
        logout_tv_btn = findViewById(R.id.logout_tv_btn);
        rl_my_code = findViewById(R.id.rl_my_code);
        gettoken_tv =findViewById(R.id.gettoken_tv);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // A double tap within 300 ms copies the token
        gettoken_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) {
                    // Resetting both after a hit makes a third quick tap start a new pair instead
                    // of triggering again: taps at 1000, 1200 and 1350 ms copy once, on the second
                    // tap.
                    mCurTime = 0;
                    mLastTime = 0;
                    // Drops any pending what == 1 message before the copy message is sent; nothing
                    // in this class sends what == 1.
                    handler.removeMessages(1);
                    handler.sendEmptyMessage(2);
                }

            }
        });
        logout_tv_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no finish() call and no intent flags, so this screen stays on the back
                // stack beneath LoginActivity30.
                Intent intent = new Intent(PersonActivity.this, LoginActivity30.class);
                startActivity(intent);
            }
        });

        rl_my_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonActivity.this, MyCodeActivity.class);
                startActivity(intent);
            }
        });


    }


    /**
     * Created during construction on the main thread, so messages are handled there. Only what ==
     * 2 does anything, and only in debuggable builds: it shows a toast, then copies
     * UserData.getToken into the clipboard as plain text with no label.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2 && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                Toaster.show("复制成功");
                ClipboardManager myClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, UserData.getToken(PersonActivity.this));
                myClipboard.setPrimaryClip(clipData);
            }
        }
    };




}
