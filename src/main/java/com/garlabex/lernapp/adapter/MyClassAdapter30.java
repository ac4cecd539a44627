/*
 * Binds a list of study-course records to cards in a RecyclerView. Each card shows a cover image
 * rounded only at its top-left corner, plus the title, organiser, period count and progress. The
 * list comes in through the constructor and can be swapped with getData, which redraws every row.
 * onCreateViewHolder inflates the card layout and the holder caches its views once, so
 * onBindViewHolder only fills them in and sets a tap handler that opens StudyVideoActivity for
 * that course.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlabex.lernapp.Bean.StudyCourseKcBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.StudyVideoActivity;
import com.garlabex.lernapp.util.SingleRoundedCornerTransformation;

import java.util.ArrayList;

public class MyClassAdapter30 extends RecyclerView.Adapter<MyClassAdapter30.MyViewHolder>{
    private ArrayList<StudyCourseKcBean> dataList;

    private Context context;
    public MyClassAdapter30(ArrayList<StudyCourseKcBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Replaces the list reference rather than copying it. notifyDataSetChanged then makes
     * RecyclerView rebind all rows, since no finer change information is given.
     */
    public void getData(ArrayList<StudyCourseKcBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list simply shows no rows.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Glide ties the request to the item view. The 15.0F radius is applied to the top-left
        // corner alone.
        Glide.with(holder.itemView)
                .load(dataList.get(position).getImgUrl())
                .transform(new SingleRoundedCornerTransformation(15.0F, SingleRoundedCornerTransformation.Corner.TOP_LEFT))
                .into(holder.imageView);

        holder.name.setText(dataList.get(position).getTitle());
        // One progress number feeds the bar and two labels. For example, 40 sets the bar to 40 and
        // both labels end in "40%", one with a prefix.
        holder.my_progressbar.setProgress(dataList.get(position).getProgress());
        holder.tv_keshi.setText(dataList.get(position).getPeriod()+"课时");

        holder.tv_study_pro.setText("已学习"+dataList.get(position).getProgress()+"%");
        holder.tv_pro.setText(dataList.get(position).getProgress()+"%");
        holder.tv_orgname.setText(dataList.get(position).getOrgName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap passes the course id as "id" and the fixed marker "initiative" as
                // "class". The stored context must be able to start an activity.
                Intent intent = new Intent(context, StudyVideoActivity.class);
                intent.putExtra("id",dataList.get(position).getId());
                intent.putExtra("class","initiative");
                context.startActivity(intent);
            }
        });
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_class_item30, parent, false);
        return new MyViewHolder(view);
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;
        public TextView name;
        public TextView tv_orgname;
        public TextView tv_keshi;
        public TextView tv_study_pro;
        public TextView tv_pro;
        public ProgressBar my_progressbar;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.study_coiumn_im);
            name = itemView.findViewById(R.id.tv_name);
            my_progressbar = itemView.findViewById(R.id.my_progressbar);
            tv_orgname = itemView.findViewById(R.id.tv_orgname);
            tv_study_pro = itemView.findViewById(R.id.tv_study_pro);
            tv_pro = itemView.findViewById(R.id.tv_pro);
            tv_keshi = itemView.findViewById(R.id.tv_keshi);
        }
    }
}
