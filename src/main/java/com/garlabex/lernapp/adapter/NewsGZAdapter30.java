/*
 * Shows a feed of NewsItem rows in two layouts, choosing the video layout whenever an item has a
 * video URL. Each video holder owns an ExoPlayer built in its constructor and registered in
 * videoHolders. bind only swaps that player's media, covers it with a bundled cover drawable and
 * loads the item's thumbnail URL as a round avatar. The adapter tracks one playing player and
 * holder, so starting a video pauses the tracked one. pauseVideoOnScroll, stopPlayback and
 * releasePlayers act on that tracking from outside.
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
import com.garlabex.lernapp.Bean.NewsItem;
import com.garlabex.lernapp.R;

import java.util.ArrayList;
import java.util.List;

public class NewsGZAdapter30 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<NewsItem> newsList;
    private Context context;

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;
    private ExoPlayer currentPlayer = null;
    private ExoPlayer playingPlayer = null; // 保存当前正在播放的 ExoPlayer 实例
    private VideoViewHolder playingViewHolder = null; // 保存当前正在播放的 View
    /**
     * Each VideoViewHolder adds itself here in its constructor and leaves only through clear in
     * releasePlayers, so the list grows with every holder created.
     */
    private final List<VideoViewHolder> videoHolders = new ArrayList<>();

    public NewsGZAdapter30(Context context, List<NewsItem> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    /**
     * Only a null video URL selects the image layout, so VideoViewHolder.bind can pass the URL to
     * MediaItem.fromUri knowing it is not null.
     */
    @Override
    public int getItemViewType(int position) {
        // 根据数据类型返回不同的view type
        return newsList.get(position).getVideoUrl() != null ? TYPE_VIDEO : TYPE_IMAGE;
    }
    @Override
    public int getItemCount() {
        return newsList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_bz_item_video, parent, false);
            return new VideoViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_gz_item_image, parent, false);
            return new ImageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsItem item = newsList.get(position);
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bind(item);
        } else if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).bind(item);
        }
    }

    /**
     * Pauses only when the tracked player is actually playing. The tracking fields are kept, so a
     * later tap can resume the same video.
     */
    public void pauseVideoOnScroll() {
        if (playingPlayer != null && playingPlayer.isPlaying()) {
            playingPlayer.pause();
            if (playingViewHolder != null) {
                playingViewHolder.showPlayButton(); // 确保按钮重新显示
            }
        }
    }

    /**
     * Releases every holder's player, stops its progress loop and clears the tracking fields. A
     * released player cannot play again.
     */
    public void releasePlayers() {
        for (VideoViewHolder holder : videoHolders) {
            holder.handler.removeCallbacks(holder.updateSeekBar);
            // The tracked player is skipped here so the block below can pause it before releasing
            // it. Each player is released once.
            if (holder.player != playingPlayer) {
                holder.player.release();
            }
        }
        videoHolders.clear();
        if (playingPlayer != null) {
            playingPlayer.pause(); // 确保释放前暂停
            playingPlayer.release();
            playingPlayer = null;
            playingViewHolder = null;
        }
    }

    /**
     * Same effect as pauseVideoOnScroll: it pauses the tracked player if it is playing and shows
     * that holder's play button.
     */
    public void stopPlayback() {
        if (playingPlayer != null && playingPlayer.isPlaying()) {
            playingPlayer.pause();
            if (playingViewHolder != null) {
                playingViewHolder.showPlayButton(); // 根据需要更新UI
            }
        }
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private PlayerView playerView;
        private ImageView playButton;
        private ImageView im_head,thumbnail;
        private ProgressBar seekBar;
        private ExoPlayer player;

        /**
         * Handler() binds to the constructing thread's Looper, which is the main thread for
         * holders built in onCreateViewHolder.
         */
        private Handler handler = new Handler();
        private Runnable updateSeekBar = new Runnable() {
            @Override
            public void run() {
                // Percentage done in long arithmetic before the int cast. At 45000 ms of 90000 ms:
                // 45000*100/90000 = 50. The duration check skips C.TIME_UNSET and zero, so the
                // division is never by an unknown duration.
                if (player.isPlaying() && player.getDuration() > 0) {
                    int progress = (int) ((player.getCurrentPosition() * 100) / player.getDuration());
                    seekBar.setProgress(progress);
                }
                // Reposts even while paused, so the loop runs until removeCallbacks in bind or
                // releasePlayers stops it.
                handler.postDelayed(this, 500); // 每500毫秒更新一次
            }
        };

        public VideoViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.newsTitle);
            playerView = itemView.findViewById(R.id.videoPlayer);
            playButton = itemView.findViewById(R.id.playButton);
            seekBar = itemView.findViewById(R.id.videoSeekBar);
            im_head = itemView.findViewById(R.id.im_head);
            thumbnail = itemView.findViewById(R.id.video_thumbnail);

            // One player for the holder's whole life; bind reuses it for each item the holder
            // shows.
            player = new ExoPlayer.Builder(context).build();
            videoHolders.add(this);
            playerView.setPlayer(player);
        }

        public void bind(NewsItem item) {
            title.setText(item.getTitle());
            // The cover is the same bundled drawable for every video row, and it sits over the
            // player until playback starts.
            Glide.with(context)
                    .load(R.drawable.news_video_threm)
                    .into(thumbnail);
            MediaItem mediaItem = MediaItem.fromUri(item.getVideoUrl());
            // Prepared but not started, so a bound video loads without playing until a tap.
            player.setPlayWhenReady(false);
            player.setMediaItem(mediaItem);
            player.prepare();

            // Resets the idle look for a recycled holder: cover and play button shown, player and
            // progress bar hidden.
            playerView.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.GONE);
            thumbnail.setVisibility(View.VISIBLE);

            // 播放按钮点击事件
            playButton.setOnClickListener(v -> {
                // If the tracked player is this same one and playing, it is paused here and
                // started again below.
                if (playingPlayer != null && playingPlayer.isPlaying()) {
                    playingPlayer.pause();  // 停止当前正在播放的视频
                    if (playingViewHolder != null) {
                        playingViewHolder.showPlayButton();  // 显示上一个视频的播放按钮
                    }
                }
                playingViewHolder = this;  // 保存当前 ViewHolder
                playingPlayer = this.player;  // 保存当前 ExoPlayer 实例

                playButton.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                this.player.play();
                thumbnail.setVisibility(View.GONE);
            });

                // 点击视频区域暂停或播放
            playerView.setOnClickListener(v -> {
                // Pausing brings the cover back over the video. Resuming hides it, pauses the
                // tracked player if it is another one, and moves the tracking onto this player.
                if (this.player.isPlaying()) {
                    this.player.pause();
                    playButton.setVisibility(View.VISIBLE);
                    thumbnail.setVisibility(View.VISIBLE);
                } else {
                    if (playingPlayer != null && playingPlayer != this.player && playingPlayer.isPlaying()) {
                        playingPlayer.pause();
                        if (playingViewHolder != null) {
                            playingViewHolder.showPlayButton();
                        }
                    }
                    this.player.play();
                    playButton.setVisibility(View.GONE);

                    // 当用户重新播放视频时也需要更新 playingPlayer 和 playingViewHolder
                    playingViewHolder = this;
                    playingPlayer = this.player;
                    thumbnail.setVisibility(View.GONE);
                }
            });

            // Video rows load the item's thumbnail URL into the round avatar, while image rows
            // load it as the main picture.
            RequestOptions requestOptions = new RequestOptions().skipMemoryCache(false);
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(context)
                    .load(item.getThumbnailUrl())
                    .apply(options)
                    .error(R.drawable.default_img)
                    .into(im_head);
            // Removing first keeps repeated binds of one holder to a single progress loop.
            handler.removeCallbacks(updateSeekBar);
            handler.post(updateSeekBar); // 开始更新进度条
        }

        /**
         * Only the button returns. The cover stays hidden and the player view visible, so a video
         * paused this way shows its last frame under the button.
         */
        public void showPlayButton() {
            playButton.setVisibility(View.VISIBLE);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView imageView,im_head;

        public ImageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.newsTitle);
            imageView = itemView.findViewById(R.id.newsImage);
            im_head = itemView.findViewById(R.id.im_head);
        }

        /**
         * Sets the title and loads the thumbnail URL into the main image using the adapter's
         * context.
         */
        public void bind(NewsItem item) {
            title.setText(item.getTitle());
            Glide.with(context).load(item.getThumbnailUrl()).into(imageView);
        }
    }
}
