/*
 * Looks up the fragment's one text view in the given root view when constructed and stores it in
 * tv; unbind clears that field and drops the fragment reference.
 */
package com.elratec.comfortablehome.dialogfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elratec.comfortablehome.R;

/**
 * Binds the one text view of TipDialogFragment.
 */
public class TipDialogFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, so a second unbind call throws IllegalStateException.
     */
    private TipDialogFragment target;

    @UiThread
    public TipDialogFragment_ViewBinding(final TipDialogFragment target, View source) {
        this.target = target;

        // Throws, naming field 'tv', if the id is absent or the view is not a TextView.
        target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TipDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv = null;

    }
}
