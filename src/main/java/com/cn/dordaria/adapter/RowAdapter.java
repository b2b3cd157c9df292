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
import java.util.List;

/**
 * Base of the app's ListView adapters: keeps the shown list and inflates one plain row layout whose
 * views (see Row) each adapter fills in bind.
 */
public abstract class RowAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected List<T> list = new ArrayList<>();
    private final int layout;

    RowAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    /** Shows the given list (kept, not copied) and refreshes the rows. */
    public void setList(List<T> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layout, parent, false);
            convertView.setTag(new Row(convertView));
        }
        bind((Row) convertView.getTag(), list.get(position));
        return convertView;
    }

    abstract void bind(Row row, T item);

    /** Shows an image of the server's image folder as the row's cover. */
    void cover(Row row, String fileName) {
        Glide.with(context).load("https://www.app-server.example/image/" + fileName).into(row.imgCover);
    }

    /**
     * The views of a row: item_cover_text (cover, title, content), item_two_text (content,
     * comments) or item_text (text); those the layout lacks are null.
     */
    static class Row {
        final ImageView imgCover;
        final TextView txtTitle;
        final TextView txtContent;
        final TextView txtComments;
        final TextView txtText;

        Row(View view) {
            imgCover = view.findViewById(R.id.img_cover);
            txtTitle = view.findViewById(R.id.txt_title);
            txtContent = view.findViewById(R.id.txt_content);
            txtComments = view.findViewById(R.id.txt_comments);
            txtText = view.findViewById(R.id.txt_text);
        }
    }
}
