/*
 * Binds views from the ControlFragment layout to fields of that fragment, and sends clicks on four
 * of them (the three tab labels and the login button) to its one onViewClicked method. The
 * constructor looks up each view by id in source and assigns it straight to the fragment. unbind
 * reverses this by nulling the fragment's fields and detaching the four listeners. It may run once
 * per binding object.
 */
package com.elratec.comfortablehome;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.elratec.comfortablehome.custom.NoScrollViewPager;

public class ControlFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings. unbind sets it to null, and a second unbind call relies
   * on that to detect that the bindings were already cleared.
   */
  private ControlFragment target;

  /**
   * Each View field here keeps a clickable view only so that unbind can later remove its listener.
   * Views that are only read need no such handle.
   */
  private View view2131231348;

  private View view2131231394;

  private View view2131231365;

  private View view2131230808;

  @UiThread
  public ControlFragment_ViewBinding(final ControlFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or if the view is not of
    // the given class. The quoted text names the field in that error, so a layout that drops or
    // retypes a view fails here rather than later on a null field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    // For clickable views the lookup and the cast are split, so the plain View can be kept in a
    // field and given a listener while the cast value goes to the fragment.
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'onViewClicked'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    view2131231348 = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes the listener. The debouncing base class ignores clicks that arrive before its
    // posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room, "field 'tvRoom' and method 'onViewClicked'");
    target.tvRoom = Utils.castView(view, R.id.tv_room, "field 'tvRoom'", TextView.class);
    view2131231394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mine, "field 'tvMine' and method 'onViewClicked'");
    target.tvMine = Utils.castView(view, R.id.tv_mine, "field 'tvMine'", TextView.class);
    view2131231365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two text inputs are bound only as fields and get no listener here.
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", MaterialEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", MaterialEditText.class);
    view = Utils.findRequiredView(source, R.id.button_login, "field 'buttonLogin' and method 'onViewClicked'");
    target.buttonLogin = Utils.castView(view, R.id.button_login, "field 'buttonLogin'", Button.class);
    view2131230808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'llTab'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlFragment target = this.target;
    // A second call throws because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvHome = null;
    target.tvRoom = null;
    target.tvMine = null;
    target.etUsername = null;
    target.etPassword = null;
    target.buttonLogin = null;
    target.llLogin = null;
    target.llTab = null;

    // Detaching each listener drops the view's reference to the captured fragment. The fields are
    // then nulled so this object holds no views either.
    view2131231348.setOnClickListener(null);
    view2131231348 = null;
    view2131231394.setOnClickListener(null);
    view2131231394 = null;
    view2131231365.setOnClickListener(null);
    view2131231365 = null;
    view2131230808.setOnClickListener(null);
    view2131230808 = null;
  }
}
