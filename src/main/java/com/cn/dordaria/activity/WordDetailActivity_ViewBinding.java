/*
 * Everything is bound in the constructor, which finds each view under one root and throws if an id
 * is missing or has the wrong type. unbind undoes this once: it clears target, so a second call
 * throws. The three clickable views are also kept in this object, because unbind nulls the
 * activity's fields first and still needs them to remove the listeners.
 */
package com.cn.dordaria.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.dordaria.R;
import com.cn.dordaria.views.FlowLayout;
import com.cn.dordaria.views.NoScrollListView;

/**
 * ButterKnife binding for WordDetailActivity. It assigns the word's views to the activity's fields
 * and routes the back, play and next clicks to their handlers.
 */
public class WordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind checks for that null to detect an already-cleared binding.
   */
  private WordDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener; imgPlayView and btnNextView are kept the
   * same way.
   */
  private View txtBackView;

  private View imgPlayView;

  private View btnNextView;

  public WordDetailActivity_ViewBinding(WordDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set or
    // the required lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  public WordDetailActivity_ViewBinding(final WordDetailActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used only to word the exception raised when the id is not found.
    view = Utils.findRequiredView(source, R.id.txt_back, "field 'txtBack' and method 'onTxtBackClicked'");
    // castView throws instead of assigning when the view is not a TextView.
    target.txtBack = Utils.castView(view, R.id.txt_back, "field 'txtBack'", TextView.class);
    txtBackView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTxtBackClicked();
      }
    });
    // Views without a click handler use the one-step lookup, which also checks the type.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtWord = Utils.findRequiredViewAsType(source, R.id.txt_word, "field 'txtWord'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_play, "field 'imgPlay' and method 'onImgPlayClicked'");
    target.imgPlay = Utils.castView(view, R.id.img_play, "field 'imgPlay'", ImageView.class);
    imgPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgPlayClicked();
      }
    });
    target.txtWordInfo = Utils.findRequiredViewAsType(source, R.id.txt_word_info, "field 'txtWordInfo'", TextView.class);
    target.txtSkill = Utils.findRequiredViewAsType(source, R.id.txt_skill, "field 'txtSkill'", TextView.class);
    target.linearWordAttr = Utils.findRequiredViewAsType(source, R.id.linear_word_attr, "field 'linearWordAttr'", FlowLayout.class);
    target.listviewWordExample = Utils.findRequiredViewAsType(source, R.id.listview_word_example, "field 'listviewWordExample'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onBtnNextClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNextClicked();
      }
    });
    target.listviewWordAttr = Utils.findRequiredViewAsType(source, R.id.listview_word_attr, "field 'listviewWordAttr'", NoScrollListView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the activity's fields can still be reached
    // below.
    WordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's fields no longer hold the views, and any later use of them there
    // meets null.
    target.txtBack = null;
    target.txtTitle = null;
    target.txtWord = null;
    target.imgPlay = null;
    target.txtWordInfo = null;
    target.txtSkill = null;
    target.linearWordAttr = null;
    target.listviewWordExample = null;
    target.btnNext = null;
    target.listviewWordAttr = null;

    // Clearing the listeners stops the views from keeping a reference to the activity.
    txtBackView.setOnClickListener(null);
    txtBackView = null;
    imgPlayView.setOnClickListener(null);
    imgPlayView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
