/*
 * Connects a HighDialogFragment to its inflated layout: the constructor finds each needed view in
 * the source view, stores it in the fragment's fields, and sends clicks on seven views to the
 * fragment's single onViewClicked method. unbind reverses this by nulling the fragment fields,
 * removing the seven click listeners and dropping the stored views. The constructor runs once per
 * layout, and unbind may run only once after it, because a second unbind throws.
 */
package com.elratec.comfortablehome.dialogfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.elratec.comfortablehome.R;

public class HighDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind; unbind uses null here to tell that the bindings are
   * already cleared.
   */
  private HighDialogFragment target;

  /**
   * Each of the seven View fields keeps one view that got a click listener, so unbind can detach
   * it; views that only fill fragment fields are not kept here.
   */
  private View view2131231030;

  private View view2131231043;

  private View view2131230791;

  private View view2131230982;

  private View view2131231051;

  private View view2131230961;

  private View view2131231402;

  /**
   * Utils.findRequiredView and findRequiredViewAsType fail if an id is missing from source or its
   * view has the wrong type, so a layout without any of these ids breaks construction.
   */
  @UiThread
  public HighDialogFragment_ViewBinding(final HighDialogFragment target, View source) {
    this.target = target;

    View view;
    target.ivFeng = Utils.findRequiredViewAsType(source, R.id.iv_feng, "field 'ivFeng'", ImageView.class);
    target.ivLeng = Utils.findRequiredViewAsType(source, R.id.iv_leng, "field 'ivLeng'", ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    // One lookup serves both the llFeng field and the click wiring, and castView checks that the
    // view is a LinearLayout before it is assigned.
    view = Utils.findRequiredView(source, R.id.ll_feng, "field 'llFeng' and method 'onViewClicked'");
    target.llFeng = Utils.castView(view, R.id.ll_feng, "field 'llFeng'", LinearLayout.class);
    view2131231030 = view;
    // DebouncingOnClickListener ignores rapid repeat taps. Every listener here passes the tapped
    // view to the same onViewClicked, so the fragment must tell the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leng, "field 'llLeng' and method 'onViewClicked'");
    target.llLeng = Utils.castView(view, R.id.ll_leng, "field 'llLeng'", LinearLayout.class);
    view2131231043 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    view2131230791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLeng = Utils.findRequiredViewAsType(source, R.id.tv_leng, "field 'tvLeng'", TextView.class);
    target.donutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'donutProgress'", DonutProgress.class);
    target.tvYushe = Utils.findRequiredViewAsType(source, R.id.tv_yushe, "field 'tvYushe'", TextView.class);
    target.tvUseTime = Utils.findRequiredViewAsType(source, R.id.tv_use_time, "field 'tvUseTime'", TextView.class);
    target.mSwitch = Utils.findRequiredViewAsType(source, R.id.mSwitch, "field 'mSwitch'", Switch.class);
    target.llSet = Utils.findRequiredViewAsType(source, R.id.ll_set, "field 'llSet'", LinearLayout.class);
    // iv_reduce, ll_modify, iv_add and tv_setting get click listeners but no fragment field, so
    // the view fields in this class are the only references to them.
    view = Utils.findRequiredView(source, R.id.iv_reduce, "method 'onViewClicked'");
    view2131230982 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify, "method 'onViewClicked'");
    view2131231051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    view2131230961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "method 'onViewClicked'");
    view2131231402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears this.target before it touches the fragment, so a failure partway through still counts
   * as unbound. It then nulls the thirteen view fields so the fragment holds no destroyed views.
   */
  @Override
  @CallSuper
  public void unbind() {
    HighDialogFragment target = this.target;
    // A repeat call throws instead of running silently, because the listeners and view fields are
    // already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFeng = null;
    target.ivLeng = null;
    target.tvValue = null;
    target.llFeng = null;
    target.llLeng = null;
    target.tvUnit = null;
    target.btnCommit = null;
    target.tvLeng = null;
    target.donutProgress = null;
    target.tvYushe = null;
    target.tvUseTime = null;
    target.mSwitch = null;
    target.llSet = null;

    // Each listener is an inner class that holds the fragment, so setting it to null breaks the
    // link from the view back to the fragment.
    view2131231030.setOnClickListener(null);
    view2131231030 = null;
    view2131231043.setOnClickListener(null);
    view2131231043 = null;
    view2131230791.setOnClickListener(null);
    view2131230791 = null;
    view2131230982.setOnClickListener(null);
    view2131230982 = null;
    view2131231051.setOnClickListener(null);
    view2131231051 = null;
    view2131230961.setOnClickListener(null);
    view2131230961 = null;
    view2131231402.setOnClickListener(null);
    view2131231402 = null;
  }
}
