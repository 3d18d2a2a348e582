/*
 * Connects ShouHouTypeActivity's two option rows to their layout ids and sends clicks on either
 * row into onViewClicked. The rows are kept in fields so unbind can remove the listeners and null
 * the activity's fields. Calling unbind a second time throws.
 */
package com.elratec.comfortablehome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.R;

public class ShouHouTypeActivity_ViewBinding implements Unbinder {
  private ShouHouTypeActivity target;

  private View tuikuanView;
  private View tuihuoTuikuanView;

  @UiThread
  public ShouHouTypeActivity_ViewBinding(ShouHouTypeActivity target) {
    // Looks views up under the decor view, so the content view has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShouHouTypeActivity_ViewBinding(final ShouHouTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the layout lacks ll_tuikuan.
    view = Utils.findRequiredView(source, R.id.ll_tuikuan, "field 'llTuikuan' and method 'onViewClicked'");
    target.llTuikuan = Utils.castView(view, R.id.ll_tuikuan, "field 'llTuikuan'", LinearLayout.class);
    tuikuanView = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap opens the next
    // screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_tuihuo_tuikuan, "field 'llTuihuoTuikuan' and method 'onViewClicked'");
    target.llTuihuoTuikuan = Utils.castView(view, R.id.ll_tuihuo_tuikuan, "field 'llTuihuoTuikuan'", LinearLayout.class);
    tuihuoTuikuanView = view;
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
    ShouHouTypeActivity target = this.target;
    // Fails on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTuikuan = null;
    target.llTuihuoTuikuan = null;

    // Clearing the listeners means later taps no longer reach onViewClicked.
    tuikuanView.setOnClickListener(null);
    tuikuanView = null;
    tuihuoTuikuanView.setOnClickListener(null);
    tuihuoTuikuanView = null;
  }
}
