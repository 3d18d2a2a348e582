/*
 * Wires YinsiDialogFragment to its layout. The agree and refuse labels are stored and forward
 * debounced taps to onViewClicked, and the message TextView is stored with no click handler.
 * unbind() clears all three fragment fields and the two listeners, and throws if it is called a
 * second time.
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

public class YinsiDialogFragment_ViewBinding implements Unbinder {
  private YinsiDialogFragment target;

  /**
   * Kept only so unbind() can reach these two clickable views after the fragment's fields are
   * nulled.
   */
  private View view2131231312;

  private View view2131231392;

  @UiThread
  public YinsiDialogFragment_ViewBinding(final YinsiDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
    target.tvAgree = Utils.castView(view, R.id.tv_agree, "field 'tvAgree'", TextView.class);
    view2131231312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refuse, "field 'tvRefuse' and method 'onViewClicked'");
    target.tvRefuse = Utils.castView(view, R.id.tv_refuse, "field 'tvRefuse'", TextView.class);
    view2131231392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound last; the setText call on tv in onCreateView depends on this lookup having succeeded.
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YinsiDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgree = null;
    target.tvRefuse = null;
    target.tv = null;

    // Removing the listeners drops the views' references to the fragment.
    view2131231312.setOnClickListener(null);
    view2131231312 = null;
    view2131231392.setOnClickListener(null);
    view2131231392 = null;
  }
}
