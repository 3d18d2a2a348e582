/*
 * Connects AtrrDialogFragment2 to its inflated layout. The constructor looks up the three flow
 * layouts and llContent by id and assigns them to the fragment's fields; it throws if a view is
 * missing or of the wrong type, and it routes btn_commit clicks to onViewClicked. unbind reverses
 * this by nulling those fields and the click listener.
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

public class AtrrDialogFragment2_ViewBinding implements Unbinder {
  private AtrrDialogFragment2 target;

  /**
   * Kept only so that unbind can detach the click listener from btn_commit.
   */
  private View view2131230791;

  @UiThread
  public AtrrDialogFragment2_ViewBinding(final AtrrDialogFragment2 target, View source) {
    this.target = target;

    View view;
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLayout, "field 'flowLayout'", TagFlowLayout.class);
    target.flowLayout2 = Utils.findRequiredViewAsType(source, R.id.flowLayout2, "field 'flowLayout2'", TagFlowLayout.class);
    target.flowLayout3 = Utils.findRequiredViewAsType(source, R.id.flowLayout3, "field 'flowLayout3'", TagFlowLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    view2131230791 = view;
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
    AtrrDialogFragment2 target = this.target;
    // target also serves as the bound flag, so null means unbind has already run.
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
