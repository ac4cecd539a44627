/*
 * Drives a feed of videos in which each bound row owns its own ExoPlayer, built in bind and freed
 * in releasePlayer. The adapter tracks the playing holder in currentHolder and the holders that
 * still have players in boundHolders. playVideoAtPosition pauses the current holder and starts the
 * one laid out at the given position, while binding position 0 makes that row the one playing.
 * Recycling a row frees its player, and releaseAllPlayers frees every remaining one. Play and
 * pause only toggle playWhenReady, so a paused player keeps its prepared media and position.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.Bean.VideoPlayerBean;
import com.garlabex.lernapp.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    private final List<VideoPlayerBean> videos;
    /**
     * Set when the adapter is attached. Until then, playVideoAtPosition and releaseAllPlayers
     * cannot look up holders by position.
     */
    private RecyclerView recyclerView;
    private VideoViewHolder currentHolder;
    /**
     * Holders whose players have not been freed yet. As a HashSet, it adds a holder only once when
     * the same holder is bound again.
     */
    private final Set<VideoViewHolder> boundHolders = new HashSet<>();

    private Context context;

    public VideoListAdapter(Context context,List<VideoPlayerBean> videos) {
        this.context=context;
        this.videos = videos;
    }



    @Override
    public int getItemCount() {
        return videos.size();
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public void pauseAllVideos() {
        if (currentHolder != null) {
            currentHolder.pause();
        }
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position with no laid-out row. In that
     * case currentHolder becomes null and nothing plays, even though the old holder was already
     * paused. Example: called with 5 while only rows 0 to 2 exist, the previous video stops and no
     * new one starts.
     */
    public void playVideoAtPosition(int position) {
        if (currentHolder != null) {
            currentHolder.pause();
        }
        if (recyclerView != null) {
            currentHolder = (VideoViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        }
        if (currentHolder != null) {
            currentHolder.play();
        }
    }

    // 当不再需要时释放所有播放器资源
    public void releaseAllPlayers() {
        // A holder may be reached both by this position scan and by the set below. That is
        // harmless, because releasePlayer nulls the player after the first call.
        if (recyclerView != null) {
            for (int i = 0; i < getItemCount(); i++) {
                VideoViewHolder holder = (VideoViewHolder) recyclerView.findViewHolderForAdapterPosition(i);
                if (holder != null) {
                    holder.releasePlayer();
                }
            }
        }
        for (VideoViewHolder holder : boundHolders) {
            holder.releasePlayer();
        }
        boundHolders.clear();
    }

    @Override
    public void onViewRecycled(@NonNull VideoViewHolder holder) {
        super.onViewRecycled(holder);
        // Frees the player as soon as the row is recycled and drops the holder from the set, so
        // the set only holds holders with live players.
        holder.releasePlayer();
        boundHolders.remove(holder);
    }


    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        holder.bind(videos.get(position));
        boundHolders.add(holder);
        // Only position 0 starts on its own. Other rows are prepared but stay paused until
        // playVideoAtPosition picks them.
        if (position == 0) {
            if (currentHolder != null) {
                currentHolder.pause();
            }
            holder.play(); // 播放第一个视频
            currentHolder = holder;
        }


    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_player_list_layout, parent, false);
        return new VideoViewHolder(view);
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        private final PlayerView playerView;
        private final ImageView avatar;
        private final ImageView likeButton;
        private final TextView username;
        private final TextView description;
        /**
         * Like state belongs to the holder, and bind resets it.
         */
        private  boolean isLiked=false;
        private ExoPlayer player;


        public VideoViewHolder(View view) {
            super(view);
            playerView = view.findViewById(R.id.playerView);
            avatar = view.findViewById(R.id.avatar);
            likeButton = view.findViewById(R.id.likeButton);
            username = view.findViewById(R.id.username);
            description = view.findViewById(R.id.description);

            // 添加点赞按钮点击事件
            likeButton.setOnClickListener(v -> {
                isLiked = !isLiked;
                likeButton.setImageResource(isLiked ?
                        R.drawable.ic_heart_filled : R.drawable.ic_heart_outline);
            });
        }
        public void bind(VideoPlayerBean bean) {
            // Releasing first keeps a holder bound again from holding on to its previous item's
            // player. The like state and icon are reset too.
            releasePlayer(); // 释放之前的播放器实例
            isLiked = false;
            likeButton.setImageResource(R.drawable.ic_heart_outline);

            player = new ExoPlayer.Builder(playerView.getContext()).build();

            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(bean.getUrl()));
            player.setMediaItem(mediaItem);
            player.prepare();

            playerView.setPlayer(player);
            player.setRepeatMode(Player.REPEAT_MODE_ONE); // 设置单视频循环播放

            username.setText(bean.getUsername());
            description.setText(bean.getDescription());
            RequestOptions options =new RequestOptions().skipMemoryCache(false);
            // The avatar is cropped to a circle, and a failed load shows default_img instead.
            RequestOptions avatarOptions = RequestOptions.bitmapTransform(new CircleCrop());
            Glide.with(avatar.getContext())
                    .load(bean.getAvatarUrl())
                    .apply(avatarOptions)
                    .error(R.drawable.default_img)
                    .into(avatar);

        }

        public void pause() {
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }

        public void play() {
            if (player != null) {
                player.setPlayWhenReady(true);
            }
        }

        public void releasePlayer() {
            if (player != null) {
                player.release();
                player = null;
            }
        }
    }


}
