/*
 * Binds a list of ZJlistBean entries to cards in a RecyclerView. Each row gets a rounded cover
 * image loaded with Glide, the name, a trimmed teacher string and a status label. A tap opens
 * StudyVideoActivity for that entry's id. The list is held by reference and swapped through
 * getData, which redraws every visible row.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.Bean.ZJlistBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.StudyVideoActivity;

import java.util.ArrayList;

public class MyZuiAdapter extends RecyclerView.Adapter<MyZuiAdapter.MyViewHolder> {
    /**
     * Held by reference, not copied, so changes to the caller's list show only after a notify call
     * such as the one in getData.
     */
    private ArrayList<ZJlistBean> dataList;
    private Context context;

    public MyZuiAdapter(ArrayList<ZJlistBean> list, Context context) {
        dataList = list;
        this.context = context;
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * from the new list.
     */
    public void getData(ArrayList<ZJlistBean> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (dataList.size() > 0) {
            // RoundedCorners takes its radius of 15 in pixels.
            Glide.with(holder.itemView) // 或者使用 context 替代 holder.itemView
                    .load(dataList.get(position).getCoverPicture()) // URL 或者 资源
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(15))) // 设置圆角的半径
                    .error(R.drawable.default_img) // 加载失败的默认图片
                    .into(holder.Image);
            holder.name.setText(dataList.get(position).getName());
            // Drops two characters from each end, so the value needs at least 4 characters. For
            // example, 7 characters leave 3, and exactly 4 leave an empty string. Shorter values
            // clear the text view.
            if (dataList.get(position).getTeacheer().length() > 3) {
                String substring = dataList.get(position).getTeacheer().substring(2);
                holder.teacher.setText(substring.substring(0, substring.length() - 2));
            } else {
                holder.teacher.setText("");
            }

            // getStatus must not be null, because equals is called on it. "inProgress" and
            // "finished" each have their own label, and any other value, for example "pending",
            // falls through to the third label, 未开始.
            if (dataList.get(position).getStatus().equals("inProgress")) {
                holder.status.setText("进行中");
            } else if (dataList.get(position).getStatus().equals("finished")) {
                holder.status.setText("已结束");
            } else {
                holder.status.setText("未开始");
            }
            // The listener captures the bind-time position and reads the id from dataList only
            // when tapped, so the list must not shift under a row without a rebind. The "class"
            // extra is always "initiative" in this adapter.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, StudyVideoActivity.class).putExtra("class", "initiative").putExtra("id", dataList.get(position).getId()));

                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View viewitem = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_zui_item, parent, false);
        return new MyViewHolder(viewitem);
    }

    /**
     * Looks up the four views of my_zui_item once per holder, so binding does no view lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Image;
        public TextView name, teacher, status;

        public MyViewHolder(View itemView) {
            super(itemView);
            Image = itemView.findViewById(R.id.my_banner_item_im);
            name = itemView.findViewById(R.id.tv_title);
            teacher = itemView.findViewById(R.id.tv_teacher);
            status = itemView.findViewById(R.id.tv_status);
        }
    }

}
