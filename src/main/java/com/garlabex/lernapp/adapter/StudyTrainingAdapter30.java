/*
 * Lists TrainingListBean sessions with a cover image, title, time range and required class hours.
 * Tapping any row opens TrainingSignActivity30, with no login check. onCreateViewHolder inflates
 * study_training_item30, onBindViewHolder fills the views from the bean at each position, and
 * getData replaces the list and redraws every row.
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
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.TrainingSignActivity30;
import com.garlabex.lernapp.util.SingleRoundedCornerTransformation;

import java.util.ArrayList;

public class StudyTrainingAdapter30 extends RecyclerView.Adapter<StudyTrainingAdapter30.MyViewHolder> {

    private ArrayList<TrainingListBean> dataList;
    private Context context;

    public StudyTrainingAdapter30(ArrayList<TrainingListBean> dataList, Context context) {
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
     * Loads the cover with a 10.0f TOP_LEFT SingleRoundedCornerTransformation and with
     * study_first_px_im_zwt2 as the error image. Then it sets the title, time range and hours from
     * the same bean.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        //左侧图片的圆角
        Glide.with(holder.itemView)
                .load(dataList.get(position).getImageUrl())
                .error(R.drawable.study_first_px_im_zwt2)
                .transform(new SingleRoundedCornerTransformation(10.0f, SingleRoundedCornerTransformation.Corner.TOP_LEFT))
                .into(holder.Image);

        holder.title.setText(dataList.get(position).getName());

        // Builds "培训时间：" + start + " - " + end from the bean's two time strings.
        holder.time.setText("培训时间："+dataList.get(position).getStartTime()+" - "+dataList.get(position).getEndTime());

        holder.bxTime.setText(dataList.get(position).getRequiredClassHour());


        holder.itemView.setOnClickListener(//条目的点击事件
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                            // Any tap opens TrainingSignActivity30 with the session id under "id";
                            // unlike a login-gated list, nothing checks UserData.isLogin here.
                            context.startActivity(
                                    new Intent(context, TrainingSignActivity30.class)
                                            .putExtra("id",dataList.get(position).getId())
                            );

                    }
                });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int it) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.study_training_item30, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Looks up the five child views by id in the inflated study_training_item30 row, once per row.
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
