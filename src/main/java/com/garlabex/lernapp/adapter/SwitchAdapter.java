/*
 * Lists address strings in a RecyclerView, one text row each, and turns a tap into a settings
 * change. Tapping a row writes that row's string into ACache under the key "httpurl" and then ends
 * the process with System.exit(0), so the chosen value can only take effect once the app starts
 * again and reads the key. getData swaps in a new list and redraws every row.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.R;
import com.garlabex.lernapp.util.ACache;

import java.util.ArrayList;

//切换ip
public class SwitchAdapter extends RecyclerView.Adapter<SwitchAdapter.MyViewHolder> {
    private ArrayList<String> dataList;
    private Context context;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView cont; //内容

        public MyViewHolder(View view) {
            super(view);
            cont = (TextView) view.findViewById(R.id.tv_cont);
        }
    }

    public SwitchAdapter(ArrayList<String> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Replaces the list reference rather than copying it, and notifyDataSetChanged rebinds all
     * rows, so every click listener reads from the new list.
     */
    public void getData(ArrayList<String> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.cont.setText(dataList.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cache write is issued before System.exit on the next line, which ends the
                // whole process.
                ACache.get(context).put("httpurl", dataList.get(position));
                System.exit(0);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.switch_item_layout, parent, false);
        return new MyViewHolder(view);
    }
}
