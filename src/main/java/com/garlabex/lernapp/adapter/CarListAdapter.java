/*
 * Shows a list of answer options as lettered rows in a RecyclerView. Each row's text is a letter
 * prefix from getNum followed by the option's label, and the row background comes from the
 * option's isBtn() flag. A tap is passed on as the row position to the listener set through
 * setOnItemClickListener. getData swaps in a new list and redraws every row.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlabex.lernapp.Bean.OptionsBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.listener.OnItemClickListener;

import java.util.ArrayList;

public class CarListAdapter extends RecyclerView.Adapter<CarListAdapter.MyViewHolder> {

    /**
     * Backing list: its size is the row count, and row N shows entry N.
     */
    private ArrayList<OptionsBean> dataList;
    private Context context;


    //构造方法，传入数据
    public CarListAdapter(ArrayList<OptionsBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }


    /**
     * Replaces the list reference rather than copying entries, then refreshes all rows, since no
     * finer change notice is given.
     */
    public void getData(ArrayList<OptionsBean> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Receives the tapped row's position; onClick calls it without a null check, so it has to be
     * set before the first tap.
     */
    private OnItemClickListener mClickListener;

    public void setOnItemClickListener(OnItemClickListener mClickListener){
        this.mClickListener = mClickListener ;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Example: position 2 with label "Foo" shows "C、Foo"; past position 16 the prefix is two
        // spaces.
        holder.tv_item.setText(getNum(position) + dataList.get(position).getLabel());

        // isBtn() returns a string; only the exact value "1" picks the highlighted background, and
        // any other value picks the plain one.
        if(dataList.get(position).isBtn().equals("1")){
            holder.ll_view.setBackgroundResource(R.drawable.item_btn_xzaaa);
        }else{
            holder.ll_view.setBackgroundResource(R.drawable.video_eva_csln_bg);
        }

        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound; every rebind, including
                // the one after getData, sets a fresh listener.
                mClickListener.onItemClick(position);
            }
        });
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.car_list_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_item;
        public LinearLayout ll_view;

        public MyViewHolder(View itemView) {
            super(itemView);
            //特别注意：这里要填的是item布局内的控件id
            tv_item = itemView.findViewById(R.id.tv_item);
            ll_view = itemView.findViewById(R.id.ll_view);
        }
    }

    /**
     * Maps a zero-based row index to a letter label: 0 gives "A、", 16 gives "Q、", and any other
     * value, negatives included, gives two spaces.
     */
    private String getNum(int num) {
        String text;
        switch (num) {
            case 0:
                text="A、";
                break;
            case 1:
                text="B、";
                break;
            case 2:
                text="C、";
                break;
            case 3:
                text="D、";
                break;
            case 4:
                text="E、";
                break;
            case 5:
                text="F、";
                break;
            case 6:
                text="G、";
                break;
            case 7:
                text="H、";
                break;
            case 8:
                text="I、";
                break;
            case 9:
                text="J、";
                break;
            case 10:
                text="K、";
                break;
            case 11:
                text="L、";
                break;
            case 12:
                text="M、";
                break;
            case 13:
                text="N、";
                break;
            case 14:
                text="O、";
                break;
            case 15:
                text="P、";
                break;
            case 16:
                text="Q、";
                break;
            default:
                text="  ";
                break;
        }
        return text;
    }
}
