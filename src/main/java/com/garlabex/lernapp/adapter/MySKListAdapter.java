/*
 * Lists exams from MyKSBean. Each row shows the exam name, time range, last score, last pass
 * result, and a status dot plus text chosen from the exam status. The action button shows attempts
 * used over attempts allowed and opens QuestionnaireActivity with the class and exam ids as
 * strings. Only the button reacts to taps, not the whole row. getData replaces the list and
 * redraws every row.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.MyKSBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.QuestionnaireActivity;

import java.util.ArrayList;

public class MySKListAdapter extends RecyclerView.Adapter<MySKListAdapter.MyViewHolder> {
    private ArrayList<MyKSBean> dataList;
    private Context context;
    public MySKListAdapter(ArrayList<MyKSBean> dataList,Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void getData( ArrayList<MyKSBean> dataList) {

        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MySKListAdapter.MyViewHolder holder, final int position) {

        // getExamStatus() must be non-null. "finished" gets a red dot and a details label,
        // "inProgress" gets a green dot, and any other value gets a red dot with the not-started
        // text.
        if(dataList .get(position).getExamStatus().equals("finished")){
            holder.dian.setBackgroundResource(R.drawable.radius_red_indicator);
            holder.status.setText("考试已结束");
            // Attempts used are total minus remaining, e.g. total 3 and remaining 1 give "考试详情(2 /
            // 3)". The other two branches show the same count with the retake label instead.
            holder.ksBtn.setText("考试详情("+(dataList.get(position).getTotalFrequency()-dataList.get(position).getRemainFrequency() )+" / "+dataList .get(position).getTotalFrequency()+")");

        }else if(dataList .get(position).getExamStatus().equals("inProgress")){
            holder.dian.setBackgroundResource(R.drawable.radius_green_indicator);
            holder.status.setText("考试中");
            holder.ksBtn.setText("重新考试("+(dataList.get(position).getTotalFrequency()-dataList.get(position).getRemainFrequency() )+" / "+dataList .get(position).getTotalFrequency()+")");
        }else {
            holder.dian.setBackgroundResource(R.drawable.radius_red_indicator);
            holder.status.setText("考试未开始");
            holder.ksBtn.setText("重新考试("+(dataList.get(position).getTotalFrequency()-dataList.get(position).getRemainFrequency() )+" / "+dataList .get(position).getTotalFrequency()+")");
        }

        holder.defen.setText(dataList .get(position).getLastTestScore());
        holder.jige.setText(dataList .get(position).getLastTestConformity());
        holder.title.setText(dataList .get(position).getExamName());
        // Start and end are joined by a bare "-" with no spaces.
        holder.time.setText(dataList .get(position).getStartTime()+"-"+dataList .get(position).getEndTime());

        holder.ksBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Logs the class and exam ids before the screen is launched.
                Log.d("AAAAAAAA", dataList.get(position).getClassId()+"====="+dataList.get(position).getExamId());
                Intent intent = new Intent(context, QuestionnaireActivity.class);
                // Appending "" turns both ids into strings, so QuestionnaireActivity receives them
                // as string extras.
                intent.putExtra("classId", dataList.get(position).getClassId()+"");
                intent.putExtra("examId", dataList.get(position).getExamId()+"");
                context.startActivity(intent);
            }
        });
        }

    @NonNull
    @Override
    public MySKListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_ks_list_item, parent, false);
        MySKListAdapter.MyViewHolder holder = new MySKListAdapter.MyViewHolder(view);



        return  holder;
    }

    /**
     * dian is a TextView used only for its background, as the coloured status dot.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title,time,defen,jige,status,ksBtn,dian;



        public MyViewHolder(View view) {
            super(view);
            dian = view.findViewById(R.id.tv_exam_type_dian);
            status = view.findViewById(R.id.tv_exam_type_status);
            defen = view.findViewById(R.id.tv_lastTestScore);
            jige = view.findViewById(R.id.tv_lastTestConformity);
            title = view.findViewById(R.id.tv_my_ks_list_item_name);
            time = view.findViewById(R.id.tv_ks_list_item_time);
            ksBtn = view.findViewById(R.id.tv_exam_btn);


        }
    }



}
