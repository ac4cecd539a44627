/*
 * Lists VideoItem entries as rows with a rounded cover and a title, and plays a row's video inline
 * on an ExoPlayer created at the first tap on that row. One playingHolder field is shared across
 * rows; the click handler uses it to pause the row that played last before starting another.
 * VideoViewHolder.release() tears a player down whenever a holder is rebound or recycled.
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
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.garlabex.lernapp.Bean.VideoItem;
import com.garlabex.lernapp.R;

import java.util.List;

/**
 * Video rows: cover and title. Tapping a row plays its video inline (a tap while playing pauses);
 * starting one row pauses the row that played before. A player is released when its row is
 * recycled.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    private final List<VideoItem> videoList;
    private Context context;
    /**
     * The holder started most recently. Its player may already be null if that row was recycled
     * and released, so each use checks player first.
     */
    private VideoViewHolder playingHolder;

    public VideoAdapter(Context context, List<VideoItem> videoList) {
        this.context = context;
        this.videoList = videoList;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // A holder can be rebound to a new position while still owning the player of its old row.
        // Releasing here stops that video and restores the cover before the new item is shown.
        holder.release();
        VideoItem item = videoList.get(position);
        holder.title.setText(item.getTitle());
        Glide.with(holder.itemView).load(item.getImageUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(15)))
                .error(R.drawable.default_img).into(holder.cover);
        holder.itemView.setOnClickListener(v -> {
            // Three cases: a playing row only pauses. A paused row pauses the previous row (unless
            // it is this same holder) and resumes. A row with no player falls through to build
            // one.
            if (holder.player != null) {
                if (holder.player.isPlaying()) {
                    holder.player.pause();
                } else {
                    if (playingHolder != null && playingHolder != holder && playingHolder.player != null) {
                        playingHolder.player.pause();
                    }
                    holder.player.play();
                    playingHolder = holder;
                }
                return;
            }
            if (playingHolder != null && playingHolder.player != null) {
                playingHolder.player.pause();
            }
            // First tap on this row: a player is built, prepared from the item's URL and attached
            // to playerView, and the cover is hidden so the video surface shows.
            holder.player = new ExoPlayer.Builder(context).build();
            holder.player.setMediaItem(MediaItem.fromUri(Uri.parse(item.getVideoUrl())));
            holder.player.prepare();
            holder.playerView.setPlayer(holder.player);
            holder.cover.setVisibility(View.GONE);
            holder.player.play();
            playingHolder = holder;
        });
    }

    @Override
    public void onViewRecycled(@NonNull VideoViewHolder holder) {
        super.onViewRecycled(holder);
        holder.release();
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        PlayerView playerView;
        ImageView cover;
        TextView title;
        ExoPlayer player;

        VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            playerView = itemView.findViewById(R.id.player_view);
            cover = itemView.findViewById(R.id.image_view);
            title = itemView.findViewById(R.id.text_view);
        }

        /**
         * Detaches the player from the view before releasing it, then nulls the field so the next
         * tap builds a fresh player.
         */
        void release() {
            if (player != null) {
                playerView.setPlayer(null);
                player.release();
                player = null;
            }
            cover.setVisibility(View.VISIBLE);
        }
    }
}
