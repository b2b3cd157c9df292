/*
 * Binds a ScanVoiceActivity to its views. The constructor finds each required view under a root
 * view, stores a typed reference in the activity's field, and attaches debounced click listeners
 * that call the activity's handler methods. The one-argument constructor uses the activity
 * window's decor view as that root. unbind() undoes the work a single time: it nulls the
 * activity's view fields, removes every listener set here and drops the kept views. A second call
 * throws IllegalStateException, because target is already null by then.
 */
package com.cn.dordaria.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.dordaria.R;

public class ScanVoiceActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private ScanVoiceActivity target;

  /**
   * Each view that gets a click listener is also kept in its own field, so unbind() can remove the
   * listener without going through the activity.
   */
  private View txtBackView;

  private View txtFastView;

  private View imgBtnPlayView;

  private View imgBtnReverseView;

  private View imgBtnSpeedView;

  private View imgBtnReplayView;

  /**
   * delay_close_btn has no field on the activity, so this is the only reference kept to it.
   */
  private View delayCloseBtnView;

  public ScanVoiceActivity_ViewBinding(ScanVoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ScanVoiceActivity_ViewBinding(final ScanVoiceActivity target,
      View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws an exception quoting this description when the id is
    // not under source. A layout missing the view therefore fails at bind time, not at first use.
    view = Utils.findRequiredView(source, R.id.txt_back, "field 'txtBack' and method 'onTxtBackClicked'");
    target.txtBack = Utils.castView(view, R.id.txt_back, "field 'txtBack'", TextView.class);
    txtBackView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // dispatched, so a burst of taps calls onTxtBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxtBackClicked();
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'imgScan'", ImageView.class);
    target.txtSoundTitle = Utils.findRequiredViewAsType(source, R.id.txt_sound_title, "field 'txtSoundTitle'", TextView.class);
    target.linearTemp = Utils.findRequiredViewAsType(source, R.id.linear_temp, "field 'linearTemp'", LinearLayout.class);
    target.currTime = Utils.findRequiredViewAsType(source, R.id.curr_time, "field 'currTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    // txt_fast is routed to the general onViewClicked handler, not to a handler named after the
    // view.
    view = Utils.findRequiredView(source, R.id.txt_fast, "field 'txtFast' and method 'onViewClicked'");
    target.txtFast = Utils.castView(view, R.id.txt_fast, "field 'txtFast'", TextView.class);
    txtFastView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_play, "field 'imgBtnPlay' and method 'onImgBtnPlayClicked'");
    target.imgBtnPlay = Utils.castView(view, R.id.img_btn_play, "field 'imgBtnPlay'", ImageView.class);
    imgBtnPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBtnPlayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_reverse, "field 'imgBtnReverse' and method 'onImgBtnReverse'");
    target.imgBtnReverse = Utils.castView(view, R.id.img_btn_reverse, "field 'imgBtnReverse'", ImageView.class);
    imgBtnReverseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBtnReverse();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_speed, "field 'imgBtnSpeed' and method 'onImgtBtnSpeedClicked'");
    target.imgBtnSpeed = Utils.castView(view, R.id.img_btn_speed, "field 'imgBtnSpeed'", ImageView.class);
    imgBtnSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgtBtnSpeedClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_replay, "field 'imgBtnReplay' and method 'onImgBtnReplay'");
    target.imgBtnReplay = Utils.castView(view, R.id.img_btn_replay, "field 'imgBtnReplay'", ImageView.class);
    imgBtnReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBtnReplay();
      }
    });
    // Only a click handler is bound for this id; no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.delay_close_btn, "method 'onDelayCloseBtn'");
    delayCloseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelayCloseBtn();
      }
    });
  }

  @Override
  public void unbind() {
    ScanVoiceActivity target = this.target;
    // Guards against a second unbind, because the views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtBack = null;
    target.txtTitle = null;
    target.imgScan = null;
    target.txtSoundTitle = null;
    target.linearTemp = null;
    target.currTime = null;
    target.totalTime = null;
    target.seekBar = null;
    target.txtFast = null;
    target.imgBtnPlay = null;
    target.imgBtnReverse = null;
    target.imgBtnSpeed = null;
    target.imgBtnReplay = null;

    // The anonymous listeners capture the activity through the final target parameter. Detaching
    // them stops the views from keeping the activity alive.
    txtBackView.setOnClickListener(null);
    txtBackView = null;
    txtFastView.setOnClickListener(null);
    txtFastView = null;
    imgBtnPlayView.setOnClickListener(null);
    imgBtnPlayView = null;
    imgBtnReverseView.setOnClickListener(null);
    imgBtnReverseView = null;
    imgBtnSpeedView.setOnClickListener(null);
    imgBtnSpeedView = null;
    imgBtnReplayView.setOnClickListener(null);
    imgBtnReplayView = null;
    delayCloseBtnView.setOnClickListener(null);
    delayCloseBtnView = null;
  }
}
