/*
 * Binds thirteen views of a PinPaiDialogFragment to its fields and sends btn_commit clicks to
 * onViewClicked. The button gets no fragment field, so the one View field here is its only stored
 * reference. unbind nulls the fragment fields and detaches the button's listener. It runs once
 * after construction.
 */
package com.elratec.comfortablehome.dialogfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.R;

public class PinPaiDialogFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the bindings as cleared.
   */
  private PinPaiDialogFragment target;

  /**
   * Holds the commit button so unbind can remove its listener.
   */
  private View view2131230791;

  @UiThread
  public PinPaiDialogFragment_ViewBinding(final PinPaiDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if its id is missing from source or the view has the wrong type, so the
    // layout must contain all thirteen ids.
    target.tvBrand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tvBrand'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tv_length, "field 'tvLength'", TextView.class);
    target.tvWidth = Utils.findRequiredViewAsType(source, R.id.tv_width, "field 'tvWidth'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvColorType = Utils.findRequiredViewAsType(source, R.id.tv_color_type, "field 'tvColorType'", TextView.class);
    target.tvShelfLife = Utils.findRequiredViewAsType(source, R.id.tv_shelf_life, "field 'tvShelfLife'", TextView.class);
    target.tvProductionDate = Utils.findRequiredViewAsType(source, R.id.tv_production_date, "field 'tvProductionDate'", TextView.class);
    target.llWeight = Utils.findRequiredViewAsType(source, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
    target.llLength = Utils.findRequiredViewAsType(source, R.id.ll_length, "field 'llLength'", LinearLayout.class);
    target.llWidth = Utils.findRequiredViewAsType(source, R.id.ll_width, "field 'llWidth'", LinearLayout.class);
    target.llHeight = Utils.findRequiredViewAsType(source, R.id.ll_height, "field 'llHeight'", LinearLayout.class);
    target.llColorType = Utils.findRequiredViewAsType(source, R.id.ll_color_type, "field 'llColorType'", LinearLayout.class);
    // Found only for the click. The message names the method, not a field, because nothing on the
    // fragment stores it.
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    view2131230791 = view;
    // The debouncing listener drops rapid repeat taps, so one quick double tap calls dismiss only
    // once.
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
    PinPaiDialogFragment target = this.target;
    // A second call throws here, before it would reach the already-null button field below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBrand = null;
    target.tvWeight = null;
    target.tvLength = null;
    target.tvWidth = null;
    target.tvHeight = null;
    target.tvColorType = null;
    target.tvShelfLife = null;
    target.tvProductionDate = null;
    target.llWeight = null;
    target.llLength = null;
    target.llWidth = null;
    target.llHeight = null;
    target.llColorType = null;

    // Detaching the listener drops its inner-class reference to the fragment; then the button
    // reference is cleared.
    view2131230791.setOnClickListener(null);
    view2131230791 = null;
  }
}
