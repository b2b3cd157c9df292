package com.cn.dordaria.adapter;

import android.content.Context;

import com.cn.dordaria.R;
import com.cn.dordaria.entries.CloseMusicTime;

/**
 * Rows of ClsoeMusicTimeActivity's timer choices: the selected one (bSelected) in the accent
 * colour, the others in the normal text colour.
 */
public class CloseMusicTimeAdapter extends RowAdapter<CloseMusicTime> {

    public CloseMusicTimeAdapter(Context context) {
        super(context, R.layout.item_text);
    }

    @Override
    void bind(Row row, CloseMusicTime bean) {
        row.txtText.setText(bean.getName());
        int color = bean.isbSelected() ? R.color.colorAccent : R.color.txt_class;
        row.txtText.setTextColor(context.getResources().getColor(color));
    }
}
