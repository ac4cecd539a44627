/*
 * Shows one study_first_ms_item row per TrainingListBean in the given list, but each bind reads
 * nothing from the item. So only the size of the list decides how many rows appear, and every row
 * looks the same. getData replaces the list and redraws all rows. The item's fields never reach
 * the screen.
 */
package com.garlabex.lernapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.Bean.TrainingListBean;
import com.garlabex.lernapp.R;

import java.util.ArrayList;

public class StudyFirstmsAdapter30 extends RecyclerView.Adapter<StudyFirstmsAdapter30.MyViewHolder> {

    private Context context;
    private ArrayList<TrainingListBean> dataList;

    public StudyFirstmsAdapter30(ArrayList<TrainingListBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Only the new list's size affects what is shown, since bind never reads the items.
     */
    public void getData(ArrayList<TrainingListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.study_first_ms_item, parent, false);
        MyViewHolder mViewHolder = new MyViewHolder(view);
        return mViewHolder;
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null, because the count is its size; an empty list shows no rows.
        return dataList.size();
    }

    /**
     * Loads a local drawable through Glide with RoundedCorners(15), which rounds all four corners
     * by 15 pixels. No text views are written.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int i) {
        // Every item shows the same placeholder image
        Glide.with(holder.itemView)
                .load(R.drawable.study_first_ms_zwt)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .into(holder.Image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Image;
        public TextView title, time, bxTime, status;

        /**
         * findViewById returns null for any of these ids that study_first_ms_item lacks; bind
         * writes only Image.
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
