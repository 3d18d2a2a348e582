/*
 * Finds each view SettlementActivity declares and writes it into that activity's fields. It
 * attaches debounced click listeners to four views, and all four call the same onViewClicked with
 * the clicked view. Those four views are also kept in private fields, because unbind must remove
 * their listeners later. unbind clears the activity's fields and the listeners in one pass and may
 * run only once per binding.
 */
package com.elratec.comfortablehome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.R;

/**
 * Binds SettlementActivity's views, written by hand in the style of the generated bindings. ll_address,
 * btn_commit_order, ll_ali_pay and ll_wx_pay route their clicks to onViewClicked.
 */
public class SettlementActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to mark a binding that is already
   * cleared.
   */
  private SettlementActivity target;

  /**
   * Kept only so unbind can detach the listener; the button itself is held in
   * target.btnCommitOrder.
   */
  private View viewBtnCommitOrder;

  private View viewLlAliPay;

  private View viewLlWxPay;

  private View viewLlAddress;

  @UiThread
  public SettlementActivity_ViewBinding(SettlementActivity target) {
    // With no source given, the search starts at the window's decor view, so every view in the
    // activity's layout can be reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettlementActivity_ViewBinding(final SettlementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'tvRealMoney'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.etRemark, "field 'etRemark'", EditText.class);
    target.etFapiao = Utils.findRequiredViewAsType(source, R.id.etFapiao, "field 'etFapiao'", EditText.class);
    // The lookup is split into findRequiredView and castView because the same view is needed both
    // as a typed field and as the raw view that gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_commit_order, "field 'btnCommitOrder' and method 'onViewClicked'");
    target.btnCommitOrder = Utils.castView(view, R.id.btn_commit_order, "field 'btnCommitOrder'", Button.class);
    viewBtnCommitOrder = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps on
    // the order button reach onViewClicked once. The activity tells the four views apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali_pay, "field 'llAliPay' and method 'onViewClicked'");
    target.llAliPay = Utils.castView(view, R.id.ll_ali_pay, "field 'llAliPay'", LinearLayout.class);
    viewLlAliPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wx_pay, "field 'llWxPay' and method 'onViewClicked'");
    target.llWxPay = Utils.castView(view, R.id.ll_wx_pay, "field 'llWxPay'", LinearLayout.class);
    viewLlWxPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlShopAllUseCou = Utils.findRequiredViewAsType(source, R.id.rl_shop_all_use_cou, "field 'rlShopAllUseCou'", RelativeLayout.class);
    target.llOnlyCoupon = Utils.findRequiredViewAsType(source, R.id.ll_only_coupon, "field 'llOnlyCoupon'", LinearLayout.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvRealMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_real_money2, "field 'tvRealMoney2'", TextView.class);
    // ll_address gets a listener but has no field in the activity, so only the click handler is
    // bound.
    view = Utils.findRequiredView(source, R.id.ll_address, "method 'onViewClicked'");
    viewLlAddress = view;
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
    SettlementActivity target = this.target;
    // A second call throws instead of clearing again, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.tvAllPrice = null;
    target.tvRealMoney = null;
    target.recycleView = null;
    target.etRemark = null;
    target.etFapiao = null;
    target.btnCommitOrder = null;
    target.llAliPay = null;
    target.llWxPay = null;
    target.rlShopAllUseCou = null;
    target.llOnlyCoupon = null;
    target.tvNum = null;
    target.tvRealMoney2 = null;

    // Removing the listeners ends the anonymous classes' hold on the activity, so these views no
    // longer call into it.
    viewBtnCommitOrder.setOnClickListener(null);
    viewBtnCommitOrder = null;
    viewLlAliPay.setOnClickListener(null);
    viewLlAliPay = null;
    viewLlWxPay.setOnClickListener(null);
    viewLlWxPay = null;
    viewLlAddress.setOnClickListener(null);
    viewLlAddress = null;
  }
}
