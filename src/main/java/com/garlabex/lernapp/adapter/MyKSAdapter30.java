/*
 * Lists exams with their name, exam type and time range. Tapping a row's start button opens
 * QuestionnaireActivity with the row's class and exam ids passed as string extras. getData swaps
 * the list and rebinds every row. The listener is attached to the button view, not to the whole
 * row, so a tap elsewhere on the row starts nothing.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.MyKSBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.QuestionnaireActivity;

import java.util.ArrayList;

public class MyKSAdapter30 extends RecyclerView.Adapter<MyKSAdapter30.MyViewHolder>{
    private ArrayList<MyKSBean> dataList;

    private Context context;

    public MyKSAdapter30(ArrayList<MyKSBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Replaces the list reference without copying and triggers a full rebind.
     */
    public void getData(ArrayList<MyKSBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tv_title.setText(dataList.get(position).getExamName());
        holder.tv_ks_lx.setText(dataList.get(position).getExamTypeName());
        // Start and end are joined with a hyphen as given. For example, "S" and "E" display as
        // "S-E".
        holder.tv_ks_time.setText(dataList.get(position).getStartTime()+"-"+dataList.get(position).getEndTime());
        holder.tv_ljks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs both ids at debug level just before the activity starts.
                Log.d("AAAAAAAA",dataList.get(position).getClassId()+"====="+dataList.get(position).getExamId());
                Intent intent = new Intent(context, QuestionnaireActivity.class);
                // Appending "" turns each id into a String whatever its declared type. For
                // example, a classId of 12 is stored as the String extra "12", and a null would
                // become "null".
                intent.putExtra("classId",dataList.get(position).getClassId()+"");
                intent.putExtra("examId",dataList.get(position).getExamId()+"");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_ks_item30, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Looks up each view by id once per inflated row; onBindViewHolder then only sets text and the
     * button listener.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_view1;
        public LinearLayout ll_view2;
        public ImageView imageView;
        public TextView tv_title;
        public TextView tv_ks_lx;
        public TextView tv_ks_time;
        public TextView tv_ljks;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_view1 = itemView.findViewById(R.id.ll_view1);
            ll_view2 = itemView.findViewById(R.id.ll_view2);
            imageView = itemView.findViewById(R.id.study_coiumn_im);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_ks_lx = itemView.findViewById(R.id.tv_ks_lx);
            tv_ks_time = itemView.findViewById(R.id.tv_ks_time);
            tv_ljks = itemView.findViewById(R.id.tv_ljks);
        }
    }
}
