/*
 * Inflates home_dq_fujin_layout and finds its RecyclerView. It then attaches a HomeDQFujinAdapter
 * with a vertical LinearLayoutManager and returns the view. The list is built anew on each
 * onCreateView call.
 */
package com.garlabex.lernapp.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.StudyCloimnBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.HomeDQFujinAdapter;

import java.util.ArrayList;

/**
 * 党群-附近: like its sibling tabs it requests nothing; it lists three local placeholder rows
 * through HomeDQFujinAdapter.
 */
public class HomeDQFujinFragment extends Fragment {
    private RecyclerView recyclerView;
    private HomeDQFujinAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_dq_fujin_layout, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ArrayList<StudyCloimnBean> dataList = new ArrayList<>();
        // Each bean gets id "123" and nothing else, so title and image are whatever the bean holds
        // by default, and all three rows share one id.
        for (int i = 0; i < 3; i++) {
            StudyCloimnBean studyCloimnBean = new StudyCloimnBean();
            studyCloimnBean.setId("123");
            dataList.add(studyCloimnBean);
        }
        // The fragment is attached while onCreateView runs, so getActivity() gives the host
        // activity used as the adapter's context.
        adapter = new HomeDQFujinAdapter(dataList, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }
}
