/*
 * Looks up the activity's list, recycler, back label, nav bar and two refresh layouts by id under
 * a root view and stores them in the activity's fields. It also routes back-label clicks to the
 * activity's onViewClicked through a debouncing listener. Binding happens once in the constructor,
 * and unbind reverses it.
 */
package com.cn.dordaria.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.dordaria.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Note: 响应视图
 */
public class VideoListActivity_ViewBinding implements Unbinder {
    private VideoListActivity target;

    private View txtBackClickView;

    public VideoListActivity_ViewBinding(VideoListActivity target) {
        // Uses the window's decor view as the root, so every id below must exist somewhere in the
        // activity's inflated content.
        this(target, target.getWindow().getDecorView());
    }

    public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
        this.target = target;

        target.listCommonType = Utils.findRequiredViewAsType(source, R.id.list_common_type, "field 'listCommonType'", ListView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        View view;
        // Any required id missing from the layout makes the lookup throw, so the binding fails
        // immediately rather than leaving a null field.
        view = Utils.findRequiredView(source, R.id.txt_back, "field 'txtBack' and method 'onViewClicked'");
        target.txtBack = Utils.castView(view, R.id.txt_back, "field 'txtBack'", TextView.class);
        // The clicked view is kept separately so unbind can detach its listener after the activity
        // field has already been nulled.
        txtBackClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.linearNav = Utils.findRequiredViewAsType(source, R.id.linear_nav, "field 'linearNav'", LinearLayout.class);
        target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
        target.refreshlayoutRecommend = Utils.findRequiredViewAsType(source, R.id.refreshlayout_recommend, "field 'refreshlayoutRecommend'", SmartRefreshLayout.class);
        }

    @Override
    public void unbind() {
        VideoListActivity target = this.target;
        // A second unbind call reaches this check with target already null and throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.listCommonType = null;
        target.mRecyclerView = null;
        target.txtBack = null;
        target.linearNav = null;
        target.refreshlayout = null;
        target.refreshlayoutRecommend = null;

        txtBackClickView.setOnClickListener(null);
        txtBackClickView = null;
        }
}
