/*
 * Lists training entries from TrainingListBean items in study_first_training_item rows. Each row
 * shows a cover, the name, a labelled time range, the required class hours and a status badge. The
 * badge is chosen from the item's status string, and each bind resets both its text and its
 * background. getData swaps the list and redraws all rows. A tap opens TrainingSignActivity with
 * the item's id, but only when UserData.isLogin returns true.
 */
package com.garlabex.lernapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlabex.lernapp.Bean.TrainingListBean;
import com.garlabex.lernapp.Bean.UserData;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.TrainingSignActivity;
import com.garlabex.lernapp.util.SingleRoundedCornerTransformation;

import java.util.ArrayList;

public class StudyFirstTrainingAdapter extends RecyclerView.Adapter<StudyFirstTrainingAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<TrainingListBean> dataList;

    public StudyFirstTrainingAdapter(ArrayList<TrainingListBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Keeps the given list reference instead of copying it, then redraws every row.
     */
    public void getData(ArrayList<TrainingListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.study_first_training_item, parent, false);
        MyViewHolder mViewHolder = new MyViewHolder(view);
        return mViewHolder;
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null, because the count is its size.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        Glide.with(holder.itemView)
                .load(dataList.get(position).getImageUrl())
                .transform(new SingleRoundedCornerTransformation(10, SingleRoundedCornerTransformation.Corner.TOP_LEFT))
                .into(holder.Image);
        holder.title.setText(dataList.get(position).getName());
        // Adds the label 培训时间： (training time:) in front, so a start of 09:00 and an end of 11:00
        // read "培训时间：09:00 - 11:00".
        holder.time.setText("培训时间：" + dataList.get(position).getStartTime() + " - " + dataList.get(position).getEndTime());
        holder.bxTime.setText(dataList.get(position).getRequiredClassHour());
        // "inProgress" maps to 进行中 (in progress) on text_bq_ing, "finished" to 已结束 (ended) on
        // text_bq_ing3, and any other value to 未开始 (not started) on text_bq_ing2. The status must
        // be non-null because equals is called on it.
        if (dataList.get(position).getStatus().equals("inProgress")) {
            holder.status.setText("进行中");
            holder.status.setBackground(context.getResources().getDrawable(R.drawable.text_bq_ing));
        } else if (dataList.get(position).getStatus().equals("finished")) {
            holder.status.setText("已结束");
            holder.status.setBackground(context.getResources().getDrawable(R.drawable.text_bq_ing3));
        } else {
            holder.status.setText("未开始");
            holder.status.setBackground(context.getResources().getDrawable(R.drawable.text_bq_ing2));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read from dataList at the position kept from this bind. If isLogin
                // returns false, no screen is opened here.
                if (UserData.isLogin(context)) {
                    context.startActivity(new Intent(context, TrainingSignActivity.class).putExtra("id", dataList.get(position).getId()));
                }
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Image;
        public TextView title, time, bxTime, status;

        /**
         * Each id must exist in study_first_training_item; otherwise findViewById returns null and
         * the matching setText in bind fails.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            Image = itemView.findViewById(R.id.study_first_px_img);
            status = itemView.findViewById(R.id.tv_status);
            title = itemView.findViewById(R.id.tv_px_title);
            time = itemView.findViewById(R.id.tv_px_time);
            bxTime = itemView.findViewById(R.id.tv_px_bx);
        }
    }
}
