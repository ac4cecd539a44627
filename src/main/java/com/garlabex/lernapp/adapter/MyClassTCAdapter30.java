/*
 * Lists classes in two card styles held in one inflated layout. Items whose type is "wlpx" show
 * the first block: cover image, organiser, required and optional period counts, and date range.
 * Every other type shows the second block: status label, class type, required period and host
 * unit. Tapping the first block opens TrainingSignActivity with the item id. Tapping the second
 * opens WebViewActivity on a class page URL built from CommUrl.getClass and the id. getData swaps
 * the list and rebinds all rows, and getType must be non-null for every item because equals is
 * called on it.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garlabex.lernapp.Bean.MyClassBean30;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.TrainingSignActivity;
import com.garlabex.lernapp.activity.WebViewActivity;
import com.garlabex.lernapp.http.CommUrl;
import com.garlabex.lernapp.util.SingleRoundedCornerTransformation;

import java.util.ArrayList;

public class MyClassTCAdapter30 extends RecyclerView.Adapter<MyClassTCAdapter30.MyViewHolder>{
    private ArrayList<MyClassBean30> dataList;

    private Context context;

    public MyClassTCAdapter30(ArrayList<MyClassBean30> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Swaps the list reference and forces a full rebind; the old list is not copied or merged.
     */
    public void getData(ArrayList<MyClassBean30> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // "wlpx" items use the first layout, all other class types the second
        if (dataList.get(position).getType().equals("wlpx")){
            // Both blocks get an explicit visibility in each branch. Holders are reused, so
            // leaving one untouched could show a block filled for an earlier item.
            holder.ll_view1.setVisibility(View.VISIBLE);
            holder.ll_view2.setVisibility(View.GONE);
            Glide.with(holder.itemView)
                    .load(dataList.get(position).getImg())
                    .transform(new SingleRoundedCornerTransformation(15.0F, SingleRoundedCornerTransformation.Corner.TOP_LEFT))
                    .into(holder.imageView);
            holder.name.setText(dataList.get(position).getName());
            // The organiser line is hidden when the value is null or the literal four-character
            // text "null". It is shown only when a real value is present.
            if (dataList.get(position).getOrganizers()!=null&&!dataList.get(position).getOrganizers().equals("null")){
                holder.tv_organizers.setVisibility(View.VISIBLE);
                holder.tv_organizers.setText(dataList.get(position).getOrganizers());
            }else {
                holder.tv_organizers.setVisibility(View.GONE);
            }
            // Missing period counts (null or "null") display "0" instead of being hidden, so both
            // count fields in this block are always filled.
            if (dataList.get(position).getRequiredPeriod()!=null&&!dataList.get(position).getRequiredPeriod().equals("null")){
                holder.tv_px_bx.setText(dataList.get(position).getRequiredPeriod());
            }else {
                holder.tv_px_bx.setText("0");
            }
            if (dataList.get(position).getOptionalPeriod()!=null&&!dataList.get(position).getOptionalPeriod().equals("null")){
                holder.tv_px_xx.setText(dataList.get(position).getOptionalPeriod());
            }else {
                holder.tv_px_xx.setText("0");
            }
            // Start and end are joined with a hyphen exactly as given, with no formatting. For
            // example, "S" and "E" display as "S-E".
            holder.tv_time.setText(dataList.get(position).getStartTime()+"-"+dataList.get(position).getEndTime());
        }else {
            holder.ll_view1.setVisibility(View.GONE);
            holder.ll_view2.setVisibility(View.VISIBLE);
            holder.tv_tc_name.setText(dataList.get(position).getName());
            // Status has three outcomes: "inProgress" and "finished" each get their own label, and
            // any other value falls through to the not-started label. getStatus must be non-null.
            if (dataList.get(position).getStatus().equals("inProgress")){
                holder.tv_status.setText("进行中");
            } else if (dataList.get(position).getStatus().equals("finished")) {
                holder.tv_status.setText("已结束");
            }else {
                holder.tv_status.setText("未开始");
            }
            holder.tv_bjlx.setText(dataList.get(position).getClassType());
            // In this style only the required period is shown, set as given with no fallback text.
            holder.tv_class_xx.setText(dataList.get(position).getRequiredPeriod());
            holder.tv_class_time.setText(dataList.get(position).getStartTime()+"-"+dataList.get(position).getEndTime());
            // Here a null or empty organiser counts as missing and shows the unknown label. The
            // literal "null" is not checked in this branch.
            if (dataList.get(position).getOrganizers()==null||dataList.get(position).getOrganizers().equals("")){
                holder.tv_class_zbdw.setText("未知");
            }else {
                holder.tv_class_zbdw.setText(dataList.get(position).getOrganizers());
            }
        }
        // Both listeners are attached on every bind regardless of type. A block set to GONE
        // receives no touches, so only the visible block's target can be reached.
        holder.ll_view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the item id under the "id" extra.
                context.startActivity(new Intent(context, TrainingSignActivity.class).putExtra("id",dataList.get(position).getId()));
            }
        });
        holder.ll_view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("lx","class");
                // Builds the page path from the base plus a classId query; for example, id 7 gives
                // CommUrl.getClass + "?classId=7". The extra "lx" = "class" travels with it.
                intent.putExtra("path", CommUrl.getClass+"?classId="+dataList.get(position).getId());
                context.startActivity(intent);
            }
        });
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_class_tc_item30, parent, false);
        return new MyViewHolder(view);
    }
    /**
     * Caches every view of both blocks once per inflated row, so binding either style needs no
     * further lookups.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout ll_view1;
        public LinearLayout ll_view2;
        public ImageView imageView;
        public TextView name;
        public TextView tv_organizers;
        public TextView tv_px_bx;
        public TextView tv_px_xx;
        public TextView tv_time;
        public TextView tv_tc_name;
        public TextView tv_status;
        public TextView tv_bjlx;
        public TextView tv_class_xx;
        public TextView tv_class_time;
        public TextView tv_class_zbdw;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_view1 = itemView.findViewById(R.id.ll_view1);
            ll_view2 = itemView.findViewById(R.id.ll_view2);
            imageView = itemView.findViewById(R.id.study_coiumn_im);
            name = itemView.findViewById(R.id.tv_name);
            tv_organizers = itemView.findViewById(R.id.tv_organizers);
            tv_px_bx = itemView.findViewById(R.id.tv_px_bx);
            tv_px_xx = itemView.findViewById(R.id.tv_px_xx);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_tc_name = itemView.findViewById(R.id.tv_tc_name);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_bjlx = itemView.findViewById(R.id.tv_bjlx);
            tv_class_xx = itemView.findViewById(R.id.tv_class_xx);
            tv_class_time = itemView.findViewById(R.id.tv_class_time);
            tv_class_zbdw = itemView.findViewById(R.id.tv_class_zbdw);
        }
    }
}
