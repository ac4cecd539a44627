/*
 * Lists message categories, each row showing an icon, a name, the last message and how long ago it
 * was released. The alert type id of each MessageBean30 decides both the fallback icon and which
 * list SystemListActivity opens on tap. getData swaps the list reference and rebinds every row.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.Bean.MessageBean30;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.SystemListActivity;
import com.garlabex.lernapp.util.TimeUtils;

import java.util.ArrayList;

public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<MessageBean30> dataList;

    public MessageListAdapter(ArrayList<MessageBean30> dataList , Context context){
        this.dataList = dataList;
        this.context = context;
    }

    public void getData(ArrayList<MessageBean30> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
    @Override
    public MessageListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_list_item, parent, false);
        return new MessageListAdapter.MyViewHolder(inflate);
    }
    @Override
    public void onBindViewHolder(MessageListAdapter.MyViewHolder holder, final int position) {
        // Alert type "1" falls back to the home_note_xtxx drawable and every other type, including
        // an unknown one, to home_note_tzgg; the id must not be null since equals is called on it.
        int videoRid = dataList.get(position).getAlertTypeId().equals("1")?R.drawable.home_note_xtxx:R.drawable.home_note_tzgg;
        RequestOptions options = new RequestOptions().skipMemoryCache(false);
        RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new CircleCrop());
        // The icon is circle-cropped; the type-based drawable only appears if loading the icon URL
        // fails.
        Glide.with(holder.itemView)
                .load(dataList.get(position).getIconImage())
                .apply(bitmapTransform)
                .error(videoRid)
                .into(holder.imageView);
        holder.name.setText(dataList.get(position).getName());
        holder.cont.setText(dataList.get(position).getLastItem());
        // A release time that is null or the literal text "null" leaves the time empty; setting ""
        // matters because a recycled row would otherwise keep the previous row's time.
        if (dataList.get(position).getLastItemReleaseTime()!=null&&!dataList.get(position).getLastItemReleaseTime().equals("null")){
            holder.time.setText(TimeUtils.getTimeAgo(TimeUtils.timeTocode2(dataList.get(position).getLastItemReleaseTime())));
        }else{
            holder.time.setText("");
        }



        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The alert type id is passed as the "type" extra so SystemListActivity can open
                // the messages of that category.
                context.startActivity(new Intent(context, SystemListActivity.class)
                        .putExtra("type",dataList.get(position).getAlertTypeId())
                );
            }
        });
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView name;
        public TextView cont;
        public TextView time;

        public MyViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.message_dead);
            name = view.findViewById(R.id.tv_add);
            cont = view.findViewById(R.id.tv_cont);
            time = view.findViewById(R.id.tv_time);
        }
    }
}
