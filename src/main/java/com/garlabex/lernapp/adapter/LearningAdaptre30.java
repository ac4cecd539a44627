/*
 * Shows one card per LearnJzpxBean, each holding a year's study-hour figures plus a reached or
 * not-reached badge. The adapter keeps a reference to the list given to the constructor or to
 * getData, which swaps it and rebinds every row; binding copies bean getters straight into fixed
 * text fields with no formatting.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.LearnJzpxBean;
import com.garlabex.lernapp.R;

import java.util.ArrayList;

public class LearningAdaptre30 extends RecyclerView.Adapter<LearningAdaptre30.MyViewHolder> {
    private Context context;
    private ArrayList<LearnJzpxBean> dataList;

    public LearningAdaptre30(ArrayList<LearnJzpxBean> dataList , Context context){
        this.dataList = dataList;
        this.context = context;
    }

    public void getData(ArrayList<LearnJzpxBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
    @Override
    public LearningAdaptre30.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.learning_jzpx_item, parent, false);
        return new LearningAdaptre30.MyViewHolder(inflate);
    }
    @Override
    public void onBindViewHolder(LearningAdaptre30.MyViewHolder holder, final int position) {
        // Both branches set an image because holders are recycled; setting only the reached badge
        // would leave a stale badge on a reused row.
        if (dataList.get(position).isReach()){
            holder.im_dabiao.setImageResource(R.drawable.learning_dabiao);
        }else {
            holder.im_dabiao.setImageResource(R.drawable.learning_weidabiao);
        }
        // Values are shown exactly as the bean returns them, so any formatting of years and hours
        // has to happen in the bean.
        holder.tv_year.setText(dataList.get(position).getYear());
        holder.tv_yqxs.setText(dataList.get(position).getTotalHours());
        holder.tv_hdxx.setText(dataList.get(position).getObtainHours());
        holder.tv_tcpx.setText(dataList.get(position).getOffsiteTraining());
        holder.tv_dwllxx.setText(dataList.get(position).getPartyCenterGroup());
        holder.tv_wlzt.setText(dataList.get(position).getNetworkTraining());
        holder.tv_zzap.setText(dataList.get(position).getOrganizeTraining());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The seven text fields and the badge map one to one onto ids in learning_jzpx_item and are
     * all looked up once in the constructor.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_year,tv_yqxs ,tv_hdxx,tv_tcpx,tv_dwllxx,tv_wlzt,tv_zzap;
        public ImageView im_dabiao;

        public MyViewHolder(View view) {
            super(view);

            tv_year = view.findViewById(R.id.tv_year);
            tv_yqxs = view.findViewById(R.id.tv_yqxs);
            tv_hdxx = view.findViewById(R.id.tv_hdxx);
            tv_tcpx = view.findViewById(R.id.tv_tcpx);
            tv_dwllxx = view.findViewById(R.id.tv_dwllxx);
            tv_wlzt = view.findViewById(R.id.tv_wlzt);
            tv_zzap = view.findViewById(R.id.tv_zzap);
            im_dabiao = view.findViewById(R.id.im_dabiao);
        }
    }
}
