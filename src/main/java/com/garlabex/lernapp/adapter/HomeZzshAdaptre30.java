/*
 * Shows a list of month labels whose length follows the given string list; the strings themselves
 * are never read, only the list's size. getData swaps the list reference and rebinds every row.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.R;

import java.util.ArrayList;

public class HomeZzshAdaptre30 extends RecyclerView.Adapter<HomeZzshAdaptre30.MyViewHolder> {
    private ArrayList<String> dataList;
    private Context context;

    public HomeZzshAdaptre30(ArrayList<String> dataList , Context context){
        this.dataList = dataList;
        this.context = context;
    }

    public void getData(ArrayList<String> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
    @Override
    public HomeZzshAdaptre30.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_zzsh_item, parent, false);
        return new HomeZzshAdaptre30.MyViewHolder(inflate);
    }
    @Override
    public void onBindViewHolder(HomeZzshAdaptre30.MyViewHolder holder, final int position) {
        // The label comes from the position alone, so position 0 shows "1月" and a list of 12
        // strings shows "1月" through "12月".
        holder.yuefen.setText((position+1)+"月");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Holds the single TextView that carries the month label.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView yuefen;
        public MyViewHolder(View view) {
            super(view);
            yuefen = view.findViewById(R.id.tv_item_yuefen);
        }
    }
}
