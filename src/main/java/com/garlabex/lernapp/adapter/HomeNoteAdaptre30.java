/*
 * Shows a list of home-page messages, each with an icon, type name, title and relative time.
 * Whether the alert type is "1" decides both the icon and the toast shown on click. getData swaps
 * the list and redraws every row; onCreateViewHolder inflates home_note_item, and onBindViewHolder
 * fills it and sets the click handler.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hjq.toast.Toaster;
import com.garlabex.lernapp.Bean.HomeMessageBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.util.TimeUtils;

import java.util.ArrayList;

/*首页-我的消息*/
public class HomeNoteAdaptre30 extends RecyclerView.Adapter<HomeNoteAdaptre30.MyViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied; every bind and count reads this list directly.
     */
    private ArrayList<HomeMessageBean> dataList ;

    // 构造函数接受数据集合和Context对象
    public HomeNoteAdaptre30(ArrayList<HomeMessageBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void getData(ArrayList<HomeMessageBean> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size(); // 返回数据集合的大小
    }
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView tv_type_name,tv_note_title,tv_note_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.study_coiumn_im);
            tv_type_name = itemView.findViewById(R.id.tv_type_name);
            tv_note_title = itemView.findViewById(R.id.tv_note_title);
            tv_note_time = itemView.findViewById(R.id.tv_note_time);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder,final int position) {

        // 按消息类型加载图标
        int imageFalg = dataList.get(position).getAlertType().equals("1")?R.drawable.home_note_xtxx:R.drawable.home_note_tzgg;
        Glide.with(context).load(imageFalg).into(holder.imageView);

        holder.tv_type_name.setText(dataList.get(position).getAlertTypeName());
        holder.tv_note_title.setText(dataList.get(position).getMasterTitle());
        // The release date passes through TimeUtils.timeTocode before getTimeAgo turns it into
        // relative text.
        holder.tv_note_time.setText(TimeUtils.getTimeAgo(TimeUtils.timeTocode(dataList.get(position).getReleaseDate())));


        // 设置点击监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if( dataList.get(position).getAlertType().equals("1")){
                    Toaster.show("跳转到系统消息详情");
                }else {
                    Toaster.show("跳转到通知公告详情");
                }
            }
        });

    }

    @NonNull
    @Override
    public HomeNoteAdaptre30.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_note_item, parent, false);
        return new HomeNoteAdaptre30.MyViewHolder(view);
    }

}
