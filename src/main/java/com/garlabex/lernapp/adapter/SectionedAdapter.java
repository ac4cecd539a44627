/*
 * Flattens a two-level region list into one scrolling list in which each parent region becomes a
 * header row followed by one row per child region. The flat list is built once in the constructor.
 * getItemViewType reports each entry's stored type, onCreateViewHolder picks the header or child
 * layout by that type, and onBindViewHolder casts the holder to match. Tapping a child's image
 * posts an EventCity of type "1" with the child's name on the default EventBus and then finishes
 * the hosting activity.
 */
package com.garlabex.lernapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.Bean.EventCity;
import com.garlabex.lernapp.Bean.Region;
import com.garlabex.lernapp.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    /**
     * Filled only in the constructor and never changed afterward, so the rows stay fixed for the
     * adapter's lifetime.
     */
    private final List<Item> items = new ArrayList<>();

    private Context context;
    // 组数据：父级后跟其子级
    public SectionedAdapter(List<Region> list,Context context) {
        // The input order and each children list's order are kept. Regions A with children a1 and
        // a2, then B with none, yield four rows: header A, item a1, item a2, header B.
        for (Region municipality : list) {
            // 父级
            items.add(new Item(municipality.getName(), null, municipality.getCover(),TYPE_HEADER));
            // 子级
            for (Region model : municipality.getChildren()) {
                items.add(new Item(null, model.getName(), model.getCover()  ,TYPE_ITEM));
            }
        }
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // This stored type drives both holder creation and the casts in onBindViewHolder, which is
        // what keeps each cast matching the holder class created for that row.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final Item item = items.get(position);
        if (item.type == TYPE_HEADER) {
            // 设置父类
            ((HeaderVH)holder).tvHeader.setText(item.header);

        }else{
            ((ItemVH)holder).tvItem.setText(item.child);
            // Child covers load with a corner radius of 30 into the child's image view.
            Glide.with(holder.itemView).load(item.cover).
                    apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(((ItemVH) holder).imView);
            ((ItemVH) holder).imView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event carries the child name from the final item reference. The finish
                    // call below requires the constructor's context to be an Activity for the cast
                    // to succeed.
                    EventCity eventCity = new EventCity();
                    eventCity.setType("1");
                    eventCity.setCity(item.child);
                    EventBus.getDefault().post(eventCity);
                    ((Activity)context).finish();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER){
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_header, parent, false);
            return new HeaderVH(view);
        }else{
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_child, parent, false);
            return new ItemVH(view);
        }
    }

    /**
     * A header entry fills header and leaves child null, and a child entry does the reverse; cover
     * is kept for both kinds.
     */
    public static class Item {
        String header,child,cover;
        int type;
        public Item( String header, String child, String cover, int type) {
            this.header = header;
            this.child = child;
            this.cover = cover;
            this.type = type;
        }
    }

    public static class HeaderVH extends RecyclerView.ViewHolder{
        TextView tvHeader;

        public HeaderVH(View itemView) {
            super(itemView);
            tvHeader = itemView.findViewById(R.id.tvHeader);
        }
    }

    public static class ItemVH extends RecyclerView.ViewHolder{
        TextView tvItem;
        ImageView imView;

        public ItemVH(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tvChild);
            imView = itemView.findViewById(R.id.city_im_bg);
        }
    }

}
