/*
 * Binds ScanVideoActivity's two annotated fields by looking up each id in a root view, by default
 * the window's decor view, and checking its type. A missing or mistyped view fails at bind time
 * with the field name in the message. unbind clears both fields.
 */
package com.cn.dordaria.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cn.dordaria.R;
import com.dueeeke.videocontroller.component.PrepareView;

public class ScanVideoActivity_ViewBinding implements Unbinder {
  private ScanVideoActivity target;

  public ScanVideoActivity_ViewBinding(ScanVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanVideoActivity_ViewBinding(ScanVideoActivity target, View source) {
    this.target = target;

    target.prepareView = Utils.findRequiredViewAsType(source, R.id.prepare_view, "field 'prepareView'", PrepareView.class);
    target.playerContainer = Utils.findRequiredViewAsType(source, R.id.player_container, "field 'playerContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ScanVideoActivity target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.prepareView = null;
    target.playerContainer = null;
  }
}
