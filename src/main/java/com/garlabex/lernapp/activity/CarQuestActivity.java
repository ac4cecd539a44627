/*
 * Shows the questionnaire's shared list in an eight-column grid and returns the tapped position to
 * the caller. The screen closes on either a tap or the back control.
 */
package com.garlabex.lernapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.BaseActivity;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.DialogEvaAdapter;
import com.garlabex.lernapp.listener.OnItemClickListener;

//列表选择，选中位置以结果码22返回
public class CarQuestActivity extends BaseActivity {
    private DialogEvaAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(getColor(R.color.white));
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        setContentView(R.layout.quest_car_list);

        RecyclerView recycler = findViewById(R.id.recyclerView);
        LinearLayout quest_back=findViewById(R.id.ll_view_back);
        // The list comes from QuestionnaireActivity.getInstances(), so this screen shows that list
        // as it stands when the screen opens.
        recycler.setAdapter(adapter = new DialogEvaAdapter(QuestionnaireActivity.getInstances().getList(), this));
        // Eight columns: for example, 20 items fill rows of 8, 8 and 4.
        recycler.setLayoutManager(new GridLayoutManager(this, 8));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {

                Intent intent = new Intent();
                // The position is sent as text, for example 3 becomes "3", so the caller must
                // parse it back to an int.
                intent.putExtra("person",pos+"");
                setResult(22,intent);
                finish();
            }
        });
        quest_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing without setResult leaves the default RESULT_CANCELED, which lets the
                // caller tell a back press from a choice.
                finish();
            }
        });


    }
}
