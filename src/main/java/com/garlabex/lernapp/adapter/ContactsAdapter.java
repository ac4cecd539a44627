/*
 * Renders a contacts list whose first two rows are fixed entries and whose remaining rows each
 * show a contact with avatar and name. Each holder contains all three row layouts and shows one of
 * them by position, so dataList entries 0 and 1 are counted but their data is not shown. A
 * contact's avatar is loaded from its head URL with Glide; when there is no URL, or the load
 * fails, a text avatar built from the name is shown on a drawable background instead. Tapping
 * opens a directory screen for the fixed rows or a detail screen for a contact.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.garlabex.lernapp.Bean.ContactsBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.ContasMessageActivity;
import com.garlabex.lernapp.activity.ScanContctsActivity;

import java.util.ArrayList;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.MyViewHolder> {

    /**
     * Positions 0 and 1 belong to the fixed rows, so contacts are shown from index 2 on.
     */
    private ArrayList<ContactsBean> dataList;
    private Context context;


    //构造方法，传入数据
    public ContactsAdapter(ArrayList<ContactsBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }


    /**
     * Swaps in the list reference and redraws all rows.
     */
    public void getData(ArrayList<ContactsBean> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Each branch sets the visibility of all three layouts, because a recycled holder may have
        // shown a different kind of row before.
        if(position == 0){
            holder.rl_nsjg.setVisibility(View.VISIBLE);
            holder.rl_xjdw.setVisibility(View.GONE);
            holder.rl_txl.setVisibility(View.GONE);
        }else if(position == 1){
            holder.rl_nsjg.setVisibility(View.GONE);
            holder.rl_xjdw.setVisibility(View.VISIBLE);
            holder.rl_txl.setVisibility(View.GONE);
        }else{
            holder.rl_nsjg.setVisibility(View.GONE);
            holder.rl_xjdw.setVisibility(View.GONE);
            holder.rl_txl.setVisibility(View.VISIBLE);
            holder.tv_name.setText(dataList.get(position).getName());

            // A head is treated as absent when it is empty or the literal text "null".
            if(dataList.get(position).getHead().equals("null")||dataList.get(position).getHead().equals("")){
                // A picture load still running for the contact this holder showed before is
                // dropped, so its failure cannot put that contact's initials on this row.
                Glide.with(context).clear(holder.im_head);
                holder.ll_head_bg.setBackgroundResource(R.drawable.message_contas_bg);
                // An empty name falls to the else branch and gets the default image.
                if(dataList.get(position).getName().length()>0){
                    Log.d("通讯录图片显示222222", dataList.get(position).getHead() + "====");
                    holder.tv_head.setVisibility(View.VISIBLE);
                    holder.im_head.setVisibility(View.GONE);
                    String strname = dataList.get(position).getName();
                    // Text avatar by name length: one character uses the default image, two shows
                    // the name, three shows the last two ("ABC" gives "BC"), and more than three
                    // shows the first two ("ABCD" gives "AB").
                    if(strname.length() ==1){
                        holder.tv_head.setVisibility(View.GONE);
                        holder.im_head.setVisibility(View.VISIBLE);
                        Glide.with(holder.itemView)
                                .load(R.drawable.default_img)
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                                .into(holder.im_head);
                    }else if(strname.length() ==2){
                        holder.tv_head.setText(strname);
                    }else  if(strname.length() ==3){
                        String strstr = strname.substring(1,strname.length());
                        holder.tv_head.setText(strstr);
                    }else  if(strname.length() >3){
                        String strstr = strname.substring(0,2);
                        holder.tv_head.setText(strstr);
                    }
                }else{
                    Log.d("通讯录图片显示33333", dataList.get(position).getHead() + "====");
                    holder.tv_head.setVisibility(View.GONE);
                    holder.im_head.setVisibility(View.VISIBLE);
                    Glide.with(holder.itemView)
                            .load(R.drawable.default_img)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                            .into(holder.im_head);
                }


            }else{
                // With a URL, the image view is shown and the background cleared; the failure
                // callback below switches back to the text avatar.
                holder.tv_head.setVisibility(View.GONE);
                holder.im_head.setVisibility(View.VISIBLE);
                holder.ll_head_bg.setBackground(null);
                String head = dataList.get(position).getHead();
                // The segment "zhdj_api" in the URL is rewritten to "zhdj" before loading, and the
                // log shows both forms.
                if(head.contains("zhdj_api")){
                    head = head.replace("zhdj_api","zhdj");
                }
                Log.d("通讯录图片显示--路径", dataList.get(position).getHead() + "====" + head);
                // error() supplies the default image as the fallback drawable, and
                // RoundedCorners(15) rounds the picture's corners by 15 pixels.
                Glide.with(context)
                        .load(head)
                        .error(R.drawable.default_img)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .listener(new RequestListener<Drawable>()  {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                                // 加载失败
                                Log.d("通讯录图片显示--onLoadFailed", String.valueOf(e) + "====");
                                holder.ll_head_bg.setBackgroundResource(R.drawable.message_contas_bg);
                                // Applies the same length rules as the no-URL branch, reading the
                                // list when the callback runs, at the position captured at bind
                                // time.
                                if(dataList.get(position).getName().length()>0){
                                    Log.d("通讯录图片显示222222", dataList.get(position).getHead() + "====");
                                    holder.tv_head.setVisibility(View.VISIBLE);
                                    holder.im_head.setVisibility(View.GONE);
                                    String strname = dataList.get(position).getName();

                                    if(strname.length() ==1){
                                        holder.tv_head.setVisibility(View.GONE);
                                        holder.im_head.setVisibility(View.VISIBLE);
                                        // Glide refuses a new load from inside its own callback,
                                        // so the default image is loaded once this one has ended.
                                        holder.im_head.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Glide.with(holder.itemView)
                                                        .load(R.drawable.default_img)
                                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                                                        .into(holder.im_head);
                                            }
                                        });
                                    }else if(strname.length() ==2){
                                        holder.tv_head.setText(strname);
                                    }else  if(strname.length() ==3){
                                        String strstr = strname.substring(1,strname.length());
                                        holder.tv_head.setText(strstr);
                                    }else  if(strname.length() >3){
                                        String strstr = strname.substring(0,2);
                                        holder.tv_head.setText(strstr);
                                    }
                                }
                                // Returning false lets Glide still put the error drawable into
                                // im_head, which stays hidden while the text avatar is shown.
                                return false; // 返回true会阻止失败时加载占位图
                            }

                            @Override
                            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                                // 加载成功
                                Log.d("通讯录图片显示--onResourceReady", dataList.get(position).getHead() + "====" + "加载成功====");
                                // Returning false lets Glide set the loaded image into im_head
                                // itself.
                                return false; // 返回true不会显示视图，如果想自己处理显示就返回true
                            }
                        })
                        .into(holder.im_head);
            }



        }

        //设置点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both fixed rows open the same screen, with a title extra and a type extra of "0"
                // or "1"; contact rows open the detail screen instead.
                if(position==0){
                    Intent intent = new Intent(context,ScanContctsActivity.class);
                    intent.putExtra("title","内设机构");
                    intent.putExtra("type","0");
                    context.startActivity(intent);
                }else   if(position==1){
                    Intent intent = new Intent(context,ScanContctsActivity.class);
                    intent.putExtra("title","下级单位");
                    intent.putExtra("type","1");
                    context.startActivity(intent);
                }else{
                    Intent intent = new Intent(context,ContasMessageActivity.class);
                    // Appending "" turns the id into a string extra, whatever its type.
                    intent.putExtra("id",dataList.get(position).getId() + "");
                    context.startActivity(intent);
                }
            }
        });
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contacts_item_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Holds all three row layouts from one item layout; onBindViewHolder chooses which one is
     * visible.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_nsjg;
        public RelativeLayout rl_xjdw;
        public RelativeLayout rl_txl;
        public TextView tv_head;
        public TextView tv_name;
        public LinearLayout ll_head_bg;
        public ImageView im_head;

        public MyViewHolder(View itemView) {
            super(itemView);
            //特别注意：这里要填的是item布局内的控件id
            rl_nsjg = itemView.findViewById(R.id.rl_nsjg);
            rl_xjdw = itemView.findViewById(R.id.rl_xjdw);
            rl_txl = itemView.findViewById(R.id.rl_txl);
            tv_head = itemView.findViewById(R.id.tv_head);
            tv_name = itemView.findViewById(R.id.tv_name);
            ll_head_bg = itemView.findViewById(R.id.ll_head_bg);
            im_head = itemView.findViewById(R.id.im_head);
        }
    }
}
