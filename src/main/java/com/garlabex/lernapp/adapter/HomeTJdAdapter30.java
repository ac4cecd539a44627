/*
 * Renders a mixed home feed in a RecyclerView where every row inflates the same layout and
 * onBindViewHolder decides which of three sections to show: a rotating image banner, a compact
 * news entry, or a general post with author, time and zero, one or several images. The row kind
 * comes from flags on each HomeRecommendBean, checked in the order banner, five-news, then
 * general. Click handlers on the row open a web page, a video player or a message detail screen
 * depending on the item's fields. The adapter is also the banner click listener, and it resolves
 * banner clicks against the first item of the shared dataList, which getData can replace at any
 * time.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.toast.Toaster;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.garlabex.lernapp.Bean.HomeRecommendBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.VideoPlayerListActivity;
import com.garlabex.lernapp.activity.WebViewActivity;
import com.garlabex.lernapp.activity.ZixunMessageActivity;
import com.garlabex.lernapp.util.TimeUtils;

import java.util.ArrayList;

/**
 * One view type serves all rows; switching between banner, news and general content is done only
 * by toggling the visibility of sections inside the shared layout.
 */
public class HomeTJdAdapter30 extends RecyclerView.Adapter<HomeTJdAdapter30.MyViewHolder> implements OnBannerListener {
    /**
     * Used to start activities from the click handlers and as the Glide scope for the avatar
     * image.
     */
    private Context context;
    private ArrayList<HomeRecommendBean> dataList;

    public HomeTJdAdapter30(ArrayList<HomeRecommendBean> dataList , Context context){
        this.dataList = dataList;
        this.context = context;
    }

    /**
     * Replaces the list reference rather than copying it, then rebinds every row; the list must
     * not be null because its size is read for the log line first.
     */
    public void getData(ArrayList<HomeRecommendBean> dataList) {
        this.dataList = dataList;
        Log.d("推荐列表5555", "填装数据:"+dataList.size());
        notifyDataSetChanged();
    }

    /**
     * Banner  item
     */
    @Override
    public void OnBannerClick(Object data, int position) {
        // Banner positions index into the banner list of the item at index 0, so this relies on
        // the banner row being the first entry in dataList; position 2 opens the jumpUrl of that
        // item's third banner in WebViewActivity.
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra("lx", "banner")
                .putExtra("path", dataList.get(0).getBanner().get(position).getJumpUrl()));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public HomeTJdAdapter30.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_recommend_item_layout, parent, false);
        return new HomeTJdAdapter30.MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(HomeTJdAdapter30.MyViewHolder holder, final int position) {
        if (dataList.size() > 0) {

            //Banner 布局是独立布局
            if (dataList.get(position).isBanner()) {
                Log.d("推荐列表1111", "banner" + dataList.get(position).isBanner());
                // Each branch sets all three sections explicitly because holders are recycled; a
                // holder that last showed a general post would otherwise keep that section visible
                // under the banner.
                holder.ll_banner.setVisibility(View.VISIBLE);
                holder.ll_five_list.setVisibility(View.GONE);
                holder.homeView.setVisibility(View.GONE);
                // Collects only the image URLs, in banner order, so a slide's index matches the
                // index OnBannerClick uses to find its jumpUrl.
                ArrayList<String> listBan = new ArrayList<String>();
                for (int i = 0; i < dataList.get(position).getBanner().size(); i++) {
                    listBan.add(dataList.get(position).getBanner().get(i).getImgUrl());
                }
                Log.d("推荐列表1111===banner数量", listBan.size() + "===");
                // A new BannerImageAdapter is attached on every bind; slides get 30-pixel rounded
                // corners, fall back to a placeholder drawable when loading fails, and rotate
                // every 3000 ms.
                holder.banner.setAdapter(new BannerImageAdapter<String>(listBan) {
                            @Override
                            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                                Glide.with(holder.itemView)
                                        .load(data)
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                                        .error(R.drawable.study_first_px_im_zwt)
                                        .into(holder.imageView);
                            }
                        }).setIndicator(new CircleIndicator(holder.itemView.getContext()))
                        .setLoopTime(3000)// 轮播时间
                        .setOnBannerListener(this);

            } else if (dataList.get(position).isFiveNews()) {//5条新闻 布局是独立布局
                Log.d("推荐列表22222", "fivenews" + dataList.get(position).isFiveNews());
                holder.ll_banner.setVisibility(View.GONE);
                holder.ll_five_list.setVisibility(View.VISIBLE);
                holder.homeView.setVisibility(View.GONE);

                // The compact news entry shows only the title and the name, with no images or
                // avatar.
                holder.text_title.setText(dataList.get(position).getTitle());
                holder.text_orgname.setText(dataList.get(position).getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {//产看更多  item
                    @Override
                    public void onClick(View view) {
                        // The URL is compared with the literal text "null" as well as Java null,
                        // so either kind of missing value sends the tap to the message detail
                        // screen by id instead of the web view.
                        if (dataList.get(position).getVideoUrl() != null && !dataList.get(position).getVideoUrl().equals("null")) {
                            context.startActivity(new Intent(context, WebViewActivity.class)
                                    .putExtra("lx", "banner")
                                    .putExtra("path", dataList.get(position).getVideoUrl()));
                        } else {
                            context.startActivity(new Intent(context, ZixunMessageActivity.class)
                                    .putExtra("id", dataList.get(position).getId()));
                        }
                    }
                });


            } else {//公共布局 尚未作区分
                Log.d("推荐列表3333", "公共");
                holder.ll_banner.setVisibility(View.GONE);
                holder.ll_five_list.setVisibility(View.GONE);
                holder.homeView.setVisibility(View.VISIBLE);
                // A video post always uses the big image area with the play button on top, and
                // loads its cover from getImg rather than from the image list.
                if (dataList.get(position).isVideo()) {//视频 只有一个
                    holder.rl_big_img.setVisibility(View.VISIBLE);
                    holder.ll_smail_img.setVisibility(View.GONE);
                    holder.playButton.setVisibility(View.VISIBLE);
                    Glide.with(holder.itemView)
                            .load(dataList.get(position).getImg())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                            .into(holder.home_recommend_item_im);


                } else {//没有视频
                    //----------------------------------------图片加载
                    if (dataList.get(position).getImglist() != null){
                        // A null or empty image list hides both image areas and the play button,
                        // leaving a text-only row.
                        Log.d("推荐列表4444", "====" + dataList.get(position).getImglist().size());
                        if (dataList.get(position).getImglist().size() > 0) {
                            // The image count picks the layout: 1 fills the big image, 2 uses the
                            // first two small slots, 3 or more fill all three small slots and
                            // ignore the rest, so five URLs show only indexes 0 to 2.
                            if (dataList.get(position).getImglist().size() == 1) {//一张图
                                holder.rl_big_img.setVisibility(View.VISIBLE);
                                holder.ll_smail_img.setVisibility(View.GONE);
                                holder.playButton.setVisibility(View.GONE);
                                Glide.with(holder.itemView)
                                        .load(dataList.get(position).getImglist().get(0))
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                                        .into(holder.home_recommend_item_im);

                            } else if (dataList.get(position).getImglist().size() == 2) {//三小图 2
                                holder.rl_big_img.setVisibility(View.GONE);
                                holder.ll_smail_img.setVisibility(View.VISIBLE);
                                holder.playButton.setVisibility(View.GONE);
                                Glide.with(holder.itemView)
                                        .load(dataList.get(position).getImglist().get(0))
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                                        .into(holder.smail_img1);
                                Glide.with(holder.itemView)
                                        .load(dataList.get(position).getImglist().get(1))
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                                        .into(holder.smail_img2);
                                // Clearing the third slot cancels any pending load and removes the
                                // image a recycled holder may still show from an earlier
                                // three-image row.
                                Glide.with(holder.itemView).clear(holder.smail_img3);
                            } else if (dataList.get(position).getImglist().size() >= 3) {//三小图 3
                                holder.rl_big_img.setVisibility(View.GONE);
                                holder.ll_smail_img.setVisibility(View.VISIBLE);
                                holder.playButton.setVisibility(View.GONE);
                                Glide.with(holder.itemView)
                                        .load(dataList.get(position).getImglist().get(0))
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                                        .into(holder.smail_img1);
                                Glide.with(holder.itemView)
                                        .load(dataList.get(position).getImglist().get(1))
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                                        .into(holder.smail_img2);
                                Glide.with(holder.itemView)
                                        .load(dataList.get(position).getImglist().get(2))
                                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                                        .into(holder.smail_img3);
                            }
                        } else {
                            holder.rl_big_img.setVisibility(View.GONE);
                            holder.ll_smail_img.setVisibility(View.GONE);
                            holder.playButton.setVisibility(View.GONE);
                        }
                    }else {
                        holder.rl_big_img.setVisibility(View.GONE);
                        holder.ll_smail_img.setVisibility(View.GONE);
                        holder.playButton.setVisibility(View.GONE);
                    }
                }
                RequestOptions options = new RequestOptions().skipMemoryCache(false);
                RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new CircleCrop());
                // The avatar is circle-cropped and falls back to default_img on failure; Glide is
                // scoped to the adapter's context here rather than to the row view.
                Glide.with(context)
                        .load(dataList.get(position).getHeadimg())
                        .apply(bitmapTransform)
                        .error(R.drawable.default_img)
                        .into(holder.im_head);
                holder.name.setText(dataList.get(position).getName());//机构名称  人名称
                holder.tiele.setText(dataList.get(position).getTitle());
                // The raw time string is first converted by TimeUtils.timeTocode2, and that result
                // is formatted by TimeUtils.getTimeAgo for display.
                holder.tv_time.setText(TimeUtils.getTimeAgo(TimeUtils.timeTocode2(dataList.get(position).getTime())));
                holder.itemView.setOnClickListener(new View.OnClickListener() {//item 点击 加载公共部分
                    @Override
                    public void onClick(View view) {
                        // Taps are routed in order: type value "2" opens the video player with the
                        // video URL and cover image, else a video URL that is neither null nor the
                        // text "null" opens in the web view, else the message detail screen
                        // receives the item id.
                        if (dataList.get(position).getTypeValue().equals("2")) {//视频
                            context.startActivity(new Intent(context, VideoPlayerListActivity.class)
                                    .putExtra("path", dataList.get(position).getVideoUrl())
                                    .putExtra("imgage", dataList.get(position).getImg())
                            );

                        } else if (dataList.get(position).getVideoUrl() != null && !dataList.get(position).getVideoUrl().equals("null")) {
                            context.startActivity(new Intent(context, WebViewActivity.class)
                                    .putExtra("lx", "banner")
                                    .putExtra("path", dataList.get(position).getVideoUrl()));
                        } else {

                            context.startActivity(new Intent(context, ZixunMessageActivity.class)
                                    .putExtra("id", dataList.get(position).getId()));
                        }
                    }
                });

            }
            // The spacer is INVISIBLE only on the last row, where it keeps its size as trailing
            // space; on every other row GONE removes it from layout. With 4 items, position 3
            // matches because 4 == 3 + 1.
            if (dataList.size() == (position + 1)) {//最后一条item
                holder.view_zwt.setVisibility(View.INVISIBLE);
            } else {
                holder.view_zwt.setVisibility(View.GONE);
            }
        } else {
            Toaster.show("????列表怎么空了");
        }
    }


    /**
     * Looks up every sub-view once when the holder is created, so binding only sets content and
     * visibility.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView text_title, text_orgname, name, tiele,  tv_time;
        private ImageView home_recommend_item_im, smail_img1, smail_img2,smail_img3, im_head,playButton;
        public ImageView imShow;
        public Banner banner;
        public LinearLayout homeView;//公共部分
        public View view_zwt;
        private RelativeLayout rl_big_img;//下方图片区域的控制布局
        private LinearLayout ll_smail_img;//三个小图片
        public LinearLayout ll_banner, ll_five_list;//滚动图片  五条新闻


        public MyViewHolder(View view) {
            super(view);
            text_title = view.findViewById(R.id.tv_text_title);
            text_orgname = view.findViewById(R.id.tv_text_orgname);
            banner = view.findViewById(R.id.banner);
            ll_banner = view.findViewById(R.id.ll_banner);
            // imShow and home_recommend_item_im are found with the same id, so both fields point
            // to one ImageView.
            imShow = view.findViewById(R.id.home_recommend_item_im);
            homeView = view.findViewById(R.id.ll_home_view);
            name = (TextView) view.findViewById(R.id.tv_source);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tiele = (TextView) view.findViewById(R.id.tv_title);
            ll_five_list = view.findViewById(R.id.ll_five_list);
            rl_big_img = view.findViewById(R.id.rl_big_img);
            ll_smail_img = view.findViewById(R.id.ll_smail_img);
            playButton = view.findViewById(R.id.playButton);
            smail_img1 = view.findViewById(R.id.smail_img1);
            smail_img2 = view.findViewById(R.id.smail_img2);
            smail_img3 = view.findViewById(R.id.smail_img3);
            im_head = view.findViewById(R.id.im_head);
            view_zwt = view.findViewById(R.id.view_zwt);
            home_recommend_item_im = view.findViewById(R.id.home_recommend_item_im);

        }
    }
}
