/*
 * Wires ShouHouActivity's fields and click handling to its layout. The constructor finds each
 * required view by id, casts it and assigns it to the activity field. The three clickable views
 * get a click listener that forwards to onViewClicked, and those views are kept here so unbind can
 * later remove their listeners and null every field, which it allows only once.
 */
package com.elratec.comfortablehome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.R;

public class ShouHouActivity_ViewBinding implements Unbinder {
  private ShouHouActivity target;

  /**
   * Held only so unbind can detach their click listeners.
   */
  private View llShopStateView;
  private View llTuikuanYuanyinView;
  private View btnView;

  @UiThread
  public ShouHouActivity_ViewBinding(ShouHouActivity target) {
    // With no view given, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShouHouActivity_ViewBinding(final ShouHouActivity target, View source) {
    this.target = target;

    View view;
    // The lookup fails with an exception naming the quoted field if the id is missing or the view
    // has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvShopState = Utils.findRequiredViewAsType(source, R.id.tv_shop_state, "field 'tvShopState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_shop_state, "field 'llShopState' and method 'onViewClicked'");
    target.llShopState = Utils.castView(view, R.id.ll_shop_state, "field 'llShopState'", LinearLayout.class);
    llShopStateView = view;
    // ButterKnife's debouncing listener filters rapid repeated clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTuikuanYuanyin = Utils.findRequiredViewAsType(source, R.id.tv_tuikuan_yuanyin, "field 'tvTuikuanYuanyin'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tuikuan_yuanyin, "field 'llTuikuanYuanyin' and method 'onViewClicked'");
    target.llTuikuanYuanyin = Utils.castView(view, R.id.ll_tuikuan_yuanyin, "field 'llTuikuanYuanyin'", LinearLayout.class);
    llTuikuanYuanyinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recyclerView2, "field 'recyclerView2'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'etNum'", EditText.class);
    target.llNum = Utils.findRequiredViewAsType(source, R.id.ll_num, "field 'llNum'", LinearLayout.class);
    // vNum is a plain View, so no cast is needed.
    target.vNum = Utils.findRequiredView(source, R.id.v_num, "field 'vNum'");
    target.tvNum1 = Utils.findRequiredViewAsType(source, R.id.tv_num_1, "field 'tvNum1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShouHouActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvShopState = null;
    target.llShopState = null;
    target.tvTuikuanYuanyin = null;
    target.llTuikuanYuanyin = null;
    target.etMoney = null;
    target.etRemark = null;
    target.recyclerView2 = null;
    target.btn = null;
    target.etNum = null;
    target.llNum = null;
    target.vNum = null;
    target.tvNum1 = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    llShopStateView.setOnClickListener(null);
    llShopStateView = null;
    llTuikuanYuanyinView.setOnClickListener(null);
    llTuikuanYuanyinView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
