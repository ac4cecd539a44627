/*
 * Shows MyPJBean entries as my_pj_item30 rows, setting each row's three text views from the entry
 * at its position; new data arrives through getData, which swaps the list and redraws.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.MyPJBean;
import com.garlabex.lernapp.R;

import java.util.ArrayList;

/**
 * My evaluations: course name, evaluation type and time.
 */
public class MyPJAdapter30 extends RecyclerView.Adapter<MyPJAdapter30.MyViewHolder> {
    private ArrayList<MyPJBean> dataList;

    private Context context;

    public MyPJAdapter30(ArrayList<MyPJBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Replaces the held reference instead of copying into it. notifyDataSetChanged then rebinds
     * every visible row, because no finer change range is known. Later edits to the passed list
     * appear only after another notify.
     */
    public void getData(ArrayList<MyPJBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        holder.title.setText(dataList.get(i).getTitle());
        holder.type.setText(dataList.get(i).getType());
        holder.time.setText(dataList.get(i).getTime());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_pj_item30, parent, false);
        return new MyViewHolder(view);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView type;
        public TextView time;

        /**
         * The three views are looked up once per inflated row, so each bind only sets text.
         */
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            time = itemView.findViewById(R.id.tv_time);
        }
    }
}
