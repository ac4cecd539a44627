/*
 * Shows news items with a name, a title and an optional picture, and opens a detail page on tap.
 * When the image string is not empty, the picture view is shown and Glide loads it with rounded
 * corners. An empty string hides the view and collapses its space. A tap starts WebViewActivity
 * with the extra "lx" set to "web" and the item's id passed as "path".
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
import com.garlabex.lernapp.Bean.newsBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.WebViewActivity;

import java.util.ArrayList;

public class newsAdapter extends RecyclerView.Adapter<newsAdapter.MyViewHolder> {
    private ArrayList<newsBean> dataList;
    private Context context;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Image;
        public LinearLayout view1;
        public TextView name;
        public TextView title;


        public MyViewHolder(View view) {
            super(view);
            view1 = (LinearLayout) view.findViewById(R.id.ll_home_view1);
            Image = (ImageView) view.findViewById(R.id.home_up_data_item_im);

            // name and title are looked up inside view1, not the whole row, so both ids must
            // belong to that inner layout.
            name = (TextView) view1.findViewById(R.id.tv_name);
            title = (TextView) view1.findViewById(R.id.tv_title);

        }
    }

    public newsAdapter(ArrayList<newsBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void getData(ArrayList<newsBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Visibility is set in both branches, so a recycled row that showed a picture is hidden
        // again for an item without one. The RoundedCorners radius of 15 is in pixels.
        if (!dataList.get(position).getImg().equals("")) { //有图片时显示
            holder.Image.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView)
                    .load(dataList.get(position).getImg())//url地址是String类型
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))//圆角幅度可自己定义
                    .into(holder.Image);
        } else {
            holder.Image.setVisibility(View.GONE);
        }
        holder.name.setText(dataList.get(position).getName());
        holder.title.setText(dataList.get(position).getTitle());

        // The listener keeps the bind-time position and reads the current dataList when tapped, so
        // the id sent is the one in the list at that moment.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, WebViewActivity.class)
                        .putExtra("lx", "web")
                        .putExtra("path", dataList.get(position).getId())
                );
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_layout, parent, false);
        return new MyViewHolder(view);
    }
}
