/*
 * Shows image entries from MyZSBean, each with a rounded thumbnail, a name and a creation time.
 * Tapping a row opens ImageViewActivity on the same image URL. The list is held by reference, must
 * be non-null, and is replaced as a whole through getData, which redraws every row.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.Bean.MyZSBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.ImageViewActivity;

import java.util.ArrayList;

public class MyZSAdapter extends RecyclerView.Adapter<MyZSAdapter.MyViewHolder> {
    private ArrayList<MyZSBean> dataList;
    private Context context;

    public MyZSAdapter(ArrayList<MyZSBean> dataList,Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void getData(ArrayList<MyZSBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Rounds all corners by 15 and shows default_img when the load fails, so a row with a bad
        // URL still shows a picture.
        Glide.with(holder.itemView).load(dataList.get(position).getImageUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .error(R.drawable.default_img)
                .into(holder.Image);
        holder.title.setText(dataList .get(position).getName());
        holder.time.setText(dataList.get(position).getCreateTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ImageViewActivity.class);
                // The full image opens from the same URL as the thumbnail, under the key "path",
                // read from the list when the tap happens.
                intent.putExtra("path",dataList .get(position).getImageUrl());

                context.startActivity(intent);
            }
        });

    }

    /**
     * One layout serves every row because viewType is not used.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_zs_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * The image, title and time views are looked up once per inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,time;
        public ImageView Image ;

        public MyViewHolder(View view) {
            super(view);

            Image = view.findViewById(R.id.my_zs_im);
            title = view.findViewById(R.id.tv_zs_title);
            time = view.findViewById(R.id.tv_zs_time);



        }
    }


}
