/*
 * Binds recommendation beans to RecyclerView rows, where row 0 can become an image carousel. If
 * the first bean is flagged as a banner, its image URLs feed a Banner that auto-advances and
 * reports taps to this adapter's OnBannerClick. OnBannerClick turns the slide index into that
 * bean's jump URL. Every other row, and row 0 when it is not a banner, shows an optional rounded
 * image, a name and a title, and a tap opens WebViewActivity in "web" mode with the bean's id.
 * getData swaps the list and rebinds all rows.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.garlabex.lernapp.Bean.HomeRecommendBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.WebViewActivity;

import java.util.ArrayList;

public class HomeRecommendAdapter extends RecyclerView.Adapter<HomeRecommendAdapter.MyViewHolder> implements OnBannerListener {

    private ArrayList<HomeRecommendBean> dataList;
    private Context context;

    public HomeRecommendAdapter(ArrayList<HomeRecommendBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // The slide position indexes the first bean's banner list. This matches the carousel
        // because bannerList is built from that same list in the same order.
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("lx","banner").putExtra("path",dataList.get(0).getBanner().get(position).getJumpUrl()));
    }

    /**
     * Keeps the caller's list reference and triggers a full rebind.
     */
    public void getData(ArrayList<HomeRecommendBean> dataList){
        this.dataList = dataList;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Only position 0 checks isBanner, so a banner flag on any later bean is ignored and that
        // bean is drawn as an ordinary row.
        if (position == 0){
            if (dataList.get(position).isBanner()){
                holder.banner.setVisibility(View.VISIBLE);
                holder.homeView.setVisibility(View.GONE);
                // Copies image URLs in order, so carousel slide i corresponds to
                // getBanner().get(i), which OnBannerClick relies on.
                ArrayList<String> bannerList = new ArrayList<>();
                for (int i = 0 ;i<dataList.get(position).getBanner().size();i++){
                    bannerList.add(dataList.get(position).getBanner().get(i).getImgUrl());
                }
                // This onBindView's own holder and position parameters shadow the outer ones.
                // Slides use a 30-pixel corner radius, and ordinary rows use 15.
                holder.banner.setAdapter(new BannerImageAdapter<String>(bannerList) {
                            @Override
                            public void onBindView(BannerImageHolder holder, String imageUrl, int position, int size) {
                                Glide.with(holder.itemView)
                                        .load(imageUrl) // 图片 URL
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30))) // 圆角角度
                                        .into(holder.imageView);
                            }
                        }).setIndicator(new CircleIndicator(holder.itemView.getContext()))
                        .setLoopTime(3000)
                        .setOnBannerListener(HomeRecommendAdapter.this);
            }else {
                // Banner and text views share one layout, so each branch hides whichever part it
                // does not use.
                holder.banner.setVisibility(View.GONE);
                holder.homeView.setVisibility(View.VISIBLE);
                // The image shows only when the URL is non-null and non-empty. Otherwise it is
                // hidden and the row carries only name and title.
                if (dataList.get(position).getImg() != null){
                    if (!dataList.get(position).getImg().equals("")){
                        holder.imShow.setVisibility(View.VISIBLE);
                        Glide.with(holder.itemView)
                                .load(dataList.get(position).getImg()) // 图片 URL
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15))) // 圆角角度
                                .into(holder.imShow);
                    }else {
                        holder.imShow.setVisibility(View.GONE);
                    }
                }else {
                    holder.imShow.setVisibility(View.GONE);
                }
                holder.name.setText(dataList.get(position).getName());
                holder.tiele.setText(dataList.get(position).getTitle());
                holder.homeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "path" here carries the bean id, not a URL, and lx "web" tells
                        // WebViewActivity how to read it.
                        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("lx","web").putExtra("path",dataList.get(position).getId()));
                    }
                });
            }

        }else {
            // The banner is hidden explicitly because a holder recycled from row 0 may still show
            // the carousel.
            holder.banner.setVisibility(View.GONE);
            holder.homeView.setVisibility(View.VISIBLE);
            if (dataList.get(position).getImg() != null){
                if (!dataList.get(position).getImg().equals("")){
                    holder.imShow.setVisibility(View.VISIBLE);
                    Glide.with(holder.itemView)
                            .load(dataList.get(position).getImg()) // 图片 URL
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(15))) // 圆角角度
                            .into(holder.imShow);
                }else {
                    holder.imShow.setVisibility(View.GONE);
                }
            }else {
                holder.imShow.setVisibility(View.GONE);
            }

            holder.name.setText(dataList.get(position).getName());
            holder.tiele.setText(dataList.get(position).getTitle());
            holder.homeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time, and each bind sets a new listener
                    // that replaces any earlier one.
                    context.startActivity(new Intent(context, WebViewActivity.class).putExtra("lx","web").putExtra("path",dataList.get(position).getId()));
                }
            });
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout, which is why visibility toggling rather than view
        // types separates the banner from ordinary rows.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Caches the banner, image, container and text views of the shared layout.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public Banner banner;
        public ImageView imShow;
        public LinearLayout homeView;
        private TextView name,tiele;


        public MyViewHolder(View view) {
            super(view);

            banner = view.findViewById(R.id.banner);
            imShow = view.findViewById(R.id.home_recommend_item_im);
            homeView = view.findViewById(R.id.ll_home_view);
            name = view.findViewById(R.id.tv_source);
            tiele = view.findViewById(R.id.tv_title);
        }

    }

}
