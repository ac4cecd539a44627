/*
 * Home-screen notice list: each HomeRecommendBean becomes one row with a fixed icon, its name, its
 * title and its time. getData swaps the backing list, and a tap reads dataList at click time, so
 * it uses the newest list.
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

import com.garlabex.lernapp.Bean.HomeRecommendBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.ZixunMessageActivity;

import java.util.ArrayList;

/*首页-干部公示*/
public class GBNoteAdapter extends RecyclerView.Adapter<GBNoteAdapter.MyViewHolder> {

    private ArrayList<HomeRecommendBean> dataList;
    private Context context;

    public GBNoteAdapter(ArrayList<HomeRecommendBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void getData(ArrayList<HomeRecommendBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * The list must not be null, whether it comes from the constructor or from getData.
     */
    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Every row gets the same drawable whatever its data, so the icon does not tell items
        // apart.
        holder.imageView.setImageResource(R.drawable.home_note_tzgg);
        // name fills the type label and title fills the headline, and time is shown as given,
        // without formatting.
        holder.tv_type_name.setText(dataList.get(position).getName());
        holder.tv_note_title.setText(dataList.get(position).getTitle());
        holder.tv_note_time.setText(dataList.get(position).getTime());

        // 公示详情：与其他资讯列表一样，打开文章页并传 id
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed at bind time while dataList is read at click time, so after
                // getData the tap opens the item at that index of the new list.
                context.startActivity(new Intent(context, ZixunMessageActivity.class).putExtra("id", dataList.get(position).getId()));
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_note_item, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Holds the row's icon and its three text views, looked up once when the row is inflated.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView tv_type_name, tv_note_title, tv_note_time;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.study_coiumn_im);
            tv_type_name = itemView.findViewById(R.id.tv_type_name);
            tv_note_title = itemView.findViewById(R.id.tv_note_title);
            tv_note_time = itemView.findViewById(R.id.tv_note_time);
        }
    }
}
