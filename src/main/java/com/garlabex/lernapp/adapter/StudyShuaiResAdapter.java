/*
 * Renders ResurceBeanType labels as selectable tags and passes taps by position to an
 * OnItemClickListener. A selected tag gets text_sz_bq_bg with #dc271c text, and an unselected one
 * gets text_sz_bq_bg2 with #999999 text. Selection lives only in each bean's isSelect, which the
 * adapter reads but never writes. The owner updates it and calls getData or a notify method to
 * redraw.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.ResurceBeanType;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.listener.OnItemClickListener;

import java.util.ArrayList;

public class StudyShuaiResAdapter extends RecyclerView.Adapter<StudyShuaiResAdapter.MyViewHolder> {

    private ArrayList<ResurceBeanType> dataList;
    private Context context;
    /**
     * Must be set through setOnItemClickListener before any tap, because onClick calls it without
     * a null check.
     */
    private OnItemClickListener mClickListener;

    public StudyShuaiResAdapter(ArrayList<ResurceBeanType> dataList) {
        this.dataList = dataList;
    }

    public void getData(ArrayList<ResurceBeanType> dataList) {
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

        // Logs the row's selection flag on every bind under the tag "打印list".
        Log.d("打印list",dataList.get(position).isSelect()+"===========");
        // The shown text comes from getLabel, not from a name field.
        String name = dataList.get(position).getLabel();

        holder.textName.setText(name);

        // Both branches set background and colour, so a recycled row drops the previous row's
        // look.
        if(dataList.get(position).isSelect()){
            holder.textName.setBackgroundResource(R.drawable.text_sz_bq_bg);
            holder.textName.setTextColor(Color.parseColor("#dc271c"));
        }else {
            holder.textName.setTextColor(Color.parseColor("#999999"));
            holder.textName.setBackgroundResource(R.drawable.text_sz_bq_bg2);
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
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.study_shuai_item, parent, false);
        return new MyViewHolder(itemView);
    }

}
