// Stand-in for Android-PickerView 4.x view.BasePickerView: shows the picker's wheels (NumberPickers) in a dialog
// with "取消"/"确定" buttons, and reports the dismissal.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnDismissListener;

public abstract class BasePickerView {
    protected final Context context;
    protected final LinearLayout wheels;
    protected int submitColor, cancelColor;
    private OnDismissListener onDismissListener;

    protected BasePickerView(Context context) {
        this.context = context;
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
    }

    protected NumberPicker addWheel(String[] values, int selected) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        wheel.setMaxValue(values.length - 1);
        wheel.setDisplayedValues(values);
        wheel.setValue(selected);
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Called when "确定" is tapped. */
    protected abstract void onSubmit(View v);

    public BasePickerView setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public void show() {
        // Here the wheels always appear in an AlertDialog. Unless set to dialog mode, the real
        // picker instead slides in as a panel added to the bottom of the activity's decor view.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onSubmit(wheels);
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (wheels.getParent() != null) ((android.view.ViewGroup) wheels.getParent()).removeView(wheels);
                        if (onDismissListener != null) onDismissListener.onDismiss(BasePickerView.this);
                    }
                })
                .create();
        dialog.show();
        if (submitColor != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        if (cancelColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
    }
}
