package com.cn.dordaria.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cn.dordaria.R;
import com.cn.dordaria.entries.ArticleListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * An article's paragraphs (text and translation) in ArticleDetailActivity.
 */
public class ArticleDetailAdapter extends BaseAdapter {

    private Context context;
    private List<ArticleListBean.DataBean> list = new ArrayList<>();

    public ArticleDetailAdapter(Context context) {
        this.context = context;
    }

    /** Shows the given list (kept, not copied) and refreshes the rows. */
    public void setList(List<ArticleListBean.DataBean> list) {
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
        ArticleListBean.DataBean bean = list.get(position);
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
