/*
 * Shows live-session rows from a list of MyPXBean. Each bind loads the cover image with only its
 * top-left corner rounded and fills in the name and the time range. It also picks a status label
 * and a button style from the row's status string and its playback flag. Tapping a row opens
 * LiveActivity, but only for rows whose status is "inProgress"; the row's id, name, pull-stream
 * address and cont are passed as extras. The caller's list is held by reference and swapped as a
 * whole through getData.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.garlabex.lernapp.Bean.MyPXBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.LiveActivity;
import com.garlabex.lernapp.util.SingleRoundedCornerTransformation;

import java.util.ArrayList;

public class MyLiveAdapter30  extends RecyclerView.Adapter<MyLiveAdapter30.MyViewHolder> {
    private ArrayList<MyPXBean> dataList;
    private Context context;



    public MyLiveAdapter30(ArrayList<MyPXBean> dataList,Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Replaces the whole list and redraws every row. The new list must be non-null because
     * getItemCount calls size() on it.
     */
    public void getData(ArrayList<MyPXBean> dataList) {

        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Radius 15 goes on the top-left corner only, through the app's own transformation.
        // Loading into the holder's ImageView replaces any earlier load still pending on a
        // recycled row.
        RequestBuilder<Drawable> apply2 = Glide.with(holder.itemView).load(dataList.get(position).getImgUrl()).transform(new SingleRoundedCornerTransformation(15, SingleRoundedCornerTransformation.Corner.TOP_LEFT));
        apply2.into(holder.imageView);

        holder.name.setText(dataList .get(position).getName());

        // getStatus() is dereferenced here and again below, so a status is expected on every row;
        // an empty string clears the label and the button.
        if(dataList.get(position).getStatus().equals("")){
            holder.tv_status.setText("");
            holder.tv_status.setBackgroundResource(0);
            holder.tv_status_btn.setText("");
            holder.tv_status_btn.setBackgroundResource(0);
        }else if(dataList.get(position).getStatus().equals("inProgress")){
            holder.tv_status.setBackgroundResource(R.drawable.my_px_status_bg_green);
            holder.tv_status.setText("正在进行中");
            holder.tv_status_btn.setText("观看直播");
            holder.tv_status_btn.setBackgroundResource(R.drawable.my_live_btn_red);

        }else if(dataList.get(position).getLivePlayback()){
            holder.tv_status.setBackgroundResource(R.drawable.my_px_status_bg_yellow);
            holder.tv_status.setText("直播回放");
            holder.tv_status_btn.setText("观看直播");
            holder.tv_status_btn.setBackgroundResource(R.drawable.my_live_btn);
        }else {
            holder.tv_status.setBackgroundResource(R.drawable.my_px_status_bg_grey);
            holder.tv_status.setText("直播已结束");
            holder.tv_status_btn.setText("查看详情");
            holder.tv_status_btn.setBackgroundResource(R.drawable.my_live_btn);
        }

        // Start and end are joined by "-" after the label, e.g. start 09:00 and end 10:00 give
        // "直播时间:09:00-10:00".
        holder.tv_zbtime.setText("直播时间:"+dataList.get(position).getStartTime()+"-"+dataList.get(position).getEndTime());

        // The listener reads dataList at the position passed to this bind, using whatever list the
        // adapter holds when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rows in any other state do nothing on tap, even though their button still shows
                // text.
                if(dataList.get(position).getStatus().equals("inProgress")){
                    Intent intent = new Intent(context, LiveActivity.class);
                    intent.putExtra("id",dataList .get(position).getId());
                    intent.putExtra("name",dataList .get(position).getName());
                    intent.putExtra("url",dataList .get(position).getPullFlowAddress());
                    intent.putExtra("cont",dataList .get(position).getCont());
                    //2 直播
                    intent.putExtra("type","2");
                    context.startActivity(intent);
                }

            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_live_item30, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Holds the five views, looked up once per inflated row so that binding does not search the
     * layout again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name,tv_zbtime,tv_status,tv_status_btn;
        public ImageView imageView  ;



        public MyViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.study_coiumn_im);
            name = view.findViewById(R.id.tv_name);
            tv_zbtime = view.findViewById(R.id.tv_zbtime);
            tv_status = view.findViewById(R.id.tv_status);
            tv_status_btn = view.findViewById(R.id.tv_status_btn);


        }
    }





}
