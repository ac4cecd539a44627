/*
 * Shows a grid of menu entries, each with a drawable icon and a name, and reports taps to an
 * OnItemClickListener by position. When built with isShowEdit true, each cell also gets a corner
 * badge, whose drawable depends on whether the entry's getIsadd value is "1". getData swaps the
 * list and redraws every cell.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlabex.lernapp.Bean.PartMenuBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * 全部九宫格
 */
public class PartMenuAdapter30 extends RecyclerView.Adapter<PartMenuAdapter30.MyViewHolder> {
    private ArrayList<PartMenuBean> dataList;
    private Context context;

    /**
     * Fixed at construction; getData changes the list but not this mode.
     */
    private  boolean isShowEdit;
    public PartMenuAdapter30(ArrayList<PartMenuBean> dataList, Context context,boolean isShowEdit) {
        this.dataList = dataList;
        this.context = context;
        this.isShowEdit = isShowEdit;  // 设置是否显示编辑按钮
    }
    /**
     * Keeps the passed list itself, not a copy, and rebinds every cell.
     */
    public void getData(ArrayList<PartMenuBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView im;
        public  ImageView right;
        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            im = (ImageView) view.findViewById(R.id.im_part);
             right = view.findViewById(R.id.im_right);

        }
    }
    private OnItemClickListener mClickListener;

    public void setOnItemClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

if(isShowEdit){
    holder.right.setVisibility(View.VISIBLE);
    // Only the exact string "1" selects part_menu_jian; any other value, the empty string
    // included, selects part_menu_jia.
    int imageResource = dataList.get(position).getIsadd().equals("1")
                ? R.drawable.part_menu_jian
                : R.drawable.part_menu_jia;

    Glide.with(context).load(imageResource).into(holder.right);
}else{
    // Set on both branches so a recycled cell never keeps a badge from edit mode.
    holder.right.setVisibility(View.GONE); // 隐藏编辑按钮

}
        // Integer.valueOf turns getImg into an Integer, which Glide loads as a drawable resource
        // id.
        Glide.with(context).load(Integer.valueOf(dataList.get(position).getImg())).into( holder.im);
        Log.d("添加到列表22222===",dataList.get(position).getName()+"===="+position);
        holder.name.setText(dataList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at this bind, not a position looked up at tap
                // time.
                mClickListener.onItemClick(position);
            }
        });

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.part_menu_icon, parent, false);
        return new MyViewHolder(view);
    }
}
