/*
 * Shows HomeRecommendBean items as rows of a name and the item's first picture with rounded
 * corners. The data comes from a list passed to the constructor or to getData and is read by
 * position on each bind. Rows do nothing when tapped.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.Bean.HomeRecommendBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.listener.OnItemClickListener;

import java.util.ArrayList;

public class NewsMeiTiAdapter extends RecyclerView.Adapter<NewsMeiTiAdapter.MyViewHolder> {

    private ArrayList<HomeRecommendBean> dataList;
    private Context context;

    public  NewsMeiTiAdapter(ArrayList<HomeRecommendBean> dataList, Context context) {
        this.dataList = dataList;
        this.context=context;
    }
    /**
     * Replaces the held list rather than merging into it, then rebinds all rows.
     */
    public  void getData(ArrayList<HomeRecommendBean> dataList1) {
        this.dataList=dataList1 ;
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_meiti_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    private OnItemClickListener mClickListener;

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String name = dataList.get(position).getName();
        holder.textName.setText(name);

        // Only the first image is used, with 15-pixel corners and default_img on failure;
        // getImglist must not return null.
        if (dataList.get(position).getImglist().size()>0){
            Glide.with(context)
                    .load(dataList.get(position).getImglist().get(0))
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                    .error(R.drawable.default_img) // 加载失败图片
                    .into(holder.head);
        } else {
            // When an item has no images, the pending Glide request is cancelled and the drawable
            // cleared. This stops a recycled row from showing the previous item's picture, or from
            // receiving it when a late load finishes.
            Glide.with(context).clear(holder.head);
            holder.head.setImageDrawable(null);
        }


        // Setting any click listener makes the row view clickable, even though this handler does
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textName;
        public ImageView head;

        public MyViewHolder(View view) {
            super(view);
            // The ids match those used by NewsGZListAdapter's holder, but here they are looked up
            // inside news_meiti_list_item.
            textName = view.findViewById(R.id.study_course_item_tv);
            head=view.findViewById(R.id.im_icon);
        }
    }
}
