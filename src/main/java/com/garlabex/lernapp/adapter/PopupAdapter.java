/*
 * Lists StudyChildrenBean labels as chips in a popup, using the pink background for beans whose
 * isIsselect is true and the plain one otherwise. Selection lives in the beans, not in the
 * adapter, so a caller changes the beans and calls nofi to redraw. A tap passes the listener the
 * whole list and the tapped position.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.StudyChildrenBean;
import com.garlabex.lernapp.R;

import java.util.HashMap;
import java.util.List;

public class PopupAdapter extends RecyclerView.Adapter<PopupAdapter.ItemViewHolder> {
    public HashMap<Integer, Boolean> map_bg;
    public HashMap<Integer, Boolean> map;
    private List<StudyChildrenBean> mItems;
    private Context  context;
    public PopupAdapter(List<StudyChildrenBean> mItems,Context context) {
        this.context=context;
        this.mItems=mItems;
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel: with density 1.5, 15 dp gives 22.5 +
     * 0.5 = 23.0, so 23 px.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the popup shows no rows.
        if(mItems==null){
            return 0;
        }
        return mItems.size();
    }
    /**
     * Keeps the passed list itself and redraws all rows, which picks up changed selection flags.
     */
    public void nofi(List<StudyChildrenBean> mItems){
        this.mItems=mItems;
        notifyDataSetChanged();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ItemViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
        }
    }

    // 定义一个接口回调
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //定义一个设置点击监听器的方法
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // A background is set on both branches so a recycled chip never keeps the previous item's
        // highlight.
        if(mItems.get(position).isIsselect()==true){
            holder.name.setBackgroundResource(R.drawable.btn_bg_nexus_pink);
        }else{
            holder.name.setBackgroundResource(R.drawable.btn_bg_nexus);
        }

        holder.name.setText(mItems.get(position).getLabel());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first argument is the anonymous click listener itself, not the tapped View.
                // The position is the one from this bind.
                mOnItemClickListener.onItemClick_d(this,mItems,position);
            }
        });

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.popup_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Callback receives the full item list, so the receiver can change selection flags and then
     * call nofi.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick_d(View.OnClickListener view, List<StudyChildrenBean> map, int postion);
    }


}
