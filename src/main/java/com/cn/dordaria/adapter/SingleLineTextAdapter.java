package com.cn.dordaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.dordaria.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text per row; WordDetailActivity lists a word's meanings with it.
 */
public class SingleLineTextAdapter extends BaseAdapter {

    private Context context;
    private List<String> list = new ArrayList<>();

    public SingleLineTextAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given list (kept, not copied) and refreshes the rows. */
    public void setList(List<String> list) {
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
        holder.txtText.setText(list.get(position));
        return convertView;
    }

    static class ViewHolder {
        TextView txtText;

        ViewHolder(View view) {
            txtText = view.findViewById(R.id.txt_text);
        }
    }
}
