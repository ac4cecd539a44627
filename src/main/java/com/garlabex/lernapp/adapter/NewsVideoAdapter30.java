/*
 * Feeds a RecyclerView of recommended news items, each shown either as a title with an image or as
 * a title with an inline ExoPlayer video. Each video holder builds its own player, reloads it with
 * the item's URL on every bind, and runs a 500 ms loop that moves its progress bar. The fields
 * playingPlayer and playingViewHolder track the video last started by a tap, so starting another
 * video first pauses that one and restores its play icon, and pauseVideoOnScroll and stopPlayback
 * pause it from outside. releasePlayers frees every holder's player, and a later bind or tap
 * rebuilds one through ensurePlayer.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.Bean.HomeRecommendBean;
import com.garlabex.lernapp.R;

import java.util.ArrayList;
import java.util.List;

public class NewsVideoAdapter30 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and matched again in onCreateViewHolder to
     * choose the layout.
     */
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;

    /**
     * Backing list read by position on every count, type and bind call; getData replaces it as a
     * whole.
     */
    private List<HomeRecommendBean> newsList;
    private Context context;

    // 当前播放的播放器
    private ExoPlayer currentPlayer = null;
    // 当前选中播放的
    private ExoPlayer playingPlayer = null;
    /**
     * Paired with playingPlayer: both are set together on a tap and cleared together in
     * releasePlayers, so this holder's play icon can be restored when another video takes over.
     */
    private VideoViewHolder playingViewHolder = null;
    /**
     * Every VideoViewHolder ever created is added here by its constructor and none is removed, so
     * releasePlayers also reaches holders that are recycled or off screen.
     */
    private final List<VideoViewHolder> videoHolders = new ArrayList<>();
    public NewsVideoAdapter30(Context context, List<HomeRecommendBean> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    /**
     * Keeps the passed list itself, not a copy, and rebinds every row.
     */
    public void getData(ArrayList<HomeRecommendBean> newsList) {
        this.newsList = newsList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // isVideo alone picks the type: true gives TYPE_VIDEO, false gives TYPE_IMAGE.
        return newsList.get(position).isVideo() ? TYPE_VIDEO : TYPE_IMAGE;
    }

    /**
     * Dispatches on the holder's class; each bind rewrites all of the holder's views because
     * holders are recycled across items.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 获取当前新闻项
        HomeRecommendBean newsItem = newsList.get(position);

        // 根据视图类型绑定不同的数据
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bind(newsItem);
        } else if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).bind(newsItem);
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_VIDEO falls through to the image layout.
        if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_bz_item_video, parent, false);
            return new VideoViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_gz_item_image, parent, false);
            return new ImageViewHolder(view);
        }
    }
    /**
     *  滚动暂停视频的方法
     */
    public void pauseVideoOnScroll() {
        // Only the tracked player is checked; if nothing is playing, nothing changes.
        if (playingPlayer != null && playingPlayer.isPlaying()) {
            playingPlayer.pause();
            if (playingViewHolder != null) {
                playingViewHolder.showPlayButton(); // 显示播放图标（暂停状态）
            }
        }
    }

    /**
     *  释放当前播放的播放器
     */
    public void releasePlayers() {
        // Releases every holder's player; the tracked one is released below.
        for (VideoViewHolder holder : videoHolders) {
            holder.releasePlayer();
        }
        // 释放当前正在播放的播放器
        if (playingPlayer != null) {
            // A released player cannot be used again, so both tracking fields are cleared and
            // later pause calls or taps see null. The owning holder already nulled its own field
            // in releasePlayer, so its next bind builds a fresh player.
            playingPlayer.pause();
            playingPlayer.release();
            playingPlayer = null;
            playingViewHolder = null;  // 清空引用
        }
    }


    /**
     * Same steps as pauseVideoOnScroll; the paused player keeps its position and prepared media,
     * so a later tap resumes from there.
     */
    public void stopPlayback() {
        // 停止播放的逻辑
        if (playingPlayer != null && playingPlayer.isPlaying()) {
            playingPlayer.pause();  // 暂停当前播放的视频
            if (playingViewHolder != null) {
                playingViewHolder.showPlayButton();  // 显示播放图标
            }
        }
    }
    // ImageViewHolder: 仅显示标题和图片
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView imageView;
        private ImageView im_head;
        public ImageViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.newsTitle);
            imageView = view.findViewById(R.id.newsImage);
            im_head = view.findViewById(R.id.im_head);
        }

        /**
         * Glide is bound to the adapter's context, and loading into the same ImageView replaces
         * the earlier request, so a recycled holder does not show the previous item's picture.
         */
        public void bind(HomeRecommendBean newsItem) {
            // 显示标题
            title.setText(newsItem.getTitle());
            // 加载图片（使用 Glide 等图片加载库）
            Glide.with(context).load(newsItem.getThumbnailUrl()).into(imageView);
        }
    }

    // VideoViewHolder: 显示视频和标题的自定义播放器
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private PlayerView playerView;
        private ImageView playButton;
        private ProgressBar seekBar;
        /**
         * Owned by this holder; null after releasePlayer until ensurePlayer builds a new one.
         */
        private ExoPlayer player;
        private ImageView im_head;
        private ImageView thumbnail;
        /**
         * Kept from the last bind so ensurePlayer can load it into a rebuilt player.
         */
        private MediaItem mediaItem;
        /**
         * The no-argument Handler uses the looper of the thread that creates the holder, so the
         * progress runnable runs on that same thread.
         */
        private Handler handler = new Handler();
        private Runnable updateSeekBar = new Runnable() {
            @Override
            public void run() {
                // 更新进度条
                if (player.isPlaying() && player.getDuration() > 0) {
                    // Example: position 30000 ms of 120000 ms gives 30000*100/120000 = 25. The
                    // math is done in long before the cast. The duration check skips the negative
                    // value ExoPlayer reports while the duration is unknown, and it also rules out
                    // division by zero.
                    int progress = (int) (player.getCurrentPosition() * 100 / player.getDuration());
                    seekBar.setProgress(progress);
                }
                // Reposts even while paused, so the loop keeps running until releasePlayer or the
                // next bind removes it.
                handler.postDelayed(this, 500); // 每500ms更新一次进度条
            }
        };
        public VideoViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.newsTitle);
            playerView = view.findViewById(R.id.videoPlayer);
            playButton = view.findViewById(R.id.playButton);
            seekBar = view.findViewById(R.id.videoSeekBar);
            im_head = view.findViewById(R.id.im_head);
            thumbnail = view.findViewById(R.id.video_thumbnail);
            // Each holder builds one ExoPlayer, and every bind reuses it for whatever item the
            // recycled holder now shows; a released player is rebuilt on the next bind or tap.
            player = new ExoPlayer.Builder(context).build();
            playerView.setPlayer(player);
            // Registers the holder so releasePlayers can reach it later.
            videoHolders.add(this);
        }
        public void bind(HomeRecommendBean newsItem) {
            title.setText(newsItem.getTitle());
            // 使用 Glide 加载封面图
            Glide.with(context).load(newsItem.getThumbnailUrl()).into(thumbnail);

            // Setting a new media item resets the playback position, so a recycled holder starts
            // its new video from the beginning.
            mediaItem = MediaItem.fromUri(newsItem.getVideoUrl());
            ensurePlayer();
            player.setMediaItem(mediaItem);
            player.prepare();

            // Puts the holder in its idle state, whatever it showed before: thumbnail and play
            // icon visible, video surface hidden, progress bar gone.
            playerView.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.GONE);
            thumbnail.setVisibility(View.VISIBLE);

            // playButton 点击事件
            playButton.setOnClickListener(view -> {
                // releasePlayers may have nulled the player since this bind, so it is rebuilt with
                // the stored media before use.
                ensurePlayer();
                // 如果有其他视频在播放，暂停它
                if (playingPlayer != null && playingPlayer.isPlaying()) {
                    playingPlayer.pause();
                    if (playingViewHolder != null) {
                        playingViewHolder.showPlayButton(); // 显示播放图标
                    }
                }

                // 设置当前选中的播放器
                playingViewHolder = this;
                // This holder becomes the tracked one, so a scroll pause or a tap on another video
                // reaches it.
                playingPlayer = player;
                playButton.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                player.play();
                thumbnail.setVisibility(View.GONE);

            });

            // playerView 点击事件
            playerView.setOnClickListener(view -> {
                ensurePlayer();
                // A tap on the surface toggles playback. Pausing brings back the icon and
                // thumbnail but leaves the progress bar visible.
                if (player.isPlaying()) {
                    player.pause();
                    playButton.setVisibility(View.VISIBLE);
                    thumbnail.setVisibility(View.VISIBLE);
                } else {
                    // The playingPlayer != player check keeps a resume of this same video from
                    // pausing itself first.
                    if (playingPlayer != null && playingPlayer != player && playingPlayer.isPlaying()) {
                        playingPlayer.pause();
                        if (playingViewHolder != null) {
                            playingViewHolder.showPlayButton();
                        }
                    }
                    player.play();
                    playButton.setVisibility(View.GONE);
                    playingViewHolder = this;
                    playingPlayer = player;
                    thumbnail.setVisibility(View.GONE);
                }
            });

            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(false);
            // Circle-cropped avatar; if the load fails, Glide shows default_img instead.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(context).load(newsItem.getHeadimg()).apply(requestOptions).error(R.drawable.default_img).into(im_head);

            // Starts the self-repeating progress updates for this holder, keeping a single chain.
            handler.removeCallbacks(updateSeekBar);
            handler.post(updateSeekBar);
        }
        /**
         * Only the icon is restored; the video surface and progress bar keep their current
         * visibility.
         */
        public void showPlayButton() {
            playButton.setVisibility(View.VISIBLE);
        }

        /**
         * Acts only when releasePlayer has nulled the player. It reattaches the view, reloads the
         * last media if there is any, and restarts the progress loop, but it does not start
         * playback.
         */
        private void ensurePlayer() {
            if (player == null) {
                player = new ExoPlayer.Builder(context).build();
                playerView.setPlayer(player);
                if (mediaItem != null) {
                    player.setMediaItem(mediaItem);
                    player.prepare();
                }
                handler.removeCallbacks(updateSeekBar);
                handler.post(updateSeekBar);
            }
        }

        /**
         * Skips release when this is the tracked player, because releasePlayers pauses and
         * releases that one itself. The field is nulled in both cases, so this holder never
         * touches a released player.
         */
        private void releasePlayer() {
            handler.removeCallbacks(updateSeekBar);
            if (player != null && player != playingPlayer) {
                player.release();
            }
            player = null;
        }
    }
}
