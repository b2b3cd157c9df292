package com.cn.dordaria.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cn.dordaria.R;
import com.cn.dordaria.entries.VideoBean;
import com.cn.dordaria.listener.OnItemChildClickListener;
import com.cn.dordaria.listener.OnItemViewClickListener;
import com.dueeeke.videocontroller.component.PrepareView;

import java.util.List;

/**
 * Video rows of VideoListActivity and VideoPlayListActivity: a player area (cover in a PrepareView,
 * where the activity puts its one VideoView), the title and a share button. The list is the
 * caller's own, which calls notifyDataSetChanged after changing it. Each row view's tag is its
 * VideoHolder. A tap on the player area reports onItemChildClick(position), a tap on share
 * onItemViewClick(position).
 */
public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<VideoRecyclerViewAdapter.VideoHolder> {

    private List<VideoBean> videos;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemViewClickListener onItemViewClickListener;

    public VideoRecyclerViewAdapter(List<VideoBean> videos) {
        this.videos = videos;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.onItemChildClickListener = onItemChildClickListener;
    }

    public void setItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);
        return new VideoHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoHolder holder, int position) {
        VideoBean videoBean = videos.get(position);
        holder.mTitle.setText(videoBean.getTitle());
        Glide.with(holder.mThumb.getContext())
                .load("https://www.app-server.example/image/" + videoBean.getThumb())
                .into(holder.mThumb);
        holder.mPlayerContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemChildClickListener != null) {
                    onItemChildClickListener.onItemChildClick(holder.getAdapterPosition());
                }
            }
        });
        holder.mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemViewClickListener != null) {
                    onItemViewClickListener.onItemViewClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /** Views of one row; kept as the row view's tag so the activities can find it by position. */
    public static class VideoHolder extends RecyclerView.ViewHolder {
        public FrameLayout mPlayerContainer;
        public PrepareView mPrepareView;
        ImageView mThumb;
        TextView mTitle;
        TextView mShare;

        VideoHolder(View itemView) {
            super(itemView);
            mPlayerContainer = itemView.findViewById(R.id.player_container);
            mPrepareView = itemView.findViewById(R.id.prepare_view);
            mThumb = itemView.findViewById(R.id.img_thumb);
            mTitle = itemView.findViewById(R.id.txt_video_title);
            mShare = itemView.findViewById(R.id.txt_share);
            itemView.setTag(this);
        }
    }
}
