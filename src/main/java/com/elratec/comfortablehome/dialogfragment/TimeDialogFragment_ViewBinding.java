/*
 * Connects TimeDialogFragment to its inflated layout. The constructor looks up both hour labels
 * and the commit button, stores the labels in the fragment's fields, and routes taps on all three
 * to onViewClicked. unbind() reverses this, and it is the Unbinder the fragment keeps and calls
 * from onDestroyView.
 */
package com.elratec.comfortablehome.dialogfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.R;

public class TimeDialogFragment_ViewBinding implements Unbinder {
  private TimeDialogFragment target;

  /**
   * Each of these fields keeps a clickable view so unbind() can still detach its listener after
   * the fragment's own fields are cleared.
   */
  private View view2131231419;

  private View view2131231420;

  private View view2131230791;

  @UiThread
  public TimeDialogFragment_ViewBinding(final TimeDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so a
    // renamed or removed view shows up at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.tv_time1, "field 'tvTime1' and method 'onViewClicked'");
    target.tvTime1 = Utils.castView(view, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    view2131231419 = view;
    // DebouncingOnClickListener lets one click through and drops further taps until it is
    // re-enabled on the main thread, which keeps a double tap from opening two pickers or posting
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_time2, "field 'tvTime2' and method 'onViewClicked'");
    target.tvTime2 = Utils.castView(view, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    view2131231420 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    view2131230791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeDialogFragment target = this.target;
    // A second unbind() finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime1 = null;
    target.tvTime2 = null;

    // Clearing the listeners removes the views' references to the fragment through target.
    view2131231419.setOnClickListener(null);
    view2131231419 = null;
    view2131231420.setOnClickListener(null);
    view2131231420 = null;
    view2131230791.setOnClickListener(null);
    view2131230791 = null;
  }
}
