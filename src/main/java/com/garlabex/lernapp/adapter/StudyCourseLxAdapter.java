/*
 * Shows a list of course-type labels, drawing selected ones in red on a light red background and
 * the rest in black on white. Selection is read from each bean's isSelect flag. Taps only forward
 * the position to the listener set with setOnItemClickListener. The adapter never changes
 * selection itself, so a new highlight appears only after the beans change and the list is
 * rebound, for example through getData.
 */
package com.garlabex.lernapp.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.StudyCourseLxBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.listener.OnItemClickListener;

import java.util.ArrayList;

public class StudyCourseLxAdapter extends RecyclerView.Adapter<StudyCourseLxAdapter.MyViewHolder> {

    private ArrayList<StudyCourseLxBean> dataList;
    /**
     * Called on every tap, so it must be set before any row can be clicked.
     */
    private OnItemClickListener mClickListener;

    public StudyCourseLxAdapter(ArrayList<StudyCourseLxBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Swaps in the new list and redraws every row, which is how a changed selection becomes
     * visible.
     */
    public void getData(ArrayList<StudyCourseLxBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String name = dataList.get(position).getName();
        holder.textName.setText(name);
        // Both colors are set in each branch because a recycled holder would otherwise keep the
        // colors of the row it showed before.
        if (dataList.get(position).isSelect()){
            holder.textName.setTextColor(Color.parseColor("#de0a0a"));
            holder.textName.setBackgroundColor(Color.parseColor("#fde1de"));
        }else{
            holder.textName.setTextColor(Color.parseColor("#000000"));
            holder.textName.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured when this row was bound.
                mClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public StudyCourseLxAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.study_course_lx_item, parent, false);
        StudyCourseLxAdapter.MyViewHolder holder = new StudyCourseLxAdapter.MyViewHolder(itemView);
        return holder;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textName;
        public MyViewHolder(View view) {
            super(view);
            textName = (TextView) view.findViewById(R.id.study_course_item_tv);
        }
    }
}
