/*
 * RecyclerView adapter for a strip of pictures taken from HashMaps. Each holder has one ImageView,
 * which Glide fills from the map's image_url entry. A tap anywhere on an item goes to the optional
 * listener with the holder's position at tap time. setList swaps the backing list and redraws
 * every item.
 */
package com.cn.dordaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cn.dordaria.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The home page's horizontal 新品推荐 pictures: maps with "image_url" (a full URL). A tap reports
 * the picture's position to the OnItemClickListener.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {

    /** Told which picture was tapped. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setList is first called.
     */
    private List<HashMap<String, Object>> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public GalleryAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given list (kept, not copied) and refreshes the pictures. */
    public void setList(List<HashMap<String, Object>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // String.valueOf turns a missing image_url key into the text "null" rather than a null
        // reference.
        Glide.with(context).load(String.valueOf(list.get(position).get("image_url"))).into(holder.imgGallery);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; taps are ignored until one is set.
                if (onItemClickListener != null) {
                    // The position is read when the tap happens, not captured at bind time, so the
                    // index stays right after items move; it is NO_POSITION (-1) while the holder
                    // is being removed.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgGallery;

        ViewHolder(View view) {
            super(view);
            imgGallery = view.findViewById(R.id.img_gallery);
        }
    }
}
