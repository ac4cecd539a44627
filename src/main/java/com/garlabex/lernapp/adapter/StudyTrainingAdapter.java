/*
 * Lists TrainingListBean sessions with a cover image, title, time range, required class hours and
 * a status badge. A logged-in user who taps a session is taken to TrainingSignActivity.
 * onCreateViewHolder inflates study_training_item and caches five views, onBindViewHolder fills
 * them, and getData replaces the list and redraws every row. The Context passed in both resolves
 * the badge drawables and starts the activity.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlabex.lernapp.Bean.TrainingListBean;
import com.garlabex.lernapp.Bean.UserData;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.TrainingSignActivity;
import com.garlabex.lernapp.util.SingleRoundedCornerTransformation;

import java.util.ArrayList;

public class StudyTrainingAdapter extends RecyclerView.Adapter<StudyTrainingAdapter.MyViewHolder> {

    private ArrayList<TrainingListBean> dataList;
    private Context context;

    public StudyTrainingAdapter(ArrayList<TrainingListBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void getData(ArrayList<TrainingListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size() is called on it.
        return dataList.size();
    }

    /**
     * Binds one row. The cover is loaded through SingleRoundedCornerTransformation with 10.0f and
     * Corner.TOP_LEFT and no error image. Then the text fields and the badge are filled from the
     * same bean.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        //左侧图片的圆角
        Glide.with(holder.itemView)
                .load(dataList.get(position).getImageUrl())
                .transform(new SingleRoundedCornerTransformation(10.0f, SingleRoundedCornerTransformation.Corner.TOP_LEFT))
                .into(holder.Image);

        holder.title.setText(dataList.get(position).getName());

        // Joins the label and both times as "培训时间：" + start + " - " + end, showing the start and
        // end strings exactly as the bean returns them.
        holder.time.setText("培训时间："+dataList.get(position).getStartTime()+" - "+dataList.get(position).getEndTime());

        holder.bxTime.setText(dataList.get(position).getRequiredClassHour());

        // getStatus must be non-null, because equals is called on it. "inProgress" and "finished"
        // each get their own text and drawable. Any other value, including an unknown one, falls
        // through to the 未开始 badge with text_bq_ing2.
        if(dataList.get(position).getStatus().equals("inProgress")){//进行中
            holder.status.setText("进行中");
            holder.status.setBackground(context.getResources().getDrawable(R.drawable.text_bq_ing));
        }else if(dataList.get(position).getStatus().equals("finished")){//已结束
            holder.status.setText("已结束");
            holder.status.setBackground(context.getResources().getDrawable(R.drawable.text_bq_ing3));
        }else {//未开始
            holder.status.setText("未开始");
            holder.status.setBackground(context.getResources().getDrawable(R.drawable.text_bq_ing2));
        }


        holder.itemView.setOnClickListener(//条目的点击事件
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Only a user for whom UserData.isLogin returns true is taken to
                        // TrainingSignActivity, with the session id under "id".
                        if(UserData.isLogin(context)) {
                            context.startActivity(
                                    new Intent(context, TrainingSignActivity.class)
                                        .putExtra("id",dataList.get(position).getId())
                            );
                        }

                    }
                });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int it) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.study_training_item, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Caches the image, status, title, time and hours views of one inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView Image;//顶部图片
        public TextView status;
        public TextView title;
        public TextView time;
        public TextView bxTime;

        public MyViewHolder(View view) {
            super(view);

            Image = (ImageView) view.findViewById(R.id.study_first_px_img);
            status = (TextView) view.findViewById(R.id.tv_status);
            title = (TextView) view.findViewById(R.id.tv_px_title);
            time = (TextView) view.findViewById(R.id.tv_px_time);
            bxTime = (TextView) view.findViewById(R.id.tv_px_bx);
        }

    }
}
