/*
 * Connects a MineFragment to its layout. The constructor finds each widget by id under the source
 * view and stores most of them in the fragment's fields. It also attaches a click listener to
 * twenty of them, and every listener forwards the click to the fragment's single onViewClicked
 * method. The view fields here keep a reference to each clickable view so that unbind can later
 * detach those listeners, including four views the fragment never receives as fields. unbind is
 * meant to run once after the constructor; it nulls the fragment's fields and listeners, and a
 * second call throws IllegalStateException.
 */
package com.elratec.comfortablehome;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is non-null from construction until unbind, and it
   * doubles as the flag that shows whether unbind has already run.
   */
  private MineFragment target;

  /**
   * There is one field per view that received a click listener, kept so unbind can clear that
   * listener. The views with no matching fragment field (ll_yinsi, ll_mine_info, ll_shouhou,
   * iv_pic) can be reached only through these fields.
   */
  private View btnExitView;
  private View llCouponView;
  private View llAddressView;
  private View llInstallOrderView;
  private View llShopOrderView;
  private View llMyreserveView;
  private View llOrderWaitPayView;
  private View llOrderWaitQuerenView;
  private View llOrderWaitCommentView;
  private View llOrderWaitShouhuoView;
  private View llAnquanView;
  private View llBangdingView;
  private View llKehuFuwuView;
  private View llFuwuTiaoyueView;
  private View llAboutView;
  private View llShuomingView;
  private View llYinsiView;
  private View llMineInfoView;
  private View llShouhouView;
  private View ivPicView;

  /**
   * Runs on the UI thread because it touches views and sets listeners. A lookup throws if its id
   * is missing from source, and a lookup or cast throws if the found view is not of the declared
   * class. A layout that drops or retypes any of these ids therefore fails here rather than later
   * with a null field. The quoted strings only name the field or method in that exception message.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the found view just long enough to cast it,
    // remember it in a view field and attach the listener.
    View view;
    target.ivCommentPerson = Utils.findRequiredViewAsType(source, R.id.iv_comment_person, "field 'ivCommentPerson'", ImageView.class);
    // Looked up once as a plain View and then cast, so the same object serves both as the typed
    // fragment field and as the listener holder kept in btnExitView.
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", Button.class);
    btnExitView = view;
    // DebouncingOnClickListener ignores a second click that arrives before it has re-enabled
    // itself on the main thread, so a quick double tap reaches onViewClicked once. The anonymous
    // class captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same method and passes the clicked view.
        // onViewClicked therefore has to tell the twenty sources apart itself, for example by
        // v.getId().
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "field 'llCoupon' and method 'onViewClicked'");
    target.llCoupon = Utils.castView(view, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    llCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onViewClicked'");
    target.llAddress = Utils.castView(view, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    llAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_install_order, "field 'llInstallOrder' and method 'onViewClicked'");
    target.llInstallOrder = Utils.castView(view, R.id.ll_install_order, "field 'llInstallOrder'", LinearLayout.class);
    llInstallOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shop_order, "field 'llShopOrder' and method 'onViewClicked'");
    target.llShopOrder = Utils.castView(view, R.id.ll_shop_order, "field 'llShopOrder'", LinearLayout.class);
    llShopOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Bound without a listener. The fragment only gets the layout as a field, so it needs no entry
    // in the view fields here and nothing to clear in unbind beyond the field itself.
    target.llYuyueWaitDeal = Utils.findRequiredViewAsType(source, R.id.ll_yuyue_wait_deal, "field 'llYuyueWaitDeal'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_myreserve, "field 'llMyreserve' and method 'onViewClicked'");
    target.llMyreserve = Utils.castView(view, R.id.ll_myreserve, "field 'llMyreserve'", LinearLayout.class);
    llMyreserveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain lookups such as this one and the two after it are typed in one step because no
    // listener needs the untyped view.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.llYuyueWaitComment = Utils.findRequiredViewAsType(source, R.id.ll_yuyue_wait_comment, "field 'llYuyueWaitComment'", LinearLayout.class);
    target.llYuyueComplete = Utils.findRequiredViewAsType(source, R.id.ll_yuyue_complete, "field 'llYuyueComplete'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_order_wait_pay, "field 'llOrderWaitPay' and method 'onViewClicked'");
    target.llOrderWaitPay = Utils.castView(view, R.id.ll_order_wait_pay, "field 'llOrderWaitPay'", LinearLayout.class);
    llOrderWaitPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_wait_queren, "field 'llOrderWaitQueren' and method 'onViewClicked'");
    target.llOrderWaitQueren = Utils.castView(view, R.id.ll_order_wait_queren, "field 'llOrderWaitQueren'", LinearLayout.class);
    llOrderWaitQuerenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_order_wait_comment, "field 'llOrderWaitComment' and method 'onViewClicked'");
    target.llOrderWaitComment = Utils.castView(view, R.id.ll_order_wait_comment, "field 'llOrderWaitComment'", LinearLayout.class);
    llOrderWaitCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llOrderShouhou = Utils.findRequiredViewAsType(source, R.id.ll_order_shouhou, "field 'llOrderShouhou'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_order_wait_shouhuo, "field 'llOrderWaitShouhuo' and method 'onViewClicked'");
    target.llOrderWaitShouhuo = Utils.castView(view, R.id.ll_order_wait_shouhuo, "field 'llOrderWaitShouhuo'", LinearLayout.class);
    llOrderWaitShouhuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_anquan, "field 'llAnquan' and method 'onViewClicked'");
    target.llAnquan = Utils.castView(view, R.id.ll_anquan, "field 'llAnquan'", LinearLayout.class);
    llAnquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bangding, "field 'llBangding' and method 'onViewClicked'");
    target.llBangding = Utils.castView(view, R.id.ll_bangding, "field 'llBangding'", LinearLayout.class);
    llBangdingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kehu_fuwu, "field 'llKehuFuwu' and method 'onViewClicked'");
    target.llKehuFuwu = Utils.castView(view, R.id.ll_kehu_fuwu, "field 'llKehuFuwu'", LinearLayout.class);
    llKehuFuwuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fuwu_tiaoyue, "field 'llFuwuTiaoyue' and method 'onViewClicked'");
    target.llFuwuTiaoyue = Utils.castView(view, R.id.ll_fuwu_tiaoyue, "field 'llFuwuTiaoyue'", LinearLayout.class);
    llFuwuTiaoyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "field 'llAbout' and method 'onViewClicked'");
    target.llAbout = Utils.castView(view, R.id.ll_about, "field 'llAbout'", LinearLayout.class);
    llAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shuoming, "field 'llShuoming' and method 'onViewClicked'");
    target.llShuoming = Utils.castView(view, R.id.ll_shuoming, "field 'llShuoming'", LinearLayout.class);
    llShuomingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The refresh layout is handed to the fragment as a field only; any refresh handling is set up
    // by the fragment, not by this binding.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // From here on, views get a listener but no fragment field, because the description names only
    // the method. The local view field is then the only reference unbind has for detaching them.
    view = Utils.findRequiredView(source, R.id.ll_yinsi, "method 'onViewClicked'");
    llYinsiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_info, "method 'onViewClicked'");
    llMineInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shouhou, "method 'onViewClicked'");
    llShouhouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last clickable view; ivPicView brings the total of listener holders to twenty, matching
    // the twenty view fields cleared in unbind.
    view = Utils.findRequiredView(source, R.id.iv_pic, "method 'onViewClicked'");
    ivPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each fragment field the constructor set, so the fragment no longer holds views from
    // the destroyed hierarchy.
    target.ivCommentPerson = null;
    target.btnExit = null;
    target.llCoupon = null;
    target.llAddress = null;
    target.llInstallOrder = null;
    target.llShopOrder = null;
    target.llYuyueWaitDeal = null;
    target.llMyreserve = null;
    target.tvName = null;
    target.llYuyueWaitComment = null;
    target.llYuyueComplete = null;
    target.llOrderWaitPay = null;
    target.llOrderWaitQueren = null;
    target.llOrderWaitComment = null;
    target.llOrderShouhou = null;
    target.llOrderWaitShouhuo = null;
    target.llAnquan = null;
    target.llBangding = null;
    target.llKehuFuwu = null;
    target.llFuwuTiaoyue = null;
    target.llAbout = null;
    target.llShuoming = null;
    target.refreshLayout = null;

    // Removing each listener drops the anonymous object that captured target, so the views no
    // longer keep the fragment reachable. Each view field is then nulled so this binding holds no
    // views either.
    btnExitView.setOnClickListener(null);
    btnExitView = null;
    llCouponView.setOnClickListener(null);
    llCouponView = null;
    llAddressView.setOnClickListener(null);
    llAddressView = null;
    llInstallOrderView.setOnClickListener(null);
    llInstallOrderView = null;
    llShopOrderView.setOnClickListener(null);
    llShopOrderView = null;
    llMyreserveView.setOnClickListener(null);
    llMyreserveView = null;
    llOrderWaitPayView.setOnClickListener(null);
    llOrderWaitPayView = null;
    llOrderWaitQuerenView.setOnClickListener(null);
    llOrderWaitQuerenView = null;
    llOrderWaitCommentView.setOnClickListener(null);
    llOrderWaitCommentView = null;
    llOrderWaitShouhuoView.setOnClickListener(null);
    llOrderWaitShouhuoView = null;
    llAnquanView.setOnClickListener(null);
    llAnquanView = null;
    llBangdingView.setOnClickListener(null);
    llBangdingView = null;
    llKehuFuwuView.setOnClickListener(null);
    llKehuFuwuView = null;
    llFuwuTiaoyueView.setOnClickListener(null);
    llFuwuTiaoyueView = null;
    llAboutView.setOnClickListener(null);
    llAboutView = null;
    llShuomingView.setOnClickListener(null);
    llShuomingView = null;
    // These four views were never given to the fragment, so this is the only place their listeners
    // are removed.
    llYinsiView.setOnClickListener(null);
    llYinsiView = null;
    llMineInfoView.setOnClickListener(null);
    llMineInfoView = null;
    llShouhouView.setOnClickListener(null);
    llShouhouView = null;
    ivPicView.setOnClickListener(null);
    ivPicView = null;
  }
}
