/*
 * Lists courses from StudyCourseKcBean items in study_first_xx_item rows, each showing only a
 * cover image and a title. getData swaps the list and redraws. Tapping a row opens
 * StudyVideoActivity with "class" set to "initiative" and the item's id. No login check comes
 * first.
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
import com.garlabex.lernapp.Bean.StudyCourseKcBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.StudyVideoActivity;
import com.garlabex.lernapp.util.SingleRoundedCornerTransformation;

import java.util.ArrayList;

public class StudyFirstxxAdapter30 extends RecyclerView.Adapter<StudyFirstxxAdapter30.MyViewHolder> {

    private Context context;
    private ArrayList<StudyCourseKcBean> dataList;

    public StudyFirstxxAdapter30(ArrayList<StudyCourseKcBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Keeps the caller's list reference rather than a copy and redraws every row.
     */
    public void getData(ArrayList<StudyCourseKcBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.study_first_xx_item, parent, false);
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
        // If the cover fails to load, study_first_xx_im_zwt is shown instead. The transformation
        // gets 10 with Corner.TOP_LEFT.
        Glide.with(holder.itemView).load(dataList.get(position).getImgUrl())
                .error(R.drawable.study_first_xx_im_zwt)
                .transform(new SingleRoundedCornerTransformation(10, SingleRoundedCornerTransformation.Corner.TOP_LEFT)).into(holder.Image);
        holder.title.setText(dataList.get(position).getTitle());

        // The listener keeps this bind's position; the SuppressLint annotation on the parameter
        // silences the lint warning about that.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from dataList at click time, using the position kept from bind,
                // and sent under the key "id".
                Intent intent = new Intent(context, StudyVideoActivity.class);
                intent.putExtra("class", "initiative");
                intent.putExtra("id", dataList.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Image;
        public TextView title, time, bxTime, status;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in study_first_xx_item, or the field stays null; bind uses only
            // Image and title.
            Image = itemView.findViewById(R.id.study_first_px_img);
            status = itemView.findViewById(R.id.tv_status);
            title = itemView.findViewById(R.id.tv_px_title);
            time = itemView.findViewById(R.id.tv_px_time);
            bxTime = itemView.findViewById(R.id.tv_px_bx);
        }
    }
}
