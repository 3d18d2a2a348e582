/*
 * Binds the views of MineInfoActivity's layout to the activity's fields through ButterKnife and
 * sends clicks on four of them to its onViewClicked method. The constructor looks up each required
 * view under the source view, casts it to its widget type and stores it on the target. Clickable
 * views are also kept in their own fields, so unbind can still detach their listeners after it has
 * nulled the target's fields. unbind may run only once; after it, every bound field on the
 * activity is null.
 */
package com.elratec.comfortablehome.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.R;

public class MineInfoActivity_ViewBinding implements Unbinder {

  /**
   * Activity being bound. unbind sets this to null, so a second call is detected.
   */
  private MineInfoActivity target;

  /**
   * Clickable views are held here as well as on the target because unbind clears the target's
   * fields first and still needs these views to remove the listeners.
   */
  private View view2131230791;

  private View view2131231212;

  private View view2131231215;

  private View view2131231206;

  @UiThread
  public MineInfoActivity_ViewBinding(MineInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineInfoActivity_ViewBinding(final MineInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string names
    // the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    view2131230791 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after a handled click, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share onViewClicked, and the activity tells them apart by the
        // view passed in.
        target.onViewClicked(p0);
      }
    });
    // Views that only display data or take input get no listener and no separate field.
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'ivUser'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_touxiang, "field 'rlTouxiang' and method 'onViewClicked'");
    target.rlTouxiang = Utils.castView(view, R.id.rl_touxiang, "field 'rlTouxiang'", RelativeLayout.class);
    view2131231212 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etRealname = Utils.findRequiredViewAsType(source, R.id.et_realname, "field 'etRealname'", EditText.class);
    target.tvXingbie = Utils.findRequiredViewAsType(source, R.id.tv_xingbie, "field 'tvXingbie'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_xingbie, "field 'rlXingbie' and method 'onViewClicked'");
    target.rlXingbie = Utils.castView(view, R.id.rl_xingbie, "field 'rlXingbie'", RelativeLayout.class);
    view2131231215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'rlBirthday' and method 'onViewClicked'");
    target.rlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    view2131231206 = view;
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
    MineInfoActivity target = this.target;
    // Guards against a double unbind. The target is nulled before anything else, so the next call
    // fails this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCommit = null;
    target.ivUser = null;
    target.rlTouxiang = null;
    target.etUsername = null;
    target.etRealname = null;
    target.tvXingbie = null;
    target.rlXingbie = null;
    target.tvBirthday = null;
    target.rlBirthday = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable after unbind.
    view2131230791.setOnClickListener(null);
    view2131230791 = null;
    view2131231212.setOnClickListener(null);
    view2131231212 = null;
    view2131231215.setOnClickListener(null);
    view2131231215 = null;
    view2131231206.setOnClickListener(null);
    view2131231206 = null;
  }
}
