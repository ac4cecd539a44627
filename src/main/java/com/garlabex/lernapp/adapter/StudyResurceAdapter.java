/*
 * Shows ResurceBean entries as rounded images and opens each entry's URL in WebViewActivity on
 * tap, with no login check. onCreateViewHolder inflates study_resurce_item and caches its single
 * image view. onBindViewHolder loads the image for each position, and getData replaces the list
 * and redraws every row.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.Bean.ResurceBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.WebViewActivity;

import java.util.ArrayList;

public class StudyResurceAdapter extends RecyclerView.Adapter<StudyResurceAdapter.MyViewHolder> {

    private ArrayList<ResurceBean> dataList;
    private Context context;

    public StudyResurceAdapter(ArrayList<ResurceBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void getData(ArrayList<ResurceBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The list must be non-null because size() is called on it directly.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String imageUrl = dataList.get(position).getImageUrl();

        // Every corner is rounded by 15 pixels, and study_first_zy_zwt is shown when the URL fails
        // to load.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15));

        Glide.with(holder.itemView)
                .load(dataList.get(position).getImageUrl())
                .error(R.drawable.study_first_zy_zwt)
                .apply(options)
                .into(holder.Image);


        holder.itemView.setOnClickListener(//条目的点击事件
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                            // The bean's URL goes under "path" with lx set to "suibian"; no
                            // UserData.isLogin check guards this tap.
                            context.startActivity(
                                    new Intent(context, WebViewActivity.class)
                                            .putExtra("lx","suibian")
                                            .putExtra("path",dataList.get(position).getUrl())
                            );
                    }
                });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int it) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.study_resurce_item, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Caches the one image view that each row shows.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView Image;//顶部图片

        public MyViewHolder(View view) {
            super(view);

            Image = (ImageView) view.findViewById(R.id.study_rescurce_im);
        }

    }
}
