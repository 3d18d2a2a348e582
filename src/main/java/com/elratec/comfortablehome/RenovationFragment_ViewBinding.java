/*
 * Connects a RenovationFragment to its layout. The constructor finds each widget by id under the
 * source view and assigns it to a fragment field. For four views (ll_huxing, btn_commit, ll_city,
 * ll_all) it also attaches a debounced click listener that forwards to the fragment's
 * onViewClicked. The four view fields keep those clickable views so unbind can detach the
 * listeners, and ll_all has no fragment field, so it is held only here. unbind is meant for a
 * single call after the constructor and throws IllegalStateException if called again.
 */
package com.elratec.comfortablehome;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class RenovationFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so null means the bindings were already cleared.
   */
  private RenovationFragment target;

  private View llHuxingView;
  private View btnCommitView;
  private View llCityView;
  private View llAllView;

  /**
   * Runs on the UI thread. A missing id, or a view of a different class than the one named, makes
   * the lookup throw with the quoted field or method name. A layout change that drops any of these
   * ids therefore surfaces at bind time.
   */
  @UiThread
  public RenovationFragment_ViewBinding(final RenovationFragment target, View source) {
    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_huxing, "field 'llHuxing' and method 'onViewClicked'");
    target.llHuxing = Utils.castView(view, R.id.ll_huxing, "field 'llHuxing'", LinearLayout.class);
    llHuxingView = view;
    // The listener captures target and passes the clicked view, so onViewClicked receives all four
    // sources and must distinguish them itself. Debouncing drops a quick second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The text and edit fields below are only assigned to the fragment. Reading the entered name,
    // phone or address is left to the fragment's own code.
    target.tv01 = Utils.findRequiredViewAsType(source, R.id.tv_01, "field 'tv01'", TextView.class);
    target.tv02 = Utils.findRequiredViewAsType(source, R.id.tv_02, "field 'tv02'", TextView.class);
    target.tv03 = Utils.findRequiredViewAsType(source, R.id.tv_03, "field 'tv03'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.etXiaoqu = Utils.findRequiredViewAsType(source, R.id.et_xiaoqu, "field 'etXiaoqu'", EditText.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", EditText.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tv04 = Utils.findRequiredViewAsType(source, R.id.tv_04, "field 'tv04'", TextView.class);
    target.llReserveShop = Utils.findRequiredViewAsType(source, R.id.ll_reserve_shop, "field 'llReserveShop'", LinearLayout.class);
    target.llYuyue = Utils.findRequiredViewAsType(source, R.id.ll_yuyue, "field 'llYuyue'", LinearLayout.class);
    target.tvReserveShopCount = Utils.findRequiredViewAsType(source, R.id.tv_reserve_shop_count, "field 'tvReserveShopCount'", TextView.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_cityName, "field 'tvCityName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_city, "field 'llCity' and method 'onViewClicked'");
    target.llCity = Utils.castView(view, R.id.ll_city, "field 'llCity'", LinearLayout.class);
    llCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the method is bound here, so llAllView is the only reference unbind can use to remove
    // this listener.
    view = Utils.findRequiredView(source, R.id.ll_all, "method 'onViewClicked'");
    llAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls this.target first so a second call fails the check above. It then clears the fragment's
   * fields and detaches each listener, which releases the listeners' hold on target.
   */
  @Override
  @CallSuper
  public void unbind() {
    RenovationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.recyclerView = null;
    target.llHuxing = null;
    target.btnCommit = null;
    target.tv01 = null;
    target.tv02 = null;
    target.tv03 = null;
    target.etName = null;
    target.etPhone = null;
    target.etAddress = null;
    target.etXiaoqu = null;
    target.etArea = null;
    target.refreshLayout = null;
    target.tv04 = null;
    target.llReserveShop = null;
    target.llYuyue = null;
    target.tvReserveShopCount = null;
    target.tvCityName = null;
    target.llCity = null;

    // Each listener is cleared before its view field is nulled; the reverse order would leave no
    // reference through which to remove it.
    llHuxingView.setOnClickListener(null);
    llHuxingView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
    llCityView.setOnClickListener(null);
    llCityView = null;
    llAllView.setOnClickListener(null);
    llAllView = null;
  }
}
