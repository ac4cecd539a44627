/*
 * Fills a RecyclerView with one badge per list entry; the list size sets the number of rows. Each
 * badge shows its own position number and alternates its background by parity: even positions get
 * the green drawable and odd ones the red. So positions 0, 1 and 2 read "0" green, "1" red and "2"
 * green.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.R;

import java.util.ArrayList;

//笔记
public class VideoEvaAdapter extends RecyclerView.Adapter<VideoEvaAdapter.MyViewHolder> {
    private ArrayList<String> dataList;
    private Context context;

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_item;

        public MyViewHolder(View view) {
            super(view);
            tv_item = (TextView) view.findViewById(R.id.tv_item);
        }
    }

    public VideoEvaAdapter(ArrayList<String> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String leftText = dataList.get(position);
        // Both branches set the background, so a recycled badge never keeps the colour of the row
        // it showed before.
        if (position % 2 == 0) {
            holder.tv_item.setBackgroundResource(R.drawable.video_eva_item_bq_green);
            holder.tv_item.setText("" + position);
        } else {
            holder.tv_item.setBackgroundResource(R.drawable.video_eva_item_bq_red);
            holder.tv_item.setText("" + position);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_eva_item, parent, false);
        return new MyViewHolder(view);
    }
}
