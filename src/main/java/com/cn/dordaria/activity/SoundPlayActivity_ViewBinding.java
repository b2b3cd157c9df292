/*
 * Binds the views of the sound playback screen into fields of a SoundPlayActivity and routes taps
 * on eleven of them to the activity's handler methods. The constructor looks up each id under a
 * root view and stores typed references on the activity. For each clickable view it also keeps the
 * raw view in a private field of this binder. unbind later nulls the activity's fields and removes
 * every listener through those kept views, so the constructor and unbind must each run once, in
 * that order.
 */
package com.cn.dordaria.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.dordaria.R;

public class SoundPlayActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, and a second unbind detects that
   * and throws.
   */
  private SoundPlayActivity target;

  /**
   * Clickable views are kept here as well as on the activity, so unbind can still remove their
   * listeners after it has cleared the activity's fields.
   */
  private View clickTxtBack;

  private View clickImgShare;

  private View clickTxtFast;

  private View clickImgSoundList;

  private View clickImgBtnPrev;

  private View clickImgBtnPlay;

  private View clickImgBtnNext;

  private View clickImgVoice;

  private View clickImgBtnReverse;

  private View clickImgBtnSpeed;

  private View clickDelayCloseBtn;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window. The content view must already be set, or the required lookups fail.
   */
  @UiThread
  public SoundPlayActivity_ViewBinding(SoundPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SoundPlayActivity_ViewBinding(final SoundPlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not found under source. The description string names
    // both the field and the method, so the error says which binding broke.
    view = Utils.findRequiredView(source, R.id.txt_back, "field 'txtBack' and method 'onTxtBackClicked'");
    // castView throws if the found view is not a TextView, so a change of widget type in the
    // layout fails here at bind time rather than later.
    target.txtBack = Utils.castView(view, R.id.txt_back, "field 'txtBack'", TextView.class);
    clickTxtBack = view;
    // The debouncing listener drops a tap that arrives while an earlier tap is still pending, so
    // one quick double tap calls onTxtBackClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxtBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onImgShareClicked'");
    target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
    clickImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgShareClicked();
      }
    });
    // Views with no click handler are looked up and cast in one call. They get no kept field here,
    // because unbind has no listener to remove from them.
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", ImageView.class);
    target.txtSoundTitle = Utils.findRequiredViewAsType(source, R.id.txt_sound_title, "field 'txtSoundTitle'", TextView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
    target.currTime = Utils.findRequiredViewAsType(source, R.id.curr_time, "field 'currTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.txt_fast, "field 'txtFast' and method 'onTxtFastClicked'");
    target.txtFast = Utils.castView(view, R.id.txt_fast, "field 'txtFast'", TextView.class);
    clickTxtFast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxtFastClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_sound_list, "field 'imgSoundList' and method 'onImgSoundListClicked'");
    target.imgSoundList = Utils.castView(view, R.id.img_sound_list, "field 'imgSoundList'", ImageView.class);
    clickImgSoundList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgSoundListClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_prev, "field 'imgBtnPrev' and method 'onImgBtnPrevClicked'");
    target.imgBtnPrev = Utils.castView(view, R.id.img_btn_prev, "field 'imgBtnPrev'", ImageView.class);
    clickImgBtnPrev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBtnPrevClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_play, "field 'imgBtnPlay' and method 'onImgBtnPlayClicked'");
    target.imgBtnPlay = Utils.castView(view, R.id.img_btn_play, "field 'imgBtnPlay'", ImageView.class);
    clickImgBtnPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBtnPlayClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_next, "field 'imgBtnNext' and method 'onImgBtnNextClicked'");
    target.imgBtnNext = Utils.castView(view, R.id.img_btn_next, "field 'imgBtnNext'", ImageView.class);
    clickImgBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBtnNextClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_voice, "field 'imgVoice' and method 'onImgVoiceClicked'");
    target.imgVoice = Utils.castView(view, R.id.img_voice, "field 'imgVoice'", ImageView.class);
    clickImgVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgVoiceClicked();
      }
    });
    // The list and layout views use the same single-call lookup. As with the others, a missing id
    // throws here and stops the binding part way.
    target.listSoundUrl = Utils.findRequiredViewAsType(source, R.id.list_sound_url, "field 'listSoundUrl'", ListView.class);
    target.linearList = Utils.findRequiredViewAsType(source, R.id.linear_list, "field 'linearList'", LinearLayout.class);
    target.linear_temp = Utils.findRequiredViewAsType(source, R.id.linear_temp, "field 'linear_temp'", LinearLayout.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.scroll_sound_play = Utils.findRequiredViewAsType(source, R.id.scroll_sound_play, "field 'scroll_sound_play'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.img_btn_reverse, "field 'imgBtnReverse' and method 'onImgBtnReverseClicked'");
    target.imgBtnReverse = Utils.castView(view, R.id.img_btn_reverse, "field 'imgBtnReverse'", ImageView.class);
    clickImgBtnReverse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBtnReverseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_speed, "field 'imgBtnSpeed' and method 'onImgBtnSpeedClicked'");
    target.imgBtnSpeed = Utils.castView(view, R.id.img_btn_speed, "field 'imgBtnSpeed'", ImageView.class);
    clickImgBtnSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgBtnSpeedClicked();
      }
    });
    target.txtSoundGroupTitle = Utils.findRequiredViewAsType(source, R.id.txt_sound_group_title, "field 'txtSoundGroupTitle'", TextView.class);
    // This view is bound only for its click handler. No field on the activity receives it, so
    // unbind clears only its listener.
    view = Utils.findRequiredView(source, R.id.delay_close_btn, "method 'onDelayCloseBtn'");
    clickDelayCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelayCloseBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SoundPlayActivity target = this.target;
    // this.target is cleared right after this check, so any second call lands here and throws
    // instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views, so the views are no longer reachable through
    // the activity after unbinding.
    target.txtBack = null;
    target.imgShare = null;
    target.imgCover = null;
    target.txtSoundTitle = null;
    target.txtDesc = null;
    target.currTime = null;
    target.totalTime = null;
    target.seekBar = null;
    target.txtFast = null;
    target.imgSoundList = null;
    target.imgBtnPrev = null;
    target.imgBtnPlay = null;
    target.imgBtnNext = null;
    target.imgVoice = null;
    target.listSoundUrl = null;
    target.linearList = null;
    target.linear_temp = null;
    target.txt_title = null;
    target.scroll_sound_play = null;
    target.imgBtnReverse = null;
    target.imgBtnSpeed = null;
    target.txtSoundGroupTitle = null;

    // Each kept view loses its listener, because every listener holds the activity as target. The
    // kept reference is then dropped as well.
    clickTxtBack.setOnClickListener(null);
    clickTxtBack = null;
    clickImgShare.setOnClickListener(null);
    clickImgShare = null;
    clickTxtFast.setOnClickListener(null);
    clickTxtFast = null;
    clickImgSoundList.setOnClickListener(null);
    clickImgSoundList = null;
    clickImgBtnPrev.setOnClickListener(null);
    clickImgBtnPrev = null;
    clickImgBtnPlay.setOnClickListener(null);
    clickImgBtnPlay = null;
    clickImgBtnNext.setOnClickListener(null);
    clickImgBtnNext = null;
    clickImgVoice.setOnClickListener(null);
    clickImgVoice = null;
    clickImgBtnReverse.setOnClickListener(null);
    clickImgBtnReverse = null;
    clickImgBtnSpeed.setOnClickListener(null);
    clickImgBtnSpeed = null;
    clickDelayCloseBtn.setOnClickListener(null);
    clickDelayCloseBtn = null;
  }
}
