/*
 * Renders StudyCourseLxBean names as selectable text labels and reports taps by position to an
 * OnItemClickListener. Selection is read from each bean's isSelect and shown only through text
 * colour. The adapter never changes isSelect itself, so the owner must update the beans in
 * onItemClick and then call getData or a notify method before the colours change.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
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

public class StudyShuaiAdapter extends RecyclerView.Adapter<StudyShuaiAdapter.MyViewHolder> {

    private ArrayList<StudyCourseLxBean> dataList;
    private Context context;
    /**
     * Set through setOnItemClickListener; it must be set before any row is tapped, because onClick
     * calls it without a null check.
     */
    private OnItemClickListener mClickListener;

    public StudyShuaiAdapter(ArrayList<StudyCourseLxBean> dataList) {
        this.dataList = dataList;
    }

    public void getData(ArrayList<StudyCourseLxBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list, since size() is called on it.
        return dataList.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView textName;

        public MyViewHolder(View view) {
            super(view);

            textName = (TextView) view.findViewById(R.id.study_course_item_tv);
        }

    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {

        this.mClickListener = clickListener;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String name = dataList.get(position).getName();

        holder.textName.setText(name);

        // Both branches set a colour so that a recycled view never keeps the previous row's state:
        // selected rows get #333333 and unselected rows #999999.
        if(dataList.get(position).isSelect()){
            holder.textName.setTextColor(Color.parseColor("#333333"));
        }else {
            holder.textName.setTextColor(Color.parseColor("#999999"));
        }

        holder.itemView.setOnClickListener(//条目的点击事件
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reports the position captured when the row was bound.
                        mClickListener.onItemClick(position);
                    }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int it) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.study_shuai_item, parent, false);
        return new MyViewHolder(itemView);
    }

}
