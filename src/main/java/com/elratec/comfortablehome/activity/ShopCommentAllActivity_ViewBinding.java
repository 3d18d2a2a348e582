/*
 * Finds the list and the refresh layout in ShopCommentAllActivity's view tree and stores them in
 * the activity's fields; unbind clears them again and may run only once. No listeners are attached
 * here.
 */
package com.elratec.comfortablehome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.R;

/**
 * Binds ShopCommentAllActivity's list and its refresh layout, written by hand in the style of the
 * generated bindings.
 */
public class ShopCommentAllActivity_ViewBinding implements Unbinder {
  private ShopCommentAllActivity target;

  @UiThread
  public ShopCommentAllActivity_ViewBinding(ShopCommentAllActivity target) {
    // Searching from the decor view covers the whole content of the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopCommentAllActivity_ViewBinding(final ShopCommentAllActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCommentAllActivity target = this.target;
    // target doubles as the bound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
  }
}
