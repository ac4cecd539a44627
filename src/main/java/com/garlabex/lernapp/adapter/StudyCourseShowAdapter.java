/*
 * Shows course cards with a rounded cover image, title, lesson count and a progress label, and
 * opens StudyVideoActivity for a tapped course. Taps act only when UserData.isLogin reports a
 * logged-in user for the adapter's context, and otherwise nothing happens. getData swaps the list
 * and refreshes every row.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.Bean.StudyCourseKcBean;
import com.garlabex.lernapp.Bean.UserData;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.StudyVideoActivity;

import java.util.ArrayList;

public class StudyCourseShowAdapter extends RecyclerView.Adapter<StudyCourseShowAdapter.MyViewHolder> {

    private ArrayList<StudyCourseKcBean> dataList;
    private Context context;

    public StudyCourseShowAdapter(ArrayList<StudyCourseKcBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void getData(ArrayList<StudyCourseKcBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Here holder.itemView resolves to the holder's own LinearLayout field, so both Glide's
        // lifecycle binding and the click listener below use ll_show_view rather than the inflated
        // root. The cover is rounded with radius 15 and falls back to a course placeholder on
        // failure.
        Glide.with(holder.itemView).load(dataList.get(position).getImgUrl()).
                apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).error(R.drawable.study_first_px_im_zwt).into(holder.Image);
        holder.title.setText(dataList.get(position).getTitle());
        // The lesson count gets a fixed label suffix, and the progress line shows a fixed label,
        // then the number, then "%", so a progress of 40 ends in "40%".
        holder.time.setText(dataList.get(position).getPeriod()+"课时");
        holder.xxTime.setText("学习不足"+dataList.get(position).getProgress()+"%");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both conditions must hold; when the user is not logged in the tap is ignored
                // with no feedback.
                if(UserData.isLogin(context)&&position>=0) {
                    Intent intent = new Intent(context, StudyVideoActivity.class);
                    // The "initiative" value under "class" is the same one SearchxxAdapter sends
                    // to this activity.
                    intent.putExtra("class", "initiative");
                    intent.putExtra("id", dataList.get(position).getId());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public StudyCourseShowAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.study_course_show_item, parent, false);
        StudyCourseShowAdapter.MyViewHolder holder = new StudyCourseShowAdapter.MyViewHolder(itemView);
        return holder;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,time,xxTime;
        public ImageView Image;
        /**
         * Shares its name with ViewHolder.itemView and hides that field, so code typed against
         * MyViewHolder sees this LinearLayout instead of the row's root view.
         */
        public LinearLayout itemView;
        public MyViewHolder(View view) {
            super(view);
            Image = (ImageView) view.findViewById(R.id.home_course_item_im);
            itemView = view.findViewById(R.id.ll_show_view);
            title = (TextView)view. findViewById(R.id.tv_study_kc_title);
            time = (TextView)view. findViewById(R.id.tv_study_kc_time);
            xxTime = (TextView)view. findViewById(R.id.tv_study_xx_time);
        }
    }
}
