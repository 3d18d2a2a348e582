/*
 * Wires AdveDialogFragment to its inflated layout. It assigns the image and the close area and
 * routes clicks on both to onViewClicked through debouncing listeners. The unbind method clears
 * the fields and removes both listeners.
 */
package com.elratec.comfortablehome.dialogfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.R;

public class AdveDialogFragment_ViewBinding implements Unbinder {
  private AdveDialogFragment target;

  private View llCloseView;

  private View ivView;

  @UiThread
  public AdveDialogFragment_ViewBinding(final AdveDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each required view throws if its id is missing from the layout. The close area is looked up
    // before the image, so a missing close area is reported first.
    view = Utils.findRequiredView(source, R.id.ll_close, "field 'llClose' and method 'onViewClicked'");
    target.llClose = Utils.castView(view, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    llCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv, "field 'iv' and method 'onViewClicked'");
    target.iv = Utils.castView(view, R.id.iv, "field 'iv'", ImageView.class);
    ivView = view;
    // Both listeners call the same method, and onViewClicked tells the two apart by view id.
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
    AdveDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that are already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llClose = null;
    target.iv = null;

    llCloseView.setOnClickListener(null);
    llCloseView = null;
    ivView.setOnClickListener(null);
    ivView = null;
  }
}
