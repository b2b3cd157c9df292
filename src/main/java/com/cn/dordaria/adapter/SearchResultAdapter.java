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
import com.cn.dordaria.entries.SearchResultBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of SearchActivity's results: cover, title and the kind of lesson (themeType 1-4).
 */
public class SearchResultAdapter extends BaseAdapter {

    private Context context;
    private List<SearchResultBean> list = new ArrayList<>();

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given list (kept, not copied) and refreshes the rows. */
    public void setList(List<SearchResultBean> list) {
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
        SearchResultBean bean = list.get(position);
        holder.txtTitle.setText(bean.getTitle());
        holder.txtContent.setText(typeName(bean.getThemeType()));
        Glide.with(context).load("https://www.app-server.example/image/" + bean.getFilePath()).into(holder.imgCover);
        return convertView;
    }

    /** Kind of lesson for a themeType: 1 音频, 2 视频, 3 单词, 4 文章. */
    private String typeName(String themeType) {
        if ("1".equals(themeType)) {
            return "音频";
        } else if ("2".equals(themeType)) {
            return "视频";
        } else if ("3".equals(themeType)) {
            return "单词";
        } else if ("4".equals(themeType)) {
            return "文章";
        }
        return "";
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
