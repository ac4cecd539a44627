/*
 * Shows the user's QR code card. onCreate builds a JSON payload with a fixed qrCodeNextAction of
 * "1001", the stored user id and a fixed msg. It encodes that text as an 800-pixel QR image,
 * passing the app logo to CodeUtils, and Glide loads the bitmap into codeIm.
 */
package com.garlabex.lernapp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.king.zxing.util.CodeUtils;
import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.Bean.UserData;
import com.garlabex.lernapp.R;

import org.json.JSONException;
import org.json.JSONObject;

// 我的二维码名片
public class MyCodeActivity extends BaseActivity {
    private TextView title;
    private LinearLayout backim;
    private ImageView backRight,codeIm;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A white status bar with the light flag makes the system draw dark icons, which keep them
        // visible on the white background.
        getWindow().setStatusBarColor(getColor(R.color.white));
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.code_layout);
        title = (TextView) findViewById(R.id.title_name);
        backim = (LinearLayout) findViewById(R.id.ll_view_back);
        backRight = (ImageView) findViewById(R.id.title_right);
        codeIm = (ImageView) findViewById(R.id.code_im);
        title.setText("我的二维码");
        backim.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the right icon's space in the title bar.
        backRight.setVisibility(View.INVISIBLE);
        backim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String json = null;
        JSONObject object = new JSONObject();
        try {
            json = object.put("qrCodeNextAction", "1001")
                    .put("userId", UserData.getUserId(MyCodeActivity.this))
                    .put("msg", "操作成功")
                    .toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        Log.d("二维码",json);
        try {
            //生成二维码
            Bitmap bitmap = CodeUtils.createQRCode(json, 800, BitmapFactory.decodeResource(getResources(), R.drawable.logo_nsxy));
            // onCreate already runs on the main thread, so runOnUiThread runs this at once.
            runOnUiThread(() -> {
                Glide.with(MyCodeActivity.this).load(bitmap).into(codeIm);
            });
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
