/*
 * Shows whether location, camera, phone-call and notification access is granted, lets the user
 * request a missing one, and links to explanation screens. Each *_setting label holds 已设置 or 未设置.
 * Its click handler reads that text instead of asking the system again, and calls getPro only when
 * the text is not 已设置. getPro requests one permission through XXPermissions and, on grant,
 * rewrites the matching labels, so the label text is the state shared by onCreate, the click
 * handlers and the callback. The labels are set only in onCreate and in that callback, so a change
 * made in system settings appears only once the activity is created again.
 */
package com.garlabex.lernapp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.toast.Toaster;
import com.garlabex.lernapp.BaseActivity30;
import com.garlabex.lernapp.R;

import java.util.List;

public class PrivacyActivity extends BaseActivity30 {
    private TextView tv_sxt;
    private TextView tv_wzxx;
    private TextView tv_yyqx;
    private TextView tv_xcqx;
    private TextView tv_bhqx;
    private TextView tv_tzqx;
    private ImageView back;

    private TextView tv_dw_setting;
    private TextView tv_xjqx_setting;
    private TextView tv_xcqx_setting;
    private TextView tv_call_setting;
    private TextView tv_note_setting;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_layout);
        tv_sxt = findViewById(R.id.tv_sxt);
        tv_wzxx = findViewById(R.id.tv_wzxx);
        tv_yyqx = findViewById(R.id.tv_yyqx);
        tv_xcqx = findViewById(R.id.tv_xcqx);
        tv_bhqx = findViewById(R.id.tv_bhqx);
        tv_tzqx =  findViewById(R.id.tv_tzqx);
        back = findViewById(R.id.tv_cel);
        tv_xjqx_setting = findViewById(R.id.tv_xjqx_setting);
        tv_dw_setting = findViewById(R.id.tv_dw_setting);
        tv_xcqx_setting = findViewById(R.id.tv_xcqx_setting);
        tv_call_setting = findViewById(R.id.tv_call_setting);
        tv_note_setting = findViewById(R.id.tv_note_setting);
        // The location status checks only ACCESS_FINE_LOCATION. The camera, call and notification
        // labels are filled further down, after the listeners are set, which works because the
        // listeners read the text only when clicked.
        if (checkReadPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
            tv_dw_setting.setText("已设置");
        }else {
            tv_dw_setting.setText("未设置");
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tv_dw_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check compares against the exact granted text, so any other text leads to a
                // request.
                if (tv_dw_setting.getText().toString().equals("已设置")){
                    Toaster.show("您已获取权限！");
                }else {
                    // getPro is asynchronous; the label changes only when the grant callback
                    // arrives.
                    getPro(Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        });

        tv_xjqx_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_xjqx_setting.getText().toString().equals("已设置")){
                    Toaster.show("您已获取权限！");
                }else {
                    getPro(Manifest.permission.CAMERA);
                }
            }
        });

        tv_call_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_call_setting.getText().toString().equals("已设置")){
                    Toaster.show("您已获取权限！");
                }else {
                    getPro(Manifest.permission.CALL_PHONE);
                }
            }
        });

        tv_note_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_note_setting.getText().toString().equals("已设置")){
                    Toaster.show("您已获取权限！");
                }else {
                    getPro(Manifest.permission.POST_NOTIFICATIONS);
                }
            }
        });

        // The album row requests CAMERA, as the camera row does. Both labels are set together,
        // from getCamera and from the CAMERA branch in getPro.
        tv_xcqx_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_xcqx_setting.getText().toString().equals("已设置")){
                    Toaster.show("您已获取权限！");
                }else {
                    getPro(Manifest.permission.CAMERA);
                }
            }
        });



        if (getCamera()){
            tv_xjqx_setting.setText("已设置");
            tv_xcqx_setting.setText("已设置");
        }else {
            tv_xjqx_setting.setText("未设置");
            tv_xcqx_setting.setText("未设置");
        }

        if (checkReadPermission(Manifest.permission.CALL_PHONE)) {
            tv_call_setting.setText("已设置");
        }else {
            tv_call_setting.setText("未设置");
        }

        // The notification status comes from areNotificationsEnabled rather than a permission
        // check, while tapping the row requests POST_NOTIFICATIONS.
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
        if (notificationManagerCompat.areNotificationsEnabled()) {
            tv_note_setting.setText("已设置");
        }else {
            tv_note_setting.setText("未设置");
        }

        // Each info row opens PermissionsDetailsActivity with a display title and a type string;
        // the rows here use types 1, 2, 3, 4, 6 and 7.
        tv_sxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PrivacyActivity.this,PermissionsDetailsActivity.class);
                intent.putExtra("title","摄像头权限");
                intent.putExtra("type","1");
                startActivity(intent);
            }
        });


        tv_wzxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PrivacyActivity.this,PermissionsDetailsActivity.class);
                intent.putExtra("title","位置权限");
                intent.putExtra("type","2");
                startActivity(intent);
            }
        });

        tv_yyqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PrivacyActivity.this,PermissionsDetailsActivity.class);
                intent.putExtra("title","语音权限");
                intent.putExtra("type","3");
                startActivity(intent);
            }
        });
        tv_xcqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PrivacyActivity.this,PermissionsDetailsActivity.class);
                intent.putExtra("title","相册权限");
                intent.putExtra("type","4");
                startActivity(intent);
            }
        });
        tv_bhqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PrivacyActivity.this,PermissionsDetailsActivity.class);
                intent.putExtra("title","拨号权限");
                intent.putExtra("type","6");
                startActivity(intent);
            }
        });
        tv_tzqx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PrivacyActivity.this,PermissionsDetailsActivity.class);
                intent.putExtra("title","通知权限");
                intent.putExtra("type","7");
                startActivity(intent);
            }
        });


    }


    /**
     * Works for any permission despite its name: it returns true only when ContextCompat reports
     * PERMISSION_GRANTED for this activity.
     */
    public boolean checkReadPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The same check, fixed to CAMERA; both camera-related labels rely on it.
     */
    public boolean getCamera() {
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Requests the single permission PRO and updates the UI from the result. A label changes only
     * when PRO is one of the four permissions tested below.
     */
    public void getPro(String PRO){
        XXPermissions.with(this)
                .permission(PRO)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                        // Only the labels of a known PRO are rewritten, but the success toast
                        // appears for any grant. allGranted is not consulted because only one
                        // permission was requested.
                        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(PRO)){
                            tv_dw_setting.setText("已设置");
                        }else if (Manifest.permission.CAMERA.equals(PRO)){
                            tv_xjqx_setting.setText("已设置");
                            tv_xcqx_setting.setText("已设置");
                        }else if (Manifest.permission.CALL_PHONE.equals(PRO)){
                            tv_call_setting.setText("已设置");
                        }else if (Manifest.permission.POST_NOTIFICATIONS.equals(PRO)){
                            tv_note_setting.setText("已设置");
                        }

                        Toaster.show("获取权限成功！");
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                        // After the user has chosen not to be asked again, a new request shows no
                        // dialog, so the app's permission settings page is opened through
                        // XXPermissions instead. Otherwise only a failure toast appears and the
                        // label keeps its text.
                        if (doNotAskAgain) {
                            Log.d("获取权限","====被永久拒绝授权,请手动授予录音和日历权限");
                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(PrivacyActivity.this, permissions);
                        } else {
                            Toaster.show("获取权限失败！");
                        }
                    }
                });
    }
}
