/*
 * Binds each CarListBean in the given list to one inflated cell and reports taps by position
 * through OnItemClickListener; the host decides what a tap does. The adapter keeps the caller's
 * list reference, so after the caller changes that list it must call a notify method before the
 * cells redraw.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.CarListBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.listener.OnItemClickListener;

import java.util.ArrayList;

//答题卡：题号，已答绿色、未答红色，点击返回题目位置
public class DialogEvaAdapter extends RecyclerView.Adapter<DialogEvaAdapter.MyViewHolder> {
    private ArrayList<CarListBean> dataList;
    private Context context;
    private OnItemClickListener mClickListener;

    public DialogEvaAdapter(ArrayList<CarListBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Can be called at any time: each tap reads the field afresh, so a listener set after binding
     * still receives taps, and while it is null taps do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Numbers are 1-based, so position 0 is labelled 1 and position 9 is labelled 10.
        holder.tv_item.setText("" + (position + 1));
        // The background is set in both branches on every bind because a recycled cell would
        // otherwise keep the colour of the question it showed before.
        if (dataList.get(position).isQuest()) {
            holder.tv_item.setBackgroundResource(R.drawable.video_eva_item_bq_green);
        } else {
            holder.tv_item.setBackgroundResource(R.drawable.video_eva_item_bq_red);
        }
        // The position is captured when the row is bound, so the listener reports the index the
        // row had at that time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_eva_item, parent, false);
        return new MyViewHolder(view);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item;

        public MyViewHolder(View view) {
            super(view);
            tv_item = view.findViewById(R.id.tv_item);
        }
    }
}
