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
import com.cn.dordaria.entries.SoundGroupListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of sound groups (cover, title, description) in SoundGroupListActivity.
 */
public class SoundGroupListAdapter extends BaseAdapter {

    private Context context;
    private List<SoundGroupListBean> list = new ArrayList<>();

    public SoundGroupListAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given list (kept, not copied) and refreshes the rows. */
    public void setList(List<SoundGroupListBean> list) {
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
        SoundGroupListBean bean = list.get(position);
        holder.txtTitle.setText(bean.getTitle());
        holder.txtContent.setText(bean.getComments());
        Glide.with(context).load("https://www.app-server.example/image/" + bean.getFilePath()).into(holder.imgCover);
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
