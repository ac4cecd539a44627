/*
 * Shows a fixed list of five sample video rows in a vertical RecyclerView through VideoAdapter,
 * each row with a title, a thumbnail and a video address. Nothing is loaded from the network or
 * paged, and the list is rebuilt each time the view is created.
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

import com.garlabex.lernapp.Bean.VideoItem;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.adapter.VideoAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeCityNewsFragment extends Fragment {
    private RecyclerView recyclerView;
    private VideoAdapter videoAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses HomeCityFragment's layout but looks up only its recyclerView, so the layout's
        // other panels keep whatever visibility the layout gives them.
        View view = inflater.inflate(R.layout.home_city_news_fragment, null);
        recyclerView = view.findViewById(R.id.recyclerView);
        // 设置布局管理
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 准备数据
        List<VideoItem> videoList = new ArrayList<>();
        // The rows differ only in title and thumbnail query; all five play the same video.
        videoList.add(new VideoItem("Title 1", "https://picsum.photos/600/300?random=1","https://media.w3.org/2010/05/sintel/trailer.mp4"));
        videoList.add(new VideoItem("Title 2", "https://picsum.photos/600/300?random=2","https://media.w3.org/2010/05/sintel/trailer.mp4"));
        videoList.add(new VideoItem("Title 3", "https://picsum.photos/600/300?random=3","https://media.w3.org/2010/05/sintel/trailer.mp4"));
        videoList.add(new VideoItem("Title 4", "https://picsum.photos/600/300?random=4","https://media.w3.org/2010/05/sintel/trailer.mp4"));
        videoList.add(new VideoItem("Title 5", "https://picsum.photos/600/300?random=5","https://media.w3.org/2010/05/sintel/trailer.mp4"));
        // 创建适配器
        videoAdapter = new VideoAdapter(getActivity(), videoList);
        // 设置适配器
        recyclerView.setAdapter(videoAdapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Taking the adapter off recycles every row still shown, which releases its player.
        recyclerView.setAdapter(null);
    }
}
