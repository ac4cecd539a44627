/*
 * Lists training entries from TrainingListBean items in study_first_px_item rows. Each row shows a
 * cover, the name, a labelled time range and the required class hours. getData swaps the list and
 * redraws all rows. Tapping a row opens TrainingSignActivity30 with the item's id, with no login
 * check first.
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
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.TrainingSignActivity30;
import com.garlabex.lernapp.util.SingleRoundedCornerTransformation;

import java.util.ArrayList;

public class StudyFirstPxAdapter30 extends RecyclerView.Adapter<StudyFirstPxAdapter30.MyViewHolder> {

    private Context context;
    private ArrayList<TrainingListBean> dataList;

    public StudyFirstPxAdapter30(ArrayList<TrainingListBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws every row.
     */
    public void getData(ArrayList<TrainingListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.study_first_px_item, parent, false);
        MyViewHolder mViewHolder = new MyViewHolder(view);
        return mViewHolder;
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null, because the row count is its size; an empty list shows no
        // rows.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Glide ties the request to the row view, so a recycled row's older request is replaced
        // when this one is set.
        Glide.with(holder.itemView)
                .load(dataList.get(position).getImageUrl())
                .transform(new SingleRoundedCornerTransformation(10, SingleRoundedCornerTransformation.Corner.TOP_LEFT))
                .into(holder.Image);
        holder.title.setText(dataList.get(position).getName());
        // Adds the label 培训时间： (training time:) in front, so a start of 09:00 and an end of 11:00
        // read "培训时间：09:00 - 11:00".
        holder.time.setText("培训时间：" + dataList.get(position).getStartTime() + " - " + dataList.get(position).getEndTime());
        holder.bxTime.setText(dataList.get(position).getRequiredClassHour());

        // The listener keeps this bind's position; the SuppressLint annotation on the parameter
        // silences the lint warning about that.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The screen is started from the Context given to the constructor, with the item's
                // id under the key "id".
                context.startActivity(new Intent(context, TrainingSignActivity30.class).putExtra("id", dataList.get(position).getId()));
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Image;
        public TextView title, time, bxTime, status, xxTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            Image = itemView.findViewById(R.id.study_first_px_img);
            status = itemView.findViewById(R.id.tv_status);
            title = itemView.findViewById(R.id.tv_px_title);
            time = itemView.findViewById(R.id.tv_px_time);
            bxTime = itemView.findViewById(R.id.tv_px_bx);
            xxTime = itemView.findViewById(R.id.tv_px_xx);
        }
    }
}
