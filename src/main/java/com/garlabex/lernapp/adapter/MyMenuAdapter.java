/*
 * Shows menu entries as an icon with all corners rounded plus a name, and opens the entry's URL in
 * WebViewActivity when tapped. Rows come from a caller-owned list of MyMenuBean. getData replaces
 * that list as a whole and then redraws every row.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.Bean.MyMenuBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.WebViewActivity;

import java.util.ArrayList;

public class MyMenuAdapter extends RecyclerView.Adapter<MyMenuAdapter.MyViewHolder> {
    private ArrayList<MyMenuBean> dataList;
    private Context context;



    public MyMenuAdapter(ArrayList<MyMenuBean> dataList,Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Swaps in the new list by reference and redraws everything. The list must be non-null for
     * getItemCount.
     */
    public void getData(ArrayList<MyMenuBean> dataList) {

        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Logs the icon URL on every bind, so scrolling writes one log line for each row shown.
        Log.d("菜单图片",dataList.get(position).getIcon());
        Glide.with(holder.itemView).load(dataList.get(position).getIcon())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .into(holder.Image);

        holder.name.setText(dataList .get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extra "lx" is always "menu". The extra "path" carries the entry URL, read
                // from the current list at tap time.
                context.startActivity(new Intent(context, WebViewActivity.class).putExtra("lx","menu").putExtra("path",dataList .get(position).getUrl()));
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_menu_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * The icon and name views are looked up once per inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView Image ;



        public MyViewHolder(View view) {
            super(view);

            Image = view.findViewById(R.id.my_menu_im);
            name = view.findViewById(R.id.my_menu_tv);


        }
    }


}
