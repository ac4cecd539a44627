/*
 * Shows a list of plain strings as tappable rows in a popup and reports a tap with the whole list
 * and the row's position. Unlike PopupAdapter, it tracks no selection and sets no background, so
 * rows differ only in text. nofi replaces the list and redraws every row.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.R;

import java.util.HashMap;
import java.util.List;

public class PopupYearAdapter extends RecyclerView.Adapter<PopupYearAdapter.ItemViewHolder> {
    public HashMap<Integer, Boolean> map_bg;
    public HashMap<Integer, Boolean> map;
    private List<String> mItems;
    private Context  context;
    public PopupYearAdapter(List<String> mItems, Context context) {
        this.context=context;
        this.mItems=mItems;
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel: with density 3.0, 8 dp gives 24.0 +
     * 0.5 = 24.5, so 24 px after truncation.
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if(mItems==null){
            return 0;
        }
        return mItems.size();
    }
    /**
     * Keeps the passed list itself, not a copy, and redraws every row.
     */
    public void nofi(List<String> mItems){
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

        // Only the text changes from row to row; nothing else in the row is set here.
        holder.name.setText(mItems.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the anonymous listener in place of a View, plus the whole list and the
                // position bound here.
                mOnItemClickListener.onItemClick_d(this,mItems,position);
            }
        });

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.popup_item_year_layout, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * The list argument lets the receiver read the chosen string at the given index.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick_d(View.OnClickListener view, List<String> map, int postion);
    }


}
