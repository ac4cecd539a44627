/*
 * Lists attendance records. Each row shows the record's name, check-in time, attendance type and
 * class name, plus a status icon picked from the status code. A check-out time row appears only
 * for two specific type labels. getData swaps the backing list and rebinds every row. Both
 * getStasus and getType are compared with equals, so neither may be null for any item.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.MyKQBean;
import com.garlabex.lernapp.R;

import java.util.ArrayList;

public class MyKQAdapter30 extends RecyclerView.Adapter<MyKQAdapter30.MyViewHolder>{
    private ArrayList<MyKQBean> dataList;

    private Context context;

    public MyKQAdapter30(ArrayList<MyKQBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws all rows at once.
     */
    public void getData(ArrayList<MyKQBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int i) {
        holder.name.setText(dataList.get(i).getName());
        holder.in_time.setText(dataList.get(i).getIn_time());
        holder.type.setText(dataList.get(i).getType());
        holder.tv_class.setText(dataList.get(i).getClassname());

        // Five status codes map to five drawables: normal, beLate, leaveEarly, askLeave and
        // truant. Any other code leaves the icon's background unchanged.
        if (dataList.get(i).getStasus().equals("normal")){
            holder.im_status.setBackgroundResource(R.drawable.wdkq_item_zc);
        } else if (dataList.get(i).getStasus().equals("beLate")) {
            holder.im_status.setBackgroundResource(R.drawable.wdkq_item_cd);
        }else if (dataList.get(i).getStasus().equals("leaveEarly")) {
            holder.im_status.setBackgroundResource(R.drawable.wdkq_item_zt);
        }else if (dataList.get(i).getStasus().equals("askLeave")) {
            holder.im_status.setBackgroundResource(R.drawable.wdkq_item_qj);
        }else if (dataList.get(i).getStasus().equals("truant")) {
            holder.im_status.setBackgroundResource(R.drawable.wdkq_item_kk);
        }

        // only course and live attendance records have a check-out time
        if (dataList.get(i).getType().equals("课程考勤")){
            // Visibility is set in every branch, including GONE for the rest, because holders are
            // reused between rows. The type must match one of the two labels exactly.
            holder.ll_out_time.setVisibility(View.VISIBLE);
            // Shown only in these two branches; for other types the text view is not updated.
            holder.out_time.setText(dataList.get(i).getOut_time());
        }else if (dataList.get(i).getType().equals("直播考勤")){
            holder.ll_out_time.setVisibility(View.VISIBLE);
            holder.out_time.setText(dataList.get(i).getOut_time());
        }else {
            holder.ll_out_time.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_kq_item30, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Caches the row's views once; the name field is bound to the view with id tv_title.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_out_time;
        public TextView name;
        public TextView in_time;
        public TextView out_time;
        public TextView type;
        public TextView tv_class;
        public ImageView im_status;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_title);
            in_time = itemView.findViewById(R.id.tv_in_time);
            out_time = itemView.findViewById(R.id.tv_out_time);
            type = itemView.findViewById(R.id.tv_type);
            im_status = itemView.findViewById(R.id.im_status);
            tv_class = itemView.findViewById(R.id.tv_class);
            ll_out_time = itemView.findViewById(R.id.ll_out_time);
        }
    }
}
