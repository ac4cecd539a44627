/*
 * Lists course chapters with a name, total time and time already studied. The studied seconds go
 * through transfom to hh:mm:ss. getIsStudy picks the red scheme with the red icon or the green
 * scheme with the green icon, applied to all three texts. Tapping a row not flagged as studying
 * calls upData(position, true) on the instance returned by StudyVideoActivity.getInstances();
 * tapping the studying row does nothing.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.StudyVideoKCBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.StudyVideoActivity;

import java.util.ArrayList;

/**
 * 视频内容【目录】
 */
public class VideoTabAdapter extends RecyclerView.Adapter<VideoTabAdapter.MyViewHolder> {
    private ArrayList<StudyVideoKCBean> dataList;
    private Context context;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imVideo; //图标
        public TextView name; //标题
        public TextView allTime; //总时长
        public TextView xxTime; //当前学习时长

        public MyViewHolder(View view) {
            super(view);
            imVideo = (ImageView) view.findViewById(R.id.im_video);
            name = (TextView) view.findViewById(R.id.tv_name);
            allTime = (TextView) view.findViewById(R.id.tv_all_time);
            xxTime = (TextView) view.findViewById(R.id.tv_xx_time);
        }
    }

    public VideoTabAdapter(ArrayList<StudyVideoKCBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Splits a count of seconds into hours, minutes and seconds by division and remainder, and
     * pads each part below 10 with a leading zero. Example: 3725 gives hour 1 and remainder 125,
     * then minute 2 and second 5, so "01:02:05". Hours have no cap, so 360000 gives "100:00:00".
     */
    public static String transfom(long i) {
        long hour = i / 3600; // 转换小时数
        i = i % 3600; // 剩余秒数
        long minute = i / 60; // 转换分钟
        i = i % 60; // 剩余秒数
        String h = "";
        String m = "";
        String s = "";
        if (hour < 10) {
            h = "0" + hour;
        } else {
            h = hour + "";
        }
        if (minute < 10) {
            m = "0" + minute;
        } else {
            m = minute + "";
        }
        if (i < 10) {
            s = "0" + i;
        } else {
            s = i + "";
        }

        return h + ":" + m + ":" + s;
    }

    /**
     * Swaps the list reference and rebinds every row, so colours and click targets follow the new
     * study flags.
     */
    public void getData(ArrayList<StudyVideoKCBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.name.setText(dataList.get(position).getName());
        // The total time is shown exactly as the bean returns it, while the studied time goes
        // through transfom.
        holder.allTime.setText("时长" + dataList.get(position).getTotalTime());
        holder.xxTime.setText("已经学习" + transfom(dataList.get(position).getLengthStudy()));

        // Every colour and the icon are set in both branches, so a recycled row carries nothing
        // over from its earlier item.
        if (dataList.get(position).getIsStudy()) { //进行中文字显示红色，未进行中文字绿色
            holder.name.setTextColor(Color.parseColor("#A81111"));
            holder.allTime.setTextColor(Color.parseColor("#A81111"));
            holder.xxTime.setTextColor(Color.parseColor("#A81111"));
            holder.imVideo.setImageDrawable(context.getResources().getDrawable(R.drawable.video_red));
        } else {
            holder.name.setTextColor(Color.parseColor("#10E912"));
            holder.allTime.setTextColor(Color.parseColor("#10E912"));
            holder.xxTime.setTextColor(Color.parseColor("#10E912"));
            holder.imVideo.setImageDrawable(context.getResources().getDrawable(R.drawable.video_green));
        }


        // The click handler reads the flag when tapped, at the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //播放当前页面视频
                if (!dataList.get(position).getIsStudy())  //当播放中的时候点击就不刷新了
                    StudyVideoActivity.getInstances().upData(position, true);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_tab_item_layout, parent, false);
        return new MyViewHolder(view);
    }
}
