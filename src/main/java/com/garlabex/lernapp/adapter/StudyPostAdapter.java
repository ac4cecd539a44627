/*
 * Lists StudtPostBean posts with their date split over two text views, plus a title and a source.
 * A tapped post opens in WebViewActivity only for a logged-in user. Rows are inflated from
 * study_post_item in onCreateViewHolder and filled in onBindViewHolder, and getData replaces the
 * list and redraws all rows.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.StudtPostBean;
import com.garlabex.lernapp.Bean.UserData;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.WebViewActivity;

import java.util.ArrayList;

public class StudyPostAdapter extends RecyclerView.Adapter<StudyPostAdapter.MyViewHolder> {

    /**
     * Must be non-null, since getItemCount calls size() on it.
     */
    private ArrayList<StudtPostBean> dataList;
    private Context context;

    public StudyPostAdapter(ArrayList<StudtPostBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void getData(ArrayList<StudtPostBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


        // getTime needs at least two '-' separators: a time shaped YYYY-MM-DD puts YYYY in year
        // and MM-DD in mouth. Pieces after the third are dropped, and fewer than three pieces
        // leaves split[2] out of range.
        String[] split = dataList.get(position).getTime().split("-");
        holder.mouth.setText(split[1]+"-"+split[2]);
        holder.year.setText(split[0]);
        holder.title.setText(dataList.get(position).getTitle());
        holder.socrce.setText(dataList.get(position).getSource());

        holder.itemView.setOnClickListener(//条目的点击事件
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // The tap navigates only when UserData.isLogin returns true; otherwise
                        // this listener does nothing.
                        if(UserData.isLogin(context)) {
                            // The post's id, not a URL, goes under "path" with lx set to "web";
                            // both key names must match what WebViewActivity reads.
                            context.startActivity(
                                    new Intent(context, WebViewActivity.class)
                                            .putExtra("lx","web")
                                            .putExtra("path",dataList.get(position).getId())
                            );
                        }

                    }
                });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int it) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.study_post_item, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Holds the two date views plus the title and source views of one row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView year;
        public TextView mouth;
        public TextView title;
        public TextView socrce;

        public MyViewHolder(View view) {
            super(view);

            year = (TextView) view.findViewById(R.id.tv_time_year);
            mouth = (TextView) view.findViewById(R.id.tv_time_mouth);
            title = (TextView) view.findViewById(R.id.tv_post_title);
            socrce = (TextView) view.findViewById(R.id.tv_post_source);
        }

    }
}
