/*
 * Lists TrainingListBean items as rows of the study_first_zy_item layout, one row per element of
 * the list it was given. Binding fills only the image: every row loads the same bundled drawable
 * through Glide with rounded corners, so a row's content does not depend on its position. getData
 * swaps in a new list and asks the RecyclerView to rebind every row.
 */
package com.garlabex.lernapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.Bean.TrainingListBean;
import com.garlabex.lernapp.R;

import java.util.ArrayList;

public class StudyFirstzyAdapter30 extends RecyclerView.Adapter<StudyFirstzyAdapter30.MyViewHolder> {

    /**
     * Held by reference, not copied. It must be non-null because getItemCount calls size on it. A
     * change made to it from outside shows only after a notify call such as the one in getData.
     */
    private ArrayList<TrainingListBean> dataList;
    private Context context;


    public StudyFirstzyAdapter30(ArrayList<TrainingListBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void getData(ArrayList<TrainingListBean> dataList) {
        this.dataList = dataList;
        // notifyDataSetChanged makes the RecyclerView call getItemCount again and rebind all
        // visible rows, since no finer-grained change is reported.
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Image;
        public TextView status,time,title,bxTime;

        public MyViewHolder(View view) {
            super(view);
            Image = view.findViewById(R.id.study_first_px_img);
            status = view.findViewById(R.id.tv_status);
            title = view.findViewById(R.id.tv_px_title);
            time = view.findViewById(R.id.tv_px_time);
            bxTime = view.findViewById(R.id.tv_px_bx);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // RoundedCorners(15) rounds every corner with a 15 pixel radius. Passing the item view
        // ties the Glide request to the lifecycle of that view's host.
        Glide.with(holder.itemView)
                .load(R.drawable.study_first_zy_zwt)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .into(holder.Image);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public StudyFirstzyAdapter30.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.study_first_zy_item, parent, false);
        return new MyViewHolder(inflate);
    }
}
