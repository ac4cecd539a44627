/*
 * Lists LiveListBean sessions as rows of the study_live_item30 layout, each with a cover rounded
 * at its top-left corner, the session name, a prefixed time range, a status badge and a text
 * button. The session's status string drives what the badge and button show and what a tap on the
 * button does. Sessions in progress or not yet started open LiveActivity for live viewing when
 * their observation style is "1". Finished sessions open it for playback when a recording exists.
 * Every other case shows a toast.
 */
package com.garlabex.lernapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.toast.Toaster;
import com.garlabex.lernapp.Bean.LiveListBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.LiveActivity;
import com.garlabex.lernapp.util.SingleRoundedCornerTransformation;

import java.util.ArrayList;

public class StudyLiveAdapter30 extends RecyclerView.Adapter<StudyLiveAdapter30.MyViewHolder> {

    /**
     * It must be non-null. Bind and click both read the element at the row's position from it.
     */
    private ArrayList<LiveListBean> dataList;
    private Context context;


    public StudyLiveAdapter30(ArrayList<LiveListBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void getData(ArrayList<LiveListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView study_zb_im;
        public TextView tv_status,tv_live_time,tv_live_name,tv_live_btn;

        public MyViewHolder(View view) {
            super(view);
            study_zb_im = view.findViewById(R.id.study_zb_im);
            tv_live_name = view.findViewById(R.id.tv_live_name);
            tv_live_time = view.findViewById(R.id.tv_live_time);
            tv_live_btn = view.findViewById(R.id.tv_live_btn);
            tv_status = view.findViewById(R.id.tv_status);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Glide is keyed to the adapter's context rather than the row view, so the request follows
        // that context's lifecycle. study_first_zb_zwt is shown when the cover fails to load, and
        // only the top-left corner is rounded, with radius 15.
        Glide.with(context)
                .load(dataList.get(position).getImageUrl())
                .error(R.drawable.study_first_zb_zwt)
                .transform(new SingleRoundedCornerTransformation(15, SingleRoundedCornerTransformation.Corner.TOP_LEFT))
                .into(holder.study_zb_im);

        holder.tv_live_name.setText(dataList.get(position).getName());
        // Start and end are joined by a hyphen after a fixed prefix, so 09:00 and 10:00 give the
        // prefix followed by "09:00-10:00".
        holder.tv_live_time.setText("直播时间:"+dataList.get(position).getStartTime()+
                "-"+dataList.get(position).getEndTime());
        // All three branches set the badge text, color and background and the button text and
        // color, so a recycled row never keeps values from its previous session. The badge text is
        // white in each case, while the button gets one color for a session in progress and
        // another color shared by the other two states.
        if (dataList.get(position).getStatus().equals("inProgress")) {
            holder.tv_status.setText("直播进行中");
            holder.tv_status.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tv_status.setBackgroundResource(R.drawable.study_first_zb_status_bg);

            holder.tv_live_btn.setText("观看直播");
            holder.tv_live_btn.setTextColor(Color.parseColor("#1EC263"));
        } else if (dataList.get(position).getStatus().equals("finished")) {
            holder.tv_status.setText("直播已结束");
            holder.tv_status.setTextColor(Color.parseColor("#FFFFFF"));
            holder.tv_status.setBackgroundResource(R.drawable.study_first_zb_status_bg_grey);

            holder.tv_live_btn.setText("直播已结束");
            holder.tv_live_btn.setTextColor(Color.parseColor("#FF9E4F"));
        } else {
            holder.tv_status.setText("即将开始");
            holder.tv_status.setTextColor(Color.parseColor("#FFFFFF"));
            // Sessions not yet started, and any unknown or empty status, share the grey badge
            // background with finished sessions.
            holder.tv_status.setBackgroundResource(R.drawable.study_first_zb_status_bg_grey);

            holder.tv_live_btn.setText("直播即将开始");
            holder.tv_live_btn.setTextColor(Color.parseColor("#FF9E4F"));
        }


        // The listener goes on the button alone, so tapping elsewhere in the row opens nothing
        // from here. No login check runs before LiveActivity is started.
        holder.tv_live_btn.setOnClickListener(new View.OnClickListener() {
            // OptIn with UnstableApi allows this method to use Media3 APIs that are marked
            // unstable.
            @OptIn(markerClass = UnstableApi.class)
            @Override
            public void onClick(View view) {
                // The status is read again at click time from the adapter's current list at the
                // captured position.
                if (dataList.get(position).getStatus().equals("inProgress")) {
                    if (dataList.get(position).getObservationStyles().equals("1")){
                        Intent intent = new Intent(context, LiveActivity.class);
                        intent.putExtra("id",dataList.get(position).getId());
                        intent.putExtra("type","1");
                        context.startActivity(intent);
                    }else {
                        Toaster.show("该直播为集中观看，请联系单位管理员进行创建。");
                    }
                } else if (dataList.get(position).getStatus().equals("finished")) {
                    // A finished session whose getPlayback is true opens type "2" with the id,
                    // name, playback url and brief introduction. Without a recording, a toast is
                    // shown instead.
                    if (dataList.get(position).getPlayback()) {
                        Intent intent = new Intent(context, LiveActivity.class);
                        intent.putExtra("id",dataList.get(position).getId());
                        intent.putExtra("name",dataList.get(position).getName());
                        intent.putExtra("url",dataList.get(position).getPlaybackUrl());
                        intent.putExtra("cont",dataList.get(position).getBriefIntroduction());
                        intent.putExtra("type","2");
                        context.startActivity(intent);
                    }else {
                        Toaster.show("该直播没有回放！");
                    }
                } else {
                    // Sessions not yet started, and any status other than the two named ones,
                    // behave like sessions in progress. Style "1" opens live viewing, and any
                    // other style gets the same toast.
                    if (dataList.get(position).getObservationStyles().equals("1")){
                        Intent intent = new Intent(context, LiveActivity.class);
                        intent.putExtra("id",dataList.get(position).getId());
                        intent.putExtra("type","1");
                        context.startActivity(intent);
                    }else {
                        Toaster.show("该直播为集中观看，请联系单位管理员进行创建。");
                    }
                }
            }
        });
    }

    @Override
    public StudyLiveAdapter30.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.study_live_item30, parent, false);
        return new MyViewHolder(inflate);
    }
}
