/*
 * Lists classes with their name, time and organizer, and opens the class page in WebViewActivity
 * when a row is tapped. The page URL is built from CommUrl.getClass and the class id; getData
 * replaces the list reference and rebinds all rows.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.MyClassBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.WebViewActivity;
import com.garlabex.lernapp.http.CommUrl;

import java.util.ArrayList;

public class MyClassAdapter extends RecyclerView.Adapter<MyClassAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<MyClassBean> dataList;

    public MyClassAdapter(ArrayList<MyClassBean> dataList , Context context){
        this.dataList = dataList;
        this.context = context;
    }

    public void getData(ArrayList<MyClassBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
    @Override
    public MyClassAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_class_item, parent, false);
        return new MyClassAdapter.MyViewHolder(inflate);
    }
    @Override
    public void onBindViewHolder(MyClassAdapter.MyViewHolder holder, final int position) {
        // All three fields are set on every bind, so a recycled holder never keeps text from
        // another class.
        holder.name.setText(dataList.get(position).getName());
        holder.time.setText(dataList.get(position).getTime());
        holder.dx.setText(dataList.get(position).getOrganizersName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, WebViewActivity.class);
                // The "lx" extra is "class" here while "path" carries the full page URL.
                intent.putExtra("lx","class");
                // The id is appended as a single query parameter, so a class with id 42 opens
                // CommUrl.getClass followed by "?classId=42".
                intent.putExtra("path",CommUrl.getClass+"?classId="+dataList.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name,time,dx;
        public MyViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_class_name);
            time = (TextView) view.findViewById(R.id.tv_class_time);
            dx = (TextView) view.findViewById(R.id.tv_class_dx);
        }
    }
}
