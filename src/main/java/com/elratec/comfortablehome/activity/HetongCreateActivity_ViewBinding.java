/*
 * Binds HetongCreateActivity's view fields by id and wires two buttons to its onViewClicked, then
 * undoes all of it in unbind. The constructor looks up each view under source, and butterknife's
 * helpers throw with a message naming the field when a view is missing or of another type. btn and
 * btn_yu both forward to one handler, which tells them apart by the view passed in. btnView and
 * btnYuView are kept only so unbind can remove their listeners.
 */
package com.elratec.comfortablehome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Hand-written in the style butterknife-compiler 8.x generates: binds HetongCreateActivity's views
 * and routes the clicks of btn and btn_yu to onViewClicked.
 */
public class HetongCreateActivity_ViewBinding implements Unbinder {
  private HetongCreateActivity target;

  private View btnView;
  private View btnYuView;

  @UiThread
  public HetongCreateActivity_ViewBinding(HetongCreateActivity target) {
    // The window's decor view is the root searched, so this constructor needs setContentView to
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HetongCreateActivity_ViewBinding(final HetongCreateActivity target, View source) {
    this.target = target;

    View view;
    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.spinnerMuban = Utils.findRequiredViewAsType(source, R.id.spinner_muban, "field 'spinnerMuban'", Spinner.class);
    target.etContractName = Utils.findRequiredViewAsType(source, R.id.et_contract_name, "field 'etContractName'", MaterialEditText.class);
    target.etJiaName = Utils.findRequiredViewAsType(source, R.id.et_jia_name, "field 'etJiaName'", MaterialEditText.class);
    target.etJiaPhone = Utils.findRequiredViewAsType(source, R.id.et_jia_phone, "field 'etJiaPhone'", MaterialEditText.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    // DebouncingOnClickListener ignores further clicks until the pending one has been dispatched,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_yu has no field on the activity; only its click listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_yu, "method 'onViewClicked'");
    btnYuView = view;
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
    HetongCreateActivity target = this.target;
    // A second unbind throws. Clearing target first means this binding cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.spinnerMuban = null;
    target.etContractName = null;
    target.etJiaName = null;
    target.etJiaPhone = null;
    target.llContent = null;
    target.btn = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    btnView.setOnClickListener(null);
    btnView = null;
    btnYuView.setOnClickListener(null);
    btnYuView = null;
  }
}
