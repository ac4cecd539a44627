/*
 * Shows an exam summary for a class. onCreateView reads the class id and an exam JSON from the
 * arguments. It fills in the passing score, the total score and, when present, the answer time
 * formatted as hh:mm:ss. It also sets up an eight-column grid of twenty placeholder items. The
 * start button opens QuestionnaireActivity with the class id and the examId parsed from the JSON.
 */
package com.garlabex.lernapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.QuestionnaireActivity;
import com.garlabex.lernapp.adapter.VideoEvaAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FeaturKssFragment extends Fragment {

    private RecyclerView recyclerView;
    private ArrayList<String> dataList;
    private VideoEvaAdapter adapter;
    private TextView dui, all, dati, time;
    /**
     * examId is set only from the parsed JSON and is read by the start button's listener.
     */
    private String id, data,examId;

    /** The system recreates the fragment with this one; id and data come back from the arguments. */
    public FeaturKssFragment() {
    }

    /**
     * Both values are also put into the arguments, which is where onCreateView reads them.
     */
    public FeaturKssFragment(String id, String data) {
        this.id = id;
        this.data = data;
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        arguments.putString("data", data);
        setArguments(arguments);
    }

    private String TAG="FeaturKssFragment====";
    /**
     * Converts a count of seconds to hh:mm:ss: 3725 gives 1 hour, 2 minutes and 5 seconds, printed
     * as 01:02:05. Each part below 10 gets a leading zero, and hours are not capped, so 360000
     * becomes 100:00:00.
     */
    public static String transfom(long times)
    {
        long durationHour = times / 3600;
        long durationMinute = times % 3600 / 60;
        long durationSecond = times % 3600 % 60;

        String durationHourStr = durationHour < 10 ? "0" + durationHour : durationHour + "";
        String durationMinuteStr = durationMinute < 10 ? "0" + durationMinute : durationMinute + "";
        String durationSecondStr = durationSecond < 10 ? "0" + durationSecond : durationSecond + "";

        return new StringBuilder().append(durationHourStr).append(":").append(durationMinuteStr).append(":").append(
                durationSecondStr)
                .toString();
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        id = getArguments().getString("id");
        data = getArguments().getString("data");
        View view = inflater.inflate(R.layout.featurde_ks_layout, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        dui = (TextView) view.findViewById(R.id.tv_ks_aa_dui);
        all = (TextView) view.findViewById(R.id.tv_ks_aa_all);
        dati = (TextView) view.findViewById(R.id.ks_tv_start_dati);
        time= (TextView) view.findViewById(R.id.tv_all_time);
        dataList = new ArrayList<>();
        // Twenty fixed placeholder labels, Item 1 to Item 20, fill the grid instead of server
        // data.
        for (int i = 0; i < 20; i++) {
            dataList.add("Item " + (i + 1));
        }

        adapter = new VideoEvaAdapter(dataList, getActivity());
        recyclerView.setAdapter(adapter);
        // With eight columns, the twenty items fill two full rows and four cells of a third.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 8);
        recyclerView.setLayoutManager(gridLayoutManager);

        try {
            JSONObject jsonObject=new JSONObject(data);
            examId=jsonObject.getString("examId");
            dui.setText(jsonObject.getString("passingScore"));
            all.setText(" / "+jsonObject.getString("totalScore"));
            // org.json's getString turns a JSON null into the text "null", so that text is checked
            // here; getInt then needs a number or a numeric string.
            if (jsonObject.getString("answerTime")!=null&&!jsonObject.getString("answerTime").equals("null")){
                time.setText(transfom(jsonObject.getInt("answerTime")));
            }

        } catch (JSONException e) {
            // A missing examId, passingScore or totalScore makes view creation throw.
            throw new RuntimeException(e);
        }

        dati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), QuestionnaireActivity.class);
                // QuestionnaireActivity receives the class id under classId and the exam id under
                // examId.
                intent.putExtra("classId",id);
                intent.putExtra("examId",examId);
                startActivity(intent);
            }
        });

        return view;
    }
}
