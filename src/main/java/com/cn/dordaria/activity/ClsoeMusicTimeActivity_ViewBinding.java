/*
 * Binds ClsoeMusicTimeActivity's views with ButterKnife. The constructor assigns the required
 * list_time ListView and wires txt_back clicks through a debouncing listener to onTxtBackClicked.
 * unbind clears the field and the listener, and it may run only once.
 */
package com.cn.dordaria.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.dordaria.R;

public class ClsoeMusicTimeActivity_ViewBinding implements Unbinder {
  private ClsoeMusicTimeActivity target;

  /**
   * Kept only so that unbind can remove the back button's click listener.
   */
  private View view7f080187;

  public ClsoeMusicTimeActivity_ViewBinding(ClsoeMusicTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClsoeMusicTimeActivity_ViewBinding(final ClsoeMusicTimeActivity target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_time, "field 'mListView'", ListView.class);
    // txt_back is looked up for its click handler alone, because the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.txt_back, "method 'onTxtBackClicked'");
    view7f080187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxtBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClsoeMusicTimeActivity target = this.target;
    // A second unbind throws, because target was already nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;

    view7f080187.setOnClickListener(null);
    view7f080187 = null;
  }
}
