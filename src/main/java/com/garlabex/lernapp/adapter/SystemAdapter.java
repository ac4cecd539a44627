/*
 * Shows HomeMessageBean messages in one row layout that holds two alternative sub-layouts. The
 * alert type picks the visible one: "1" fills the notice block (llXtxx) and hides the other, and
 * any other value fills the business-notice block (llYwtz). Both blocks get the same three fields:
 * title, content and release date formatted by TimeUtils.timeRiqi. A tap on a "1" row opens
 * SystemDetails with the title, the raw release date and the content as the extras "name", "time"
 * and "cont". A tap on any other row only shows a toast.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.Toaster;
import com.garlabex.lernapp.Bean.HomeMessageBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.SystemDetails;
import com.garlabex.lernapp.util.TimeUtils;

import java.util.ArrayList;

//系统消息
public class SystemAdapter extends RecyclerView.Adapter<SystemAdapter.MyViewHolder> {
    private ArrayList<HomeMessageBean> dataList;
    private Context context;

    /**
     * Holds the views of both blocks, so a recycled row can switch between message types by
     * visibility alone, without inflating again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView cont; //内容
        public TextView name; //标题
        public TextView time;
        public LinearLayout llXtxx; //通知
        public LinearLayout llYwtz; //业务通知
        public TextView ywtzName; //标题
        public TextView ywtzTime; //时间
        public TextView ywtzCont;//内容

        public MyViewHolder(View view) {
            super(view);
            cont = (TextView) view.findViewById(R.id.tv_cont);
            name = (TextView) view.findViewById(R.id.tv_name);
            time = (TextView) view.findViewById(R.id.tv_time);
            ywtzName = (TextView) view.findViewById(R.id.tv_ywtz_name);
            ywtzTime = (TextView) view.findViewById(R.id.tv_ywtz_time);
            ywtzCont = (TextView) view.findViewById(R.id.tv_ywtz_cont);
            llXtxx = (LinearLayout) view.findViewById(R.id.ll_view_xtxx);
            llYwtz = (LinearLayout) view.findViewById(R.id.ll_view_ywtz);
        }
    }

    public SystemAdapter(ArrayList<HomeMessageBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Swaps the list reference and rebinds all rows. Listeners read dataList when clicked, so
     * after the rebind they see the new list.
     */
    public void getData(ArrayList<HomeMessageBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each branch sets both visibilities explicitly, because a recycled holder may still show
        // the block used by its previous item.
        if (dataList.get(position).getAlertType().equals("1")) { //通知
            holder.llXtxx.setVisibility(View.VISIBLE);
            holder.llYwtz.setVisibility(View.GONE);

            holder.name.setText(dataList.get(position).getMasterTitle());
            holder.cont.setText(dataList.get(position).getContent());
            holder.time.setText(TimeUtils.timeRiqi(dataList.get(position).getReleaseDate()));
        } else {
            holder.llXtxx.setVisibility(View.GONE);
            holder.llYwtz.setVisibility(View.VISIBLE);

            holder.ywtzName.setText(dataList.get(position).getMasterTitle());
            holder.ywtzCont.setText(dataList.get(position).getContent());
            holder.ywtzTime.setText(TimeUtils.timeRiqi(dataList.get(position).getReleaseDate()));

        }


        // The listener keeps the bind-time position and checks the type again on click. The "time"
        // extra is the unformatted getReleaseDate value, not the text shown in the row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataList.get(position).getAlertType().equals("1")) { //通知
                    context.startActivity(new Intent(context, SystemDetails.class)
                            .putExtra("name", dataList.get(position).getMasterTitle())
                            .putExtra("time", dataList.get(position).getReleaseDate())
                            .putExtra("cont", dataList.get(position).getContent())
                    );
                } else {
                    //跳转
                    Toaster.show("跳转到H5");
                }

            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.system_list_item, parent, false);
        return new MyViewHolder(view);
    }
}
