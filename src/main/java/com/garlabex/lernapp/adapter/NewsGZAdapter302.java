/*
 * Binds a list of HomeRecommendBean records into RecyclerView news rows. Each row shows a title,
 * an author name, a relative time and a round avatar, plus either a video thumbnail or the item's
 * first picture. The host supplies the list through the constructor or getData, and every bind and
 * tap reads from it by position. A tap opens one of three activities, chosen from the item's type
 * value and video URL field, and passes the URL, cover image or id as intent extras.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.Bean.HomeRecommendBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.VideoPlayerListActivity;
import com.garlabex.lernapp.activity.WebViewActivity;
import com.garlabex.lernapp.activity.ZixunMessageActivity;
import com.garlabex.lernapp.util.TimeUtils;

import java.util.ArrayList;

public class NewsGZAdapter302 extends RecyclerView.Adapter<NewsGZAdapter302.MyViewHolder> {

    /**
     * Held by reference rather than copied, so changes the caller makes to it show only after the
     * adapter is notified.
     */
    private ArrayList<HomeRecommendBean> dataList;
    private Context context;

    public  NewsGZAdapter302(ArrayList<HomeRecommendBean> dataList, Context context) {
        this.dataList = dataList;
        this.context=context;
    }
    /**
     * Replaces the held list instead of appending to it, then redraws every visible row.
     */
    public  void getData(ArrayList<HomeRecommendBean> dataList1) {
        this.dataList=dataList1 ;
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_gz_item_image, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null here and in getData, or this call throws.
        return dataList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Both branches set the visibility of every media view, because recycled rows keep
        // whatever state the previous item left.
        if (dataList.get(position).isVideo()){
            holder.ll_video.setVisibility(View.VISIBLE);
            holder.newsImage.setVisibility(View.GONE);
            Glide.with(holder.itemView)
                    .load(dataList.get(position).getImg())
                    .error(R.drawable.default_img) // 加载失败图片
                    .into(holder.video_thumbnail);
        }else {
            holder.ll_video.setVisibility(View.GONE);
            // Only the first entry of imglist is shown, with 15-pixel rounded corners, and an
            // empty list hides the picture; getImglist must not return null.
            if(dataList.get(position).getImglist().size()>0){
                holder.newsImage.setVisibility(View.VISIBLE);
                Glide.with(holder.itemView)
                        .load(dataList.get(position).getImglist().get(0))
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                        .error(R.drawable.default_img) // 加载失败图片
                        .into(holder.newsImage);
            }else{
                holder.newsImage.setVisibility(View.GONE);
            }



        }
        // The raw time from getTime is converted by timeTocode2, and that result goes to
        // getTimeAgo for the displayed text.
        holder.time.setText(TimeUtils.getTimeAgo(TimeUtils.timeTocode2(dataList.get(position).getTime())));
        holder.title.setText(dataList.get(position).getTitle());
        holder.name.setText(dataList.get(position).getName());
        RequestOptions requestOptions = new RequestOptions().skipMemoryCache(false);
        RequestOptions requestOptions2 = RequestOptions.bitmapTransform(new CircleCrop());
        // The avatar is cropped to a circle and falls back to default_img when the load fails.
        Glide.with(context)
                .load(dataList.get(position).getHeadimg())
                .apply(requestOptions2)
                .error(R.drawable.default_img) // 加载失败图片
                .into(holder.im_head);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type value "2" opens the video player with the URL under "path" and the cover
                // under "imgage". Otherwise, a video URL that is neither null nor the literal text
                // "null" opens in the web view tagged "banner", and any other item opens the
                // article screen by id.
                if (dataList.get(position).getTypeValue().equals("2")){
                    context.startActivity(new Intent(context, VideoPlayerListActivity.class).putExtra("path",dataList.get(position).getVideoUrl()).putExtra("imgage",dataList.get(position).getImg()));
                }else {
                    if (dataList.get(position).getVideoUrl()!=null&&!dataList.get(position).getVideoUrl().equals("null")){
                        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("lx","banner").putExtra("path",dataList.get(position).getVideoUrl()));
                    }else {
                        context.startActivity(new Intent(context, ZixunMessageActivity.class).putExtra("id",dataList.get(position).getId()));

                    }

                }

            }
        });

    }

    /**
     * Looks up the row's child views once per inflated layout, so each bind reuses them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView newsImage,im_head,video_thumbnail;
        public TextView title,name,time;
        public FrameLayout ll_video;

        public MyViewHolder(View view) {
            super(view);
            newsImage = view.findViewById(R.id.newsImage);
            title = view.findViewById(R.id.newsTitle);
            name=view.findViewById(R.id.tv_name);
            time=view.findViewById(R.id.tv_time);
            ll_video=view.findViewById(R.id.ll_video);
            im_head=view.findViewById(R.id.im_head);
            video_thumbnail=view.findViewById(R.id.video_thumbnail);
        }
    }
}
