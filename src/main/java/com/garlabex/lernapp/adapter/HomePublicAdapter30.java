/*
 * Binds a list of recommendation beans to RecyclerView rows and picks each row's picture layout
 * from the bean's data. A video bean gets a big rounded thumbnail with a play button. Any other
 * bean gets one big image, a strip of two or three small images, or no image at all, depending on
 * how many URLs getImglist holds. Every row also gets a circular avatar, a name and a title. A row
 * tap opens the video list or the message screen. OnBannerClick maps a carousel slide index to a
 * jump URL taken from the first bean.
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
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.garlabex.lernapp.Bean.HomeRecommendBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.VideoPlayerListActivity;
import com.garlabex.lernapp.activity.WebViewActivity;
import com.garlabex.lernapp.activity.ZixunMessageActivity;

import java.util.ArrayList;

public class HomePublicAdapter30 extends RecyclerView.Adapter<HomePublicAdapter30.MyViewHolder> implements OnBannerListener {

    /**
     * Indexed directly by adapter position and replaced as a whole by getData. It must be non-null
     * before the RecyclerView first asks for getItemCount.
     */
    private ArrayList<HomeRecommendBean> dataList;
    private Context context;

    public HomePublicAdapter30(ArrayList<HomeRecommendBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    @Override
    public void OnBannerClick(Object data, int position) {
        // Requires a non-empty list whose first bean has a banner list with at least position+1
        // entries. For example, tapping the third slide reads getBanner().get(2).getJumpUrl() and
        // passes it as "path" with lx "banner".
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("lx","banner").putExtra("path",dataList.get(0).getBanner().get(position).getJumpUrl()));
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show up
     * on the next bind. notifyDataSetChanged then rebinds every visible row.
     */
    public void getData(ArrayList<HomeRecommendBean> dataList) {
        this.dataList = dataList;
        Log.d("推荐列表5555","填装数据:"+dataList.size());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One row per bean, with no header or footer rows added.
        return dataList.size();
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        Log.d("推荐列表3333","公共");
        holder.homeView.setVisibility(View.VISIBLE);
        // Video beans take their thumbnail from getImg, not getImglist, and are the only rows that
        // show the play button.
        if (dataList.get(position).isVideo()){
            holder.rl_big_img.setVisibility(View.VISIBLE);
            holder.ll_smail_img.setVisibility(View.GONE);
            holder.playButton.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView)
                    .load(dataList.get(position).getImg()) // 图片 URL
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(15))) // 圆角角度
                    .into(holder.home_recommend_item_im);
        }else {
            // A non-video row's layout follows the image count: 1 URL uses the big image, 2 or
            // more use the small strip, and null or empty hides both areas.
            if (dataList.get(position).getImglist() != null && !dataList.get(position).getImglist().isEmpty()){
                if (dataList.get(position).getImglist().size() > 0){
                    if (dataList.get(position).getImglist().size() == 1){
                        // Every branch sets all three visibilities, because a recycled holder may
                        // still carry the settings of a different layout.
                        holder.rl_big_img.setVisibility(View.VISIBLE);
                        holder.ll_smail_img.setVisibility(View.GONE);
                        holder.playButton.setVisibility(View.GONE);
                        Glide.with(holder.itemView)
                                .load(dataList.get(position).getImglist().get(0)) // 图片 URL
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15))) // 圆角角度
                                .into(holder.home_recommend_item_im);
                    }else if (dataList.get(position).getImglist().size() == 2){
                        holder.rl_big_img.setVisibility(View.GONE);
                        holder.ll_smail_img.setVisibility(View.VISIBLE);
                        holder.playButton.setVisibility(View.GONE);
                        Glide.with(holder.itemView)
                                .load(dataList.get(position).getImglist().get(0)) // 图片 URL
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15))) // 圆角角度
                                .into(holder.smail_img1);
                        Glide.with(holder.itemView)
                                .load(dataList.get(position).getImglist().get(1)) // 图片 URL
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15))) // 圆角角度
                                .into(holder.smail_img2);
                        // With only two images, the third slot is cleared so a recycled holder
                        // does not keep a picture from an earlier three-image row.
                        Glide.with(holder.itemView).clear(holder.smail_img3);
                    }else if (dataList.get(position).getImglist().size() >= 3){
                        holder.rl_big_img.setVisibility(View.GONE);
                        holder.ll_smail_img.setVisibility(View.VISIBLE);
                        holder.playButton.setVisibility(View.GONE);
                        Glide.with(holder.itemView)
                                .load(dataList.get(position).getImglist().get(0)) // 图片 URL
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15))) // 圆角角度
                                .into(holder.smail_img1);
                        Glide.with(holder.itemView)
                                .load(dataList.get(position).getImglist().get(1)) // 图片 URL
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15))) // 圆角角度
                                .into(holder.smail_img2);
                        Glide.with(holder.itemView)
                                .load(dataList.get(position).getImglist().get(2)) // 图片 URL
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15))) // 圆角角度
                                .into(holder.smail_img3);
                    }
                }
            }else {
                // No image URLs at all: the row shows only the avatar and text.
                holder.rl_big_img.setVisibility(View.GONE);
                holder.ll_smail_img.setVisibility(View.GONE);
                holder.playButton.setVisibility(View.GONE);
            }
        }
        //不跳过内存缓存
        RequestOptions requestOptions = new RequestOptions()
                .skipMemoryCache(false);
        //圆形
        RequestOptions bitmapTransform = RequestOptions.bitmapTransform(new CircleCrop());
        // The avatar is cropped to a circle, and R.drawable.default_img is shown if loading fails.
        Glide.with(context).load(dataList.get(position).getHeadimg()).apply(bitmapTransform).error(R.drawable.default_img).into(holder.im_head);
        holder.name.setText(dataList.get(position).getName());
        holder.tiele.setText(dataList.get(position).getTitle());
        // view_zwt appears only under the last row. With 10 beans, position 9 shows it. The else
        // branch resets it on recycled holders.
        if (dataList.size() == position+1){
            holder.view_zwt.setVisibility(View.VISIBLE);
        }else {
            holder.view_zwt.setVisibility(View.GONE);
        }

        // The position is captured when the row is bound. Video rows open VideoPlayerListActivity
        // with no extras, and other rows pass the bean's id under "id" to ZixunMessageActivity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataList.get(position).isVideo()){
                    context.startActivity(new Intent(context, VideoPlayerListActivity.class));
                }else {
                    context.startActivity(new Intent(context, ZixunMessageActivity.class).putExtra("id",dataList.get(position).getId()));
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent for layout params but does not attach, because RecyclerView
        // adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_public_item_layout, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Looks up each row's child views once when the row is inflated, so binding does no
     * findViewById calls. imShow and home_recommend_item_im resolve the same id, so they refer to
     * the same ImageView.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView text_title,text_orgname;
        public Banner banner;
        public ImageView imShow;
        private ImageView smail_img1,smail_img2,smail_img3,im_head;
        public LinearLayout homeView;
        private LinearLayout ll_smail_img;
        private TextView name,tiele;
        private RelativeLayout rl_big_img;
        private View view_zwt;
        private ImageView home_recommend_item_im;
        private ImageView playButton;
        public MyViewHolder(View view) {
            super(view);
            text_title = view.findViewById(R.id.tv_text_title);
            text_orgname = view.findViewById(R.id.tv_text_orgname);
            banner = view.findViewById(R.id.banner);
            imShow = view.findViewById(R.id.home_recommend_item_im);
            playButton = view.findViewById(R.id.playButton);
            homeView = view.findViewById(R.id.ll_home_view);
            ll_smail_img = view.findViewById(R.id.ll_smail_img);
            name = view.findViewById(R.id.tv_source);
            tiele = view.findViewById(R.id.tv_title);
            rl_big_img = view.findViewById(R.id.rl_big_img);
            smail_img1 = view.findViewById(R.id.smail_img1);
            smail_img2 = view.findViewById(R.id.smail_img2);
            smail_img3 = view.findViewById(R.id.smail_img3);
            im_head = view.findViewById(R.id.im_head);
            view_zwt = view.findViewById(R.id.view_zwt);
            home_recommend_item_im = view.findViewById(R.id.home_recommend_item_im);
        }
    }
}
