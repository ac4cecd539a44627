/*
 * Lists study columns from StudyCloimnBean items in study_first_zl_item rows, each with a cover
 * image and a title. getData swaps the list and redraws every row. Tapping a row opens
 * StudyLmActivity with the item's id under the extra key "subjectId", with no login check first.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.Bean.StudyCloimnBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.StudyLmActivity;

import java.util.ArrayList;

public class StudyFirstzlAdapter30 extends RecyclerView.Adapter<StudyFirstzlAdapter30.MyViewHolder> {

    private Context context;
    private ArrayList<StudyCloimnBean> dataList;

    public StudyFirstzlAdapter30(ArrayList<StudyCloimnBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Keeps the given list reference instead of copying it, then redraws every row.
     */
    public void getData(ArrayList<StudyCloimnBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.study_first_zl_item, parent, false);
        MyViewHolder mViewHolder = new MyViewHolder(view);
        return mViewHolder;
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null, because the count is its size; an empty list shows no rows.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // RoundedCorners(15) rounds all four corners by 15 pixels, not one corner like the
        // transformation in the other list adapters. No fallback image is set.
        Glide.with(holder.itemView)
                .load(dataList.get(position).getImgUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .into(holder.Image);
        holder.title.setText((dataList.get(position).getTitle()));
        // The listener keeps this bind's position; the SuppressLint annotation on the parameter
        // silences the lint warning about that.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes under "subjectId" rather than "id", so the receiving screen must
                // read that key.
                context.startActivity(new Intent(context, StudyLmActivity.class).putExtra("subjectId", dataList.get(position).getId()));
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Image;
        public TextView title;

        public MyViewHolder(View itemView) {
            super(itemView);
            Image = itemView.findViewById(R.id.study_first_px_img);
            // Both ids must exist in study_first_zl_item, because bind writes to both fields.
            title = itemView.findViewById(R.id.tv_px_title);
        }
    }
}
