/*
 * Shows NewsItem entries as either picture rows or inline video rows, depending on whether the
 * item has a video URL. Each video holder builds its own ExoPlayer when created and adds itself to
 * videoHolders. Binding loads the item's media paused, behind a play button, and starts a progress
 * loop. The adapter tracks one current video in playingPlayer and playingViewHolder: starting a
 * video pauses the tracked one and takes its place. pauseVideoOnScroll, stopPlayback and
 * releasePlayers act on that state. Players and progress loops keep running until releasePlayers
 * is called.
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
import com.garlabex.lernapp.Bean.NewsItem;
import com.garlabex.lernapp.R;

import java.util.ArrayList;
import java.util.List;

public class NewsTJAdapter30 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<NewsItem> newsList;
    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_VIDEO = 1;
    private ExoPlayer currentPlayer = null;
    /**
     * Set by the play button or by a resume tap on the player; only releasePlayers clears it.
     */
    private ExoPlayer playingPlayer = null;
    private VideoViewHolder playingViewHolder = null;
    /**
     * Holds every video holder ever created, so releasePlayers can reach players in rows that are
     * off screen or being recycled.
     */
    private final List<VideoViewHolder> videoHolders = new ArrayList<>();
    public NewsTJAdapter30(Context context, List<NewsItem> newsList) {
        this.context = context;
        this.newsList = newsList;
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * An empty URL string still counts as a video row; only null gives a picture row.
     */
    @Override
    public int getItemViewType(int position) {
        // 包含videoUrl字段判定为视频类型
        return newsList.get(position).getVideoUrl() != null ? TYPE_VIDEO : TYPE_IMAGE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewsItem newsItem = newsList.get(position);
        // The class check picks the bind method that belongs to whichever holder
        // onCreateViewHolder built.
        if (holder instanceof ImageViewHolder) {
            ((ImageViewHolder) holder).bind(newsItem);
        } else if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).bind(newsItem);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every viewType other than TYPE_VIDEO gets the picture layout.
        if (viewType == TYPE_VIDEO) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_chat, parent, false);
            return new VideoViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
            return new ImageViewHolder(view);
        }
    }

    // 图片ViewHolder
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.newsTitle);
            imageView = itemView.findViewById(R.id.newsImage);
        }

        public void bind(NewsItem newsItem) {
            title.setText(newsItem.getTitle());
            // The thumbnail loads with no error drawable, so a failed load leaves the view empty.
            Glide.with(context)
                    .load(newsItem.getThumbnailUrl())
                    .into(imageView);

        }
    }

    /**
     * Pauses only if the tracked player is actually playing. The tracking fields are left in
     * place, so a later tap on the player resumes the same video.
     */
    public void pauseVideoOnScroll() {
        if (playingPlayer != null && playingPlayer.isPlaying()) {
            playingPlayer.pause();
            // 更新UI为显示播放按钮
            if (playingViewHolder != null) {
                playingViewHolder.showPlayButton();
            }
        }
    }

    /**
     * Releases every holder's player, stops its progress loop and clears both fields, so later
     * pause calls become no-ops.
     * A released player cannot be prepared again.
     */
    public void releasePlayers() {
        for (VideoViewHolder holder : videoHolders) {
            holder.handler.removeCallbacks(holder.updateSeekBar);
            // The tracked player is skipped here and released once below, after it has been
            // paused.
            if (holder.player != playingPlayer) {
                holder.player.release();
            }
        }
        videoHolders.clear();
        if (playingPlayer != null) {
            playingPlayer.pause();
            playingPlayer.release();
            playingPlayer = null;
            playingViewHolder = null;
        }
    }

    /**
     * Pauses the tracked video and restores its play button, the same way pauseVideoOnScroll does,
     * without clearing tracking.
     */
    public  void stopPlayback() {
        if (playingPlayer != null && playingPlayer.isPlaying()) {
            playingPlayer.pause();
            // 更新UI为显示播放按钮
            if (playingViewHolder != null) {
                playingViewHolder.showPlayButton();
            }
        }
    }

    // 视频ViewHolder
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private PlayerView playerView;
        private ImageView playButton;
        private ProgressBar seekBar;
        private ExoPlayer player;
        /**
         * Built with the looper of the thread that creates the holder, which is the UI thread for
         * RecyclerView, so updateSeekBar runs there.
         */
        private Handler handler = new Handler();

        public VideoViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.newsTitle);
            playerView = itemView.findViewById(R.id.videoPlayer);
            playButton = itemView.findViewById(R.id.playButton);
            seekBar = itemView.findViewById(R.id.videoSeekBar);

            // 初始化ExoPlayer
            player = new ExoPlayer.Builder(context).build();
            videoHolders.add(this);
            playerView.setPlayer(player);
        }

        public void bind(NewsItem newsItem) {
            title.setText(newsItem.getTitle());

            // 设置视频URI
            MediaItem mediaItem = MediaItem.fromUri(newsItem.getVideoUrl());
            // Because play-when-ready is off before prepare, the media buffers but waits for the
            // play button. Rebinding a recycled holder swaps its media item and returns the row to
            // the paused state.
            player.setPlayWhenReady(false);
            player.setMediaItem(mediaItem);
            player.prepare();

            // 默认隐藏播放器
            playerView.setVisibility(View.INVISIBLE);
            playButton.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.GONE);

            // 播放按钮点击事件
            playButton.setOnClickListener(v -> {
                // 暂停之前的视频
                if (playingPlayer != null && playingPlayer.isPlaying()) {
                    playingPlayer.pause();
                    // 更新之前的ViewHolder UI
                    if (playingViewHolder != null) {
                        playingViewHolder.showPlayButton();
                    }
                }
                // 当前定义为正在播放的ViewHolder
                playingViewHolder = this;
                playingPlayer = player;

                // Shows the player and progress bar only once playback starts; bind keeps them
                // hidden until then.
                playButton.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                player.play();
            });


            // 点击播放器切换暂停/播放
            playerView.setOnClickListener(v -> {
                // Resuming from here pauses another playing video and marks this holder as tracked,
                // so pauseVideoOnScroll and stopPlayback act on it afterwards.
                if (player.isPlaying()) {
                    // Pausing from here leaves this holder tracked and leaves the progress bar
                    // visible.
                    player.pause();
                    playButton.setVisibility(View.VISIBLE);
                } else {
                    // The player != check keeps this holder from pausing its own player before
                    // resuming it.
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
                }
            });

            // 更新进度条
            handler.removeCallbacks(updateSeekBar);
            // Removing any earlier post first keeps a single progress loop per holder, however
            // often the holder is rebound.
            handler.post(updateSeekBar);
        }

        private Runnable updateSeekBar = new Runnable() {
            @Override
            public void run() {
                // Progress is only computed once the duration is known and positive. For example,
                // 30,000 ms into a 120,000 ms video gives 30,000*100/120,000 = 25. The arithmetic
                // is done on longs, so the int cast only sees 0 to 100.
                if (player.isPlaying() && player.getDuration() > 0) {
                    int progress = (int) (player.getCurrentPosition() * 100 / player.getDuration());
                    seekBar.setProgress(progress);
                }
                // The loop reposts every 500 ms whether or not the video is playing; only
                // releasePlayers removes it.
                handler.postDelayed(this, 500);
            }
        };

        /**
         * Only the play button is restored; the player and progress bar keep their current
         * visibility.
         */
        public void showPlayButton() {
            playButton.setVisibility(View.VISIBLE);
        }
    }
}
