/*
 * Fills a RecyclerView with two kinds of rows: a card row and a video row with its own inline
 * player. A card row is either a weather banner or a news card with up to three images.
 * getItemViewType picks the row kind from each item's type value, and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder then passes the item to that holder's bind, together with
 * whether it is the last row. Video holders share playingPlayer and playingViewHolder, so starting
 * one video pauses the one before, and each video holder registers itself in videoHolders so
 * releasePlayers can stop its progress loop and free its player.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.listener.OnBannerListener;
import com.garlabex.lernapp.Bean.HomeRecommendBean;
import com.garlabex.lernapp.R;
import com.garlabex.lernapp.activity.CityPickerActivity;
import com.garlabex.lernapp.activity.HotActivity;
import com.garlabex.lernapp.activity.WebViewActivity;
import com.garlabex.lernapp.activity.ZixunMessageActivity;
import com.garlabex.lernapp.util.SvgUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class HomeCityAdapter30 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnBannerListener {

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder; any value other
     * than TYPE_VIDEO produces a card row.
     */
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;
    /**
     * Used for Glide loads, color lookups, starting activities and building each holder's
     * ExoPlayer, so it must be set by the constructor before any holder is created.
     */
    private Context context;
    /**
     * Held by reference, not copied; getData replaces it, and every count, type and bind lookup
     * reads it directly by position.
     */
    private ArrayList<HomeRecommendBean> dataList;
    /**
     * Video row holding a thumbnail, play button, player view and progress bar; it owns one
     * ExoPlayer for its whole life, reused each time the holder is rebound.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private PlayerView playerView;
        private ImageView playButton;
        private ImageView thumbnail;
        private ProgressBar seekBar;
        private TextView title;
        private ImageView im_head;;
        private View view_zwt;
        private ExoPlayer player; // 持有自己的ExoPlayer实例
        /**
         * Posts updateSeekBar on the looper of the thread that built the holder.
         */
        private Handler handler = new Handler();
        /**
         * Reposts itself every 500 ms whatever the play state, but moves the bar only while
         * playing with a known duration. Progress is a percentage: at 30000 ms of 120000 ms,
         * 30000*100/120000 = 25, computed on longs before the int cast.
         */
        private Runnable updateSeekBar = new Runnable() {
            @Override
            public void run() {
                if (player.isPlaying() && player.getDuration() > 0) {
                    int progress = (int) (player.getCurrentPosition() * 100 / player.getDuration());
                    seekBar.setProgress(progress);
                }
                // Reposting unconditionally keeps the loop alive through pauses; only
                // removeCallbacks in bind or releasePlayers ends it.
                handler.postDelayed(this, 500); // 每500ms更新一次进度
            }
        };

        public VideoViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.newsTitle);
            playerView = itemView.findViewById(R.id.videoPlayer);
            playButton = itemView.findViewById(R.id.playButton);
            seekBar = itemView.findViewById(R.id.videoSeekBar);
            thumbnail = itemView.findViewById(R.id.video_thumbnail);
            im_head = itemView.findViewById(R.id.im_head);
            view_zwt = itemView.findViewById(R.id.view_zwt);

            // Built once per holder from the adapter's context; adding the holder to videoHolders
            // is what lets releasePlayers find and free this player later.
            player = new ExoPlayer.Builder(context).build(); // 创建ExoPlayer实例
            playerView.setPlayer(player); // 将ExoPlayer实例与PlayerView关联
            videoHolders.add(this);

        }

        /**
         * Loads the item's video into this holder's player and resets the row to its idle look,
         * with thumbnail and play button shown and player and bar hidden, whatever state the
         * recycled holder was left in.
         */
        public void bind(HomeRecommendBean item,boolean notLastItem) {
            title.setText(item.getTitle());

            Glide.with(context)
                    .load(R.drawable.news_video_threm)
                    .into(thumbnail);
            // 初始化视频播放器
            MediaItem mediaItem = MediaItem.fromUri(item.getVideoUrl());
            // Setting the media item on each bind replaces whatever the reused player held, and
            // prepare begins loading before the user taps play.
            player.setMediaItem(mediaItem);
            player.prepare();

            playerView.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.GONE);
            thumbnail.setVisibility(View.VISIBLE);

            // 播放按钮点击监听
            playButton.setOnClickListener(v -> {
                // 暂停之前播放的视频
                if (playingPlayer != null && playingPlayer.isPlaying()) {
                    playingPlayer.pause();
                    if (playingViewHolder != null) {
                        playingViewHolder.showPlayButton();
                    }
                }

                // 设置新的播放视频
                playingViewHolder = this;
                playingPlayer = player;
                playButton.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                player.play();
                thumbnail.setVisibility(View.GONE);
            });

            // 视频点击监听
            playerView.setOnClickListener(v -> {
                if (player.isPlaying()) {
                    player.pause();
                    playButton.setVisibility(View.VISIBLE);
                    thumbnail.setVisibility(View.VISIBLE);
                } else {
                    player.play();
                    playButton.setVisibility(View.GONE);
                    playingViewHolder = this;
                    playingPlayer = player;
                    thumbnail.setVisibility(View.GONE);
                }
            });

            // 加载头像图片
            RequestOptions circle = new RequestOptions().skipMemoryCache(false);
            // The avatar is circle-cropped, with default_img shown if the load fails.
            RequestOptions options  = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(context)
                    .load(item.getHeadimg())
                    .apply(options)
                    .error(R.drawable.default_img)
                    .into(im_head);
            // 播放进度更新
            handler.removeCallbacks(updateSeekBar);
            handler.post(updateSeekBar);

           // The view_zwt divider is shown on every row except the last, as decided in
           // onBindViewHolder.
           if(notLastItem){
               view_zwt.setVisibility(View.VISIBLE);
           }else{
               view_zwt.setVisibility(View.GONE);
           }

        }

        /**
         * Called by the adapter when another video starts or playback is paused from outside; it
         * only shows the play button and leaves the player view and thumbnail as they are.
         */
        public void showPlayButton() {
            playButton.setVisibility(View.VISIBLE);
        }


    }

    /**
     * One layout serves two looks, the weather banner (ll_view_weather) and the news card
     * (ll_home_view); bind shows one and hides the other.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView title;
        private ImageView im_head;
        private ImageView weather_icon;
        private RelativeLayout rl_big_img;
        private LinearLayout ll_smail_img,hot_ll_view;
        private ImageView smail_img1,smail_img2,smail_img3;
        private TextView qiehuan,weather_tv;
        private RelativeLayout rl_weather_bg;
        private LinearLayout ll_view_weather,ll_home_view;
        private View view_zwt;
        public ImageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            rl_big_img = itemView.findViewById(R.id.rl_big_img);
            imageView = itemView.findViewById(R.id.home_recommend_item_im);
            ll_smail_img = itemView.findViewById(R.id.ll_smail_img);
            smail_img1 = itemView.findViewById(R.id.smail_img1);
            smail_img2 = itemView.findViewById(R.id.smail_img2);
            smail_img3 = itemView.findViewById(R.id.smail_img3);
            im_head = itemView.findViewById(R.id.im_head);
            qiehuan = itemView.findViewById(R.id.tv_qiehuan);
            weather_icon = itemView.findViewById(R.id.weather_icon);
            rl_weather_bg = itemView.findViewById(R.id.rl_weather_bg);
            weather_tv = itemView.findViewById(R.id.weather_tv);
            ll_view_weather = itemView.findViewById(R.id.ll_view_weather);
            ll_home_view = itemView.findViewById(R.id.ll_home_view);
            view_zwt = itemView.findViewById(R.id.view_zwt);
            hot_ll_view = itemView.findViewById(R.id.hot_ll_view);
        }

        public void bind(HomeRecommendBean item,boolean notLastItem) {
            if(item.isBanner()){
                ll_view_weather.setVisibility(View.VISIBLE);
                ll_home_view.setVisibility(View.GONE);

                try {
                    // Reads a JSON object from getCont with icon, text, temp and windDir keys; a
                    // missing key or unparsable text throws, and the empty catch skips the rest of
                    // the weather setup, leaving those views as they were.
                    JSONObject jsonObject = new JSONObject(item.getCont());
                    // The weather class comes from the first character of the icon code, and the
                    // same code names the SVG file. Example: icon "501" gives type "5", which
                    // getWeatherCode maps to fog, and the path icons/501.svg. An empty icon string
                    // makes substring throw into the catch.
                    String weatherCodeType = jsonObject.getString("icon").substring(0,1); // 获取天气编码
                    String  iconPath = "icons/"+jsonObject.getString("icon")+".svg";
                    String  weatherCode = getWeatherCode(weatherCodeType,jsonObject.getString("icon"));
                    Log.d("weather城市编码--图片路径",iconPath+"") ;
                    SvgUtils.loadSvgWithColor(weather_icon,iconPath, context);
                    rl_weather_bg.setBackground(getGradientDrawableForWeather(weatherCode));
                    weather_tv.setText("天气："+jsonObject.getString("text")+"   当前温度："+jsonObject.getString("temp")+"°   "+jsonObject.getString("windDir"));

                } catch (Exception e) {
                }

                // Both listeners are set outside the try, so they work even when the weather data
                // fails to parse.
                hot_ll_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, HotActivity.class));
                    }
                });

                qiehuan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, CityPickerActivity.class));
                    }
                });

            }else{
                ll_view_weather.setVisibility(View.GONE);
                ll_home_view.setVisibility(View.VISIBLE);

                // The image count picks the layout. One image shows the big view only. Two fill
                // the first two small slots and clear the third so a recycled row shows no
                // leftover picture. Three or more fill the three slots and ignore the rest. An
                // empty or null list hides both image areas.
                if(item.getImglist()!=null){
                    if(item.getImglist().size()>0){
                        if( item.getImglist().size()==1){
                            rl_big_img.setVisibility(View.VISIBLE);
                            ll_smail_img.setVisibility(View.GONE);
                            Glide.with(context).load(item.getImglist().get(0)).into(imageView);
                        }else if(item.getImglist().size()==2){
                            rl_big_img.setVisibility(View.GONE);
                            ll_smail_img.setVisibility(View.VISIBLE);
                            Glide.with(context).load(item.getImglist().get(0)).into(smail_img1);
                            Glide.with(context).load(item.getImglist().get(1)).into(smail_img2);
                            Glide.with(context).clear(smail_img3);
                        }else if(item.getImglist().size()>=3){
                            rl_big_img.setVisibility(View.GONE);
                            ll_smail_img.setVisibility(View.VISIBLE);
                            Glide.with(context).load(item.getImglist().get(0)).into(smail_img1);
                            Glide.with(context).load(item.getImglist().get(1)).into(smail_img2);
                            Glide.with(context).load(item.getImglist().get(2)).into(smail_img3);
                        }
                    }else{
                        rl_big_img.setVisibility(View.GONE);
                        ll_smail_img.setVisibility(View.GONE);
                    }

                }else{
                    rl_big_img.setVisibility(View.GONE);
                    ll_smail_img.setVisibility(View.GONE);
                }
                // Title and avatar are set for every news card regardless of how many images it
                // has.
                title.setText(item.getTitle());

                RequestOptions circle = new RequestOptions().skipMemoryCache(false);
                RequestOptions options  = RequestOptions.bitmapTransform(new CircleCrop());

                Glide.with(context)
                        .load(item.getHeadimg())
                        .apply(options)
                        .error(R.drawable.default_img) // 设置加载错误的占位图
                        .into(im_head);

                // A video URL that is present and not the literal text "null" opens the web view
                // with that URL as path; otherwise the item's id opens the detail activity.
                ll_home_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(item.getVideoUrl()!=null&&!item.getVideoUrl().equals("null")){
                            context.startActivity(new Intent(context, WebViewActivity.class).putExtra("lx","banner").putExtra("path",item.getVideoUrl()));
                        }else {
                            context.startActivity(new Intent(context,ZixunMessageActivity.class).putExtra("id",item.getId()));
                        }
                    }
                });
            }

            // Same last-row divider rule as the video row, applied to both the weather and news
            // looks.
            if(notLastItem){
                view_zwt.setVisibility(View.VISIBLE);
            }else{
                view_zwt.setVisibility(View.GONE);
            }

        }

    }

    /**
     * Turns a weather class from getWeatherCode into a two-color top-to-bottom gradient. fog
     * reuses the default colors, and any unknown class falls back to the sunny colors, including
     * the empty string getWeatherCode returns for unlisted types. Radius 0 keeps square corners.
     */
    private GradientDrawable getGradientDrawableForWeather(String weatherCode) {
        int[] colors;
        switch (weatherCode) {
            case "sunny":
                colors = new int[]{ContextCompat.getColor(context, R.color.sunny_start), ContextCompat.getColor(context, R.color.sunny_end)};
                break;
            case "cloudy":
                colors = new int[]{ContextCompat.getColor(context, R.color.cloudy_start), ContextCompat.getColor(context, R.color.cloudy_end)};
                break;
            case "rainy":
                colors = new int[]{ContextCompat.getColor(context, R.color.rainy_start), ContextCompat.getColor(context, R.color.rainy_end)};
                break;
            case "fog":
                colors = new int[]{ContextCompat.getColor(context, R.color.default_start), ContextCompat.getColor(context, R.color.default_end)};
                break;
            case "Sand":
                colors = new int[]{ContextCompat.getColor(context, R.color.Sand_start), ContextCompat.getColor(context, R.color.Sand_end)};
                break;
            default:
                colors = new int[]{ContextCompat.getColor(context, R.color.sunny_start), ContextCompat.getColor(context, R.color.sunny_end)}; // 默认使用 sunny 的颜色
        }
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradientDrawable.setCornerRadius(0f);
        return gradientDrawable;
    }

    /**
     * Classifies by the first icon character: 1 gives sunny, 3 rainy and 4 cloudy. Under 5, only
     * the full codes 500, 501 and 502 give fog and every other code starting with 5 gives Sand.
     * Any other leading character, for example 2, gives an empty string.
     */
    private String getWeatherCode(String weatherCodeType, String weatherCode) {
        Log.d("weather==code:",weatherCodeType+"===="+weatherCode) ;
        String weatherType = "";
        switch (weatherCodeType) {
            case "1":
                weatherType = "sunny";
                break;
            case "3":
                weatherType = "rainy";
                break;
            case "4":
                weatherType = "cloudy";
                break;
            case "5":
                if(weatherCode.equals("500")||weatherCode.equals("501")||weatherCode.equals("502")){
                    weatherType = "fog";
                }else{
                    weatherType = "Sand";
                }

                break;
            default:
                weatherType = "";
        }
        return weatherType;
    }



    @Override
    public void OnBannerClick(Object data, int position) {
        // Banner entries are read from the first list item's banner list at the clicked position,
        // so the list must be non-empty and that item must carry enough banners.
        context.startActivity(new Intent(context, WebViewActivity.class).putExtra("lx","banner").putExtra("path",dataList.get(0).getBanner().get(position).getJumpUrl()));
    }

    // 构造函数接受数据集合和Context对象
    public HomeCityAdapter30(ArrayList<HomeRecommendBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    private ExoPlayer currentPlayer = null;
    /**
     * Player of the video most recently started; shared by all video holders so a new start can
     * pause it. It is null until a video plays and again after releasePlayers.
     */
    private ExoPlayer playingPlayer = null;
    /**
     * Holder whose play button is restored when playingPlayer is paused from elsewhere; set and
     * cleared together with playingPlayer.
     */
    private VideoViewHolder playingViewHolder = null;
    /**
     * Every VideoViewHolder adds itself in its constructor; only releasePlayers empties it.
     */
    private final ArrayList<VideoViewHolder> videoHolders = new ArrayList<>();

    /**
     * Replaces the list reference and redraws every row; a null list would make the size log and
     * getItemCount throw.
     */
    public void getData(ArrayList<HomeRecommendBean> dataList){
        this.dataList = dataList;
        Log.d("城市插入列表",this.dataList.size()+"====") ;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size(); // 返回数据集合的大小
    }

    @Override
    public int getItemViewType(int position) {
        // Only a null type value or exactly "1" gives a card row; any other value, for example
        // "2", gives a video row.
        if(dataList.get(position).getTypeValue()!=null){
            if(dataList.get(position).getTypeValue().equals("1")){
                return TYPE_IMAGE;
            }else{
                return TYPE_VIDEO;
            }
        }else{
            return TYPE_IMAGE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomeRecommendBean item = dataList.get(position);
        Log.d("类型111",item.getVideoUrl()+"==="+item.getTitle());
        // True for every row except the last: with 5 items, position 4 gives 5 != 5, which is
        // false, so that row hides its divider.
        boolean notLastItem = dataList.size() != position + 1;

        // The holder's class, fixed by onCreateViewHolder from the view type, decides which bind
        // runs.
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bind(item,notLastItem);
        } else if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).bind(item,notLastItem);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 根据viewType创建不同的ViewHolder
        if (viewType == TYPE_VIDEO) {
            // city_item_video backs video rows and city_item_image backs card rows; each holder
            // looks up its views in the matching layout.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.city_item_video, parent, false);
            return new VideoViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.city_item_image, parent, false);
            return new ImageViewHolder(view);
        }
    }

    public void pauseVideoOnScroll() {
        // Does nothing if no video was started or the tracked one is already paused; otherwise it
        // pauses and shows the play button, leaving the player view visible.
        if (playingPlayer != null && playingPlayer.isPlaying()) {
            playingPlayer.pause();
            if (playingViewHolder != null) {
                playingViewHolder.showPlayButton();  // 显示播放按钮
            }
        }
    }

    /**
     * Every created holder's player is released. Clearing both references turns later pause and stop
     * calls into no-ops until another video is played.
     */
    public void releasePlayers() {
        for (VideoViewHolder holder : videoHolders) {
            // Each progress loop is stopped first so no update runs against a released player; the
            // tracked player is skipped here so the block below pauses and releases it once.
            holder.handler.removeCallbacks(holder.updateSeekBar);
            if (holder.player != playingPlayer) {
                holder.player.release();
            }
        }
        // After clearing, holders built later are tracked from scratch, and holders already
        // dropped are not touched by later calls.
        videoHolders.clear();
        if (playingPlayer != null) {
            playingPlayer.pause();
            playingPlayer.release();
            playingPlayer = null;
            playingViewHolder = null;
        }
    }

    public void stopPlayback() {
        // Behaves exactly like pauseVideoOnScroll: acts only on a tracked player that is playing.
        if (playingPlayer != null && playingPlayer.isPlaying()) {
            playingPlayer.pause();
            if (playingViewHolder != null) {
                playingViewHolder.showPlayButton();  // 显示播放按钮
            }
        }
    }
}
