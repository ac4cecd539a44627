/*
 * Builds a grid of twenty locally made labels, eight per row, and opens QuestionnaireActivity when
 * the start button is tapped. All data is created in onCreateView and nothing is loaded from the
 * network.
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

public class VideEvaFragment extends Fragment {
    private RecyclerView recyclerView;
    private VideoEvaAdapter adapter;
    private ArrayList<String> dataList;
    private TextView datiBtn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vide_eva_layout, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        datiBtn = (TextView) view.findViewById(R.id.video_tv_start_dati);
        // A new list is built every time the view is created, so a recreated view starts from the
        // same twenty items.
        dataList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // Labels count from 1: i=0 gives "Item 1" and i=19 gives "Item 20".
            dataList.add("Item " + (i + 1));
        }
        adapter = new VideoEvaAdapter(dataList, getActivity());
        recyclerView.setAdapter(adapter);
        // Eight columns, so the twenty items take three rows and the last row holds four.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 8);
        recyclerView.setLayoutManager(manager);
        datiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), QuestionnaireActivity.class));
            }
        });
        return view;
    }
}
