// Stand-in for Android-PickerView 4.x view.OptionsPickerView: one wheel per non-null options list (setNPicker),
// reporting the chosen indexes on "确定" and every wheel change to the change listener.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener selectListener;
    private final OnOptionsSelectChangeListener changeListener;
    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener,
                             OnOptionsSelectChangeListener changeListener) {
        super(context);
        this.selectListener = selectListener;
        this.changeListener = changeListener;
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        wheels.removeAllViews();
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            pickers[i] = null;
            if (lists[i] == null || lists[i].isEmpty()) continue;
            String[] values = new String[lists[i].size()];
            // Each item is shown with String.valueOf. For items that implement IPickerViewData,
            // the real library shows getPickerViewText() instead.
            for (int j = 0; j < values.length; j++) values[j] = String.valueOf(lists[i].get(j));
            pickers[i] = addWheel(values, 0);
            pickers[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (changeListener != null) changeListener.onOptionsSelectChanged(value(0), value(1), value(2));
                }
            });
        }
    }

    public void setSelectOptions(int option1) {
        if (pickers[0] != null) pickers[0].setValue(option1);
    }

    private int value(int i) {
        return pickers[i] == null ? 0 : pickers[i].getValue();
    }

    @Override
    protected void onSubmit(View v) {
        if (selectListener != null) selectListener.onOptionsSelect(value(0), value(1), value(2), v);
    }
}
