/*
 * Inflates one my_todo_item30 row per MyKSBean in the list and looks up that row's name, image and
 * two container layouts. The list's size decides how many rows exist. getData swaps in a new list
 * and asks RecyclerView to redraw all rows.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.MyKSBean;
import com.garlabex.lernapp.R;

import java.util.ArrayList;

public class MyTodoAdapter30 extends RecyclerView.Adapter<MyTodoAdapter30.MyViewHolder> {
    private ArrayList<MyKSBean> dataList;
    private Context context;



    public MyTodoAdapter30(ArrayList<MyKSBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Replaces the list reference. Because the count comes from size(), the number of rows follows
     * the new list, which must be non-null.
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
    public void onBindViewHolder(MyViewHolder holder, final int position) {

    }

    /**
     * Every row uses the same layout, since viewType is ignored.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_todo_item30, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * The two LinearLayouts, the image and the name view are looked up once per inflated row and
     * kept for reuse when the row is recycled.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name  ;
        public LinearLayout ll_view1,ll_view2;
        public ImageView imageView  ;



        public MyViewHolder(View view) {
            super(view);

            ll_view1 = view.findViewById(R.id.ll_view1);
            ll_view2 = view.findViewById(R.id.ll_view2);
            imageView = view.findViewById(R.id.study_coiumn_im);
            name = view.findViewById(R.id.tv_name);


        }
    }




}
