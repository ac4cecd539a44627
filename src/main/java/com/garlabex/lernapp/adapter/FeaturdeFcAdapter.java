/*
 * Rows are bound directly from FratueKcBean getters. getData swaps in a new list and redraws every
 * row, and the tap handler reads dataList when it is clicked, so it uses the latest list. Besides
 * ztbid, the intent carries the course id as id and sets class to initiative.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.StudyVideoActivity;
import com.garlabex.lernapp.fragment.FratueKcBean;

import java.util.ArrayList;

/**
 * Required courses of a class: name, teachers, class hours and progress. Tapping a row opens the
 * course's StudyVideoActivity, passing the class id as "ztbid".
 */
public class FeaturdeFcAdapter extends RecyclerView.Adapter<FeaturdeFcAdapter.MyViewHolder> {

    private ArrayList<FratueKcBean> dataList;
    private Context context;

    public FeaturdeFcAdapter(ArrayList<FratueKcBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Replaces the list reference and rebinds every row. The list must not be null, because
     * getItemCount calls size() on it.
     */
    public void getData(ArrayList<FratueKcBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        FratueKcBean bean = dataList.get(position);
        holder.title.setText(bean.getName());
        // teacher is JSON array text such as ["A","B"]; brackets and quotes are dropped.
        holder.teacher.setText(bean.getTeacher().replaceAll("[\\[\\]\"]", "").replace(",", "、"));
        // Class hours get a 学时 suffix, so 2 is shown as 2学时.
        holder.xx.setText(bean.getClassHour() + "学时");
        // Progress is shown as a percentage: a value of 45 prints 已学45%.
        holder.view.setText("已学" + bean.getLearningProgress() + "%");
        // At 100 or more the button reads 已学完, and below that it reads 去学习; for example 100 gives
        // 已学完 and 99 gives 去学习.
        holder.toStudy.setText(bean.getLearningProgress() >= 100 ? "已学完" : "去学习");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StudyVideoActivity.class);
                // These three extras are what StudyVideoActivity receives: class marks the launch
                // as initiative, id names the course and ztbid names the class the course belongs
                // to.
                intent.putExtra("class", "initiative");
                intent.putExtra("id", dataList.get(position).getCourseId());
                intent.putExtra("ztbid", dataList.get(position).getClassid());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.featurde_ks_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Caches the five TextViews once per inflated row, so binding does not repeat the findViewById
     * lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, teacher, xx, view, toStudy;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            teacher = itemView.findViewById(R.id.tv_ks_item_teacher);
            xx = itemView.findViewById(R.id.tv_ks_item_xx);
            view = itemView.findViewById(R.id.tv_ks_item_view);
            toStudy = itemView.findViewById(R.id.tv_ks_item_to_study);
        }
    }
}
