/*
 * Binds the three TagFlowLayout fields and llContent of AtrrDialogFragment by id and routes
 * btn_commit clicks to its onViewClicked. unbind clears these and throws if called twice.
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
import com.elratec.comfortablehome.flowlayout.TagFlowLayout;

public class AtrrDialogFragment_ViewBinding implements Unbinder {
  private AtrrDialogFragment target;

  /**
   * Unlike the binding for AtrrDialogFragment6, btn_commit is kept here only to remove its
   * listener; no field of the fragment receives it.
   */
  private View btnCommitView;

  @UiThread
  public AtrrDialogFragment_ViewBinding(final AtrrDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not a TagFlowLayout.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.flowLayout2 = Utils.findRequiredViewAsType(source, R.id.flowLayout2, "field 'flowLayout2'", TagFlowLayout.class);
    target.flowLayout3 = Utils.findRequiredViewAsType(source, R.id.flowLayout3, "field 'flowLayout3'", TagFlowLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    btnCommitView = view;
    // The debouncing listener lets quick repeated taps reach onViewClicked only once.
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
    AtrrDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.flowLayout = null;
    target.flowLayout2 = null;
    target.flowLayout3 = null;
    target.llContent = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
