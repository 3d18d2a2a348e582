/*
 * Connects ShouHouChooseActivity's four view fields to their layout ids and routes clicks on
 * ll_choose and btn into its onViewClicked. The clickable views are kept in fields so unbind can
 * detach their listeners and clear the activity's references. unbind may run only once per
 * binding.
 */
package com.elratec.comfortablehome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.R;

public class ShouHouChooseActivity_ViewBinding implements Unbinder {
  private ShouHouChooseActivity target;

  private View llChooseView;
  private View btnView;

  @UiThread
  public ShouHouChooseActivity_ViewBinding(ShouHouChooseActivity target) {
    // Searches from the window's decor view, so setContentView has to run before binding, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShouHouChooseActivity_ViewBinding(final ShouHouChooseActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name if the id is missing from the layout or the view is not a
    // RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose, "field 'llChoose' and method 'onViewClicked'");
    target.llChoose = Utils.castView(view, R.id.ll_choose, "field 'llChoose'", LinearLayout.class);
    llChooseView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap on either
    // control triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn, "field 'btn'", Button.class);
    btnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivAllChoose = Utils.findRequiredViewAsType(source, R.id.iv_all_choose, "field 'ivAllChoose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShouHouChooseActivity target = this.target;
    // A second unbind fails here, because target was cleared to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llChoose = null;
    target.btn = null;
    target.ivAllChoose = null;

    // Removing the listeners stops the views from holding on to the activity after unbinding.
    llChooseView.setOnClickListener(null);
    llChooseView = null;
    btnView.setOnClickListener(null);
    btnView = null;
  }
}
