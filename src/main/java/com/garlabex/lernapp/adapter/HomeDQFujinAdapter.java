/*
 * Fills rows inflated from home_dq_fujin_item with StudyCloimnBean entries. onCreateViewHolder
 * inflates a row and caches its image and text views in MyViewHolder. onBindViewHolder then fills
 * those views from the entry at the bound position. The adapter holds the caller's list itself
 * rather than a copy, so row count and contents are read from that same list on every bind.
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
import com.garlabex.lernapp.Bean.StudyCloimnBean;
import com.garlabex.lernapp.R;

import java.util.ArrayList;

/**
 * 党群-附近/搜索 rows: image and title of each entry. An entry without an image shows
 * home_dq_zwt.
 */
public class HomeDQFujinAdapter extends RecyclerView.Adapter<HomeDQFujinAdapter.MyViewHolder> {

    private ArrayList<StudyCloimnBean> dataList;
    private Context context;

    public HomeDQFujinAdapter(ArrayList<StudyCloimnBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String img = dataList.get(position).getImgUrl();
        // A null URL is replaced by the drawable resource id, cast to Object so both branches
        // share one type for load(). Corners are rounded with a 15 px radius, and default_img is
        // shown if loading fails.
        Glide.with(holder.itemView).load(img == null ? (Object) R.drawable.home_dq_zwt : img)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .error(R.drawable.default_img).into(holder.imageView);
        holder.name.setText(dataList.get(position).getTitle());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_dq_fujin_item, parent, false);
        return new MyViewHolder(itemView);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView name;

        public MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
            name = view.findViewById(R.id.tv_name);
        }
    }
}
