/*
 * Binds a mixed list of scan results to one layout that holds two row variants: beans whose type
 * is "1" show only a name row, and every other bean shows a contact row with an avatar. The avatar
 * is either a remote image loaded through Glide or text initials cut from the name on a tinted
 * background. The initials are used when no image path is given or the load fails, with a default
 * picture for one-letter or empty names. Taps on type "1" rows go to the listener set through
 * setOnItemClickListener, and other taps open ContasMessageActivity with the bean's id.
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
import com.garlabex.lernapp.Bean.ScanCansBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.ContasMessageActivity;
import com.garlabex.lernapp.listener.OnItemClickListener;

import java.util.ArrayList;

public class ScanContactsAdapter extends RecyclerView.Adapter<ScanContactsAdapter.MyViewHolder> {

    /**
     * Held by reference; getData swaps it for a new list and triggers a full rebind.
     */
    private ArrayList<ScanCansBean> dataList;
    /**
     * Used only for taps on type "1" rows, so it must be set through setOnItemClickListener before
     * such a row can be tapped.
     */
    private OnItemClickListener mClickListener;
    private Context context;

    public ScanContactsAdapter(ArrayList<ScanCansBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Replaces the whole list and calls notifyDataSetChanged, so every visible row rebinds and no
     * item-level change events are sent.
     */
    public void getData(ArrayList<ScanCansBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mClickListener = listener;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // 单位
        if (dataList.get(position).getType().equals("1")) {
            // Both row containers live in one inflated layout, and each branch sets both
            // visibilities because a recycled holder keeps whatever the previous bean left.
            holder.rl_nsjg.setVisibility(View.VISIBLE);
            holder.rl_txl.setVisibility(View.GONE);
            holder.dw_name.setText(dataList.get(position).getName());

        } else {
            holder.rl_nsjg.setVisibility(View.GONE);
            holder.rl_txl.setVisibility(View.VISIBLE);
            holder.tv_name.setText(dataList.get(position).getName());
            // The literal string "null" and the empty string both count as having no avatar URL,
            // and the row falls back to text initials on the tinted background.
            if (dataList.get(position).getHead().equals("null") || dataList.get(position).getHead().equals("")) {
                holder.ll_head_bg.setBackgroundResource(R.drawable.message_contas_bg);
                // An empty name skips the initials entirely and takes the default image through
                // the else branch below.
                if (dataList.get(position).getName().length() > 0) {
                    holder.tv_head.setVisibility(View.VISIBLE);
                    holder.im_head.setVisibility(View.GONE);

                    String name = dataList.get(position).getName();
                    // The initials rule by name length: 1 shows the default image, 2 shows the
                    // whole name, 3 drops the first character ("ABC" gives "BC"), and 4 or more
                    // keeps the first two ("ABCD" gives "AB").
                    if (name.length() == 1) {
                        // A one-character name overrides the visibility set just above and swaps
                        // back to the image view.
                        holder.tv_head.setVisibility(View.GONE);
                        holder.im_head.setVisibility(View.VISIBLE);
                        Glide.with(holder.itemView).load(R.drawable.default_img).
                                apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(holder.im_head);
                    } else if (name.length() == 2) {
                        holder.tv_head.setText(name);
                    } else if (name.length() == 3) {
                        String sn = name.substring(1, name.length());
                        holder.tv_head.setText(sn);
                    } else if (name.length() > 3) {
                        String sn = name.substring(0, 2);
                        holder.tv_head.setText(sn);
                    }

                } else {
                    holder.tv_head.setVisibility(View.GONE);
                    holder.im_head.setVisibility(View.VISIBLE);
                    Glide.with(holder.itemView).load(R.drawable.default_img).
                            apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(holder.im_head);
                }

            } else {
                // On the remote-image path the initials are hidden, and the tinted background is
                // cleared because a recycled holder may still carry it from the initials path.
                holder.tv_head.setVisibility(View.GONE);
                holder.im_head.setVisibility(View.VISIBLE);
                holder.ll_head_bg.setBackground(null);
                String url = dataList.get(position).getHead();
                // Every "zhdj_api" occurrence in the URL is rewritten to "zhdj" before loading, so
                // ".../zhdj_api/a.png" becomes ".../zhdj/a.png"; the log line below records both
                // forms.
                if (url.contains("zhdj_api")) {
                    url = url.replace("zhdj_api", "zhdj");
                }
                Log.d("通讯录图片显示--路径", dataList.get(position).getHead()+"===="+url);
                // Glide is bound to the adapter's context here rather than to the row view. On
                // failure the listener rebuilds the initials with the same length rule as above.
                // It returns false, so Glide still hands the error drawable, default_img, to
                // im_head.
                Glide.with(context).load(url).error(R.drawable.default_img)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @NonNull Target<Drawable> target, boolean isFirstResource) {
                                Log.d("通讯录图片显示--onLoadFailed", e.toString()+"====");
                                // Restores the tinted background that was cleared before the load,
                                // because the initials are drawn on top of it.
                                holder.ll_head_bg.setBackgroundResource(R.drawable.message_contas_bg);
                                if (dataList.get(position).getName().length() > 0) {
                                    Log.d("通讯录图片显示222222", dataList.get(position).getHead()+"====");
                                    holder.tv_head.setVisibility(View.VISIBLE);
                                    holder.im_head.setVisibility(View.GONE);

                                    String name = dataList.get(position).getName();
                                    if (name.length() == 1) {
                                        holder.tv_head.setVisibility(View.GONE);
                                        holder.im_head.setVisibility(View.VISIBLE);
                                        Glide.with(holder.itemView).load(R.drawable.default_img).
                                                apply(RequestOptions.bitmapTransform(new RoundedCorners(15))).into(holder.im_head);
                                    } else if (name.length() == 2) {
                                        holder.tv_head.setText(name);
                                    } else if (name.length() == 3) {
                                        String sn = name.substring(1, name.length());
                                        holder.tv_head.setText(sn);
                                    } else if (name.length() > 3) {
                                        String sn = name.substring(0, 2);
                                        holder.tv_head.setText(sn);
                                    }
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(@NonNull Drawable resource, @NonNull Object model, Target<Drawable> target, @NonNull DataSource dataSource, boolean isFirstResource) {
                                Log.d("通讯录图片显示--onResourceReady", dataList.get(position).getHead()+"====加载成功====");
                                // Returning false lets Glide place the drawable into im_head as
                                // usual; this callback only logs.
                                return false;
                            }
                        }).into(holder.im_head);
            }
        }

        // The tap is routed by the bean's type, using the position captured at bind time: "1" rows
        // defer to mClickListener, and all others open the message screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dataList.get(position).getType().equals("1")) {
                    mClickListener.onItemClick(position);
                } else {
                    Intent intent = new Intent(context, ContasMessageActivity.class);
                    // The id is turned into a String by concatenation, so the receiving activity
                    // gets a String extra under "id".
                    intent.putExtra("id", dataList.get(position).getId() + "");
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout; the variant is chosen during binding, not through
        // view types.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.scan_contacts_item_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    /**
     * Caches the views of one row. Both variants share the inflated view, so all seven lookups run
     * for every holder.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_head, tv_name, dw_name;
        public RelativeLayout rl_nsjg, rl_txl;
        public LinearLayout ll_head_bg;
        public ImageView im_head;

        public MyViewHolder(View view) {
            super(view);
            rl_nsjg = (RelativeLayout) view.findViewById(R.id.rl_nsjg);
            rl_txl = (RelativeLayout) view.findViewById(R.id.rl_txl);
            tv_head = (TextView) view.findViewById(R.id.tv_head);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            dw_name = (TextView) view.findViewById(R.id.dw_name);
            ll_head_bg = view.findViewById(R.id.ll_head_bg);
            im_head = view.findViewById(R.id.im_head);
        }
    }
}
