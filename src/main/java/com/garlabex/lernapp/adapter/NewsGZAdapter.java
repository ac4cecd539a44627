/*
 * Lists followed entries as round avatars with names. An entry whose id is "0" shows the bundled
 * news_gz_all drawable and opens GuanzhuActivity. Any other entry loads its image URL and opens
 * MeiTiActitvity with its image, name and id as extras. The list is held by reference and replaced
 * through getData.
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
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.Bean.GuanzhuBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.GuanzhuActivity;
import com.garlabex.lernapp.activity.MeiTiActitvity;
import com.garlabex.lernapp.listener.OnItemClickListener;

import java.util.ArrayList;

public class NewsGZAdapter extends RecyclerView.Adapter<NewsGZAdapter.MyViewHolder> {
    /**
     * Held by reference; onBindViewHolder and the click handlers both read from it by position.
     */
    private ArrayList<GuanzhuBean> dataList;
    private Context context;
    private OnItemClickListener mClickListener;

    public NewsGZAdapter(ArrayList<GuanzhuBean> list, Context context) {
        dataList = list;
        this.context = context;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so all visible rows rebind from
     * the new list.
     */
    public void getData(ArrayList<GuanzhuBean> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener customItemClickListener) {
        this.mClickListener = customItemClickListener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String name = dataList.get(position).getName();
        holder.textName.setText(name);
        // getId must not be null, because equals is called on it. An id of "0" loads the bundled
        // drawable with CircleCrop. An id such as "12" loads getImage() instead and falls back to
        // default_img if that load fails.
        if (dataList.get(position).getId().equals("0")) {
            RequestOptions requestOptions = new RequestOptions().skipMemoryCache(false);
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(context).load(R.drawable.news_gz_all).apply(options).into(holder.head);
        } else {
            RequestOptions requestOptions = new RequestOptions().skipMemoryCache(false);
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(context)
                    .load(dataList.get(position).getImage())
                    .apply(options)
                    .error(R.drawable.default_img)
                    .into(holder.head);
        }

            // The tap reads the row again through the bind-time position, so the activity gets
            // whatever entry sits at that index when tapped. The "0" branch sends no extras.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dataList.get(position).getId().equals("0")){
                        context.startActivity(new Intent(context, GuanzhuActivity.class));
                    }else{
                        context.startActivity(new Intent(context, MeiTiActitvity.class).putExtra("head",dataList.get(position).getImage()).putExtra("name",dataList.get(position).getName()).putExtra("id",dataList.get(position).getId()));
                    }
                }
            });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_gz_item, parent, false);
        return new MyViewHolder(viewItem);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textName;
        public ImageView head;

        public MyViewHolder(View itemView) {
            super(itemView);
            textName = (TextView) itemView.findViewById(R.id.study_course_item_tv);
            head = (ImageView) itemView.findViewById(R.id.im_icon);

        }
    }

}
