/*
 * Lists LiveListBean live sessions as rows of the study_live_item layout. Each row has a cover
 * rounded only at its top-left corner, a round teacher photo, a title, a time range, a participant
 * value, the teacher name and a status badge. The status string picks both the badge text and its
 * background drawable. A tap on a row does something only when UserData.isLogin reports a
 * logged-in user. It then opens LiveActivity either for live viewing or for playback, depending on
 * the session's observation style and whether a recording exists.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.Toaster;
import com.garlabex.lernapp.Bean.LiveListBean;
import com.garlabex.lernapp.Bean.UserData;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.LiveActivity;
import com.garlabex.lernapp.util.SingleRoundedCornerTransformation;

import java.util.ArrayList;

public class StudyLiveAdapter extends RecyclerView.Adapter<StudyLiveAdapter.MyViewHolder> {

    /**
     * It must be non-null. Every bind and every click reads the element at the row's position from
     * it.
     */
    private ArrayList<LiveListBean> dataList;
    private Context context;


    public StudyLiveAdapter(ArrayList<LiveListBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void getData(ArrayList<LiveListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Image,head;
        public TextView status,time,title,order,name;

        public MyViewHolder(View view) {
            super(view);
            Image = view.findViewById(R.id.study_first_zb_live);
            head = view.findViewById(R.id.study_first_lice_head);
            status = view.findViewById(R.id.tv_status);
            title = view.findViewById(R.id.tv_live_title);
            time = view.findViewById(R.id.tv_live_time);
            order = view.findViewById(R.id.tv_live_order);
            name = view.findViewById(R.id.teacher_name);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") int position) {


        // Two separate Glide requests fill the cover and the teacher photo. The cover gets a 30
        // radius rounding on its top-left corner only, and CircleCrop crops the photo to a circle.
        Glide.with(holder.itemView)
                .load(dataList.get(position).getImageUrl())
                .transform(new SingleRoundedCornerTransformation(30, SingleRoundedCornerTransformation.Corner.TOP_LEFT))
                .into(holder.Image);
        Glide.with(holder.itemView)
                .load(dataList.get(position).getTeacherPhoto())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(holder.head);

        holder.title.setText(dataList.get(position).getName());
        // Start and end are joined by a spaced tilde, so a start of 09:00 and an end of 10:00 give
        // "09:00 ~ 10:00".
        holder.time.setText(dataList.get(position).getStartTime()+" ~ "+dataList.get(position).getEndTime());
        holder.order.setText(dataList.get(position).getParticipants());
        holder.name.setText(dataList.get(position).getTeacherName());
        // Each branch sets both text and background, which matters because rows are recycled:
        // leaving one out would keep the previous session's badge. A null status throws on equals.
        if (dataList.get(position).getStatus().equals("inProgress")){
            holder.status.setText("进行中");
            holder.status.setBackground(context.getResources().getDrawable(R.drawable.text_bq_ing));
        }else if (dataList.get(position).getStatus().equals("finished")){
            holder.status.setText("已结束");
            holder.status.setBackground(context.getResources().getDrawable(R.drawable.text_bq_ing3));
        }else {
            holder.status.setText("未开始");
            holder.status.setBackground(context.getResources().getDrawable(R.drawable.text_bq_ing2));
        }



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a login the tap is ignored and no message is shown.
                if (UserData.isLogin(context)){
                    // Observation style "1" opens LiveActivity as type "1" with only the id,
                    // whatever the session's status. Any other style goes down the playback path.
                    if (dataList.get(position).getObservationStyles().equals("1")){
                        Intent intent = new Intent(context, LiveActivity.class);
                        intent.putExtra("id",dataList.get(position).getId());
                        intent.putExtra("type","1");
                        context.startActivity(intent);
                    }else {

                        // Playback requires getPlayback to be true. The intent then carries the
                        // id, name, playback url and brief introduction with type "2". Otherwise a
                        // toast is shown and nothing opens.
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

                    }
                }
            }
        });
    }

    @Override
    public StudyLiveAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.study_live_item, parent, false);
        return new MyViewHolder(inflate);
    }
}
