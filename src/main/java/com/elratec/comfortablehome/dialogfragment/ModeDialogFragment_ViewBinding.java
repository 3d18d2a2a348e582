/*
 * Binds the four mode rows of a ModeDialogFragment. Each row is both stored in a fragment field
 * and made to send its clicks to onViewClicked. unbind nulls those fields and detaches the four
 * listeners. The constructor runs once per inflated layout, and unbind can follow only once.
 */
package com.elratec.comfortablehome.dialogfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.R;

public class ModeDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs, and null marks the bindings as cleared.
   */
  private ModeDialogFragment target;

  /**
   * Each of the four View fields keeps a row that has a click listener, so unbind can remove it
   * even after the fragment's own fields are nulled.
   */
  private View view2131231100;

  private View view2131231045;

  private View view2131231107;

  private View view2131231108;

  @UiThread
  public ModeDialogFragment_ViewBinding(final ModeDialogFragment target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is absent from source, and castView fails if the view is not a
    // LinearLayout. Either case stops the rest of the binding.
    view = Utils.findRequiredView(source, R.id.ll_xinfeng, "field 'llXinfeng' and method 'onViewClicked'");
    target.llXinfeng = Utils.castView(view, R.id.ll_xinfeng, "field 'llXinfeng'", LinearLayout.class);
    view2131231100 = view;
    // Repeated fast taps are dropped by the debouncing listener. All four rows call the same
    // onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_lijia, "field 'llLijia' and method 'onViewClicked'");
    target.llLijia = Utils.castView(view, R.id.ll_lijia, "field 'llLijia'", LinearLayout.class);
    view2131231045 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhileng, "field 'llZhileng' and method 'onViewClicked'");
    target.llZhileng = Utils.castView(view, R.id.ll_zhileng, "field 'llZhileng'", LinearLayout.class);
    view2131231107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_zhire, "field 'llZhire' and method 'onViewClicked'");
    target.llZhire = Utils.castView(view, R.id.ll_zhire, "field 'llZhire'", LinearLayout.class);
    view2131231108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ModeDialogFragment target = this.target;
    // Nulls this.target first, so a second call is caught here and throws instead of clearing
    // already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llXinfeng = null;
    target.llLijia = null;
    target.llZhileng = null;
    target.llZhire = null;

    // Removing each listener drops the inner-class reference back to the fragment.
    view2131231100.setOnClickListener(null);
    view2131231100 = null;
    view2131231045.setOnClickListener(null);
    view2131231045 = null;
    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131231108.setOnClickListener(null);
    view2131231108 = null;
  }
}
