/*
 * Shows study records from MyStudyListBean: title, study time, organization name, a training type
 * label and a time. A missing organization name and an unknown type code both show "-", so every
 * row fills all five views. Rows have no click handling. getData replaces the list and redraws
 * every row.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.R;

import java.util.ArrayList;

public class MyStudyListAdapter extends RecyclerView.Adapter<MyStudyListAdapter.MyViewHolder> {
    private ArrayList<MyStudyListBean> dataList;
    private Context context;

    public MyStudyListAdapter(ArrayList<MyStudyListBean> dataList,Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Swaps the list reference and rebinds every row. The new list must be non-null.
     */
    public void getData(ArrayList<MyStudyListBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyStudyListAdapter.MyViewHolder holder, int position) {

        holder.title.setText(dataList .get(position).getTitlee());
        holder.studyTime.setText(dataList .get(position).getStudyTime());
        // Both a real null and the literal text "null" count as missing. Checking null first keeps
        // equals from being called on a null reference.
        if(dataList .get(position).getOrgName()==null||dataList .get(position).getOrgName().equals("null")){
            holder.classNmae.setText("-");
        }else {
            holder.classNmae.setText(dataList .get(position).getOrgName());
        }

        // A null pxtype is switched on as the text "null", so it falls through to the default.
        // Case labels must match the incoming codes exactly, spelling included, and any code not
        // listed shows "-".
        switch (String.valueOf(dataList .get(position).getPxtype())) {
            case "offlineTrain" :
                holder.type.setText("脱产培训");
                break;
            case "specialLecture" :
                holder.type.setText("专题讲座");
                break;
            case "onlineTrain" :
                holder.type.setText("网络培训");
                break;
            case "focusPeraching" :
                holder.type.setText("集中宣讲");
                break;
            case "other" :
                holder.type.setText("其他");
                break;
            case "centralGroupLearning" :
                holder.type.setText("党委（党组）理论学习中心组学习");
                break;
            default:
                holder.type.setText("-");
                break;

        }
        // time and studyTime are separate bean fields, shown in separate views.
        holder.time.setText(dataList .get(position).getTime());

    }

    @NonNull
    @Override
    public MyStudyListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_study_list_item, parent, false);
        MyStudyListAdapter.MyViewHolder holder = new MyStudyListAdapter.MyViewHolder(view);



        return  holder;
    }

    /**
     * classNmae shows the organization name, and type shows the label mapped from pxtype.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,studyTime,classNmae,type,time  ;



        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.my_study_list_title);
            studyTime = view.findViewById(R.id.my_study_list_study_time);
            classNmae = view.findViewById(R.id.my_study_list_classname);
            type = view.findViewById(R.id.my_study_list_type);
            time = view.findViewById(R.id.my_study_list_time);

        }
    }
}
