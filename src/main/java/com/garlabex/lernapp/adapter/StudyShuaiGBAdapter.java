/*
 * Renders StudyCourseLxBean names as selectable chips. A selected chip has white text on
 * home_gbgs_item_bg_red, and an unselected one has #999999 text on home_gbgs_item_bg_grey. Taps
 * reach the OnItemClickListener as a position. The adapter only reads isSelect, so the owner
 * updates the beans and calls getData or a notify method to redraw.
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

public class StudyShuaiGBAdapter extends RecyclerView.Adapter<StudyShuaiGBAdapter.MyViewHolder> {

    private ArrayList<StudyCourseLxBean> dataList;
    private Context context;
    /**
     * Must be set through setOnItemClickListener before the first tap, because onClick invokes it
     * without a null check.
     */
    private OnItemClickListener mClickListener;

    public StudyShuaiGBAdapter(ArrayList<StudyCourseLxBean> dataList) {
        this.dataList = dataList;
    }

    public void getData(ArrayList<StudyCourseLxBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list passed in must be non-null, since size() is called on it.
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

        // Text colour and background are both reset in each branch, because a recycled row may
        // still carry the other state.
        if(dataList.get(position).isSelect()){

            holder.textName.setTextColor(Color.parseColor("#FFFFFF"));
            holder.textName.setBackgroundResource(R.drawable.home_gbgs_item_bg_red);
        }else {

            holder.textName.setTextColor(Color.parseColor("#999999"));
            holder.textName.setBackgroundResource(R.drawable.home_gbgs_item_bg_grey);
        }

        holder.itemView.setOnClickListener(//条目的点击事件
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mClickListener.onItemClick(position);
                    }
                });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int it) {
        // Reuses the study_shuai_item layout, so it must contain the study_course_item_tv view
        // that MyViewHolder looks up.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.study_shuai_item, parent, false);
        return new MyViewHolder(itemView);
    }

}
