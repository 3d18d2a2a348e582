/*
 * Connects ShopDetailActivity's fields and clicks to its layout for the ButterKnife.bind(this)
 * call in onCreate. The constructor finds each view by id under a root, casts it into the matching
 * activity field and, for the six clickable views, installs a debouncing listener that forwards to
 * onViewClicked. unbind undoes all of this, and may be called only once.
 */
package com.elratec.comfortablehome.activity;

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
import com.youth.banner.Banner;

public class ShopDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a second unbind finds it null and throws.
   */
  private ShopDetailActivity target;

  /**
   * Each view field keeps a clickable view so that unbind can remove its listener; ib_car has no
   * activity field and is kept only here.
   */
  private View view2131231023;

  private View view2131231018;

  private View view2131230786;

  private View view2131230788;

  private View view2131231025;

  private View view2131230940;

  @UiThread
  public ShopDetailActivity_ViewBinding(ShopDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, and the
    // message names the quoted field.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_color_type, "field 'llColorType' and method 'onViewClicked'");
    target.llColorType = Utils.castView(view, R.id.ll_color_type, "field 'llColorType'", LinearLayout.class);
    view2131231023 = view;
    // ButterKnife's debouncing listener ignores clicks that arrive too close after one it has just
    // handled, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_brand_type, "field 'llBrandType' and method 'onViewClicked'");
    target.llBrandType = Utils.castView(view, R.id.ll_brand_type, "field 'llBrandType'", LinearLayout.class);
    view2131231018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_car, "field 'btnAddCar' and method 'onViewClicked'");
    target.btnAddCar = Utils.castView(view, R.id.btn_add_car, "field 'btnAddCar'", Button.class);
    view2131230786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btnBuy' and method 'onViewClicked'");
    target.btnBuy = Utils.castView(view, R.id.btn_buy, "field 'btnBuy'", Button.class);
    view2131230788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAtrrName = Utils.findRequiredViewAsType(source, R.id.tv_atrr_name, "field 'tvAtrrName'", TextView.class);
    target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'tvCommentNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    view2131231025 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCommentPerson = Utils.findRequiredViewAsType(source, R.id.iv_comment_person, "field 'ivCommentPerson'", ImageView.class);
    target.tvCommentName = Utils.findRequiredViewAsType(source, R.id.tv_comment_name, "field 'tvCommentName'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.llCom = Utils.findRequiredViewAsType(source, R.id.ll_com, "field 'llCom'", LinearLayout.class);
    // ib_car is bound for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.ib_car, "method 'onViewClicked'");
    view2131230940 = view;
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
    ShopDetailActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be collected even if the activity lives on.
    target.banner = null;
    target.tvPrice = null;
    target.tvName = null;
    target.tvDetail = null;
    target.llColorType = null;
    target.llBrandType = null;
    target.btnAddCar = null;
    target.btnBuy = null;
    target.tvAtrrName = null;
    target.tvCommentNum = null;
    target.llComment = null;
    target.ivCommentPerson = null;
    target.tvCommentName = null;
    target.tvComment = null;
    target.llCom = null;

    // Removing each listener drops its reference to the activity held through target.
    view2131231023.setOnClickListener(null);
    view2131231023 = null;
    view2131231018.setOnClickListener(null);
    view2131231018 = null;
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
    view2131230788.setOnClickListener(null);
    view2131230788 = null;
    view2131231025.setOnClickListener(null);
    view2131231025 = null;
    view2131230940.setOnClickListener(null);
    view2131230940 = null;
  }
}
