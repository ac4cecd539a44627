/*
 * Shows GuanzhuBean entries as rows of a name and a circular icon, reading from the list given to
 * the constructor or to getData. The entry with id "0" is special: it shows the bundled
 * news_gz_all drawable and opens GuanzhuActivity. Every other entry loads its own image and opens
 * MeiTiActitvity, passing its image, name and id as extras. Bind and tap apply the same id test,
 * so the icon a row shows always matches the screen it opens.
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

public class NewsGZListAdapter extends RecyclerView.Adapter<NewsGZListAdapter.MyViewHolder> {

    /**
     * The caller's list object itself is kept, and it is read by position at both bind time and
     * click time.
     */
    private ArrayList<GuanzhuBean> dataList;
    private Context context;

    public  NewsGZListAdapter(ArrayList<GuanzhuBean> dataList, Context context) {
        this.dataList = dataList;
        this.context=context;
    }
    /**
     * Swaps the whole list in and redraws every row.
     */
    public  void getData(ArrayList<GuanzhuBean> dataList1) {
        this.dataList=dataList1 ;
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_gz_list_item, parent, false);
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
        // getId must not return null, since equals is called on it. For id "0" the local drawable
        // is loaded with no error fallback.
        if (dataList.get(position).getId().equals("0")){
            RequestOptions requestOptions = new RequestOptions().skipMemoryCache(false);
            RequestOptions requestOptions2 = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(context)
                    .load(R.drawable.news_gz_all)
                    .apply(requestOptions2)
                    .into(holder.head);
        }else {
            RequestOptions requestOptions = new RequestOptions().skipMemoryCache(false);
            RequestOptions requestOptions2 = RequestOptions.bitmapTransform(new CircleCrop());
            // Any other entry loads its image URL cropped to a circle, showing default_img if the
            // load fails.
            Glide.with(context)
                    .load(dataList.get(position).getImage())
                    .apply(requestOptions2)
                    .error(R.drawable.default_img) // 加载失败图片
                    .into(holder.head);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For "0", GuanzhuActivity is started with no extras. Other ids send "head",
                // "name" and "id" taken from the same entry.
                if (dataList.get(position).getId().equals("0")){
                    context.startActivity(new Intent(context, GuanzhuActivity.class));
                }else {
                    context.startActivity(new Intent(context, MeiTiActitvity.class).putExtra("head", dataList.get(position).getImage()).putExtra("name", dataList.get(position).getName()).putExtra("id", dataList.get(position).getId()));

                }
            }
        });

    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView textName;
        public ImageView head;

        public MyViewHolder(View view) {
            super(view);
            // The views are found by the ids study_course_item_tv and im_icon inside the
            // news_gz_list_item layout.
            textName = view.findViewById(R.id.study_course_item_tv);
            head=view.findViewById(R.id.im_icon);
        }
    }
}
