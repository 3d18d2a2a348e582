/*
 * Binds MyBindThirdActivity's three status labels and three rows through ButterKnife. Every row
 * click goes to onViewClicked, where the row's id selects WeChat, QQ or Weibo. Row views are also
 * stored in their own fields, so unbind can remove their listeners after it has nulled the
 * activity's fields. unbind may run only once.
 */
package com.elratec.comfortablehome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.R;

public class MyBindThirdActivity_ViewBinding implements Unbinder {

  private MyBindThirdActivity target;

  private View view2131231098;

  private View view2131231065;

  private View view2131231090;

  @UiThread
  public MyBindThirdActivity_ViewBinding(MyBindThirdActivity target) {
    // Searches from the decor view, so setContentView must run first, as it does in onCreate
    // before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBindThirdActivity_ViewBinding(final MyBindThirdActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the quoted field description if the id is missing, so the
    // layout must define all six views.
    target.tvWx = Utils.findRequiredViewAsType(source, R.id.tv_wx, "field 'tvWx'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
    target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    view2131231098 = view;
    // The debounced listener keeps a rapid double tap from starting two logins or opening two
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onViewClicked'");
    target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    view2131231065 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWb = Utils.findRequiredViewAsType(source, R.id.tv_wb, "field 'tvWb'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wb, "field 'llWb' and method 'onViewClicked'");
    target.llWb = Utils.castView(view, R.id.ll_wb, "field 'llWb'", LinearLayout.class);
    view2131231090 = view;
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
    MyBindThirdActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWx = null;
    target.llWx = null;
    target.tvQq = null;
    target.llQq = null;
    target.tvWb = null;
    target.llWb = null;

    // The listeners hold the activity, and clearing them means these views no longer keep it
    // reachable after unbind.
    view2131231098.setOnClickListener(null);
    view2131231098 = null;
    view2131231065.setOnClickListener(null);
    view2131231065 = null;
    view2131231090.setOnClickListener(null);
    view2131231090 = null;
  }
}
