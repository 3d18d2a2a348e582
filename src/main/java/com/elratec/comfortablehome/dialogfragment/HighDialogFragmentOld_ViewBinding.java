/*
 * Connects HighDialogFragmentOld to its inflated layout. The constructor looks up each required
 * view by id and stores it in the fragment's fields. It also gives seven views a
 * DebouncingOnClickListener that forwards to onViewClicked. The binding keeps its own references
 * to those seven views so that unbind can detach their listeners. unbind must be called only once,
 * because it clears target first and a second call throws.
 */
package com.elratec.comfortablehome.dialogfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.R;

public class HighDialogFragmentOld_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind. A null value marks that the bindings are
   * already gone.
   */
  private HighDialogFragmentOld target;

  /**
   * These click-wired views are held only so unbind can detach their listeners. iv_reduce,
   * ll_modify and iv_add have no matching fragment field.
   */
  private View llFengView;
  private View llLengView;
  private View llReView;
  private View btnCommitView;
  private View ivReduceView;
  private View llModifyView;
  private View ivAddView;

  @UiThread
  public HighDialogFragmentOld_ViewBinding(final HighDialogFragmentOld target, View source) {
    this.target = target;

    View view;
    target.ivFeng = Utils.findRequiredViewAsType(source, R.id.iv_feng, "field 'ivFeng'", ImageView.class);
    target.ivLeng = Utils.findRequiredViewAsType(source, R.id.iv_leng, "field 'ivLeng'", ImageView.class);
    target.ivRe = Utils.findRequiredViewAsType(source, R.id.iv_re, "field 'ivRe'", ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    // A view that is both a field and a click target is found once, cast to its field type and
    // then given a listener. The same object therefore backs both the field and the click.
    view = Utils.findRequiredView(source, R.id.ll_feng, "field 'llFeng' and method 'onViewClicked'");
    target.llFeng = Utils.castView(view, R.id.ll_feng, "field 'llFeng'", LinearLayout.class);
    llFengView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leng, "field 'llLeng' and method 'onViewClicked'");
    target.llLeng = Utils.castView(view, R.id.ll_leng, "field 'llLeng'", LinearLayout.class);
    llLengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_re, "field 'llRe' and method 'onViewClicked'");
    target.llRe = Utils.castView(view, R.id.ll_re, "field 'llRe'", LinearLayout.class);
    llReView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three views are only click targets, so they are found without a cast.
    view = Utils.findRequiredView(source, R.id.iv_reduce, "method 'onViewClicked'");
    ivReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_modify, "method 'onViewClicked'");
    llModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add, "method 'onViewClicked'");
    ivAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HighDialogFragmentOld target = this.target;
    // Clearing target before anything else makes a repeated unbind throw at once instead of
    // touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the fragment holds no views once its view is destroyed.
    target.ivFeng = null;
    target.ivLeng = null;
    target.ivRe = null;
    target.tvValue = null;
    target.llFeng = null;
    target.llLeng = null;
    target.llRe = null;
    target.tvUnit = null;
    target.btnCommit = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the fragment.
    llFengView.setOnClickListener(null);
    llFengView = null;
    llLengView.setOnClickListener(null);
    llLengView = null;
    llReView.setOnClickListener(null);
    llReView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    ivReduceView.setOnClickListener(null);
    ivReduceView = null;
    llModifyView.setOnClickListener(null);
    llModifyView = null;
    ivAddView.setOnClickListener(null);
    ivAddView = null;
  }
}
