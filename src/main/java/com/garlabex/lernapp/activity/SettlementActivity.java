/*
 * Shows an exam result screen from a JSON string passed in the "json" intent extra: score, pass
 * message, question count, total and passing score, and the answer time. The pass flag picks the
 * message text and the score color.
 */
package com.garlabex.lernapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.R;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class SettlementActivity extends BaseActivity {
    private LinearLayout back;
    private TextView tvDefen,tvPass,tvAllTime,tvNum,name,zongfen,jige;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.settle_layout);
        // Holds the result data; every key read below must be present, or the JSONException raised
        // is rethrown and ends onCreate.
        String json = getIntent().getStringExtra("json");
        back = findViewById(R.id.ll_view_back);
        tvDefen = findViewById(R.id.tv_finalScore);
        tvPass = findViewById(R.id.tv_pass);
        tvAllTime = findViewById(R.id.tv_all_time);
        tvNum = findViewById(R.id.tv_exam_size);
        name = findViewById(R.id.tv_title);
        zongfen = findViewById(R.id.tv_all_fenshu);
        jige = findViewById(R.id.tv_jige);

        try {
            JSONObject jsonObject = new JSONObject(json);
            tvDefen.setText(jsonObject.getString("finalScore"));
            // A pass shows a black message with an orange score, a fail shows both in red.
            if(jsonObject.getBoolean("pass")){
                tvPass.setText("恭喜通过考试，你太棒了！");
                tvPass.setTextColor(Color.parseColor("#000000"));
                tvDefen.setTextColor(Color.parseColor("#FD8702"));
            }else{
                tvPass.setText("您未通过考试，继续努力吧！");
                tvPass.setTextColor(Color.parseColor("#F5222D"));
                tvDefen.setTextColor(Color.parseColor("#F5222D"));
            }
            name.setText(jsonObject.getString("name"));
            tvNum.setText("题目数量："+jsonObject.getString("totalQuestionNum"));
            zongfen.setText(jsonObject.getString("totalScore"));
            jige.setText(jsonObject.getString("passScore"));
            // answerTime is in seconds. Example: 3725 gives 3725/3600 = 1 hour, 3725%3600/60 = 2
            // minutes and 3725%60 = 5 seconds, shown as 01:02:05.
            int all_time = jsonObject.getInt("answerTime");
            // The "00" pattern pads each part to two digits, while hours of 100 or more keep all
            // their digits.
            String hh = new DecimalFormat("00").format(all_time/3600);
            String mm = new DecimalFormat("00").format(all_time%3600/60);
            String ss = new DecimalFormat("00").format(all_time%60);
            tvAllTime.setText("答题时长："+hh+":"+mm+":"+ss);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
