/*
 * Binds each of OrderDetailActivity's order-detail views by id into the activity's fields, and the
 * required lookups throw at once if the layout lacks an id. The clickable views are also kept in
 * private fields so unbind can detach their debounced listeners; all other views are stored only
 * on the target. The constructor must run after the layout is inflated, and unbind undoes its work
 * exactly once.
 */
package com.elratec.comfortablehome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.R;

/**
 * Binds OrderDetailActivity's views, written by hand in the style of the generated bindings.
 * tv_piliangtuikuan, btn_commit_order, tv_bill_quxiao and tv_qshouhou route their clicks to onViewClicked.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses the null value to detect a
   * repeated call.
   */
  private OrderDetailActivity target;

  /**
   * These view fields keep their own references to the clickable views so unbind can still reach
   * them after the activity's fields are nulled.
   */
  private View viewTvPiliangtuikuan;

  private View viewBtnCommitOrder;

  private View viewTvBillQuxiao;

  private View viewTvQshouhou;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the search root, which only finds the views once
    // setContentView has inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once untyped, then cast, so one lookup serves
    // both the field and the listener.
    View view;
    target.tvOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_order_sn, "field 'tvOrderSn'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.llPayInfo = Utils.findRequiredViewAsType(source, R.id.ll_pay_info, "field 'llPayInfo'", LinearLayout.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
    target.llFahuoInfo = Utils.findRequiredViewAsType(source, R.id.ll_fahuo_info, "field 'llFahuoInfo'", LinearLayout.class);
    target.tvFahuoTime = Utils.findRequiredViewAsType(source, R.id.tv_fahuo_time, "field 'tvFahuoTime'", TextView.class);
    target.tvShippingSn = Utils.findRequiredViewAsType(source, R.id.tv_shipping_sn, "field 'tvShippingSn'", TextView.class);
    target.llShouhuoInfo = Utils.findRequiredViewAsType(source, R.id.ll_shouhuo_info, "field 'llShouhuoInfo'", LinearLayout.class);
    target.tvShouhuoTime = Utils.findRequiredViewAsType(source, R.id.tv_shouhuo_time, "field 'tvShouhuoTime'", TextView.class);
    target.tvFapiao = Utils.findRequiredViewAsType(source, R.id.tv_fapiao, "field 'tvFapiao'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvYouhuiquan = Utils.findRequiredViewAsType(source, R.id.tv_youhuiquan, "field 'tvYouhuiquan'", TextView.class);
    target.tvYunfei = Utils.findRequiredViewAsType(source, R.id.tv_yunfei, "field 'tvYunfei'", TextView.class);
    target.tvRealMoney = Utils.findRequiredViewAsType(source, R.id.tv_real_money, "field 'tvRealMoney'", TextView.class);
    // The description names both the field and the handler, so a missing id's exception message
    // points at both.
    view = Utils.findRequiredView(source, R.id.tv_piliangtuikuan, "field 'tvPiliangtuikuan' and method 'onViewClicked'");
    target.tvPiliangtuikuan = Utils.castView(view, R.id.tv_piliangtuikuan, "field 'tvPiliangtuikuan'", TextView.class);
    viewTvPiliangtuikuan = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the current one has
    // been handled, so a fast double tap reaches onViewClicked once. All four views share that
    // handler, which receives the clicked view in p0 and can tell them apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit_order, "field 'btnCommitOrder' and method 'onViewClicked'");
    target.btnCommitOrder = Utils.castView(view, R.id.btn_commit_order, "field 'btnCommitOrder'", Button.class);
    viewBtnCommitOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill_quxiao, "field 'tvBillQuxiao' and method 'onViewClicked'");
    target.tvBillQuxiao = Utils.castView(view, R.id.tv_bill_quxiao, "field 'tvBillQuxiao'", TextView.class);
    viewTvBillQuxiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qshouhou, "field 'tvQshouhou' and method 'onViewClicked'");
    target.tvQshouhou = Utils.castView(view, R.id.tv_qshouhou, "field 'tvQshouhou'", TextView.class);
    viewTvQshouhou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining views are plain bindings with no listener.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvShippingCompName = Utils.findRequiredViewAsType(source, R.id.tv_shipping_comp_name, "field 'tvShippingCompName'", TextView.class);
    target.tvFukuanMiaoshu = Utils.findRequiredViewAsType(source, R.id.tv_fukuan_miaoshu, "field 'tvFukuanMiaoshu'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is nulled before any clearing, so a repeated call
    // reaches the check and throws.
    OrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views once unbind has run.
    target.tvOrderSn = null;
    target.tvCreateTime = null;
    target.llPayInfo = null;
    target.tvPayTime = null;
    target.tvPayMethod = null;
    target.llFahuoInfo = null;
    target.tvFahuoTime = null;
    target.tvShippingSn = null;
    target.llShouhuoInfo = null;
    target.tvShouhuoTime = null;
    target.tvFapiao = null;
    target.tvRemark = null;
    target.recycleView = null;
    target.tvTotalMoney = null;
    target.tvYouhuiquan = null;
    target.tvYunfei = null;
    target.tvRealMoney = null;
    target.tvPiliangtuikuan = null;
    target.btnCommitOrder = null;
    target.tvBillQuxiao = null;
    target.tvQshouhou = null;
    target.tvName = null;
    target.tvAddress = null;
    target.tvNum = null;
    target.tvPhone = null;
    target.tvShippingCompName = null;
    target.tvFukuanMiaoshu = null;

    // Listeners are removed through the private view fields because the activity's fields were
    // just nulled. Each anonymous listener holds the activity, so leaving one on its view would
    // keep the activity reachable from that view.
    viewTvPiliangtuikuan.setOnClickListener(null);
    viewTvPiliangtuikuan = null;
    viewBtnCommitOrder.setOnClickListener(null);
    viewBtnCommitOrder = null;
    viewTvBillQuxiao.setOnClickListener(null);
    viewTvBillQuxiao = null;
    viewTvQshouhou.setOnClickListener(null);
    viewTvQshouhou = null;
  }
}
