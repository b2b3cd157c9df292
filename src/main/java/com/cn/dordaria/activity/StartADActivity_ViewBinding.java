/*
 * Binds the ad image and skip label of StartADActivity and routes their taps to onImgAdClicked and
 * onTxtSkipClicked. Both views are also kept in this binder, so unbind can remove their listeners
 * after clearing the activity's fields. unbind may run only once.
 */
package com.cn.dordaria.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.dordaria.R;

public class StartADActivity_ViewBinding implements Unbinder {
  private StartADActivity target;

  private View clickImgAd;

  private View clickTxtSkip;

  @UiThread
  public StartADActivity_ViewBinding(StartADActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must be set
    // before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartADActivity_ViewBinding(final StartADActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_ad, "field 'imgAd' and method 'onImgAdClicked'");
    target.imgAd = Utils.castView(view, R.id.img_ad, "field 'imgAd'", ImageView.class);
    clickImgAd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgAdClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_skip, "field 'txtSkip' and method 'onTxtSkipClicked'");
    target.txtSkip = Utils.castView(view, R.id.txt_skip, "field 'txtSkip'", TextView.class);
    clickTxtSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxtSkipClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StartADActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAd = null;
    target.txtSkip = null;

    clickImgAd.setOnClickListener(null);
    clickImgAd = null;
    clickTxtSkip.setOnClickListener(null);
    clickTxtSkip = null;
  }
}
