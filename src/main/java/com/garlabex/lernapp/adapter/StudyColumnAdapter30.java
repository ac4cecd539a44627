/*
 * Lists study columns as a rounded image with a title and opens StudyLmActivity for the tapped
 * column, passing its id as the "subjectId" extra. The list is replaced through getData, which
 * refreshes every row.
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
import com.garlabex.lernapp.Bean.StudyCloimnBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.StudyLmActivity;

import java.util.ArrayList;

public class StudyColumnAdapter30 extends RecyclerView.Adapter<StudyColumnAdapter30.MyViewHolder> {

    private ArrayList<StudyCloimnBean> dataList;
    private Context context;

    public StudyColumnAdapter30(ArrayList<StudyCloimnBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Stores the new list reference and triggers a full rebind; items are not compared or diffed.
     */
    public void getData(ArrayList<StudyCloimnBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Corners are rounded with radius 15, and default_img is shown when the image fails to
        // load.
        Glide.with(holder.itemView).load(dataList.get(position).getImgUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .error(R.drawable.default_img).into(holder.imageView);
        holder.name.setText(dataList.get(position).getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id comes from the bean at the position captured when this row was bound.
                context.startActivity(new Intent(context, StudyLmActivity.class).putExtra("subjectId",dataList.get(position).getId()));
            }
        });
    }

    @Override
    public StudyColumnAdapter30.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.study_cloimn_item30, parent, false);
        StudyColumnAdapter30.MyViewHolder holder = new StudyColumnAdapter30.MyViewHolder(itemView);
        return holder;
    }

    /**
     * Holds the image and title views of one column item.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView name;
        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.study_coiumn_im);
            name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
