/*
 * Connects AtrrDialogFragment3 to its inflated layout. The constructor looks up each required
 * view, stores it in the fragment's fields, and makes btn_commit call onViewClicked. unbind nulls
 * those fields and removes the listener, and it may run only once.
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

public class AtrrDialogFragment3_ViewBinding implements Unbinder {
  private AtrrDialogFragment3 target;

  /**
   * Keeps the btn_commit view so that unbind can remove its listener.
   */
  private View view2131230791;

  @UiThread
  public AtrrDialogFragment3_ViewBinding(final AtrrDialogFragment3 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type.
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.flowLayout2 = Utils.findRequiredViewAsType(source, R.id.flowLayout2, "field 'flowLayout2'", TagFlowLayout.class);
    target.flowLayout3 = Utils.findRequiredViewAsType(source, R.id.flowLayout3, "field 'flowLayout3'", TagFlowLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    view2131230791 = view;
    // The debouncing listener ignores a click that follows another in quick succession.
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
    AtrrDialogFragment3 target = this.target;
    // target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
    target.flowLayout2 = null;
    target.flowLayout3 = null;
    target.llContent = null;

    view2131230791.setOnClickListener(null);
    view2131230791 = null;
  }
}
