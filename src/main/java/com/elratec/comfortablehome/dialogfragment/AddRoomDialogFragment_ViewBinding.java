/*
 * Wires AddRoomDialogFragment to its inflated layout: it assigns the commit button and both text
 * fields and sends commit clicks to onViewClicked. The unbind method undoes all of it.
 */
package com.elratec.comfortablehome.dialogfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.R;

public class AddRoomDialogFragment_ViewBinding implements Unbinder {
  private AddRoomDialogFragment target;

  private View btnCommitView;

  @UiThread
  public AddRoomDialogFragment_ViewBinding(final AddRoomDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", Button.class);
    btnCommitView = view;
    // Butter Knife's debouncing listener ignores repeat clicks that arrive before it re-enables
    // itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etRoomId = Utils.findRequiredViewAsType(source, R.id.et_room_id, "field 'etRoomId'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRoomDialogFragment target = this.target;
    // A second unbind throws. Because target is cleared first, the fragment's fields and the click
    // listener are released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCommit = null;
    target.etName = null;
    target.etRoomId = null;

    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
