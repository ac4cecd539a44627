/*
 * Lists StudyLmBean entries as rows of the study_lx_show_item layout, each with a cover, a title,
 * a trimmed user name value and a study time. Binding fills these from the element at the row's
 * position. It also attaches a listener that opens StudyVideoActivity for that element's id.
 * getData replaces the list and rebinds every row.
 */
package com.garlabex.lernapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.Bean.StudyLmBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.StudyVideoActivity;

import java.util.ArrayList;

public class StudyLmShowAdapter extends RecyclerView.Adapter<StudyLmShowAdapter.MyViewHolder> {

    /**
     * It must be non-null, since getItemCount calls size on it. Each bind and each click reads the
     * element at the row's position from it.
     */
    private ArrayList<StudyLmBean> dataList;
    private Context context;


    public StudyLmShowAdapter(ArrayList<StudyLmBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void getData(ArrayList<StudyLmBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView Image;
        public TextView title,time,xxTime;
        /**
         * This field hides RecyclerView.ViewHolder's own itemView. As a result, holder.itemView in
         * onBindViewHolder refers to the ll_show_view layout, not the row root, and both the Glide
         * request and the click listener attach to that inner layout.
         */
        public LinearLayout itemView;

        public MyViewHolder(View view) {
            super(view);
            Image = view.findViewById(R.id.home_course_item_im);
            itemView = view.findViewById(R.id.ll_show_view);
            title = view.findViewById(R.id.tv_study_kc_title);
            time = view.findViewById(R.id.tv_study_kc_time);
            xxTime = view.findViewById(R.id.tv_study_xx_time);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Rounds the image with a 15 pixel corner radius and shows default_img if the load fails.
        Glide.with(holder.itemView)
                .load(dataList.get(position).getImgurl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .error(R.drawable.default_img)
                .into(holder.Image);
        holder.title.setText(dataList.get(position).getTitle());
        // Drop the two wrapping characters on each side of the user name value
        if (dataList.get(position).getUsername().length() > 3){
            // For example, 7 characters keep characters 2 to 4, and 4 characters keep none. The
            // result goes into the view held in time, and with 3 or fewer characters that view is
            // cleared.
            String substring = dataList.get(position).getUsername().substring(2);
            holder.time.setText(substring.substring(0, substring.length() - 2));
        } else {
            holder.time.setText("");
        }
        // The study time text is shown exactly as the bean returns it, with no formatting.
        holder.xxTime.setText(dataList.get(position).getStudytime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the same activity with the same two extras as StudyIngAdapter: the
                // element id and the kind initiative.
                Intent intent = new Intent(context, StudyVideoActivity.class);
                intent.putExtra("id",dataList.get(position).getId());
                intent.putExtra("class","initiative");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public StudyLmShowAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.study_lx_show_item, parent, false);
        return new MyViewHolder(inflate);
    }
}
