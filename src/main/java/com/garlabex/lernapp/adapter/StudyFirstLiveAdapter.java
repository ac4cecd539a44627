/*
 * Lists live sessions from LiveListBean items in study_first_live_item rows. Each bind loads the
 * item's cover image and a circular head image, then writes the name, a start-to-end time range,
 * the participants text and a status badge chosen from the item's status string. getData swaps in
 * a new list and redraws all rows. A tap on a row calls UserData.isLogin and nothing more.
 */
package com.garlabex.lernapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.Bean.LiveListBean;
import com.garlabex.lernapp.Bean.UserData;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.util.SingleRoundedCornerTransformation;

import java.util.ArrayList;

public class StudyFirstLiveAdapter extends RecyclerView.Adapter<StudyFirstLiveAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<LiveListBean> dataList;

    public StudyFirstLiveAdapter(ArrayList<LiveListBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Keeps the given list reference instead of copying it, then redraws every row.
     */
    public void getData(ArrayList<LiveListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.study_first_live_item, parent, false);
        MyViewHolder mViewHolder = new MyViewHolder(view);
        return mViewHolder;
    }

    @Override
    public int getItemCount() {
        // dataList must be non-null, because the row count comes from its size.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int i) {
        // If the cover fails to load, default_img is shown instead. The transformation here gets
        // 30 with Corner.TOP_LEFT.
        Glide.with(holder.itemView)
                .load(dataList.get(i).getImageUrl())
                .transform(new SingleRoundedCornerTransformation(30, SingleRoundedCornerTransformation.Corner.TOP_LEFT))
                .error(R.drawable.default_img)
                .into(holder.Image);
        // Every row requests the same fixed address, cropped to a circle by CircleCrop, with
        // default_img as the fallback.
        Glide.with(holder.itemView)
                .load("https://img2.baidu.com/it/u=1735368968,2858865558&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=800")
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .error(R.drawable.default_img)
                .into(holder.head);
        holder.title.setText(dataList.get(i).getName());
        // Joins the two times with " ~ ", so a start of 19:00 and an end of 20:30 read "19:00 ~
        // 20:30".
        holder.time.setText(dataList.get(i).getStartTime() + " ~ " + dataList.get(i).getEndTime());
        holder.order.setText(dataList.get(i).getParticipants());

        // "inProgress" gives 进行中 (in progress) on text_bq_ing, "finished" gives 已结束 (ended) on
        // text_bq_ing3, and any other value gives 未开始 (not started) on text_bq_ing2. The status
        // must be non-null because equals is called on it. Every branch sets both text and
        // background, so a recycled row never keeps an old badge.
        if (dataList.get(i).getStatus().equals("inProgress")) {
            holder.status.setText("进行中");
            holder.status.setBackground(context.getResources().getDrawable(R.drawable.text_bq_ing));
        } else if (dataList.get(i).getStatus().equals("finished")) {
            holder.status.setText("已结束");
            holder.status.setBackground(context.getResources().getDrawable(R.drawable.text_bq_ing3));
        } else {
            holder.status.setText("未开始");
            holder.status.setBackground(context.getResources().getDrawable(R.drawable.text_bq_ing2));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only runs the login check; no page is opened
                UserData.isLogin(context);
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * head holds the circular image; Image holds the cover.
         */
        public ImageView Image,head;
        public TextView title, time, order, status;

        public MyViewHolder(View itemView) {
            super(itemView);
            Image = itemView.findViewById(R.id.study_first_zb_live);
            head=itemView.findViewById(R.id.study_first_lice_head);
            status = itemView.findViewById(R.id.tv_status);
            title = itemView.findViewById(R.id.tv_live_title);
            time = itemView.findViewById(R.id.tv_live_time);
            order = itemView.findViewById(R.id.tv_live_order);
        }
    }
}
