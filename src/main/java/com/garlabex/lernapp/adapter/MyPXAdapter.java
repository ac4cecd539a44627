/*
 * Lists training entries from MyPXBean. Each row shows the name, type name, period, a "start -
 * end" time, the organizer name and a status badge. Status codes map onto three badge styles.
 * Tapping a row opens TrainingSignActivity with the row's id. getData swaps in a new list and
 * redraws every row.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.MyPXBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.TrainingSignActivity;

import java.util.ArrayList;

public class MyPXAdapter extends RecyclerView.Adapter<MyPXAdapter.MyViewHolder> {

    private ArrayList<MyPXBean> dataList;
    private Context context;

    public MyPXAdapter(ArrayList<MyPXBean> dataList,Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Replaces the list reference and rebinds all rows. The list must be non-null because its size
     * sets the row count.
     */
    public void getData(ArrayList<MyPXBean> dataList) {

        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyPXAdapter.MyViewHolder holder, final int position) {

        holder.title.setText(dataList .get(position).getName());
        holder.typename.setText(dataList .get(position).getTypeName());
        holder.period.setText(dataList.get(position).getPeriod());
        // Start and end are joined with spaces around the dash, e.g. 08:00 and 12:00 give "08:00 -
        // 12:00".
        holder.time.setText(dataList .get(position).getStartTime()+" - "+dataList .get(position).getEndTime());
        holder.pxdw.setText(dataList .get(position).getOrganizersName());


        // getStatus() must be non-null here. "inProgress" gives the blue badge and "notStarted"
        // gives the grey one.
        if(dataList .get(position).getStatus().equals("inProgress")){
            holder.status.setBackgroundResource(R.drawable.my_px_status_bg_blue);
            holder.status.setText("进行中");
        }else if (dataList .get(position).getStatus().equals("notStarted")){
            holder.status.setBackgroundResource(R.drawable.my_px_status_bg_grey);
            holder.status.setText("未开始");
        }else {
            holder.status.setBackgroundResource(R.drawable.my_px_status_bg_green);
            holder.status.setText("已结束");
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the row's id is passed, under the key "id", read from the list when the tap
                // happens.
                context.startActivity(new Intent(context, TrainingSignActivity.class).putExtra("id",dataList .get(position).getId()));
            }
        });
    }

    @NonNull
    @Override
    public MyPXAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_px_item_layout, parent, false);
        MyPXAdapter.MyViewHolder holder = new MyPXAdapter.MyViewHolder(view);



        return  holder;
    }

    /**
     * Six text views are looked up once per row. The period view comes from tv_px_pro.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,typename,time,pxdw,period,status  ;



        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.tv_px_title);
            typename = view.findViewById(R.id.tv_px_typename);
            period = view.findViewById(R.id.tv_px_pro);
            time = view.findViewById(R.id.tv_px_time);
            pxdw = view.findViewById(R.id.tv_px_pxdw);
            status = view.findViewById(R.id.tv_px_item_status);

        }
    }


}
