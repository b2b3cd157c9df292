// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written for this project;
// members as the app calls them.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Three-level chooser shown as a dialog with three single-choice lists side by side. Picking an
 * item of level one fills level two with its entries, picking one of level two fills level three;
 * each new level starts at its first entry. "确定" reports the three chosen indexes to the listener.
 * Items show IPickerViewData.getPickerViewText(), other items their toString().
 */
public class OptionsPickerView<T> {

    private final Context mContext;
    private final String mTitle;
    private final OnOptionsSelectListener mListener;
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;
    private ListView mList1;
    private ListView mList2;
    private ListView mList3;
    private int mSelected1;
    private int mSelected2;
    private int mSelected3;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        mContext = context;
        mTitle = title;
        mListener = listener;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
    }

    public void show() {
        LinearLayout lists = new LinearLayout(mContext);
        int height = (int) (240 * mContext.getResources().getDisplayMetrics().density);
        mList1 = addList(lists, height);
        mList2 = addList(lists, height);
        mList3 = addList(lists, height);
        mList1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select1(position);
            }
        });
        mList2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                select2(position);
            }
        });
        mList3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSelected3 = position;
            }
        });
        fill(mList1, mOptions1);
        select1(0);
        final AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(lists)
                .setNegativeButton("取消", null)
                .create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (mListener != null) {
                    mListener.onOptionsSelect(mSelected1, mSelected2, mSelected3,
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE));
                }
            }
        });
        dialog.show();
    }

    private void select1(int position) {
        mSelected1 = position;
        fill(mList2, at(mOptions2, position));
        select2(0);
    }

    private void select2(int position) {
        mSelected2 = position;
        fill(mList3, at(at(mOptions3, mSelected1), position));
        mSelected3 = 0;
    }

    private ListView addList(LinearLayout parent, int height) {
        ListView list = new ListView(mContext);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        parent.addView(list, new LinearLayout.LayoutParams(0, height, 1));
        return list;
    }

    private void fill(ListView list, List<?> items) {
        List<String> texts = new ArrayList<>();
        for (Object item : items) {
            texts.add(item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item));
        }
        list.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, texts));
        if (!texts.isEmpty()) {
            list.setItemChecked(0, true);
        }
    }

    /** The entry at index, or an empty list where a level has none. */
    private static <E> List<E> at(List<List<E>> lists, int index) {
        return lists != null && index < lists.size() ? lists.get(index) : Collections.<E>emptyList();
    }
}
