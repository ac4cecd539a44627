/*
 * Lists region names and marks one row as selected. A tap reports the row position to an optional
 * listener, and the caller moves the highlight with setSelected.
 */
package com.garlabex.lernapp.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.Region;
import com.garlabex.lernapp.R;

import java.util.List;

public class CityLeftAdapter extends RecyclerView.Adapter<CityLeftAdapter.VH> {
    private List<Region> list;
    /**
     * Index of the highlighted row; it starts at the first row.
     */
    private int selected = 0;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onClick(int pos);
    }

    public CityLeftAdapter(List<Region> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSelected(int pos) {
        selected = pos;
        // Rebinds every row, so the old row loses its selected state and the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Region item = list.get(position);
        holder.tv.setText(item.getName());
        // Drives the view's selected state, which a state-list background can show.
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(v -> {
            // Tapping does not change selected here; with no listener set, a tap does nothing.
            if (listener != null) listener.onClick(position);
        });
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.city_item_left, parent, false);
        return new VH(v);
    }

    public static class VH extends RecyclerView.ViewHolder {
        TextView tv;
        public VH(View v) {
            super(v);
            tv = v.findViewById(R.id.tvLeft);
        }
    }
}
