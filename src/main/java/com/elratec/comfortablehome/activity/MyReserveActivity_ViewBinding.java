/*
 * Connects MyReserveActivity's annotated fields to views in its layout and routes clicks on the
 * six tab text views to onViewClicked. The constructor looks up every view and fails at once if
 * one is missing or of the wrong type. It keeps each clicked view in its own field so unbind can
 * detach the listeners later. unbind clears the activity's view fields and listeners, and it may
 * be called only once.
 */
package com.elratec.comfortablehome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.elratec.comfortablehome.R;

public class MyReserveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private MyReserveActivity target;

  private View tiyanClickView;
  private View shejiClickView;
  private View allClickView;
  private View nodealClickView;
  private View finishClickView;
  private View commentClickView;

  @UiThread
  public MyReserveActivity_ViewBinding(MyReserveActivity target) {
    // An activity's views sit under its window's decor view, so that view is searched when no
    // source view is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReserveActivity_ViewBinding(final MyReserveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from the layout or the view is not of the given class.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // The description names both the field and the method, so an error for a missing tv_tiyan
    // reports both bindings that need it.
    view = Utils.findRequiredView(source, R.id.tv_tiyan, "field 'tvTiyan' and method 'onViewClicked'");
    target.tvTiyan = Utils.castView(view, R.id.tv_tiyan, "field 'tvTiyan'", TextView.class);
    tiyanClickView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a fast double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sheji, "field 'tvSheji' and method 'onViewClicked'");
    target.tvSheji = Utils.castView(view, R.id.tv_sheji, "field 'tvSheji'", TextView.class);
    shejiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onViewClicked'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    allClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nodeal, "field 'tvNodeal' and method 'onViewClicked'");
    target.tvNodeal = Utils.castView(view, R.id.tv_nodeal, "field 'tvNodeal'", TextView.class);
    nodealClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    finishClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "field 'tvComment' and method 'onViewClicked'");
    target.tvComment = Utils.castView(view, R.id.tv_comment, "field 'tvComment'", TextView.class);
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These two views are bound last and take no listener, so they have no click view field.
    target.recycleView2 = Utils.findRequiredViewAsType(source, R.id.recycleView2, "field 'recycleView2'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReserveActivity target = this.target;
    // Throws on a second call, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the activity's refreshLayout null checks make late response
    // callbacks skip finishRefresh.
    target.recycleView = null;
    target.tvTiyan = null;
    target.tvSheji = null;
    target.tvAll = null;
    target.tvNodeal = null;
    target.tvFinish = null;
    target.tvComment = null;
    target.recycleView2 = null;
    target.refreshLayout = null;

    // Removing each listener releases the target that the anonymous listener captured.
    tiyanClickView.setOnClickListener(null);
    tiyanClickView = null;
    shejiClickView.setOnClickListener(null);
    shejiClickView = null;
    allClickView.setOnClickListener(null);
    allClickView = null;
    nodealClickView.setOnClickListener(null);
    nodealClickView = null;
    finishClickView.setOnClickListener(null);
    finishClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
  }
}
