package com.cn.dordaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cn.dordaria.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Rows of the home page's 今日推荐 list: maps with "title", "content" and "image_url" (a full URL).
 */
public class MainTjAdapter extends BaseAdapter {

    private Context context;
    private List<HashMap<String, Object>> list = new ArrayList<>();

    public MainTjAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given list (kept, not copied) and refreshes the rows. */
    public void setList(List<HashMap<String, Object>> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cover_text, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HashMap<String, Object> item = list.get(position);
        holder.txtTitle.setText(String.valueOf(item.get("title")));
        holder.txtContent.setText(String.valueOf(item.get("content")));
        Glide.with(context).load(String.valueOf(item.get("image_url"))).into(holder.imgCover);
        return convertView;
    }

    static class ViewHolder {
        ImageView imgCover;
        TextView txtTitle;
        TextView txtContent;

        ViewHolder(View view) {
            imgCover = view.findViewById(R.id.img_cover);
            txtTitle = view.findViewById(R.id.txt_title);
            txtContent = view.findViewById(R.id.txt_content);
        }
    }
}
