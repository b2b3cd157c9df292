package com.cn.dordaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.dordaria.R;
import com.cn.dordaria.entries.HotSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of SearchActivity's hot search terms.
 */
public class HotSearchAdapter extends BaseAdapter {

    private Context context;
    private List<HotSearch> list = new ArrayList<>();

    public HotSearchAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given list (kept, not copied) and refreshes the rows. */
    public void setList(List<HotSearch> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.txtText.setText(list.get(position).getSearchText());
        return convertView;
    }

    static class ViewHolder {
        TextView txtText;

        ViewHolder(View view) {
            txtText = view.findViewById(R.id.txt_text);
        }
    }
}
