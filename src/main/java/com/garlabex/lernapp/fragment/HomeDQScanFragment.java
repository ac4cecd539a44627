/*
 * Shows three StudyCloimnBean items, built in onCreateView, as a vertical list in a RecyclerView
 * rendered by HomeDQFujinAdapter.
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

public class HomeDQScanFragment extends Fragment {
    private RecyclerView recyclerView;
    private HomeDQFujinAdapter adapter;
    /**
     * Lives as long as the fragment instance, so it outlasts each view and would keep entries from
     * earlier onCreateView calls if it were not cleared below.
     */
    private ArrayList<StudyCloimnBean> dataList = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.home_dq_sousuo_layout,null);
        recyclerView=(RecyclerView)view.findViewById(R.id.recyclerView);
        // Appends three entries, all with id "123", to the field list. The list is cleared
        // first, so every view creation shows the same three.
        dataList.clear();
        for(int i=0; i<3; i++){
            StudyCloimnBean studyCloimnBean=new StudyCloimnBean();
            studyCloimnBean.setId("123");
            dataList.add(studyCloimnBean);
        }
        // A new adapter is built on every view creation and is handed this same field list.
        adapter=new HomeDQFujinAdapter(dataList,getActivity());
        recyclerView.setAdapter(adapter);
        // LinearLayoutManager lays items out vertically by default, and without a layout manager
        // the RecyclerView lays out no items.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

}
