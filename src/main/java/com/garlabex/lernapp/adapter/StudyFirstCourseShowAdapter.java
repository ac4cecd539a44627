/*
 * Shows course entries in a RecyclerView, one study_first_course_show_item row per
 * StudyCourseKcBean. The caller passes in the list and a Context when constructing the adapter,
 * and can swap the list later through getData. onBindViewHolder fills each row with a cover image,
 * a title and two time texts from the item at that position. Tapping a row opens
 * StudyVideoActivity for that item's id, but only when UserData.isLogin returns true.
 */
package com.garlabex.lernapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlabex.lernapp.Bean.StudyCourseKcBean;
import com.garlabex.lernapp.Bean.UserData;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.StudyVideoActivity;
import com.garlabex.lernapp.util.SingleRoundedCornerTransformation;

import java.util.ArrayList;

public class StudyFirstCourseShowAdapter extends RecyclerView.Adapter<StudyFirstCourseShowAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<StudyCourseKcBean> dataList;

    public StudyFirstCourseShowAdapter(ArrayList<StudyCourseKcBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Stores the caller's list reference as it is and redraws every row, so the adapter and the
     * caller share one list from here on.
     */
    public void getData(ArrayList<StudyCourseKcBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.study_first_course_show_item, parent, false);
        MyViewHolder mViewHolder = new MyViewHolder(view);
        return mViewHolder;
    }

    @Override
    public int getItemCount() {
        // The row count is read directly from dataList, so the list must be non-null; an empty
        // list shows no rows.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Glide ties the request to the row view, so when a recycled row is bound again its
        // earlier image request is replaced by this one.
        Glide.with(holder.itemView)
                .load(dataList.get(position).getImgUrl())
                .transform(new SingleRoundedCornerTransformation(15, SingleRoundedCornerTransformation.Corner.TOP_LEFT))
                .into(holder.Image);
        holder.title.setText(dataList.get(position).getTitle());
        holder.time.setText(dataList.get(position).getTime());
        holder.xxTime.setText(dataList.get(position).getPeriod());
        // The listener keeps the position from this bind and reads the item from dataList only
        // when tapped; the SuppressLint annotation on the parameter silences the lint warning
        // about keeping that position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When UserData.isLogin returns false, nothing is started here.
                if (UserData.isLogin(context)) {
                    Intent intent = new Intent(context, StudyVideoActivity.class);
                    // StudyVideoActivity receives "class" set to "initiative" plus the item's id.
                    intent.putExtra("class", "initiative");
                    intent.putExtra("id", dataList.get(position).getId());
                    context.startActivity(intent);
                }
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Image;
        public TextView xxTime, title, time;

        /**
         * This field hides the base class's itemView, so holder.itemView in this adapter means the
         * ll_show_view layout, not the row's root; the image request and the click listener both
         * attach to it.
         */
        public LinearLayout itemView;

        public MyViewHolder(View itemview) {
            super(itemview);
            itemView = itemview.findViewById(R.id.ll_show_view);
            Image = itemview.findViewById(R.id.home_course_item_im);
            title = itemview.findViewById(R.id.tv_study_kc_title);
            time = itemview.findViewById(R.id.tv_study_kc_time);
            xxTime = itemview.findViewById(R.id.tv_study_xx_time);
        }
    }
}
