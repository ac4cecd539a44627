/*
 * Lists ZJlistBean items as rows of the study_ing_item layout, each showing a cover image, a name,
 * a trimmed teacher value and a status label. onBindViewHolder reads the element at the row's
 * position for every field. It also sets a click listener that opens StudyVideoActivity for that
 * element's id. getData replaces the whole list and rebinds all rows, so callers hand over a new
 * list rather than updating single rows.
 */
package com.garlabex.lernapp.adapter;

import android.annotation.SuppressLint;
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

public class StudyIngAdapter extends RecyclerView.Adapter<StudyIngAdapter.MyViewHolder> {

    /**
     * Read on every bind and on every click. It must be non-null, as getItemCount calls size on
     * it.
     */
    private ArrayList<ZJlistBean> dataList;
    private Context context;


    public StudyIngAdapter(ArrayList<ZJlistBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void getData(ArrayList<ZJlistBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Image;
        public TextView name, teacher, status;

        public MyViewHolder(View view) {
            super(view);
            Image = view.findViewById(R.id.my_banner_item_im);
            name = view.findViewById(R.id.tv_title);
            teacher = view.findViewById(R.id.tv_teacher);
            status = view.findViewById(R.id.tv_status);
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Loads the cover with 15 pixel rounded corners. If the load fails, default_img is shown
        // instead.
        Glide.with(holder.itemView)
                .load(dataList.get(position).getCoverPicture())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .error(R.drawable.default_img)
                .into(holder.Image);
        holder.name.setText(dataList.get(position).getName());
        // Drop the two wrapping characters on each side of the teacher value
        if (dataList.get(position).getTeacheer().length() > 3) {
            // For example, a 6-character value keeps its middle 2 characters, and a 4-character
            // value gives an empty string. With 3 or fewer characters the view is cleared.
            String substring = dataList.get(position).getTeacheer().substring(2);
            holder.teacher.setText(substring.substring(0, substring.length() - 2));
        } else {
            holder.teacher.setText("");
        }
        // The status is compared with equals on the bean's value, so a null status throws here.
        // inProgress and finished each get their own label, and any other value, including an
        // empty string, falls to the third label.
        if (dataList.get(position).getStatus().equals("inProgress")) {
            holder.status.setText("进行中");
        } else if (dataList.get(position).getStatus().equals("finished")) {
            holder.status.setText("已结束");
        } else {
            holder.status.setText("未开始");
        }

        // The listener is set again on every bind, so a recycled row always opens the element it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras name the entry kind as initiative and pass the element id.
                Intent inInt = new Intent(context, StudyVideoActivity.class);
                inInt.putExtra("class", "initiative");
                inInt.putExtra("id", dataList.get(position).getId());
                context.startActivity(inInt);
            }
        });
    }

    @Override
    public StudyIngAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.study_ing_item, parent, false);
        return new MyViewHolder(inflate);
    }
}
