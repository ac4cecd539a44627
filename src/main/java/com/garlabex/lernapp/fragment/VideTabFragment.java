/*
 * Holds a vertical list of StudyVideoKCBean items that another component supplies through the
 * static instance and getData. onCreateView registers the fragment in the static field and builds
 * the adapter over the fragment's own list, which starts empty. getData then hands a caller's list
 * to the adapter, so it may be called only after onCreateView has run.
 */
package com.garlabex.lernapp.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.StudyVideoKCBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.VideoTabAdapter;

import java.util.ArrayList;

public class VideTabFragment extends Fragment {

    /**
     * Latest fragment whose view was created; null before that.
     */
    public static VideTabFragment videTabFragment;
    private String TAG = "VideSynopsisFragment====";
    private String TAVIDEO = "视频播放列表";
    private ArrayList<StudyVideoKCBean> dataList = new ArrayList<>();
    private RecyclerView recyclerView;
    private VideoTabAdapter adapter;

    public static VideTabFragment getInstances() {
        return videTabFragment;
    }

    /**
     * The parameter shadows the field, so the caller's list goes to the adapter and the field list
     * given to the constructor is not changed here.
     */
    public void getData(ArrayList<StudyVideoKCBean> dataList) {
        adapter.getData(dataList);
        Log.d(TAG + TAVIDEO, dataList.size() + "=====");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_tab_layout, null);
        videTabFragment = this;
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        adapter = new VideoTabAdapter(dataList, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off, so scroll gestures are not passed as nested scrolls to
        // an enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        return view;
    }
}
