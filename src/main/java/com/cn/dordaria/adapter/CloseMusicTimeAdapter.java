package com.cn.dordaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.dordaria.R;
import com.cn.dordaria.entries.CloseMusicTime;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of ClsoeMusicTimeActivity's timer choices: the selected one (bSelected) in the accent
 * colour, the others in the normal text colour.
 */
public class CloseMusicTimeAdapter extends BaseAdapter {

    private Context context;
    private List<CloseMusicTime> list = new ArrayList<>();

    public CloseMusicTimeAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given list (kept, not copied) and refreshes the rows. */
    public void setList(List<CloseMusicTime> list) {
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
        CloseMusicTime item = list.get(position);
        holder.txtText.setText(item.getName());
        int color = item.isbSelected() ? R.color.colorAccent : R.color.txt_class;
        holder.txtText.setTextColor(context.getResources().getColor(color));
        return convertView;
    }

    static class ViewHolder {
        TextView txtText;

        ViewHolder(View view) {
            txtText = view.findViewById(R.id.txt_text);
        }
    }
}
