package com.cn.dordaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.dordaria.R;
import com.cn.dordaria.entries.WordListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A word's example sentences (sentence and translation) in WordDetailActivity.
 */
public class WordExampleAdapter extends BaseAdapter {

    private Context context;
    private List<WordListBean.ExampleBean> list = new ArrayList<>();

    public WordExampleAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given list (kept, not copied) and refreshes the rows. */
    public void setList(List<WordListBean.ExampleBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_two_text, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        WordListBean.ExampleBean bean = list.get(position);
        holder.txtContent.setText(bean.getContent());
        holder.txtComments.setText(bean.getComments());
        return convertView;
    }

    static class ViewHolder {
        TextView txtContent;
        TextView txtComments;

        ViewHolder(View view) {
            txtContent = view.findViewById(R.id.txt_content);
            txtComments = view.findViewById(R.id.txt_comments);
        }
    }
}
