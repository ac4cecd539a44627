/*
 * Shows TeacherBean entries as cards and opens TeacherCourseActivity for the tapped one. The owner
 * passes the list and a Context to the constructor. RecyclerView then calls onCreateViewHolder,
 * which inflates study_first_ms_item and caches its four views in MyViewHolder. It calls
 * onBindViewHolder to fill those views from the bean at each position. getData swaps in a new list
 * and redraws every row, and the kept Context is what starts the activity on a click.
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
import com.garlabex.lernapp.Bean.TeacherBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.TeacherCourseActivity;
import com.garlabex.lernapp.util.SingleRoundedCornerTransformation;

import java.util.ArrayList;

public class StudyMsAdapter30 extends RecyclerView.Adapter<StudyMsAdapter30.MyViewHolder> {

    /**
     * Held by reference, not copied; it must be non-null because getItemCount calls size() on it.
     */
    private ArrayList<TeacherBean> dataList;
    private Context context;

    public StudyMsAdapter30(ArrayList<TeacherBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Despite its name this sets the list; notifyDataSetChanged rebinds all rows because no finer
     * change range is known.
     */
    public void getData(ArrayList<TeacherBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // RoundedCorners(15) rounds all four corners of the top image by 15 pixels, and
        // study_first_ms_zwt is shown when the URL fails to load.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15));
        Glide.with(holder.itemView)
                .load(dataList.get(position).getImageUrl())
                .apply(options)//圆角
                .error(R.drawable.study_first_ms_zwt)
                .into(holder.Image);

        //底部图片的圆角
        Glide.with(holder.itemView)
                .load(R.drawable.study_first_time_js_bg)
                .transform(new SingleRoundedCornerTransformation(14.0f, SingleRoundedCornerTransformation.Corner.BOTTOM_LEFT))
                .into(holder.nameImage);

        holder.name.setText(dataList.get(position).getName());
        // The number is concatenated before the fixed suffix, so a course count of 12 shows
        // "12门精品课程".
        holder.number.setText(dataList.get(position).getCourseNum()+"门精品课程");


        holder.itemView.setOnClickListener(//条目的点击事件
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The bean's id, name and image URL travel under the keys "id", "name" and
                        // "imgurl", which must match what TeacherCourseActivity reads.
                        context.startActivity(new Intent(context, TeacherCourseActivity.class)
                                .putExtra("id", dataList.get(position).getId())
                                .putExtra("name", dataList.get(position).getName())
                                .putExtra("imgurl", dataList.get(position).getImageUrl())
                        );

                    }
                });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int it) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.study_first_ms_item, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Looks up each child view once per inflated row, so binding never searches the view tree
     * again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView Image;//顶部图片
        public ImageView nameImage;//底部图片
        public TextView name;
        public TextView number;

        public MyViewHolder(View view) {
            super(view);

            Image = (ImageView) view.findViewById(R.id.study_first_px_img);
            nameImage = (ImageView) view.findViewById(R.id.im_name_bg);
            name = (TextView) view.findViewById(R.id.tv_ms_name);
            number = (TextView) view.findViewById(R.id.tv_number_ms);
        }

    }
}
